/*
 * Chooses among the instances Curator's instance provider supplies. The first instance in list
 * order whose payload region equals the configured region wins. Instances without a payload never
 * win that pass, but the round-robin fallback still counts them, and it covers the full list.
 */
package com.norrito.odt.certificates.zookeeper;

import com.norrito.odt.restfw.common.RegionId;

import java.util.List;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.details.InstanceProvider;
import org.apache.curator.x.discovery.strategies.RoundRobinStrategy;

/**
 * Picks the certificate service instance: the first one registered in the caller's region, and
 * round robin over all instances when none is.
 */
public class CertificateEndpointSelectionStrategy implements ProviderStrategy<CertificateResourceDescriptor> {

	/**
	 * Compared with ==, which works because RegionId is an enum; a null regionId matches payloads
	 * that carry no region.
	 */
	private final RegionId regionId;
	/**
	 * One round-robin strategy per instance, so its position carries over from call to call.
	 */
	private final ProviderStrategy<CertificateResourceDescriptor> roundRobin = new RoundRobinStrategy<>();

	public CertificateEndpointSelectionStrategy(RegionId regionId) {
		this.regionId = regionId;
	}

	@Override
	public ServiceInstance<CertificateResourceDescriptor> getInstance(
			InstanceProvider<CertificateResourceDescriptor> instanceProvider) throws Exception {
		List<ServiceInstance<CertificateResourceDescriptor>> instances = instanceProvider.getInstances();
		for (ServiceInstance<CertificateResourceDescriptor> instance : instances) {
			CertificateResourceDescriptor payload = instance.getPayload();
			if (payload != null && payload.getRegionId() == regionId) {
				return instance;
			}
		}
		// Also reached when the list is empty.
		return roundRobin.getInstance(instanceProvider);
	}
}
