/*
 * Serializes bound objects as JSON by routing the base Serializer's callbacks to a JsonOutput.
 * Simple values and attributes become named fields, leaf elements become fields or wrapped
 * objects, and array callbacks open and close JSON arrays. Items written through writeArrayItem or
 * writeSingleRefItem set a one-shot flag, so the next serializeContent call adds an @type field
 * holding the element's local name. JsonStreamConnector reads that field back to pick the element
 * name. The inherited textHasAlreadyPrinted flag is set after a text value and cleared by each
 * leaf, start and end element.
 */
package com.norrito.otm.runtime.json.stax;

import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.jaxb.runtime.ClassBeanInfoImpl;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.output.Pcdata;

import java.io.IOException;

import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class JSONSerializer extends Serializer<JsonOutput> {

	/**
	 * Helper type attribute of structures and extensions
	 */
	public static final String TYPE_ATTRIBUTE = "@type";
	
	/**
	 * Set by writeArrayItem and cleared by serializeContent once the type field has been written,
	 * so it applies to one content write only.
	 */
	private boolean addTypeAttribute;
	
	private boolean addTypeAttributeSingleRef;
	
	public JSONSerializer(Marshaller _owner, OTMJAXBContext context) {
		super(_owner, context);
		mediaType = OTMJAXBContext.MediaType.JSON;		
	}
	
	@Override
	public void text(String text, String fieldName, Class<?> cls) throws SAXException, IOException, XMLStreamException {
	    // for SimpleType
        if( text==null) {
            // A null simple value is reported through the base class, and nothing is written for
            // the field.
            reportMissingObjectError( fieldName );
            return;
        }
        ((JsonOutput)out).attribute( 0, fieldName, text, cls);
        textHasAlreadyPrinted = true;
	}
	
	@Override
	public void text( Pcdata text, String fieldName ) throws SAXException, IOException, XMLStreamException {
	    // for SimpleType
        if( text==null) {
            reportMissingObjectError( fieldName );
            return;
        }
        ((JsonOutput)out).attribute( 0, fieldName, text.toString(), fieldName.getClass() );
        textHasAlreadyPrinted = true;
	}
	
	@Override
	public void leafElement(Name tagName, String data, Class<?> fieldType) throws SAXException, IOException, XMLStreamException {
        // Once the root has been started, the leaf is written as a field of the open object, and a
        // null value writes nothing.
        if( seenRoot ) {
        	textHasAlreadyPrinted = false;
            if (data != null) {
                try {
                	((JsonOutput)out).attribute( tagName, data, fieldType );
                } catch (IllegalArgumentException e) {
                    // The formatted message names the tag's local name and carries the original
                    // exception's message text.
                    throw new IllegalArgumentException(Messages.ILLEGAL_CONTENT.format(tagName.localName,e.getMessage()));
                }
            }
        } else {
            // With no root yet, the leaf itself becomes the root. The base start, namespace-end
            // and attribute-end steps run in that order before the value, and endElement closes
            // it.
            startElement(tagName, null);
            endNamespaceDecls(null);
            endAttributes();
            try {
            	((JsonOutput)out).attribute(tagName, data, fieldType);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(Messages.ILLEGAL_CONTENT.format(tagName.localName,e.getMessage()));
            }
            endElement();
        }
    }
	
	@Override
	public void leafElement(Name tagName, Pcdata data, String fieldName) throws SAXException, IOException, XMLStreamException {
        if( seenRoot ) {
        	textHasAlreadyPrinted = false;
        	// Traced through JsonOutput outside an array, tag Code with data A1 gives
        	// Code:{Code:"A1"}: the tag opens a nested object, and the value is written inside it
        	// under the same name.
        	out.beginStartTag( tagName );
        	out.endStartTag();
        	if (data != null){
        		((JsonOutput)out).attribute( tagName, data.toString(), fieldName.getClass() );
        	}
        	out.endTag( tagName );
        } else {
            startElement(tagName, null);
            endNamespaceDecls(null);
            endAttributes();
            ((JsonOutput)out).attribute( tagName, data == null ? null : data.toString(), fieldName.getClass() );
            endElement();
        }
    }	
	
    @Override
	public void attribute(String uri, String local, String value, Class<?> cls) throws SAXException {
		// The namespace URI is dropped and only the local name becomes the JSON field name. Output
		// exceptions are wrapped as SAXException.
		try {
			((JsonOutput)out).attribute( 0, local, value, cls );				
		} catch(IOException | XMLStreamException ex) {
			throw new SAXException(ex);
		}
	}	
    
    @Override
    public void startArray( Name wrapperTagName ) throws IOException {
    	// only the local name is used as the array field name
    	out.startArray(wrapperTagName.localName);
    }
    
    @Override
    public void endArray( ) throws IOException {
    	out.endArray();
    }
    
    @Override
    public void writeArrayItem( JaxBeanInfo bean, Object item) throws IOException, XMLStreamException, SAXException {
    	//add type info for the item
    	addTypeAttribute = true;    	
    	// The flag set above is consumed by serializeContent when this item's content is written.
    	bean.serializeRoot(item, this);
    }
    
    @Override
    public void writeSingleRefItem(JaxBeanInfo bean, Object item, Serializer target)
    		throws IOException, XMLStreamException, SAXException {
    	addTypeAttributeSingleRef = true;
    	if (bean instanceof ClassBeanInfoImpl){
    		ClassBeanInfoImpl classBeanInfo = (ClassBeanInfoImpl) bean;
    		//for sequences and choices elements we output name defined in our OTM model annotations
    		if (classBeanInfo.getJsonPropertyName() == null){
    			bean.serializeRoot(item, this);
    		} else {
    			classBeanInfo.serializeJSONRoot(item, this);
    		}
    	} else {
    		bean.serializeRoot(item, this);
    	}
    }
    
    
    @Override
    protected void serializeContent(JaxBeanInfo beanInfo, Object child) throws SAXException, IOException, XMLStreamException {
        endNamespaceDecls(child);
        
        // The type field is written before the bean's attributes and body. The reader still finds
        // it after other fields, because it buffers the fields it passes.
        if(addTypeAttribute) {
        	((JsonOutput)out).attribute(0, TYPE_ATTRIBUTE, beanInfo.getElementLocalName(child), child.getClass());
        	addTypeAttribute = false;
        }
        if(addTypeAttributeSingleRef) {
        	((JsonOutput)out).attribute(0, TYPE_ATTRIBUTE, beanInfo.getElementLocalName(child), child.getClass());
        	addTypeAttributeSingleRef = false;
        }

        beanInfo.serializeAttributes(child,this);
        endAttributes();

        beanInfo.serializeBody(child,this);
    }    
    
	@Override
	public void startElement() {
		// Writes nothing here; only the text flag is reset.
		textHasAlreadyPrinted = false;
	}		
	
	@Override
	public void endElement() throws SAXException, IOException, XMLStreamException {
        nse.endElement(out);
        textHasAlreadyPrinted = false;	
	}	
	
}
