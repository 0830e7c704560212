package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * 
 *             DiagnosticCmd commands that are not in the 
 *             commonly used short form request CMDS area
 *           
 * 
 * <p>Java class for DiagCmdCds complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagCmdCds">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SysRsrcsCnsmd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SysOpsStats" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ExtensionPoint" type="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="timeStamp" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}Timestamp_enum" />
 *       &lt;attribute name="insightToken" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="forceHCAError" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagCmdCds", propOrder = {
    "sysRsrcsCnsmd",
    "sysOpsStats",
    "extensionPoint"
})
public class DiagCmdCds {

    // All three child elements are optional. A null field is left out of the XML. An empty string
    // is still written, as an empty element.
    @XmlElement(name = "SysRsrcsCnsmd")
    protected String sysRsrcsCnsmd;
    // propOrder fixes the output order as SysRsrcsCnsmd, SysOpsStats, ExtensionPoint, whatever
    // order the fields are declared in.
    @XmlElement(name = "SysOpsStats")
    protected String sysOpsStats;
    // This element lives in the OpenTravel common namespace, not this package's namespace. It must
    // keep that namespace to match incoming documents.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // This attribute can hold only TimestampEnum constants. Attribute text that matches no
    // constant cannot be stored in this field.
    @XmlAttribute(name = "timeStamp")
    protected TimestampEnum timeStamp;
    // insightToken is free text. This class puts no rule on its length or format.
    @XmlAttribute(name = "insightToken")
    protected String insightToken;
    // forceHCAError is free text. Any meaning given to its values is decided by whoever reads this
    // object, not here.
    @XmlAttribute(name = "forceHCAError")
    protected String forceHCAError;

    /**
     * Gets the value of the sysRsrcsCnsmd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysRsrcsCnsmd() {
        return sysRsrcsCnsmd;
    }

    /**
     * Sets the value of the sysRsrcsCnsmd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysRsrcsCnsmd(String value) {
        this.sysRsrcsCnsmd = value;
    }

    /**
     * Gets the value of the sysOpsStats property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysOpsStats() {
        return sysOpsStats;
    }

    /**
     * Sets the value of the sysOpsStats property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysOpsStats(String value) {
        this.sysOpsStats = value;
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
     * Gets the value of the timeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link TimestampEnum }
     *     
     */
    public TimestampEnum getTimeStamp() {
        // Null when the timeStamp attribute was absent.
        return timeStamp;
    }

    /**
     * Sets the value of the timeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimestampEnum }
     *     
     */
    public void setTimeStamp(TimestampEnum value) {
        // Passing null leaves timeStamp out of the marshalled XML.
        this.timeStamp = value;
    }

    /**
     * Gets the value of the insightToken property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInsightToken() {
        return insightToken;
    }

    /**
     * Sets the value of the insightToken property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInsightToken(String value) {
        this.insightToken = value;
    }

    /**
     * Gets the value of the forceHCAError property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getForceHCAError() {
        return forceHCAError;
    }

    /**
     * Sets the value of the forceHCAError property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setForceHCAError(String value) {
        this.forceHCAError = value;
    }

}
