package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.RegionId;

import java.util.Objects;

import javax.xml.namespace.QName;

/**
 * Identifies a resource for the resource managers: its QName without version, the system ID, the
 * version, the caller's region and the environment override. Version negotiation sets the
 * negotiated version on the key.
 */
public class ResourceKey {

	private final QName resource;
	private final String systemId;
	private String version;
	private final RegionId regionID;
	private final String environment;

	public ResourceKey(QName resource, String systemId, String version, RegionId regionID, String environment) {
		this.resource = resource;
		this.systemId = systemId;
		this.version = version;
		this.regionID = regionID;
		this.environment = environment;
	}

	public QName getResource() {
		return resource;
	}

	public String getSystemId() {
		return systemId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public RegionId getRegionID() {
		return regionID;
	}

	public String getEnvironment() {
		return environment;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ResourceKey that = (ResourceKey) o;
		return Objects.equals(resource, that.resource) && Objects.equals(systemId, that.systemId)
				&& Objects.equals(version, that.version) && regionID == that.regionID
				&& Objects.equals(environment, that.environment);
	}

	@Override
	public int hashCode() {
		return Objects.hash(resource, systemId, version, regionID, environment);
	}

}
