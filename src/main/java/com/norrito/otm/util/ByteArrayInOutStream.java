package com.norrito.otm.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * {@link ByteArrayOutputStream} implementation supplying an underlying {@link ByteArrayInputStream} out of the written bytes
 * without the need of copying them again. Use it for scenarios where you need to simply pass on an {@link java.io.InputStream} after
 * writing to a respective {@link java.io.OutputStream}.
 * 
 * <p>
 * This is slightly unorthodox, since after calling {@link #getInputStream()} you cannot use the output stream anymore.
 */
public class ByteArrayInOutStream extends ByteArrayOutputStream {

     public ByteArrayInputStream getInputStream() {
         // Shares the written array without copying, limited to count bytes. Once buf is null, any
         // later write or a second call throws NullPointerException.
         ByteArrayInputStream in =  new ByteArrayInputStream(this.buf, 0, this.count);
         this.buf = null;
         return in;
     }

}
