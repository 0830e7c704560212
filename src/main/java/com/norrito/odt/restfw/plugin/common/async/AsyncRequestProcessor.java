package com.norrito.odt.restfw.plugin.common.async;

import akka.actor.Actor;
import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedActor;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Message-driven processing context for async request message classes.  Instances
 * of this actor represent a single long-running request processing instance that
 * can only process a single message at one time (to avoid multi-threading issues).
 *
 */
public class AsyncRequestProcessor extends UntypedActor
{
  /**
   * The message object that must be sent to this actor in order to terminate
   * it once the task it was processing has completed.
   */
  public static final Object DONE_MESSAGE = new Object();

  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  /**
   * The next available IDs for all types of actors started by
   * AsyncRequestProcessor actors.
   */
  private static Map<String, Long> subtaskCounts = new HashMap<>();

  //---------------------------------------------------------------------------
  // Data Members
  //---------------------------------------------------------------------------

  /**
   * The service operation implementation object whose logic is executed within
   * actor-thread context.
   */
  private AsyncProcessingJob<?> job;

  /**
   * The Apache Commons Log to use for logging messages.
   */
  private static final Log LOG = LogFactory.getLog(AsyncRequestProcessor.class);

  //---------------------------------------------------------------------------
  // Overridden Methods
  //---------------------------------------------------------------------------

  @Override
  public void onReceive(Object message) throws Exception
  {
    // Matched by identity; the resource sends it after resuming the response, and stopping this
    // actor also stops its subtasks.
    if (message == DONE_MESSAGE)
    {
      getContext().stop(getSelf());
    }
    else if (message instanceof AsyncProcessingJob)
    {
      // Kept so later subtask messages can be relayed to it. run executes on this actor's thread
      // and blocks it until it returns.
      job = (AsyncProcessingJob<?>) message;
      // Set before run so the job can launch subtasks and signal completion through this actor.
      job.resource.setRequestProcessor(getSelf());
      job.run();
    }
    else if (message instanceof SubtaskLaunchMessage)
    {
      SubtaskLaunchMessage subtaskInfo = (SubtaskLaunchMessage) message;
      Class<? extends Actor> actorType = subtaskInfo.getActorType();
      Object[] initMessages = subtaskInfo.getInitMessages();
      // The subtask is a child of this processor and stops with it.
      ActorRef subtask =
        getContext().actorOf(Props.create(actorType), getSubtaskName(actorType));

      // Init messages go in array order with this processor as sender, so replies come back here
      // and reach the job.
      if (initMessages != null)
      {
        for (Object initMessage : initMessages)
        {
          subtask.tell(initMessage, getSelf());
        }
      }
    }
    else
    {
      try
      {
        // Any other message, such as a subtask reply, goes to the job; a job message must have
        // arrived first, as job is only set above.
        job.onReceive(message);
      }
      catch (UnhandledMessageException e)
      {
        // Passes the message to UntypedActor.unhandled and logs the exception at info.
        unhandled(e.getUnhandledMessage());
        LOG.info(e);
      }
    }
  }

  //---------------------------------------------------------------------------
  // Implementation
  //---------------------------------------------------------------------------

  /*
   * Build a session-unique name for a subtask.
   */
  private static String getSubtaskName(Class<?> actorType)
  {
    // Counters are keyed by simple name and start at 1: the first FooActor is "FooActor_1", the
    // next "FooActor_2". Classes sharing a simple name share a counter.
    synchronized (subtaskCounts)
    {
      String baseName = actorType.getSimpleName();
      Long nextId = subtaskCounts.get(baseName);
      String taskName = (baseName + "_");

      if (nextId == null)
      {
        nextId = 1L;
      }

      taskName += nextId;
      subtaskCounts.put(baseName, (nextId + 1L));
      return taskName;
    }
  }
}
