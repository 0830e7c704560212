package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An enum text value with two optional free-form string attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetSystem", propOrder = {
    "value"
})
public class TargetSystem {

    // The text content goes through the enum's XML value mapping, so input text must match one of
    // the enum's declared XML values.
    @XmlValue
    protected EnumTargetProcessingSystemBase value;
    // extension and systemName are unchecked strings written as attributes. Null omits them.
    @XmlAttribute(name = "extension")
    protected String extension;
    @XmlAttribute(name = "systemName")
    protected String systemName;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link EnumTargetProcessingSystemBase }
     *     
     */
    public EnumTargetProcessingSystemBase getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumTargetProcessingSystemBase }
     *     
     */
    public void setValue(EnumTargetProcessingSystemBase value) {
        this.value = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtension(String value) {
        this.extension = value;
    }

    /**
     * Gets the value of the systemName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * Sets the value of the systemName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSystemName(String value) {
        this.systemName = value;
    }

}
