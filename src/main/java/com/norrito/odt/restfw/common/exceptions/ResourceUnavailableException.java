package com.norrito.odt.restfw.common.exceptions;

/**
 * Thrown when no instance of a resource can be found or reached.
 */
public class ResourceUnavailableException extends InvocationException {

	private static final long serialVersionUID = 1L;

	public ResourceUnavailableException(String message) {
		super(message);
	}

	public ResourceUnavailableException(Throwable cause) {
		super(cause);
	}

	public ResourceUnavailableException(String message, Throwable cause) {
		super(message, cause);
	}
}
