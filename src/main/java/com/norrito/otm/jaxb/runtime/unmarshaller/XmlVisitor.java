/*
 * Adds namespace prefix mapping start and end events to the event interface, and a TextPredictor
 * that reports whether text is expected.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import org.xml.sax.SAXException;

public interface XmlVisitor extends Visitor {

    void startPrefixMapping(String prefix, String uri) throws SAXException;

    void endPrefixMapping(String prefix) throws SAXException;

    TextPredictor getPredictor();

    public interface TextPredictor {
        boolean expectText();
    }
}
