/*
 * Runs one shared example provider for the whole class, started in @BeforeClass together with its
 * ZooKeeper, plus a Curator client used to read what the provider registered there. Most tests
 * make HTTP calls through ExampleProvider.call and check the status, headers and body text. Others
 * read ZooKeeper nodes, drive a second ServiceRegistrar, run the certificate worker or read
 * ResourceValidator state directly. The tests share the provider, the RecordingAuditor lists and
 * system properties, so audit checks use anyMatch, and the size-limit test puts back the property
 * it changes.
 */
package com.norrito.odt.restfw.provider.jaxrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrito.examples.greeting.ExampleProvider;
import com.norrito.examples.greeting.ExampleProvider.Reply;
import com.norrito.examples.model.Greeting;
import com.norrito.odt.certificates.TrustStoreManager;
import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.common.FrameworkContext;
import com.norrito.odt.restfw.provider.ServiceRegistrar;
import com.norrito.odt.restfw.provider.ServiceRegistration;
import com.norrito.odt.restfw.provider.scheduler.CertificatesWorkerTask;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

import javax.xml.bind.JAXB;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The provider's jobs against the example provider in Jetty, with ZooKeeper and the certificate
 * service stand-in in-process, all on 127.0.0.1.
 */
public class ProviderJobsTest {
	/**
	 * Base path of the greeting v1 resource, also expected as basePath in the registered instance
	 * data.
	 */
	private static final String BASE = "/EXMP/greeting/v1";
	/**
	 * ZooKeeper path of the Greeting service below an environment root such as /QA or /PF; the
	 * version node "1" and the instance nodes sit under it.
	 */
	private static final String SERVICE = "/resources/www.norrito.com/examples/greeting/Greeting/EXMP";
	private static final String XML = "application/xml";
	private static final String JSON = "application/json";
	/**
	 * Client on the provider's embedded ZooKeeper, used only to read nodes.
	 */
	private static CuratorFramework zk;

	@BeforeClass
	public static void start() throws Exception {
		ExampleProvider.start();
		// RetryOneTime(100) retries a failed operation once, after 100 ms.
		zk = CuratorFrameworkFactory.newClient(ExampleProvider.zookeeper.getConnectString(), new RetryOneTime(100));
		zk.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// The client is closed before the provider, and its ZooKeeper, are stopped.
		zk.close();
		ExampleProvider.stop();
	}

	@Test
	public void appServesUserPackagesWithDateParametersAndWadl() throws Exception {
		// The at parameter reaches the message text, and the JSON wraps the entity in an object
		// keyed by its element name.
		Reply reply = ExampleProvider.call("GET", BASE + "/hello/Bob?at=10:15", null, "Accept", JSON);
		assertEquals(200, reply.status);
		assertEquals("{\"Greeting\":{\"name\":\"Bob\",\"message\":\"Hello, Bob at 10:15\"}}", reply.text());
		// The provider also serves the WADL at the application root.
		assertEquals(200, ExampleProvider.call("GET", "/application.wadl", null).status);
	}

	@Test
	public void registrarWritesInstanceAndSuppliersAndRemovesThemOnDestroy() throws Exception {
		// The provider registered one instance under the QA environment at start-up.
		List<String> instances = zk.getChildren().forPath("/QA" + SERVICE + "/1");
		assertEquals(1, instances.size());
		String instance = new String(zk.getData().forPath("/QA" + SERVICE + "/1/" + instances.get(0)), StandardCharsets.UTF_8);
		assertTrue(instance, instance.contains("\"port\":" + ExampleProvider.port));
		assertTrue(instance, instance.contains("\"basePath\":\"/EXMP/greeting/v1\""));
		// The service node itself holds a JSON array of supplier codes, apart from the instance
		// data.
		assertEquals("[\"AA\",\"BB\"]", new String(zk.getData().forPath("/QA" + SERVICE), StandardCharsets.UTF_8));

		// A second registrar under the PF environment reuses the registration kept in
		// FrameworkContext; init must add one instance node and destroy must remove it.
		ServiceRegistrar registrar = new ServiceRegistrar(ExampleProvider.zookeeper.getConnectString(), "PF");
		registrar.setRegistrations(Collections.singletonList((ServiceRegistration) FrameworkContext.get("serviceRegistration")));
		registrar.setIp("127.0.0.1");
		registrar.setPort(1);
		registrar.init();
		assertEquals(1, zk.getChildren().forPath("/PF" + SERVICE + "/1").size());
		registrar.destroy();
		assertEquals(0, zk.getChildren().forPath("/PF" + SERVICE + "/1").size());
	}

	@Test
	public void readiness() throws Exception {
		assertEquals(200, ExampleProvider.call("GET", "/readiness", null).status);
	}

	@Test
	public void filtersSetVersionsAuditGzipAndLimitTheRequestSize() throws Exception {
		Reply reply = ExampleProvider.call("GET", BASE + "/hello/Bob", null, "Accept", JSON, "Accept-Encoding", "gzip");
		assertEquals("1", reply.header("Content-Version"));
		assertEquals("gzip", reply.header("Content-Encoding"));
		// Content-Encoding is gzip, so the body must be decompressed before it is compared.
		byte[] body = new GZIPInputStream(new ByteArrayInputStream(reply.body)).readAllBytes();
		assertEquals("{\"Greeting\":{\"name\":\"Bob\",\"message\":\"Hello, Bob\"}}", new String(body, StandardCharsets.UTF_8));
		// The auditor lists collect entries from every test, so audits are found with anyMatch
		// rather than by position.
		assertTrue(RecordingAuditor.requests.stream().anyMatch(a -> a.getRequestUrl().endsWith(BASE + "/hello/Bob")
				&& "EXMP".equals(a.getSystemID())));
		assertTrue(RecordingAuditor.responses.stream().anyMatch(a -> a.getStatusCode() == 200));

		// The current value is saved so the finally block can put it back.
		String limit = System.getProperty(FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT);
		// The 26-character JSON body below is larger than a limit of 10, and the provider answers
		// 500.
		System.setProperty(FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT, "10");
		try {
			assertEquals(500, ExampleProvider.call("POST", BASE + "/echo", "{\"Greeting\":{\"name\":\"Di\"}}", "Content-Type", JSON).status);
			// Without the setting, the default limit applies.
			System.clearProperty(FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT);
			assertEquals(200, ExampleProvider.call("POST", BASE + "/echo", "{\"Greeting\":{\"name\":\"Di\"}}", "Content-Type", JSON).status);
		} finally {
			System.setProperty(FrameworkConstants.MESSAGE_PAYLOAD_SIZE_LIMIT, limit);
		}
	}

	@Test
	public void entitiesInXmlAndJson() throws Exception {
		// The body names the greeting namespace so it binds to Greeting; only the name is sent,
		// and the reply adds the message.
		Reply xml = ExampleProvider.call("POST", BASE + "/echo",
				"<Greeting xmlns=\"http://www.norrito.com/examples/greeting/v1_0_0\"><name>Cy</name></Greeting>",
				"Content-Type", XML, "Accept", XML);
		assertEquals(200, xml.status);
		assertEquals("Hello, Cy", JAXB.unmarshal(new StringReader(xml.text()), Greeting.class).getMessage());
		// The response audit holds the serialised XML payload, so its text contains the message
		// element.
		assertTrue(RecordingAuditor.responses.stream().anyMatch(a -> a.getMessagePayload() != null
				&& a.getMessagePayload().contains(">Hello, Cy</")));
		Reply json = ExampleProvider.call("POST", BASE + "/echo", "{\"Greeting\":{\"name\":\"Di\"}}", "Content-Type", JSON, "Accept", JSON);
		assertEquals("{\"Greeting\":{\"name\":\"Di\",\"message\":\"Hello, Di\"}}", json.text());
	}

	@Test
	public void serviceExceptionsAreMapped() throws Exception {
		// The asynchronous action answers an unknown name with 404 and a Greeting body.
		Reply reply = ExampleProvider.call("GET", BASE + "/async/hello/nobody", null, "Accept", JSON);
		assertEquals(404, reply.status);
		assertEquals("{\"Greeting\":{\"name\":\"nobody\",\"message\":\"No one to greet\"}}", reply.text());
		// The synchronous action maps it through its 404 exception mapping and the SPI default mapper.
		Reply mapped = ExampleProvider.call("GET", BASE + "/hello/nobody", null, "Accept", JSON);
		assertEquals(404, mapped.status);
		// The mapped error reply carries Content-Version as well.
		assertEquals("1", mapped.header("Content-Version"));
		assertEquals("{\"Greeting\":{\"name\":\"nobody\",\"message\":\"No one to greet\"}}", mapped.text());
	}

	@Test
	public void asynchronousResourceAnswersFromItsSubtask() throws Exception {
		Reply reply = ExampleProvider.call("GET", BASE + "/async/hello/Ann", null, "Accept", JSON);
		assertEquals(200, reply.status);
		assertEquals("{\"Greeting\":{\"name\":\"Ann\",\"message\":\"Hello later, Ann\"}}", reply.text());
	}

	@Test
	public void validatorFlagsResourcesOutsideTheGeneratedAbstractResources() {
		// Paths are held without a leading slash; the async sub-path is flagged, while the base
		// path is not.
		assertTrue(ResourceValidator.restfwNonCompliancePaths.contains(BASE.substring(1) + "/async"));
		assertFalse(ResourceValidator.restfwNonCompliancePaths.contains(BASE.substring(1)));
	}

	@Test
	public void certificateWorkerLoadsTheNewTrustStore() throws Exception {
		// A trust store is written and the new-client flag is cleared first, so the assertion
		// below shows that the worker run set it.
		ExampleProvider.writeTrustStore(true);
		TrustStoreManager.setNewClient(false);
		new CertificatesWorkerTask("QA").run();
		assertTrue(TrustStoreManager.isNewClient());
		// The trustStoreManager bean from the framework context must now hold exactly one entry.
		TrustStoreManager manager = FrameworkContext.getContext().getBean("trustStoreManager", TrustStoreManager.class);
		assertEquals(1, manager.getTrustStore().size());
	}

	@Test
	public void healthResourceReportsItselfAndItsDownstreamServices() throws Exception {
		Reply reply = ExampleProvider.call("GET", "/health", null, "Accept", XML);
		assertEquals(200, reply.status);
		// Only the end of the body is compared, so whatever comes before the HealthStatus element
		// does not matter.
		assertTrue(reply.text(), reply.text().endsWith("<HealthStatus xmlns=\"http://www.vendor.example/model/health\"><Status>UP</Status>"
				+ "<DownstreamServices><Service><Name>ZooKeeper</Name><Status>UP</Status></Service></DownstreamServices></HealthStatus>"));
	}
}
