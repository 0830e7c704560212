package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A value of an enumeration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnumValue")
public class EnumValue {
}
