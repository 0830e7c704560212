package com.norrito.examples.greeting;

import com.norrito.odt.restfw.common.FrameworkConstants;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.standin.CertificateService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.curator.test.InstanceSpec;
import org.apache.curator.test.TestingServer;
import org.eclipse.jetty.server.Server;

/**
 * The example provider for tests, as the README starts it: ZooKeeper (curator-test), the
 * certificate service stand-in and GreetingServer, all on 127.0.0.1 with ephemeral ports.
 */
public final class ExampleProvider {
	public static TestingServer zookeeper;
	public static CertificateService certificates;
	public static Path trustStore;
	public static Server jetty;
	public static int port;

	private ExampleProvider() {
	}

	public static void start() throws Exception {
		Map<String, Object> bind = Collections.<String, Object>singletonMap("clientPortAddress", "127.0.0.1");
		zookeeper = new TestingServer(new InstanceSpec(null, -1, -1, -1, true, -1, -1, -1, bind, "127.0.0.1"), true);
		System.setProperty(FrameworkConstants.ZOOKEEPER_CONNECT, zookeeper.getConnectString());
		// The file exists, written empty, before the certificate service is built on it; tests can
		// rewrite it later with writeTrustStore(true).
		trustStore = Files.createTempFile("truststore", ".jks");
		writeTrustStore(false);
		certificates = new CertificateService(zookeeper.getConnectString(), "QA", trustStore, 0, RegionId.US);
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		jetty = GreetingServer.start(port);
	}

	public static void stop() throws Exception {
		jetty.stop();
		certificates.close();
		zookeeper.close();
		Files.deleteIfExists(trustStore);
	}

	/**
	 * Writes the trust store the certificate service hands out: empty, or with one certificate of
	 * the JDK's own trust store.
	 */
	public static void writeTrustStore(boolean withCertificate) throws Exception {
		// load(null, null) initialises an empty store, which setCertificateEntry and store
		// require.
		KeyStore store = KeyStore.getInstance("JKS");
		store.load(null, null);
		if (withCertificate) {
			KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
			try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts"))) {
				jdk.load(in, null);
			}
			// Takes whichever alias the cacerts enumeration yields first, so the chosen
			// certificate is not fixed; an empty cacerts throws here.
			String alias = jdk.aliases().nextElement();
			store.setCertificateEntry(alias, jdk.getCertificate(alias));
		}
		try (OutputStream out = Files.newOutputStream(trustStore)) {
			// Whoever reads the file must open it with this same password.
			store.store(out, "changeit".toCharArray());
		}
	}

	/**
	 * One HTTP exchange with the provider; headers are name/value pairs.
	 */
	public static Reply call(String method, String path, String body, String... headers) throws Exception {
		// Headers come in name/value pairs, so an odd number of strings throws at headers[i + 1].
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod(method);
		for (int i = 0; i < headers.length; i += 2) {
			connection.setRequestProperty(headers[i], headers[i + 1]);
		}
		if (body != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		Reply reply = new Reply();
		// getResponseCode sends the request and waits for the status, within the 10-second
		// timeouts.
		reply.status = connection.getResponseCode();
		reply.headers = connection.getHeaderFields();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Status 400 and above is read from the error stream, because getInputStream throws for
		// those codes. A null error stream leaves the body empty.
		try (InputStream in = reply.status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			if (in != null) {
				in.transferTo(bytes);
			}
		}
		reply.body = bytes.toByteArray();
		return reply;
	}

	public static class Reply {
		public int status;
		public Map<String, List<String>> headers;
		public byte[] body;

		public String header(String name) {
			List<String> values = headers.get(name);
			// Only the first value of a repeated header is returned, and null when the header is
			// absent.
			return values == null ? null : values.get(0);
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}
}
