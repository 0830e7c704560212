/**
 * Elements of the OpenTravel common schema are qualified with its namespace.
 */
@XmlSchema(namespace = "http://www.brirebex.org/OTM/Common/v0", elementFormDefault = XmlNsForm.QUALIFIED)
package org.brirebex.otm.common.v0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
