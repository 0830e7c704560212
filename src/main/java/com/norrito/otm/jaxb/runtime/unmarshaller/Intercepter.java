/*
 * Callback that is given an unmarshalled object with its state and returns an object in its place.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import org.xml.sax.SAXException;

public interface Intercepter {

    Object intercept(UnmarshallingContext.State state, Object o) throws SAXException;

}
