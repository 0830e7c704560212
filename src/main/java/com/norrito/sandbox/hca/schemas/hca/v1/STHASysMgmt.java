package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Same shape as STHAResponse: text content plus the same five attributes under the same names.
 * FIELD access binds the fields, not the accessors, so accessor changes leave the XML alone.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "STHA_SysMgmt", propOrder = {
    "value"
})
public class STHASysMgmt {

    // @XmlValue maps the element text here, which rules out child elements in this type.
    @XmlValue
    protected String value;
    // Attributes are optional; a null field is not written, and the setters accept any string,
    // including null.
    @XmlAttribute(name = "actionCd")
    protected String actionCd;
    @XmlAttribute(name = "rtnCd")
    protected String rtnCd;
    @XmlAttribute(name = "rsnSrc")
    protected String rsnSrc;
    @XmlAttribute(name = "rsnCd")
    protected String rsnCd;
    // Wire name is sOAPFltHndlr with a lower-case s; the Java names differ, so keep this
    // annotation when renaming the field or accessors.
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
