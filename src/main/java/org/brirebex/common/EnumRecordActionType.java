package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Action on a record.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_RecordActionType")
public class EnumRecordActionType {
}
