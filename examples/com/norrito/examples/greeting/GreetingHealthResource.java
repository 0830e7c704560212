/*
 * Builds the health answer on each call: the service reports itself UP, and ZooKeeper is listed as
 * its one downstream service. ZooKeeper's status comes from a TCP connect to the first host:port
 * of the ZooKeeper connect system property.
 */
package com.norrito.examples.greeting;

import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.consumer.health.AbstractHealthResource;
import com.norrito.odt.restfw.consumer.health.DownstreamServices;
import com.norrito.odt.restfw.consumer.health.HealthStatus;
import com.norrito.odt.restfw.consumer.health.Service;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.ws.rs.Path;

/**
 * The example's health (GET /health): up, with ZooKeeper as its downstream service, up when its
 * first address answers.
 */
@Path("health")
public class GreetingHealthResource extends AbstractHealthResource {

	@Override
	protected HealthStatus doGetServiceHealth() {
		Service zookeeper = new Service();
		zookeeper.setName("ZooKeeper");
		// A failed connect only marks ZooKeeper DOWN; it does not change the overall status.
		zookeeper.setStatus(isReachable(System.getProperty(FrameworkConstants.ZOOKEEPER_CONNECT)) ? "UP" : "DOWN");
		DownstreamServices downstream = new DownstreamServices();
		downstream.getService().add(zookeeper);
		HealthStatus health = new HealthStatus();
		// The overall status is fixed, whatever the downstream check found.
		health.setStatus("UP");
		health.setDownstreamServices(downstream);
		return health;
	}

	private static boolean isReachable(String connectString) {
		// For "zk1:2181,zk2:2181" this yields ["zk1", "2181"]; a host without a port yields one
		// element, and reading hostPort[1] then fails inside the try.
		String[] hostPort = connectString.split(",")[0].split(":");
		try (Socket socket = new Socket()) {
			// Waits at most 1000 ms; a missing port or a non-numeric one throws a
			// RuntimeException, which the catch turns into false.
			socket.connect(new InetSocketAddress(hostPort[0], Integer.parseInt(hostPort[1])), 1000);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}
}
