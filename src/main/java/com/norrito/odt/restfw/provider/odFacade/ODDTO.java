/*
 * Declares get and set, each taking an F facade and returning an ODDTO of F.
 */
package com.norrito.odt.restfw.provider.odFacade;

public interface ODDTO<F extends ODFacade<?>> {
	public ODDTO<F> get(F odFacade);
	public ODDTO<F> set(F odFacade);
}
