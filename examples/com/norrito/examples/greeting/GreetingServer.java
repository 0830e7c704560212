package com.norrito.examples.greeting;

import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.provider.FrameworkProviderConstants;
import com.norrito.odt.restfw.provider.FrameworkServletContainer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Starts the example provider: FrameworkServletContainer with the example resource package in
 * embedded Jetty on 127.0.0.1. The framework reads config/com.norrito.odt.restfw.properties and
 * config/com.norrito.odt.restfw.context.xml from the class path.
 *
 * Run: GreetingServer [port] (default 19080)
 */
public class GreetingServer {

	public static Server start(int port) throws Exception {
		// The port the instance registers in ZooKeeper is the port Jetty listens on.
		System.setProperty(FrameworkConstants.PROVIDER_APPLICATION_PORT, String.valueOf(port));
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		ServletHolder holder = new ServletHolder(FrameworkServletContainer.class);
		holder.setInitParameter(FrameworkProviderConstants.FRAMEWORK_USER_PACKAGES, GreetingServer.class.getPackage().getName());
		holder.setInitOrder(1);
		holder.setAsyncSupported(true);
		context.addServlet(holder, "/*");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 19080);
		server.join();
	}
}
