/*
 * Binds quality-of-service codes in XML to enum constants for JAXB; value() gives a constant's
 * code, and fromValue maps a code back or throws IllegalArgumentException for text not listed.
 */
package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "QualityOfService_enum")
@XmlEnum
public enum QualityOfServiceEnum {

    @XmlEnumValue("NewValue")
    NEW_VALUE("NewValue"),
    SYS("SYS"),
    STM("STM"),
    @XmlEnumValue("High")
    HIGH("High"),
    @XmlEnumValue("Med")
    MED("Med"),
    @XmlEnumValue("Low")
    LOW("Low"),
    SHOP("SHOP"),
    /**
     * A hyphen is not allowed in a Java identifier, so the constant is SHOP_$ and the XML code
     * "SHOP-$" is given explicitly.
     */
    @XmlEnumValue("SHOP-$")
    SHOP_$("SHOP-$"),
    @XmlEnumValue("Book")
    BOOK("Book"),
    @XmlEnumValue("Book-ReBook")
    BOOK_RE_BOOK("Book-ReBook"),
    @XmlEnumValue("Book_InVol")
    BOOK_IN_VOL("Book_InVol"),
    @XmlEnumValue("ETkt")
    E_TKT("ETkt"),
    @XmlEnumValue("ETkt-ReTKX")
    E_TKT_RE_TKX("ETkt-ReTKX"),
    @XmlEnumValue("E-Docs")
    E_DOCS("E-Docs"),
    @XmlEnumValue("Fares")
    FARES("Fares"),
    @XmlEnumValue("Avail")
    AVAIL("Avail"),
    @XmlEnumValue("Avail-Air")
    AVAIL_AIR("Avail-Air"),
    @XmlEnumValue("Avail-Car")
    AVAIL_CAR("Avail-Car"),
    @XmlEnumValue("Avail-Hotel")
    AVAIL_HOTEL("Avail-Hotel"),
    @XmlEnumValue("Price")
    PRICE("Price"),
    @XmlEnumValue("Price-RePrice")
    PRICE_RE_PRICE("Price-RePrice");
    private final String value;

    QualityOfServiceEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares each code exactly and case-sensitively in declaration order; "Avail-Air" returns
     * AVAIL_AIR, while "AVAIL_AIR" or "avail-air" throw.
     */
    public static QualityOfServiceEnum fromValue(String v) {
        for (QualityOfServiceEnum c : QualityOfServiceEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
