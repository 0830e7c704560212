package com.norrito.odt.restfw.jaxrs;

import com.norrito.odt.restfw.plugin.common.exceptions.InternalServerErrorException;
import com.norrito.odt.restfw.plugin.common.exceptions.NotAuthorizedException;
import com.norrito.odt.restfw.plugin.common.exceptions.ResourceNotFoundException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Factory class for producing HTTP responses based upon {@link ServiceException}
 * instances.
 */
public class ResponseFactory
{
  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  private ResponseFactory()
  {
  }

  //---------------------------------------------------------------------------
  // Interface
  //---------------------------------------------------------------------------

  /**
   * Create a {@link Response} instance based upon the provided {@link ServiceException}.
   *
   * @param ex The {@link ServiceException} representing the HTTP response error.
   * @param mediaType The JAX-RS {@link MediaType} used as the MIME type of the
   *  response payload.
   */
  public static Response getResponse(ServiceException ex, MediaType mediaType)
  {
    Object result = ex.getResult();
    int code = ex.getResponseStatusCode();
    Response.ResponseBuilder rb = null;

    // The three known exception types force their own status whatever getResponseStatusCode
    // reports; any other ServiceException uses its own code.
    if ( ex instanceof NotAuthorizedException){
      rb = Response.status(Response.Status.UNAUTHORIZED).type(mediaType);
    } else if ( ex instanceof ResourceNotFoundException){
      rb = Response.status(Response.Status.NOT_FOUND).type(mediaType);
    } else if ( ex instanceof InternalServerErrorException){
      rb = Response.status(Response.Status.INTERNAL_SERVER_ERROR).type(mediaType);
    } else {
      rb = Response.status(code).type(mediaType);
    }

    // A null result gives a response with status and media type only: no entity and neither
    // header.
    if (result != null)
    {
      // Content-Version is sent only when the resolver returns a version for the result's class.
      String version = OTMContextResolver.getContext().getHighestVersion(result.getClass());
      if (null != version)
     {
        rb.header("Content-Version", version);
      }
      // Common-Package carries the fully qualified class name, e.g. a result of class a.b.Foo
      // sends "a.b.Foo".
      String resultClassName = result.getClass().getName();
      if (null != resultClassName){
    	  rb.header("Common-Package", resultClassName);
      }
      rb = rb.entity(result);
    }

    Response response = rb.build();
    return response;
  }
}
