package com.norrito.odt.restfw.plugin.common.async;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.Terminated;
import akka.actor.UntypedActor;
import akka.event.Logging;
import akka.event.LoggingAdapter;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import scala.concurrent.duration.Duration;

/**
 * Handles the creation and shutdown of the Akka actor system that will handle
 * all request processing.
 *
 */
public final class ActorSystemManager
{
  //---------------------------------------------------------------------------
  // Properties
  //---------------------------------------------------------------------------

  /**
   * The name of the {@link ActorSystem} that will contain all actors
   * managed by this object.
   */
  public static final String ACTOR_SYSTEM_NAME = "ODTServices";

  /**
   * The name of the central hub for dispatching all JAX-RS async processing
   * tasks to their respective actors.
   */
  public static final String REQUEST_DISPATCHER_NAME = "RequestDispatcher";

  /**
   * The name of the task responsible for system termination.
   */
  public static final String TERMINATOR_NAME = "terminator";

  /**
   * The amount of time (in milliseconds) to await clean termination of
   * the actor system before allowing the JVM to exit anyway.
   */
  public static final long DEFAULT_SHUTDOWN_TIMEOUT = 10000L;

  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  /**
   * The singleton instance of this object.
   */
  private static ActorSystemManager instance = new ActorSystemManager();

  private static final Log LOG = LogFactory.getLog(ActorSystemManager.class);

  //---------------------------------------------------------------------------
  // Data
  //---------------------------------------------------------------------------

  /**
   * The Akka {@link ActorSystem} object that is used to create, manage, and shut down
   * actors.
   */
  private ActorSystem actorSystem;

  /**
   * The {@link ActorRef} reference for the actor used to dispatch JAX-RS
   * long-running tasks to async actors.
   */
  private ActorRef requestDispatcher;

  //---------------------------------------------------------------------------
  // Constructor
  //---------------------------------------------------------------------------

  /**
   * Private constructor to enforce singleton pattern.
   *
   */
  private ActorSystemManager()
  {
  }

  //---------------------------------------------------------------------------
  // Public Methods
  //---------------------------------------------------------------------------

  /**
   * Retrieve the singleton instance of this object.
   *
   */
  public static ActorSystemManager getInstance()
  {
    // Created eagerly at class load, so every caller shares one manager and one actor system.
    return instance;
  }

  /**
   * Start the actor system.
   *
   */
  public synchronized void start()
  {
    // Only one running system at a time; start again without shutdown throws.
    if (actorSystem != null)
    {
      throw new IllegalStateException("The actor system is already running.");
    }

    actorSystem = ActorSystem.create(ACTOR_SYSTEM_NAME);
    requestDispatcher =
      actorSystem.actorOf(Props.create(AsyncRequestDispatcher.class), REQUEST_DISPATCHER_NAME);
    // The terminator watches the dispatcher and ends the whole system once it stops, which is why
    // shutdown only has to message the dispatcher.
    actorSystem.actorOf(Props.create(SystemTerminator.class, requestDispatcher), TERMINATOR_NAME);
  }

  /**
   * Shut down the actor system.
   *
   */
  public synchronized void shutdown()
  {
    if (actorSystem == null)
    {
      throw new IllegalStateException("The actor system is not running.");
    }

    // The dispatcher stops itself on this message; the terminator then sees Terminated and
    // terminates the system, and the wait below covers that chain.
    requestDispatcher.tell(AsyncRequestDispatcher.SHUTDOWN_MESSAGE,
                           ActorRef.noSender());

    try
    {
      // Waits at most DEFAULT_SHUTDOWN_TIMEOUT, i.e. 10000 ms or 10 seconds. A RuntimeException
      // here is logged and shutdown carries on.
      actorSystem.awaitTermination(Duration.create(DEFAULT_SHUTDOWN_TIMEOUT, TimeUnit.MILLISECONDS));
    }
    catch (RuntimeException e)
    {
      LOG.warn("Timed out awaiting actor system shutdown.");
      LOG.info(e);
    }
    catch (UnknownError e)
    {
      LOG.warn("An unknown error occurred during actor system shutdown.", e);
    }
    finally
    {
      // Cleared in finally even after a timeout or error, so start can be called again afterwards.
      actorSystem = null;
      requestDispatcher = null;
    }
  }

  /**
   * Retrieve the system-wide {@link ActorRef} for the central request
   * dispatching actor.
   *
   */
  public ActorRef getRequestDispatcher()
  {
    // Null before start and after shutdown.
    return requestDispatcher;
  }

  //---------------------------------------------------------------------------
  // Inner Classes
  //---------------------------------------------------------------------------

  /**
   * {@link akka.actor.Actor} implementation responsible strictly for terminating the actor
   * system upon termination of the root-level service actor.
   *
   */
  public static class SystemTerminator extends UntypedActor
  {
    private final LoggingAdapter log;
    private final ActorRef ref;

    public SystemTerminator(ActorRef ref)
    {
      log = Logging.getLogger(getContext().system(), this);
      this.ref = ref;
      // Receive a Terminated message once the watched actor stops.
      getContext().watch(ref);
    }

    @Override
    public void onReceive(Object msg)
    {
      // Only the Terminated for the watched dispatcher is expected; anything else goes to
      // unhandled.
      if (msg instanceof Terminated)
      {
        log.info("{} has terminated, shutting down system", ref.path());
        // Terminating the system stops every actor in it, including in-flight request processors.
        getContext().system().terminate();
      }
      else
      {
        unhandled(msg);
      }
    }
  }
}
