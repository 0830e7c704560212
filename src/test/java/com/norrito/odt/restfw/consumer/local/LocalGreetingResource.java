package com.norrito.odt.restfw.consumer.local;

import com.norrito.examples.greeting.GreetingResource;
import com.norrito.examples.model.AbstractGreetingResource;

import javax.ws.rs.Path;

/**
 * The example's synchronous Greeting resource alone in a package, for LocalResourceManager to scan
 * (the example package also holds the asynchronous class of the same resource).
 */
@Path(AbstractGreetingResource.BASE_PATH)
public class LocalGreetingResource extends GreetingResource {
}
