package com.norrito.odt.restfw.common.exceptions;

/**
 * Thrown when a resource invocation can't be built or made.
 */
public class InvocationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvocationException(String message) {
		super(message);
	}

	public InvocationException(Throwable cause) {
		super(cause);
	}

	public InvocationException(String message, Throwable cause) {
		super(message, cause);
	}
}
