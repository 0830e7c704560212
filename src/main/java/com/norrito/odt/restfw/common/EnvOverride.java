package com.norrito.odt.restfw.common;

import javax.xml.namespace.QName;

/**
 * One entry of the JSON array in com.norrito.odt.restfw.env.override: calls to the resource
 * {@code name} of {@code systemId} go to {@code environment}. The name is written "{namespace}localName".
 */
public class EnvOverride {
	private QName name;
	private String systemId;
	private String environment;

	public QName getName() {
		return name;
	}

	public void setName(QName name) {
		this.name = name;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}
}
