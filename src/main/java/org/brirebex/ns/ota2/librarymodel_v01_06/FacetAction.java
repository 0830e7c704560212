package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An action facet of a resource (element ActionFacet).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Facet_Action")
public class FacetAction {
}
