package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for HCAA_Data complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HCAA_Data">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCAA_SessProps" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAA_SessProps" minOccurs="0"/>
 *         &lt;element name="HCAA_Payload" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAA_Payload" minOccurs="0"/>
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
@XmlType(name = "HCAA_Data", propOrder = {
    "hcaaSessProps",
    "hcaaPayload",
    "extensionPoint"
})
public class HCAAData {

    // All three children are optional. propOrder fixes the output order as HCAA_SessProps,
    // HCAA_Payload, ExtensionPoint.
    @XmlElement(name = "HCAA_SessProps")
    protected HCAASessProps hcaaSessProps;
    // Nothing here requires HCAA_SessProps or HCAA_Payload to be present; either or both may be
    // null.
    @XmlElement(name = "HCAA_Payload")
    protected HCAAPayload hcaaPayload;
    // This element lives in the OpenTravel common namespace, not this package's namespace. It must
    // keep that namespace to match incoming documents.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaaSessProps property.
     * 
     * @return
     *     possible object is
     *     {@link HCAASessProps }
     *     
     */
    public HCAASessProps getHCAASessProps() {
        // Null when HCAA_SessProps was absent.
        return hcaaSessProps;
    }

    /**
     * Sets the value of the hcaaSessProps property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAASessProps }
     *     
     */
    public void setHCAASessProps(HCAASessProps value) {
        this.hcaaSessProps = value;
    }

    /**
     * Gets the value of the hcaaPayload property.
     * 
     * @return
     *     possible object is
     *     {@link HCAAPayload }
     *     
     */
    public HCAAPayload getHCAAPayload() {
        // Null when HCAA_Payload was absent.
        return hcaaPayload;
    }

    /**
     * Sets the value of the hcaaPayload property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAAPayload }
     *     
     */
    public void setHCAAPayload(HCAAPayload value) {
        // Passing null leaves HCAA_Payload out of the marshalled XML.
        this.hcaaPayload = value;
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
