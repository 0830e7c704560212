package com.norrito.odt.restfw.common.exceptions;

/**
 * Thrown if there is an error in the marshalling or unmarshalling of Java objects, indicating a programming
 * or integration error.
 *
 */
public class ObjectFaultException extends RuntimeException {

	
	private static final long serialVersionUID = 1L;


	/**
	 * Leaves both message and cause null; a form with a cause keeps the original marshalling
	 * failure.
	 */
	public ObjectFaultException() {
	}


	public ObjectFaultException(String message) {
		super(message);
	}


	public ObjectFaultException(Throwable cause) {
		super(cause);
	}


	public ObjectFaultException(String message, Throwable cause) {
		super(message, cause);
	}

}
