package com.norrito.otm.builtins.tp.message.v1_0_0;

import com.norrito.otm.builtins.tp.msgcommon.v1_0_0.LoggingLevel;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BaseRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BaseRequest"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/tp/message/v1_0_0}BasePayload"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="OverridePCC" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}UniversalRecordProviderCode" /&gt;
 *                 &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}PseudoCityCode" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="TicketAgency" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}UniversalRecordProviderCode" /&gt;
 *                 &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}PseudoCityCode" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="TraceId" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="AuthorizedBy" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="OverrideLogging" type="{http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0}LoggingLevel" /&gt;
 *       &lt;attribute name="ReturnSoapFault" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseRequest", propOrder = {
    "overridePCC",
    "ticketAgency"
})
@XmlSeeAlso({
    // CommandRQ is listed so a context built from BaseRequest knows this concrete subtype.
    // BaseRequest is abstract and cannot be instantiated during unmarshalling.
    CommandRQ.class
})
public abstract class BaseRequest
    extends BasePayload
{

    // propOrder fixes OverridePCC before TicketAgency in the output. Both are optional and stay
    // null when absent. No namespace is given here, so package-info places both in this package's
    // namespace.
    @XmlElement(name = "OverridePCC")
    protected BaseRequest.OverridePCC overridePCC;
    // TicketAgency has the same two attributes as OverridePCC, but it is a separate class. A value
    // of one cannot be assigned to the other and must be copied field by field.
    @XmlElement(name = "TicketAgency")
    protected BaseRequest.TicketAgency ticketAgency;
    // TransactionId is an anySimpleType in the schema, held as plain text, like the copies in
    // BaseResponse and BaseNotif.
    @XmlAttribute(name = "TransactionId")
    @XmlSchemaType(name = "anySimpleType")
    protected String transactionId;
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    @XmlAttribute(name = "AuthorizedBy")
    protected String authorizedBy;
    // The value stays null when the attribute is absent. This class applies no default level.
    @XmlAttribute(name = "OverrideLogging")
    protected LoggingLevel overrideLogging;
    // A Boolean rather than boolean, so an absent attribute (null) can be told apart from an
    // explicit false.
    @XmlAttribute(name = "ReturnSoapFault")
    protected Boolean returnSoapFault;

    /**
     * Gets the value of the overridePCC property.
     * 
     * @return
     *     possible object is
     *     {@link BaseRequest.OverridePCC }
     *     
     */
    public BaseRequest.OverridePCC getOverridePCC() {
        return overridePCC;
    }

    /**
     * Sets the value of the overridePCC property.
     * 
     * @param value
     *     allowed object is
     *     {@link BaseRequest.OverridePCC }
     *     
     */
    public void setOverridePCC(BaseRequest.OverridePCC value) {
        this.overridePCC = value;
    }

    /**
     * Gets the value of the ticketAgency property.
     * 
     * @return
     *     possible object is
     *     {@link BaseRequest.TicketAgency }
     *     
     */
    public BaseRequest.TicketAgency getTicketAgency() {
        return ticketAgency;
    }

    /**
     * Sets the value of the ticketAgency property.
     * 
     * @param value
     *     allowed object is
     *     {@link BaseRequest.TicketAgency }
     *     
     */
    public void setTicketAgency(BaseRequest.TicketAgency value) {
        this.ticketAgency = value;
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
     * Gets the value of the authorizedBy property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthorizedBy() {
        return authorizedBy;
    }

    /**
     * Sets the value of the authorizedBy property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthorizedBy(String value) {
        this.authorizedBy = value;
    }

    /**
     * Gets the value of the overrideLogging property.
     * 
     * @return
     *     possible object is
     *     {@link LoggingLevel }
     *     
     */
    public LoggingLevel getOverrideLogging() {
        return overrideLogging;
    }

    /**
     * Sets the value of the overrideLogging property.
     * 
     * @param value
     *     allowed object is
     *     {@link LoggingLevel }
     *     
     */
    public void setOverrideLogging(LoggingLevel value) {
        this.overrideLogging = value;
    }

    /**
     * Gets the value of the returnSoapFault property.
     * 
     */
    public boolean isReturnSoapFault() {
        // A missing attribute means true, so only an explicit false turns SOAP faults off. Because
        // this returns a primitive, callers cannot see whether the attribute was present; read
        // that from the field.
        if (returnSoapFault == null) {
            return true;
        } else {
            // Unboxing cannot fail here because null was handled above.
            return returnSoapFault;
        }
    }

    /**
     * Sets the value of the returnSoapFault property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReturnSoapFault(Boolean value) {
        // Passing null restores the default of true and leaves the attribute out when marshalled.
        this.returnSoapFault = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}UniversalRecordProviderCode" /&gt;
     *       &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}PseudoCityCode" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OverridePCC {

        /**
         * The schema marks ProviderCode and PseudoCityCode as required, but the setters accept
         * null and this class does not enforce it.
         */
        @XmlAttribute(name = "ProviderCode", required = true)
        protected String providerCode;
        /**
         * This is kept as plain text; no format of the PseudoCityCode schema type is checked here.
         */
        @XmlAttribute(name = "PseudoCityCode", required = true)
        protected String pseudoCityCode;

        /**
         * Gets the value of the providerCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getProviderCode() {
            return providerCode;
        }

        /**
         * Sets the value of the providerCode property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setProviderCode(String value) {
            this.providerCode = value;
        }

        /**
         * Gets the value of the pseudoCityCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPseudoCityCode() {
            return pseudoCityCode;
        }

        /**
         * Sets the value of the pseudoCityCode property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPseudoCityCode(String value) {
            this.pseudoCityCode = value;
        }

    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}UniversalRecordProviderCode" /&gt;
     *       &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/core/cmn-common/v1_0_0}PseudoCityCode" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TicketAgency {

        /**
         * As with OverridePCC, the required flag is not enforced by the setters below.
         */
        @XmlAttribute(name = "ProviderCode", required = true)
        protected String providerCode;
        /**
         * This is kept as plain text with no format check, like the field in OverridePCC.
         */
        @XmlAttribute(name = "PseudoCityCode", required = true)
        protected String pseudoCityCode;

        /**
         * Gets the value of the providerCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getProviderCode() {
            return providerCode;
        }

        /**
         * Sets the value of the providerCode property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setProviderCode(String value) {
            this.providerCode = value;
        }

        /**
         * Gets the value of the pseudoCityCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPseudoCityCode() {
            return pseudoCityCode;
        }

        /**
         * Sets the value of the pseudoCityCode property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPseudoCityCode(String value) {
            this.pseudoCityCode = value;
        }

    }

}
