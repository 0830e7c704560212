package com.norrito.odt.restfw.provider.exceptions;

/**
 * Exception thrown by Service Registration Builder if the build fails due to
 * invalid values
 * 
 */
public class ServiceRegistrationBuilderException extends Exception {

	/**
	 * Generated serialVersionUID
	 */
	private static final long serialVersionUID = -2423221059715038151L;


	/**
	 * Constructor with message
	 * 
	 * @param message error message
	 */
	public ServiceRegistrationBuilderException(String message) {
		super(message);
	}

	/**
	 * Constructor with cause
	 * 
	 * @param cause the original exception
	 */
	public ServiceRegistrationBuilderException(Throwable cause) {
		// Exception sets the message to cause.toString() here, so a non-null cause always gives a
		// message.
		super(cause);
	}

	/**
	 * Constructor with message and cause
	 * 
	 * @param message error message
	 * @param cause the original exception
	 */
	public ServiceRegistrationBuilderException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor with message, cause, enableSuppression and writableStackTrace
	 * 
	 * @param message error message
	 * @param cause the original exception
	 * @param enableSuppression enable or disable suppression
	 * @param writableStackTrace enable or disable stack trace to be writable
	 */
	public ServiceRegistrationBuilderException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		// The flags go straight to Exception: writableStackTrace false skips stack trace capture,
		// and enableSuppression false makes addSuppressed a no-op.
		super(message, cause, enableSuppression, writableStackTrace);
	}
}
