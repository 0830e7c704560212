package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access, as in the other types of this package: JAXB binds the fields, not the accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Processing_Language", propOrder = {
    "value"
})
public class ProcessingLanguage {

    // Text content of the element. Only attributes may accompany it.
    @XmlValue
    protected String value;
    // alpha3 and name are independent of the text value, and nothing here keeps the three
    // consistent. Null omits each attribute.
    @XmlAttribute(name = "alpha3")
    protected String alpha3;
    @XmlAttribute(name = "name")
    protected String name;
    // Each flag is primitive, so marshalling always emits it, false by default. An absent
    // attribute unmarshals as false rather than null.
    @XmlAttribute(name = "initiatorInd")
    protected boolean initiatorInd;
    @XmlAttribute(name = "responseInd")
    protected boolean responseInd;
    // A per-instance flag: nothing here stops several languages in one message from all being
    // marked primary.
    @XmlAttribute(name = "primaryInd")
    protected boolean primaryInd;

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
     * Gets the value of the alpha3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlpha3() {
        return alpha3;
    }

    /**
     * Sets the value of the alpha3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlpha3(String value) {
        this.alpha3 = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the primaryInd property.
     * 
     */
    public boolean isPrimaryInd() {
        return primaryInd;
    }

    /**
     * Sets the value of the primaryInd property.
     * 
     */
    public void setPrimaryInd(boolean value) {
        this.primaryInd = value;
    }

}
