package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A travel sector: the enum value, or Other_ with the extension naming it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_TravelSector", propOrder = {
    "value"
})
public class EnumTravelSector {

    @XmlValue
    protected EnumTravelSectorBase value;
    @XmlAttribute(name = "extension")
    protected String extension;

}
