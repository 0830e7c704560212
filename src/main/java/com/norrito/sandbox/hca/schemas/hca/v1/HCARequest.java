package com.norrito.sandbox.hca.schemas.hca.v1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.brirebex.otm.common.v0.ExtensionPoint;
import org.w3._2001.xmlschema.Adapter1;

/**
 * <p>Java class for HCARequest complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCARequest", propOrder = {
    "sysMgmtRQ",
    "hcaaData",
    "extensionPoint"
})
public class HCARequest {

    // Elements are emitted in propOrder: SysMgmt_RQ, then HCAA_Data, then ExtensionPoint. Both
    // data elements are optional and may be null.
    @XmlElement(name = "SysMgmt_RQ")
    protected SysMgmtRQ sysMgmtRQ;
    @XmlElement(name = "HCAA_Data")
    protected HCAAData hcaaData;
    // Unlike the other children, this element belongs to the OpenTravel common namespace.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // retryCnt is required on requests, unlike the optional retryCnt on HCAResponse. Setting null
    // drops the attribute, and the request then fails the schema. The value is converted through
    // Adapter1 into a BigInteger.
    @XmlAttribute(name = "retryCnt", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected BigInteger retryCnt;

    /**
     * Gets the value of the sysMgmtRQ property.
     * 
     * @return
     *     possible object is
     *     {@link SysMgmtRQ }
     *     
     */
    public SysMgmtRQ getSysMgmtRQ() {
        return sysMgmtRQ;
    }

    /**
     * Sets the value of the sysMgmtRQ property.
     * 
     * @param value
     *     allowed object is
     *     {@link SysMgmtRQ }
     *     
     */
    public void setSysMgmtRQ(SysMgmtRQ value) {
        this.sysMgmtRQ = value;
    }

    /**
     * Gets the value of the hcaaData property.
     * 
     * @return
     *     possible object is
     *     {@link HCAAData }
     *     
     */
    public HCAAData getHCAAData() {
        return hcaaData;
    }

    /**
     * Sets the value of the hcaaData property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAAData }
     *     
     */
    public void setHCAAData(HCAAData value) {
        this.hcaaData = value;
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
     * Gets the value of the retryCnt property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getRetryCnt() {
        // This is null when the object was built in code without a call to setRetryCnt.
        return retryCnt;
    }

    /**
     * Sets the value of the retryCnt property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setRetryCnt(BigInteger value) {
        this.retryCnt = value;
    }

}
