package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.consumer.selection.SelectionException;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Chooses a service instance on each call and carries the accept and content versions agreed for
 * the resource.
 */
public interface ResourceSelector<T> {
    /**
     * Return the current instance of the resource that should be used
     * 
     * @return service instance
     */
    public ServiceInstance<T> select() throws SelectionException;

    /**
     * Note a problem with the instance
     * 
     * @param instance problem instance
     */
    public void noteError(ServiceInstance<T> instance);

    /**
     * Implementations may ignore these; ResourceSelectorImpl does.
     */
    public void setAcceptVersion(String acceptVersion);

    public void setContentVersion(String contentVersion);

    public String getAcceptVersion();

    public String getContentVersion();

}
