package com.norrito.sandbox.hca.schemas.hca.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for HCAA_SessProps complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCAA_SessProps", propOrder = {
    "sthaProperties",
    "sthaSysMgmt",
    "sthaResponse",
    "sdoAttributes",
    "nameValuePair",
    "hcaaVersion",
    "compressedPayload",
    "extensionPoint"
})
public class HCAASessProps {

    // Child elements are written in propOrder sequence, not field order. propOrder lists field
    // names, so renaming a field means updating it too. Every element field is optional and comes
    // back null when absent.
    @XmlElement(name = "STHA_Properties")
    protected STHAProperties sthaProperties;
    @XmlElement(name = "STHA_SysMgmt")
    protected STHASysMgmt sthaSysMgmt;
    @XmlElement(name = "STHA_Response")
    protected STHAResponse sthaResponse;
    @XmlElement(name = "SDO_Attributes")
    protected HCAASDOAttributes sdoAttributes;
    // This element can repeat. It has no setter and is filled only through the live list from
    // getNameValuePair.
    @XmlElement(name = "NameValuePair")
    protected List<NameValuePair> nameValuePair;
    @XmlElement(name = "HCAA_Version")
    protected HCAAVersion hcaaVersion;
    @XmlElement(name = "CompressedPayload")
    protected CompressedPayload compressedPayload;
    // This element is bound in the OpenTravel common namespace, not this package's namespace.
    // Input must use that namespace for it to be read.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // The schema requires hstSvcID and pyldTyp, but nothing here enforces it. A null is omitted on
    // output, and the result no longer matches the schema.
    @XmlAttribute(name = "hstSvcID", required = true)
    protected String hstSvcID;
    // If the input text matches no PayloadTypeEnum constant, the field is left null.
    @XmlAttribute(name = "pyldTyp", required = true)
    protected PayloadTypeEnum pyldTyp;
    // The length is held as a String, so it passes through unparsed and is not checked as a
    // number.
    @XmlAttribute(name = "pyldLngth")
    protected String pyldLngth;
    // This is a boxed Boolean, so null means the attribute was absent, which is distinct from
    // false.
    @XmlAttribute(name = "pCIInd")
    protected Boolean pciInd;

    /**
     * Gets the value of the sthaProperties property.
     * 
     * @return
     *     possible object is
     *     {@link STHAProperties }
     *     
     */
    public STHAProperties getSTHAProperties() {
        return sthaProperties;
    }

    /**
     * Sets the value of the sthaProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link STHAProperties }
     *     
     */
    public void setSTHAProperties(STHAProperties value) {
        this.sthaProperties = value;
    }

    /**
     * Gets the value of the sthaSysMgmt property.
     * 
     * @return
     *     possible object is
     *     {@link STHASysMgmt }
     *     
     */
    public STHASysMgmt getSTHASysMgmt() {
        return sthaSysMgmt;
    }

    /**
     * Sets the value of the sthaSysMgmt property.
     * 
     * @param value
     *     allowed object is
     *     {@link STHASysMgmt }
     *     
     */
    public void setSTHASysMgmt(STHASysMgmt value) {
        this.sthaSysMgmt = value;
    }

    /**
     * Gets the value of the sthaResponse property.
     * 
     * @return
     *     possible object is
     *     {@link STHAResponse }
     *     
     */
    public STHAResponse getSTHAResponse() {
        return sthaResponse;
    }

    /**
     * Sets the value of the sthaResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link STHAResponse }
     *     
     */
    public void setSTHAResponse(STHAResponse value) {
        this.sthaResponse = value;
    }

    /**
     * Gets the value of the sdoAttributes property.
     * 
     * @return
     *     possible object is
     *     {@link HCAASDOAttributes }
     *     
     */
    public HCAASDOAttributes getSDOAttributes() {
        return sdoAttributes;
    }

    /**
     * Sets the value of the sdoAttributes property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAASDOAttributes }
     *     
     */
    public void setSDOAttributes(HCAASDOAttributes value) {
        this.sdoAttributes = value;
    }

    /**
     * Gets the value of the nameValuePair property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nameValuePair property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNameValuePair().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameValuePair }
     * 
     * 
     */
    public List<NameValuePair> getNameValuePair() {
        // The list is created lazily, so this getter never returns null. An empty list marshals no
        // NameValuePair elements.
        if (nameValuePair == null) {
            nameValuePair = new ArrayList<NameValuePair>();
        }
        return this.nameValuePair;
    }

    /**
     * Gets the value of the hcaaVersion property.
     * 
     * @return
     *     possible object is
     *     {@link HCAAVersion }
     *     
     */
    public HCAAVersion getHCAAVersion() {
        return hcaaVersion;
    }

    /**
     * Sets the value of the hcaaVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAAVersion }
     *     
     */
    public void setHCAAVersion(HCAAVersion value) {
        this.hcaaVersion = value;
    }

    /**
     * Gets the value of the compressedPayload property.
     * 
     * @return
     *     possible object is
     *     {@link CompressedPayload }
     *     
     */
    public CompressedPayload getCompressedPayload() {
        return compressedPayload;
    }

    /**
     * Sets the value of the compressedPayload property.
     * 
     * @param value
     *     allowed object is
     *     {@link CompressedPayload }
     *     
     */
    public void setCompressedPayload(CompressedPayload value) {
        this.compressedPayload = value;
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
     * Gets the value of the hstSvcID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHstSvcID() {
        return hstSvcID;
    }

    /**
     * Sets the value of the hstSvcID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHstSvcID(String value) {
        this.hstSvcID = value;
    }

    /**
     * Gets the value of the pyldTyp property.
     * 
     * @return
     *     possible object is
     *     {@link PayloadTypeEnum }
     *     
     */
    public PayloadTypeEnum getPyldTyp() {
        return pyldTyp;
    }

    /**
     * Sets the value of the pyldTyp property.
     * 
     * @param value
     *     allowed object is
     *     {@link PayloadTypeEnum }
     *     
     */
    public void setPyldTyp(PayloadTypeEnum value) {
        this.pyldTyp = value;
    }

    /**
     * Gets the value of the pyldLngth property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPyldLngth() {
        return pyldLngth;
    }

    /**
     * Sets the value of the pyldLngth property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPyldLngth(String value) {
        this.pyldLngth = value;
    }

    /**
     * Gets the value of the pciInd property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPCIInd() {
        // This can return null despite the is-prefix. Unboxing it into a boolean throws
        // NullPointerException when the attribute was absent.
        return pciInd;
    }

    /**
     * Sets the value of the pciInd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPCIInd(Boolean value) {
        // Passing null removes the attribute from the output.
        this.pciInd = value;
    }

}
