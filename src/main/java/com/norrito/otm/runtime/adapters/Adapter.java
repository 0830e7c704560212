package com.norrito.otm.runtime.adapters;

import com.norrito.otm.core.exception.OTMException;

/**
 * This class contains logic to marshal and unmarshal to and from ValueTypes
 * and BoundTypes.  
 * 
 * This class is based on the javax.xml.bind.annotation.adapters.XmlAdapter
 * class.
 *
 * @param <ValueType>
 *  user's view of the datatype
 * 
 * @param <BoundType>
 *  implementation's view of the data type
 */
public abstract class Adapter<ValueType, BoundType> {
    /**
     * Do-nothing constructor for the derived classes.
     */
    protected Adapter() {}

    /**
     * Convert a value type to a bound type.
     * 
     * @param v The value to be converted. Can be null.
     * @return The converted value. Can be null.
     * @throws OTMException on error
     */
    public abstract BoundType unmarshal(ValueType v) 
        throws OTMException;

    /**
     * Convert a bound type to a value type.
     * 
     * @param v The value to be converted. Can be null.
     * @return The converted value. Can be null.
     * @throws OTMException on error
     */
    public abstract ValueType marshal(BoundType v)
        throws OTMException;
	
}
