package com.norrito.odt.restfw.provider.exceptions;

/**
 * Exception thrown by Service Supplier API if error occurs during read
 */
public class SupplierReadException extends Exception {

	/**
	 * Generated serialVersionUID
	 */
	private static final long serialVersionUID = 1L;


	/**
	 * Constructor with message
	 * 
	 * @param message error message
	 */
	public SupplierReadException(String message) {
		super(message);
	}

	/**
	 * Constructor with cause
	 * 
	 * @param cause the original exception
	 */
	public SupplierReadException(Throwable cause) {
		// The message becomes cause.toString() when the cause is non-null, so callers may log
		// getMessage() without losing the cause.
		super(cause);
	}

	/**
	 * Constructor with message and cause
	 * 
	 * @param message error message
	 * @param cause the original exception
	 */
	public SupplierReadException(String message, Throwable cause) {
		super(message, cause);
	}

}
