/*
 * Registered as a Jersey provider, it ignores application-wide events and gives each request its
 * own FrameworkRequestEventListener, which attaches the audit context once the request is matched.
 */
package com.norrito.odt.restfw.provider.jaxrs;

import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.server.monitoring.ApplicationEvent;
import org.glassfish.jersey.server.monitoring.ApplicationEventListener;
import org.glassfish.jersey.server.monitoring.RequestEvent;
import org.glassfish.jersey.server.monitoring.RequestEventListener;

/**
 * Provider class to create the {@link RequestEventListener}
 */
@Provider
public class FrameworkApplicationEventListener implements ApplicationEventListener{

	@Override
	public void onEvent(ApplicationEvent event) {
	}

	@Override
	public RequestEventListener onRequest(RequestEvent requestEvent) 
	{
		// A new listener per request; it has no instance fields, only static ones.
		return new FrameworkRequestEventListener();
	}

}
