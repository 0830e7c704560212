/**
 * Example OTM model: the Greeting of the example resource, version 1_0_0.
 */
@XmlSchema(namespace = "http://www.norrito.com/examples/greeting/v1_0_0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.norrito.examples.model;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
