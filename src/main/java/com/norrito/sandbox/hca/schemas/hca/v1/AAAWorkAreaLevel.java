package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 *             This AAA Work Area is contained
 *             within the AAAPayload to allow for either
 *             Pushing additional AAA Work Areas onto the AAA
 *             Work Area Data stack or Popping them from the stack.
 *           
 * 
 * <p>Java class for AAAWorkAreaLevel complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="AAAWorkAreaLevel">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common/v0>WorkArea_enum">
 *       &lt;attribute name="pushPopInd" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AAAWorkAreaLevel", propOrder = {
    "value"
})
public class AAAWorkAreaLevel {

    // The enum is written as the element's text, not as a child element. JAXB allows only
    // attributes next to an @XmlValue field, so no child element can be added to this class.
    @XmlValue
    protected WorkAreaEnum value;
    // The attribute is optional. A null here leaves pushPopInd out of the XML; it is not written
    // as false.
    @XmlAttribute(name = "pushPopInd")
    protected Boolean pushPopInd;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link WorkAreaEnum }
     *     
     */
    public WorkAreaEnum getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkAreaEnum }
     *     
     */
    public void setValue(WorkAreaEnum value) {
        this.value = value;
    }

    /**
     * Gets the value of the pushPopInd property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isPushPopInd() {
        // Returns the Boolean wrapper, which is null when the attribute was absent, so check for
        // null before unboxing it.
        return pushPopInd;
    }

    /**
     * Sets the value of the pushPopInd property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setPushPopInd(Boolean value) {
        this.pushPopInd = value;
    }

}
