package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for OTA2_Request_Payload complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OTA2_Request_Payload")
@XmlRootElement(name = "OTA2_Request_Payload")
public class OTA2RequestPayload
    extends OTA2Payload
{


}
