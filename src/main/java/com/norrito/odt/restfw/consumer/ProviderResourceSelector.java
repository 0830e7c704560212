package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.consumer.selection.SelectionException;

import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.ServiceProvider;

/**
 * Implementation of ResourceSelector interface that uses a Simple Provider.
 * 
 */
public class ProviderResourceSelector implements ResourceSelector<ResourceDescriptor> {
    // -------------------------------------------------------------------------------------------
    // Data Members
    // -------------------------------------------------------------------------------------------
    /**
     * The provider used by this ProviderResourceSelector.
     */
    private final ServiceProvider<ResourceDescriptor> provider;
    
    /**
     * Accept version for the REST call
     */
    private String acceptVersion;
    
    /**
     * Content version for the REST call
     */
    private String contentVersion;
    
    // -------------------------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------------------------
    /**
     * Creates an instance of ProviderResourceSelector.
     * 
     * @param provider
     *            the {@link ServiceProvider} used by this ProviderResourceSelector.
     */
    public ProviderResourceSelector(ServiceProvider<ResourceDescriptor> provider) {
        this.provider = provider;
    }

    // -------------------------------------------------------------------------------------------
    // Implementation of ResourceSelector
    // -------------------------------------------------------------------------------------------
    @Override
    public ServiceInstance<ResourceDescriptor> select() throws SelectionException {
        // Any exception from the provider, including runtime ones, reaches the caller as a
        // SelectionException with the same message and the original as its cause.
        try {
            return provider.getInstance();
        } catch (Exception e) {
            throw new SelectionException(e.getMessage(), e);
        }
    }

    /**
     * Accessor for the service provider used by this ProviderResourceSelector.
     *
     * @return the provider used by this ProviderResourceSelector.
     */
    public ServiceProvider<ResourceDescriptor> getProvider() {
        return provider;
    }

    @Override
    public void noteError(ServiceInstance<ResourceDescriptor> instance) {
        // Reports the failed instance back to the provider, which decides whether to stop handing
        // it out.
        provider.noteError(instance);
    }
    
    @Override
    public void setAcceptVersion(String acceptVersion) {
        // Stored only for callers to read back. Neither version value affects which instance
        // select returns.
        this.acceptVersion = acceptVersion;
        
    }

    @Override
    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;       
    }
    
    /**
     * Get acceptVersion for the REST call
     * 
     * @return acceptVersion
     */
    @Override
    public String getAcceptVersion() {
        return this.acceptVersion;
    }
    
    
    /**
     * Get contentVersion for the REST call
     * 
     * @return contentVersion
     */
    @Override
    public String getContentVersion() {
        return this.contentVersion;
    }
    
}
