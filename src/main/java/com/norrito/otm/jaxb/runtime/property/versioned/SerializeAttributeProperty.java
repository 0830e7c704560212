package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * A property that is written as XML attributes. Implementations are Comparable so that attribute
 * properties can be put in a stable order before writing.
 */
public interface SerializeAttributeProperty<BeanT> extends Comparable<SerializeAttributeProperty> {

	public void serializeAttributes(BeanT bean, Serializer w) throws SAXException,
	AccessorException, IOException, XMLStreamException;
	
	// for sorting properties.
    @Override
    int compareTo( SerializeAttributeProperty p );
    
    /**
     * Gets the attribute name in which this property is stored.
     */
    Name getName();
    
    /**
     * Returns {@link TransducedAccessor} that can be used to extract
     * the value from this property
     */
    TransducedAccessor getTransducedAccessor();
    
    /**
     * True if the value of the attribute may be a collection.
     */
    boolean isCollection();
	
}
