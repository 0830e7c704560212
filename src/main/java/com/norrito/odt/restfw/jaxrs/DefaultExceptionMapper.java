/*
 * Turns a ServiceException into an HTTP response built by ResponseFactory, in the media type of
 * the request's Content-Type header.
 */
package com.norrito.odt.restfw.jaxrs;

import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class DefaultExceptionMapper implements ExceptionMapper<ServiceException>
{
    @Context
    private HttpHeaders headers;

    @Override
    public Response toResponse(ServiceException exception)
    {
        MediaType mediaType = null;
        // Injected headers may be absent; with neither headers nor a Content-Type the response
        // falls back to JSON.
        if (headers != null)
        {
            mediaType = headers.getMediaType();
        }

        if (mediaType == null)
        {
            mediaType = MediaType.APPLICATION_JSON_TYPE;
        }

        return ResponseFactory.getResponse(exception, mediaType);
    }
}
