package com.norrito.odt.restfw.provider.mvs;

/**
 * Run-time exception associated with MVSs.
 */
public class MVSException extends RuntimeException {

	/**
	 * Being unchecked, this lets getFacade fail on a missing or unusable implementation without
	 * callers declaring or catching anything.
	 */
	private static final long serialVersionUID = 1146139648765523378L;

	/**
	 * Default constructor
	 */
	public MVSException() {
		super();
	}

	/**
	 * Construct exception with message
	 * @param message
	 */
	public MVSException(String message) {
		super(message);
	}

	/**
	 * Construct exception with throwable cause
	 * @param throwable
	 */
	public MVSException(Throwable throwable) {
		super(throwable);
	}
	
	/**
	 * Construct exception with message and throwable cause
	 * @param message
	 * @param throwable
	 */
	public MVSException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
