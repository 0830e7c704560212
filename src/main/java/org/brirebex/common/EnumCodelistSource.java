package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Source of a code list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enum_CodelistSource")
public class EnumCodelistSource {
}
