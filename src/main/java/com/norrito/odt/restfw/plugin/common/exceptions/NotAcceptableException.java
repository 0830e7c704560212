/*
 * Fixes the status code at 406 and has no constructor taking a result, so getResult is always null
 * and the plain ServiceException path of toResponse sends no entity. toServiceException never
 * returns this class; 406 goes to GeneralServiceException.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

import javax.ws.rs.core.Response;

/**
 * This is a subclass of {@link ServiceException} that is used to throw the
 * NotAcceptableException exception.
 */
public class NotAcceptableException extends ServiceException {

    private static final long serialVersionUID = 1029564676443232713L;

    public NotAcceptableException() {
        super(Response.Status.NOT_ACCEPTABLE.getStatusCode());
    }

    public NotAcceptableException(final String message) {
        super(Response.Status.NOT_ACCEPTABLE.getStatusCode(), message);
    }

    public NotAcceptableException(final Throwable cause) {
        super(Response.Status.NOT_ACCEPTABLE.getStatusCode(), cause);
    }

    /** {@inheritDoc} */
    public NotAcceptableException(final String message, final Throwable cause) {
        super(Response.Status.NOT_ACCEPTABLE.getStatusCode(), message, cause);
    }
}
