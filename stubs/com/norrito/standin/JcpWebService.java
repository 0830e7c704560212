/*
 * A plain stand-in for the JCP web service (JcpWeb.svc) that JcpWebAccess calls with GET requests
 * (JcpManager's webSite setting, JcpWebAppender's webSitedv/pp/pn): PostMetricString,
 * PostMetricNumeric, PostLog, PostTransaction, LogLevelSet and LogLevelGet. It listens on
 * 127.0.0.1, records each request as "<method> <decoded query>", keeps the level LogLevelSet gives
 * for a machine and instance, and answers LogLevelGet with it as <string>LEVEL</string> (INFO when
 * none was set).
 * Start: java com.norrito.standin.JcpWebService <port>   (webSite=http://127.0.0.1:<port>/JcpWeb.svc)
 */
package com.norrito.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class JcpWebService {

	private final HttpServer server;
	private final List<String> records = Collections.synchronizedList(new ArrayList<String>());
	private final Map<String, String> levels = new ConcurrentHashMap<String, String>();
	private boolean echo = false;

	public JcpWebService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The requests received so far, oldest first. */
	public List<String> getRecords() {
		synchronized (records) {
			return new ArrayList<String>(records);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = path.substring(path.lastIndexOf('/') + 1);
		String rawQuery = exchange.getRequestURI().getRawQuery();
		String query = decode(rawQuery == null ? "" : rawQuery);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}
		records.add(method + " " + query);
		if (echo) {
			System.out.println(method + " " + query);
		}
		String key = params.get("MachineName") + "/" + params.get("InstanceName");
		String body = "";
		if (method.equals("LogLevelSet") && params.get("LogLevel") != null) {
			levels.put(key, params.get("LogLevel"));
		} else if (method.equals("LogLevelGet")) {
			String level = levels.get(key);
			body = "<string>" + (level != null ? level : "INFO") + "</string>";
		}
		byte[] reply = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length > 0 ? reply.length : -1);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(reply);
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException | UnsupportedEncodingException ex) {
			return text;
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		JcpWebService service = new JcpWebService(Integer.parseInt(args[0]));
		service.echo = true;
		System.out.println("JcpWebService on http://127.0.0.1:" + service.getPort() + "/JcpWeb.svc");
		Thread.currentThread().join();
	}
}
