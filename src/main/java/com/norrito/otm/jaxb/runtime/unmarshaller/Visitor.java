/*
 * Callback interface for unmarshalling events: a document start carrying the locator and namespace
 * context, element starts and ends, character data, and the document end, plus access to the
 * shared UnmarshallingContext.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import com.sun.xml.bind.v2.runtime.unmarshaller.LocatorEx;
import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;

import javax.xml.namespace.NamespaceContext;

import org.xml.sax.SAXException;

/**
 * Receives the events of JAXB unmarshalling.
 */
public interface Visitor {

    /**
     * SAX events.
     */
    void startDocument(LocatorEx locator, NamespaceContext nsContext) throws SAXException;

    void endDocument() throws SAXException;

    void startElement(TagName tagName) throws SAXException;

    void endElement(TagName tagName) throws SAXException;

    UnmarshallingContext getContext();

    void text(CharSequence pcdata) throws SAXException;

}
