package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier within its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContextualID")
public class ContextualID {
}
