package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An open enumeration (element Enumeration_Open).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Enumeration_Open")
public class EnumerationOpen {
}
