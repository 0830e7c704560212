package com.norrito.otm.builtins.tp.message;

import com.norrito.otm.builtins.tp.msgcommon.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * 
 *             Base abstract type for notification messages
 *         
 * 
 * <p>Java class for BaseNotif complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BaseNotif">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/tp/message/v1_0_0}BasePayload">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0}ResponseMessage" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="TraceId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ResponseTime" type="{http://www.w3.org/2001/XMLSchema}duration" />
 *       &lt;attribute name="StartTimeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="EndTimeStamp" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseNotif", propOrder = {
    "responseMessage"
})
public abstract class BaseNotif
    extends BasePayload
{

    // With field access, JAXB reads and writes this list directly, not through the getter. The
    // element belongs to the msgcommon namespace, not the package default.
    @XmlElement(name = "ResponseMessage", namespace = "http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0")
    protected List<ResponseMessage> responseMessage;
    // anySimpleType is mapped to a plain String. The setter does not check the content.
    @XmlAttribute(name = "TransactionId")
    @XmlSchemaType(name = "anySimpleType")
    protected String transactionId;
    // TraceId is an optional string kept apart from TransactionId.
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    // Written as an xsd:duration attribute. A null value leaves the attribute out.
    @XmlAttribute(name = "ResponseTime")
    protected Period responseTime;
    // The start and end stamps are set independently; nothing here keeps the end after the start.
    @XmlAttribute(name = "StartTimeStamp")
    @XmlSchemaType(name = "dateTime")
    protected DateTime startTimeStamp;
    // These fields repeat those of BaseResponse. The two types share only BasePayload, so a change
    // to one is not seen by the other.
    @XmlAttribute(name = "EndTimeStamp")
    @XmlSchemaType(name = "dateTime")
    protected DateTime endTimeStamp;

    /**
     * Gets the value of the responseMessage property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the responseMessage property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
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
        // The list is created on first access, so this getter never returns null. An empty list
        // writes no ResponseMessage elements, which minOccurs 0 allows.
        if (responseMessage == null) {
            responseMessage = new ArrayList<ResponseMessage>();
        }
        return this.responseMessage;
    }

    /**
     * Unique identifier for a given transaction. This can be passed into request messages to uniquely identify a particular request.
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

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String value) {
        this.traceId = value;
    }

    /**
     * Elapsed time a request took to be processed, as measured between the outbound message to the provider and the inbound message response.
     * 
     * @return
     *     possible object is
     *     {@link Period }
     *     
     */
    public Period getResponseTime() {
        return responseTime;
    }

    /**
     * Sets the value of the responseTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link Period }
     *     
     */
    public void setResponseTime(Period value) {
        this.responseTime = value;
    }

    /**
     * Time stamp generated upon message reception of when processing starts.
     * 
     * @return
     *     possible object is
     *     {@link DateTime }
     *     
     */
    public DateTime getStartTimeStamp() {
        return startTimeStamp;
    }

    /**
     * Sets the value of the startTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTime }
     *     
     */
    public void setStartTimeStamp(DateTime value) {
        this.startTimeStamp = value;
    }

    /**
     * Time stamp generated prior to sending the response which contains when processing completed.
     * 
     * @return
     *     possible object is
     *     {@link DateTime }
     *     
     */
    public DateTime getEndTimeStamp() {
        return endTimeStamp;
    }

    /**
     * Sets the value of the endTimeStamp property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTime }
     *     
     */
    public void setEndTimeStamp(DateTime value) {
        this.endTimeStamp = value;
    }

}
