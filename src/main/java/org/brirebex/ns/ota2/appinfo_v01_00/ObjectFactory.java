package org.brirebex.ns.ota2.appinfo_v01_00;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of the OTA2 appinfo schema; the HCA port type names it only in its XmlSeeAlso.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

}
