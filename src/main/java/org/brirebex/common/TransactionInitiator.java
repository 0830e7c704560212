package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * ID precedes Type in the output, and subclasses append their own elements after both.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionInitiator", propOrder = {
    "id",
    "type"
})
@XmlSeeAlso({
    // A JAXB context built from this class also learns the subclass. A detail instance held in a
    // field of this type can then be written and read back with its extra elements via xsi:type.
    TransactionInitiatorDetail.class
})
public class TransactionInitiator {

    // required=true marks the element mandatory in the schema only. The setter still accepts null.
    @XmlElement(name = "ID", required = true)
    protected InitiatorID id;
    @XmlElement(name = "Type", required = true)
    protected EnumUniqueIDType type;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link InitiatorID }
     *     
     */
    public InitiatorID getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiatorID }
     *     
     */
    public void setID(InitiatorID value) {
        this.id = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link EnumUniqueIDType }
     *     
     */
    public EnumUniqueIDType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumUniqueIDType }
     *     
     */
    public void setType(EnumUniqueIDType value) {
        this.type = value;
    }

}
