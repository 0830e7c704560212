/*
 * Unmarshalling context for JSON: it fixes the media type to JSON and adds a `field` event that
 * hands one name/value leaf pair to the current loader's `fieldElement`.
 */
package com.norrito.otm.runtime.json.stax;

import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;
import com.norrito.otm.jaxb.runtime.unmarshaller.UnmarshallingContext;

import org.xml.sax.SAXException;

public class JsonUnmarshallingContext extends UnmarshallingContext implements JsonVisitor {

  public JsonUnmarshallingContext(OTMUnmarshaller parent) {
    super(parent);
    mediaType = OTMJAXBContext.MediaType.JSON;
  }

  @Override
  public void field(TagName tagName, String value) throws SAXException {
    // The coordinator is pushed for the call and popped in `finally`, even when the loader throws.
    pushCoordinator();
    try {
      current.loader.fieldElement(current, tagName, value);
    } finally {
      popCoordinator();
    }
  }
}
