package com.norrito.odt.restfw.provider.mvs;

import com.norrito.otm.jaxb.runtime.URType;

/**
 * Marker interface for an MVS facade that can operate on a generic input/result
 * type T.
 */
public interface MVSFacade<T extends URType> {

	/**
	 * @return the factory
	 */
	public MVSFacadeFactory getFactory();

	/**
	 * Sets an {@link MVSFacadeFactory}
	 * 
	 * @param factory
	 *            the MVSFacadeFactory to set - must be non-null
	 */
	public void setFactory(MVSFacadeFactory factory);
}
