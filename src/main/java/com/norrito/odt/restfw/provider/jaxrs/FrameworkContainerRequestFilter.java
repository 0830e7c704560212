package com.norrito.odt.restfw.provider.jaxrs;

import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.common.auditors.MarshalResponse;
import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.RequestAudit;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.jaxrs.FrameworkFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Container Request Filter for the Framework.<br>
 * This filter is responsible for overriding the default behaviour of
 * ContainerRequests
 */
@Provider
public class FrameworkContainerRequestFilter extends FrameworkFilter implements ContainerRequestFilter 
{

	private static Logger logger = LoggerFactory.getLogger(FrameworkContainerRequestFilter.class);
	
	public static final String START_TIME_PROPERTY = "request.startTime";
	/**
	 * The leading .* is greedy, so the last /v segment in the path wins. For example ".../v2_1/x"
	 * gives groups "2" and "1", ".../V3/x" gives "3" and "", and ".../v2/5/x" gives "2" and ""
	 * because "/5" is not captured.
	 */
	public static final Pattern URI_PATTERN = Pattern.compile(".*/[vV](\\d+)(?:\\_|/\\d+|)(\\d*).*$");
	
	@Override
	public void filter( ContainerRequestContext requestContext ) throws IOException
	{
				
		// Only POST and PUT bodies are size-checked, and this runs before any auditing reads the
		// entity.
		if(requestContext.getMethod().equalsIgnoreCase("POST") || 
				requestContext.getMethod().equalsIgnoreCase("PUT")
				)
		{
			verifyRequestLengthLimitation(requestContext);		
		}
		
		//Update Content-Version header
		setRequestVersionHeaders(requestContext);
		//Verify if the path extends correct ODGenerated abstract class
		verifyNonCompliancePath(requestContext);
		
		// The audit context is the object FrameworkRequestEventListener stored under this property
		// name when the request was matched.
		if (Auditors.hasProviderAuditors()){
			final AuditContext ctx = (AuditContext)
					requestContext.getProperty("com.norrito.odt.restfw.auditContext");

			//record time at beginning
			requestContext.setProperty(START_TIME_PROPERTY, System.nanoTime());
			
			RequestAudit requestAudit = buildRequestAudit(requestContext, ctx);
			
			for (RESTInvocationAuditor auditor : Auditors.getProviderAuditorList()){
				auditor.auditRequest(requestAudit);
			}
		}
	}

	/**
	 * Get {@link RequestAudit} for the request.
	 * 
	 * @param requestContext {@link ContainerRequestContext}
 	 * @param ctx {@link AuditContext}
     *
	 * @return instance of {@link RequestAudit}
	 * @throws IOException if reading or closing the entity stream fails
	 */
	private RequestAudit buildRequestAudit(ContainerRequestContext requestContext, AuditContext ctx)
			throws IOException
	{		
		MediaType mediaType = requestContext.getMediaType();
		Map<String, String> convertedMmap = convertMap(requestContext.getHeaders());
		RequestAudit requestAudit = new RequestAudit();	
		if (mediaType != null) {
			requestAudit.setContentType(mediaType.toString());
		}
		requestAudit.setRequestUrl(requestContext.getUriInfo().getRequestUri().toString());
		requestAudit.setRequestMethod(requestContext.getMethod());
		requestAudit.setHeaders(convertedMmap);
		requestAudit.setResourceName(ctx.getResource());
		requestAudit.setSystemID(ctx.getSystemID());
		
		if (requestContext.hasEntity())
		{
			// Unmarshalling consumes the original entity stream.
			try (InputStream is = requestContext.getEntityStream()) 
			{
				String version = getVersion(convertedMmap);
				MarshalResponse marshalResponse = unmarshalAndValidate(mediaType, is, version, ctx);
				
				List<String> warnings = marshalResponse.getWarnings();
				if (warnings != null)
				{
					requestAudit.addAllWarnings(warnings);
				}
				
				requestAudit.setMessagePayload(marshalResponse.getPayload());
				
				// Set input stream back for further processing
				try (InputStream in = marshalResponse.getInputStream()) 
				{
					// The stream from the marshal result replaces the consumed one, so the
					// resource method can still read the body.
					requestContext.setEntityStream(in);
				}
			}
		}
		return requestAudit;
	}
	
	/**
	 * Extract version from the full URI and set it as Content-Version and
	 * Accept-Version headers in the {@link ContainerRequestContext}
	 * 
	 * @param requestContext
	 */
	private void setRequestVersionHeaders(ContainerRequestContext requestContext){
		String setVersion = "";
		if (requestContext.getUriInfo() != null
				&& requestContext.getUriInfo().getAbsolutePath() != null) {
			setVersion = getResourceVersion(
					requestContext.getUriInfo().getAbsolutePath().toString());
		} else {
			// An empty string never matches, so no version headers are set in this case.
			setVersion = getResourceVersion("");
		}
		// Client-sent version headers are overwritten only when the URI carries a version.
		if (!setVersion.isEmpty()) {
			MultivaluedMap<String, String> requestHeaders = requestContext.getHeaders();
			if (requestHeaders != null) {
				requestHeaders.putSingle("Content-Version", setVersion);
				requestHeaders.putSingle("Accept-Version", setVersion);
			}
		}
	}
	
	/**
	 * Extract version from the URI path
	 * 
	 * @param uri
	 * @return
	 */
	private String getResourceVersion(String uri) {
		Matcher matcherUri = URI_PATTERN.matcher(uri);
		if (matcherUri.matches()){
			// A minor part of "" or "0" is dropped. For example "2_1" stays "2_1", while "2_0"
			// becomes "2".
			return (matcherUri.group(1) + (!"".equals(matcherUri.group(2))
					 && !"0".equals(matcherUri.group(2)) ? ("_" + matcherUri.group(2)) : ""));
		}
		return "";	
	}
	
	/**
	 * Verify if the path extends correct ODGenerated abstract class
	 * 
	 * @param requestContext
	 */
	private void verifyNonCompliancePath(final ContainerRequestContext requestContext){
		
		final String requestPath = requestContext.getUriInfo().getPath();
		
		// This is a prefix match against paths collected by ResourceValidator at startup, using
		// the path relative to the base URI.
		if(ResourceValidator.restfwNonCompliancePaths.stream()
				.anyMatch(path -> requestPath.startsWith(path)) && logger.isWarnEnabled()){
			logger.warn(String.format("Resource Path is not extending generated Model JAR's Abstract class: %s", requestPath));
		}
		
	}
	
	/**
	 * Verify Request content length for POST/PUT requests. The length of the request will be compared with
	 * the threshold value which is set as system property.
	 * 
	 * @param requestContext
	 */
	private void verifyRequestLengthLimitation(final ContainerRequestContext requestContext)
			throws IOException
	{
		// No size check happens when Content-Length is absent.
		if(null != requestContext.getHeaderString(HttpHeaders.CONTENT_LENGTH))
		{
			// The comparison is strict: with a limit of 1000, a length of 1000 passes and 1001 is
			// rejected.
			if(Integer.valueOf(requestContext.getHeaderString(HttpHeaders.CONTENT_LENGTH)).intValue() > 
					Integer.getInteger(FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT, FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT_DEFAULT_VALUE).intValue())
			{
				logger.error("Message too long to be processed. Please retry with allowed message size.");
				throw new IOException("Message too long to be processed. Please retry with allowed message size.");
			}
		}		
		
	}
}
