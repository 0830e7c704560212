package com.norrito.otm.builtins.tp.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This is an abstract base type for other types
 * 
 * <p>
 * Java class for BasePayload complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BasePayload">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BasePayload")
@XmlSeeAlso( {
        // Lists the subclasses so that a JAXB context built from BasePayload also binds them.
        // Request, response and notification payloads can then be read wherever BasePayload is
        // declared.
        BaseRequest.class, BaseResponse.class, BaseNotif.class
})
public abstract class BasePayload {

}
