/*
 * Drives the consumer invocation manager end to end against the example provider. It covers
 * lookups by resource QName through the registry, explicit URLs, health calls, URL building, gzip,
 * HTTPS with a reloaded trust store, auditing and endpoint selection. One manager from the factory
 * is created after the provider starts and is shared through a static field, while tests that need
 * a given client type build their own RESTInvocationManager. Tests that set system properties
 * clear them afterwards so later tests see the defaults. Helpers register extra instances either
 * at the live provider's port or at a freed port with nothing behind it, so each selection test
 * has a reachable and an unreachable endpoint.
 */
package com.norrito.odt.restfw.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrito.examples.greeting.ExampleProvider;
import com.norrito.examples.model.Greeting;
import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.common.EndpointSelectionConstants;
import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.exceptions.InvocationException;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.consumer.health.HealthStatus;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.provider.ServiceRegistrar;
import com.norrito.odt.restfw.provider.ServiceRegistration;
import com.norrito.odt.restfw.provider.scheduler.CertificatesWorkerTask;

import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.xml.namespace.QName;

import org.apache.zookeeper.KeeperException;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.glassfish.jersey.internal.MapPropertiesDelegate;
import org.glassfish.jersey.server.ContainerRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The consumer's jobs against the example provider in Jetty, with ZooKeeper and the certificate
 * service stand-in in-process, all on 127.0.0.1.
 */
public class ConsumerJobsTest {
	/**
	 * The unversioned namespace. GREETING leaves the version to negotiation, while GREETING_V1
	 * appends the full version segment and pins it.
	 */
	private static final String NS = "http://www.norrito.com/examples/greeting";
	private static final QName GREETING = new QName(NS, "Greeting");
	private static final QName GREETING_V1 = new QName(NS + "/v1_0_0", "Greeting");
	private static InvocationManager manager;

	@BeforeClass
	public static void start() throws Exception {
		// The consumer's own location, for CLOSEST_TO_CALLER.
		System.setProperty(FrameworkConstants.GEOLOCATION, "US");
		ExampleProvider.start();
		// Fetched only after the provider is up; the first test checks that this is the same
		// object FrameworkContext holds under invocationManager.
		manager = InvocationManagerFactory.getManager();
	}

	@AfterClass
	public static void stop() throws Exception {
		ExampleProvider.stop();
	}

	private static String base() {
		// Base URL of the example's v1 resource on the plain HTTP connector, below the EXMP
		// segment; the expected URLs in the tests are built from it.
		return "http://127.0.0.1:" + ExampleProvider.port + "/EXMP/greeting/v1";
	}

	/**
	 * Builds and invokes GetHello with a single name parameter, which ends up in the operation's
	 * path; the QName passed in decides whether the version is negotiated or pinned.
	 */
	private static Greeting hello(InvocationManager manager, QName resource, String name) throws Exception {
		return manager.invocationBuilder().resource(resource).systemID("EXMP").action("GetHello")
				.param(ActionParam.newParam("name", name)).build().invoke(Greeting.class);
	}

	@Test
	public void managerFromTheContextInvokesByResourceWithVersionNegotiation() throws Exception {
		assertSame(FrameworkContext.get("invocationManager"), manager);
		assertEquals("Hello, Bob", hello(manager, GREETING, "Bob").getMessage());
		// Each unversioned lookup, the one that negotiates and the ones that reuse its selector,
		// reports the negotiated version.
		for (int i = 0; i < 2; i++) {
			assertEquals("1", manager.getResourceDescriptor(GREETING, "EXMP", null, true, "GetHello", null, null).getResourceVersion());
		}
	}

	@Test
	public void pinnedFullVersionFindsTheMajorVersionInTheRegistry() throws Exception {
		// The pinned namespace ends in v1_0_0 while the provider serves under /v1, so the call
		// only succeeds if the full version is matched to its major version.
		assertEquals("Hello, Cy", hello(manager, GREETING_V1, "Cy").getMessage());
	}

	@Test
	public void errorRepliesAndUnknownResourcesAreRefused() throws Exception {
		try {
			// With Accept set to XML, the 404 body for "nobody" is read back as a Greeting and is
			// exposed through getResult next to the status code.
			manager.invocationBuilder().resource(GREETING).systemID("EXMP").action("GetHello").param(ActionParam.newParam("name", "nobody"))
					.header("Accept", "application/xml").build().invoke(Greeting.class);
			fail();
		} catch (ServiceException e) {
			assertEquals(404, e.getResponseStatusCode());
			assertEquals("No one to greet", ((Greeting) e.getResult()).getMessage());
		}
		try {
			// System ID NONE has no registration, so build itself fails before any request is
			// sent.
			manager.invocationBuilder().resource(GREETING).systemID("NONE").action("GetHello").build();
			fail();
		} catch (ResourceUnavailableException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Could not locate resource"));
		}
	}

	@Test
	public void lostRegistryConnectionIsAFailureAndNotAMissingResource() throws Exception {
		// Zero retries makes the connection failure surface at once; the property is set only
		// around the constructor, so later tests keep the default retry count.
		System.setProperty(FrameworkConstants.ZOOKEEPER_MAX_RETRY, "0");
		// Nothing listens on the freed port, so the registry connection is lost rather than the
		// resource being reported as absent.
		RemoteResourceManager remote = new RemoteResourceManager("127.0.0.1:" + closedPort(), "QA");
		System.clearProperty(FrameworkConstants.ZOOKEEPER_MAX_RETRY);
		try {
			remote.getResourceInfo(new ResourceKey(GREETING, "EXMP", null, null, "QA"), "GetHello");
			fail();
		} catch (ResourceUnavailableException e) {
			// A ConnectionLossException cause tells a dropped registry apart from a lookup that
			// found nothing.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof KeeperException.ConnectionLossException);
		}
	}

	@Test
	public void explicitUrlNeedsOnlyTheMethod() throws Exception {
		// With an explicit URL, no resource, system ID or action is needed, and the URL is used as
		// given.
		Greeting greeting = manager.invocationBuilder().url(base() + "/hello/Di").method("GET").build().invoke(Greeting.class);
		assertEquals("Hello, Di", greeting.getMessage());
		try {
			// Leaving out the method fails in build, before any connection is tried.
			manager.invocationBuilder().url(base() + "/hello/Di").build();
			fail();
		} catch (InvocationException e) {
			assertEquals("URL is provided but method is absent.", e.getMessage());
		}
		try {
			// With no listener on the port, the client's ProcessingException comes back wrapped in
			// InvocationException.
			manager.invocationBuilder().url("http://127.0.0.1:" + closedPort() + "/hello").method("GET").build().invoke();
			fail();
		} catch (InvocationException e) {
			assertTrue(e.getCause() instanceof ProcessingException);
		}
	}

	@Test
	public void healthOfTheRegisteredInstance() throws Exception {
		// The health call needs only the resource and system ID; the reply also lists downstream
		// services, and the first of them must be UP as well.
		HealthStatus health = manager.invocationBuilder().resource(GREETING_V1).systemID("EXMP").health().build()
				.invoke(HealthStatus.class);
		assertEquals("UP", health.getStatus());
		assertEquals("UP", health.getDownstreamServices().getService().get(0).getStatus());
	}

	@Test
	public void urlBuilderFillsPathParameters() throws Exception {
		// Resolves the same registry entry an invocation would, but returns the URL string without
		// calling it.
		String url = manager.urlBuilder().resource(GREETING).systemID("EXMP").action("GetHello")
				.params(Collections.<ActionParam<?>>singletonList(ActionParam.newParam("name", "Ed"))).build();
		assertEquals(base() + "/hello/Ed", url);
		// a value with a slash or a dollar sign stays one path segment
		url = manager.urlBuilder().resource(GREETING).systemID("EXMP").action("GetHello")
				.params(Collections.<ActionParam<?>>singletonList(ActionParam.newParam("name", "a/b$1"))).build();
		// Worked value: a/b$1 becomes a%2Fb$1, because the slash is encoded as %2F and the dollar
		// sign is left as is.
		assertEquals(base() + "/hello/a%2Fb$1", url);
		try {
			// Without the name parameter the path placeholder can't be filled, so build throws
			// MalformedURLException naming what is missing.
			manager.urlBuilder().resource(GREETING).systemID("EXMP").action("GetHello").build();
			fail();
		} catch (MalformedURLException e) {
			assertEquals("Parameter(s) required : name", e.getMessage());
		}
	}

	@Test
	public void systemIdsForSuppliersFromTheRegistry() throws Exception {
		// BB yields EXMP and ZZ yields nothing, as the second assertion shows, so the set holds
		// EXMP once; a lone ZZ gives an empty set.
		assertEquals(Collections.singleton("EXMP"), manager.getSystemIdsForSuppliers(Arrays.asList("BB", "ZZ"), GREETING));
		assertTrue(manager.getSystemIdsForSuppliers(Collections.singletonList("ZZ"), GREETING).isEmpty());
	}

	@Test
	public void standardAndApacheClientsSendAndReadGzip() throws Exception {
		for (String type : new String[] { "STANDARD", "APACHE" }) {
			// Each pass sets the client type before constructing a new manager, so that manager
			// picks up the type.
			System.setProperty(FrameworkConstants.CONSUMER_CLIENT_TYPE, type);
			RESTInvocationManager direct = new RESTInvocationManager();
			direct.setEnableValidation(true);
			// The Greeting goes out as gzip XML and the reply is asked for in gzip; "Hello, Gus"
			// can only come back if both directions are decoded.
			Greeting greeting = direct.invocationBuilder().url(base() + "/echo").method("POST")
					.header("Content-Type", "application/xml").header("Content-Encoding", "gzip").header("Accept-Encoding", "gzip")
					.payload(new Greeting("Gus", null)).build().invoke(Greeting.class);
			assertEquals(type, "Hello, Gus", greeting.getMessage());
			// The filter keeps every audit of /echo, including those from the earlier pass, and
			// each one must hold the name in readable form with no warnings.
			assertTrue(type, ConsumerAuditor.requests.stream().filter(a -> a.getRequestUrl().equals(base() + "/echo"))
					.allMatch(a -> a.getMessagePayload().contains("Gus") && a.getWarnings().isEmpty()));
			// Destroyed before the next client type is tried.
			direct.destroy();
		}
		System.clearProperty(FrameworkConstants.CONSUMER_CLIENT_TYPE);
	}

	@Test
	public void secureClientsTakeTheTrustStoreOfTheCertificateService() throws Exception {
		// An HTTPS connector on the provider, whose certificate (made by keytool) only the refreshed
		// trust store of the certificate service holds.
		Path keys = Files.createTempFile("https", ".jks");
		// Only an unused name is wanted: keytool rejects an existing empty file, so the file is
		// deleted first.
		Files.delete(keys);
		new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "https",
				"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-keyalg", "RSA", "-storetype", "JKS", "-keystore", keys.toString(),
				"-storepass", "changeit", "-keypass", "changeit").start().waitFor();
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		ssl.setKeyStorePath(keys.toString());
		ssl.setKeyStorePassword("changeit");
		// Added to the running Jetty server and started on its own, so the plain connector keeps
		// serving.
		ServerConnector https = new ServerConnector(ExampleProvider.jetty, ssl);
		https.setHost("127.0.0.1");
		ExampleProvider.jetty.addConnector(https);
		https.start();
		String url = "https://127.0.0.1:" + https.getLocalPort() + "/EXMP/greeting/v1/hello/Jo";
		// Both properties turn on the secure client path; they and the client type are cleared in
		// finally.
		System.setProperty(FrameworkConstants.SECURE_CONFIGURATION, "true");
		System.setProperty(FrameworkConstants.ENABLE_SSL, "true");
		try {
			// An APACHE client built before the refresh; the certificates worker then loads the new
			// store, and the client's next call is rebuilt with it.
			System.setProperty(FrameworkConstants.CONSUMER_CLIENT_TYPE, "APACHE");
			RESTInvocationManager builtBefore = new RESTInvocationManager();
			KeyStore trust = KeyStore.getInstance(ExampleProvider.trustStore.toFile(), "changeit".toCharArray());
			// The new certificate is added to the provider's trust store file, which is then
			// rewritten in place.
			trust.setCertificateEntry("https", KeyStore.getInstance(keys.toFile(), "changeit".toCharArray()).getCertificate("https"));
			try (OutputStream out = Files.newOutputStream(ExampleProvider.trustStore)) {
				trust.store(out, "changeit".toCharArray());
			}
			// Run directly rather than on a schedule, so the reload has happened before the next
			// call.
			new CertificatesWorkerTask("QA").run();
			// This manager was built before the reload, so the call succeeds only if its client is
			// rebuilt with the new store.
			assertEquals("Hello, Jo", builtBefore.invocationBuilder().url(url).method("GET").build().invoke(Greeting.class).getMessage());
			builtBefore.destroy();
			for (String type : new String[] { "STANDARD", "APACHE" }) {
				System.setProperty(FrameworkConstants.CONSUMER_CLIENT_TYPE, type);
				// Cleared first, so the check below shows that this constructor raised the flag.
				TrustStoreManager.setNewClient(false);
				RESTInvocationManager secure = new RESTInvocationManager();
				assertTrue(secure.isSSL());
				// The client factory loaded a new trust store; the next call rebuilds the client with it.
				assertTrue(TrustStoreManager.isNewClient());
				Client first = secure.getDefaultClient();
				Greeting greeting = secure.invocationBuilder().url(url).method("GET").build().invoke(Greeting.class);
				assertEquals(type, "Hello, Jo", greeting.getMessage());
				// After the call the default client is a different object and the flag is down
				// again, so the rebuild happens once per raised flag.
				assertNotSame(first, secure.getDefaultClient());
				assertFalse(TrustStoreManager.isNewClient());
				secure.destroy();
			}
		} finally {
			System.clearProperty(FrameworkConstants.SECURE_CONFIGURATION);
			System.clearProperty(FrameworkConstants.ENABLE_SSL);
			System.clearProperty(FrameworkConstants.CONSUMER_CLIENT_TYPE);
			// The connector is stopped and removed and the key file is deleted, leaving the shared
			// Jetty server as it was.
			https.stop();
			ExampleProvider.jetty.removeConnector(https);
			Files.delete(keys);
		}
	}

	@Test
	public void consumerAuditorsSeeRequestAndResponseWithTheCallersAuditHeaders() throws Exception {
		// The caller's own incoming request, whose audit headers go on to the call it makes.
		ContainerRequest incoming = new ContainerRequest(null, URI.create("/"), "GET", null, new MapPropertiesDelegate(), null);
		incoming.header("auditheader_trace", "t-1");
		manager.invocationBuilder(incoming).resource(GREETING).systemID("EXMP").action("GetHello")
				.param(ActionParam.newParam("name", "Hal")).build().invoke(Greeting.class);
		// The request audit must carry the resolved URL, the system ID, the method and the
		// caller's header value t-1.
		assertTrue(ConsumerAuditor.requests.stream().anyMatch(a -> a.getRequestUrl().equals(base() + "/hello/Hal")
				&& "EXMP".equals(a.getSystemID()) && "GET".equals(a.getRequestMethod())
				&& "t-1".equals(a.getHeaders().get("auditheader_trace"))));
		// The response audit carries the 200 status, the greeting text and the same header.
		assertTrue(ConsumerAuditor.responses.stream().anyMatch(a -> a.getStatusCode() == 200
				&& a.getMessagePayload() != null && a.getMessagePayload().contains("Hello, Hal")
				&& "t-1".equals(a.getHeaders().get("auditheader_trace"))));
	}

	@Test
	public void trustStoreFromTheCertificateServiceElseFromTheClasspath() throws Exception {
		// Reset, so that isNewClient below reflects this constructor only.
		TrustStoreManager.setNewClient(false);
		TrustStoreManager fromService = new TrustStoreManager("QA");
		assertNotNull(fromService.getTrustStore());
		assertTrue(TrustStoreManager.isNewClient());
		fromService.destroy();

		// No certificate service in DV: SSLManager reads aesssl.properties, whose phrase it can't decrypt.
		TrustStoreManager fromClasspath = new TrustStoreManager("DV");
		try {
			fromClasspath.getTrustStore();
			fail();
		} catch (IllegalStateException e) {
			assertEquals("The decryptor failed to decrypt pass phrase", e.getMessage());
		} finally {
			// The manager was constructed even though getTrustStore failed, so it is still
			// destroyed.
			fromClasspath.destroy();
		}
	}

	@Test
	public void endpointSelectionAlgorithmsPickTheInstanceTheyName() throws Exception {
		// Each case registers a live and a dead instance that differ only in what the algorithm
		// looks at, so the greeting comes back only if the live one is chosen. Here the live
		// instance is in region US and the dead one in EUROPE.
		assertEquals("Hello, Ida", viaEnvironment("PF", EndpointSelectionConstants.LOCAL_REGION_ONLY,
				registrar -> registrar.setRegionId(RegionId.US), registrar -> registrar.setRegionId(RegionId.EUROPE)));
		// The live instance sits at its core geolocation ASIA, while the dead one is in US with
		// core ASIA.
		assertEquals("Hello, Ida", viaEnvironment("PP", EndpointSelectionConstants.CLOSEST_TO_CORE,
				registrar -> { registrar.setGeolocation("ASIA"); registrar.setCoreGeolocation("ASIA"); },
				registrar -> { registrar.setGeolocation("US"); registrar.setCoreGeolocation("ASIA"); }));
		// The live instance is in US, matching the caller's geolocation set in start; the dead one
		// is in ASIA.
		assertEquals("Hello, Ida", viaEnvironment("PN", EndpointSelectionConstants.CLOSEST_TO_CALLER,
				registrar -> registrar.setGeolocation("US"), registrar -> registrar.setGeolocation("ASIA")));
	}

	@Test
	public void negotiatedCallsThroughAnOverrideTakeTurnsOverOneSelector() throws Exception {
		// Round robin over a live and a dead instance: two negotiated calls reach each once.
		ServiceRegistrar live = register("PR", null, ExampleProvider.port, registrar -> { });
		ServiceRegistrar dead = register("PR", null, closedPort(), registrar -> { });
		// Routes the unversioned GREETING for EXMP to environment PR, so each call negotiates and
		// then reuses the one selector for PR.
		System.setProperty(FrameworkConstants.ENVIRONMENT_OVERRIDE, "[{\"name\":\"" + GREETING + "\",\"systemId\":\"EXMP\",\"environment\":\"PR\"}]");
		int answered = 0;
		try {
			for (int i = 0; i < 2; i++) {
				try {
					// A success adds one; a call routed to the dead instance lands in the catch,
					// where the cause must be a connection failure.
					answered += hello(manager, GREETING, "Max").getMessage().equals("Hello, Max") ? 1 : 0;
				} catch (InvocationException e) {
					assertTrue(e.getCause() instanceof ProcessingException);
				}
			}
		} finally {
			System.clearProperty(FrameworkConstants.ENVIRONMENT_OVERRIDE);
			live.destroy();
			dead.destroy();
		}
		// One success out of two calls shows the selector moved on between calls instead of
		// choosing the same instance twice.
		assertEquals(1, answered);
	}

	/**
	 * Registers the example twice in the environment, once at the live provider and once at a closed
	 * port, and calls it there through an environment override.
	 */
	private static String viaEnvironment(String environment, EndpointSelectionConstants algorithm,
			java.util.function.Consumer<ServiceRegistrar> live, java.util.function.Consumer<ServiceRegistrar> dead) throws Exception {
		// Both registrations share the environment and algorithm; only the port and the settings
		// callback differ.
		ServiceRegistrar liveRegistrar = register(environment, algorithm, ExampleProvider.port, live);
		ServiceRegistrar deadRegistrar = register(environment, algorithm, closedPort(), dead);
		// A JSON array that maps this resource and system ID to the given environment, so the
		// lookup reads that environment's registrations.
		System.setProperty(FrameworkConstants.ENVIRONMENT_OVERRIDE, "[{\"name\":\"" + GREETING_V1
				+ "\",\"systemId\":\"EXMP\",\"environment\":\"" + environment + "\"}]");
		try {
			return hello(manager, GREETING_V1, "Ida").getMessage();
		} finally {
			System.clearProperty(FrameworkConstants.ENVIRONMENT_OVERRIDE);
			liveRegistrar.destroy();
			deadRegistrar.destroy();
		}
	}

	private static int closedPort() throws Exception {
		// Binds any free port and closes it when returning, which leaves a port number with no
		// listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static ServiceRegistrar register(String environment, EndpointSelectionConstants algorithm, int port,
			java.util.function.Consumer<ServiceRegistrar> settings) throws Exception {
		// Each registrar connects to the in-process ZooKeeper and registers the same registration
		// the provider put into FrameworkContext.
		ServiceRegistrar registrar = new ServiceRegistrar(ExampleProvider.zookeeper.getConnectString(), environment);
		List<ServiceRegistration> registrations = Collections.singletonList((ServiceRegistration) FrameworkContext.get("serviceRegistration"));
		registrar.setRegistrations(registrations);
		registrar.setIp("127.0.0.1");
		registrar.setPort(port);
		registrar.setAlgorithm(algorithm);
		// The callback runs after the common settings, so it can override any of them before init.
		settings.accept(registrar);
		registrar.init();
		return registrar;
	}
}
