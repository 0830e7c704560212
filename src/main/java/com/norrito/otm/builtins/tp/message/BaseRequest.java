package com.norrito.otm.builtins.tp.message;

import com.norrito.otm.builtins.tp.msgcommon.LoggingLevel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Base abstract type for Request messages
 * 
 * <p>
 * Java class for BaseRequest complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="BaseRequest">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/tp/message/v1_0_0}BasePayload">
 *       &lt;sequence>
 *         &lt;element name="OverridePCC" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}SabreProviderCodeBase" />
 *                 &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}AlphaNumericStringLength3to4" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="TicketAgency" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}SabreProviderCodeBase" />
 *                 &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}AlphaNumericStringLength3to4" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="TransactionId" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="TraceId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="AuthorizedBy" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="OverrideLogging" type="{http://www.norrito.com/otm/builtins/tp/msgcommon/v1_0_0}LoggingLevel" />
 *       &lt;attribute name="ReturnSoapFault" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseRequest", propOrder = {
        "overridePCC", "ticketAgency"
})
public abstract class BaseRequest extends BasePayload {

    // Element order is fixed by propOrder: OverridePCC first, then TicketAgency. Both are
    // optional, and a null value omits the element.
    @XmlElement(name = "OverridePCC")
    protected OverridePCC overridePCC;
    // TicketAgency has the same shape as OverridePCC but is a separate type, so a value of one
    // cannot be assigned to the other.
    @XmlElement(name = "TicketAgency")
    protected TicketAgency ticketAgency;
    // These attributes repeat those of BaseResponse and BaseNotif. BaseRequest shares only
    // BasePayload with them, so each copy must be changed on its own.
    @XmlAttribute(name = "TransactionId")
    @XmlSchemaType(name = "anySimpleType")
    protected String transactionId;
    // TraceId is an optional free-form string, separate from TransactionId.
    @XmlAttribute(name = "TraceId")
    protected String traceId;
    // A plain string. The setter does no check on the service name it is given.
    @XmlAttribute(name = "AuthorizedBy")
    protected String authorizedBy;
    // Null means no override, and the attribute is then not written.
    @XmlAttribute(name = "OverrideLogging")
    protected LoggingLevel overrideLogging;
    // Kept as a nullable Boolean so that an absent attribute stays absent on output. The getter
    // supplies the default.
    @XmlAttribute(name = "ReturnSoapFault")
    protected Boolean returnSoapFault;

    /**
     * Enables request to provide a pseudo city code and provider code that is different from that which is configured on the security token.
     * 
     * @return possible object is {@link OverridePCC }
     * 
     */
    public OverridePCC getOverridePCC() {
        return overridePCC;
    }

    /**
     * Sets the value of the overridePCC property.
     * 
     * @param value allowed object is {@link OverridePCC }
     * 
     */
    public void setOverridePCC(OverridePCC value) {
        this.overridePCC = value;
    }

    /**
     * Enable use of a ticket agency pseudo city code and provider code different from that which is configured on the client user account.
     * 
     * @return possible object is {@link TicketAgency }
     * 
     */
    public TicketAgency getTicketAgency() {
        return ticketAgency;
    }

    /**
     * Sets the value of the ticketAgency property.
     * 
     * @param value allowed object is {@link TicketAgency }
     * 
     */
    public void setTicketAgency(TicketAgency value) {
        this.ticketAgency = value;
    }

    /**
     * Unique identifier for a given transaction. This can be passed into request messages to uniquely identify a particular request.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Sets the value of the transactionId property.
     * 
     * @param value allowed object is {@link String }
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
     * The service name of an external system that is authorized to perform the request
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAuthorizedBy() {
        return authorizedBy;
    }

    /**
     * Sets the value of the authorizedBy property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAuthorizedBy(String value) {
        this.authorizedBy = value;
    }

    /**
     * Override default logging levels for request
     * 
     * @return possible object is {@link LoggingLevel }
     * 
     */
    public LoggingLevel getOverrideLogging() {
        return overrideLogging;
    }

    /**
     * Sets the value of the overrideLogging property.
     * 
     * @param value allowed object is {@link LoggingLevel }
     * 
     */
    public void setOverrideLogging(LoggingLevel value) {
        this.overrideLogging = value;
    }

    /**
     * Gets the value of the returnSoapFault property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isReturnSoapFault() {
        // An absent value reads as true. The getter never returns null, and only an explicit false
        // yields false. Setting null restores the default without writing the attribute.
        if (returnSoapFault == null) {
            return true;
        } else {
            return returnSoapFault;
        }
    }

    /**
     * Sets the value of the returnSoapFault property.
     * 
     * @param value allowed object is {@link Boolean }
     * 
     */
    public void setReturnSoapFault(Boolean value) {
        this.returnSoapFault = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}SabreProviderCodeBase" />
     *       &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}AlphaNumericStringLength3to4" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class OverridePCC {

        /**
         * This is an anonymous type (empty XmlType name), so it is reachable only through the
         * OverridePCC element. Both attributes are declared required, but the setters accept null
         * and nothing here checks them.
         */
        @XmlAttribute(name = "ProviderCode", required = true)
        protected String providerCode;
        @XmlAttribute(name = "PseudoCityCode", required = true)
        protected String pseudoCityCode;

        /**
         * Gets the value of the providerCode property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getProviderCode() {
            return providerCode;
        }

        /**
         * Sets the value of the providerCode property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setProviderCode(String value) {
            this.providerCode = value;
        }

        /**
         * Gets the value of the pseudoCityCode property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPseudoCityCode() {
            return pseudoCityCode;
        }

        /**
         * Sets the value of the pseudoCityCode property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setPseudoCityCode(String value) {
            this.pseudoCityCode = value;
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;attribute name="ProviderCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}SabreProviderCodeBase" />
     *       &lt;attribute name="PseudoCityCode" use="required" type="{http://www.norrito.com/otm/builtins/tp/core/v1_0_0}AlphaNumericStringLength3to4" />
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class TicketAgency {

        /**
         * This is an anonymous type reachable only through the TicketAgency element. required =
         * true is schema metadata; the setters still accept null, so both codes must be set before
         * marshalling if the output has to meet the schema.
         */
        @XmlAttribute(name = "ProviderCode", required = true)
        protected String providerCode;
        @XmlAttribute(name = "PseudoCityCode", required = true)
        protected String pseudoCityCode;

        /**
         * Gets the value of the providerCode property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getProviderCode() {
            return providerCode;
        }

        /**
         * Sets the value of the providerCode property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setProviderCode(String value) {
            this.providerCode = value;
        }

        /**
         * Gets the value of the pseudoCityCode property.
         * 
         * @return possible object is {@link String }
         * 
         */
        public String getPseudoCityCode() {
            return pseudoCityCode;
        }

        /**
         * Sets the value of the pseudoCityCode property.
         * 
         * @param value allowed object is {@link String }
         * 
         */
        public void setPseudoCityCode(String value) {
            this.pseudoCityCode = value;
        }

    }

}
