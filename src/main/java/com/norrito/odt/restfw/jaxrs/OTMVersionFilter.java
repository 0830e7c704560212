/*
 * Echoes the request's Accept-Version values into the response's Content-Version header unless a
 * resource already set one.
 */
package com.norrito.odt.restfw.jaxrs;

import java.io.IOException;
import java.util.List;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

@Provider
public class OTMVersionFilter implements ContainerResponseFilter
{

    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext) throws IOException
    {
        MultivaluedMap<String, String> reqHeaders = requestContext.getHeaders();
        MultivaluedMap<String, Object> respHeaders = responseContext.getHeaders();

        // A Content-Version already on the response wins. Otherwise each Accept-Version value is
        // added in order, so a request sending two versions gets two Content-Version values.
        if (!respHeaders.containsKey("Content-Version"))
        {
            // With no Accept-Version header, the response stays without a Content-Version.
            List<String> acceptVersionHeaders = reqHeaders.get("Accept-Version");
            if (acceptVersionHeaders != null)
            {
                for (String acceptVersion : acceptVersionHeaders)
                {
                    respHeaders.add("Content-Version", acceptVersion);
                }
            }
        }
    }
}
