/*
 * JAXB binding for the SOAP 1.1 Fault, marshalled in the fixed order code, text, optional actor,
 * optional detail.
 */
package org.xmlsoap.schemas.soap.envelope;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>Java class for Fault complex type. Its children are unqualified, as SOAP 1.1 has them.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Fault", propOrder = {
    "faultcode",
    "faultstring",
    "faultactor",
    "detail"
})
public class Fault {

    // The empty namespace keeps faultcode unqualified despite the package's qualified default; as
    // a QName, it is written as a prefixed name.
    @XmlElement(namespace = "", required = true)
    protected QName faultcode;
    @XmlElement(namespace = "", required = true)
    protected String faultstring;
    @XmlElement(namespace = "")
    protected String faultactor;
    @XmlElement(namespace = "")
    protected Detail detail;

}
