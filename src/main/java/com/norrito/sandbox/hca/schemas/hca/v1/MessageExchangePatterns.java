/*
 * Binds message-exchange-pattern codes in XML to enum constants, with value() giving a constant's
 * code and fromValue mapping a code back.
 */
package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MessageExchangePatterns")
@XmlEnum
public enum MessageExchangePatterns {


    /**
     * Request/Reply
     *             
     */
    RR("RR"),
    /**
     * A slash cannot appear in a Java identifier, so the XML code is given here; RR needs no
     * annotation because its name already equals its code.
     */
    @XmlEnumValue("RQ/RP")
    RQ_RP("RQ/RP"),

    /**
     * Request/Response
     *             
     */
    @XmlEnumValue("RQ/RS")
    RQ_RS("RQ/RS"),

    /**
     * Asynchronous publish-subscribe event
     *             
     */
    @XmlEnumValue("Event")
    EVENT("Event"),

    /**
     * A "service"
     *             
     */
    @XmlEnumValue("Svc")
    SVC("Svc"),

    /**
     * Data Synchronization
     *             
     */
    @XmlEnumValue("DataSync")
    DATA_SYNC("DataSync");
    private final String value;

    MessageExchangePatterns(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match on the code, so "RQ/RS" gives RQ_RS while "RQ_RS" throws; null
     * also throws, since equals(null) is false.
     */
    public static MessageExchangePatterns fromValue(String v) {
        for (MessageExchangePatterns c : MessageExchangePatterns.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
