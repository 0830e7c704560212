/*
 * Binds system codes in XML to enum constants for JAXB, with value() returning a constant's code
 * and fromValue mapping a code back.
 */
package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "STHA_NOSSSA_System_enum")
@XmlEnum
public enum STHANOSSSASystemEnum {

    @XmlEnumValue("NewValue")
    NEW_VALUE("NewValue"),
    TPF("TPF"),
    PGR("PGR"),
    GDS("GDS"),
    GAL("GAL"),
    APO("APO"),
    WSP("WSP"),
    JAL("JAL");
    private final String value;

    STHANOSSSASystemEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup: "GDS" returns GDS, while "gds", unknown text or null throws
     * IllegalArgumentException.
     */
    public static STHANOSSSASystemEnum fromValue(String v) {
        for (STHANOSSSASystemEnum c : STHANOSSSASystemEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
