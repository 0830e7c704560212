/*
 * Caches one started Curator ServiceDiscovery for ResourceDescriptor per environment base path,
 * behind a lazily created singleton. createServiceDiscovery builds and starts a discovery the
 * first time an environment is asked for and returns the cached one afterwards.
 * closeAllServiceDiscoveries closes the cached discoveries and empties the cache, so later calls
 * build fresh ones.
 */
package com.norrito.odt.restfw.common;

import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.x.discovery.ServiceDiscovery;
import org.apache.curator.x.discovery.ServiceDiscoveryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps one started ServiceDiscovery per environment base path.
 */
public class ZookeeperServiceDiscovery {
    private static final Logger logger = LoggerFactory.getLogger(ZookeeperServiceDiscovery.class);

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile ZookeeperServiceDiscovery instance;

    private Map<String, ServiceDiscovery<ResourceDescriptor>> serviceDiscoveries;

    ZookeeperServiceDiscovery() {
        serviceDiscoveries = new HashMap<>();
    }

    public static ZookeeperServiceDiscovery getInstance() {
        if (instance == null) {
            synchronized (ZookeeperServiceDiscovery.class) {
                if (instance == null) {
                    instance = new ZookeeperServiceDiscovery();
                }
            }
        }
        return instance;
    }

    public ServiceDiscovery<ResourceDescriptor> createServiceDiscovery(String environment, CuratorFramework zkClient) throws ResourceUnavailableException {
        // The zkClient argument is used only on the first call for an environment; later calls
        // return the cached discovery whatever client they pass.
        if (!serviceDiscoveries.containsKey(environment)) {
            ServiceDiscovery<ResourceDescriptor> serviceDiscovery = ServiceDiscoveryBuilder.builder(ResourceDescriptor.class)
                    .basePath(environment).
                            client(zkClient).build();

            try {
                serviceDiscovery.start();
            } catch (Exception e) {
                // On a failed start nothing is cached, so a later call for the same environment
                // tries again; the message includes the client's state.
                throw new ResourceUnavailableException("ServiceDiscovery failed to start for environment "
                        + environment + " (Client state: " + zkClient.getState() + ")");
            }
            serviceDiscoveries.put(environment, serviceDiscovery);
        }
        return serviceDiscoveries.get(environment);
    }

    public void closeAllServiceDiscoveries() {
        for (Map.Entry<String, ServiceDiscovery<ResourceDescriptor>> entry : serviceDiscoveries.entrySet()) {
            try {
                entry.getValue().close();
            } catch (IOException e) {
                // A close failure is logged and the loop carries on to the remaining discoveries
                // before the map is cleared.
                logger.warn("The service discovery for {} failed to close", entry.getKey());
            }
        }
        serviceDiscoveries.clear();
    }
}
