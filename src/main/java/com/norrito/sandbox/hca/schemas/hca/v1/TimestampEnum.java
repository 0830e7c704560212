package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-класс для Timestamp_Enum.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * <p>
 * <pre>
 * &lt;simpleType name="Timestamp_Enum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Entry"/>
 *     &lt;enumeration value="Exit"/>
 *     &lt;enumeration value="EntryAndExit"/>
 *     &lt;enumeration value="None"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Timestamp_Enum")
@XmlEnum
public enum TimestampEnum {

    @XmlEnumValue("Entry")
    ENTRY("Entry"),
    @XmlEnumValue("Exit")
    EXIT("Exit"),
    @XmlEnumValue("EntryAndExit")
    ENTRY_AND_EXIT("EntryAndExit"),
    @XmlEnumValue("None")
    NONE("None");
    /**
     * This holds the XML literal, which differs from the constant name: ENTRY_AND_EXIT is written
     * as "EntryAndExit".
     */
    private final String value;

    TimestampEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is an exact, case-sensitive match on the XML literal. "EntryAndExit" gives
     * ENTRY_AND_EXIT, while "entry" or null throws IllegalArgumentException.
     */
    public static TimestampEnum fromValue(String v) {
        for (TimestampEnum c: TimestampEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
