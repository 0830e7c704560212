package com.norrito.odt.restfw.provider;

import com.norrito.odt.restfw.common.CuratorClientBuilder;
import com.norrito.odt.restfw.common.EndpointSelectionConstants;
import com.norrito.odt.restfw.common.Environment;
import com.norrito.odt.restfw.common.LocationUtil;
import com.norrito.odt.restfw.common.OperationDetails;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.ResourceUtils;
import com.norrito.odt.restfw.common.SwaggerParseUtil;
import com.norrito.odt.restfw.common.VersionNegotiationUtil;
import com.norrito.odt.restfw.common.exceptions.CuratorInvocationException;
import com.norrito.odt.restfw.plugin.common.versionMap.Operation;
import com.norrito.odt.restfw.plugin.common.versionMap.Resource;
import com.norrito.odt.restfw.plugin.common.versionMap.Version;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMap;
import com.norrito.odt.restfw.provider.exceptions.ServiceRegistrarException;
import com.norrito.odt.restfw.provider.exceptions.SupplierReadException;

import io.swagger.models.Swagger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.annotation.PreDestroy;
import javax.xml.namespace.QName;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.x.discovery.ServiceDiscovery;
import org.apache.curator.x.discovery.ServiceDiscoveryBuilder;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.ServiceInstanceBuilder;
import org.apache.curator.x.discovery.UriSpec;
import org.apache.curator.x.discovery.details.JsonInstanceSerializer;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers each Swagger file of each ServiceRegistration as a Curator discovery instance under
 * the environment base path, and writes supplier JSON to persistent znodes. It keeps one
 * ServiceDiscovery per registered file until destroy.
 */
public class ServiceRegistrar {
	private static final String PATH_DELIMITER = "/";
	private final CuratorFramework client;
	private final String environment;
	private List<ServiceRegistration> registrations;
	private String ip;
	private int port;
	private int sslPort;
	private String baseUrl;
	private String contextPath;
	// DNS name of the node, resolved from the base URL.
	private String dnsname;
	private List<ServiceDiscovery<ResourceDescriptor>>serviceDiscoveryList = new ArrayList<ServiceDiscovery<ResourceDescriptor>>();
	private String extExposedURL;
	private String intExposedURL;
	private RegionId regionId;
	private EndpointSelectionConstants algorithm;
	private String geolocation;
	private String coreGeolocation;

	private static final Logger logger = LoggerFactory.getLogger(ServiceRegistrar.class);

	/**
	 * Creates a CuratorFramework client and does initialization of environment.
	 *
	 * @param connectionString	Connection String of zookeeper server.
	 */
	public ServiceRegistrar(String connectionString, Environment environment) {
		// The environment's string form becomes the discovery base path and the first segment of
		// supplier znode paths.
		this(connectionString, environment.toString());
	}

	/**
	 * Creates a CuratorFramework client and does initialization of environment.
	 *
	 * @param connectionString	Connection String of zookeeper server.
	 */
	public ServiceRegistrar(String connectionString, String environment) {
		CuratorClientBuilder ccbuilder = new CuratorClientBuilder();
		// The client is created here but only started in register.
		client = ccbuilder.newClient(connectionString);
		this.environment = environment;
	}

	/**
	 * init registers list of services.
	 */
	public void init() throws ServiceRegistrarException {
		// setRegistrations must be called first. A null list fails inside register's try and
		// surfaces as a ServiceRegistrarException.
		register(registrations);
	}
	/**
	 * Registers given list of applications under service discovery.
	 * For every Swagger file of each registration it builds a ResourceDescriptor,
	 * creates a serviceInstance and starts a service discovery that registers
	 * the service path with the ResourceDescriptor payload. Then it registers
	 * the suppliers of the registration.
	 *
	 * @param registrations list of {@link ServiceRegistration} entries.
	 * @throws ServiceRegistrarException
	 */
	private void register(List<ServiceRegistration> registrations) throws ServiceRegistrarException {
		// Outside the try, so a failure to start is not wrapped as a ServiceRegistrarException.
		client.start();
		try {
			if (baseUrl != null) {
				String[] dns = baseUrl.split(":");
				dnsname = InetAddress.getByName(dns[1].substring(2)).getHostName();
			}
			// Runs after dnsname is resolved so a connection timeout message can include it.
			connectToZookeeper();
			for (ServiceRegistration registration: registrations) {
				List<String> swaggerFiles = registration.getSwaggerURL();
				for (String swaggerFile : swaggerFiles) {
					Swagger swagger = SwaggerParseUtil.getSwagger(swaggerFile);
					// A missing or unparsable file is logged and skipped. The other files are
					// still registered.
					if (swagger == null) {
						logger.error("The Swagger file {} is missing or the Swagger file is incorrectly formatted.", swaggerFile);
						continue;
					}
					QName resource = SwaggerParseUtil.getServiceQName(swagger);
					String serviceName = ResourceUtils.getServicePath(resource.getNamespaceURI(), resource.getLocalPart(), registration.getSystemId());
					// The last segment of this path is later taken as the resource version by
					// addHealthCheckOperation.
					String servicePath = PATH_DELIMITER + ResourceUtils.getRegistryPath(serviceName) ;
					ResourceDescriptor descriptor = getResourceDescriptor(swagger, registration.getSystemId());
					descriptor.setRegionId(regionId);
					descriptor.setAlgorithm(algorithm);
					// Adding a health operation in the serviceDescriptor.
					addOperations(descriptor);
					convertAndStoreCoordinates(descriptor);
					// Only URLs that were set get a key, so the map may be empty.
					Map<String, String> exposedUrlMap = new HashMap<String, String>();
					if (extExposedURL != null) {
						exposedUrlMap.put("com.norrito.odt.restfw.registration.externalUrl", extExposedURL);
					}
					if (intExposedURL != null) {
						exposedUrlMap.put("com.norrito.odt.restfw.registration.internalUrl", intExposedURL);
					}
					descriptor.setExposedUrls(exposedUrlMap);
					// Version negotiation stays on unless the property is "true". Without it, no
					// version map or health version is attached.
					if (!Boolean.parseBoolean(System.getProperty("com.norrito.odt.restfw.disableVersionNegotiation"))) {
						VersionMap versionMap = VersionNegotiationUtil.deserializeVersionMap();
						versionMap  = removeMinorVersions(versionMap);
						descriptor.setVersionMap(versionMap);
						// Inserting a 'health' operation for the version of the resource.
						addHealthCheckOperation(resource, servicePath, descriptor);
					}
					JsonInstanceSerializer<ResourceDescriptor> serializer = new JsonInstanceSerializer<ResourceDescriptor>(ResourceDescriptor.class);
					ServiceInstanceBuilder<ResourceDescriptor> instanceBuilder = ServiceInstance.builder();
					// Use the base URL when given, otherwise the IP address and ports.
					if (baseUrl != null) instanceBuilder = instanceBuilder.uriSpec(new UriSpec(baseUrl));
					else instanceBuilder = instanceBuilder.address(getIp()).port(getPort()).sslPort(getSslPort());
					ServiceInstance<ResourceDescriptor> thisInstance = instanceBuilder.name(servicePath).payload(descriptor).build();
					ServiceDiscovery<ResourceDescriptor> serviceDiscovery = ServiceDiscoveryBuilder.builder(ResourceDescriptor.class).client(client).basePath(environment).serializer(serializer).thisInstance(thisInstance).build();
					// Added before start so that destroy closes it even if start throws.
					serviceDiscoveryList.add(serviceDiscovery);
					serviceDiscovery.start();
					registerSuppliers(registration, resource);
				}
			}
		} catch (Exception e) {
			// Any failure from here or the helpers becomes a ServiceRegistrarException. Discoveries
			// already started remain in the list for destroy.
			throw new ServiceRegistrarException(e.getMessage(), e);
		}
	}

	/**
	 * A null location leaves the descriptor's coordinates unset. Each non-null field is replaced
	 * by its getCoordinates result.
	 */
	private void convertAndStoreCoordinates(ResourceDescriptor descriptor) {
		if(geolocation != null){
			geolocation = LocationUtil.getCoordinates(geolocation);
			double[] coordinates = LocationUtil.convert(geolocation);
			descriptor.setGeolocation(coordinates);
		}
		if(coreGeolocation != null){
			coreGeolocation = LocationUtil.getCoordinates(coreGeolocation);
			double[] coordinates = LocationUtil.convert(coreGeolocation);
			descriptor.setCoreGeolocation(coordinates);
		}
	}

	private void connectToZookeeper() throws InterruptedException, ServiceRegistrarException {
		// Wait for the connection to zookeeper before registering the services.
		if (!client.blockUntilConnected(120, TimeUnit.SECONDS)) {
			if (dnsname != null) {
				throw new ServiceRegistrarException("Failed to connect to Zookeeper. Unable to register the service. " + "IP Address "
						+ getIp() + " port " + getPort() + " DNS Name " + dnsname );
			}
			else
			throw new ServiceRegistrarException("Failed to connect to Zookeeper. Unable to register the service. " +"IP Address "
					+ getIp()	+ " port " + getPort());
		}
	}

	/**
	 * Removes minor version numbers from the supplied version map.
	 * @param versionMap entity representing the Version Map
	 * @return entity representing the Version Map
	 */
	private VersionMap removeMinorVersions(VersionMap versionMap) {
		Set<Resource> resources = versionMap.getResources();
		if(resources != null){
			for(Resource res: resources){
				Set<Operation> operations = res.getOperations();
				if(operations != null){
					for(Operation op: operations){
						Set<Version> versions = op.getVersions();
						if (versions != null){
							for(Version version: versions){
								String resVersion = version.getResourceVersion();
								if (resVersion != null){
									version.setResourceVersion(resVersion.split("_")[0]);
								}
								String contVersion = version.getContentVersion();
								if (contVersion != null){
									version.setContentVersion(contVersion.split("_")[0]);
								}
								String accpVersion = version.getAcceptVersion();
								if (accpVersion != null){
									version.setAcceptVersion(accpVersion.split("_")[0]);
								}
							}
						}
					}
				}
			}
		}
		return versionMap;
	}

	/**
	 * Add a health operation to the matching resource of the descriptor's version map.
	 * @param resource Resource QName
	 * @param servicePath path of the Service
	 * @param descriptor {@link ResourceDescriptor} object
	 * @throws ServiceRegistrarException
	 */
	private void addHealthCheckOperation(QName resource, String servicePath,
			ResourceDescriptor descriptor) throws ServiceRegistrarException {
		//Retrieving the last portion of the servicePath.
		String resourceVersion = Stream.of(servicePath.split("/")).reduce((first,last) -> last).orElse(null);
		if (!NumberUtils.isParsable(resourceVersion == null ? "" : resourceVersion.replace("_", "."))){
			throw new ServiceRegistrarException("Failed to retreive numeric Resource Version: " + resourceVersion);
		}
		Version version = new Version();
		version.setResourceVersion(resourceVersion);
		version.setAcceptVersion(resourceVersion);
		version.setContentVersion(resourceVersion);
		// TreeSet needs Version to be Comparable, even with one element, or add throws
		// ClassCastException.
		NavigableSet<Version> versions = new TreeSet<Version>();
		versions.add(version);
		Operation operation = new Operation();
		operation.setName("health");
		operation.setVersions(versions);
		Set<Resource> resources = descriptor.getVersionMap().getResources();
		// Matched on the QName local part, and the first match wins. The operations set must be
		// non-null and mutable.
		Resource versionMapResource = resources.stream().filter(resourceName -> resourceName.getName().equals(resource.getLocalPart())).findFirst().orElse(null);
		if (null != versionMapResource) {
			versionMapResource.getOperations().add(operation);
		} else {
				throw new ServiceRegistrarException("Failed to retreive Resource.");
			}
	}

	/**
	 * Adds a GET health operation to the operations of the descriptor.
	 * @param descriptor {@link ResourceDescriptor} object
	 */
	private void addOperations(ResourceDescriptor descriptor) {
		OperationDetails operationDetails = new OperationDetails();
		operationDetails.setOperationId("health");
		// For contextPath "api" the key is "/api/health". For null or empty it is "/health".
		operationDetails.setPathKey(new StringBuilder().append(StringUtils.isNotEmpty(contextPath) ?  getContextPath() : "").append(PATH_DELIMITER).append("health").toString());
		operationDetails.setProduces(Arrays.asList("application/json", "application/xml"));
		operationDetails.setMethod("GET");
		// The map must be non-null and mutable. An existing "health" entry is replaced.
		Map<String, OperationDetails> operations = descriptor.getOperations();
		operations.put("health", operationDetails);
		descriptor.setOperations(operations);
	}

	/**
	 * Register the suppliers json file against the logical resource version.
	 * @param registration  Registration object
	 * @param serviceQName  Qualified Name of the Service
	 * @throws SupplierReadException
	 */
	protected void registerSuppliers(ServiceRegistration registration, QName serviceQName)
			throws SupplierReadException {
		try {
			String suppliers = registration.getSuppliers();
			if (suppliers != null) {
				// Encoded with the platform default charset.
				byte[] bytes = suppliers.getBytes();
				// The persistent mode keeps the data after the client session ends. An existing
				// node is overwritten.
				String znodePath = PATH_DELIMITER + environment + PATH_DELIMITER
						+ ResourceUtils.getSupplierRegistryPath(serviceQName, registration.getSystemId());
				addData(CreateMode.PERSISTENT, znodePath, bytes);
			}
		} catch (Exception e) {
			// Every failure, including a connection timeout, becomes a SupplierReadException,
			// which register wraps again.
			throw new SupplierReadException("Failed to fetch Suppliers for Registration", e);
		}
	}

	/**
	 * Returns a new builder for {@link ServiceRegistration} entries.
	 *
	 * @return a new {@link ServiceRegistrationBuilder}
	 */
	public ServiceRegistrationBuilder registrationBuilder() {
		return new ServiceRegistrationBuilderImpl();
	}


	/**
	 * Adds znode data to the given znodePath
	 * @param mode
	 * @param znodePath
	 * @param bytes
	 * @throws ServiceRegistrarException
	 * @throws InterruptedException
	 */
	private void addData(CreateMode mode, String znodePath, byte[] bytes) throws ServiceRegistrarException, InterruptedException {
		// Wait for the connection to zookeeper before registering the suppliers.
		if (!client.blockUntilConnected(30, TimeUnit.SECONDS)) {
			throw new ServiceRegistrarException("Failed to connect to Zookeeper. Unable to register suppliers.");
		}
		if (!checkZnodeExists(znodePath)) {
			try {
				client.create().creatingParentsIfNeeded().withMode(mode).forPath(znodePath, bytes);
			} catch (Exception e) {
				throw new CuratorInvocationException("Curator Client failed to connect to the zookeeper server and add the znode data.");
			}
		} else {
			try {
				client.setData().forPath(znodePath, bytes);
			} catch (Exception e) {
				throw new CuratorInvocationException("Curator Client failed to connect to the zookeeper server and update the existing znode data.");
			}
		}
	}

	/**
	 * Checks whether the give znodePath exists
	 * @param znodePath
	 * @return true if exists otherwise false
	 */
	private boolean checkZnodeExists(String znodePath) {
		// Any exception from the check counts as "absent", so create is attempted.
		Stat s = null;
		try {
			s = client.checkExists().forPath(znodePath);
		} catch (Exception e) {
			// ignore
		}
		return s != null;
	}

	/**
	 *
	 * @param swagger
	 * @param systemID
	 * @return
	 */
	private ResourceDescriptor getResourceDescriptor(Swagger swagger, String systemID) {
		return SwaggerParseUtil.getResourceDescriptor(swagger, contextPath, systemID);
	}

	/**
	 * Closes service discovery client.
	 */
	private void closeRegistration() {
		// Each discovery is closed on its own, and errors are only logged, so one failure does not
		// stop the rest.
		for (ServiceDiscovery<ResourceDescriptor> serviceDiscovery : serviceDiscoveryList) {
			if (null != serviceDiscovery) {
				try {
					serviceDiscovery.close();
				} catch (IOException e) {
					logger.error("IOException - Failed to close serviceDiscovery: ", e);
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		// Cleared so a second destroy does not close the same discoveries again.
		serviceDiscoveryList.clear();
	}

	/**
	 * destroy method closes {@link #closeRegistration()} and closes curator client.
	 */
	@PreDestroy
	public void destroy() {
		// Discoveries are closed before the client they use to unregister.
		closeRegistration();
		if (client != null) {
			try {
				client.close();
			} catch (Exception e) {
				logger.error("Failed to close CuratorFramework Client ", e);
			}
		}
	}

	/**
	 *
	 * @param registrations
	 */
	public void setRegistrations(List<ServiceRegistration> registrations) {
		this.registrations = registrations;
	}

	/**
	 *
	 * @return
	 */
	public String getIp() {
		return ip;
	}

	/**
	 *
	 * @param ip
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 *
	 * @return
	 */
	public int getPort() {
		return port;
	}

	/**
	 *
	 * @param port
	 */
	public void setPort(int port) {
		this.port = port;
	}

	public int getSslPort() {
		return sslPort;
	}

	/**
	 * Used only when no base URL is set.
	 */
	public void setSslPort(int sslPort) {
		this.sslPort = sslPort;
	}

	/**
	 *
	 * @return
	 */
	public String getContextPath() {
		// Always adds a leading slash, e.g. "api" becomes "/api".
		return PATH_DELIMITER+contextPath;
	}

	/**
	 *
	 * @param contextPath
	 */
	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	/**
	 *
	 * @param baseUrl
	 */
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 *
	 * @param extExposedURL
	 */
	public void setExtExposedURL(String extExposedURL) {
		this.extExposedURL = extExposedURL;
	}

	/**
	 *
	 * @param intExposedURL
	 */
	public void setIntExposedURL(String intExposedURL) {
		this.intExposedURL = intExposedURL;
	}

	/**
	 *
	 * @param regionId
	 */
	public void setRegionId(RegionId regionId) {
		this.regionId = regionId;
	}

	/**
	 *
	 * @param algorithm
	 */
	public void setAlgorithm(EndpointSelectionConstants algorithm) {
		this.algorithm = algorithm;
	}

	/**
	 *
	 * @param geolocation
	 */
	public void setGeolocation(String geolocation){
		this.geolocation = geolocation;
	}

	/**
	 *
	 * @param coreGeolocation
	 */
	public void setCoreGeolocation(String coreGeolocation){
		this.coreGeolocation = coreGeolocation;
	}
}
