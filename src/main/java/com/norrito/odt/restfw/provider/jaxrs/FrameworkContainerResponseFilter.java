/*
 * Post-processes every response by filling in a Content-Version header and, when provider auditors
 * are registered, building a ResponseAudit and passing it to each of them. It relies on state left
 * on the request by other components. FrameworkContainerRequestFilter sets the Accept-Version
 * header and the start-time property, and FrameworkRequestEventListener sets the audit-context
 * property when the request is matched. Auditing runs only if the start-time property is present,
 * and the request filter records it only when provider auditors exist.
 */
package com.norrito.odt.restfw.provider.jaxrs;

import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.common.auditors.MarshalResponse;
import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.ResponseAudit;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.jaxrs.FrameworkFilter;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.exception.OTMException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBException;

import org.glassfish.jersey.server.ContainerRequest;

/**
 * Container response filter for the Framework.<br>
 * This filter is responsible for overriding the default behaviour of
 * ContainerResponse
 */
@Provider
public class FrameworkContainerResponseFilter extends FrameworkFilter implements ContainerResponseFilter 
{	
	
	@Override
	public void filter( ContainerRequestContext requestContext, 
	                    ContainerResponseContext responseContext) throws IOException 
	{		
		// A Content-Version already set by the resource wins; otherwise the request's
		// Accept-Version, which the request filter derives from the URI, is echoed back.
		if (responseContext.getHeaders().getFirst("Content-Version") == null
				&& requestContext.getHeaders().getFirst("Accept-Version") != null) {
			responseContext.getHeaders().putSingle(
							"Content-Version",requestContext.getHeaders().getFirst("Accept-Version"));
		}
		
		// Setting the Content-Version header of a JSON Response
		if (responseContext.getMediaType() != null
				&& responseContext.getMediaType().equals(MediaType.APPLICATION_JSON_TYPE)) {
			// For JSON only, the header is rewritten: an existing Content-Version is kept,
			// otherwise a version is derived from the decoded request path.
			String version = "";
			if (responseContext.getHeaders().getFirst("Content-Version") != null) {
				version = (String) responseContext.getHeaders().getFirst("Content-Version");
			} 
			else { // Otherwise the version is derived from the request path
				String requestPath = ((ContainerRequest)requestContext).getPath(true);
				version = VersionUtils.getVersionFromNamespace(requestPath);
				if (version != null) {
					// Only the part before the first underscore is kept, so a derived version of
					// 2_1 becomes 2.
					String[] versionArray = version.split("_");
					version = versionArray[0];
				}
			}
			responseContext.getHeaders().putSingle("Content-Version",version);
		}
		
		if ( Auditors.hasProviderAuditors() )
		{
			// Attached by FrameworkRequestEventListener under this property name when the request
			// was matched.
			final AuditContext ctx = (AuditContext)
					requestContext.getProperty("com.norrito.odt.restfw.auditContext");
			
			Object startTime = requestContext.getProperty(FrameworkContainerRequestFilter.START_TIME_PROPERTY);
			
			if (startTime != null) 
			{				
				// Nanoseconds to milliseconds by integer division, so a difference of 2,500,000 ns
				// is reported as 2 ms.
				long delta = (System.nanoTime() - (Long)startTime) / 1000000L;

				//copy headers prefixed with Auditheader_ from request to response.
				copyAuditHeaders(requestContext, responseContext);

				// Built after the audit headers are copied, so the headers map in the audit
				// includes them.
				ResponseAudit responseAudit = buildResponseAudit(responseContext, delta, ctx);
				
				for ( RESTInvocationAuditor auditor : Auditors.getProviderAuditorList() )
				{
					auditor.auditResponse( responseAudit );
				}
			}
		}
	}

	// This method will copy the request headers prefixed with Auditheader_ to response headers.
	private void copyAuditHeaders(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
	{
		MultivaluedMap<String, String> requestHeaders = requestContext.getHeaders();
		
		MultivaluedMap<String, Object> responseHeaders = responseContext.getHeaders();
		
		for(Map.Entry<String, List<String>> entry : requestHeaders.entrySet())
		{
			// The prefix check ignores case, so Auditheader_Trace and AUDITHEADER_trace both
			// qualify.
			if(entry.getKey().toLowerCase(Locale.getDefault()).startsWith("auditheader_"))
			{
				// Removing first makes the response carry exactly the request's values for that
				// name rather than appending them to existing ones.
				responseHeaders.remove(entry.getKey());
				for(String value : entry.getValue())
				{
					responseHeaders.add(entry.getKey(), value);
				}
			}
		}
	}
	
	/**
	 * Get {@link ResponseAudit} for the response.
	 * 
	 * @param responseContext
	 * @param delta - Time taken to process request.
	 * @param auditContext - instance of {@link AuditContext}
	 * @return instance of {@link ResponseAudit}
	 */
	private ResponseAudit buildResponseAudit(ContainerResponseContext responseContext, 
			long delta, AuditContext auditContext)
	{
		MediaType mediaType = responseContext.getMediaType();
		
		// The same converted map feeds both the audit's headers and the version lookup used for
		// marshalling.
		Map<String, String> convertedMap = convertMap(responseContext.getStringHeaders());
		
		ResponseAudit responseAudit = new ResponseAudit();
		responseAudit.setTimeElapsed(delta);
		
		if (mediaType != null)
		{
			responseAudit.setContentType(mediaType.toString());
		}
		
		responseAudit.setHeaders(convertedMap);
		responseAudit.setResourceName(auditContext.getResource());
		responseAudit.setSystemID(auditContext.getSystemID());
		responseAudit.setStatusCode(responseContext.getStatus());
		// The reason phrase comes from the status info, e.g. status 404 gives its standard phrase.
		responseAudit.setStatusMessage(responseContext.getStatusInfo().getReasonPhrase());

		
		if (responseContext.hasEntity())
		{
			Object object = responseContext.getEntity();
			// A JAXBException or OTMException is swallowed, and the audit is still returned with
			// status, headers and timing but without payload or warnings.
			try
			{
				// For JSON responses this reads the Content-Version that filter has just written.
				String version = getVersion(convertedMap);
				MarshalResponse marshalResponse = marshalAndValidate(mediaType, object, 
						version, auditContext);

				List<String> warnings = marshalResponse.getWarnings();
				if (warnings != null)
				{
					responseAudit.addAllWarnings(warnings);
				}
				
				responseAudit.setMessagePayload(marshalResponse.getPayload());
			} 
			catch (JAXBException | OTMException e) 
			{
				//due to the exception the payload will not be audited.
			}
		}
		return responseAudit;
	}
}
