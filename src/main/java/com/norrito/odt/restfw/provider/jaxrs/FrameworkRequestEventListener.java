/*
 * Per-request Jersey listener that reacts only to the matched-request event, and only when an
 * auditor is registered. It then attaches an AuditContext to the request under the property the
 * container filters read. The context carries the resource QName and system ID from the resource
 * class's OTMResource annotation when present, plus a process-wide validation flag.
 */
package com.norrito.odt.restfw.provider.jaxrs;

import com.norrito.odt.restfw.common.Auditors;
import com.norrito.odt.restfw.jaxrs.AuditContext;
import com.norrito.odt.restfw.plugin.common.annotations.OTMResource;

import javax.xml.namespace.QName;

import org.glassfish.jersey.server.internal.routing.RoutingContext;
import org.glassfish.jersey.server.model.ResourceMethodInvoker;
import org.glassfish.jersey.server.monitoring.RequestEvent;
import org.glassfish.jersey.server.monitoring.RequestEventListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is a RequestEventListener that adds the auditContext to the request.
 */
public class FrameworkRequestEventListener implements RequestEventListener {
	private static final Logger logger = LoggerFactory.getLogger(FrameworkRequestEventListener.class);
	/**
	 * Read once at class load; true only when the system property equals "true" ignoring case,
	 * false when unset or anything else.
	 */
	private static final boolean validate = Boolean.valueOf(System.getProperty("com.norrito.odt.restfw.enableValidation"));
	
	@Override
	public void onEvent(RequestEvent event) {
		// After matching, the routing context exposes the endpoint whose resource class is read
		// below.
		if (event.getType() == RequestEvent.Type.REQUEST_MATCHED &&
				Auditors.hasAuditors()) {
			RoutingContext info = (RoutingContext)event.getUriInfo();
			ResourceMethodInvoker endpoint = (ResourceMethodInvoker)info.getEndpoint();
			OTMResource otmResource = endpoint.getResourceClass().getAnnotation(OTMResource.class);
			AuditContext auditContext = new AuditContext();
			if (otmResource != null)
			{
				QName qname = new QName(otmResource.namespace(),otmResource.localName());
				String system = otmResource.systemId();
				auditContext.setResource(qname);
				auditContext.setSystemID(system);
			}
			else 
			{
				// Without the annotation, resource and system ID stay unset, and the class is only
				// logged at debug level.
				logger.debug(endpoint.getResourceClass().toString());
			}
			auditContext.setValidate(validate);
			event.getContainerRequest().setProperty("com.norrito.odt.restfw.auditContext", auditContext);
		}
	}
}
