package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A namespace a library imports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamespaceImport")
public class NamespaceImport {
}
