package com.norrito.resman.atomic.hca;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DataFormatEnum.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DataFormatEnum">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="C"/>
 *     &lt;enumeration value="K"/>
 *     &lt;enumeration value="B"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DataFormatEnum")
@XmlEnum
public enum DataFormatEnum {

    @XmlEnumValue("C")
    Character("C"),
    @XmlEnumValue("K")
    KLR("K"),
    @XmlEnumValue("B")
    Binary("B");
    private final String strValue;

    private DataFormatEnum(String v)
    {
        strValue = v;
    }


    public String value()
    {
        return strValue;
    }


    /**
     * The match is exact and case-sensitive on the one-letter code, not the constant name. Null or
     * unknown input throws IllegalArgumentException with that value as the message.
     */
    public static DataFormatEnum fromValue(String v)
    {
        for (DataFormatEnum c: DataFormatEnum.values()) {
            if (c.strValue.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
