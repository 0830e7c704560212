/*
 * Picks, from discovered service instances, the one whose own geolocation lies nearest to its core
 * geolocation. Both locations come from the instance's ResourceDescriptor, and the distance is
 * measured with LocationUtil.computeDistance. The consumer argument is never read, so the choice
 * depends only on the instances. executeAlgorithm rejects a null or empty list, skips null
 * instances, logs instances without a payload, and asks areGeolocationsValid whether both
 * locations are present before measuring. The smallest distance wins, and null is returned without
 * a warning when no instance qualifies.
 */
package com.norrito.odt.restfw.consumer;

import com.google.common.base.Preconditions;
import com.norrito.odt.restfw.common.LocationUtil;
import com.norrito.odt.restfw.common.ResourceDescriptor;

import java.util.List;

import org.apache.curator.x.discovery.ServiceInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Models an algorithm that determines which service instance is closest to its core.
 * Selects the service instance with the lowest distance between its geolocation and its core geolocation, as computed by <b>LocationUtil</b>.
 * <br/>See <b>ResourceDescriptor.getGeolocation()</b> and <b>ResourceDescriptor.getCoreGeolocation()</b> for more details.  
 * @see ResourceDescriptor 
 * @see ActionInvoker
 * 
 */
public class ClosestToCoreAlgorithm implements EndpointSelectionAlgorithm<Object> {

	private Logger logger = LoggerFactory.getLogger(ClosestToCoreAlgorithm.class);
	private static volatile ClosestToCoreAlgorithm instance;
	
	private ClosestToCoreAlgorithm() {
		
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ClosestToCoreAlgorithm getInstance() {
		if (instance == null) {
			instance = new ClosestToCoreAlgorithm();
		}
		return instance;
	}
	
	
	@Override
	public ServiceInstance<ResourceDescriptor> executeAlgorithm(List<ServiceInstance<ResourceDescriptor>> serviceInstances,
			                                                    Object consumerArgument) {
		
		// Only the list is checked; consumerArgument may be null because it is never used.
		Preconditions.checkNotNull(serviceInstances, "ServiceInstance list cannot be null");
        if (serviceInstances.isEmpty()) {
            throw new IllegalArgumentException("ServiceInstance list cannot be empty");
        }

        ServiceInstance<ResourceDescriptor> selectedInstance = null;
		float closestDistance = Float.MAX_VALUE;
		for (ServiceInstance<ResourceDescriptor> serviceInstance : serviceInstances) {
			
			// Null elements are skipped without a log entry.
			if (serviceInstance != null)
			{
                ResourceDescriptor payload = serviceInstance.getPayload();
    			
			    if (payload != null) {
					// Validation runs before indexing, so the reads of elements 0 and 1 below
					// cannot go out of bounds.
					if (areGeolocationsValid(serviceInstance)) {
						float currentDistance = LocationUtil.computeDistance(payload.getGeolocation()[0], payload.getGeolocation()[1], payload.getCoreGeolocation()[0], payload.getCoreGeolocation()[1]);
						
						// The strict comparison keeps the earlier instance on a tie; with
						// instance-to-core distances of 8.0, 2.0 and 2.0, the second instance is
						// chosen.
						if (currentDistance < closestDistance) {
							selectedInstance = serviceInstance;
							closestDistance = currentDistance;
						}
					}
				}
				else {
					logger.warn("Payload empty for service instance [" + serviceInstance.getName() + "].");
				}
			}
		}

		// Unlike the caller-based algorithm, this one logs no warning when the result is null.
		return selectedInstance;

	}
	
	
	/**
	 * Requires both arrays to exist with exactly two values each, so a three-element array counts
	 * as missing. The geolocation is checked first, so an instance missing both logs only the
	 * geolocation warning.
	 */
	private boolean areGeolocationsValid(ServiceInstance<ResourceDescriptor> instance) {
	
		boolean areValid = false;
		
		if ((instance.getPayload().getGeolocation() == null)  || (instance.getPayload().getGeolocation().length != 2)) {
			logger.warn("Service instance [" + instance.getName() + "] is missing geolocation information.");
		}
		else if ((instance.getPayload().getCoreGeolocation() == null) || (instance.getPayload().getCoreGeolocation().length != 2)) {
			logger.warn("Service instance [" + instance.getName() + "] is missing core geolocation information.");
		}
		else {
			areValid = true;
		}
		
		return areValid;
	}
	
	
	/**
	 * Package-private; replaces the logger that receives the warnings above.
	 */
	void setLogger(Logger logger) {
		this.logger = logger;
	}


}
