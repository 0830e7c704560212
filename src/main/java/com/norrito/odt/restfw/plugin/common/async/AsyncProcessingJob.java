package com.norrito.odt.restfw.plugin.common.async;

import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

/**
 * Base type for all JAX-RS resource-specific operation implementations for
 * long-running operations.  When sent as a message to the request dispatcher,
 * this class will be executed as an async service operation within an actor.
 *
 * @param <R> The type of the parent service {@link AsyncResource} object
 */
public abstract class AsyncProcessingJob<R extends AsyncResource>
  implements Runnable
{
  /**
   * The JAX-RS resource object that contains the operation being executed.
   * Errors raised while processing are applied to this resource as the
   * response payload.
   */
  protected R resource;

  // ***** Public Methods *****

  public AsyncProcessingJob(R resource)
  {
    // Must not be null; run and onReceive both dereference it.
    this.resource = resource;
  }

  // ***** Overridden Methods *****

  @Override
  public void run()
  {
    try
    {
      // Checked ServiceException and runtime exceptions become an error response; Errors reach the
      // actor instead.
      processRequest();
    }
    catch (RuntimeException | ServiceException e)
    {
      // The static type of e is Exception, so the Throwable overload is chosen and the error is
      // mapped, not sent as a success payload.
      resource.setResponsePayload(e);
    }
  }

  /**
   * Override this in subclasses to perform custom logic for expensive service
   * requests.
   *
   * @throws ServiceException If an error occurred while processing the request.
   */
  public abstract void processRequest() throws ServiceException;

  /**
   * Relay any messages received by this processing job to its parent
   * resource.
   *
   * @param message The message object to be handled.
   *
   * @throws UnhandledMessageException Thrown if the provided message object
   *  was not expected and not handled.
   */
  public void onReceive(Object message) throws UnhandledMessageException
  {
    // Messages from subtasks are handled by the resource, which calls unhandled for ones it does
    // not know.
    resource.onReceive(message);
  }
}
