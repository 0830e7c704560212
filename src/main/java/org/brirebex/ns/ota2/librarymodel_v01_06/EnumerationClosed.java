package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A closed enumeration (element Enumeration_Closed).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enumeration_Closed")
public class EnumerationClosed {
}
