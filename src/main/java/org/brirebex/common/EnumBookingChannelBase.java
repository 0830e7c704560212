package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Booking channels; Other_ goes with an extension attribute that names the channel.
 */
@XmlType(name = "Enum_BookingChannel_Base")
@XmlEnum
public enum EnumBookingChannelBase {

    @XmlEnumValue("Other_")
    OTHER;

}
