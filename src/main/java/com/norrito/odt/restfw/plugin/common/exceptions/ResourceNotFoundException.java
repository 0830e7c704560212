/*
 * Fixes the status code at 404, equal to STATUS_CODE_RESOURCE_NOT_FOUND, so
 * ServiceException.toServiceException(404, message, r) returns this class. The optional result
 * object becomes the response entity when ExceptionResponseFactory.toResponse builds the response
 * from the exception's own status.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

import javax.ws.rs.core.Response;

/**
 * This is a subclass of {@link ServiceException} that is used to throw the
 * ResourceNotFound exception.
 */
public class ResourceNotFoundException extends ServiceException {

    private static final long serialVersionUID = 3070341773046724687L;

    /**
     * With neither message nor cause, getMessage is null but there is no cause to step to either,
     * so toResponse still maps this exception itself.
     */
    public ResourceNotFoundException() {
        super(Response.Status.NOT_FOUND.getStatusCode());
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final Object result) {
        super(Response.Status.NOT_FOUND.getStatusCode(), result);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final String message) {
        super(Response.Status.NOT_FOUND.getStatusCode(), message);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final String message, final Object result) {
        super(Response.Status.NOT_FOUND.getStatusCode(), message, result);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final Throwable cause) {
        // Exception(cause) stores cause.toString() as the message when the cause is non-null, so
        // toResponse does not bypass the 404.
        super(Response.Status.NOT_FOUND.getStatusCode(), cause);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final Throwable cause, final Object result) {
        super(Response.Status.NOT_FOUND.getStatusCode(), cause, result);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final String message, final Throwable cause) {
        super(Response.Status.NOT_FOUND.getStatusCode(), message, cause);
    }

    /** {@inheritDoc} */
    public ResourceNotFoundException(final String message, final Throwable cause,
                                     final Object result) {
        super(Response.Status.NOT_FOUND.getStatusCode(), message, cause, result);
    }
}
