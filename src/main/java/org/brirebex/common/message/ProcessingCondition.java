package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A condition met while processing a message; Error is one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessingCondition")
public class ProcessingCondition {
}
