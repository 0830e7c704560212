/**
 * Gives this package's elements their namespace, qualified even when declared locally.
 */
@XmlSchema(namespace = "http://www.norrito.com/schemas/hca/v0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.schemas.hca.v0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
