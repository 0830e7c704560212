/*
 * JAXB binding for a SOAP fault's detail: arbitrary child elements in one list, bound to known
 * classes where lax lookup finds one.
 */
package org.xmlsoap.schemas.soap.envelope;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Detail complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Detail", propOrder = {
    "any"
})
public class Detail {

    @XmlAnyElement(lax = true)
    protected List<Object> any;

}
