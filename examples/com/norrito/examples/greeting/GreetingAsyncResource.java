/*
 * Serves GetHelloLater without holding a request thread: getHelloLater refuses "nobody" at once,
 * stores the suspended AsyncResponse and starts a job that passes the name to a GreetingWriter
 * sub-task. The sub-task's reply arrives later in onReceive, which sets it as the payload of the
 * stored response. The response must be stored before the job starts, because the reply can come
 * back at any time after that.
 */
package com.norrito.examples.greeting;

import akka.actor.UntypedActor;

import com.norrito.examples.model.AbstractGreetingResource;
import com.norrito.examples.model.Greeting;
import com.norrito.odt.restfw.plugin.common.annotations.OTMAction;
import com.norrito.odt.restfw.plugin.common.annotations.OTMResource;
import com.norrito.odt.restfw.plugin.common.async.AsyncProcessingJob;
import com.norrito.odt.restfw.plugin.common.async.AsyncResource;
import com.norrito.odt.restfw.plugin.common.async.UnhandledMessageException;
import com.norrito.odt.restfw.plugin.common.exceptions.ResourceNotFoundException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.container.AsyncResponse;
import javax.ws.rs.container.Suspended;

/**
 * The example's asynchronous action: GetHelloLater runs in an actor, which has a sub-task write
 * the greeting and answers when the sub-task reports back ("nobody" is refused before that, 404).
 */
@Path(AbstractGreetingResource.BASE_PATH + "/async")
@OTMResource(namespace = AbstractGreetingResource.NAMESPACE, localName = "Greeting", systemId = AbstractGreetingResource.SYSTEM_ID)
public class GreetingAsyncResource extends AsyncResource {

	/**
	 * The method returns nothing; the HTTP answer is written later through the suspended
	 * AsyncResponse.
	 */
	@GET
	@OTMAction("GetHelloLater")
	@Path("hello/{name}")
	@Produces({ "application/xml", "application/json" })
	public void getHelloLater(@PathParam("name") final String name, @Suspended AsyncResponse asyncResponse)
			throws ServiceException {
		// The check runs before anything is suspended or started, so the 404 is raised on the
		// request thread and no actor work is created.
		if ("nobody".equals(name)) {
			// The Greeting travels as the body of the not-found error.
			throw new ResourceNotFoundException("No one to greet", new Greeting(name, "No one to greet"));
		}
		// Stored first, so the job's later answer has a response to go to.
		setResponse(asyncResponse);
		initiateAsyncRequest(new AsyncProcessingJob<GreetingAsyncResource>(this) {
			@Override
			public void processRequest() {
				// The captured final name is the message sent to the sub-task, and GreetingWriter
				// casts it back to String.
				resource.initiateAsyncSubtask(GreetingWriter.class, name);
			}
		});
	}

	@Override
	public void onReceive(Object message) throws UnhandledMessageException {
		if (message instanceof Greeting) {
			// A Greeting can only be the sub-task's reply here, so it becomes the answer to the
			// suspended request.
			setResponsePayload(message);
		} else {
			// Any other message goes to unhandled, which this method declares can throw
			// UnhandledMessageException.
			unhandled(message);
		}
	}

	/**
	 * The sub-task: answers a name with its Greeting.
	 */
	public static class GreetingWriter extends UntypedActor {
		@Override
		public void onReceive(Object name) {
			// The cast fails with ClassCastException for a non-String message; the reply goes to
			// whoever sent the name, with this actor as its sender.
			getSender().tell(new Greeting((String) name, "Hello later, " + name), getSelf());
		}
	}
}
