package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * XML values mix letters, digits, dots and asterisks; each must match its entry in the
 * PayloadType_Enum schema type character for character.
 */
@XmlType(name = "PayloadType_Enum")
@XmlEnum
public enum PayloadTypeEnum {


    /**
     * Direct payload tagging with "DIR" plus major/minor version number.
     *             
     */
    @XmlEnumValue("DIR1.1")
    DIR_1_1("DIR1.1"),
    @XmlEnumValue("KLR1.1")
    KLR_1_1("KLR1.1"),

    /**
     * TPS payload tagging with "TE" plus major/minor version number.
     *             
     */
    @XmlEnumValue("TE**1.1")
    TE_1_1("TE**1.1"),
    /**
     * The ** in TE**1.1 above is literal text, not a wildcard; fromValue matches only the exact
     * string.
     */
    @XmlEnumValue("TE1P1.1")
    TE_1_P_1_1("TE1P1.1"),
    @XmlEnumValue("TE1J1.1")
    TE_1_J_1_1("TE1J1.1"),
    @XmlEnumValue("TE1G1.1")
    TE_1_G_1_1("TE1G1.1"),
    @XmlEnumValue("TE1A1.1")
    TE_1_A_1_1("TE1A1.1"),
    @XmlEnumValue("TEGA1.1")
    TEGA_1_1("TEGA1.1"),
    @XmlEnumValue("TEPG1.1")
    TEPG_1_1("TEPG1.1"),

    /**
     * Profile payload tagging with "PR" plus major/minor version number.
     *             
     */
    @XmlEnumValue("PR**1.1")
    PR_1_1("PR**1.1"),
    @XmlEnumValue("PR1P1.1")
    PR_1_P_1_1("PR1P1.1"),
    /**
     * Unlike its siblings this value ends in 1.11, so fromValue("PR1J1.1") throws.
     */
    @XmlEnumValue("PR1J1.11")
    PR_1_J_1_11("PR1J1.11"),
    @XmlEnumValue("PR1G1.1")
    PR_1_G_1_1("PR1G1.1"),
    @XmlEnumValue("PR1A1.1")
    PR_1_A_1_1("PR1A1.1"),
    @XmlEnumValue("PRGA1.1")
    PRGA_1_1("PRGA1.1"),
    @XmlEnumValue("PRPG1.1")
    PRPG_1_1("PRPG1.1"),

    /**
     * STM payload tagging with "STM" plus major/minor version number.
     *             
     */
    @XmlEnumValue("STM.1.1")
    STM_1_1("STM.1.1"),

    /**
     * Event payload tagging with "EV" plus major/minor version number.
     *             
     */
    @XmlEnumValue("EV**1.1")
    EV_1_1("EV**1.1"),
    @XmlEnumValue("EV1P1.1")
    EV_1_P_1_1("EV1P1.1"),
    @XmlEnumValue("EV1J1.1")
    EV_1_J_1_1("EV1J1.1"),
    @XmlEnumValue("EV1G1.1")
    EV_1_G_1_1("EV1G1.1"),
    @XmlEnumValue("EV1A1.1")
    EV_1_A_1_1("EV1A1.1"),
    @XmlEnumValue("EVGA1.1")
    EVGA_1_1("EVGA1.1"),
    @XmlEnumValue("EVPG1.1")
    EVPG_1_1("EVPG1.1"),

    /**
     * Payload tagging with "NWB" plus major/minor version number.
     *             
     */
    @XmlEnumValue("NWB1.1")
    NWB_1_1("NWB1.1");
    private final String value;

    PayloadTypeEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive lookup; null or any unlisted string throws IllegalArgumentException
     * with that input as its message.
     */
    public static PayloadTypeEnum fromValue(String v) {
        for (PayloadTypeEnum c : PayloadTypeEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
