/**
 * Gives this package's JAXB types and elements the message namespace by default, so local elements
 * like OverridePCC are written namespace-qualified.
 */
@XmlSchema(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.otm.builtins.tp.message.v1_0_0;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
