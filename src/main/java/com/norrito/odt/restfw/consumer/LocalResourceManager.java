package com.norrito.odt.restfw.consumer;

import com.google.common.base.Preconditions;
import com.norrito.odt.restfw.common.DateParamProvider;
import com.norrito.odt.restfw.common.OperationDetails;
import com.norrito.odt.restfw.common.OperationParameter;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.ResourceUtils;
import com.norrito.odt.restfw.common.SwaggerParseUtil;
import com.norrito.odt.restfw.consumer.jaxrs.FrameworkClientRequestFilter;
import com.norrito.odt.restfw.consumer.jaxrs.FrameworkClientResponseFilter;
import com.norrito.odt.restfw.consumer.jaxrs.LocalToolkitConnector;
import com.norrito.odt.restfw.consumer.jaxrs.ResourceInjectionResolver;
import com.norrito.odt.restfw.jaxrs.OTMContextResolver;
import com.norrito.odt.restfw.jaxrs.OTMProvider;
import com.norrito.odt.restfw.plugin.common.annotations.OTMAction;
import com.norrito.odt.restfw.plugin.common.annotations.OTMResource;

import io.swagger.models.Swagger;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import javax.inject.Singleton;
import javax.servlet.ServletConfig;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.ParamConverterProvider;
import javax.xml.namespace.QName;

import org.apache.commons.collections4.CollectionUtils;
import org.glassfish.hk2.api.InjectionResolver;
import org.glassfish.hk2.api.TypeLiteral;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.ServerProperties;
import org.glassfish.jersey.server.model.Invocable;
import org.glassfish.jersey.server.model.Parameter;
import org.glassfish.jersey.server.model.ResourceMethod;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The LocalResourceManager is the implementation of the AbstractLocalResourceManager that supports client
 * calls through the REST Consumer Framework to a resource provider that is not running in a 
 * separate application context. Requests are handed directly to a Jersey ApplicationHandler
 * instead of being sent over the wire.
 * 
 */
public class LocalResourceManager extends AbstractLocalResourceManager {
    private static final Logger logger = LoggerFactory.getLogger(LocalResourceManager.class);    
    
    private static final String FRAMEWORK_CONSUMER_PROVIDER_PACKAGE = 
            "com.norrito.odt.restfw.consumer.jaxrs";
    public static final String DUMMY_ENDPOINT = "www.local.com";
    public static final String DUMMY_PORT = "0000";
    
    public static final String BASE_URI = "http://" + DUMMY_ENDPOINT + "/"; 
    
    private static final String PATH_DELIMITER = "/";
	
    /**
     * The ApplicationHandler is the entry point to the Jersey stack and is used by the LocalToolkitConnector
     * to take the raw client request and turn it into an actual resource request. 
     */
    private ApplicationHandler handler;
	
    /**
     * The constructor takes a list of packages that contain the resources. The packages are scanned 
     * for resources using the Jersey package scanning mechanism. 
     * 
     * @param packages  Packages that should be scanned for resources.
     */
    public LocalResourceManager(List<String> packages) {
        // addPackagesAndRegister must run before the connector is built, because it sets the
        // handler that getApplicationHandler() hands to LocalToolkitConnector.
        ResourceConfig resourceConfig = new ResourceConfig();     
        addPackagesAndRegister(resourceConfig, packages);
		
        buildClient();
    }

    private void buildClient() {
        ClientConfig config = new ClientConfig();
        config.register(OTMProvider.class)
            .register(OTMContextResolver.class)
            .register(FrameworkClientRequestFilter.class)
            .register(FrameworkClientResponseFilter.class);  
        config.connectorProvider(new LocalToolkitConnector.LocalProvider(getBaseUri(), getApplicationHandler()));
        client = ClientBuilder.newClient(config);
    }
	
    /**
	 * Generate a local resource (client-side) from a list of swagger file paths (URI). 
	 * This is used when the Swagger of another resource needs to be registered on the client side (caller).
	 * The caller system ID will identify which local resource plugin this swagger belongs to.   
	 * Each swagger generates one ResourceInfo.
	 *
	 * @param swaggerFiles - the list of swagger file paths.
	 * @param systemId - the caller Id, i.e. server id.	 
	 * @throws IOException if a swagger file cannot be read or parsed
	 */	
    public LocalResourceManager(List<String> swaggerFiles, String systemId) throws IOException {
        // This constructor creates neither a handler nor a client. It only fills versionedRegistry
        // from the Swagger files.
        Preconditions.checkNotNull(swaggerFiles);
        Preconditions.checkNotNull(systemId);
		
        // precondition
        Preconditions.checkArgument(!swaggerFiles.isEmpty());
        Preconditions.checkArgument(!systemId.isEmpty());
    	
        List<Swagger> swaggers = SwaggerParseUtil.getSwaggers(swaggerFiles);
    	
        // Each Swagger adds one ResourceInfo. Several files for the same service and systemId end
        // up in one list under a versionless key.
        for (Swagger swagger : swaggers) {
            buildLocalResource(swagger, systemId);
        }
    }
	
    /**
     * Registers the given resource classes and builds the same in-process client.
     *
     * @param classes set of resource classes
     */
    public LocalResourceManager(Set<Class<?>> classes) {
        // Only the given classes plus the framework provider packages are registered.
        ResourceConfig resourceConfig = new ResourceConfig();
        resourceConfig.registerClasses(classes);
		
        addPackagesAndRegister(resourceConfig, null);
        buildClient();
    }
	
    private void addPackagesAndRegister(ResourceConfig resourceConfig, List<String> packages) {
        Map<String, Object> resourceProps = new HashMap<String, Object>();
        List<String> packageList = new ArrayList<String>();
		
        // A null package list leaves only the two framework packages to scan.
        if (packages != null) {
            packageList.addAll(packages);
        }
        packageList.add(FRAMEWORK_CONSUMER_PROVIDER_PACKAGE);
        packageList.add("com.norrito.odt.restfw.jaxrs");

        // Jersey expects the packages as one space-separated string, for example "a.b
        // com.norrito.odt.restfw.consumer.jaxrs com.norrito.odt.restfw.jaxrs".
        resourceProps.put(ServerProperties.PROVIDER_PACKAGES, formatPackageList(packageList));
        resourceConfig.addProperties(resourceProps);
        // Registers a ServletConfig resolver that always yields null, since requests are handled
        // in-process by the ApplicationHandler.
        resourceConfig.register(new ContextResolver<ServletConfig> () {
            @Override
            public ServletConfig getContext(Class<?> type) {
                return null;
            }           
        });
        
        // Fields annotated with @Resource are resolved by ResourceInjectionResolver, shared as a
        // single instance.
        resourceConfig.register(new AbstractBinder() {
            @Override
            protected void configure() {
                bind(ResourceInjectionResolver.class).to(new TypeLiteral<InjectionResolver<Resource>>() {}).in(Singleton.class);
            }
        });
        
        resourceConfig.register(new AbstractBinder() {
            @Override
            protected void configure() {
                // Lets DateParamProvider convert date-typed request parameters.
                bind(DateParamProvider.class).to(ParamConverterProvider.class);
            }
        });
        
        // The handler is built from the finished configuration. addResources then reads the
        // registered classes from the same config.
        handler = new ApplicationHandler(resourceConfig);
        addResources(resourceConfig);
    }
	
    private void addResources(ResourceConfig resourceConfig) {
        for (Class<?> clazz : resourceConfig.getClasses()) {
            OTMResource otmResource = clazz.getAnnotation(OTMResource.class);
            // Only classes annotated with @OTMResource are entered into the registries.
            if (otmResource != null) {
                
            	String[] supportedVersions = otmResource.supportedVersions();                
                String systemID = otmResource.systemId();
                String[] suppliers = otmResource.suppliers();
                
                String namespace = otmResource.namespace();
                // The QName uses the namespace without its version, so keys for all versions of a
                // resource differ only in the version field.
                QName resource = new QName(ResourceUtils.stripVersion(namespace), otmResource.localName());
                
                // Check if supportedVersions is empty 
                // Version will be extracted from the namespace in that case
                if (supportedVersions.length == 0) {
                    String version = ResourceUtils.getVersion(namespace);
                    supportedVersions = new String[]{version};
                }
                
                // Add to versionless registry sysIdSuppliers Map
                ResourceKey versionLessKey = new ResourceKey(resource, systemID, null, null, null);
                // The versionless key carries the supplier list, whatever versions the resource
                // supports.
                sysIdSuppliersMap.put(versionLessKey, Arrays.asList(suppliers));
                
                ResourceInfo resourceInfo = buildResourceInfo(clazz);
                // Every supported version maps to the same ResourceInfo instance.
                for (String v : supportedVersions) {                    
                    ResourceKey key = new ResourceKey(resource, systemID, v, null, null);
                    // A resource whose actions lie in several classes (e.g. synchronous and
                    // asynchronous) keeps the actions of each.
                    if (registry.containsKey(key)) {
                        resourceInfo.descriptor.getOperations().putAll(registry.get(key).descriptor.getOperations());
                    }
                    registry.put(key, resourceInfo);
                }
            }
        }
    }

    /**
     * Returns the Jersey ApplicationHandler which enables the LocalResourceManager to process
     * a client request without having to transmit it over the wire. 
     * 
     * @return The applcation handler with all registered resources
     */
    public ApplicationHandler getApplicationHandler() {
        return handler;
    }
    
    @Override
    public URI getBaseUri() {
        return URI.create(BASE_URI);
    }

    /**
     * Joins names with single spaces and no trailing space. A null or empty list gives "".
     */
    private String formatPackageList(List<String> packageList) {
        StringBuilder builder = new StringBuilder();
        boolean firstPackage = true;
        if (packageList != null) {
            for (String packageName : packageList) {
                if (!firstPackage) {
                    builder.append(" ");
                }
                builder.append(packageName);
                firstPackage = false;
            }
        }
        return builder.toString();
    }
    
    private ResourceInfo buildResourceInfo(Class<?> clazz) {
    				
        // construct the resource descriptor
        ResourceDescriptor descriptor = new ResourceDescriptor();
        ResourceInfo resourceInfo = null;
        List<org.glassfish.jersey.server.model.Resource> allResources = new ArrayList<org.glassfish.jersey.server.model.Resource>();
        
        // Only the root resource and its direct child resources are examined.
        org.glassfish.jersey.server.model.Resource resource = org.glassfish.jersey.server.model.Resource.from(clazz);
        allResources.add(resource);
        allResources.addAll(resource.getChildResources());
                  
        for (org.glassfish.jersey.server.model.Resource r : allResources) {

        	String resourcePath = getResourcePath(r); 
        	// Braces around template names are dropped, so "/air/{id}" becomes "/air/id" as the
        	// operation's path key.
        	if (resourcePath.contains("{") || resourcePath.contains("}")) {
                // Strip off the curly braces
                resourcePath = resourcePath.replaceAll("\\{", "");
                resourcePath = resourcePath.replaceAll("\\}", "");
            }
        	
        	addOperationDetails(r, resourcePath, descriptor);
        }
               
        // Local resources are never reached over the network, so placeholder endpoint and port
        // values fill the ResourceInfo.
        resourceInfo = new ResourceInfo(descriptor, this, DUMMY_ENDPOINT, DUMMY_PORT, "0000");
        return resourceInfo;

    }
   
    private void addOperationDetails(org.glassfish.jersey.server.model.Resource r, String resourcePath, ResourceDescriptor descriptor){
    	
    	// operations
         for (ResourceMethod rMethod : r.getAllMethods()) {
             Invocable invocable = rMethod.getInvocable();
             Method definitionMethod = invocable.getDefinitionMethod();
         
             // check for OTM action.
             OTMAction otmAction = definitionMethod.getAnnotation(OTMAction.class);         
             // Methods without @OTMAction are not exposed as operations. The action value becomes
             // the operation id and its key in the descriptor.
             if (otmAction != null) {
                 OperationDetails operation = new OperationDetails();
    
                 // Set operation id, method, parameters, resource path.
                 String id = otmAction.value();
                 operation.setOperationId(id);
                 operation.setMethod(rMethod.getHttpMethod());
                 addOperationParameter(invocable, operation);              
                 operation.setPathKey(resourcePath);
                 descriptor.getOperations().put(id, operation);
             }
         }
    }
    
    private void addOperationParameter(Invocable invocable, OperationDetails operation){
    	// Operation parameters
        for (Parameter param : invocable.getParameters()) {
            Parameter.Source source = param.getSource();
            OperationParameter.Location location = null;
            // Only path and query parameters are recorded. Header, form and body parameters are
            // ignored.
            if (source == Parameter.Source.PATH) {
                location = OperationParameter.Location.PATH;
            } else if (source == Parameter.Source.QUERY) {
                location = OperationParameter.Location.QUERY;
            }
            if (location != null) {
                OperationParameter rp = new OperationParameter();
                // Uses the name given in the parameter annotation, not the Java parameter name.
                rp.setName(param.getSourceName());
                rp.setLocation(location);
                operation.addParameter(rp);
            }
        }
    }
    
    private String getResourcePath(org.glassfish.jersey.server.model.Resource r){
    	StringBuilder path = new StringBuilder();
    	getResourcePath(r,path);
    	return path.toString();
    }
    
    private void getResourcePath(org.glassfish.jersey.server.model.Resource r, StringBuilder path){
    	org.glassfish.jersey.server.model.Resource parent =  r.getParent();
    	String currentPath = r.getPath();

    	// Parent paths are appended first, so the result reads from the root down, for example
    	// parent "air" and child "{id}" give "/air/{id}".
    	if(parent != null){    		
    		getResourcePath(parent,path);
    	}
    	
    	// Segments without a leading slash get one, so joined segments stay separated.
    	if (!currentPath.startsWith(PATH_DELIMITER)){
    		currentPath = PATH_DELIMITER+currentPath;
    	}
        path.append(currentPath);     
    }

	@Override
	public void shutdown() {
		// The Swagger-based constructor never creates a client, so it may be absent here.
		if (client != null) {
			client.close();
		}
	}

	@Override
    public Client getClient(){
	    return client;
	}

	@Override
    public void setClient(Client client) {
	  this.client = client;
	}

	@Override
	public void reInitRemoteResourceManager(ResourceKey resourceKey) {
		//This class is for local resources only and therefore has no remote resources to reinitialize.
	}    
	
    /**
     * Extract the ResourceDescriptor from a Swagger file and generate a local ResourceInfo instance.
     * Stores the resource info in the versioned registry.
     *
     * @param swagger - generated Swagger
     * @param systemId - caller systemId
     * @throws IOException if the service namespace cannot be retrieved from the swagger
     */
    private void buildLocalResource(Swagger swagger, String systemId) throws IOException {
        ResourceDescriptor resourceDescriptor = SwaggerParseUtil.getResourceDescriptor(swagger, null, systemId);
        ResourceInfo resourceInfo = new ResourceInfo(resourceDescriptor, this, DUMMY_ENDPOINT, DUMMY_PORT, "0000");
        
        // Get resource version.
        QName qName;
        // The failure is logged before being rethrown so the cause is recorded even if the caller
        // discards it.
        try {
            qName = SwaggerParseUtil.getServiceQName(swagger);
        } catch (IOException e) {
            logger.error("Could not retrieve namespace from swagger", e);
            throw e;
        }
        String namespace = qName.getNamespaceURI();
        String resourceVersion = ResourceUtils.getVersion(namespace);
        resourceInfo.setResourceVersion(resourceVersion);

        // Generate a ResourceKey
        String versionStrippedNamespace = ResourceUtils.stripVersion(namespace);
        QName removedVersionQname = new QName(versionStrippedNamespace, qName.getLocalPart());
        // The key carries no version. Different versions of the same service are told apart by the
        // version set on each ResourceInfo.
        ResourceKey resourceKey = new ResourceKey(removedVersionQname, systemId, null, null, null);
        
        // Store resource info in registry
        registerLocalResource(resourceKey, resourceInfo);
    }
    
    /**
     * Register the local resource info instance using the resource key.
     * @param resourceKey - resource key
     * @param resourceInfo - local resource info
     */
    private void registerLocalResource(ResourceKey resourceKey, ResourceInfo resourceInfo) {       
        List<ResourceInfo> resourceInfos = versionedRegistry.get(resourceKey);
        // An existing list is appended in place. A missing or empty list is replaced by a new
        // one-element list.
        if (!CollectionUtils.isEmpty(resourceInfos)) {
            resourceInfos.add(resourceInfo);
        } else {
            resourceInfos = new ArrayList<ResourceInfo>();
            resourceInfos.add(resourceInfo);

            versionedRegistry.put(resourceKey, resourceInfos);
        }
    }
}
