/**
 * SOAP 1.1 envelope elements are qualified with the envelope namespace.
 */
@XmlSchema(namespace = "http://schemas.xmlsoap.org/soap/envelope/", elementFormDefault = XmlNsForm.QUALIFIED)
package org.xmlsoap.schemas.soap.envelope;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
