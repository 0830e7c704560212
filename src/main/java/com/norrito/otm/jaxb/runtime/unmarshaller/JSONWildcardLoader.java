/*
 * Wildcard loader that, when a wildcard element starts, switches the state to the given JSON DOM
 * loader and replays the same start event to it, so that loader handles the element from its first
 * event on.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;

import javax.xml.bind.annotation.DomHandler;

import org.xml.sax.SAXException;

public class JSONWildcardLoader extends WildcardLoader {

    protected JsonDOMLoader jsonDOMLoader;

    public JSONWildcardLoader(DomHandler dom, JsonDOMLoader jsonDOMLoader, WildcardMode mode) {
        super(dom, mode);
        this.jsonDOMLoader = jsonDOMLoader;
    }

    @Override
    public final void startElement(UnmarshallingContext.State state, TagName tagName) throws SAXException {
        state.loader = jsonDOMLoader;
        jsonDOMLoader.startElement(state, tagName);
    }

}
