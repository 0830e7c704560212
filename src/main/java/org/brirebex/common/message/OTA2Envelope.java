package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OTA2_Envelope complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTA2_Envelope", propOrder = {
    "service",
    "messageHeader",
    "ota2Payload"
})
@XmlRootElement(name = "OTA2Envelope")
public class OTA2Envelope {

    // Field access with the propOrder above writes Service, MessageHeader and then the payload, in
    // that order. Both required elements may still be null; JAXB then leaves them out rather than
    // failing.
    @XmlElement(name = "Service", required = true)
    protected ServiceIdentifier service;
    @XmlElement(name = "MessageHeader", required = true)
    protected MessageHeader messageHeader;
    // The element written is the root element of the payload's runtime class, so an
    // OTA2RequestPayload appears as OTA2_Request_Payload. Null leaves the payload out.
    @XmlElementRef(namespace = "http://brirebex.org/common/message/v02")
    protected OTA2Payload ota2Payload;

    /**
     * Gets the value of the service property.
     * 
     * @return
     *     possible object is
     *     {@link ServiceIdentifier }
     *     
     */
    public ServiceIdentifier getService() {
        return service;
    }

    /**
     * Sets the value of the service property.
     * 
     * @param value
     *     allowed object is
     *     {@link ServiceIdentifier }
     *     
     */
    public void setService(ServiceIdentifier value) {
        this.service = value;
    }

    /**
     * Gets the value of the messageHeader property.
     * 
     * @return
     *     possible object is
     *     {@link MessageHeader }
     *     
     */
    public MessageHeader getMessageHeader() {
        return messageHeader;
    }

    /**
     * Sets the value of the messageHeader property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageHeader }
     *     
     */
    public void setMessageHeader(MessageHeader value) {
        this.messageHeader = value;
    }

    /**
     * Gets the value of the ota2Payload property.
     * 
     * @return
     *     possible object is
     *     {@link OTA2Payload }
     *     
     */
    public OTA2Payload getOTA2Payload() {
        return ota2Payload;
    }

    /**
     * Sets the value of the ota2Payload property.
     * 
     * @param value
     *     allowed object is
     *     {@link OTA2Payload }
     *     
     */
    public void setOTA2Payload(OTA2Payload value) {
        this.ota2Payload = value;
    }

}
