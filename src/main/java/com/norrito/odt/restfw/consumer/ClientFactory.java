/*
 * Builds a configured JAX-RS Client from system properties each time getClient is called. It picks
 * a STANDARD or APACHE connector, applies the connection and read timeouts, optionally loads a
 * trust store from TrustStoreManager for SSL, and registers the framework's entity provider,
 * context resolver, request and response filters and gzip interceptors. For APACHE,
 * createConnectionManager builds a pooled connection manager sized by further properties. Each
 * call reads the properties again and returns a new client, so property changes affect only
 * clients built afterwards.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.consumer.jaxrs.FrameworkClientRequestFilter;
import com.norrito.odt.restfw.consumer.jaxrs.FrameworkClientResponseFilter;
import com.norrito.odt.restfw.jaxrs.GzipReaderInterceptor;
import com.norrito.odt.restfw.jaxrs.GzipWriterInterceptor;
import com.norrito.odt.restfw.jaxrs.OTMContextResolver;
import com.norrito.odt.restfw.jaxrs.OTMProvider;

import java.security.KeyStore;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.glassfish.jersey.SslConfigurator;
import org.glassfish.jersey.apache.connector.ApacheConnectorProvider;
import org.glassfish.jersey.client.ClientConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates instances of <b>Client</b>.
 * The <b>Client</b> instance is built with the <b>ClientBuilder</b> object
 *
 */
public class ClientFactory {

	private static final Logger logger = LoggerFactory.getLogger(ClientFactory.class);
	private final TrustStoreManager trustStoreManager;

	public ClientFactory() {

		// The environment name comes from a system property read once here; if that property is
		// unset, null is passed on.
		trustStoreManager = new TrustStoreManager(System.getProperty("com.norrito.odt.restfw.env"));
	}

	public Client getClient() {
		ClientConfig clientConfig = new ClientConfig();
		ClientType clientType = getClientType();
		// Integer.getInteger falls back to 0 when a property is unset or is not a valid integer;
		// for both connectors 0 means no timeout.
		Integer connectionTimeout = Integer.getInteger("com.norrito.odt.restfw.client.connectionTimeout", 0);
		Integer readTimeout = Integer.getInteger("com.norrito.odt.restfw.client.readTimeout", 0);
		ClientBuilder clientBuilder = ClientBuilder.newBuilder();

		// SSL is enabled only when both properties are true
		Boolean isSSL = (Boolean.valueOf(System.getProperty("com.norrito.odt.restfw.secure")) && Boolean.valueOf(System.getProperty("com.norrito.odt.consumer.enableSSL")));

		// Stays null unless SSL is on, which also tells createConnectionManager to keep plain
		// default socket factories.
		KeyStore trustStore = null;
		// Boolean.valueOf of an unset property is false, so a missing property in either pair
		// disables SSL.
		if (isSSL) {
			try {
				trustStore = trustStoreManager.getTrustStore();
				clientBuilder.trustStore(trustStore);
			} catch (Exception e) {
				logger.error("TrustStore not configured correctly or is corrupted.", e);
				// Any failure while loading or applying the trust store stops client creation with
				// an unchecked exception that keeps the original cause.
				throw new IllegalStateException("Failed to process the Client TrustStore.", e);
			}
		}

		if (clientType == ClientType.APACHE) {
			// The connection manager belongs to this client alone, so it is closed along with the client
			clientConfig.connectorProvider(new ApacheConnectorProvider());
			clientConfig.property("jersey.config.apache.client.connectionManager", createConnectionManager(trustStore));
			clientConfig.property("jersey.config.apache.client.connectionManagerShared", false);
			// The connect timeout also bounds the wait for a pooled connection, and the read
			// timeout becomes the socket timeout; connectionTimeout=5000 and readTimeout=30000
			// give 5000, 5000 and 30000.
			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectTimeout(connectionTimeout)
					.setConnectionRequestTimeout(connectionTimeout)
					.setSocketTimeout(readTimeout)
					.build();
			clientConfig.property("jersey.config.apache.client.requestConfig", requestConfig);
		} else {
			// The standard connector takes the two timeouts as plain Jersey client properties.
			clientConfig.property("jersey.config.client.connectTimeout", connectionTimeout);
			clientConfig.property("jersey.config.client.readTimeout", readTimeout);

		}
		
		// The same providers, filters and gzip interceptors are registered for either connector
		// type.
		clientConfig.register(OTMProvider.class)
					.register(OTMContextResolver.class)
					.register(FrameworkClientRequestFilter.class)
					.register(FrameworkClientResponseFilter.class)
					.register(GzipWriterInterceptor.class)
					.register(GzipReaderInterceptor.class);

		clientBuilder.withConfig(clientConfig);

		// Each call yields a new client, and for APACHE also a new connection pool.
		return clientBuilder.build();
	}

	/**
	 * The APACHE client's connection pool. With a trust store, its https connections trust that
	 * store, which the client builder's own is not used for.
	 */
	static PoolingHttpClientConnectionManager createConnectionManager(KeyStore trustStore) {
		// A null trust store keeps the pool's default socket factories; otherwise http stays plain
		// and https uses an SSL context built only from that trust store.
		PoolingHttpClientConnectionManager cm = trustStore == null ? new PoolingHttpClientConnectionManager()
				: new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.register("https", new SSLConnectionSocketFactory(
								SslConfigurator.newInstance().trustStore(trustStore).createSSLContext()))
						.build());
		String maxConnections = System.getProperty("com.norrito.odt.restfw.client.maxConnections");
		String maxConnectionsPerRoute = System.getProperty("com.norrito.odt.restfw.client.maxConnectionsPerRoute");
		// Unset limits keep the library's pool defaults, and a value that is not an integer makes
		// parseInt throw NumberFormatException out of getClient. Example: maxConnections=50 and
		// maxConnectionsPerRoute=10 allow 50 connections in total and at most 10 on one route.
		if (maxConnections != null) {
			cm.setMaxTotal(Integer.parseInt(maxConnections));
		}
		if (maxConnectionsPerRoute != null) {
			cm.setDefaultMaxPerRoute(Integer.parseInt(maxConnectionsPerRoute));
		}
		return cm;
	}

	private ClientType getClientType() {
		ClientType clientType = ClientType.STANDARD; // default
		String clientTypeString = System.getProperty("com.norrito.odt.restfw.client.type");
		if (clientTypeString != null) {
			//If the value is recognized, use it. If not, log an error and move on with the default.
			try {
				// valueOf is case-sensitive and must match a constant exactly, so "APACHE" selects
				// the Apache connector, while "apache" is logged and falls back to STANDARD.
				clientType = ClientType.valueOf(clientTypeString);
			} catch (IllegalArgumentException iae) {
				logger.error("Unrecognized client type {}. Using default {}", clientTypeString, clientType);
			}
		}
		return clientType;
	}

	private static enum ClientType {
		STANDARD, APACHE
	}
}
