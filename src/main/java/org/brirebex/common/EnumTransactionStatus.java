package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Status of a transaction within a sequence of messages (Transaction.status).
 */
@XmlType(name = "Enum_TransactionStatus")
@XmlEnum
public enum EnumTransactionStatus {

    @XmlEnumValue("Start")
    START("Start"),
    @XmlEnumValue("End")
    END("End"),
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumTransactionStatus(String v) {
        value = v;
    }

    public static EnumTransactionStatus fromValue(String v) {
        for (EnumTransactionStatus c: EnumTransactionStatus.values()) {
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
