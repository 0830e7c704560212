package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OTA2_Notif_Payload complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTA2_Notif_Payload")
@XmlRootElement(name = "OTA2_Notif_Payload")
public class OTA2NotifPayload
    extends OTA2Payload
{


}
