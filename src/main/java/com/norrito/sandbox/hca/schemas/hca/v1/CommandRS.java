package com.norrito.sandbox.hca.schemas.hca.v1;

import com.norrito.otm.builtins.tp.message.v1_0_0.BaseResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for Command_RS complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Command_RS">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.norrito.com/otm/builtins/TP/Message/v1.0.0}BaseResponse">
 *       &lt;sequence>
 *         &lt;element name="HCAResponse" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}HCAResponse" minOccurs="0"/>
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
@XmlType(name = "Command_RS", propOrder = {
    "hcaResponse",
    "extensionPoint"
})
public class CommandRS
    extends BaseResponse
{

    // propOrder fixes the order on output: HCAResponse comes first, then ExtensionPoint, both
    // after the content inherited from BaseResponse.
    @XmlElement(name = "HCAResponse")
    protected HCAResponse hcaResponse;
    // This element lives in the OpenTravel common namespace, not this package's namespace. If that
    // namespace changes, incoming ExtensionPoint elements will no longer be matched.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaResponse property.
     * 
     * @return
     *     possible object is
     *     {@link HCAResponse }
     *     
     */
    public HCAResponse getHCAResponse() {
        // Null when the response had no HCAResponse, because the element is optional (minOccurs
        // 0).
        return hcaResponse;
    }

    /**
     * Sets the value of the hcaResponse property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCAResponse }
     *     
     */
    public void setHCAResponse(HCAResponse value) {
        // Passing null removes HCAResponse from the marshalled response.
        this.hcaResponse = value;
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
