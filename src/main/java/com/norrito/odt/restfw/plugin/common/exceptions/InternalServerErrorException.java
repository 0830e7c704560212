/*
 * Fixes the status code at 500, the same value as STATUS_CODE_INTERNAL_SERVER_ERROR, so
 * ServiceException.toServiceException(500, message, r) yields this class. On the plain
 * ServiceException path of ExceptionResponseFactory.toResponse it becomes status 500 with
 * getResult as the entity, whereas the factory's branch for other throwables also gives 500 but
 * with no entity.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

import javax.ws.rs.core.Response;

/**
 * This is a subclass of {@link ServiceException} that is used to throw the
 * generic status code 500 exception.
 */
public class InternalServerErrorException extends ServiceException {

    private static final long serialVersionUID = -6773718362139859144L;

    /**
     * Neither message nor cause is set, so the walk down the cause chain in toResponse stops at
     * this exception.
     */
    public InternalServerErrorException() {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
    }

    /** {@inheritDoc} */
    public InternalServerErrorException(final Object result) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), result);
    }

    public InternalServerErrorException(final String message) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), message);
    }

    /** {@inheritDoc} */
    public InternalServerErrorException(final String message, final Object result) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), message, result);
    }

    public InternalServerErrorException(final Throwable cause) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), cause);
    }

    /** {@inheritDoc} */
    public InternalServerErrorException(final Throwable cause, final Object result) {
        // Exception(cause) takes the cause's toString as its message, so a non-null cause keeps
        // toResponse from descending past this exception.
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), cause, result);
    }

    /** {@inheritDoc} */
    public InternalServerErrorException(final String message, final Throwable cause) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), message, cause);
    }

    /** {@inheritDoc} */
    public InternalServerErrorException(final String message,
                                        final Throwable cause, final Object result) {
        super(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), message, cause, result);
    }
}
