/**
 * Puts every JAXB-bound type of this package in one namespace, qualifying local elements as well.
 */
@XmlSchema(namespace = "http://www.norrito.com/sandbox/hca/schemas/hca/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
