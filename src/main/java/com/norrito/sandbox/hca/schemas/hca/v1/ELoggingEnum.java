package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ELogging_enum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ELogging_enum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="Min"/>
 *     &lt;enumeration value="Max"/>
 *     &lt;enumeration value="Med"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "ELogging_enum")
@XmlEnum
public enum ELoggingEnum {


    /**
     * Allows turn off of elogging.
     * 
     */
    @XmlEnumValue("None")
    NONE("None"),

    /**
     * Error logging done.
     * 
     */
    @XmlEnumValue("Min")
    MIN("Min"),

    /**
     * Max level of error logging.
     * 
     */
    @XmlEnumValue("Max")
    MAX("Max"),

    /**
     * Medium level of error logging.
     * 
     */
    @XmlEnumValue("Med")
    MED("Med");
    /**
     * This is the XML text for each constant. It differs in case from the constant name; for
     * example, MIN is written as "Min".
     */
    private final String value;

    ELoggingEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. "min" and null both end in IllegalArgumentException.
     */
    public static ELoggingEnum fromValue(String v) {
        for (ELoggingEnum c: ELoggingEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown text throws instead of returning null, so a bad value fails at the call that
        // parses it.
        throw new IllegalArgumentException(v);
    }

}
