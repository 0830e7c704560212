package com.norrito.odt.restfw.consumer;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.common.EnvOverride;
import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.common.OperationDetails;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceUtils;
import com.norrito.odt.restfw.common.exceptions.InvocationException;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.consumer.exceptions.SuppliersException;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.jaxrs.OTMContextResolver;
import com.norrito.odt.restfw.plugin.common.exceptions.GeneralServiceException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Variant;
import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring component whose local and remote manager lists are filled through the setters before
 * checkConfiguration runs as the post-construct step.
 */
@Component
public class RESTInvocationManager implements InvocationManager {

	private static final Logger logger = LoggerFactory
			.getLogger(RESTInvocationManager.class);
	private List<ResourceManager> localResourceManagers = new ArrayList<>();
	private List<ResourceManager> remoteResourceManagers = new ArrayList<>();
	private ResourceManager defaultResourceManager;
	private Client standardClient;
	/**
	 * Boolean.valueOf gives false for a missing property, so validation is off unless the property
	 * is "true" in any letter case.
	 */
	private boolean enableValidation = Boolean.valueOf(System.getProperty("com.norrito.odt.restfw.enableValidation"));
	/**
	 * SSL is on only when both system properties are "true"; if either is missing or has any other
	 * value, it stays off.
	 */
	private boolean enableSSL = Boolean.valueOf(System.getProperty("com.norrito.odt.restfw.secure")) && Boolean.valueOf(System.getProperty("com.norrito.odt.consumer.enableSSL"));

	/** Creates the manager with a default client. **/
	public RESTInvocationManager() {
		ClientFactory builder = new ClientFactory();
		standardClient = builder.getClient();

	}

	/**
	 * Startup fails with IllegalStateException only when both lists are empty. When just one list
	 * is empty, that is logged at info level and startup continues.
	 */
	@PostConstruct
	public void checkConfiguration() {
		StringBuilder builder = new StringBuilder("No ");
		String epilogue = " resource managers detected";
		boolean localResourceManagersIsEmpty = CollectionUtils.isEmpty(localResourceManagers);
		boolean remoteResourceManagersIsEmpty = CollectionUtils.isEmpty(remoteResourceManagers);
		if (localResourceManagersIsEmpty && remoteResourceManagersIsEmpty)
		{
			String errMsg = "There must be at least one resource manager "
				+ "(either local or remote) present "
				+ "but none were detected. "
				+ "Check your dependency injection configuration?";
			logger.error(errMsg);
			throw new IllegalStateException();
		}
		if (localResourceManagersIsEmpty)
		{
			builder.append("local").append(epilogue);
			logger.info(builder.toString());
		}
		if (remoteResourceManagersIsEmpty)
		{
			builder.append("remote").append(epilogue);
			logger.info(builder.toString());
		}
	}

	/**
	 * Sets the resource managers to be called upon
	 * @param resourceManager
	 */
	public void setResourceManagers(List<ResourceManager> resourceManager) {
		for (ResourceManager manager : resourceManager) {
			configureResourceManager(manager);
		}
	}

	/**
	 * Only AbstractLocalResourceManager subclasses count as local; every other manager, the
	 * default manager included, goes to the remote list. Registering the same manager twice adds
	 * it twice.
	 */
	private void configureResourceManager(ResourceManager manager) {
		if (manager instanceof AbstractLocalResourceManager)
			localResourceManagers.add(manager);
		else
			remoteResourceManagers.add(manager);
	}

	/**
	 * Get all the systemIds based on name of supplier. There may be more
	 * than one systemId for one supplier
	 */
	@Override
	public Set<String> getSystemIdsForSuppliers(List<String> suppliers, QName resource) throws SuppliersException {

		// Results from all managers are merged into one set, so a system id reported more than
		// once appears once. A manager that returns null contributes nothing.
		Set<String> systemIdsForUser = new HashSet<>();

		for(ResourceManager resourceManager: localResourceManagers) {
			//Get the systemids for all the suppliers
			Set<String> localMgrSysIds = resourceManager.getSystemIdsForSuppliers(suppliers, resource);
			if (localMgrSysIds != null) {
				systemIdsForUser.addAll(localMgrSysIds);
			}
		}

		for(ResourceManager resourceManager: remoteResourceManagers) {
			//Get the systemids for all the suppliers
			Set<String> remoteMgrSysIds = resourceManager.getSystemIdsForSuppliers(suppliers, resource);
			if (remoteMgrSysIds != null) {
				systemIdsForUser.addAll(remoteMgrSysIds);
			}
		}

		return systemIdsForUser;
	}
	
	@Override
	public ResourceInfo getResourceDescriptor( QName qname, String systemID, String version, boolean isRemoteOnly, String action, RegionId regionId, String override ) throws ResourceUnavailableException {
			ResourceInfo info = null;

			// The key goes to the managers, which may resolve a version during lookup. That
			// version is read back from key.getVersion() below.
			ResourceKey key = new ResourceKey(qname, systemID, version, regionId, override);

			// Local managers are asked first unless isRemoteOnly is set; remote managers are asked
			// only when the local lookup finds nothing. A null qname skips both lookups and ends
			// in ResourceUnavailableException, as does a lookup that finds nothing.
			if( qname != null ) {

				if (!isRemoteOnly ) {
					info = getLocalResourceDescriptor(key, action);
				}

				if (info == null) {
					info = getRemoteResourceDescriptor(key, action);
				}
			}

			if ( null == info ) {
				throw new ResourceUnavailableException( "Could not locate resource for: " + qname + ", " + systemID + ", " + version );
			}

			// If no version was requested, use the version resolved by the selector.
			String versionAtSelector = key.getVersion();

			if ( null == version && versionAtSelector != null ) {
				info.setResourceVersion(versionAtSelector);
			}


			return info;
	}

	/**
	 * The first remote manager that returns non-null wins. On ResourceUnavailableException that
	 * manager is reinitialised and asked once more. If it fails again, the whole search stops with
	 * an exception and later managers are not tried. Returns null if every manager returns null.
	 */
	private ResourceInfo getRemoteResourceDescriptor(ResourceKey key, String action)
			throws ResourceUnavailableException {
		ResourceInfo info = null;

		for(ResourceManager resourceManager: remoteResourceManagers) {
			try {
				info = resourceManager.getResourceInfo(key, action);
				if(info == null) {
					continue;
				}
				logger.info("Registry Resolved Endpoint: {}", info.getBaseURI(isSSL()));
				break;
			} catch (ResourceUnavailableException rue) {
				// try refreshing the resourceCache and then check the resourceCache again.
				try {
					logger.debug("Resource Not Found at RemoteResourceDescriptor. Attempting to re-initialize ResourceCache.");
					resourceManager.reInitRemoteResourceManager(key);
					info = resourceManager.getResourceInfo(key, action);

					if(info == null) {
						continue;
					}
					logger.info("Registry Resolved Endpoint: {}", info.getBaseURI(isSSL()));
					break;

				} catch ( ResourceUnavailableException rue2 ) {
					logger.debug("Resource was not found after attempting to update resourceCache.");
					throw new ResourceUnavailableException("RemoteResourceManager failed to find the resource" +
							"and update the resourceCache.", rue2 );
				}
			}
		}
		return info;
	}

	private ResourceInfo getLocalResourceDescriptor(ResourceKey key, String action) throws ResourceUnavailableException {
		ResourceInfo info = null;

		// The first local match wins. When the key carries a version, both the content and accept
		// versions of the match are pinned to its major part, which the action signatures use.
		for(ResourceManager resourceManager: localResourceManagers) {
			info = resourceManager.getResourceInfo(key, action);
			if(info == null) {
				continue;
			}
			logger.info("Local Resource Resolved Endpoint: {}", info.getBaseURI(isSSL()));

			String resourceVersion = StringUtils.substringBefore(key.getVersion(), "_");

			/** We are pinned to a specific resource */
			if ( resourceVersion !=  null ) {
				info.setContentVersion(resourceVersion);
				info.setAcceptVersion(resourceVersion);
			}

			break;
		}
		return info;
	}

	
	
	public ResourceManager getDefaultResourceManager() {
		return defaultResourceManager;
	}

	/**
	 * The default manager is also registered as an ordinary manager, so it takes part in lookups
	 * and is shut down by destroy.
	 */
	public void setDefaultResourceManager(
			ResourceManager defaultResourceManager) {
		this.defaultResourceManager = defaultResourceManager;
		configureResourceManager(defaultResourceManager);
	}

	@Override
	public InvocationBuilder invocationBuilder() {
		return new RestInvocationBuilder(this);
	}
	
	@Override
	public InvocationBuilder invocationBuilder( HttpHeaders incomingHeaders ) {
		return new RestInvocationBuilder(this, incomingHeaders);
	}

	@Override
	public URLBuilder urlBuilder() {
		return new URLBuilder(this);
	}


	/**
	 * Builds a JAX-RS invocation either from an explicit url, which needs method set, or by
	 * resolving resource through the manager. The trust store manager is fetched from the
	 * framework context when the builder is constructed.
	 */
	@SuppressWarnings("unchecked")
	public static class RestInvocationBuilder extends
			InvocationBuilder {

		/* The trust store manager bean from the framework context */
		private TrustStoreManager trustStoreManager = FrameworkContext.getContext().getBean("trustStoreManager", TrustStoreManager.class);

		public RestInvocationBuilder(RESTInvocationManager manager) {
			super(manager);
		}
		public RestInvocationBuilder(RESTInvocationManager manager, HttpHeaders incomingHeaders) {
			super(manager, incomingHeaders);
		}

		@SuppressWarnings("rawtypes")
		@Override
		public ODTInvocation build() throws InvocationException, GeneralServiceException {
			
			ResourceInfo info = null;
			// With a preset url, no resolution happens: info stays null and getClient falls back
			// to the manager's default client.
			if ( url == null ) {
				if(resource == null) {
					throw new InvocationException("Resource cannot be null if no url is provided.");
				}
				QName resourceQname = resource;
				String namespaceURI = resourceQname.getNamespaceURI();
				String version = ResourceUtils.getVersion(namespaceURI);

				/**
				 * If version==null, we are not pinned to a specific version by the namespace.
				 * Look for the headers for the pinned version.
				 * 
				 * Only strip the version if we actually specified one in the namespace.
				 * The version in the namespace is preferred over the version in the headers
				 */
				if ( null == version ) {
					version = getVersion(headers);
				} else{
					String strippedNamespace = ResourceUtils.stripVersion(namespaceURI);
					// Strip the version from the namespace
					resourceQname = new QName(strippedNamespace, resourceQname.getLocalPart());
				}

				// Overrides are matched against the original namespaceURI, which still carries any
				// version, not against the stripped QName.
				String envOverride = lookupOverride(version, resourceQname, namespaceURI);

				info = invocationManager.getResourceDescriptor( resourceQname, systemID, version, false, action, regionID, envOverride );

				// Adds the resolved Content-Version only when the caller has not set one.
				setVersionHeaders(info);

				URLBuilder urlBuilder = invocationManager.urlBuilder();
				try {
					// A health check always uses the "health" action and its operation details,
					// whatever action was set.
					if ( health ) {
						url = urlBuilder.info(info).action("health").enableSSL(enableSSL).healthCheck().build();
					} else {
						url = urlBuilder.info(info).params(params).action(action).enableSSL(enableSSL).build();
					}
				} catch (MalformedURLException e) {
					throw new InvocationException( e.getMessage(), e );
				}
				OperationDetails opDetails;
				//It is possible that an action could have been performed in the wrong version
				if (health) {
					opDetails = info.getOperationDetails("health");
				} else {
					opDetails = info.getOperationDetails(action);
				}
				
				// A null here means the resolved version does not define this action.
				if (opDetails == null) {
					throw new InvocationException("Unknown action "
							+ action + "in the version" + info.getResourceVersion());
				}
				method = opDetails.getMethod();

			}
			if ( method == null ) {
				throw new InvocationException("URL is provided but method is absent.");
			}

			
			Client client = getClient(info);
			WebTarget target = client.target(url);
			// Audit headers must be copied before the header map is copied into the request below;
			// later changes to headers do not reach this invocation.
			copyAuditHeaders();

			// If this is a health check and there was an accept-version added, remove it.
			if ( health && headers.containsKey("Accept-Version") ) {
				headers.remove("Accept-Version");
			}
			
			javax.ws.rs.client.Invocation.Builder builder = target.request().headers(new MultivaluedHashMap<String, Object>(headers));
			
			/**
			 * Only get the entity if the payload is available.
			 */
			Entity<?> e = null; 
			if ( payload != null ) {
				// A payload requires a Content-Type header; without one, get(0) throws.
				// Content-Encoding may be absent, in which case the variant gets null.
				String mediaTypeValue = headers.get("Content-Type").get(0);
				MediaType mediaType = MediaType.valueOf(mediaTypeValue);
				String contentEncoding = headers.getFirst("Content-Encoding");
				Variant variant = new Variant(mediaType, (String) null, contentEncoding);
				e = Entity.entity(payload, variant);
			}
			
			
			Invocation invocation = builder.build(method, e);

			//Set the AuditContext as property to pass down the invocation chain. Don't do if no auditors present
			if (Auditors.hasAuditors()) {
				AuditContext auditContext = new AuditContext();
				auditContext.setValidate(invocationManager.isValidationEnabled());
				auditContext.setSystemID(systemID);
				auditContext.setResource(resource);
				invocation.property("com.norrito.odt.restfw.auditContext", auditContext);
			}

			RestInvocation invoc = new RestInvocation(invocation);
			invoc.setInfo(info);
			invoc.setResponseMapper(getResponseMapper());

			return invoc;
		}
		
		/**
		 * 
		 * @param version The version of the target object.
		 * @param resourceQname The QName of the target object.
		 * @param namespaceURI The namespaceURI of the target object.
		 * @return The environment override from the system property, or null.
		 */
		private String lookupOverride(String version, QName resourceQname, String namespaceURI ) {
			String envOverride = null;
			String jsonValue = System.getProperty( "com.norrito.odt.restfw.env.override" );

			List<EnvOverride> overrides = null;
			try {
				if ( jsonValue != null ) {
					overrides = new ObjectMapper().readValue( jsonValue, new TypeReference<ArrayList<EnvOverride>>(){});

					// The property holds a JSON array of EnvOverride entries. When several entries
					// match, the last one wins. A parse failure is printed and leaves the result
					// null, meaning no override.
					for ( EnvOverride override : overrides ) {
						if (resourceQname.getLocalPart().equals( override.getName().getLocalPart() ) &&
								namespaceURI.equals(override.getName().getNamespaceURI()) &&
								Objects.equals(systemID, override.getSystemId()) &&
								Objects.equals(version, ResourceUtils.getVersion(override.getName().getNamespaceURI()))
								) {

							envOverride = override.getEnvironment();
						}
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return envOverride;
		}

		private void copyAuditHeaders() {
			if (requestHeaders != null) {
				for(String headerName: requestHeaders.getRequestHeaders().keySet()) {
					// Locale.ENGLISH keeps the case-insensitive prefix test independent of the
					// default locale. Only the first value of each matching header is copied.
					if(headerName != null && headerName.toLowerCase(Locale.ENGLISH).startsWith("auditheader_"))
						headers.add(headerName, requestHeaders.getRequestHeaders().getFirst(headerName));
				}
			}
		}
		
		/**
		 * set an provided version headers in this invocation.
		 * @param info
		 */
		private void setVersionHeaders(ResourceInfo info ) {

			if ( !headers.containsKey("Content-Version"))  {
				headers.add( "Content-Version",  info.getContentVersion());
			} else if ( !headers.containsKey("Accept-Version") && !headers.containsKey("Content-Version") ) {
				headers.add( "Content-Version", info.getContentVersion() );
				headers.add( "Accept-Version", info.getAcceptVersion() );
			}
		}

		private String getVersion(MultivaluedMap<String, String> headers) {
			String version = null;

			// Content-Version takes precedence over Accept-Version, and only the first value is
			// used.
			List<String> versions = headers.get("Content-Version");
			if ( null == versions || versions.isEmpty() ) {
				versions = headers.get("Accept-Version");
			}

			if ( versions != null && !versions.isEmpty()) {
				version = versions.get(0);
			}

			return version;
		}

		private Client getClient(ResourceInfo info) {
			ResourceManager resourceManager = null;
			Client client;
			if(null == info) {
				client = invocationManager.getDefaultClient();
			}else {
				resourceManager = info.getManager();
				client = resourceManager.getClient();
			}
			// The new-client flag is read and cleared through static calls, so it is shared by all
			// builders. The first call after a trust store change rebuilds only the client it is
			// resolving for and stores it back on that manager, or as the default client.
			if (Boolean.valueOf(System.getProperty("com.norrito.odt.restfw.secure")) && Boolean.valueOf(System.getProperty("com.norrito.odt.consumer.enableSSL"))) {
				if (TrustStoreManager.isNewClient()) { // if there is a new client waiting to get handed out
					client = updateTrustStore(client);  // reset the trust store with the new client
					TrustStoreManager.setNewClient(false); // other clients that already received the trust store won't get it unless the trustStore changes again
					if (resourceManager != null) resourceManager.setClient(client); else invocationManager.setDefaultClient(client);
				}
			}
			return client;
		}

		/*
		 * Return a new client with a new SSL context given an old client 
		 */
		private Client updateTrustStore(Client oldClient) {
			// The new client copies the old client's configuration and hostname verifier, with a new
			// connection manager for an APACHE client. A null trust store or any exception returns
			// the old client unchanged.
			KeyStore trustStore = null;
			Client client = null;
			try {
				trustStore = trustStoreManager.getTrustStore();
				if (trustStore != null) {
					ClientBuilder builder = ClientBuilder.newBuilder().withConfig(oldClient.getConfiguration()).hostnameVerifier(oldClient.getHostnameVerifier()).trustStore(trustStore);
					// An APACHE client connects through its connection manager, so it gets one that trusts the new store.
					if (oldClient.getConfiguration().getProperty("jersey.config.apache.client.connectionManager") != null) {
						builder.property("jersey.config.apache.client.connectionManager", ClientFactory.createConnectionManager(trustStore));
					}
					client = builder.build();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return client != null ? client : oldClient;
		}
		

		protected TrustStoreManager getTrustStoreManager() {
			return trustStoreManager;
		}

		protected void setTrustStoreManager(TrustStoreManager manager) {
			trustStoreManager = manager;
		}
	}
	
	/**
	 * Shuts down every registered manager, then closes the default client. Clients held by
	 * managers are not closed here.
	 */
	@Override
	public void destroy() {

		// shut down the managers.
		for(ResourceManager manager: localResourceManagers) {
			manager.shutdown();
		}
		
		for(ResourceManager manager: remoteResourceManagers) {
			manager.shutdown();
		}

		if( null != standardClient ) {
			standardClient.close();
		}
	}

	@Override
	public Client getDefaultClient() {
		return standardClient;
	}
	
	@Override
	public void setDefaultClient( Client client ) {
		standardClient = client;
	}
	
	
	@Override
	public boolean isValidationEnabled() {
		return enableValidation;
	}
	
	@Override
	public JAXBContext getContext() {
		return OTMContextResolver.getContext();
	}
	@Override
	public void setEnableValidation(boolean validate) {
		this.enableValidation = validate;
	}

	@Override
	public boolean isSSL() {
		return enableSSL;
	}
	public void setEnableSSL(boolean useSSL) {
		this.enableSSL = useSSL;
	}
	
}
