/*
 * Stand-in for the certificate service that TrustStoreManager finds in ZooKeeper. It serves one
 * JKS trust store file on 127.0.0.1: GET /getCertificates?clientUpdateCode=... answers
 * {"trustStore": base64 of the file, "updateCode": SHA-256 of the file}, or only the update code
 * when the client already holds that file. It registers itself under
 * /<environment>/resources/com.norrito.odt/CertificateService/CertificateResource.
 *
 * Run: CertificateService <zookeeper connect string> <environment> <trust store file> [port] [region]
 */
package com.norrito.standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.norrito.odt.certificates.zookeeper.CertificateResourceDescriptor;
import com.norrito.odt.restfw.common.RegionId;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.curator.x.discovery.ServiceDiscovery;
import org.apache.curator.x.discovery.ServiceDiscoveryBuilder;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.UriSpec;

public class CertificateService implements Closeable {

	static final String SERVICE_NAME = "/resources/com.norrito.odt/CertificateService/CertificateResource";

	private final Path trustStoreFile;
	private final HttpServer server;
	private final CuratorFramework zkClient;
	private final ServiceDiscovery<CertificateResourceDescriptor> discovery;

	public CertificateService(String zkConnect, String environment, Path trustStoreFile, int port, RegionId regionId)
			throws Exception {
		this.trustStoreFile = trustStoreFile;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/getCertificates", this::getCertificates);
		server.start();

		CertificateResourceDescriptor payload = new CertificateResourceDescriptor();
		payload.setRegionId(regionId);
		ServiceInstance<CertificateResourceDescriptor> instance = ServiceInstance.<CertificateResourceDescriptor>builder()
				.name(SERVICE_NAME).payload(payload)
				.uriSpec(new UriSpec("http://127.0.0.1:" + getPort())).build();
		zkClient = CuratorFrameworkFactory.newClient(zkConnect, new ExponentialBackoffRetry(1000, 3));
		zkClient.start();
		discovery = ServiceDiscoveryBuilder.builder(CertificateResourceDescriptor.class).client(zkClient)
				.basePath(environment).thisInstance(instance).build();
		discovery.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void getCertificates(HttpExchange exchange) throws IOException {
		byte[] store = Files.readAllBytes(trustStoreFile);
		String updateCode = sha256(store);
		String query = exchange.getRequestURI().getQuery();
		Map<String, String> reply = new LinkedHashMap<>();
		if (query == null || !query.contains("clientUpdateCode=" + updateCode)) {
			reply.put("trustStore", Base64.getEncoder().encodeToString(store));
		}
		reply.put("updateCode", updateCode);
		byte[] body = new ObjectMapper().writeValueAsBytes(reply);
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String sha256(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void close() throws IOException {
		discovery.close();
		zkClient.close();
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 3 ? Integer.parseInt(args[3]) : 0;
		RegionId region = args.length > 4 ? RegionId.valueOf(args[4]) : RegionId.US;
		CertificateService service = new CertificateService(args[0], args[1], Paths.get(args[2]), port, region);
		System.out.println("Certificate service stand-in on http://127.0.0.1:" + service.getPort());
	}
}
