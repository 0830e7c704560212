package com.norrito.odt.restfw.plugin.common.sync;

import com.norrito.odt.restfw.plugin.common.AbstractResource;
import com.norrito.odt.restfw.plugin.common.exceptions.ExceptionResponseFactory;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.core.Response;

/**
 * Synchronous JAX-RS Resource.
 * This class is to be extended by all synchronous JAX-RS resources.
 */

public abstract class SynchronousResource extends AbstractResource
{

  /**
   * Builds a 204 response for a null entity, otherwise a 200 response carrying the entity.
   */
  protected Response buildResponse(Object responseEntity)
  {
    // A null entity yields 204 with no body. Any other entity, even an empty collection, yields
    // 200.
    if (null == responseEntity)
    {
      return Response.noContent().build();
    }
    else
    {
      return Response.ok(responseEntity).build();
    }
  }

  /**
   * Builds an error response, using the exception mapping of the service exception's status code
   * or the default exception mapping for other errors.
   */
  protected Response buildResponse(Throwable responseError)
  {
    Response response;
    // Only a ServiceException carries a status code to select a mapping. Any other Throwable,
    // including runtime errors, uses DEFAULT_EXCEPTION_MAPPING.
    if (responseError instanceof ServiceException)
    {
        ServiceException e = (ServiceException) responseError;
        response = ExceptionResponseFactory.toResponse(responseError,
                getExceptionMappingInfo(e.getResponseStatusCode()));
    }
    else
    {
      response = ExceptionResponseFactory.toResponse(responseError, DEFAULT_EXCEPTION_MAPPING);
    }

    return response;
  }

}
