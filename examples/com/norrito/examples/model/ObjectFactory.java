/*
 * The JAXB registry for the model package, which hands out empty Greeting instances.
 */
package com.norrito.examples.model;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public Greeting createGreeting() {
		return new Greeting();
	}
}
