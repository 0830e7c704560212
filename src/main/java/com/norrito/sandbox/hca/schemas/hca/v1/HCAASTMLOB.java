package com.norrito.sandbox.hca.schemas.hca.v1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2001.xmlschema.Adapter1;

/**
 * <p>Java class for HCAA_STM_LOB complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAA_STM_LOB", propOrder = {
    "value"
})
public class HCAASTMLOB {

    // The element's text content. XmlValue binding only works while every other field remains an
    // attribute.
    @XmlValue
    protected String value;
    // This attribute is optional, and the field is null when the input lacks it.
    @XmlAttribute(name = "nm")
    protected String nm;
    // The three length attributes are optional, so each getter returns null when its attribute is
    // absent and callers must check before using the number. Each is declared xs:integer and
    // converted through Adapter1 into a BigInteger, so a value is not limited to int or long
    // range.
    @XmlAttribute(name = "repeatPatternLength")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger repeatPatternLength;
    @XmlAttribute(name = "desiredResponseLength")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger desiredResponseLength;
    @XmlAttribute(name = "desiredRequestLength")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger desiredRequestLength;

    /**
     * Gets the value of the value property.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the nm property.
     * 
     */
    public String getNm() {
        return nm;
    }

    /**
     * Sets the value of the nm property.
     * 
     */
    public void setNm(String value) {
        this.nm = value;
    }

    /**
     * Gets the value of the repeatPatternLength property.
     * 
     */
    public BigInteger getRepeatPatternLength() {
        return repeatPatternLength;
    }

    /**
     * Sets the value of the repeatPatternLength property.
     * 
     */
    public void setRepeatPatternLength(BigInteger value) {
        this.repeatPatternLength = value;
    }

    /**
     * Gets the value of the desiredResponseLength property.
     * 
     */
    public BigInteger getDesiredResponseLength() {
        return desiredResponseLength;
    }

    /**
     * Sets the value of the desiredResponseLength property.
     * 
     */
    public void setDesiredResponseLength(BigInteger value) {
        this.desiredResponseLength = value;
    }

    /**
     * Gets the value of the desiredRequestLength property.
     * 
     */
    public BigInteger getDesiredRequestLength() {
        return desiredRequestLength;
    }

    /**
     * Sets the value of the desiredRequestLength property.
     * 
     */
    public void setDesiredRequestLength(BigInteger value) {
        this.desiredRequestLength = value;
    }

}
