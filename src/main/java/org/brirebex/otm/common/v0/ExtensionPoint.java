package org.brirebex.otm.common.v0;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExtensionPoint complex type: any elements of other namespaces.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionPoint", propOrder = {
    "any"
})
public class ExtensionPoint {

    @XmlAnyElement(lax = true)
    protected List<Object> any;

}
