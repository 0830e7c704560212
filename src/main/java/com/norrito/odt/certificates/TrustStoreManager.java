/*
 * Loads a JKS trust store from a certificate service found through ZooKeeper service discovery,
 * and falls back to the classpath store from SSLManager only when no store is held afterwards.
 * getTrustStore loads lazily, and loadTrustStore may also be called again to refresh. A service
 * load creates the Curator and HTTP clients once, looks up the service URL with a region-based
 * selection strategy, fetches JSON, base64-decodes the store and opens it with a pass phrase from
 * scheduler.properties. The update code from each accepted response is sent back as
 * clientUpdateCode on the next request, and destroy closes the ZooKeeper client.
 */
package com.norrito.odt.certificates;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrito.odt.certificates.zookeeper.CertificateEndpointSelectionStrategy;
import com.norrito.odt.certificates.zookeeper.CertificateResourceDescriptor;
import com.norrito.odt.restfw.common.CuratorClientBuilder;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.exceptions.TrustStoreException;
import com.norrito.odt.ssl.SSLManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.utils.CloseableUtils;
import org.apache.curator.x.discovery.ServiceDiscovery;
import org.apache.curator.x.discovery.ServiceDiscoveryBuilder;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.ServiceProvider;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for loading and updating the trust store, first from the
 * certificate service and otherwise from the classpath.
 */
public class TrustStoreManager {
	final static String CERTIFICATE_SERVICE_PATH = "/resources/com.norrito.odt/CertificateService/CertificateResource";
	private static final Logger log = LoggerFactory.getLogger(TrustStoreManager.class);
	private static final String SCHEDULER_PROPERTIES_FILE_NAME = "scheduler.properties";
	private Properties schedulerProperties = null;
	private CloseableHttpClient httpClient = null;
	private static final String STORE_DATA_TAG_NAME = "trustStore";
	private static final String CERT_UPDATE_CODE = "updateCode";
	/**
	 * Null until a response carrying a non-empty store is accepted; after that it holds that
	 * response's updateCode for the next request.
	 */
	private String certUpdateCode = null;
	/**
	 * Static, so it is shared by every instance; it is set true after any instance accepts a store
	 * from the service, and only setNewClient changes it.
	 */
	private static boolean newClient = false;

	private KeyStore keyStore;
	private CuratorFramework zkClient;
	private String environment;

	public TrustStoreManager(String environment) {
		this.environment = environment;
	}

	/**
	 * Loads only while no store is held, and returns null if both the service and the classpath
	 * fail.
	 */
	public KeyStore getTrustStore() {
	    if (keyStore == null) {
            loadTrustStore();
        }
		return keyStore;
	}

    private String getCertificateServiceUrl() {
		ServiceDiscovery<CertificateResourceDescriptor> serviceDiscovery = null;
		ServiceProvider<CertificateResourceDescriptor> serviceProvider = null;
		// start the discovery service
		try {
			// Waits up to 120 seconds but only logs on timeout, so discovery is still tried and
			// any failure surfaces in the catch below.
			if (!this.zkClient.blockUntilConnected(120, TimeUnit.SECONDS)) {
				log.warn("CANNOT CONNECT TO ZOOKEEPER: {}", zkClient.getState() == null ? "STATE UNKNOWN" : zkClient.getState().toString());
			}

			// get the instances of the service to talk to
			serviceDiscovery = ServiceDiscoveryBuilder
					.builder(CertificateResourceDescriptor.class)
					.basePath(environment)
					.client(zkClient)
					.build();
			startService(serviceDiscovery);

            RegionId regionId = RegionId.valueOf(System.getProperty("com.norrito.odt.restfw.regionId"));
			// instance selector
			serviceProvider = serviceDiscovery
					.serviceProviderBuilder()
					.providerStrategy(new CertificateEndpointSelectionStrategy(regionId))
					.serviceName(CERTIFICATE_SERVICE_PATH)
					.build();
			startServiceProvider(serviceProvider);

			// Get an instance of the certificate service (according to the selection strategy above)
			ServiceInstance<CertificateResourceDescriptor> serviceInstance = getServiceProviderInstance(serviceProvider);

			// return the url
			return (serviceInstance.getUriSpec().build() + "/getCertificates");
		} catch (Exception e) {
			// Every failure here, including a bad region property, is logged and ends in the null
			// return below.
			log.error("Error retrieving certificate service URL.", e);
		} finally {
			// Both are started anew on every load, so both are closed once the URL has been read.
			CloseableUtils.closeQuietly(serviceProvider);
			CloseableUtils.closeQuietly(serviceDiscovery);
		}
		// Null tells loadTrustStoreFromCertService that no URL was found.
		return null;
	}

	private void startService(ServiceDiscovery<CertificateResourceDescriptor> serviceDiscovery)
			throws TrustStoreException {
		try {
			serviceDiscovery.start();
		} catch (Exception e) {
			// Adds the environment and the client state so a start failure can be traced to the
			// ZooKeeper connection.
			throw new TrustStoreException("ServiceDiscovery failed to start for environment " + environment
					+ " (Client state: " + zkClient.getState() + ")", e);

		}
	}

	private void startServiceProvider(ServiceProvider<CertificateResourceDescriptor> serviceProvider)
			throws TrustStoreException {
		try {
			serviceProvider.start();
		} catch (Exception e) {
			throw new TrustStoreException("Could not start ServiceProvider for service: "
					+ CERTIFICATE_SERVICE_PATH, e);
		}
	}

	private ServiceInstance<CertificateResourceDescriptor>
		getServiceProviderInstance(ServiceProvider<CertificateResourceDescriptor> serviceProvider)
		throws TrustStoreException {
		try {
			return serviceProvider.getInstance();
		} catch (Exception e) {
			throw new TrustStoreException("Could not start ServiceProvider for service: "
					+ CERTIFICATE_SERVICE_PATH, e);
		}
	}

	/**
	 * Pass key for trust store that is loaded from the scheduler.properties
	 * file.
	 */
	public char[] getPassKey() {
		// If scheduler.properties failed to load or lacks this key, this throws
		// NullPointerException; during a service load that is wrapped and counted as a failed
		// load.
		return getSchedulerProperties().getProperty(
				"com.norrito.odt.ssl.truststore.phrase").toCharArray();
	}

	private void loadTrustStoreFromClasspath() {
		try {
			// keyStore is replaced only when the load succeeds; on failure it keeps its earlier
			// value.
			keyStore = SSLManager.getTrustStoreAES();
			log.info("TrustStore/KeyStore loaded from classpath");
		} catch (KeyStoreException | NoSuchAlgorithmException
				| CertificateException | IOException e) {
			log.error("TrustStore/KeyStore failed to be loaded from classpath ", e);
		}
	}

	/**
	 * Synchronized so the file is read at most once per instance. If loading fails, nothing is
	 * cached and the next call reads the file again.
	 */
	private synchronized Properties getSchedulerProperties() {
		if (null == this.schedulerProperties) {
			Properties loaded = new Properties();

			try (InputStream inputStream = Thread
					.currentThread()
					.getContextClassLoader()
					.getResourceAsStream(SCHEDULER_PROPERTIES_FILE_NAME);) {
				loaded.load(inputStream);
				// Cached only after a full load, so a missing file (null stream makes load throw)
				// is logged, null is returned and the file is read again next call.
				this.schedulerProperties = loaded;
			} catch (Exception e) {
				log.error("Properties not configured correctly ", e);
			}
		}
		return schedulerProperties;
	}

	public static void setNewClient(boolean value) {
		newClient = value;
	}

	public static boolean isNewClient() {
		return newClient;
	}

	/**
	 * Because the classpath is tried only when keyStore is still null, a failed refresh keeps the
	 * store already held instead of swapping in the classpath one.
	 */
	public void loadTrustStore() {
		loadTrustStoreFromCertService();

		if (keyStore == null) {
			log.info("Can not load trust store from certificate service, Loading trust store from classpath."
					+ "\n");
			loadTrustStoreFromClasspath();
		}
	}

	private void loadTrustStoreFromCertService() {
		try {
			// Both clients are made on the first service load and reused on later refreshes.
			if (zkClient == null) {
				zkClient = createZookeeperClient();
			}
			if (httpClient == null) {
				httpClient = HttpClients.createDefault();
			}

			String certServiceUrl = getCertificateServiceUrl();
			if (certServiceUrl != null) {
				URIBuilder uriBuilder = new URIBuilder(certServiceUrl);
				// Sends the code from the last accepted store; a response with an empty trustStore
				// field means nothing new, and the current store is kept.
				uriBuilder.addParameter("clientUpdateCode", certUpdateCode);
				URI uri = uriBuilder.build();
				HttpGet request = new HttpGet(uri);
				callCertServiceForTrustStore(httpClient, request);
			} else {
				log.error("Certificate Service URL not found.");
				// Thrown only to reach the catch below, which logs a warning; callers never get an
				// exception from this method.
				throw new CertificateException(
						"Certificate Service URL not found.");
			}
		} catch (Exception e) {
			log.warn("An error occurred loading the trust store from certificate service.\n", e);
		}
	}

	private void callCertServiceForTrustStore(CloseableHttpClient httpClient,
			HttpGet request) throws CertificateException {
		ObjectMapper mapper = new ObjectMapper();
		try (CloseableHttpResponse response = httpClient.execute(request)) {
			HttpEntity entity = response.getEntity();
			String jsonCerts = EntityUtils.toString(entity);

			if (jsonCerts != null) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, String> certs = (LinkedHashMap<String, String>) Arrays
						.asList(mapper.readValue(jsonCerts, Object.class)).get(
								0);
				String trustStoreString = certs.get(STORE_DATA_TAG_NAME);

				if (trustStoreString != null && !trustStoreString.isEmpty()) {
					// Read before the decode and load below, so it is kept even if they throw.
					certUpdateCode = certs.get(CERT_UPDATE_CODE);

					// only replace the current store once the new one has loaded
					KeyStore loadedStore = KeyStore.getInstance("JKS");
					// The store arrives base64-encoded in the trustStore field and is decoded to
					// raw JKS bytes before loading with the pass phrase.
					byte[] decodedBytes = Base64.getDecoder().decode(
							trustStoreString);
					InputStream trustStoreStream = new ByteArrayInputStream(
							decodedBytes);
					loadedStore.load(trustStoreStream, getPassKey());
					// Assigned only after load succeeds, so a bad store never replaces a good one.
					keyStore = loadedStore;

					setNewClient(true);
					log.info("New trust store updated from service.");
				} else {
					log.info("No new trust store to update.");
				}
			}
		} catch (Exception e) {
			// HTTP, parse, decode and load failures all become one CertificateException, which
			// loadTrustStoreFromCertService logs.
			throw new CertificateException(e);
		}
	}

	private CuratorFramework createZookeeperClient() {
		CuratorClientBuilder cb = new CuratorClientBuilder();
		String property = System.getProperty("com.norrito.odt.restfw.zookeeper");
		// The connection string comes from the system property; the client is started here so
		// getCertificateServiceUrl can wait for its connection.
		CuratorFramework zkClient = cb.newClient(property);
		zkClient.start();
		return zkClient;
	}

	@PreDestroy
	public void destroy() {
		// Only the ZooKeeper client is closed here; discovery objects are closed after each URL
		// lookup.
		if (zkClient != null) {
			zkClient.close();
		}
	}
}
