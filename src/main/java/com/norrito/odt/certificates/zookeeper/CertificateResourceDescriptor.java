package com.norrito.odt.certificates.zookeeper;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.norrito.odt.restfw.common.RegionId;

/**
 * Payload (JSON) of a certificate service instance registered in ZooKeeper: the region the
 * instance runs in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateResourceDescriptor {

	private RegionId regionId;

	public RegionId getRegionId() {
		return regionId;
	}

	public void setRegionId(RegionId regionId) {
		this.regionId = regionId;
	}
}
