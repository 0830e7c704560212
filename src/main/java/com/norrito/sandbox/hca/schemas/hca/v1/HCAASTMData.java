package com.norrito.sandbox.hca.schemas.hca.v1;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.brirebex.otm.common.v0.ExtensionPoint;
import org.w3._2001.xmlschema.Adapter1;

/**
 * <p>Java class for HCAA_STM_Data complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HCAA_STM_Data">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCAASTMItem" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAASTMItem" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ExtensionPoint" type="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="nm" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="repeatItemLength" use="required" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *       &lt;attribute name="itemCnt" use="required" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *       &lt;attribute name="desiredResponseLength" use="required" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *       &lt;attribute name="desiredRequestLength" use="required" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}NonNegativeInteger" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAA_STM_Data", propOrder = {
    "hcaastmItem",
    "extensionPoint"
})
public class HCAASTMData {

    // The item list is optional and unbounded. There is no setter; callers change the list
    // returned by getHCAASTMItem.
    @XmlElement(name = "HCAASTMItem")
    protected List<HCAASTMItem> hcaastmItem;
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // nm is required by the schema, but a null is not rejected here. The attribute is simply left
    // out on output.
    @XmlAttribute(name = "nm", required = true)
    protected String nm;
    // All four numeric attributes are required and typed NonNegativeInteger in the schema. As
    // BigInteger fields they still accept null and negative values.
    @XmlAttribute(name = "repeatItemLength", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger repeatItemLength;
    // itemCnt is not kept in step with the item list. For example, with 3 items in the list and
    // itemCnt set to 5, both are written as they stand.
    @XmlAttribute(name = "itemCnt", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger itemCnt;
    // Nothing here checks the desired lengths against repeatItemLength or the item count. Any
    // combination is marshalled unchanged.
    @XmlAttribute(name = "desiredResponseLength", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger desiredResponseLength;
    @XmlAttribute(name = "desiredRequestLength", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger desiredRequestLength;

    /**
     * Gets the value of the hcaastmItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the hcaastmItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getHCAASTMItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HCAASTMItem }
     * 
     * 
     */
    public List<HCAASTMItem> getHCAASTMItem() {
        // The list is created on first call, so callers always get a non-null list. Every call
        // returns that same live instance.
        if (hcaastmItem == null) {
            hcaastmItem = new ArrayList<HCAASTMItem>();
        }
        // Items added to this list are marshalled in insertion order. itemCnt is not updated when
        // they are.
        return this.hcaastmItem;
    }

    /**
     * Gets the value of the extensionPoint property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtensionPoint() {
        return extensionPoint;
    }

    /**
     * Sets the value of the extensionPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtensionPoint(ExtensionPoint value) {
        this.extensionPoint = value;
    }

    /**
     * Gets the value of the nm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNm() {
        return nm;
    }

    /**
     * Sets the value of the nm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNm(String value) {
        this.nm = value;
    }

    /**
     * Gets the value of the repeatItemLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRepeatItemLength() {
        return repeatItemLength;
    }

    /**
     * Sets the value of the repeatItemLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRepeatItemLength(BigInteger value) {
        // Any BigInteger is accepted, including negative ones. Only schema validation applies the
        // NonNegativeInteger rule.
        this.repeatItemLength = value;
    }

    /**
     * Gets the value of the itemCnt property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getItemCnt() {
        return itemCnt;
    }

    /**
     * Sets the value of the itemCnt property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setItemCnt(BigInteger value) {
        // Setting itemCnt does not resize the item list, and changing the list does not change
        // this value.
        this.itemCnt = value;
    }

    /**
     * Gets the value of the desiredResponseLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDesiredResponseLength() {
        return desiredResponseLength;
    }

    /**
     * Sets the value of the desiredResponseLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDesiredResponseLength(BigInteger value) {
        this.desiredResponseLength = value;
    }

    /**
     * Gets the value of the desiredRequestLength property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDesiredRequestLength() {
        return desiredRequestLength;
    }

    /**
     * Sets the value of the desiredRequestLength property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDesiredRequestLength(BigInteger value) {
        this.desiredRequestLength = value;
    }

}
