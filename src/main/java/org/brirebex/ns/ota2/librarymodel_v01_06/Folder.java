package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A folder of a library.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Folder")
public class Folder {
}
