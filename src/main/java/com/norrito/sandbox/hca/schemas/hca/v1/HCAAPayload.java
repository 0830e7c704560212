package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for HCAA_Payload complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HCAA_Payload">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCAADIR" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HCAAKLR" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HCAATerm" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HCAAPrint" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HCAA_STHSTM_TestHarnessTestMsg" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAA_STHSTM_TestHarnessTestMsg" minOccurs="0"/>
 *         &lt;element name="HCAAEVENT" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="HCAAError" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAError" minOccurs="0"/>
 *         &lt;element name="HCAANWB" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "HCAA_Payload", propOrder = {
    "hcaadir",
    "hcaaklr",
    "hcaaTerm",
    "hcaaPrint",
    "hcaasthstmTestHarnessTestMsg",
    "hcaaevent",
    "hcaaError",
    "hcaanwb",
    "extensionPoint"
})
public class HCAAPayload {

    // Every child of this payload is optional. A null field is left out of the XML. An empty
    // string is still written, as an empty element.
    @XmlElement(name = "HCAADIR")
    protected String hcaadir;
    // Element names must match the XML exactly, including case. HCAAKLR, HCAATerm and HCAAPrint
    // use different capitalisation.
    @XmlElement(name = "HCAAKLR")
    protected String hcaaklr;
    // This class lets several payload children be set at once. No rule here makes them exclusive.
    @XmlElement(name = "HCAATerm")
    protected String hcaaTerm;
    @XmlElement(name = "HCAAPrint")
    protected String hcaaPrint;
    // This is the only nested test-message structure in the payload. All the other children except
    // HCAAError and ExtensionPoint are plain strings.
    @XmlElement(name = "HCAA_STHSTM_TestHarnessTestMsg")
    protected HCAASTHSTMTestHarnessTestMsg hcaasthstmTestHarnessTestMsg;
    // propOrder, not field order, sets the output order. Moving this field does not move
    // HCAAEVENT; changing propOrder does.
    @XmlElement(name = "HCAAEVENT")
    protected String hcaaevent;
    // The XML element is HCAAError but its type is HCAError. Keep the element name when renaming
    // the type.
    @XmlElement(name = "HCAAError")
    protected HCAError hcaaError;
    // This is the last payload child in propOrder, just before ExtensionPoint.
    @XmlElement(name = "HCAANWB")
    protected String hcaanwb;
    // This element lives in the OpenTravel common namespace, not this package's namespace. It must
    // keep that namespace to match incoming documents.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaadir property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAADIR() {
        // Null when HCAADIR was absent from the XML.
        return hcaadir;
    }

    /**
     * Sets the value of the hcaadir property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAADIR(String value) {
        this.hcaadir = value;
    }

    /**
     * Gets the value of the hcaaklr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAAKLR() {
        return hcaaklr;
    }

    /**
     * Sets the value of the hcaaklr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAAKLR(String value) {
        this.hcaaklr = value;
    }

    /**
     * Gets the value of the hcaaTerm property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAATerm() {
        return hcaaTerm;
    }

    /**
     * Sets the value of the hcaaTerm property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAATerm(String value) {
        this.hcaaTerm = value;
    }

    /**
     * Gets the value of the hcaaPrint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAAPrint() {
        return hcaaPrint;
    }

    /**
     * Sets the value of the hcaaPrint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAAPrint(String value) {
        this.hcaaPrint = value;
    }

    /**
     * Gets the value of the hcaasthstmTestHarnessTestMsg property.
     * 
     * @return
     *     possible object is
     *     {@link HCAASTHSTMTestHarnessTestMsg }
     *     
     */
    public HCAASTHSTMTestHarnessTestMsg getHCAASTHSTMTestHarnessTestMsg() {
        // Null when the test-harness message was absent.
        return hcaasthstmTestHarnessTestMsg;
    }

    /**
     * Sets the value of the hcaasthstmTestHarnessTestMsg property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAASTHSTMTestHarnessTestMsg }
     *     
     */
    public void setHCAASTHSTMTestHarnessTestMsg(HCAASTHSTMTestHarnessTestMsg value) {
        this.hcaasthstmTestHarnessTestMsg = value;
    }

    /**
     * Gets the value of the hcaaevent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAAEVENT() {
        return hcaaevent;
    }

    /**
     * Sets the value of the hcaaevent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAAEVENT(String value) {
        this.hcaaevent = value;
    }

    /**
     * Gets the value of the hcaaError property.
     * 
     * @return
     *     possible object is
     *     {@link HCAError }
     *     
     */
    public HCAError getHCAAError() {
        // Null when no HCAAError element was present.
        return hcaaError;
    }

    /**
     * Sets the value of the hcaaError property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAError }
     *     
     */
    public void setHCAAError(HCAError value) {
        this.hcaaError = value;
    }

    /**
     * Gets the value of the hcaanwb property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCAANWB() {
        return hcaanwb;
    }

    /**
     * Sets the value of the hcaanwb property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCAANWB(String value) {
        this.hcaanwb = value;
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
