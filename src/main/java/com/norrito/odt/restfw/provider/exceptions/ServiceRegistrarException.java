package com.norrito.odt.restfw.provider.exceptions;

/**
 * Exception thrown by Registrar specific implementation if error occurs during
 * registration or de-registration
 */
public class ServiceRegistrarException extends Exception {
	
	/**
	 * Generated serialVersionUID
	 */
	private static final long serialVersionUID = -2317991291794694629L;

	/**
	 * Constructor with message
	 * 
	 * @param message error message
	 */
	public ServiceRegistrarException(String message) {
		super(message);
	}

	/**
	 * Constructor with cause
	 * 
	 * @param cause the original exception
	 */
	public ServiceRegistrarException(Throwable cause) {
		// When the cause is non-null, Exception sets the message to cause.toString(), so
		// getMessage() is never null in that case.
		super(cause);
	}

	/**
	 * Constructor with message and cause
	 * 
	 * @param message error message
	 * @param cause the original exception
	 */
	public ServiceRegistrarException(String message, Throwable cause) {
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
	public ServiceRegistrarException(String message, Throwable cause, boolean enableSuppression,
			boolean writableStackTrace) {
		// With writableStackTrace false no stack trace is captured, and with enableSuppression
		// false, addSuppressed on this exception is ignored.
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
