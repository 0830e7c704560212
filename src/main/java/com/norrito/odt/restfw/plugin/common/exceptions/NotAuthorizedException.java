/*
 * Fixes the status code at 401, equal to STATUS_CODE_NOT_AUTHORIZED, so
 * ServiceException.toServiceException(401, message, r) returns this class through its
 * message-and-result constructor. When no OTMExceptionMapper matches,
 * ExceptionResponseFactory.toResponse may turn it into a status 401 response with the result as
 * its entity.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

import javax.ws.rs.core.Response;

/**
 * This is a subclass of {@link ServiceException} that is used to throw the
 * NotAuthorizedException exception.
 */
public class NotAuthorizedException extends ServiceException {

    /**
     * The result is transient in ServiceException, so serialization keeps the status code and
     * message but not the result.
     */
    private static final long serialVersionUID = 1029564676443232713L;

    /** {@inheritDoc} */
    public NotAuthorizedException() {
        super(Response.Status.UNAUTHORIZED.getStatusCode());
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final Object result) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), result);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final String message) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), message);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final String message, final Object result) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), message, result);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final Throwable cause) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), cause);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final Throwable cause, final Object result) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), cause, result);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final String message, final Throwable cause) {
        // A null message here leaves getMessage null, so toResponse moves on to the cause and the
        // 401 is not used directly.
        super(Response.Status.UNAUTHORIZED.getStatusCode(), message, cause);
    }

    /** {@inheritDoc} */
    public NotAuthorizedException(final String message, final Throwable cause, final Object result) {
        super(Response.Status.UNAUTHORIZED.getStatusCode(), message, cause, result);
    }
}
