package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A facet: the request, response or notification of an operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Facet")
public class Facet {
}
