/*
 * JAX-RS client response filter that first gives a response without Content-Version the request's
 * Accept-Version value. When consumer auditors exist, it also works out round-trip milliseconds
 * from the start time that FrameworkClientRequestFilter stored. It copies request headers whose
 * names start with auditheader_ onto the response. It then builds a ResponseAudit holding the
 * status, the headers and the unmarshalled, validated payload, and sends it to each auditor.
 * Reading the entity consumes its stream, so the filter sets the entity stream to the one that
 * unmarshalAndValidate returns.
 */
package com.norrito.odt.restfw.consumer.jaxrs;

import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.common.auditors.MarshalResponse;
import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.ResponseAudit;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.jaxrs.FrameworkFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientResponseContext;
import javax.ws.rs.client.ClientResponseFilter;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

@Provider
public class FrameworkClientResponseFilter extends FrameworkFilter implements ClientResponseFilter {

	public FrameworkClientResponseFilter() {
	}

	@Override
	public void filter(ClientRequestContext requestContext, ClientResponseContext responseContext) throws IOException {
		/*
		 * If the response carries no Content-Version header, copy the request's Accept-Version header
		 * into it.
		 */
		if (responseContext.getHeaders().getFirst("Content-Version") == null
				&& requestContext.getHeaders().getFirst("Accept-Version") != null) {
			responseContext.getHeaders().putSingle("Content-Version",
					requestContext.getHeaders().getFirst("Accept-Version").toString());
		}

		// The Content-Version default above applies whether or not auditors are configured;
		// everything below is audit-only.
		if (!Auditors.hasConsumerAuditors()) {
			return;
		}

		AuditContext ac = (AuditContext) requestContext.getProperty("com.norrito.odt.restfw.auditContext");
		// Unboxing needs START_TIME_PROPERTY to be set, which the request filter does only when
		// auditors exist; dividing by 1,000,000 truncates, so 2,750,000 ns becomes 2 ms.
		long delta = (System.nanoTime() - (Long) requestContext.getProperty(FrameworkClientRequestFilter.START_TIME_PROPERTY)) / 1000000L;

		// Copy req audit headers to response
		copyAuditHeaders(requestContext, responseContext);

		// Built after copyAuditHeaders, so the audited header map already holds the copied
		// auditheader_ entries.
		ResponseAudit responseAudit = buildResponseAudit(responseContext, delta, ac);

		for (RESTInvocationAuditor auditor : Auditors.getConsumerAuditorList()) {
			auditor.auditResponse(responseAudit);
		}
	}

	/**
	 * Names are matched by lowercasing them, so AuditHeader_Trace qualifies; each request value is
	 * cast to String, so a value of any other type throws ClassCastException.
	 */
	private void copyAuditHeaders(ClientRequestContext requestContext, ClientResponseContext responseContext) {
		MultivaluedMap<String, Object> requestHeaders = requestContext.getHeaders();
		MultivaluedMap<String, String> responseHeaders = responseContext.getHeaders();
		for (Map.Entry<String, List<Object>> entry : requestHeaders.entrySet()) {
			if (entry.getKey().toLowerCase(Locale.getDefault()).startsWith("auditheader_")) {
				// Removing first leaves the response with exactly the request's values for that
				// name instead of both sets.
				responseHeaders.remove(entry.getKey());
				for (Object value : entry.getValue()) {
					responseHeaders.add(entry.getKey(), (String) value);
				}
			}
		}
	}

	/**
	 * Reads the body only when an entity and a stream exist; empty or null warning lists are not
	 * added to the audit.
	 */
	private ResponseAudit buildResponseAudit(ClientResponseContext responseContext, long delta,
			AuditContext auditContext) throws IOException {
		MediaType mediaType = responseContext.getMediaType();
		Map<String, String> headers = convertMap(responseContext.getHeaders());

		ResponseAudit audit = new ResponseAudit();
		audit.setTimeElapsed(delta);
		if (mediaType != null)
			audit.setContentType(mediaType.toString());
		audit.setHeaders(headers);

		audit.setResourceName(auditContext.getResource());
		audit.setSystemID(auditContext.getSystemID());
		audit.setStatusCode(responseContext.getStatus());
		audit.setStatusMessage(responseContext.getStatusInfo().getReasonPhrase());

		if (responseContext.hasEntity()) {
			// The original stream is closed when this block ends, after unmarshalAndValidate has
			// read it, and the entity stream is replaced with the one from marshalResponse.
			try (InputStream is = responseContext.getEntityStream()) {
				if (is != null) {
					MarshalResponse marshalResponse = unmarshalAndValidate(mediaType, is, getVersion(headers),
							auditContext);
					List<String> warnings = marshalResponse.getWarnings();
					if (warnings != null && !warnings.isEmpty()) {
						audit.addAllWarnings(warnings);
					}
					audit.setMessagePayload(marshalResponse.getPayload());
					try (InputStream in = marshalResponse.getInputStream()) {
						responseContext.setEntityStream(in);
					}
				}
			}
		}
		return audit;
	}
}
