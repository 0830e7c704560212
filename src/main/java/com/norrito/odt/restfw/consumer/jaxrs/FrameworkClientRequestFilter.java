/*
 * JAX-RS client request filter that runs only when consumer auditors are registered. It builds a
 * RequestAudit for the outgoing call and hands it to each auditor. The resource name and system ID
 * come from an AuditContext that the caller must store as a request property. The entity is
 * marshalled and validated through FrameworkFilter helpers to get the logged payload and warnings.
 * Last, it records System.nanoTime() under START_TIME_PROPERTY, which
 * FrameworkClientResponseFilter reads to work out the elapsed time.
 */
package com.norrito.odt.restfw.consumer.jaxrs;

import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.common.auditors.MarshalResponse;
import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.RequestAudit;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.jaxrs.FrameworkFilter;
import com.norrito.otm.core.exception.OTMException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.JAXBException;

@Provider
public class FrameworkClientRequestFilter extends FrameworkFilter implements ClientRequestFilter {
	/**
	 * Key shared with the response filter; the stored value is an autoboxed Long taken after every
	 * auditor has run.
	 */
	public static final String START_TIME_PROPERTY = "request.startTime";

	public FrameworkClientRequestFilter() {
	}

	@Override
	public void filter(ClientRequestContext requestContext) throws IOException {
		// Skip if auditors not configured
		if (!Auditors.hasConsumerAuditors()) {
			return;
		}

		// Precondition: this property must hold an AuditContext, since buildRequestAudit calls its
		// getters and throws NullPointerException when it is absent.
		AuditContext auditContext = (AuditContext) requestContext.getProperty("com.norrito.odt.restfw.auditContext");

		RequestAudit requestAudit = buildRequestAudit(requestContext, auditContext);

		// Each auditor receives the same RequestAudit instance, in list order.
		for (RESTInvocationAuditor auditor : Auditors.getConsumerAuditorList()) {
			auditor.auditRequest(requestAudit);
		}

		// Start time so we can calculate round trip time later in the response filter.
		requestContext.setProperty(START_TIME_PROPERTY, System.nanoTime());
	}

	/**
	 * Copies content type, URI, method, headers, resource name and system ID into the audit, then
	 * marshals the entity, if any, for payload and warnings.
	 */
	private RequestAudit buildRequestAudit(ClientRequestContext requestContext, AuditContext auditContext) {
		MediaType mediaType = requestContext.getMediaType();
		Map<String, String> headers = convertMap(requestContext.getStringHeaders());
		RequestAudit audit = new RequestAudit();
		if (mediaType != null)
			audit.setContentType(mediaType.toString());
		audit.setRequestUrl(requestContext.getUri().toString());
		audit.setRequestMethod(requestContext.getMethod());
		audit.setHeaders(headers);
		audit.setResourceName(auditContext.getResource());
		audit.setSystemID(auditContext.getSystemID());

		if (requestContext.hasEntity()) {
			Object object = requestContext.getEntity();
			try {
				// Without a media type the entity is not marshalled, so the audit payload stays
				// unset.
				if (mediaType != null) {
					String version = getVersion(headers);
					MarshalResponse marshalResponse = marshalAndValidate(mediaType, object, version, auditContext);

					List<String> warnings = marshalResponse.getWarnings();
					if (warnings != null) {
						audit.addAllWarnings(warnings);
					}
					audit.setMessagePayload(marshalResponse.getPayload());
				}
			} catch (JAXBException | OTMException e) {
				audit.setMessagePayload(e.getMessage());
			}
		}
		return audit;
	}
}
