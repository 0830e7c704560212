package com.norrito.odt.restfw.plugin.common.async;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedActor;
import akka.event.Logging;
import akka.event.LoggingAdapter;

/**
 * Responsible for the dispatching of long-running, JAX-RS async requests:
 * each processing job received is handed to a newly created
 * {@link AsyncRequestProcessor} child actor.
 *
 */
public class AsyncRequestDispatcher extends UntypedActor
{
  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------

  /**
   * The message used to indicate to the request dispatcher that it should
   * shut down.
   */
  public static final Object SHUTDOWN_MESSAGE =
    new Object();

  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  /**
   * The prefix for child {@link AsyncRequestProcessor} instances.
   */
  private static final String CHILD_PREFIX =
    AsyncRequestProcessor.class.getSimpleName();

  /**
   * The last {@link AsyncRequestProcessor} instance number used.
   */
  private static long childCount = 0L;

  //---------------------------------------------------------------------------
  // Data Members
  //---------------------------------------------------------------------------

  /**
   * The logger for use by this class for any exceptional events.
   */
  private final LoggingAdapter log;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  public AsyncRequestDispatcher()
  {
    log = Logging.getLogger(getContext().system(), this);
  }

  //---------------------------------------------------------------------------
  // Overridden Methods
  //---------------------------------------------------------------------------

  @Override
  public void onReceive(Object message) throws Exception
  {
    // Next request processor instance ID
    long count = ++childCount;

    // The counter above advances for every message, shutdown and unknown ones too, so child
    // numbers can skip. It is static and survives a restart of the system. SHUTDOWN_MESSAGE
    // matches by identity only.
    if (message == SHUTDOWN_MESSAGE)
    {
      log.info("Shutting down async request dispatcher.");
      // Stopping the dispatcher also stops its child processors, and the watching SystemTerminator
      // then ends the system.
      getContext().stop(getSelf());
    }
    else if (message instanceof AsyncProcessingJob)
    {
      // A new child per job, so each job runs one message at a time on its own actor, named e.g.
      // "AsyncRequestProcessor7".
      ActorRef requestProcessor =
        getContext().actorOf(Props.create(AsyncRequestProcessor.class),
                             (CHILD_PREFIX + count));

      // The dispatcher is the sender of the forwarded job.
      requestProcessor.tell(message, getSelf());
    }
    else
    {
      unhandled(message);
    }
  }
}
