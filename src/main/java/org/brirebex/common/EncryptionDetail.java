package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The detailed encryption, written as its own element where an Encryption is referred to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Encryption_Detail")
@XmlRootElement(name = "EncryptionDetail")
public class EncryptionDetail extends Encryption {
}
