/**
 * Puts every JAXB class in this package in one XML namespace and qualifies its elements with it.
 */
@XmlSchema(namespace = "http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06", elementFormDefault = XmlNsForm.QUALIFIED)
package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
