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
    START,
    @XmlEnumValue("End")
    END,
    @XmlEnumValue("Other_")
    OTHER;

}
