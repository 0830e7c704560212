package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Documentation of a library member (its Documentation elements).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Documentation")
public class Documentation {
}
