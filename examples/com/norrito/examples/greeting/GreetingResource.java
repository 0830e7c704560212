package com.norrito.examples.greeting;

import com.norrito.examples.model.AbstractGreetingResource;
import com.norrito.examples.model.Greeting;
import com.norrito.odt.restfw.plugin.common.exceptions.ResourceNotFoundException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import javax.ws.rs.Path;

import org.joda.time.LocalTime;

/**
 * The example's synchronous actions: GetHello greets by name, at the time given (404 for "nobody"),
 * Echo answers the Greeting it is sent.
 */
@Path(AbstractGreetingResource.BASE_PATH)
public class GreetingResource extends AbstractGreetingResource {

	@Override
	protected Greeting doGetHello(String name, LocalTime at) throws ServiceException {
		if ("nobody".equals(name)) {
			throw new ResourceNotFoundException("No one to greet", new Greeting(name, "No one to greet"));
		}
		return new Greeting(name, "Hello, " + name + (at == null ? "" : " at " + at.toString("HH:mm")));
	}

	@Override
	protected Greeting doEcho(Greeting greeting) throws ServiceException {
		return new Greeting(greeting.getName(), "Hello, " + greeting.getName());
	}
}
