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
 * Carries the same element and attributes as BaseRsp but extends BasePayload directly, so it is
 * not a BaseRsp.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseNotif", propOrder = {
    "responseMessage"
})
public class BaseNotif
    extends BasePayload {

    // The explicit namespace is needed; under this package's qualified default the element would
    // otherwise land in the uapi/message namespace.
    @XmlElement(name = "ResponseMessage", namespace = "http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0")
    protected List<ResponseMessage> responseMessage;
    // Attributes are not listed in propOrder because XML attribute order carries no meaning.
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    @XmlAttribute(name = "TransactionId")
    protected String transactionId;
    // Null leaves the ResponseTime attribute out; there is no default.
    @XmlAttribute(name = "ResponseTime")
    protected Integer responseTime;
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
        // The getter never returns null; the list is created on first access.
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
