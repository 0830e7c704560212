package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An equivalent of a library member in another context (its Equivalent elements).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Equivalent")
public class Equivalent {
}
