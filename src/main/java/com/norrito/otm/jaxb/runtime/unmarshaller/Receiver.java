/*
 * Callback that is handed an unmarshalled object together with the current unmarshalling state.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import org.xml.sax.SAXException;

public interface Receiver {

    void receive(UnmarshallingContext.State state, Object o) throws SAXException;

}
