/*
 * Replaces CXF's fault check with a parse of the incoming message. It reads the message's
 * XMLStreamReader, keeps the text of elements locally named Text and Message, and throws a
 * RuntimeException that sums them up. Whenever a reader is present, the method ends in that
 * exception; parse and close errors append their own text instead.
 */
package com.norrito.resman.atomic.hca.util;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.CheckFaultInterceptor;

public class SoapFaultInterceptor extends CheckFaultInterceptor {

	@Override
	public void handleMessage(SoapMessage message)  {

		String rc = "";
		String reasonText = "";
		String messageText = "";
		String currentElement = "";
		StringBuilder sb = new StringBuilder();
		
		XMLStreamReader xmlReader = null;
		try {
			// Get the Content and parse it and get the data that we want.
			xmlReader = (XMLStreamReader) message.getContent(XMLStreamReader.class);
	        if (xmlReader == null) {
	        	return;
	        }
	        
	        while (xmlReader.hasNext()){
	           int next = xmlReader.next();
	           if (next == XMLStreamConstants.START_ELEMENT) {
	              currentElement = xmlReader.getLocalName();
	           } else if (next == XMLStreamConstants.CHARACTERS) {
	              // Names match case-insensitively and ignore namespaces. If a value arrives in
	              // several character events, or the element repeats, the last text read wins.
	              if (currentElement.equalsIgnoreCase("Text")){
	            	  reasonText = xmlReader.getText();
	              } else if (currentElement.equalsIgnoreCase("Message")){
	            	  messageText = xmlReader.getText();
	              }
	           } else if (next == XMLStreamConstants.END_ELEMENT) {
	              // Clearing on every end tag keeps text that follows a closing tag from being
	              // credited to the previous element.
	              currentElement = "";
	           }
	        }
	        
	        rc = String.format("Send failed with Reason: %1$s and Detail: %2$s. ", reasonText, messageText);
	        sb.append(rc);
		} catch (XMLStreamException e) {
			sb.append("XMLStreamException occurred attempting to process the SOAP Fault. ");
			sb.append(e.getMessage());
		} finally {
			if (xmlReader != null) {
				try {
					xmlReader.close();
				} catch (XMLStreamException e) {
					sb.append("XMLStreamException occurred attempting to close the stream (SOAP Fault processing). ");
					sb.append(e.getMessage());
				}
			}
		}

		throw new RuntimeException(sb.toString());
	}
}
