package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Transaction", propOrder = {
    "value"
})
public class Transaction {

    // Text content of the element. Only attributes may accompany it.
    @XmlValue
    protected String value;
    // An opaque string here. Null omits the attribute.
    @XmlAttribute(name = "correlationID")
    protected String correlationID;
    // Nullable so the attribute can be left out. The setter does not enforce the positiveInteger
    // mapping: zero and negative numbers are accepted and written as given, and null omits the
    // attribute.
    @XmlAttribute(name = "sequenceNumber")
    @XmlSchemaType(name = "positiveInteger")
    protected Integer sequenceNumber;
    // Serialized through the enum's XML value mapping, so only its declared values round-trip.
    // Null omits the attribute.
    @XmlAttribute(name = "status")
    protected EnumTransactionStatus status;
    // Primitive, so it is always written, false by default. An input without the attribute reads
    // the same as an explicit false.
    @XmlAttribute(name = "retransmissionInd")
    protected boolean retransmissionInd;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the correlationID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCorrelationID() {
        return correlationID;
    }

    /**
     * Sets the value of the correlationID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCorrelationID(String value) {
        this.correlationID = value;
    }

    /**
     * Gets the value of the sequenceNumber property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Sets the value of the sequenceNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setSequenceNumber(Integer value) {
        this.sequenceNumber = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link EnumTransactionStatus }
     *     
     */
    public EnumTransactionStatus getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumTransactionStatus }
     *     
     */
    public void setStatus(EnumTransactionStatus value) {
        this.status = value;
    }

    /**
     * Gets the value of the retransmissionInd property.
     * 
     */
    public boolean isRetransmissionInd() {
        return retransmissionInd;
    }

    /**
     * Sets the value of the retransmissionInd property.
     * 
     */
    public void setRetransmissionInd(boolean value) {
        this.retransmissionInd = value;
    }

}
