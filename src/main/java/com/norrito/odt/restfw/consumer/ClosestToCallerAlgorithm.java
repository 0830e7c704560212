/*
 * Picks, from discovered service instances, the one whose advertised geolocation is nearest to a
 * two-element location supplied by the caller, using LocationUtil.computeDistance. getInstance
 * hands out a shared instance. executeAlgorithm validates its input, scans the instances once
 * while keeping the smallest distance seen, and returns null when no instance had usable location
 * data. Instances without a payload are skipped silently, while those with a payload but no
 * location are logged and skipped.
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
 * Models an algorithm that determines which service instance is closest to the caller.
 * Selects the service instance with the lowest distance from the caller location, as computed by <b>LocationUtil</b>.
 * <br>See <b>ResourceDescriptor.getGeolocation()</b> for more details. 
 * @see ResourceDescriptor
 * @see ActionInvoker
 *
 */
public class ClosestToCallerAlgorithm implements EndpointSelectionAlgorithm<double[]> {

	private static volatile ClosestToCallerAlgorithm instance;
	
	private Logger logger = LoggerFactory.getLogger(ClosestToCallerAlgorithm.class);
	
	private ClosestToCallerAlgorithm() {
		
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static ClosestToCallerAlgorithm getInstance() {
		if (instance == null) {
			instance = new ClosestToCallerAlgorithm();
		}
		return instance;
	}
	
	
	@Override
	public ServiceInstance<ResourceDescriptor> executeAlgorithm(List<ServiceInstance<ResourceDescriptor>> serviceInstances, double[] consumerArgument) {
		
		Preconditions.checkNotNull(serviceInstances, "ServiceInstance list cannot be null");
		if (serviceInstances.isEmpty()) {
			throw new IllegalArgumentException("ServiceInstance list cannot be empty");
		}
		Preconditions.checkNotNull(consumerArgument, "consumerArgument cannot be null");
		// The two values are passed as computeDistance's first two arguments and are paired with
		// elements 0 and 1 of each instance's geolocation.
		if (consumerArgument.length != 2) {
			throw new IllegalArgumentException("consumerArgument can only be of size 2.  Size passed in is " + consumerArgument.length);
		}

		
		ServiceInstance<ResourceDescriptor> selectedInstance = null;
		// Any distance below Float.MAX_VALUE replaces this starting value, so the first usable
		// instance is taken.
		float closestDistance = Float.MAX_VALUE;
		// Inside the loop, instance names the list element, not the static field of the same name.
		for (ServiceInstance<ResourceDescriptor> instance : serviceInstances) {
			
			ResourceDescriptor payload = instance.getPayload();
			
			if (payload != null) {
				double[] serviceLocation = payload.getGeolocation();
			
				// Two or more values are accepted, and anything after index 1 is ignored.
				if (serviceLocation != null && serviceLocation.length >= 2) {
					float currentDistance = LocationUtil.computeDistance(consumerArgument[0], consumerArgument[1], serviceLocation[0], serviceLocation[1]);
					// The strict comparison keeps the earlier instance on a tie: distances 5.0,
					// 3.0 and 3.0 select the second instance.
					if (currentDistance < closestDistance) {
						selectedInstance = instance;
						closestDistance = currentDistance;
					}
				} else {
					logger.warn("Service instance [" + instance.getName() + "] is missing geolocation information.");
				}
			}
		}
		
		// After this warning the null result goes back to the caller; no exception is thrown.
		if (selectedInstance == null) {
			logger.warn("No service instance was selected using the CLOSTEST_TO_CALLER algorithm.");
		}
		
		return selectedInstance;
	}
	
	
	void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	

}
