package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.odt.restfw.provider.mvs.MVSFacadeImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * getFacade returns this class only for the version string "1_0_0". The public no-argument
 * constructor below is required for instantiation.
 */
@MVSFacadeImpl(version = "1_0_0")

public class TemplateODHandler extends ODHandlerBase<ODOBJECT> implements TemplateODFacade {

	private static final Logger log = LoggerFactory.getLogger(TemplateODHandler.class);
	
	
	public TemplateODHandler() {
	}
	
	public TemplateODHandler(ODOBJECT OD) {
		super(OD);
		// The check runs after super() has already stored the argument, and only when assertions
		// are enabled.
		assert (OD != null);
	}
	
	/**
	 * Adds the specified {@linkplain ODOBJECT.OD_ITEM} entry to this object's item list.
	 * @return this handler with the item added.
	 */
	@Override
	public TemplateODFacade add(ODOBJECT.OD_ITEM item) {
		assert (item != null);
		// An object must be set. A newly built object has no OD_ITEMS list yet; the first item
		// creates it.
		if (object.OD_ITEMS == null) {
			object.OD_ITEMS = new ArrayList<ODOBJECT.OD_ITEM>();
		}
		object.OD_ITEMS.add(item);
		return this;
	}

	/**
	 * Returns the list of the received items, or an empty list if no object or item list is set.
	 */
	@Override
	public List<ODOBJECT.OD_ITEM> getOD_ITEMs() {
		// When an object is set, the object's own list is returned, not a copy, so changes to it
		// change the object.
		return hasObject()
				&& object.OD_ITEMS != null
						? object.OD_ITEMS
						: Collections.<ODOBJECT.OD_ITEM>emptyList();
	}
	
	/**
	 * Returns the 1st {@linkplain ODOBJECT.OD_ITEM} entry that has been received in {@link #set(ODOBJECT)}. 
	 * @return child - may be {@code null}
	 */
	@Override
	public ODOBJECT.OD_ITEM getFirstOD_ITEM() {
		return hasObject()
				&& object.OD_ITEMS != null
				&& !object.OD_ITEMS.isEmpty()
					? object.OD_ITEMS.get(0)
					: null;
	}
	
	/**
	 * Gets the {@linkplain ODOBJECT.OD_CHILD}
	 * @return child, might be null
	 */
	@Override
	public ODOBJECT.OD_CHILD getOD_CHILD() {
		return hasObject() ? object.child : null;
	}

	/**
	 * Sets the {@linkplain ODOBJECT.OD_CHILD} entry of this object, if one is set.
	 * @return this handler
	 */
	@Override
	public TemplateODFacade set(ODOBJECT.OD_CHILD child) {
		// Without an object this does nothing and still returns this.
		if (hasObject()) {
			object.setChild(child);
		}
		return this;
	}

	@Override
	public boolean isValid() {
		// TODO - user defined append code
		return true;
	}
	
	/**
	 * Set the component with object
	 */
	@Override
	public TemplateODFacade set(ODOBJECT OD) {
		// Unlike the base set(OD), this stores the argument without a null check or isValid.
		// Passing null clears the object.
		this.object = OD;
		return this;
	}
}
