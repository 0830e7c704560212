package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Booking channel of a transaction initiator (TransactionInitiatorDetail).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiatorBookingChannel")
public class InitiatorBookingChannel {
}
