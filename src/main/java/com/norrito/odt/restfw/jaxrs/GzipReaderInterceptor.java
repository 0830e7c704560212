/*
 * Decompresses gzip-encoded request bodies by wrapping the entity stream before the message body
 * reader runs.
 */
package com.norrito.odt.restfw.jaxrs;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.ReaderInterceptor;
import javax.ws.rs.ext.ReaderInterceptorContext;

@Provider
public class GzipReaderInterceptor implements ReaderInterceptor
{
    @Override
    public Object aroundReadFrom(ReaderInterceptorContext context) throws IOException, WebApplicationException
    {
        String encoding = context.getHeaders().getFirst("Content-Encoding");
        // Only the first Content-Encoding value is checked, and only the exact lowercase string
        // gzip matches; other bodies pass through untouched.
        if ( "gzip".equals(encoding) )
        {
            InputStream originalStream = context.getInputStream();
            context.setInputStream(new GZIPInputStream(originalStream));
        }
        return context.proceed();
    }
}
