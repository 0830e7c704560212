package com.norrito.otm.jaxb.util;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts between XML text and Integer. Each direction calls the validateInput overload picked by
 * argument type; text that is not a number raises an error, and a null Integer gives null.
 */
public class NumberConverter extends XmlAdapter<String, Integer> {
	
	private static int validateInput( String input ) {		
		
		return (Integer.parseInt(input));
		
	}
	
	
	private static String validateInput( Integer input ) {		
		
		try {
			return (Integer.toString(input.intValue()));
		} catch ( Exception ex ) {
			return null;
		}			
		
	}	
	

	
	@Override
	public Integer unmarshal( String input ) throws Exception {
		
		return validateInput(input);

	}
	
	@Override
	public String marshal( Integer intVal ) throws Exception {
		
		return validateInput(intVal);
		
	}	

}
