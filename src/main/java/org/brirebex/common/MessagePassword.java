package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A message password.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessagePassword")
public class MessagePassword {
}
