/*
 * Holds a resource's descriptor, its plain and SSL endpoints built once from host and ports, and
 * the resource, accept and content versions. getBaseURI adds the descriptor's base path to the
 * chosen endpoint, and getHealthBaseURI returns the endpoint alone. Equality and hash code cover
 * every field, including the manager.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.OperationDetails;
import com.norrito.odt.restfw.common.ResourceDescriptor;

/**
 * Represents information about a deployed resource.
 */
public class ResourceInfo {

    /**
     * Resource description.
     */
    protected final ResourceDescriptor descriptor;

    /**
     * Resource endpoint.
     */
    private final String endpoint;

    /**
     * Built together with endpoint in the constructor and never null, because string concatenation
     * never yields null.
     */
    private final String sslEndpoint;

    /**
     * Resource manager.
     */
    protected final ResourceManager resourceManager;

    /**
     * Protected so subclasses can set it directly; it is also part of equals and hashCode.
     */
    protected String resourceVersion;

    private String acceptVersion;

    private String contentVersion;

    // ///////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Instantiates a new resource info.
     * 
     * @param descriptor the descriptor
     * @param manager the manager
     * @param ip the ip
     * @param port the port
     * @param sslPort the ssl port
     */
    public ResourceInfo(ResourceDescriptor descriptor, ResourceManager manager, String ip,
            String port, String sslPort) {
        this.descriptor = descriptor;
        this.endpoint = "http://" + ip + ":" + port;
        this.sslEndpoint = "https://" + ip + ":" + sslPort;
        this.resourceManager = manager;
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Gets the base uri.
     * 
     * @return the base uri
     */
    public String getBaseURI(boolean isSSL) {

        String uri = "";

        String basePath = descriptor.getBasePath();

        if (isSSL) {

            uri = sslEndpoint;
        } else {
            uri = endpoint;
        }

        if (basePath != null) {
            uri = uri + basePath;
        }

        return uri;
    }

    /**
     * Unlike getBaseURI, this never adds the descriptor's base path.
     */
    public String getHealthBaseURI(boolean isSSL) {

        String uri = "";

        if (isSSL) {

            uri = sslEndpoint;
        } else {
            uri = endpoint;
        }
        return uri;
    }

    public ResourceManager getManager() {
        return this.resourceManager;
    }

    /**
     * Gets the operation details.
     * 
     * @param action the action
     * @return the operation details
     */
    public OperationDetails getOperationDetails(String action) {
        // Looks the action up by name in the descriptor's operations and casts the result.
        return (OperationDetails) descriptor.getOperations().get(action);
    }

    /**
     * Note an error.
     */
    public void noteError() {

    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public String getAcceptVersion() {
        return this.acceptVersion;
    }

    public void setAcceptVersion(String acceptVersion) {
        this.acceptVersion = acceptVersion;
    }

    public String getContentVersion() {
        return contentVersion;
    }

    public void setContentVersion(String contentVersion) {
        this.contentVersion = contentVersion;
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // equals/hashcode
    //
    // ///////////////////////////////////////////////////////////////////////

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so a subclass instance never equals a plain ResourceInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ResourceInfo that = (ResourceInfo) o;

        if (descriptor != null ? !descriptor.equals(that.descriptor) : that.descriptor != null) {
            return false;
        }
        // The endpoints are compared without null checks because the constructor always builds
        // them.
        if (!endpoint.equals(that.endpoint)) {
            return false;
        }
        if (!sslEndpoint.equals(that.sslEndpoint)) {
            return false;
        }
        if (resourceManager != null ? !resourceManager.equals(that.resourceManager)
                : that.resourceManager != null) {
            return false;
        }
        if (resourceVersion != null ? !resourceVersion.equals(that.resourceVersion)
                : that.resourceVersion != null) {
            return false;
        }
        if (acceptVersion != null ? !acceptVersion.equals(that.acceptVersion)
                : that.acceptVersion != null) {
            return false;
        }
        if (contentVersion != null ? !contentVersion.equals(that.contentVersion)
                : that.contentVersion != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as equals with multiplier 31, so equal objects get equal
        // hashes.
        int result = descriptor != null ? descriptor.hashCode() : 0;
        result = 31 * result + endpoint.hashCode();
        result = 31 * result + sslEndpoint.hashCode();
        result = 31 * result + (resourceManager != null ? resourceManager.hashCode() : 0);
        result = 31 * result + (resourceVersion != null ? resourceVersion.hashCode() : 0);
        result = 31 * result + (acceptVersion != null ? acceptVersion.hashCode() : 0);
        result = 31 * result + (contentVersion != null ? contentVersion.hashCode() : 0);
        return result;
    }

}
