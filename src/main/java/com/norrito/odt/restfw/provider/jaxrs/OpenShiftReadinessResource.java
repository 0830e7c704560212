/*
 * Answers GET on the readiness path with an empty string body and performs no checks.
 */
package com.norrito.odt.restfw.provider.jaxrs;

import com.norrito.odt.restfw.plugin.common.sync.SynchronousResource;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

@Path("readiness")
public class OpenShiftReadinessResource extends SynchronousResource {
	
	@GET
	@Path("/")
	public String doReadiness() {
		return "";
	}

}
