package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java class for HCASysMgmtSessProps_RS complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCASysMgmtSessProps_RS", propOrder = {
    "hcaSysMgmtSessPropSysMgmtCmd",
    "extensionPoint"
})
public class HCASysMgmtSessPropsRS {

    // This is the one required child, and per propOrder it is written before ExtensionPoint. A
    // null here is omitted, and the output then fails schema validation.
    @XmlElement(name = "HCASysMgmtSessProp_SysMgmtCmd", required = true)
    protected HCASysMgmtSessPropSysMgmtCmd hcaSysMgmtSessPropSysMgmtCmd;
    // This element is optional and belongs to the OpenTravel common namespace.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the hcaSysMgmtSessPropSysMgmtCmd property.
     * 
     * @return
     *     possible object is
     *     {@link HCASysMgmtSessPropSysMgmtCmd }
     *     
     */
    public HCASysMgmtSessPropSysMgmtCmd getHCASysMgmtSessPropSysMgmtCmd() {
        // This is null when the object was built in code without setting it.
        return hcaSysMgmtSessPropSysMgmtCmd;
    }

    /**
     * Sets the value of the hcaSysMgmtSessPropSysMgmtCmd property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCASysMgmtSessPropSysMgmtCmd }
     *     
     */
    public void setHCASysMgmtSessPropSysMgmtCmd(HCASysMgmtSessPropSysMgmtCmd value) {
        this.hcaSysMgmtSessPropSysMgmtCmd = value;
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
