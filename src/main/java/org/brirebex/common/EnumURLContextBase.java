package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Enum_URL_Context_Base.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;simpleType name="Enum_URL_Context_Base"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Company Website"/&gt;
 *     &lt;enumeration value="Descriptive Information"/&gt;
 *     &lt;enumeration value="More Information"/&gt;
 *     &lt;enumeration value="Reference Authority"/&gt;
 *     &lt;enumeration value="Other_"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "Enum_URL_Context_Base")
@XmlEnum
public enum EnumURLContextBase {


    /**
     * Provides the URL to a website
     * 
     */
    @XmlEnumValue("Company Website")
    COMPANY_WEBSITE("Company Website"),

    /**
     * Descriptive information about a location
     * 
     */
    @XmlEnumValue("Descriptive Information")
    DESCRIPTIVE_INFORMATION("Descriptive Information"),

    /**
     * A URL that can be used for obtaining additional information concerning a particular topic
     * 
     */
    @XmlEnumValue("More Information")
    MORE_INFORMATION("More Information"),

    /**
     * A URL that provides reference authority
     * 
     */
    @XmlEnumValue("Reference Authority")
    REFERENCE_AUTHORITY("Reference Authority"),
    /**
     * The XML text has a trailing underscore: "Other_" maps to OTHER, while "Other" has no match.
     */
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumURLContextBase(String v) {
        value = v;
    }

    /**
     * Exact, case-sensitive match over the five constants. Null or unknown text throws
     * IllegalArgumentException with v as the message, and the method never returns null.
     */
    public static EnumURLContextBase fromValue(String v) {
        for (EnumURLContextBase c: EnumURLContextBase.values()) {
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
