package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The extension of a library member (its Extension element).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Extension")
public class Extension {
}
