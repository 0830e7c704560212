package com.norrito.odt.restfw.plugin.common.async;

import akka.actor.Actor;
import akka.actor.ActorRef;

import com.norrito.odt.restfw.plugin.common.AbstractResource;
import com.norrito.odt.restfw.plugin.common.exceptions.ExceptionResponseFactory;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.container.AsyncResponse;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class to represent a long-running service object that runs in an actor
 * context to prevent problems with thread-safety.  All async resources should
 * extend this class.
 *
 */
public class AsyncResource extends AbstractResource
{
  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  /**
   * The Log object to use for all log messages.
   */
  private static final Log LOG = LogFactory.getLog(AsyncResource.class);

  //---------------------------------------------------------------------------
  // Data Members
  //---------------------------------------------------------------------------

  /**
   * The {@link AsyncRequestProcessor} actor that this operation is associated
   * with; sub-tasks are launched and completion is signalled through it.
   */
  protected ActorRef requestProcessor;

  /**
   * The container for the HTTP response metadata and/or payload, used to
   * resume the request once processing has completed.
   */
  protected AsyncResponse response;

  //---------------------------------------------------------------------------
  // Interface
  //---------------------------------------------------------------------------

  /**
   * Initiate a new top-level long-running request processing task that should
   * be hosted in an actor and not subject to the usual {@code synchronized}
   * requirements of most JAX-RS implementations.
   *
   * @param job The processing job object that should be hosted in an actor for
   *  processing.  If present, this job object must already have a valid reference
   *  a given response instance (JAX-RS's {@code @Suspended} annotation can
   *  be used to mark request processing parameter to get this initialized).
   */
  protected void initiateAsyncRequest(AsyncProcessingJob<?> job)
  {
    // A null job is ignored and nothing is resumed. The actor system must be started, as the
    // dispatcher reference is null otherwise.
    if (job != null)
    {
      ActorSystemManager.getInstance().getRequestDispatcher().tell(job,
                                                                   ActorRef.noSender());
    }
  }

  /**
   * Launch a sub-task in support of an already in-flight operation being
   * executed as a child of an {@link AsyncRequestProcessor} actor.  Note
   * that this task will be assigned a name by its parent
   * {@code AsyncRequestProcessor} instance and <i>NOT</i> by the program
   * creating this task.  Actor names are 100% the responsibility of the
   * {@code AsyncRequestProcessor} managing this actor.
   *
   * @param actorType The {@link Class} object indicating the
   *  type of {@link Actor} to be launched as a sub-actor of the master
   *  request processor.
   * @param initMessages An optional series of startup messages to send to the
   *  sub-task once started.  Note that all of the messages in this list will
   *  be sent to the sub-task only <i>once</i>.
   */
  protected void initiateAsyncSubtask(Class<? extends Actor> actorType,
                                      Object ... initMessages)
  {
    if (actorType == null)
    {
      throw new IllegalArgumentException("The actor type for an async sub-task cannot be null.");
    }

    // Set only when a processor receives the job, so subtasks can be launched only while the job
    // is processing.
    if (requestProcessor == null)
    {
      throw new IllegalStateException("The request processor actor has not been initialized.");
    }

    // The processor names the subtask and sends the init messages itself.
    requestProcessor.tell(new SubtaskLaunchMessage(actorType, initMessages),
                          requestProcessor);
  }

  /**
   * Set a reference to the {@link AsyncRequestProcessor} actor in charge of
   * processing requests coming from this resource object instance.  This
   * method should only be called from within the {@link AsyncRequestProcessor}
   * class.
   *
   * @param requestProcessor The {@link AsyncRequestProcessor} reference to
   *  use for all send operations that will send messages to the request
   *  processor or any of its children.
   */
  public void setRequestProcessor(ActorRef requestProcessor)
  {
    this.requestProcessor = requestProcessor;
  }

  /**
   * Set a reference to the JAX-RS response object to use for resuming
   * the request.
   *
   * @param response The response to be resumed once processing
   *  has completed.
   */
  public void setResponse(AsyncResponse response)
  {
    this.response = response;
  }

  /**
   * Apply a successful completion payload to this resource, completing the
   * request processing life cycle.
   *
   * @param payload The response payload to be sent to
   *  the client application.
   */
  protected void setResponsePayload(Object payload)
  {
    // A success payload may be applied only once; a second call throws before resuming.
    // setResponse must have been called first.
    if (!response.isSuspended())
    {
      throw new IllegalStateException("The JAX-RS response payload has already been applied.");
    }

    // Resumed before DONE so the client gets its response before the processor and its subtasks
    // stop.
    response.resume(payload);
    requestProcessor.tell(AsyncRequestProcessor.DONE_MESSAGE, requestProcessor);
  }

  /**
   * Apply an error condition raised while processing the request.
   *
   * @param responseError The error object received from the request processor,
   *  which is passed on to the response object after being translated into
   *  an exception response.
   */
  protected void setResponsePayload(Throwable responseError)
  {
    // Unlike the success path, an already-applied response is only logged and processing
    // continues.
    if (!response.isSuspended())
    {
      String message = "The JAX-RS response payload has already been applied (original error follows)...";

      LOG.error(message, responseError);
    }

    Response exceptionResponse = null;

    // A ServiceException is mapped by its status code and the request version; any other Throwable
    // uses the default 500 mapping.
    if (responseError instanceof ServiceException)
    {
      ServiceException e = (ServiceException) responseError;

      exceptionResponse =
        ExceptionResponseFactory.toResponse(responseError,
                                            getExceptionMappingInfo(e.getResponseStatusCode()));
    }
    else
    {
      exceptionResponse =
        ExceptionResponseFactory.toResponse(responseError, DEFAULT_EXCEPTION_MAPPING);
    }

    // AsyncResponse.resume returns false without effect if already resumed; DONE is still sent.
    response.resume(exceptionResponse);
    requestProcessor.tell(AsyncRequestProcessor.DONE_MESSAGE, requestProcessor);
  }

  /**
   * The default {@code onReceive} implementation for messages relayed from the
   * request processor actor.  Subclasses override this method to handle the
   * messages of their sub-tasks.
   */
  public void onReceive(Object message) throws UnhandledMessageException
  {
    // Basic resources do not know how to handle any messages.
  }

  /*
   * This method is called whenever an unknown message from a sub-actor
   * is encountered.  It causes an UnhandledMessageException
   * to be thrown.
   */
  public final void unhandled(Object message)
    throws UnhandledMessageException
  {
    // Subclasses call this for messages they do not handle; the exception carries the message back
    // to the processor. Final, so the behaviour cannot be overridden.
    throw new UnhandledMessageException(message);
  }
}
