package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A code within its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContextualCode")
public class ContextualCode {
}
