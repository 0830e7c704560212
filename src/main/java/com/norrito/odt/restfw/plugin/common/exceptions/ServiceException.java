package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * This is an abstract exception class used for communicating a WebService
 * status code to a client (it is transformed to a {@code Response} object
 * through {@link ExceptionResponseFactory}). Implementations of this class are
 * intended to be raised from logic subclasses and communicate those statuses
 * up to the top of the Web Service stack. This brings the consistency of a
 * thrown exception to the conventional WebService paradigm.
 */
public abstract class ServiceException extends Exception {

    /**
     * This exception type used to indicate an IllegalArgumentException-type
     * situation. This number needs to be distinctly different from the
     * expected range of numbers that HTTP can return & WebService
     * implementations would want to use.
     */
    public static final int STATUS_CODE_ILLEGAL_ARGUMENT = 200;

    /** Used to indicate a not found resource scenario. */
    public static final int STATUS_CODE_RESOURCE_NOT_FOUND = 404;
    /** Used to indicate a not authorized scenario. */
    public static final int STATUS_CODE_NOT_AUTHORIZED = 401;
    /** Used to indicate a server error. */
    public static final int STATUS_CODE_INTERNAL_SERVER_ERROR = 500;
    /** The serial version ID. */
    private static final long serialVersionUID = 4565562625776695696L;
    /** The WebService response status code. */
    private final int responseStatusCode;
    /** The result data structure. */
    private final transient Object result;

    /**
     * The basic constructor method to be used with all of its
     * subclasses.
     *
     * @param sc The response status code.
     */
    public ServiceException(final int sc) {
        // The cast picks the (int, Object) overload. A bare null would be ambiguous between the
        // Object, String and Throwable ones.
        this(sc, (Object) null);
    }

    /**
     * The basic constructor method to be used with all of its
     * subclasses.
     *
     * @param sc The response status code.
     * @param r  The result data structure.
     */
    public ServiceException(final int sc, final Object r) {
        // The implicit super() leaves message and cause null, so the factory's unwrapping stops at
        // this exception.
        responseStatusCode = sc;
        result = r;
    }

    /**
     * Another convenient constructor.
     *
     * @param sc      The response status code.
     * @param message The exception message.
     */
    public ServiceException(final int sc, final String message) {
        // The cast selects the (int, String, Object) overload instead of (int, String, Throwable).
        this(sc, message, (Object) null);
    }

    /**
     * Another convenient constructor.
     *
     * @param sc      The response status code.
     * @param message The exception message.
     * @param r       The result data structure.
     */
    public ServiceException(final int sc, final String message, final Object r) {
        super(message);
        responseStatusCode = sc;
        result = r;
    }

    /**
     * Another convenient constructor.
     *
     * @param sc      The response status code.
     * @param cause   The throwable cause of this exception.
     */
    public ServiceException(final int sc, final Throwable cause) {
        this(sc, cause, null);
    }

    /**
     * Another convenient constructor.
     *
     * @param sc      The response status code.
     * @param cause   The throwable cause of this exception.
     * @param r       The result data structure.
     */
    public ServiceException(final int sc, final Throwable cause, final Object r) {
        // super(cause) sets the message to cause.toString() when cause is non-null. The factory's
        // unwrapping then stops here rather than at the cause.
        super(cause);
        responseStatusCode = sc;
        result = r;
    }

    /**
     * A third convenient constructor.
     *
     * @param sc The response status code.
     * @param message The exception message.
     * @param cause   The throwable cause of this exception.
     */
    public ServiceException(final int sc, final String message,
                            final Throwable cause) {
        this(sc, message, cause, null);
    }

    /**
     * A third convenient constructor.
     *
     * @param sc The response status code.
     * @param message The exception message.
     * @param cause   The throwable cause of this exception.
     * @param r       The result data structure.
     */
    public ServiceException(final int sc, final String message,
                            final Throwable cause, final Object r) {
        // With a null message and a non-null cause, the factory unwraps past this exception to the
        // cause.
        super(message, cause);
        responseStatusCode = sc;
        result = r;
    }
    /**
     * This is an important utility method that allows for automatic transformation
     * of {@link ServiceException} instances to their correct subclass
     * so that a full plug-and-play model can be enabled with the traditional
     * HTTP error code model.
     *
     * @param sc      The response status code.
     * @param message The exception message.
     *
     * @return The transformed {@link ServiceException} instance that is now the
     *          expected concrete class type.
     */
    public static ServiceException toServiceException(final int sc, final String message) {
        // The result is null.
        return toServiceException(sc, message, null);
    }
    /**
     * This is an important utility method that allows for automatic transformation
     * of {@link ServiceException} instances to their correct subclass
     * so that a full plug-and-play model can be enabled with the traditional
     * HTTP error code model.
     *
     * @param sc      The response status code.
     * @param message The exception message.
     * @param r       The result data structure.
     *
     * @return The transformed {@link ServiceException} instance that is now the
     *          expected concrete class type.
     */
    public static ServiceException toServiceException(final int sc, final String message, final Object r) {
        // 200 is refused outright. Every other code yields an exception.
        if (sc == STATUS_CODE_ILLEGAL_ARGUMENT) {
            throw new IllegalArgumentException("Cannot create a service exception"
                    + " for a 200 (ok) response.");
        } else if (sc == STATUS_CODE_RESOURCE_NOT_FOUND) {
            return new ResourceNotFoundException(message, r);
        } else if (sc == STATUS_CODE_NOT_AUTHORIZED) {
            return new NotAuthorizedException(message, r);
        } else if (sc == STATUS_CODE_INTERNAL_SERVER_ERROR) {
            return new InternalServerErrorException(message, r);
        } else {
            // Codes without their own subclass, 406 included, become GeneralServiceException. For
            // example, 400 keeps status 400.
            return new GeneralServiceException(sc, message, r);
        }
    }
    /**
     * This method should be used to retrieve the WebService response status code.
     *
     * @return This method return the HTTP status code of the response.
     */
    public int getResponseStatusCode() {
        // Not checked on construction. Any int passed in is returned as is.
        return responseStatusCode;
    }
    /**
     * Get Result.
     *
     * @return the generic result object.
     */
    public Object getResult() {
        // The field is transient, so a deserialized instance returns null here.
        return result;
    }
}
