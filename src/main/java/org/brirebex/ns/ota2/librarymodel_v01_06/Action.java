package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An action of a resource (Resource.action).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Action")
public class Action {
}
