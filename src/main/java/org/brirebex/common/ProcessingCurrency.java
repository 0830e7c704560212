package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access: JAXB binds the fields directly, so the getters and setters play no part in
 * marshalling and can change without altering the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Processing_Currency", propOrder = {
    "value"
})
public class ProcessingCurrency {

    // The element's text content. With an @XmlValue field, only attributes may sit beside it, so
    // adding an @XmlElement field here makes the JAXB context fail.
    @XmlValue
    protected String value;
    // Nullable so the attribute can be absent, and null omits it on output. The setter does not
    // enforce the positiveInteger range, so zero or a negative number is written as given.
    @XmlAttribute(name = "decimalPlaces")
    @XmlSchemaType(name = "positiveInteger")
    protected Integer decimalPlaces;
    // The flags are primitive and cannot be null, so they are always written, as false when never
    // set. An absent attribute reads back as false.
    @XmlAttribute(name = "initiatorInd")
    protected boolean initiatorInd;
    @XmlAttribute(name = "responseInd")
    protected boolean responseInd;
    @XmlAttribute(name = "pricingFilingInd")
    protected boolean pricingFilingInd;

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
     * Gets the value of the decimalPlaces property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getDecimalPlaces() {
        return decimalPlaces;
    }

    /**
     * Sets the value of the decimalPlaces property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setDecimalPlaces(Integer value) {
        this.decimalPlaces = value;
    }

    /**
     * Gets the value of the initiatorInd property.
     * 
     */
    public boolean isInitiatorInd() {
        return initiatorInd;
    }

    /**
     * Sets the value of the initiatorInd property.
     * 
     */
    public void setInitiatorInd(boolean value) {
        this.initiatorInd = value;
    }

    /**
     * Gets the value of the responseInd property.
     * 
     */
    public boolean isResponseInd() {
        return responseInd;
    }

    /**
     * Sets the value of the responseInd property.
     * 
     */
    public void setResponseInd(boolean value) {
        this.responseInd = value;
    }

    /**
     * Gets the value of the pricingFilingInd property.
     * 
     */
    public boolean isPricingFilingInd() {
        return pricingFilingInd;
    }

    /**
     * Sets the value of the pricingFilingInd property.
     * 
     */
    public void setPricingFilingInd(boolean value) {
        this.pricingFilingInd = value;
    }

}
