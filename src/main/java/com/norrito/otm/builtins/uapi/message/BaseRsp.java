package com.norrito.otm.builtins.uapi.message;

import com.norrito.otm.builtins.tp.msgcommon.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  <p>Java class for BaseRsp complex type.
 *  <p/>
 *  The following schema fragment specifies the expected content contained within this class.
 *  <p/>
 *  <pre>
 *  &lt;complexType name="BaseRsp">
 *    &lt;complexContent>
 *      &lt;extension base="{http://www.norrito.com/otm/builtins/uapi/message/v1_0_0}BasePayload">
 *        &lt;sequence>
 *          &lt;element ref="{http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0}ResponseMessage" maxOccurs="unbounded" minOccurs="0"/>
 *        &lt;/sequence>
 *        &lt;attribute name="TraceId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *        &lt;attribute name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *        &lt;attribute name="ResponseTime" type="{http://www.w3.org/2001/XMLSchema}int" />
 *        &lt;attribute name="CommandHistory" type="{http://www.w3.org/2001/XMLSchema}string" />
 *      &lt;/extension>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 *  </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseRsp", propOrder = {
    "responseMessage"
})
public abstract class BaseRsp
    extends BasePayload
{

    // The explicit namespace keeps ResponseMessage out of this package's default namespace; the
    // bound class is the msgcommon one with an Integer Code.
    @XmlElement(name = "ResponseMessage", namespace = "http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0")
    protected List<ResponseMessage> responseMessage;
    // TraceId and TransactionId are free-form strings; no format is checked here.
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    @XmlAttribute(name = "TransactionId")
    protected String transactionId;
    // The schema type is xs:int, so the value fits an Integer; null omits the attribute.
    @XmlAttribute(name = "ResponseTime")
    protected Integer responseTime;
    // Null leaves CommandHistory out of the output.
    @XmlAttribute(name = "CommandHistory")
    protected String commandHistory;

    /**
     * Gets the value of the responseMessage property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the responseMessage property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResponseMessage().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link ResponseMessage }
     */
    public List<ResponseMessage> getResponseMessage() {
        // Lazy creation guarantees a non-null list; an empty list and a null one both write no
        // ResponseMessage elements.
        if (responseMessage == null) {
            responseMessage = new ArrayList<>();
        }
        return this.responseMessage;
    }

    /**
     * Gets the value of the traceId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTraceId() {
        return traceId;
    }

    /**
     * Sets the value of the traceId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTraceId(String value) {
        this.traceId = value;
    }

    /**
     * Gets the value of the transactionId property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setTransactionId(String value) {
        this.transactionId = value;
    }

    /**
     * Gets the value of the responseTime property.
     *
     * @return possible object is
     *         {@link Integer }
     */
    public Integer getResponseTime() {
        // The getter passes null through; unboxing it to int throws NullPointerException.
        return responseTime;
    }

    /**
     * Sets the value of the responseTime property.
     *
     * @param value allowed object is
     *              {@link Integer }
     */
    public void setResponseTime(Integer value) {
        this.responseTime = value;
    }

    /**
     * Gets the value of the commandHistory property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getCommandHistory() {
        return commandHistory;
    }

    /**
     * Sets the value of the commandHistory property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setCommandHistory(String value) {
        this.commandHistory = value;
    }

}
