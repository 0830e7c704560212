package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for HCASysMgmtSessProp_SysMgmtCmd_RoutingOverride complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCASysMgmtSessProp_SysMgmtCmd_RoutingOverride", propOrder = {
    "value"
})
public class HCASysMgmtSessPropSysMgmtCmdRoutingOverride {

    // The element's text content. XmlValue restricts every other field to attributes.
    @XmlValue
    protected String value;
    // All three attributes are optional, and each is null when absent.
    @XmlAttribute(name = "bkEndTargetEnv")
    protected String bkEndTargetEnv;
    // The attribute name sTHA-NOSSSA contains a hyphen, so it maps to the field sthanosssa only
    // through this annotation. Text matching no STHANOSSSASystemEnum constant leaves the field
    // null.
    @XmlAttribute(name = "sTHA-NOSSSA")
    protected STHANOSSSASystemEnum sthanosssa;
    // This is held as a plain String, and no values are checked here.
    @XmlAttribute(name = "forceHCAPath")
    protected String forceHCAPath;

    /**
     * Gets the value of the value property.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the bkEndTargetEnv property.
     * 
     */
    public String getBkEndTargetEnv() {
        return bkEndTargetEnv;
    }

    /**
     * Sets the value of the bkEndTargetEnv property.
     * 
     */
    public void setBkEndTargetEnv(String value) {
        this.bkEndTargetEnv = value;
    }

    /**
     * Gets the value of the sthanosssa property.
     * 
     * @return
     *     possible object is
     *     {@link STHANOSSSASystemEnum }
     *     
     */
    public STHANOSSSASystemEnum getSTHANOSSSA() {
        return sthanosssa;
    }

    /**
     * Sets the value of the sthanosssa property.
     * 
     * @param value
     *     allowed object is
     *     {@link STHANOSSSASystemEnum }
     *     
     */
    public void setSTHANOSSSA(STHANOSSSASystemEnum value) {
        this.sthanosssa = value;
    }

    /**
     * Gets the value of the forceHCAPath property.
     * 
     */
    public String getForceHCAPath() {
        return forceHCAPath;
    }

    /**
     * Sets the value of the forceHCAPath property.
     * 
     */
    public void setForceHCAPath(String value) {
        this.forceHCAPath = value;
    }

}
