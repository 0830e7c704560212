package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Country codes may be denoted in a variety of methods according to user preferences and implementation standards
 * 
 * <p>
 * Java class for Identifier_Country complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;complexType name="Identifier_Country">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common>IdentifierRules">
 *       &lt;attribute name="alpha2" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fullName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Identifier_Country", propOrder = {
    "value"
})
public class IdentifierCountry {

    // Text content of the element. alpha2 and fullName are separate attributes, and nothing checks
    // that all three describe the same country.
    @XmlValue
    protected String value;
    // No length or case check is made, so a value of any length is stored as given. Null means the
    // attribute is absent.
    @XmlAttribute(name = "alpha2")
    protected String alpha2;
    // The XML attribute name comes from the annotation, so renaming the field leaves the wire name
    // unchanged. propOrder, however, refers to the field name "value" and must follow any rename
    // of that field.
    @XmlAttribute(name = "fullName")
    protected String fullName;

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
     * Gets the value of the alpha2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlpha2() {
        return alpha2;
    }

    /**
     * Sets the value of the alpha2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlpha2(String value) {
        this.alpha2 = value;
    }

    /**
     * Gets the value of the fullName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the value of the fullName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFullName(String value) {
        this.fullName = value;
    }

}
