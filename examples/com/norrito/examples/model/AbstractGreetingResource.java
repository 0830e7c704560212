/*
 * Binds the Greeting resource's two HTTP actions and leaves the work to subclasses. Each action
 * method first sets the exception mappings for the call, then runs its abstract doXxx method and
 * turns the result, or any exception thrown on the way, into a Response through buildResponse.
 * GetHello sets the single NOT_FOUND mapping directly. Echo looks its mappings up in
 * ECHO_SIGNATURES from the action name, HTTP method, payload class and Content-Version header. The
 * public constants give the path and identity that GreetingAsyncResource reuses.
 */
package com.norrito.examples.model;

import com.norrito.odt.restfw.plugin.common.HttpMethod;
import com.norrito.odt.restfw.plugin.common.annotations.ODGeneratedAbstractResource;
import com.norrito.odt.restfw.plugin.common.annotations.OTMAction;
import com.norrito.odt.restfw.plugin.common.annotations.OTMResource;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ActionRequestInfo;
import com.norrito.odt.restfw.plugin.common.signature.ActionSignature;
import com.norrito.odt.restfw.plugin.common.signature.ActionSignatures;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;
import com.norrito.odt.restfw.plugin.common.sync.SynchronousResource;

import java.util.Collections;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.xml.namespace.QName;

import org.joda.time.LocalTime;

/**
 * The abstract resource of the example Greeting resource, written the way the model generator
 * writes them: each action maps its request to the doXxx method of the implementation, with the
 * exception mappings of its action signature.
 */
@Path(AbstractGreetingResource.BASE_PATH)
@OTMResource(namespace = AbstractGreetingResource.NAMESPACE, localName = "Greeting", systemId = AbstractGreetingResource.SYSTEM_ID)
@ODGeneratedAbstractResource
public abstract class AbstractGreetingResource extends SynchronousResource {
	public static final String NAMESPACE = "http://www.norrito.com/examples/greeting/v1_0_0";
	public static final String SYSTEM_ID = "EXMP";
	/**
	 * Evaluates to "EXMP/greeting/v1", the root of both the synchronous and the asynchronous
	 * paths.
	 */
	public static final String BASE_PATH = SYSTEM_ID + "/greeting/v1";

	private static final QName GREETING = new QName(NAMESPACE, "Greeting");
	/**
	 * The 404 mapping, shared by GetHello directly and by Echo's only signature.
	 */
	private static final ExceptionMappingInfo NOT_FOUND = new ExceptionMappingInfo(404, "1", GREETING, "1");

	/**
	 * Echo has a single signature: POST with a Greeting payload, version "1" and the NOT_FOUND
	 * mapping.
	 */
	private static final ActionSignatures ECHO_SIGNATURES = new ActionSignatures(
			new ActionSignature("echo", HttpMethod.POST, Greeting.class, new String[] { "1" }, null, NOT_FOUND));

	protected abstract Greeting doGetHello(String name, LocalTime at) throws ServiceException;

	protected abstract Greeting doEcho(Greeting greeting) throws ServiceException;

	@GET
	@OTMAction("GetHello")
	@Path("hello/{name}")
	@Produces({ "application/xml", "application/json" })
	public Response getHello(@PathParam("name") String name, @QueryParam("at") LocalTime at) {
		// Set before doGetHello runs, so that when GreetingResource throws
		// ResourceNotFoundException for "nobody", buildResponse(e) has the 404 mapping to use.
		setExceptionMappings(Collections.singletonList(NOT_FOUND));
		try {
			// An absent "at" query parameter reaches doGetHello as null.
			return buildResponse(doGetHello(name, at));
		} catch (Exception e) {
			// Catches every Exception, runtime errors included, so each failure leaves as a built
			// Response rather than propagating.
			return buildResponse(e);
		}
	}

	@POST
	@OTMAction("Echo")
	@Path("echo")
	@Consumes({ "application/xml", "application/json" })
	@Produces({ "application/xml", "application/json" })
	public Response echo(Greeting greeting, @HeaderParam("Content-Version") String version) {
		try {
			// A missing body gives a null payload class for the signature lookup; version comes
			// straight from the Content-Version header.
			ActionRequestInfo request = new ActionRequestInfo("echo", HttpMethod.POST, greeting == null ? null : greeting.getClass(), version);
			// The lookup sits inside the try, so a failure to find or read a signature is also
			// answered through buildResponse(e).
			setExceptionMappings(ECHO_SIGNATURES.findSignature(request).getExceptionMappings());
			return buildResponse(doEcho(greeting));
		} catch (Exception e) {
			return buildResponse(e);
		}
	}
}
