package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for Enum_URL_Context.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;complexType name="Enum_URL_Context"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common&gt;Enum_URL_Context_Base"&gt;
 *       &lt;attribute name="extension" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_URL_Context", propOrder = {
    "value"
})
public class EnumURLContext {

    // With field access, JAXB reads and writes these fields directly. Unmarshalling bypasses the
    // setters, so any check added to them will not run there.
    @XmlValue
    protected EnumURLContextBase value;
    // A free-form string that nothing ties to value. Either one can be null on its own, and null
    // means the attribute is absent.
    @XmlAttribute(name = "extension")
    protected String extension;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link EnumURLContextBase }
     *     
     */
    public EnumURLContextBase getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumURLContextBase }
     *     
     */
    public void setValue(EnumURLContextBase value) {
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
