/*
 * Writes serializer events as JSON through a Jackson generator. The document is one top-level
 * object, start and end tags open and close nested objects, and attribute calls write scalar
 * fields. A stack of ArrayState entries, linked through previous, tracks open arrays. Each entry's
 * depth counts objects opened since its array began, and a depth of zero means the next object or
 * value is an array element and is written without a field name. startArray must pair with
 * endArray, and beginStartTag with endTag, for the depth counts to stay right.
 */
package com.norrito.otm.runtime.json.stax;

import com.fasterxml.jackson.core.JsonGenerator;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.output.NamespaceContextImpl;
import com.norrito.otm.jaxb.runtime.output.Output;
import com.norrito.otm.jaxb.runtime.output.Pcdata;

import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * This {@link Output} implementation writes the infoset representation as JSON
 * through a Jackson {@link JsonGenerator}.
 * 
 */
public class JsonOutput implements Output {

	private JsonGenerator generator;

	private ArrayState currentArray = null;

	public JsonOutput(JsonGenerator generator) {
		this.generator = generator;
	}

	@Override
	public void startDocument(Serializer serializer, boolean fragment, int[] nsUriIndex2prefixIndex,
			NamespaceContextImpl nsContext) throws IOException, SAXException, XMLStreamException {
		generator.writeStartObject();
	}
	
	@Override
	public void endDocument(boolean fragment) throws IOException, SAXException, XMLStreamException {
		// Closes the top-level object opened in startDocument and flushes, so the buffered JSON
		// reaches the underlying output.
		generator.writeEndObject();
		generator.flush();
	}

	@Override
	public void beginStartTag(int prefix, String localName) throws IOException, XMLStreamException {
	    closeStartTag();
	    // Example: inside an array at depth 0 this writes an anonymous { and depth becomes 1. A
	    // field of that object then opens a named object, since depth is no longer 0.
	    if(currentArray != null && currentArray.depth == 0){
	    	generator.writeStartObject();
	    } else {
	    	generator.writeObjectFieldStart(localName);	    	
	    }
	    if(currentArray != null){
	    	currentArray.depth++;
	    }	    
	}

	@Override
	public void attribute(int prefix, String localName, String value, Class<?> cls) throws IOException, XMLStreamException {
	    // A null value writes neither a field name nor a value, so the field is absent from the
	    // JSON rather than written as null.
	    boolean isEmpty = value == null;
	    
	    if(!isEmpty){
	    	//values directly inside an array are written without a field name
	    	if(currentArray != null){
	    		if(currentArray.depth == 0){
	    			writeFieldArrayValue(cls, value);
	    		} else {
	    			writeFieldValue(cls, localName, value);
	    		}
	    	} else {
    			writeFieldValue(cls, localName, value);
	    	}
	    }
	}
	
	private void writeFieldArrayValue(Class<?> cls, String value) throws IOException, XMLStreamException{
		// Numbers and Boolean or boolean types are written raw, so an Integer with text 12 gives
		// 12, while a String with the same text gives "12".
		if(Number.class.isAssignableFrom(cls)
				|| BigDecimal.class.isAssignableFrom(cls)
				|| boolean.class.isAssignableFrom(cls)
				|| Boolean.class.isAssignableFrom(cls)){ 
			generator.writeRawValue(value);
		} else {
			generator.writeString(value);
		}
	}

	private void writeFieldValue(Class<?> cls, String localName, String value) throws IOException, XMLStreamException{
		if(Number.class.isAssignableFrom(cls)
				|| BigDecimal.class.isAssignableFrom(cls)
				|| boolean.class.isAssignableFrom(cls)
				|| Boolean.class.isAssignableFrom(cls)){
			// A null localName writes the bare value, which is valid JSON only where an unnamed
			// value is allowed, such as inside an array.
			if(localName != null){
				generator.writeFieldName(localName);			
			}			
			generator.writeRawValue(value);
		} else {
			if(localName != null){
				generator.writeStringField(localName, value);
			} else {
				generator.writeString(value);
			}
		}
	}
	
	@Override
	public void endStartTag() throws IOException, SAXException {
		// ignore
	}
	
	@Override
	public void endTag(int prefix, String localName) throws IOException, SAXException, XMLStreamException {
	    // Each end tag closes one object, matching the object opened by beginStartTag, and undoes
	    // its depth increment.
	    generator.writeEndObject();
	    if(currentArray != null){
	    	currentArray.depth--;
	    }
	}
	
	@Override
	public void text(String value, boolean needsSeparatingWhitespace) throws IOException, SAXException, XMLStreamException {
		// Text is written as a bare JSON string with no field name.
		generator.writeString(value);
	}
	
	@Override
	public void text(Pcdata value, boolean needsSeparatingWhitespace) throws IOException, SAXException, XMLStreamException {
		generator.writeString(value.toString());
	}	
	
	private boolean closeStartTagPending;

	/**
	 * Closes a pending start tag object, if any.
	 */
	protected final void closeStartTag() throws IOException {
		if (closeStartTagPending) {
			generator.writeEndObject();
			closeStartTagPending = false;
		}
	}
	
	/**
	 * Opens a named array field, so the generator must be inside an object here. The new
	 * ArrayState starts at depth 0 and links back to any enclosing one.
	 */
	public void startArray(String localName) throws IOException {
    	generator.writeArrayFieldStart(localName);
    	if(currentArray == null){
			currentArray = new ArrayState();
    	} else {
    		ArrayState as = new ArrayState();
    		as.previous = currentArray;
    		currentArray = as;
    	}
    }

    public void endArray() throws IOException {
    	generator.writeEndArray();    	
    	// Pops to the enclosing array, or to null at the outermost one. Calling this without a
    	// matching startArray fails on the null entry.
    	currentArray = currentArray.previous;
    }

    @Override
    public void beginStartTag(Name name) throws IOException, XMLStreamException {
        beginStartTag(0, name.localName);
    }
    
    @Override
    public void attribute(Name name, String value, Class<?> cls) throws IOException, XMLStreamException {
        attribute(0, name.localName, value, cls);
    }

    @Override
    public void endTag(Name name) throws IOException, SAXException, XMLStreamException {
        endTag(0, name.localName);
    }
	
}
