/*
 * Linked stack entry for open JSON arrays, counting nested open objects.
 */
package com.norrito.otm.runtime.json.stax;

public class ArrayState {

	public ArrayState previous;

	public int depth = 0;

}
