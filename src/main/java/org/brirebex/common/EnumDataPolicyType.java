package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of a data policy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_DataPolicyType")
public class EnumDataPolicyType {
}
