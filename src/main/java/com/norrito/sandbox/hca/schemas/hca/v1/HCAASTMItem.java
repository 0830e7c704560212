package com.norrito.sandbox.hca.schemas.hca.v1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.w3._2001.xmlschema.Adapter1;

/**
 * <p>Java class for HCAASTMItem complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAASTMItem", propOrder = {
    "value"
})
public class HCAASTMItem {

    // The element's text content. Because it is bound with XmlValue, every other field of this
    // type must stay an attribute, so a child element cannot be added here.
    @XmlValue
    protected String value;
    // The schema requires this attribute, but nothing checks it on set. A null value is left out
    // of the marshalled XML. The value is converted through Adapter1.
    @XmlAttribute(name = "itemNumber", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected BigInteger itemNumber;
    @XmlAttribute(name = "itemData", required = true)
    protected String itemData;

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
     * Gets the value of the itemNumber property.
     * 
     */
    public BigInteger getItemNumber() {
        return itemNumber;
    }

    /**
     * Sets the value of the itemNumber property.
     * 
     */
    public void setItemNumber(BigInteger value) {
        this.itemNumber = value;
    }

    /**
     * Gets the value of the itemData property.
     * 
     */
    public String getItemData() {
        return itemData;
    }

    /**
     * Sets the value of the itemData property.
     * 
     */
    public void setItemData(String value) {
        this.itemData = value;
    }

}
