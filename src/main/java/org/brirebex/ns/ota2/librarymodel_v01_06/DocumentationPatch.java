package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A patch of the documentation of another library's member.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentationPatch")
public class DocumentationPatch {
}
