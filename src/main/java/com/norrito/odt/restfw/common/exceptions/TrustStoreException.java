/*
 * Checked exception, so methods that throw it must declare it; every constructor forwards its
 * arguments unchanged to Exception.
 */
package com.norrito.odt.restfw.common.exceptions;

public class TrustStoreException extends Exception {


    private static final long serialVersionUID = -1702873720652313596L;

    public TrustStoreException() {
        super();
    }

    public TrustStoreException(String message) {
        super(message);
    }

    public TrustStoreException(Throwable cause) {
        super(cause);
    }

    public TrustStoreException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Lets a caller turn off suppressed-exception recording or stack-trace capture, as Throwable's
     * four-argument constructor allows.
     */
    public TrustStoreException(String message,
                               Throwable cause,
                               boolean enableSuppression,
                               boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
