package com.norrito.examples.greeting;

import com.norrito.examples.model.Greeting;
import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.consumer.ActionParam;
import com.norrito.odt.restfw.consumer.InvocationManager;
import com.norrito.odt.restfw.consumer.InvocationManagerFactory;

import javax.xml.namespace.QName;

/**
 * A consumer of the example provider: finds the Greeting resource of system EXMP in ZooKeeper,
 * negotiates its version and calls its GetHello action. The framework reads the same
 * config/com.norrito.odt.restfw.properties and context XML as the provider.
 *
 * Run: GreetingClient [name]
 */
public class GreetingClient {

	public static void main(String[] args) throws Exception {
		InvocationManager manager = InvocationManagerFactory.getManager();
		Greeting greeting = manager.invocationBuilder()
				.resource(new QName("http://www.norrito.com/examples/greeting", "Greeting"))
				.systemID("EXMP")
				.action("GetHello")
				.param(ActionParam.newParam("name", args.length > 0 ? args[0] : "World"))
				.build().invoke(Greeting.class);
		System.out.println(greeting.getMessage());
		FrameworkContext.close();
	}
}
