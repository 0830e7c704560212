/*
 * Calls the example Greeting resource in-process through a RESTInvocationManager whose only
 * resource manager is a LocalResourceManager, built once from the example package name and once
 * from a set holding the resource class. Each call goes through the invocation builder, which
 * takes the resource QName, the system ID, the action and then a parameter or a payload, and the
 * reply is read as a Greeting. The actor system is shut down in the finally block, so a failed
 * assertion does not leave it running.
 */
package com.norrito.odt.restfw.consumer;

import static org.junit.Assert.assertEquals;

import com.norrito.examples.greeting.GreetingResource;
import com.norrito.examples.model.Greeting;
import com.norrito.odt.restfw.plugin.common.async.ActorSystemManager;

import java.util.Collections;

import javax.xml.namespace.QName;

import org.junit.Test;

/**
 * The example's resources called in-process, in a JVM without the provider: the caller starts the
 * actor system the asynchronous action runs in, as the README says.
 */
public class LocalResourceManagerTest {
	private static final QName GREETING_V1 = new QName("http://www.norrito.com/examples/greeting/v1_0_0", "Greeting");

	/**
	 * Used by the parameter-style calls, where only the manager, the action and the name vary
	 * while the resource and system ID stay fixed.
	 */
	private static Greeting invoke(InvocationManager manager, String action, String name) throws Exception {
		return manager.invocationBuilder().resource(GREETING_V1).systemID("EXMP").action(action)
				.param(ActionParam.newParam("name", name)).build().invoke(Greeting.class);
	}

	@Test
	public void inProcessThroughLocalResourceManager() throws Exception {
		ActorSystemManager.getInstance().start();
		try {
			// The example package's Greeting actions lie in a synchronous and an asynchronous class.
			RESTInvocationManager local = new RESTInvocationManager();
			local.setResourceManagers(Collections.<ResourceManager>singletonList(
					new LocalResourceManager(Collections.singletonList(GreetingResource.class.getPackage().getName()))));
			assertEquals("Hello, Flo", invoke(local, "GetHello", "Flo").getMessage());
			assertEquals("Hello later, Flo", invoke(local, "GetHelloLater", "Flo").getMessage());
			// Echo takes the Greeting as an XML payload instead of a name parameter, and the reply
			// still carries the message built from the name.
			Greeting echo = local.invocationBuilder().resource(GREETING_V1).systemID("EXMP").action("Echo")
					.header("Content-Type", "application/xml").payload(new Greeting("Flo", null)).build().invoke(Greeting.class);
			assertEquals("Hello, Flo", echo.getMessage());
			// Each manager is destroyed before the next one is built, while the actor system is
			// still running.
			local.destroy();
			RESTInvocationManager fromClasses = new RESTInvocationManager();
			fromClasses.setResourceManagers(Collections.<ResourceManager>singletonList(
					new LocalResourceManager(Collections.<Class<?>>singleton(GreetingResource.class))));
			assertEquals("Hello, Gil", invoke(fromClasses, "GetHello", "Gil").getMessage());
			fromClasses.destroy();
		} finally {
			ActorSystemManager.getInstance().shutdown();
		}
	}
}
