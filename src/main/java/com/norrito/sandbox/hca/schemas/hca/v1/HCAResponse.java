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
 * <p>Java class for HCAResponse complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAResponse", propOrder = {
    "hcaRsnTxt",
    "sysMgmtRS",
    "hcaaData",
    "extensionPoint"
})
public class HCAResponse {

    // Per propOrder, HCARsnTxt is written first, ahead of SysMgmt_RS and HCAA_Data. Reordering
    // propOrder changes the element sequence in the output.
    @XmlElement(name = "HCARsnTxt")
    protected String hcaRsnTxt;
    @XmlElement(name = "SysMgmt_RS")
    protected SysMgmtRS sysMgmtRS;
    // HCARequest uses the same HCAAData type, so request and response data share one binding.
    @XmlElement(name = "HCAA_Data")
    protected HCAAData hcaaData;
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // Here retryCnt is optional, unlike on HCARequest, so callers must handle null before
    // comparing or incrementing it. The value is converted through Adapter1.
    @XmlAttribute(name = "retryCnt")
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected BigInteger retryCnt;

    /**
     * Gets the value of the hcaRsnTxt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCARsnTxt() {
        // This is null when the response carries no HCARsnTxt element.
        return hcaRsnTxt;
    }

    /**
     * Sets the value of the hcaRsnTxt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCARsnTxt(String value) {
        this.hcaRsnTxt = value;
    }

    /**
     * Gets the value of the sysMgmtRS property.
     * 
     * @return
     *     possible object is
     *     {@link SysMgmtRS }
     *     
     */
    public SysMgmtRS getSysMgmtRS() {
        return sysMgmtRS;
    }

    /**
     * Sets the value of the sysMgmtRS property.
     * 
     * @param value
     *     allowed object is
     *     {@link SysMgmtRS }
     *     
     */
    public void setSysMgmtRS(SysMgmtRS value) {
        this.sysMgmtRS = value;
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
        // BigInteger is immutable, so an incremented count must be stored back through
        // setRetryCnt.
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
