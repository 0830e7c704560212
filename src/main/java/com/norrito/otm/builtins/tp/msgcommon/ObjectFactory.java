/*
 * JAXB consults this registry to construct ResponseMessage instances when reading XML for this
 * package.
 */
package com.norrito.otm.builtins.tp.msgcommon;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ResponseMessage createResponseMessage() {
        return new ResponseMessage();
    }

}
