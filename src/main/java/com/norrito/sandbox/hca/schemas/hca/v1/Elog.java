package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for Elog complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Elog">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.norrito.com/sandbox/hca/schemas/HCA/v1>ELogging_enum">
 *       &lt;attribute name="logPath" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Elog", propOrder = {
    "value"
})
public class Elog {

    // The logging level is written as the element's text. The class can hold attributes next to it
    // but no child elements.
    @XmlValue
    protected ELoggingEnum value;
    // logPath is an optional free-text attribute. Nothing here checks that it names a real path.
    @XmlAttribute(name = "logPath")
    protected String logPath;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link ELoggingEnum }
     *     
     */
    public ELoggingEnum getValue() {
        // Null when the element had no text that matched an ELoggingEnum value.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link ELoggingEnum }
     *     
     */
    public void setValue(ELoggingEnum value) {
        this.value = value;
    }

    /**
     * Gets the value of the logPath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLogPath() {
        return logPath;
    }

    /**
     * Sets the value of the logPath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLogPath(String value) {
        // Passing null leaves logPath out of the marshalled XML.
        this.logPath = value;
    }

}
