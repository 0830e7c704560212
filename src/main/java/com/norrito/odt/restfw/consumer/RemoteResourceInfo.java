package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.ResourceDescriptor;

import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Resource info for a remotely discovered endpoint, addressed either by supplier host and ports or
 * by a fixed base URL.
 */
public class RemoteResourceInfo extends ResourceInfo {

    private ServiceInstance<ResourceDescriptor> instance;

    private ResourceSelector<ResourceDescriptor> resourceSelector;

    private final String baseUrl;

    /**
     * Creates resource info addressed by the supplier ip and ports.
     * @param descriptor The passed in ResourceDescriptor.
     * @param manager The RemoteResourceManager describing where we found this resource descriptor.
     * @param supplierIp The ip address of the supplier.
     * @param port The http port to use.
     * @param sslPort The SSL port to use.
     */
    public RemoteResourceInfo(ResourceDescriptor descriptor, RemoteResourceManager manager,
    		String supplierIp, String port, String sslPort ) {
        super(descriptor, manager, supplierIp,port,sslPort);
        // A null baseUrl selects host and port addressing in getBaseURI.
        this.baseUrl = null;
    }
    
    public RemoteResourceInfo(ResourceDescriptor descriptor, RemoteResourceManager manager, String baseUrl ) {
        super(descriptor, manager, null, null, null );
        this.baseUrl = baseUrl;
    }

    /**
	 * Get the URI for base path of the resource. 
	 * @param isTomcatSSL Set such that we will try and connect to the supplier via the SSL port. 
	 * @return The URI resource
	 */
    @Override
	public String getBaseURI(boolean isTomcatSSL) {
		
		String basePath = descriptor.getBasePath();
		
		String uri;
		if ( baseUrl != null ) {
			uri = basePath == null ? baseUrl : baseUrl + basePath;
		} else {
			uri = super.getBaseURI(isTomcatSSL);
		}
		
		return uri;
    }

    @Override
    public void noteError() {
        // Requires setResourceSelector and setInstance to have been called first; the failing
        // instance is reported back to its selector.
        resourceSelector.noteError(instance);
    }

    public ServiceInstance<ResourceDescriptor> getInstance() {
        return instance;
    }

    public void setInstance(ServiceInstance<ResourceDescriptor> instance) {
        this.instance = instance;
    }

    public void setResourceSelector(ResourceSelector<ResourceDescriptor> resourceSelector) {
        this.resourceSelector = resourceSelector;
    }
}
