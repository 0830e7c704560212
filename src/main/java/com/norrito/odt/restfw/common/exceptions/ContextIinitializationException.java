/*
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException,
 * so callers need not declare it.
 */
package com.norrito.odt.restfw.common.exceptions;

public class ContextIinitializationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ContextIinitializationException() {
		
	}
	
	public ContextIinitializationException(String message) {
		super(message);
	}

	public ContextIinitializationException(Throwable cause) {
		super(cause);

	}

	public ContextIinitializationException(String message, Throwable cause) {
		super(message, cause);

	}


}
