package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Status of the processing of a message (MessageHeader.Results.status).
 */
@XmlType(name = "Enum_ProcessingStatus")
@XmlEnum
public enum EnumProcessingStatus {

    @XmlEnumValue("Success")
    SUCCESS("Success"),
    @XmlEnumValue("Failure")
    FAILURE("Failure"),
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumProcessingStatus(String v) {
        value = v;
    }

    public static EnumProcessingStatus fromValue(String v) {
        for (EnumProcessingStatus c: EnumProcessingStatus.values()) {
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
