package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The roles of a core object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleList")
public class RoleList {
}
