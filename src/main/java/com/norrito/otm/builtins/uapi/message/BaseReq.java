package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract, so only concrete subclasses can be marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseReq", propOrder = {
    "overridePCC"
})
public abstract class BaseReq
    extends BaseCoreReq {

    // Qualified in the uapi/message namespace by the package default.
    @XmlElement(name = "OverridePCC")
    protected OverridePCC overridePCC;
    @XmlAttribute(name = "RetrieveProviderReservationDetails")
    protected Boolean retrieveProviderReservationDetails;

    /**
     * Gets the value of the overridePCC property.
     *
     * @return possible object is
     *         {@link OverridePCC }
     */
    public OverridePCC getOverridePCC() {
        return overridePCC;
    }

    /**
     * Sets the value of the overridePCC property.
     *
     * @param value allowed object is
     *              {@link OverridePCC }
     */
    public void setOverridePCC(OverridePCC value) {
        this.overridePCC = value;
    }

    /**
     * Gets the value of the retrieveProviderReservationDetails property.
     *
     * @return possible object is
     *         {@link Boolean }
     */
    public Boolean isRetrieveProviderReservationDetails() {
        // An absent attribute reads as false, yet the field stays null, so nothing is written
        // back.
        if (retrieveProviderReservationDetails == null) {
            return false;
        } else {
            return retrieveProviderReservationDetails;
        }
    }

    /**
     * Sets the value of the retrieveProviderReservationDetails property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setRetrieveProviderReservationDetails(Boolean value) {
        // Passing null restores the unset state, which the getter reports as false.
        this.retrieveProviderReservationDetails = value;
    }

}
