/**
 * QUALIFIED form makes local child elements of this package's types carry the message namespace as
 * well.
 */
@XmlSchema(namespace = "http://www.norrito.com/otm/builtins/uapi/message/v1_0_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
