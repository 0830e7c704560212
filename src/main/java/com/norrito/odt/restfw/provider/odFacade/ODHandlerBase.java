package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.odt.restfw.provider.mvs.AbstractMVSFacadeImpl;
import com.norrito.otm.jaxb.runtime.URType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ODHandlerBase<OD extends URType> extends AbstractMVSFacadeImpl implements ODFacade<OD> {

	private static final Logger log = LoggerFactory.getLogger(ODHandlerBase.class);

	/**
	 * This stays null until a constructor argument or one of the set methods supplies it.
	 * hasObject reflects that state.
	 */
	protected OD object = null;

	/**
	 * Default constructor
	 */
	public ODHandlerBase() {
	}

	/**
	 * Constructs the ODHandler with the specified OD object
	 * 
	 * @param object
	 *            OD object to set, must not be null
	 */
	public ODHandlerBase(final OD object) {
		this.object = object;
	}

	/**
	 * Adds the specified item to this object. Unsupported in this object; no-op.
	 */
	@Override
	public ODHandlerBase<OD> add(Object item) {
		// item must be non-null, since its getClass() is evaluated for the message. Nothing is
		// added.
		log.error("{} can not Add item of type {}",
				getClass().getSimpleName(), item.getClass().getSimpleName());
		return this;
	}

	/**
	 * @return the OD object
	 */
	@Override
	public OD get() {
		return object;
	}

	/**
	 * @return true if the object has been set; false otherwise.
	 */
	@Override
	public boolean hasObject() {
		return object != null;
	}

	/**
	 * warns (WARN) that no validation has been defined.
	 */
	@Override
	public boolean isValid() {
		// Subclasses override this method. The default accepts every object, so set(object, true)
		// rejects only null.
		log.warn("No application specific validation rules defined in {}",
				getClass().getSimpleName());
		return true;
	}

	/**
	 * Sets the specified component/field. Unsupported in this object; no-op.
	 */
	@Override
	public ODFacade<OD> set(Object item) {
		// item must be non-null for the same reason as in add. Nothing is stored.
		log.error("{} can not Set item of type {}",
				getClass().getSimpleName(), item.getClass().getSimpleName());
		return this;
	}

	/**
	 * Sets the specified object; does a validation by default.
	 * 
	 * @throws IllegalArgumentException
	 *             if input {@code object} is invalid
	 * @param object
	 *            OD to set; must not be null.
	 */
	@Override
	public ODFacade<OD> set(final OD object) {
		return set(object, true);
	}

	/**
	 * Sets the specified object, optionally skipping validation.
	 * 
	 * @throws IllegalArgumentException
	 *             if input {@code object} is invalid
	 * @param object
	 *            OD to set; must not be null.
	 * @param validate
	 *            true runs the isValid checker; false skips it.
	 */
	@Override
	public ODFacade<OD> set(final OD object, boolean validate) {

		// The field is assigned before the checks. After either exception, the handler still holds
		// the rejected value, or null, and hasObject reports that value.
		this.object = object;

		if (this.object == null) {
			throw new IllegalArgumentException(
					"Handler must have a subject!");
		} else if (validate && !isValid()) {
			throw new IllegalArgumentException(
					"Constructors have not created valid objects!");
		}
		return this;
	}
}
