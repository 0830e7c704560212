/*
 * JAXB-bound payload with two text fields, written in the order name, then message, as children of
 * a Greeting root element in the model namespace. Because binding uses field access, the getters
 * and setters play no part in marshalling.
 */
package com.norrito.examples.model;

import com.norrito.otm.jaxb.runtime.URType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payload of the example resource: who is greeted and with what.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Greeting", propOrder = { "name", "message" })
@XmlRootElement(name = "Greeting")
public class Greeting implements URType {
	private String name;
	private String message;

	// JAXB needs this no-argument constructor to unmarshal, and ObjectFactory calls it.
	public Greeting() {
	}

	public Greeting(String name, String message) {
		this.name = name;
		this.message = message;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
