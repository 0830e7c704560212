package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * ISO Language codes should be used for identification of individual languages, and may be used for language identification
 * 
 * <p>
 * Java class for Identifier_Language complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;complexType name="Identifier_Language">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common>IdentifierRules">
 *       &lt;attribute name="alpha3" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="primaryInd" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Identifier_Language", propOrder = {
    "value"
})
public class IdentifierLanguage {

    // propOrder names this property "value". Renaming the field without updating propOrder makes
    // JAXB context creation fail. The attributes are not listed there because attribute order
    // carries no meaning.
    @XmlValue
    protected String value;
    // A free-form String with no length check. Nothing ties it to value or name.
    @XmlAttribute(name = "alpha3")
    protected String alpha3;
    // The Java field and the XML attribute share the name "name", but the wire name comes only
    // from the annotation.
    @XmlAttribute(name = "name")
    protected String name;
    // A primitive boolean that defaults to false, as the schema default does. An omitted attribute
    // reads the same as "false", and the field cannot hold an unset state.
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
