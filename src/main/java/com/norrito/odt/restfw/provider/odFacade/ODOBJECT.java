package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.otm.jaxb.runtime.URType;

import java.util.List;

/**
 * OD_ITEM and OD_CHILD are inner classes, so each instance needs an enclosing ODOBJECT. OD_ITEMS
 * starts out null.
 */
public class ODOBJECT extends ODOBJECTID {
	
	protected List<OD_ITEM> OD_ITEMS;
    protected OD_CHILD child;
	
	public class OD_ITEM implements URType {
		// TODO - fields
	}
	
	public class OD_CHILD implements URType {
		// TODO - fields
	}
	
    /**
     * Gets the value of the child property.
     * 
     * @return
     *     possible object is
     *     {@link OD_CHILD }
     *     
     */
    public OD_CHILD getChild() {
        return child;
    }

    /**
     * Sets the value of the child property.
     * 
     * @param value
     *     allowed object is
     *     {@link OD_CHILD }
     *     
     */
    public void setChild(OD_CHILD value) {
        this.child = value;
    }

}
