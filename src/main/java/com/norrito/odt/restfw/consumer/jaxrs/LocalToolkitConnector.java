/*
 * The synchronous apply turns a client request into a container request, buffers the request
 * entity in memory, runs the handler, and buffers the response entity the same way. The
 * asynchronous apply runs that same work on the calling thread and returns a future that is
 * already complete. LocalProvider gives each client its own connector over a shared handler and
 * base URI.
 */
package com.norrito.odt.restfw.consumer.jaxrs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.core.Configuration;
import javax.ws.rs.core.UriBuilder;

import org.glassfish.jersey.client.ClientRequest;
import org.glassfish.jersey.client.ClientResponse;
import org.glassfish.jersey.client.spi.AsyncConnectorCallback;
import org.glassfish.jersey.client.spi.Connector;
import org.glassfish.jersey.client.spi.ConnectorProvider;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ApplicationHandler;
import org.glassfish.jersey.server.ContainerRequest;
import org.glassfish.jersey.server.ContainerResponse;

/**
 * A Jersey client connector that hands each request to an {@link ApplicationHandler} in the same
 * JVM instead of sending it over the wire. The request is rebased onto the handler's base URI, its
 * entity and headers are copied in, and the container's status, headers and entity come back as
 * the client response.
 */
public class LocalToolkitConnector implements Connector {

	private final URI baseUri;
	private final ApplicationHandler handler;

	public LocalToolkitConnector(URI baseUri, ApplicationHandler handler) {
		this.baseUri = baseUri;
		this.handler = handler;
	}

	@Override
	public ClientResponse apply(ClientRequest request) {
		URI requestUri = UriBuilder.fromUri(request.getUri()).scheme(baseUri.getScheme()).host(baseUri.getHost())
				.port(baseUri.getPort()).build();
		// The security context is null, and each request gets a fresh property map.
		ContainerRequest containerRequest = new ContainerRequest(baseUri, requestUri, request.getMethod(), null,
				new MapPropertiesDelegate(), handler.getConfiguration());

		// The entity is written first: writer interceptors such as gzip may still change the headers.
		if (request.hasEntity()) {
			ByteArrayOutputStream entity = new ByteArrayOutputStream();
			// The stream provider hands back the buffer, so writeEntity serializes the whole
			// entity into memory rather than onto a socket.
			request.setStreamProvider(contentLength -> entity);
			try {
				request.writeEntity();
			} catch (IOException e) {
				// A failing entity writer surfaces as the runtime ProcessingException that Jersey
				// clients handle.
				throw new ProcessingException(e);
			}
			containerRequest.setEntityStream(new ByteArrayInputStream(entity.toByteArray()));
		}
		for (Map.Entry<String, List<String>> header : request.getStringHeaders().entrySet()) {
			containerRequest.headers(header.getKey(), header.getValue());
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ContainerResponse containerResponse;
		try {
			// The handler writes the response entity into out; get() blocks until the container
			// has finished with the request.
			containerResponse = handler.apply(containerRequest, out).get();
		} catch (InterruptedException e) {
			// The interrupt flag is restored before rethrowing so that callers can still see the
			// interruption.
			Thread.currentThread().interrupt();
			throw new ProcessingException(e);
		} catch (ExecutionException e) {
			// The handler's own failure is unwrapped, so callers see the cause and not the
			// ExecutionException.
			throw new ProcessingException(e.getCause());
		}

		ClientResponse response = new ClientResponse(containerResponse.getStatusInfo(), request);
		response.headers(containerResponse.getStringHeaders());
		response.setEntityStream(new ByteArrayInputStream(out.toByteArray()));
		return response;
	}

	@Override
	public Future<?> apply(ClientRequest request, AsyncConnectorCallback callback) {
		// Work is done on the calling thread. The callback fires before the future completes, and
		// only a ProcessingException is routed to failure; any other runtime exception propagates
		// from this call.
		CompletableFuture<ClientResponse> future = new CompletableFuture<>();
		try {
			ClientResponse response = apply(request);
			callback.response(response);
			future.complete(response);
		} catch (ProcessingException e) {
			callback.failure(e);
			future.completeExceptionally(e);
		}
		return future;
	}

	@Override
	public String getName() {
		return "LocalToolkitConnector";
	}

	@Override
	public void close() {
	}

	/**
	 * Provides {@link LocalToolkitConnector}s for one application handler.
	 */
	public static class LocalProvider implements ConnectorProvider {

		private final URI baseUri;
		private final ApplicationHandler handler;

		public LocalProvider(URI baseUri, ApplicationHandler handler) {
			this.baseUri = baseUri;
			this.handler = handler;
		}

		@Override
		public Connector getConnector(Client client, Configuration runtimeConfig) {
			// A new connector is created on every call, but each one shares the same handler and
			// base URI.
			return new LocalToolkitConnector(baseUri, handler);
		}
	}
}
