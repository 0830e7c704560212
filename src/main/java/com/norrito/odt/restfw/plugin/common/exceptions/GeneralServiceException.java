/*
 * Carries any response status code as a checked ServiceException, so a status without its own
 * subclass can still reach ExceptionResponseFactory.toResponse.
 * ServiceException.toServiceException returns this class for every code other than 200, 401, 404
 * and 500. For example, 409 with no matching mapper, and outside the default-mapper branch,
 * becomes a status 409 response with the result as its entity.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * This subclass of {@link ServiceException} is intended to be used with
 * response status codes that do not have a specialized {@link ServiceException}.
 */
public class GeneralServiceException extends ServiceException {

    /**
     * Fixed so serialized forms stay compatible; the result field in ServiceException is
     * transient, so a deserialized instance returns null from getResult.
     */
    private static final long serialVersionUID = 4927042244794018896L;

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode) {
        super(responseStatusCode);
    }

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode,
                                   final Object result) {
        super(responseStatusCode, result);
    }

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode, final String message) {
        super(responseStatusCode, message);
    }

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode, final String message,
                                   final Object result) {
        super(responseStatusCode, message, result);
    }

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode, final Throwable cause) {
        super(responseStatusCode, cause);
    }

    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode,
                                   final Throwable cause,
                                   final Object result) {
        super(responseStatusCode, cause, result);
    }

    /** {@inheritDoc} */
    // CHECKSTYLE:OFF
    public GeneralServiceException(final int responseStatusCode, final String message,
                                   final Throwable cause) {
        // A null message with a non-null cause leaves getMessage null, so toResponse steps down to
        // the cause and bypasses this status code and result.
        super(responseStatusCode, message, cause);
    }

    // CHECKSTYLE:ON
    /** {@inheritDoc} */
    public GeneralServiceException(final int responseStatusCode, final String message,
                                   final Throwable cause, final Object result) {
        super(responseStatusCode, message, cause, result);
    }
}
