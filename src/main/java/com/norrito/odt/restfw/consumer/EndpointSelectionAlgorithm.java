package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;

import java.util.List;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * A common interface for EndpointSelectionAlgorithms.
 * 
 * For a given set of ServiceInstances, use the specified logic to return the endpoint to be used for the
 * next operation invocation.
 * 
 * @param <T> the type of the data object passed as a criterion for selection
 */
public interface EndpointSelectionAlgorithm<T> {
   
    /**
     * Return the endpoint associated with this algorithm.
     * 
     * @param instances the registered ServiceInstances returned from ZK for the targeted service
     * @param criteria the data object used in selecting the endpoint 
     * @return the ServiceInstance to be used for the next operation invocation
     * @throws ResourceUnavailableException if there are no ServiceInstances available satisfying the criteria 
     */
    ServiceInstance<ResourceDescriptor> executeAlgorithm(List<ServiceInstance<ResourceDescriptor>> instances, T criteria)
            throws ResourceUnavailableException;
}
