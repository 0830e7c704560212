package com.norrito.odt.restfw.common.exceptions;

/**
 * This is thrown when a system property can not be read.
 *
 */
public class SystemPropertyException extends Exception {

	
	/**
	 * Checked, so callers must handle it; getMessage() returns null because the key is discarded.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of this class.
	 * @param value The system property key that was to be referenced; it is not kept.
	 */

	public SystemPropertyException(String value){
	}
}
