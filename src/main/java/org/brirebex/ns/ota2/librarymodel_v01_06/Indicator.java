package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An indicator of a value with attributes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Indicator")
public class Indicator {
}
