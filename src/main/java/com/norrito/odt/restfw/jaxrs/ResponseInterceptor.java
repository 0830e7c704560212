/*
 * Adds a gzip Content-Encoding header to the response whenever the request's Accept-Encoding
 * header is gzip.
 */
package com.norrito.odt.restfw.jaxrs;

import java.io.IOException;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

/**
 *
 * Response Interceptor to set Content-Encoding header as gzip if requested.
 *
 */
@Provider
public class ResponseInterceptor implements ContainerResponseFilter
{

  @Override
public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException
  {
    String encoding = requestContext.getHeaderString("Accept-Encoding");
    // The comparison is exact, so a missing header or a value such as "gzip, deflate" adds
    // nothing.
    if ("gzip".equals(encoding)){
      responseContext.getHeaders().add("Content-Encoding", "gzip");
    }
  }
}
