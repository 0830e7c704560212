package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for HCAA_STHSTM_TestHarnessTestMsg complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HCAA_STHSTM_TestHarnessTestMsg">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCAA_STM_Data" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAA_STM_Data" minOccurs="0"/>
 *         &lt;element name="HCAASTM_LOB" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAASTM_LOB" minOccurs="0"/>
 *         &lt;element name="ExtensionPoint" type="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAA_STHSTM_TestHarnessTestMsg", propOrder = {
    "hcaastmData",
    "hcaastmlob",
    "extensionPoint"
})
public class HCAASTHSTMTestHarnessTestMsg {

    // All three children are optional. propOrder fixes the output order as HCAA_STM_Data,
    // HCAASTM_LOB, ExtensionPoint.
    @XmlElement(name = "HCAA_STM_Data")
    protected HCAASTMData hcaastmData;
    // The XML names differ in underscores: HCAA_STM_Data has them and HCAASTM_LOB joins the
    // prefix. The element name strings must stay exactly as written.
    @XmlElement(name = "HCAASTM_LOB")
    protected HCAASTMLOB hcaastmlob;
    // This element lives in the OpenTravel common namespace, not this package's namespace. It must
    // keep that namespace to match incoming documents.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaastmData property.
     * 
     * @return
     *     possible object is
     *     {@link HCAASTMData }
     *     
     */
    public HCAASTMData getHCAASTMData() {
        // Null when HCAA_STM_Data was absent.
        return hcaastmData;
    }

    /**
     * Sets the value of the hcaastmData property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAASTMData }
     *     
     */
    public void setHCAASTMData(HCAASTMData value) {
        this.hcaastmData = value;
    }

    /**
     * Gets the value of the hcaastmlob property.
     * 
     * @return
     *     possible object is
     *     {@link HCAASTMLOB }
     *     
     */
    public HCAASTMLOB getHCAASTMLOB() {
        // Null when HCAASTM_LOB was absent.
        return hcaastmlob;
    }

    /**
     * Sets the value of the hcaastmlob property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAASTMLOB }
     *     
     */
    public void setHCAASTMLOB(HCAASTMLOB value) {
        // Passing null leaves HCAASTM_LOB out of the marshalled XML.
        this.hcaastmlob = value;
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

}
