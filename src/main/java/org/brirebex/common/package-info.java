/**
 * Elements of this package are qualified with this namespace; attributes stay unqualified.
 * Changing the URI changes every element name in the XML.
 */
@XmlSchema(namespace = "http://brirebex.org/common/v02", elementFormDefault = XmlNsForm.QUALIFIED)
package org.brirebex.common;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
