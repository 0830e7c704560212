package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for HCAError complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAError", propOrder = {
    "value"
})
public class HCAError {

    // The error element's text content. Every other field must remain an attribute.
    @XmlValue
    protected String value;
    // The schema requires actionCode and returnCode, but both are plain Strings with no check on
    // set. A null is left out of the output instead of raising an error.
    @XmlAttribute(name = "actionCode", required = true)
    protected String actionCode;
    @XmlAttribute(name = "returnCode", required = true)
    protected String returnCode;
    // reasonSource and soapFaultHandler are optional, and each returns null when absent.
    @XmlAttribute(name = "reasonSource")
    protected String reasonSource;
    // This value is stored only as text; nothing in this type acts on it.
    @XmlAttribute(name = "soapFaultHandler")
    protected String soapFaultHandler;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the actionCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getActionCode() {
        return actionCode;
    }

    /**
     * Sets the value of the actionCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setActionCode(String value) {
        this.actionCode = value;
    }

    /**
     * Gets the value of the returnCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * Sets the value of the returnCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturnCode(String value) {
        this.returnCode = value;
    }

    /**
     * Gets the value of the reasonSource property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReasonSource() {
        return reasonSource;
    }

    /**
     * Sets the value of the reasonSource property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReasonSource(String value) {
        this.reasonSource = value;
    }

    /**
     * Gets the value of the soapFaultHandler property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSoapFaultHandler() {
        return soapFaultHandler;
    }

    /**
     * Sets the value of the soapFaultHandler property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSoapFaultHandler(String value) {
        this.soapFaultHandler = value;
    }

}
