package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A booking channel: the enum value, or Other_ with the extension naming it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_BookingChannel", propOrder = {
    "value"
})
public class EnumBookingChannel {

    @XmlValue
    protected EnumBookingChannelBase value;
    @XmlAttribute(name = "extension")
    protected String extension;

}
