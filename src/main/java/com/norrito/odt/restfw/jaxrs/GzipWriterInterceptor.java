/*
 * Wraps the entity output in gzip only when the message's own Content-Encoding header asks for it;
 * otherwise the entity passes through unchanged.
 */
package com.norrito.odt.restfw.jaxrs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/**
 * Compresses the entity when the message carries "Content-Encoding: gzip", the writing side of
 * {@link GzipReaderInterceptor}.
 */
@Provider
public class GzipWriterInterceptor implements WriterInterceptor
{
    @Override
    public void aroundWriteTo(WriterInterceptorContext context) throws IOException, WebApplicationException
    {
        // Only the first value is checked, and the comparison is exact: "GZIP" or "gzip, deflate"
        // is not compressed.
        Object encoding = context.getHeaders().getFirst("Content-Encoding");
        if ( "gzip".equals(encoding) )
        {
            OutputStream originalStream = context.getOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(originalStream);
            context.setOutputStream(gzipStream);
            context.proceed();
            // finish writes the gzip trailer without closing the underlying stream, whose closing
            // is left to the runtime; without it the compressed body would be truncated.
            gzipStream.finish();
            return;
        }
        context.proceed();
    }
}
