package com.norrito.odt.restfw.provider.mvs;

/**
 * Abstract base class for MVS Facade implementation classes.
 */
public abstract class AbstractMVSFacadeImpl {

	/**
	 * Handle to the MVSFacadeFactory for getting other MVS facades
	 */
	private MVSFacadeFactory factory;

	/**
	 * @return the factory
	 */
	public MVSFacadeFactory getFactory() {
		return factory;
	}

	/**
	 * Sets an {@link MVSFacadeFactory}
	 * 
	 * @param factory
	 *            the MVSFacadeFactory to set - must be non-null
	 */
	public void setFactory(MVSFacadeFactory factory) {
		// getFacade calls this right after creating each instance, so a facade built any other way
		// has a null factory.
		this.factory = factory;
	}
}
