/*
 * Reads a JSON document with a Jackson parser and replays it to a JsonVisitor as XML-style start,
 * text, field and end events for the unmarshaller. bridge pulls tokens in a loop, and nameQueue is
 * used as a stack (push, peek and poll act on its head). It holds the name of each open element,
 * so END_OBJECT and END_ARRAY can close that element by name. Arrays become elements named after
 * their field, and each object directly in an array is named by its @type field when present.
 * While the unmarshaller's extra-element flag is on, tokens are skipped and extraNameQueue only
 * counts nesting until the matching end clears the flag.
 */
package com.norrito.otm.runtime.json.stax;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.JsonParserSequence;
import com.fasterxml.jackson.databind.util.TokenBuffer;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;
import com.norrito.otm.jaxb.runtime.unmarshaller.StAXConnector;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.stream.Location;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class JsonStreamConnector extends StAXConnector<JsonVisitor> {
	
	private JsonParser current;

	private ArrayState currentArray = null;
	
	private Deque<String> nameQueue = new ArrayDeque<String>();
	
	/**
	 * Only its size matters: it holds one entry per open skipped object or array, and the flag is
	 * cleared when it empties.
	 */
	private Deque<String> extraNameQueue = new ArrayDeque<String>();
	
    /**
     * Unmarshaller
     */
    private OTMUnmarshaller unmarshaller ;
	
	public JsonStreamConnector(JsonParser parser, JsonVisitor visitor, JaxBeanInfo info, OTMUnmarshaller unmarshaller) {
		super(visitor);
		this.current = parser;
		// The root element's name and namespace come from the bean info. bridge later blanks the
		// namespace, so only the root keeps it.
		this.tagName.local = info.getElementLocalName( null );
		this.tagName.uri = info.getElementNamespaceURI( null );
		this.unmarshaller = unmarshaller ;
	}
	
	public OTMUnmarshaller getOTMUnmarshaller(){
		return unmarshaller ;
	}

	@Override
	public void bridge() throws XMLStreamException {

		try {
			JsonToken event = current.nextToken();
			// The input must begin with an object; a top-level array or scalar is rejected.
			if (event != JsonToken.START_OBJECT ) {
				throw new XMLStreamException("Expected data to start with an Object");
			}
			
			nameQueue.push(tagName.local);
			handleStartDocument( null );
			visitor.startElement(tagName);
			tagName.uri = "";			
			event = current.nextToken();
			
			while(event != null) {
				switch (event) {
				case START_OBJECT:
					if(isExtraElementInitial()){
						break ;
					}
					handleStartObject();
					isExtraElement();
					break;
				case END_OBJECT:
					if(isExtraEndElement()){
						break;
					}
					handleEndObject();
					// The root name is pushed first, so the queue empties when the root's
					// END_OBJECT pops it. Any tokens after the root object are not read.
					if(nameQueue.isEmpty()){
						//Last token
						handleEndDocument();
						return;
					}
					break;
				case START_ARRAY:
					String currentName = current.getCurrentName(); //Expected String
					if(currentName == null){
						// An array nested directly in an array takes the enclosing array's name.
						currentName = nameQueue.peek();
					}
					if(isExtraInsideElement(currentName)){
						break ;
					}
					nameQueue.push(currentName);
					handleStartArray();
					isExtraElement();
					break;
				case END_ARRAY:
					if(isExtraEndElement()){
						break;
					}
					handleEndArray();
					break;
				case VALUE_STRING:
				case VALUE_NUMBER_INT:
				case VALUE_NUMBER_FLOAT:
				case VALUE_FALSE:
				case VALUE_TRUE:
				case VALUE_NULL:
					// Scalars and field names inside a skipped element produce no events and need
					// no count, since they open nothing.
					if ( unmarshaller. isExtraElementFlag() ){
						break ;
					}
					handleValue();
					break;
				case FIELD_NAME:
					if ( unmarshaller. isExtraElementFlag() ){
						break ;
					}
					
					handleField();
					break;
				default:
					break;
				}
				event = current.nextToken();
			}			
			// Reached only if the parser runs out of tokens before the root object closes.
			handleEndDocument();
		} catch (IOException | SAXException e) {
			throw new XMLStreamException(e);
		}
	}
	

	private boolean isExtraElementInitial(){
		if ( unmarshaller. isExtraElementFlag() ){
			// The pushed value is a placeholder that just counts one more open level to skip.
			extraNameQueue. push ( tagName. local );
			return true ;
		}else{
			return false ;
		}
	}

	private void isExtraElement(){
		if ( unmarshaller. isExtraElementFlag() ){
			// Called right after an element starts. If the flag is now on, that element's name
			// moves from nameQueue to the skip counter, so its end token is consumed by
			// isExtraEndElement instead of closing it.
			extraNameQueue. push ( nameQueue. poll() );
		}
	}
	
	private boolean isExtraEndElement(){
		if ( unmarshaller. isExtraElementFlag() ){
			extraNameQueue. poll();
			// When the skipped element's own end token pops the last entry, skipping stops. That
			// end token is consumed here, so no endElement or depth change follows it.
			if ( extraNameQueue. isEmpty() ){
				unmarshaller.setExtraElementFlag( false) ;
			}
			return true ;
		}else{
			return false ;
		}
	}

	private boolean isExtraInsideElement( String currentName){
		if ( unmarshaller. isExtraElementFlag() ){
			extraNameQueue.push( currentName );
			return true ;
		}else{
			return false ;
		}
	}
	

	private void handleValue() throws IOException, SAXException {
		JsonToken token = current.getCurrentToken();
		// A JSON null yields no event at all.
		String text = token == JsonToken.VALUE_NULL ? null : current.getText();
		if(text != null){
			if(currentArray != null) {
				// Each scalar array item becomes its own element named like the array. For
				// example, "Codes":["a","b"] gives a Codes element containing two Codes elements
				// with text a and b.
				visitor.startElement(tagName);
				visitor.text(text);
				visitor.endElement(tagName);
			} else {
				visitor.text(text);
			}
		} 
	}

	private void handleField() throws IOException, SAXException {
		String currentName = current.getCurrentName();
		// Advances to the field's value, so the main loop's next nextToken call moves past it.
		JsonToken token = current.nextToken();
		switch (token) {
		case START_OBJECT:
			if(isExtraInsideElement(currentName)){
				break ;
			}
			nameQueue.push(currentName);
			handleStartObject();
			isExtraElement();
			break;
		case START_ARRAY:
			if(isExtraInsideElement(currentName)){
				break ;
			}				

			nameQueue.push(currentName);				
			handleStartArray();	
			isExtraElement();
			break;				
		case END_ARRAY:
			if(isExtraEndElement()){
				break;
			}				
			
			handleEndArray();
			break;
		default:
			if ( unmarshaller. isExtraElementFlag() ){
				break ;
			}				
			
			tagName.local = currentName;
			// A scalar field goes to the visitor as one field event with its text; numbers and
			// booleans arrive as their JSON text.
			String value = token == JsonToken.VALUE_NULL ? null : current.getText();
			if(value != null){
				visitor.field(tagName, value);
			}
			break;
		}
	}

	private void handleStartArray() throws SAXException {
		String currentName = nameQueue.peek(); //Expected String
		
		startElement(currentName);
		
		// A skipped array pushes no ArrayState, and its END_ARRAY is consumed by
		// isExtraEndElement, so handleEndArray never runs for it.
		if( unmarshaller.isExtraElementFlag() ){
			return ;
		}		

		if(currentArray == null){
			currentArray = new ArrayState();
		} else {
			ArrayState as = new ArrayState();
    		as.previous = currentArray;
    		currentArray = as;			
		}

	}

	private void handleEndObject() throws SAXException {
		tagName.local = nameQueue.poll();
		visitor.endElement(tagName);
		// Undoes the depth increment from handleStartObject, so depth returns to 0 when an array
		// item closes.
		if(currentArray != null){
			currentArray.depth--;
		}		
	}
	
	private void handleEndArray() throws SAXException {		
		tagName.local = nameQueue.poll();

        visitor.endElement(tagName);
	    // Pops to the enclosing array, or to null outside all arrays.
	    currentArray = currentArray.previous;
	}
	
	private void handleStartObject() throws SAXException, IOException {
		String typeName = nameQueue.peek(); //Expected String
		boolean isSubGroup = false;
		boolean isArray = false;
		
		// Depth 0 means this object is an array item, and its element name is chosen and started
		// inside findJsonDiscriminator. Otherwise the object was named by its field, and only an
		// @type value starts a different element there.
		if(currentArray != null && currentArray.depth == 0){
			isArray = true;
			findJsonDiscriminator(typeName, isArray);
		} else {
			isSubGroup = findJsonDiscriminator(typeName, isArray);
		}
		
		// A plain named object with no @type starts its element under the field name here.
		if (!isSubGroup && !isArray){
			startElement(typeName);
		}
		
		if( unmarshaller.isExtraElementFlag() ){
			return ;
		}		
		
		if(currentArray != null){
			currentArray.depth++;
		}
		
	}

	private boolean findJsonDiscriminator(String typeName, boolean isArray) throws IOException, SAXException{
		// Scans ahead for an @type field, copying each field it passes, with its full value, into
		// a TokenBuffer. It then puts those tokens back in front of the parser, so the main loop
		// still sees them; the @type field itself is consumed and never replayed. For
		// {"a":1,"@type":"X","b":2} the buffer holds a:1, and the replay yields a:1, b:2 and the
		// closing brace.
		TokenBuffer tb = null;
		JsonToken t = current.nextToken();
		boolean isSubGroup = false;
		
		while (t == JsonToken.FIELD_NAME) {
            String name = current.getCurrentName();
			current.nextToken();
			
			if(JSONSerializer.TYPE_ATTRIBUTE.equals(name)) {
				typeName = current.getText();
				isSubGroup = true;
				break;
			} else {
				if(tb == null) {
					tb = new TokenBuffer(null, false);
				}

				tb.writeFieldName(name);
				tb.copyCurrentStructure(current);
			}
			
			t = current.nextToken();
		} 

		// For an object with no @type, the scan stops on its END_OBJECT, which is buffered too so
		// the main loop still closes the element; {} buffers just that token.
		if(JsonToken.END_OBJECT == current.getCurrentToken()){
			if(tb == null) {
				tb = new TokenBuffer(null, false);
			}
			tb.copyCurrentEvent(current);
		} 
				
		// Each array item gets its own nameQueue entry, holding the @type value or else the
		// array's name, which the item's END_OBJECT pops.
		if(isArray){
			//sequence name
			nameQueue.push(typeName);
		}
		
		if(tb != null) {
			@SuppressWarnings("resource")
			JsonParser p2 = tb.asParser(current);
			// From here on, current is the combined sequence, so later reads and location lookups
			// go through it.
			current = JsonParserSequence.createFlattened(false, p2, current); 
		}

		if(isArray){
			//sequence member
			startElement(typeName);			
		} else if (isSubGroup){
			//subgroup
			startElement(typeName);
		}
		return isSubGroup;
	} 	

	private void startElement(String localName) throws SAXException {
		tagName.local = localName;			
		visitor.startElement(tagName);
	}

	@Override
	protected Location getCurrentLocation() {
		final JsonLocation loc = current.getCurrentLocation();		
		return new Location() {
			
			@Override
			public int getLineNumber() {
				return loc.getLineNr();
			}
			
			@Override
			public int getColumnNumber() {
				return loc.getColumnNr();
			}
			
			@Override
			public int getCharacterOffset() {
				// Jackson's character offset is a long, and offsets beyond Integer.MAX_VALUE do
				// not fit this int.
				return (int) loc.getCharOffset();
			}
			
			@Override
			public String getPublicId() {
				return null;
			}
			
			@Override
			public String getSystemId() {
				return null;
			}
		};
	}

	@Override
	protected String getCurrentQName() {
		try {
			// The name of the current JSON field stands in for the element name, and an
			// IOException yields null.
			return current.getCurrentName();
		} catch (IOException e) {
			return null;
		}
	}

}
