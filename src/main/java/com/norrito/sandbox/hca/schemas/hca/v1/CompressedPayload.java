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
 * 
 *               Compressed Payload is used for
 *               transmitting or receiving compressed payload data
 *               via the HCAAPayload element.
 *             
 * 
 * <p>Java class for CompressedPayload complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="CompressedPayload">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="compressedLength" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *       &lt;attribute name="unCompressedLength" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompressedPayload", propOrder = {
    "value"
})
public class CompressedPayload {

    // The compressed data is carried as the element's text. This class does not encode, decode or
    // check it.
    @XmlValue
    protected String value;
    // Adapter1 converts between the attribute text and BigInteger. When the attribute is absent,
    // the field stays null.
    @XmlAttribute(name = "compressedLength")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger compressedLength;
    // Nothing here ties the two lengths to each other or to the text in value. For example, a
    // value of 40 characters can be sent with compressedLength 10 unchanged.
    @XmlAttribute(name = "unCompressedLength")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger unCompressedLength;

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
     * Gets the value of the compressedLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCompressedLength() {
        return compressedLength;
    }

    /**
     * Sets the value of the compressedLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCompressedLength(BigInteger value) {
        // Any BigInteger is accepted, including negative ones. Only schema validation applies the
        // NonNegativeInteger rule.
        this.compressedLength = value;
    }

    /**
     * Gets the value of the unCompressedLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUnCompressedLength() {
        return unCompressedLength;
    }

    /**
     * Sets the value of the unCompressedLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUnCompressedLength(BigInteger value) {
        // Any BigInteger is accepted, including negative ones. Only schema validation applies the
        // NonNegativeInteger rule.
        this.unCompressedLength = value;
    }

}
