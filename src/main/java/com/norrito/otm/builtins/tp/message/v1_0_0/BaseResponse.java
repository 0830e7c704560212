package com.norrito.otm.builtins.tp.message.v1_0_0;

import com.norrito.otm.builtins.tp.msgcommon.v1_0_0.ResponseMessage;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for BaseResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BaseResponse"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/tp/message/v1_0_0}BasePayload"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0}ResponseMessage" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="TraceId" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="ResponseTime" type="{http://www.w3.org/2001/XMLSchema}duration" /&gt;
 *       &lt;attribute name="StartTimeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" /&gt;
 *       &lt;attribute name="EndTimeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseResponse", propOrder = {
    "responseMessage"
})
@XmlSeeAlso({
	// CommandRS is listed so a context built from BaseResponse knows this concrete subtype.
	// BaseResponse is abstract and cannot be instantiated during unmarshalling.
	CommandRS.class
})
public abstract class BaseResponse
    extends BasePayload
{

    // ResponseMessage lives in the msgcommon namespace, not this package's namespace. Changing it
    // would stop response messages from binding.
    @XmlElement(name = "ResponseMessage", namespace = "http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0")
    protected List<ResponseMessage> responseMessage;
    // TransactionId is an anySimpleType in the schema, held as a String, so any lexical value is
    // kept as text.
    @XmlAttribute(name = "TransactionId")
    @XmlSchemaType(name = "anySimpleType")
    protected String transactionId;
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    // The value stays null when the attribute is absent. Nothing here computes it from the two
    // timestamps.
    @XmlAttribute(name = "ResponseTime")
    protected Duration responseTime;
    // The start and end stamps are independent. No check keeps start before end.
    @XmlAttribute(name = "StartTimeStamp")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar startTimeStamp;
    @XmlAttribute(name = "EndTimeStamp")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar endTimeStamp;

    /**
     * Gets the value of the responseMessage property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the responseMessage property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getResponseMessage().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ResponseMessage }
     * 
     * 
     */
    public List<ResponseMessage> getResponseMessage() {
        // The list is created on first access, so this never returns null. A null list and an
        // empty list both marshal with no ResponseMessage elements.
        if (responseMessage == null) {
            responseMessage = new ArrayList<ResponseMessage>();
        }
        // This is the live list, so changes made by callers are what gets marshalled. There is no
        // setter.
        return this.responseMessage;
    }

    /**
     * Gets the value of the transactionId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * Gets the value of the traceId property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * Sets the value of the traceId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTraceId(String value) {
        this.traceId = value;
    }

    /**
     * Gets the value of the responseTime property.
     * 
     * @return
     *     possible object is
     *     {@link Duration }
     *     
     */
    public Duration getResponseTime() {
        return responseTime;
    }

    /**
     * Sets the value of the responseTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Duration }
     *     
     */
    public void setResponseTime(Duration value) {
        this.responseTime = value;
    }

    /**
     * Gets the value of the startTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getStartTimeStamp() {
        return startTimeStamp;
    }

    /**
     * Sets the value of the startTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setStartTimeStamp(XMLGregorianCalendar value) {
        this.startTimeStamp = value;
    }

    /**
     * Gets the value of the endTimeStamp property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getEndTimeStamp() {
        return endTimeStamp;
    }

    /**
     * Sets the value of the endTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setEndTimeStamp(XMLGregorianCalendar value) {
        this.endTimeStamp = value;
    }

}
