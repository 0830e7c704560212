package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for Identifier_Currency complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="Identifier_Currency">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common>IdentifierRules">
 *       &lt;attribute name="decimalPlaces" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="pricingFilingInd" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Identifier_Currency", propOrder = {
    "value"
})
public class IdentifierCurrency {

    // Text content of the element with no format check. JAXB sets it directly through field
    // access.
    @XmlValue
    protected String value;
    // The schema type is positiveInteger, but the field is an Integer with no check, so the setter
    // accepts 0, negatives and null. Schema-valid numbers above 2147483647 cannot be held in this
    // field.
    @XmlAttribute(name = "decimalPlaces")
    @XmlSchemaType(name = "positiveInteger")
    protected Integer decimalPlaces;
    // A primitive boolean starts at false, matching the schema default. An absent attribute and an
    // explicit "false" are indistinguishable, and the field cannot be unset.
    @XmlAttribute(name = "pricingFilingInd")
    protected boolean pricingFilingInd;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the decimalPlaces property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getDecimalPlaces() {
        return decimalPlaces;
    }

    /**
     * Sets the value of the decimalPlaces property.
     * 
     * @param value allowed object is {@link Integer }
     * 
     */
    public void setDecimalPlaces(Integer value) {
        this.decimalPlaces = value;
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
