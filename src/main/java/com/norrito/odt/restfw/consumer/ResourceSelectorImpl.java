package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.consumer.selection.SelectionException;
import com.norrito.odt.restfw.consumer.selection.SelectionStrategy;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Delegates selection and error handling to the strategy. The version setters do nothing and the
 * getters always return null.
 */
public class ResourceSelectorImpl implements ResourceSelector<ResourceDescriptor> {
    private SelectionStrategy strategy;

    /**
     * Constructor initializing the resource selector with the selector strategy.
     * 
     * @param strategy selection strategy
     */
    public ResourceSelectorImpl(SelectionStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Method to return resource service instance as determined by the strategy.
     * 
     * @return ServiceInstance<ResourceDescriptor> service instance of the resource.
     */
    @Override
    public ServiceInstance<ResourceDescriptor> select() throws SelectionException {
        // Unchecked cast: the strategy's instances must carry a ResourceDescriptor payload, or a
        // ClassCastException occurs where the payload is read.
        return (ServiceInstance<ResourceDescriptor>) strategy.select();
    }

    /**
     * Method to note error at resource. It calls quarantine method to inform strategy about the
     * error.
     * 
     * @param instance ServiceInstance<ResourceDescriptor> service instance of the resource
     */
    @Override
    public void noteError(ServiceInstance<ResourceDescriptor> instance) {
        // Quarantining lets the strategy skip this instance in later selections.
        strategy.quarantine(instance);
    }

    @Override
    public void setAcceptVersion(String acceptVersion) {
    }

    @Override
    public void setContentVersion(String contentVersion) {
    }

    @Override
    public String getAcceptVersion() {
        return null;
    }

    @Override
    public String getContentVersion() {
        return null;
    }

}
