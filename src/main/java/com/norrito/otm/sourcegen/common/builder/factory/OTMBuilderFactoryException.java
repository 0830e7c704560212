/*
 * Checked exception raised by builder factories, used to wrap instantiation, I/O and unmarshalling
 * failures. Its constructors pass the message, cause and stack-trace flags to `Exception`.
 */
package com.norrito.otm.sourcegen.common.builder.factory;

public class OTMBuilderFactoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public OTMBuilderFactoryException() {
	}

	public OTMBuilderFactoryException(String message) {
		super(message);
	}

	public OTMBuilderFactoryException(Throwable cause) {
		super(cause);
	}

	public OTMBuilderFactoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public OTMBuilderFactoryException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
