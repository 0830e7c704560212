package com.norrito.otm.runtime.json.stax;

import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;
import com.norrito.otm.jaxb.runtime.unmarshaller.Visitor;

import org.xml.sax.SAXException;

/**
 * Visitor for JSON data format.
 */
public interface JsonVisitor extends Visitor {
  /**
   * Receives a field name with string value associated with that field.
   */
  void field(TagName tagName, String leafValue) throws SAXException;
}
