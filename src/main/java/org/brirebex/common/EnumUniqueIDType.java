package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * to be used to identify types of reservations, references and other unique identifiers.
 * 
 * <p>
 * Java class for Enum_UniqueID_Type.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;complexType name="Enum_UniqueID_Type"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common&gt;Enum_UniqueID_Type_Base"&gt;
 *       &lt;attribute name="extension" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_UniqueID_Type", propOrder = {
    "value"
})
public class EnumUniqueIDType {

    // Field access lets JAXB set this directly, bypassing setValue. propOrder names this property
    // "value", so renaming the field without updating propOrder breaks JAXB context creation.
    @XmlValue
    protected EnumUniqueIDTypeBase value;
    // An independent free-form string with no check against value. Both fields can be null, and
    // null means the attribute is absent.
    @XmlAttribute(name = "extension")
    protected String extension;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link EnumUniqueIDTypeBase }
     *     
     */
    public EnumUniqueIDTypeBase getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumUniqueIDTypeBase }
     *     
     */
    public void setValue(EnumUniqueIDTypeBase value) {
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

}
