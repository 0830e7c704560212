/*
 * Loader subclass with no behaviour of its own; its constructor passes true to Loader.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import javax.xml.bind.annotation.DomHandler;

public class JsonDOMLoader extends Loader {

    /**
     * Creates a {@link JsonDOMLoader}.
     *
     */
    public JsonDOMLoader(DomHandler dom) {
        super(true);
    }

}
