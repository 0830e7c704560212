package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Target processing systems; Other_ goes with an extension attribute that names the system.
 */
@XmlType(name = "Enum_TargetProcessingSystem_Base")
@XmlEnum
public enum EnumTargetProcessingSystemBase {

    @XmlEnumValue("Other_")
    OTHER;

}
