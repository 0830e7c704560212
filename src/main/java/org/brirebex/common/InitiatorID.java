package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Identifier of a transaction initiator (the ID element of TransactionInitiator).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiatorID")
public class InitiatorID {
}
