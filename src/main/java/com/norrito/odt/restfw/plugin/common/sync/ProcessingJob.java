package com.norrito.odt.restfw.plugin.common.sync;

import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

/**
 * This interface needs to be implemented by components that do the request processing for synchronous resources.
 */
public interface ProcessingJob
{
  /**
   * Do the job.
   * This is where request processing occurs.
   * @return the response to the request
   * @throws ServiceException in case an exceptional condition occurs during request processing
   */
  Object processRequest() throws ServiceException;
}
