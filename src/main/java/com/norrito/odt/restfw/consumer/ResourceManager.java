package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.consumer.exceptions.SuppliersException;

import java.util.List;
import java.util.Set;

import javax.ws.rs.client.Client;
import javax.xml.namespace.QName;

/**
 * The Interface ResourceManager.
 * <p>
 * Responsible for providing information about things like the existence and deployment
 * information of a resource.
 */
public interface ResourceManager {

    /**
     * Method to get resource information such as resource descriptor, its base path, operation
     * details etc.
     * 
     * @param key {@link ResourceKey}, set of parameters giving information about resource
     * @param action to be performed on resource
     * @return {@link ResourceInfo}
     */
    ResourceInfo getResourceInfo(ResourceKey key, String action)
            throws ResourceUnavailableException;

    /**
     * Releases the clients and caches held by the resource manager.
     */
    void shutdown();

    /**
     * Drops any cached selection for the key, so the next getResourceInfo rebuilds it.
     */
    void reInitRemoteResourceManager(ResourceKey key);

    // Returns the client set into the resource manager.
    Client getClient();

    // Sets the client to resource manager.
    void setClient(Client client);

    /**
     * Returns the IDs of systems registered for the resource that list any of the given suppliers.
     */
    Set<String> getSystemIdsForSuppliers(List<String> suppliers, QName resource)
            throws SuppliersException;

}
