package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * FIELD access makes JAXB read the annotated fields directly, so getters and setters can change
 * without affecting the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STHA_Response", propOrder = {
    "value"
})
public class STHAResponse {

    // The element's text content; because the class uses @XmlValue it can carry attributes only,
    // never child elements.
    @XmlValue
    protected String value;
    // All five attributes are optional strings; a null field is left out when marshalling, and no
    // setter checks its input.
    @XmlAttribute(name = "actionCd")
    protected String actionCd;
    @XmlAttribute(name = "rtnCd")
    protected String rtnCd;
    @XmlAttribute(name = "rsnSrc")
    protected String rsnSrc;
    @XmlAttribute(name = "rsnCd")
    protected String rsnCd;
    // The XML attribute is sOAPFltHndlr with a lower-case s, while the field and accessors use
    // soapFltHndlr and SOAPFltHndlr; only this annotation fixes the wire name.
    @XmlAttribute(name = "sOAPFltHndlr")
    protected String soapFltHndlr;

    /**
     * Gets the value of the value property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the actionCd property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getActionCd() {
        return actionCd;
    }

    /**
     * Sets the value of the actionCd property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setActionCd(String value) {
        this.actionCd = value;
    }

    /**
     * Gets the value of the rtnCd property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getRtnCd() {
        return rtnCd;
    }

    /**
     * Sets the value of the rtnCd property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setRtnCd(String value) {
        this.rtnCd = value;
    }

    /**
     * Gets the value of the rsnSrc property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getRsnSrc() {
        return rsnSrc;
    }

    /**
     * Sets the value of the rsnSrc property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setRsnSrc(String value) {
        this.rsnSrc = value;
    }

    /**
     * Gets the value of the rsnCd property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getRsnCd() {
        return rsnCd;
    }

    /**
     * Sets the value of the rsnCd property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setRsnCd(String value) {
        this.rsnCd = value;
    }

    /**
     * Gets the value of the soapFltHndlr property.
     * 
     * possible object is
     * {@link String }
     *     
     */
    public String getSOAPFltHndlr() {
        return soapFltHndlr;
    }

    /**
     * Sets the value of the soapFltHndlr property.
     * 
     * allowed object is
     * {@link String }
     *     
     */
    public void setSOAPFltHndlr(String value) {
        this.soapFltHndlr = value;
    }

}
