package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for HCAA_SDO_Attributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HCAA_SDO_Attributes">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="sDO_RqstOp" use="required" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}StructuredDataRequestOperations_enum" />
 *       &lt;attribute name="sDO_RqstOpCorelID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sDO_RspOpCorelID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sDO_ScrollPacketSize" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sDO_OverrideBillingDuringTest" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAA_SDO_Attributes", propOrder = {
    "value"
})
public class HCAASDOAttributes {

    // The element's text is carried next to the attributes. A class with @XmlValue cannot also
    // have child elements.
    @XmlValue
    protected String value;
    // sDO_RqstOp is required by the schema. JAXB does not stop a null from being marshalled; the
    // attribute is then left out and schema validation would reject the document.
    @XmlAttribute(name = "sDO_RqstOp", required = true)
    protected StructuredDataRequestOperationsEnum sdoRqstOp;
    // The XML attribute names start with lower-case "sDO_", while the Java fields start with
    // "sdo". Only the name given in @XmlAttribute has to match incoming XML.
    @XmlAttribute(name = "sDO_RqstOpCorelID")
    protected String sdoRqstOpCorelID;
    // Both CorelID attributes are free-text strings. Nothing in this class links the request value
    // to the response value.
    @XmlAttribute(name = "sDO_RspOpCorelID")
    protected String sdoRspOpCorelID;
    // The scroll packet size is held as a string, not a number. No numeric parsing or range check
    // happens here, so "abc" or "-1" is kept as given.
    @XmlAttribute(name = "sDO_ScrollPacketSize")
    protected String sdoScrollPacketSize;
    // This is also a plain string. Any meaning of its values is decided outside this class.
    @XmlAttribute(name = "sDO_OverrideBillingDuringTest")
    protected String sdoOverrideBillingDuringTest;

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
     * Gets the value of the sdoRqstOp property.
     * 
     * @return
     *     possible object is
     *     {@link StructuredDataRequestOperationsEnum }
     *     
     */
    public StructuredDataRequestOperationsEnum getSDORqstOp() {
        // Null when the required attribute was missing from the input.
        return sdoRqstOp;
    }

    /**
     * Sets the value of the sdoRqstOp property.
     * 
     * @param value
     *     allowed object is
     *     {@link StructuredDataRequestOperationsEnum }
     *     
     */
    public void setSDORqstOp(StructuredDataRequestOperationsEnum value) {
        // Passing null leaves sDO_RqstOp out of the output, even though the schema requires it.
        this.sdoRqstOp = value;
    }

    /**
     * Gets the value of the sdoRqstOpCorelID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSDORqstOpCorelID() {
        return sdoRqstOpCorelID;
    }

    /**
     * Sets the value of the sdoRqstOpCorelID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSDORqstOpCorelID(String value) {
        this.sdoRqstOpCorelID = value;
    }

    /**
     * Gets the value of the sdoRspOpCorelID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSDORspOpCorelID() {
        return sdoRspOpCorelID;
    }

    /**
     * Sets the value of the sdoRspOpCorelID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSDORspOpCorelID(String value) {
        this.sdoRspOpCorelID = value;
    }

    /**
     * Gets the value of the sdoScrollPacketSize property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSDOScrollPacketSize() {
        return sdoScrollPacketSize;
    }

    /**
     * Sets the value of the sdoScrollPacketSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSDOScrollPacketSize(String value) {
        this.sdoScrollPacketSize = value;
    }

    /**
     * Gets the value of the sdoOverrideBillingDuringTest property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSDOOverrideBillingDuringTest() {
        return sdoOverrideBillingDuringTest;
    }

    /**
     * Sets the value of the sdoOverrideBillingDuringTest property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSDOOverrideBillingDuringTest(String value) {
        this.sdoOverrideBillingDuringTest = value;
    }

}
