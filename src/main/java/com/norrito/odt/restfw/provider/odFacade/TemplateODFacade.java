package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.odt.restfw.provider.mvs.MVSFacadeIfc;

import java.util.List;

/**
 * This annotation makes the interface a key in the factory registry. Clients pass
 * TemplateODFacade.class to getFacade and receive whichever implementation is registered for their
 * version.
 */
@MVSFacadeIfc
public interface TemplateODFacade extends ODFacade<ODOBJECT> {

	/**
	 * Adds the specified child info.
	 * @param child
	 * @return this
	 */
	TemplateODFacade add(ODOBJECT.OD_ITEM child);

	/**
	 * Returns the list of specified children that have been received in {@link #set(ODOBJECT)}. 
	 * @return list of child - may be unmodifiable
	 */
	List<ODOBJECT.OD_ITEM> getOD_ITEMs();
	
	/**
	 * Returns the 1st specified child that has been received in {@link #set(ODOBJECT)}. 
	 * @return child - may be {@code null}
	 */
	ODOBJECT.OD_ITEM getFirstOD_ITEM();
	
	/**
	 * Returns the child, or {@code null} if none has been
	 * set yet with {@link #set(ODOBJECT.OD_CHILD)}.
	 * @return child - may be {@code null}
	 */
	ODOBJECT.OD_CHILD getOD_CHILD();
		
	/**
	 * Set the "second child type" handler.
	 * @param child
	 * @return this
	 */
	TemplateODFacade set(ODOBJECT.OD_CHILD child);
	
	/**
	 * Sets the object.
	 * @param segment
	 * @return this
	 */
	@Override
	TemplateODFacade set(ODOBJECT segment);
	
}
