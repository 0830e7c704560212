package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.odt.restfw.provider.mvs.MVSFacade;
import com.norrito.otm.jaxb.runtime.URType;

public interface ODFacade<OD extends URType> extends MVSFacade<OD> {

	/**
	 * Adds the specified item to this object.
	 * @return the object with the component item added.
	 */
	ODFacade<OD> add(Object objectItem);

	/**
	 * @return the objectODType
	 */
	OD get();

	/**
	 * @return true if the object has been received; false otherwise.
	 */
	boolean hasObject();

	/**
	 * @return true if the object is valid; false otherwise.
	 */
	boolean isValid();

	/**
	 * Sets the specified object/component/field. This override exists for
	 * use by higher-level facade entities for generic objects
	 * in general and may not implement substantive behavior; it should
	 * generally not be called by client code.
	 */
	ODFacade<OD> set(Object objectItem);

	/**
	 * @param object
	 *            the object to set
	 */
	ODFacade<OD> set(OD object);

	/**
	 * @param object
	 *            the object to set, with an optional disabling of the
	 *            validator.
	 */
	ODFacade<OD> set(OD object, boolean validate);

}
