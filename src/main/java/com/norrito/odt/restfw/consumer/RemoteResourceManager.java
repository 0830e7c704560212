/*
 * Resolves remote resources registered in ZooKeeper to a selected service instance and its
 * endpoint details. The constructor starts a Curator client and a JAX-RS client, and reads the
 * version map and geolocation coordinates from system properties. getResourceInfo reuses a
 * selector cached per ResourceKey. Otherwise createResourceSelector checks the registry path and
 * asks VersionNegotiator for a negotiated or manual selector, and the chosen instance becomes a
 * RemoteResourceInfo. getSystemIdsForSuppliers keeps one PathChildrenCache per znode path in a map
 * shared under a lock. shutdown closes these shared clients and caches, so it belongs after all
 * other calls.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.CuratorClientBuilder;
import com.norrito.odt.restfw.common.Environment;
import com.norrito.odt.restfw.common.LocationUtil;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.ResourceUtils;
import com.norrito.odt.restfw.common.VersionNegotiationUtil;
import com.norrito.odt.restfw.common.ZookeeperServiceDiscovery;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.consumer.exceptions.SuppliersException;
import com.norrito.odt.restfw.consumer.selection.SelectionException;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.client.Client;
import javax.xml.namespace.QName;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.ChildData;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.UriSpec;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoteResourceManager implements ResourceManager {

    /**
     * Joins the segments of znode paths, such as /<environment>/resources/<servicePath> and
     * /<environment>/<registry path>.
     */
    private static final String PATH_DELIMITER = "/";

    /**
     * The log.
     */
    private static final Logger logger = LoggerFactory.getLogger(RemoteResourceManager.class);
    /**
     * The environment.
     */
    private String environment;
    /**
     * The version map.
     */
    private VersionMap versionMap;
    /**
     * The client.
     */
    private Client client;

    /**
     * The zk client.
     */
    private CuratorFramework zkClient;

    /**
     * The resource cache.
     */
    private Map<ResourceKey, ResourceSelector<ResourceDescriptor>> resourceCache =
            new ConcurrentHashMap<ResourceKey, ResourceSelector<ResourceDescriptor>>();

    /**
     * The versions that negotiation chose, under the keys of the resource cache.
     */
    private Map<ResourceKey, String> negotiatedVersions = new ConcurrentHashMap<ResourceKey, String>();

    /**
     * The path children cache map. It caches all the PathChildrenCache for zookeeper.
     */
    private Map<String, PathChildrenCache> pathChildrenCacheMap = new HashMap<String,
            PathChildrenCache>();

    /**
     * The region id.
     */
    private RegionId regionId;

    /**
     * Holds the output of LocationUtil.getCoordinates for the geolocation property. setGeolocation
     * changes only this field, and coordinates keeps the value the constructor computed.
     */
    private String geolocation;

    /**
     * Two values from LocationUtil.convert, passed to every selection call. Null when the property
     * is absent or getCoordinates gives null.
     */
    private double[] coordinates;

    /**
     * The version negotiator.
     */
    private VersionNegotiator versionNegotiator;

    /**
     * The environment's string form becomes the first segment of every znode path this manager
     * builds.
     */
    public RemoteResourceManager(String connectionString, Environment environment) throws Exception {
        this(connectionString, environment.toString());
    }

    /**
     * Version negotiation is on unless the system property
     * com.norrito.odt.restfw.disableVersionNegotiation is "true" (any case). When it is off,
     * versionMap stays null and createResourceSelector always takes the manual selection branch.
     */
    public RemoteResourceManager(String connectionString, String environment) throws Exception {

        // The client is started before VersionNegotiator gets it and before any path is read.
        CuratorClientBuilder ccbuilder = new CuratorClientBuilder();
        zkClient = ccbuilder.newClient(connectionString);

        zkClient.start();

        versionNegotiator = new VersionNegotiator(zkClient);

        this.environment = environment;

        ClientFactory builder = new ClientFactory();
        client = builder.getClient();

        // Boolean.valueOf(null) is false, so an absent property leaves negotiation on.
        if (!Boolean.valueOf((System.getProperty("com.norrito.odt.restfw.disableVersionNegotiation")))) {

            versionMap = VersionNegotiationUtil.deserializeVersionMap();

        }

        if (System.getProperty("com.norrito.odt.restfw.geolocation") != null) {
            geolocation = System.getProperty("com.norrito.odt.restfw.geolocation");
            // If getCoordinates yields null, coordinates stays null and selection runs without a
            // location.
            geolocation = LocationUtil.getCoordinates(geolocation);
            if (geolocation != null) {
                coordinates = new double[2];
                coordinates = LocationUtil.convert(geolocation);
            }
        }

    }

    /**
     * Only the selector is dropped. The negotiatedVersions entry stays until a rebuild that leaves
     * a version on the key replaces it.
     */
    @Override
    public void reInitRemoteResourceManager(ResourceKey key) {
        /*
         * this method removes the cached selector for the key so that
         * the next invocation will call versionNegotiator method
         */
        resourceCache.remove(key);

    }

    // The method will give the list of system Ids for suppliers configured
    // for the remote resource getSystemIdsForSuppliers()
    @Override
    public Set<String> getSystemIdsForSuppliers(List<String> suppliers, QName resource)
            throws SuppliersException {

        // Returns the child names under /<environment>/resources/<servicePath> whose data, split
        // on spaces, brackets, quotes and commas (the provider writes a JSON array such as
        // ["AA","BB"]), contains at least one of the suppliers. For example, child "SYS1"
        // holding "AA BB" matches suppliers [BB]. The result is a set, so several matching
        // suppliers add the ID once. If the parent node is absent, the result is empty.
        PathChildrenCache pathChildrenCache = null;
        Set<String> systemIdsForUser = new HashSet<String>();
        String nameSpace = resource.getNamespaceURI();
        String localPart = resource.getLocalPart();
        String servicePath = ResourceUtils.getServicePath(nameSpace, localPart, null);
        String zNodePath =
                new StringBuilder().append(PATH_DELIMITER).append(environment)
                        .append(PATH_DELIMITER).append("resources").append(PATH_DELIMITER)
                        .append(servicePath).toString();

        List<String> initialSystemIds = new ArrayList<String>();
        try {
            // pathChildrenCacheMap is a plain HashMap shared by all callers. The lock also ensures
            // that one cache per path is created and started, even when calls race.
            synchronized (pathChildrenCacheMap) {

                pathChildrenCache = pathChildrenCacheMap.get(zNodePath);

                // add the pathChildredCache to map if not present
                if (null == pathChildrenCache) {
                    pathChildrenCache = new PathChildrenCache(zkClient, zNodePath, true);
                    // BUILD_INITIAL_CACHE loads the existing children before start returns, so
                    // getCurrentData below already sees them.
                    pathChildrenCache.start(PathChildrenCache.StartMode.BUILD_INITIAL_CACHE);
                    pathChildrenCacheMap.put(zNodePath, pathChildrenCache);
                }
            }

            List<ChildData> childDataList = pathChildrenCache.getCurrentData();

            for (ChildData childDataTemp : childDataList) {

                // Strips the parent prefix to leave the child name, for example
                // /dev/resources/svc/SYS1 becomes SYS1.
                String systemId = childDataTemp.getPath().replaceAll(zNodePath + "/", "");
                initialSystemIds.add(systemId);

            }
        } catch (KeeperException.NoNodeException nne) {
            // A missing parent node is not an error here: the cache is closed and the empty set is
            // returned.
            try {
                pathChildrenCache.close();
            } catch (IOException ioe) {
                logger.error("Error: pathChildrenCache failed to close while fetching"
                        + " SystemID's for suppliers: ", ioe);
            }
            return systemIdsForUser;
        } catch (Exception e) {
            // Any other failure, including a failed cache start, is wrapped with the resource name
            // in the message.
            throw new SuppliersException("Exception in getSystemIdsForSuppliers for remote resource"
                    + resource + "Exception message " + e.getMessage(), e);
        }

        for (String systemId : initialSystemIds) {

            String pathWithSysId = zNodePath + "/" + systemId;
            byte[] bytes = null;
            // Each child's data is read again by its full path from the same cache the names came
            // from.
            ChildData childData = pathChildrenCache.getCurrentData(pathWithSysId);
            bytes = childData.getData();
            if (bytes != null) {
                String[] s = new String(bytes).split("[\\s\\[\\]\",]+");
                List<String> list = Arrays.asList(s);
                for (String supplier : suppliers) {
                    if (list.contains(supplier)) {
                        systemIdsForUser.add(systemId);
                    }
                }
            }

        }
        return systemIdsForUser;
    }

    /**
     * Returns null when no selector can be built, for example when the service path is missing or
     * has no versions. Selection failures surface as ResourceUnavailableException.
     */
    @Override
    public ResourceInfo getResourceInfo(ResourceKey key, String action)
            throws ResourceUnavailableException {
        RemoteResourceInfo info = null;
        try {
            ResourceSelector<ResourceDescriptor> selector = resourceCache.get(key);
            // Read before any build, so it holds the version cached by an earlier call, or null
            // for a key seen the first time.
            String negotiatedVersion = negotiatedVersions.get(key);

            if (null == selector) {
                // Negotiation sets the chosen version on the key, so the selector and that version
                // are cached under the key as the caller gave it.
                ResourceKey givenKey = new ResourceKey(key.getResource(), key.getSystemId(),
                        key.getVersion(), key.getRegionID(), key.getEnvironment());
                // The key's own environment wins over the manager's default.
                selector = createResourceSelector(key, action, determineEnvironment(key));
                if (selector == null) {
                    return null;
                }
                // For example, a key given with no version that negotiation sets to v is stored as
                // the versionless copy, with v in negotiatedVersions. A later versionless call
                // finds this selector and gets v put back on its key below.
                resourceCache.put(givenKey, selector);
                if (key.getVersion() != null) {
                    negotiatedVersions.put(givenKey, key.getVersion());
                }

            }

            // A SelectionException here leaves the key's version untouched and becomes
            // ResourceUnavailableException.
            ServiceInstance<ResourceDescriptor> instance = selector.select();
            // A cached selector puts the version negotiated for it on the key, as negotiation
            // does. Set only after a selection, so a failed one reinitialises the key as given.
            if (key.getVersion() == null) {
                key.setVersion(negotiatedVersion);
            }

            // regionId is shared by all keys. Because it is set after the build, a first build for
            // a key uses the region left by the previous call.
            if (key.getRegionID() != null) {
                setRegionId(key.getRegionID());
            }

            ResourceDescriptor descriptor = instance.getPayload();
            UriSpec spec = instance.getUriSpec();
            // Without a UriSpec the endpoint comes from the address and ports. A null or zero SSL
            // port defaults to 443; for example, port 8080 and SSL port 0 pass "8080" and "443".
            if (spec == null) {

                Integer port = instance.getPort();

                Integer sslPort = instance.getSslPort();

                if (sslPort == null || sslPort.equals(0)) {
                    sslPort = 443;
                }

                info =
                        new RemoteResourceInfo(descriptor, this, instance.getAddress(),
                                port.toString(), sslPort.toString());
            } else {
                // With a UriSpec, its built string is the whole base URL.
                String baseUrl = spec.build();
                info = new RemoteResourceInfo(descriptor, this, baseUrl);
            }
            // The info keeps the selector and instance, and takes its versions from the selector;
            // ResourceSelectorImpl reports null for both.
            info.setResourceSelector(selector);
            info.setInstance(instance);
            info.setContentVersion(selector.getContentVersion());
            info.setAcceptVersion(selector.getAcceptVersion());

        } catch (SelectionException e) {
            throw new ResourceUnavailableException(e);
        }

        return info;
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Utilities
    //
    // ///////////////////////////////////////////////////////////////////////

    private ResourceSelector<ResourceDescriptor> createResourceSelector(ResourceKey key,
            String action, String environment) throws ResourceUnavailableException {

        // The full path checked below is /<environment> followed by the registry path, which
        // includes the key's system ID.
        String resourcePath = PATH_DELIMITER + buildPath(key);
        ResourceSelector<ResourceDescriptor> selector = null;

        List<String> serviceVersions = null;
        try {
            Stat stat =
                    zkClient.checkExists().forPath(PATH_DELIMITER + environment + resourcePath);
            // A node that exists but has no children is treated like a missing one, logged, and
            // answered with null.
            if (stat != null && stat.getNumChildren() > 0) {
                serviceVersions =
                        zkClient.getChildren().forPath(PATH_DELIMITER + environment + resourcePath);

            } else {
                String path = PATH_DELIMITER + environment + resourcePath;
                logger.error("Service Path does not exist in Remote ZooKeeper: {}", path);
                return null;
            }

        } catch (KeeperException.NoNodeException e) {
            // A node removed between the checks is treated the same as a missing path: the method
            // returns null. Any other ZooKeeper error, such as a lost connection, is a failure.
            return null;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw new ResourceUnavailableException(e.getMessage(), e);
        }

        // The children are the version names offered for the resource. An empty list leaves
        // selector null.
        if (CollectionUtils.isNotEmpty(serviceVersions)) {
            // Negotiation runs only when a version map was loaded and the key has no version,
            // either null or empty. Otherwise the key's version is selected manually, and
            // versionMap may be null.
            if (versionMap != null && StringUtils.isEmpty(key.getVersion())) {

                String resource = key.getResource().getLocalPart();
                selector =
                        versionNegotiator.executeVersionNegotiation(key, resource, resourcePath,
                                action, serviceVersions, environment, versionMap, regionId,
                                coordinates);

            } else {

                selector =
                        versionNegotiator.executeManualVersionSelection(key, resourcePath, action,
                                serviceVersions, environment, versionMap, regionId, coordinates);

            }
        }
        return selector;
    }

    /**
     * Failure to close one path cache is logged and does not stop the rest.
     */
    @Override
    public void shutdown() {
        if (client != null) {
            client.close();
        }
        ZookeeperServiceDiscovery
                .getInstance().closeAllServiceDiscoveries();
        if (pathChildrenCacheMap != null) {
            for (PathChildrenCache pathCache : pathChildrenCacheMap.values()) {

                try {
                    pathCache.close();
                } catch (IOException e) {
                    logger.error("Error: pathChildrenCache failed to close at Shutdown: ", e);
                }
            }
        }
        // The ZooKeeper client closes last, after the path caches built on it.
        if (zkClient != null) {
            zkClient.close();
        }
    }

    @Override
    public Client getClient() {
        return client;
    }

    /**
     * shutdown closes whichever client was set last.
     */
    @Override
    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Shared by every key, and overwritten by getResourceInfo whenever a key carries a region.
     */
    public void setRegionId(RegionId regionId) {
        this.regionId = regionId;

    }

    public RegionId getRegionId() {
        return regionId;
    }

    public void setGeolocation(String geolocation) {
        this.geolocation = geolocation;

    }

    /**
     * A null map forces manual version selection in createResourceSelector.
     */
    void setVersionMap(VersionMap versionMap) {
        this.versionMap = versionMap;
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Private Methods
    //
    // ///////////////////////////////////////////////////////////////////////

    private String determineEnvironment(ResourceKey key) {
        // A key-level environment lets one manager read several environments' paths.
        if (key.getEnvironment() != null) {
            return key.getEnvironment();
        } else {
            return this.environment;
        }
    }

    private String buildPath(ResourceKey key) {
        QName qName = key.getResource();
        String servicePath =
                ResourceUtils.getServicePath(qName.getNamespaceURI(), qName.getLocalPart(),
                        key.getSystemId());
        // Returns the path without its leading delimiter, which createResourceSelector adds.
        return ResourceUtils.getRegistryPath(servicePath);

    }

    /**
     * Returns the live map, so changes made through it alter what getResourceInfo finds.
     */
    protected Map<ResourceKey, ResourceSelector<ResourceDescriptor>> getResourceCache() {
        return resourceCache;
    }

    protected void setVersionNegotiator(VersionNegotiator versionNegotiator) {
        this.versionNegotiator = versionNegotiator;
    }

    /**
     * The given map is the one that later lookups lock and that shutdown closes.
     */
    protected void setPathChildrenCacheMap(Map<String, PathChildrenCache> pathChildrenCacheMap) {
        this.pathChildrenCacheMap = pathChildrenCacheMap;
    }

}
