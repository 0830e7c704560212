/*
 * Unchecked exception type; each constructor only forwards its message and cause to
 * RuntimeException, and the no-argument form leaves both null.
 */
package com.norrito.odt.restfw.common.exceptions;

public class CuratorInvocationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CuratorInvocationException() {
		
	}
	
	public CuratorInvocationException(String message) {
		super(message);
	}

	public CuratorInvocationException(Throwable cause) {
		super(cause);

	}

	public CuratorInvocationException(String message, Throwable cause) {
		super(message, cause);

	}


}
