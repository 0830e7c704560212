package com.norrito.sandbox.hca.schemas.hca.v1;

import com.norrito.otm.builtins.tp.message.v1_0_0.BaseRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for Command_RQ complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Command_RQ">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/TP/Message/v1.0.0}BaseRequest">
 *       &lt;sequence>
 *         &lt;element name="HCARequest" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCARequest" minOccurs="0"/>
 *         &lt;element name="ExtensionPoint" type="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Command_RQ", propOrder = {
    "hcaRequest",
    "extensionPoint"
})
public class CommandRQ
    extends BaseRequest
{

    // propOrder fixes the order on output: HCARequest comes first, then ExtensionPoint, both after
    // the content inherited from BaseRequest.
    @XmlElement(name = "HCARequest")
    protected HCARequest hcaRequest;
    // This element lives in the OpenTravel common namespace, not this package's namespace. If that
    // namespace changes, incoming ExtensionPoint elements will no longer be matched.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaRequest property.
     * 
     * @return
     *     possible object is
     *     {@link HCARequest }
     *     
     */
    public HCARequest getHCARequest() {
        // Null when the request had no HCARequest, because the element is optional (minOccurs 0).
        return hcaRequest;
    }

    /**
     * Sets the value of the hcaRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCARequest }
     *     
     */
    public void setHCARequest(HCARequest value) {
        // Passing null removes HCARequest from the marshalled request.
        this.hcaRequest = value;
    }

    /**
     * Gets the value of the extensionPoint property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtensionPoint() {
        return extensionPoint;
    }

    /**
     * Sets the value of the extensionPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtensionPoint(ExtensionPoint value) {
        this.extensionPoint = value;
    }

}
