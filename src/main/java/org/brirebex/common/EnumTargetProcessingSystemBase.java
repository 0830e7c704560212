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
    OTHER("Other_");
    private final String value;

    EnumTargetProcessingSystemBase(String v) {
        value = v;
    }

    public static EnumTargetProcessingSystemBase fromValue(String v) {
        for (EnumTargetProcessingSystemBase c: EnumTargetProcessingSystemBase.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

}
