package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.OperationDetails;
import com.norrito.odt.restfw.common.OperationParameter;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.exceptions.InvocationException;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.consumer.exceptions.SuppliersException;
import com.norrito.odt.restfw.plugin.common.exceptions.GeneralServiceException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.ws.rs.client.Client;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;

import org.apache.commons.collections4.CollectionUtils;
import org.glassfish.jersey.uri.UriComponent;

/**
 * InvocationManager Interface. Provides API for core methods used by a consumer.
 */
public interface InvocationManager {
           
   /**
    * This method accepts a list of system IDs and identifies all systems that are suppliers.
    * 
    * @param systemIds Input list of system IDs. These can be a combination of
    * supplier and system IDs.
    * @param resource QName for the Resource
    * @return Set containing just the supplier system ids.
    * @throws SuppliersException thrown when the method is unable to return a list of suppliers.
    */
   Set<String> getSystemIdsForSuppliers(List<String> systemIds, QName resource) throws SuppliersException;
    
   /**
    * Return the definition of a service.
    * @param resource It's QName of the Resource
    * @param serviceID the ServiceID for a particular system or OP
    * @param apiSpecID The API Spec ID
    * @param  commonPackage the common package flag
    * @param action specific action
    * @param regionId the region id
    * @param baseUri the base uri
    * @return the resource descriptor
    * @throws ResourceUnavailableException if the resource is not available
    */
   ResourceInfo getResourceDescriptor(
           QName resource, String serviceID, String apiSpecID, boolean commonPackage, String action, RegionId regionId, String baseUri) throws ResourceUnavailableException;
    
   /**
    * Cleans up the manager.
    */
   void destroy();
   
   /**
    * Creates {@code InvocationBuilder}.
    *
    * @return the invocation builder
    */
   InvocationBuilder invocationBuilder();
   
   
   /**
    * Creates {@code InvocationBuilder} with default headers.
    *
    * @param requestHeaders the request headers
    * @return the invocation builder
    */
   InvocationBuilder invocationBuilder(HttpHeaders requestHeaders);
   
   /**
    * Gets the default client.
    *
    * @return the default client
    */
   Client getDefaultClient();
   
   /**
    * Sets the default client.
    *
    * @param client the new default client
    */
   void setDefaultClient(Client client);
   
   /**
    * Checks if is validation enabled.
    *
    * @return true if validation is enabled
    */
   boolean isValidationEnabled();
   
   /**
    * Enables or disables validation.
    *
    * @param enableValidate the enable validate
    */
   void setEnableValidation(boolean enableValidate);
   
   
   /**
    * Returns JAXB context instance.
    *
    * @return the context
    */
   JAXBContext getContext();
   
   URLBuilder urlBuilder();
   
   /**
    * Returns {@code true} if SSL is enabled for outbound requests, {@code false} otherwise.
    *
    * @return true, if is ssl
    */
   boolean isSSL();
   
   /**
    * The Class URLBuilder.
    */
   static class URLBuilder {
       
       /** The invocation manager. */
       private InvocationManager invocationManager;
       
       /** The uri. */
       private String uri;
       
       /** The system ID. */
       private String systemID;
       
       /** The params. */
       private List<ActionParam<?>> params = new ArrayList<>();    
       
       /** The resource. */
       private QName resource;
       
       /** The version. */
       private String version;
       
       /** The action. */
       private String action;
       
       /** The info. */
       private ResourceInfo info;
       
       /** The health check. */
       private boolean healthCheck;
       
       /** The enable SSL. */
       private Boolean enableSSL;
       
       /**
        * Instantiates a new URL builder.
        *
        * @param invocationManager the invocation manager
        */
       protected URLBuilder(InvocationManager invocationManager) {
           this.invocationManager = invocationManager;
       }
       
       /**
        * From URL.
        *
        * @param uri the uri
        * @return the URL builder
        */
       public URLBuilder fromURL(String uri) {
           this.uri = uri;
           return this;
       }
       
       /**
        * System ID.
        *
        * @param systemId the system id
        * @return the URL builder
        */
       public URLBuilder systemID(String systemId) {
           this.systemID = systemId;
           return this;
       }
       
       /**
        * Resource.
        *
        * @param resource the resource
        * @return the URL builder
        */
       public URLBuilder resource(QName resource) {
           this.resource = resource;
           return this;
       }
       
       /**
        * Version.
        *
        * @param version the version
        * @return the URL builder
        */
       public URLBuilder version(String version) {
           this.version = version;
           return this;
       }
       
       /**
        * Action.
        *
        * @param action the action
        * @return the URL builder
        */
       public URLBuilder action(String action) {
           this.action = action;
           return this;
       }
       
       /**
        * Params.
        *
        * @param params the params
        * @return the URL builder
        */
       public URLBuilder params(List<ActionParam<?>> params) {
           this.params = params;
           return this;
       }  
       
       /**
        * Enable SSL.
        *
        * @param enableSSL the enable SSL
        * @return the URL builder
        */
       public URLBuilder enableSSL(Boolean enableSSL) {
           this.enableSSL = enableSSL;
           return this;
       }
       
       /**
        * Info.
        *
        * @param info the info
        * @return the URL builder
        */
       URLBuilder info(ResourceInfo info) {
           this.info = info;
           return this;
       }
       
       /**
        * Health.
        *
        * @return the URL builder
        */
       URLBuilder healthCheck() {
           this.healthCheck = true;
           return this;
       }
       
       /**
        * Builds the.
        *
        * @return the string
        * @throws MalformedURLException the malformed URL exception
        * @throws ResourceUnavailableException the resource unavailable exception
        * @throws GeneralServiceException the general service exception
        * @throws UnsupportedOperationException if the action does not exists in the service definitions for given resource
        */
       public String build() throws MalformedURLException, ResourceUnavailableException, GeneralServiceException {
           
           // Get the resource info
           if (this.info == null) {
               this.info = invocationManager.getResourceDescriptor(resource, systemID, version, true, action, null, null);
           }

           // Get operation descriptor for given action
           String url = null; 
           OperationDetails opDetails = info.getOperationDetails(this.action);
           
           // If no operation exists for given action
           if (opDetails == null) {
               throw new UnsupportedOperationException("The action: " + this.action + " is not supported.");
           }
           
           // Setting up the base path
           StringBuilder path = null;
           String baseUri = this.uri;
           if(baseUri == null) {
               
               boolean isSSL = invocationManager.isSSL();
               if(this.enableSSL != null) {
                   isSSL = this.enableSSL;
               }
               if(this.healthCheck) {
                   baseUri = info.getHealthBaseURI(isSSL) + opDetails.getPathKey();
               } else {
                   baseUri = info.getBaseURI(isSSL) +  opDetails.getPathKey();
               }
                              
           }
           
           path = new StringBuilder(baseUri);
           List<ActionParam<?>> queryParams = null;
           if (this.params != null) {
               queryParams = paramBuilder(params, opDetails, path);
           }

           // adding query params to the path
           if (queryParams != null && !queryParams.isEmpty()) {
               UriBuilder uriBuilder = UriBuilder.fromPath(path.toString());
               for (ActionParam<?> entry : queryParams) {
                   if (entry.getValue() != null) {
                       uriBuilder.queryParam(entry.getName(), entry.getValue());
                   } else if (entry.getValues() != null && !entry.getValues().isEmpty()) {
                       for (Object val : entry.getValues()) {
                           uriBuilder.queryParam(entry.getName(), val);
                       }
                   } else if(entry.getName() != null && entry.getValue() == null && entry.getValues() == null) {
                       throw new GeneralServiceException(400, "Bad Request");
                   }
               }
               url = uriBuilder.toTemplate();
           } else {
               url = path.toString();
           }
           return url;
       }     
       
       /**
        * Param builder.
        *
        * @param params the params
        * @param opDetails the op details
        * @param path the path
        * @return the list
        * @throws MalformedURLException the malformed URL exception
        */
       static List<ActionParam<?>> paramBuilder(List<ActionParam<?>> params, OperationDetails opDetails,
               StringBuilder path) throws MalformedURLException {
           String localPath = path.toString();

           List<ActionParam<?>> queryParameters = new ArrayList<>();
           if (params != null) {
               List<OperationParameter> opParameters = opDetails.getParameters();
               List<OperationParameter> unusedParameters = new ArrayList<OperationParameter>(opParameters);

           // Iterate over params provided by user and iterate over available parameters.
               for (ActionParam<?> param : params) {
                   for (OperationParameter op : opParameters) {
                       String name = op.getName();
                       if (param.getName().equals(name)) {
                           Object value = param.getValue();
                           if (OperationParameter.Location.PATH == op.getLocation()) { // Replace location in path
                               localPath = localPath.replaceAll("\\b"+name+"\\b", Matcher.quoteReplacement(
                                       UriComponent.contextualEncode(value.toString(), UriComponent.Type.PATH_SEGMENT)));
                           } else {
                               queryParameters.add(param); // append to query params
                           }
                           unusedParameters.remove(op); // removing used params
                           break;
                       }
                   }
               }
               validateParams(unusedParameters);
           }
           
           path.replace(0, path.length(), localPath);
           return queryParameters;
       }
       
       /**
        * Validate params.
        *
        * @param unusedParameters the unused parameters
        * @throws MalformedURLException the malformed URL exception
        */
       private static void validateParams(List<OperationParameter> unusedParameters) throws MalformedURLException {
           StringBuilder msg = new StringBuilder("Parameter(s) required : ");
           boolean throwError = false;
           if (CollectionUtils.isNotEmpty(unusedParameters)) {
               for (OperationParameter param : unusedParameters) {
                   if (param.getLocation() == OperationParameter.Location.PATH) {
                       msg.append(param.getName()).append(",");
                       throwError = true;
                   }
               }
           }
           if (throwError) {
               String s = msg.toString();
               throw new MalformedURLException(s.substring(0, s.length() - 1));
           }
       }  
   }
   
   /**
    * The InvocationBuilder interface. Inheriting classes need to provide definition to method build.
    */
   static abstract class InvocationBuilder {
       
       /** The invocation manager. */
       protected InvocationManager invocationManager;
       
       /** The action. */
       protected String action;
       
       /** The resource. */
       protected QName resource;
       
       /** The system ID. */
       protected String systemID;
       
       /** The params. */
       protected List<ActionParam<?>> params = new ArrayList<>();
       
       /** The headers. */
       protected MultivaluedMap<String, String> headers = new MultivaluedHashMap<String, String>();
       
       /** The payload. */
       protected Object payload;
       
       /** The url. */
       protected String url;
       
       /** The method. */
       protected String method;
       
       /** The enable SSL. */
       protected Boolean enableSSL;
       
       /** The region ID. */
       protected RegionId regionID;
       
       /** The request headers. */
       protected HttpHeaders requestHeaders;
       
       /** The health. */
       protected boolean health;
       
       /** The response mapper. */
       protected ResponseMapper responseMapper = new DefaultResponseMapper();
       
       /**
        * Instantiates a new invocation builder.
        *
        * @param manager the manager
        */
       protected InvocationBuilder(InvocationManager manager) {
           this.invocationManager = manager;
       }
       
       /**
        * Instantiates a new invocation builder.
        *
        * @param manager the manager
        * @param requestHeaders the request headers
        */
       protected InvocationBuilder(InvocationManager manager, HttpHeaders requestHeaders) {
           this.invocationManager = manager;
           this.requestHeaders = requestHeaders;
       }
       
       /**
        * Build.
        *
        * @return the ODT invocation
        * @throws InvocationException the invocation exception
        * @throws ServiceException the service exception
        */
       public abstract ODTInvocation build() throws InvocationException, ServiceException;
       
       /**
        * Action.
        *
        * @param action the action
        * @return the invocation builder
        */
       public InvocationBuilder action(String action) {
           this.action = action;
           return this;
       }
       
       /**
        * Resource.
        *
        * @param resource the resource
        * @return the invocation builder
        */
       public InvocationBuilder resource(QName resource) {
           this.resource = resource;
           return this;
       }
       
       /**
        * System ID.
        *
        * @param systemID the system ID
        * @return the invocation builder
        */
       public InvocationBuilder systemID(String systemID) {
           this.systemID = systemID;
           return this;
       }
       
       /**
        * Header.
        *
        * @param name the name
        * @param value the value
        * @return the invocation builder
        */
       public InvocationBuilder header(String name, Object value) {
           this.headers.add(name, value.toString());
           return this;
       }
       
       /**
        * Sets the headers.
        *
        * @param headers the headers
        * @return the invocation builder
        */
       public InvocationBuilder setHeaders(Map<String, Object> headers){
           if(headers != null){
               for (Map.Entry<String, Object> data: headers.entrySet()) {
                   this.headers.putSingle(data.getKey(), data.getValue().toString());
               }
           }
           return this;
       }
       
       /**
        * Payload.
        *
        * @param payload the payload
        * @return the invocation builder
        */
       public InvocationBuilder payload(Object payload) {
           this.payload = payload;
           return this;
       }
       
       /**
        * Url.
        *
        * @param url the url
        * @return the invocation builder
        */
       public InvocationBuilder url(String url) {
           this.url = url;
           return this;
       }
       
       /**
        * Method.
        *
        * @param method the method
        * @return the invocation builder
        */
       public InvocationBuilder method(String method) {
           this.method = method;
           return this;
       }
       
       /**
        * Enable SSL.
        *
        * @param enableSSL the enable SSL
        * @return the invocation builder
        */
       public InvocationBuilder enableSSL(Boolean enableSSL) {
           this.enableSSL = enableSSL;
           return this;
       }
       
       /**
        * Param.
        *
        * @param param the param
        * @return the invocation builder
        */
       public InvocationBuilder param(ActionParam<?> param) {
           this.params.add(param);
           return this;
       }
       
       /**
        * Region ID.
        *
        * @param regionID the region ID
        * @return the invocation builder
        */
       public InvocationBuilder regionID(RegionId regionID) {
           this.regionID = regionID;
           return this;
       }
       
       /**
        * Health.
        *
        * @return the invocation builder
        */
       public InvocationBuilder health() {
           this.health = true;
           return this;
       }
       /**
        * Gets the response mapper.
        *
        * @return the response mapper
        */
       public ResponseMapper getResponseMapper() {
           return responseMapper;
       }
       
       /**
        * Sets the response mapper.
        *
        * @param responseMapper the new response mapper
        * @return the invocation builder
        */
       public InvocationBuilder setResponseMapper(ResponseMapper responseMapper) {
           this.responseMapper = responseMapper;
          return this;
      }  
       
       /**
        * Exceptions.
        *
        * @param exceptions the exceptions
        * @return the invocation builder
        */
       public InvocationBuilder exceptions(List<ExceptionMappingInfo> exceptions) {
           this.responseMapper.addExceptionHandler(exceptions);
           return this;
       }
   }
}
