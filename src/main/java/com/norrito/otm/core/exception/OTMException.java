package com.norrito.otm.core.exception;

/**
 * Checked exception of the OTM runtime: a context, adapter or version lookup that failed.
 */
public class OTMException extends Exception {

    private static final long serialVersionUID = 1L;

    public OTMException(String message) {
        super(message);
    }

    public OTMException(Throwable cause) {
        super(cause);
    }

    public OTMException(String message, Throwable cause) {
        super(message, cause);
    }
}
