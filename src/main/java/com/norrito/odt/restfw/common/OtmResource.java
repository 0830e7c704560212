package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The value of the "x-otm-resource" Swagger extension: the resource's namespace and local name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtmResource {
	private String namespace;
	private String localName;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}
}
