/*
 * End-to-end test of one JcpManager working in both client and server roles. startManager brings
 * up the config service and web service helpers, a loopback VEC host whose accepted connections
 * become Peer readers, and two free ports for the manager's listeners. It fills the manager and
 * log4j templates with those ports, starts the manager, and runs a daemon application loop that
 * answers each server-side request with SRV: plus the request. The tests then probe the HTTP
 * server group, the sources of VEC host connections, the web service records, dynamic connections
 * and control vectors, the external trace logger and forced-down server connections. All tests
 * share this static state, so they wait on conditions rather than assume an order.
 */
package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norrito.standin.AgpConfigService;
import com.norrito.standin.JcpWebService;

/**
 * One JcpManager (mode both) from /conf/jcpMgrjcpnetut.properties: an HTTP server group, an HTTP
 * client group that posts to it, two VEC groups whose hosts come from the config service
 * stand-in, the web service stand-in as webSite and JcpWebAppender's site, and a loopback VEC host
 * that records the control vectors it gets and can send a command vector.
 */
public class JcpNetTest {

	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	private static AgpConfigService configService;
	private static JcpWebService webService;
	private static ServerSocket vecHost;
	/**
	 * The list is synchronized because the acceptor thread adds to it while tests read it; any
	 * iteration must still hold its lock.
	 */
	private static final List<Peer> peers = Collections.synchronizedList(new ArrayList<Peer>());
	private static int listenPort;
	private static int srvPort;
	private static JcpManager jcpMgr;
	/**
	 * Volatile so that the application loop thread sees the flag set by stopManager.
	 */
	private static volatile boolean stop = false;

	/** One connection to the VEC host (or from the test to the manager's listener). */
	private static class Peer {
		final Socket sock;
		/**
		 * Control vector values in arrival order, appended by the reader thread and polled by
		 * tests through waitFor.
		 */
		final List<Integer> controls = Collections.synchronizedList(new ArrayList<Integer>());

		Peer(Socket sock) {
			this.sock = sock;
			// Each peer reads on its own daemon thread, so a blocked read never holds up the test
			// or the JVM's exit.
			Thread reader = new Thread(this::read);
			reader.setDaemon(true);
			reader.start();
		}

		/** Frames: int32 total length, uint16 vector count, vectors of id, length and value, payload. */
		private void read() {
			try {
				DataInputStream in = new DataInputStream(sock.getInputStream());
				while (true) {
					// Same framing as the sender: the length includes the 4-byte length and the
					// 2-byte count, so 6 is removed.
					byte[] body = new byte[in.readInt() - 6];
					int vecCount = in.readUnsignedShort();
					in.readFully(body);
					// The offset advances by each vector's length byte, which includes the id and
					// length bytes; for a control vector, only the first value byte is recorded.
					for (int i = 0, offset = 0; i < vecCount; i++, offset += body[offset + 1]) {
						if (body[offset] == VecCnct.VECCONTROL) {
							controls.add((int) body[offset + 2]);
						}
					}
				}
			} catch (Exception ex) {
				// closed
			}
		}

		void sendCommand(String command) throws Exception {
			byte[] cmd = command.getBytes(StandardCharsets.US_ASCII);
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			// One command vector and no payload: 6 header bytes, then id, length and the ASCII
			// text; for example, "adddyn 1" is 8 bytes, giving a total of 16 and a vector length
			// of 10.
			out.writeInt(6 + 2 + cmd.length);
			out.writeShort(1);
			out.write(VecCnct.VECCMD);
			out.write(cmd.length + 2);
			out.write(cmd);
			out.flush();
		}
	}

	@BeforeClass
	public static void startManager() throws Exception {
		Properties mapping = new Properties();
		// VECDEST maps to two loopback hosts joined by '~'; the connection test later expects two
		// VECDEST connections from this mapping.
		mapping.setProperty("VECDEST", "127.0.0.1~127.0.0.1");
		// Port 0 lets each helper pick a free port, which getPort reports when the templates are
		// filled.
		configService = new AgpConfigService(0, mapping);
		webService = new JcpWebService(0);
		vecHost = new ServerSocket(0, 50, LOOPBACK);
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					peers.add(new Peer(vecHost.accept()));
				}
			} catch (Exception ex) {
				// closed at the end of the test
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		// freePort closes its socket before returning, so the port is only likely to be free when
		// the manager binds it.
		listenPort = freePort();
		srvPort = freePort();

		File dir = new File(JcpNetTest.class.getResource("/conf/jcpMgrjcpnet.template").toURI()).getParentFile();
		writeConf(dir, "jcpMgrjcpnet.template", "jcpMgrjcpnetut.properties");
		writeConf(dir, "log4jjcpnet.template", "log4jjcpnet.properties");
		// Both properties are set before startJcpMgr; jcpnet and ut match the generated file
		// names.
		System.setProperty("MULE_APP", "jcpnet");
		System.setProperty("MULE_ENV", "ut");
		jcpMgr = JcpManager.startJcpMgr();

		// the application side of the server groups: each request is answered with "SRV:" + request
		Thread app = new Thread(() -> {
			// The short receive wait lets the loop recheck stop between requests; a JcpException
			// from an empty wait is swallowed.
			JcpAccess srv = new JcpAccess();
			while (!stop) {
				try {
					JcpReqObj req = srv.recvRequest(500);
					// Requests without a correlator get no answer, because sendResponse needs the
					// correlator to address the reply.
					if (req.getCorrelator() != null) {
						srv.sendResponse("SRV:" + req.getRequest(), req.getCorrelator());
					}
				} catch (JcpException ex) {
					// answer the next one
				}
			}
		});
		app.setDaemon(true);
		app.start();
		// The first answered GET of /lb shows the HTTP server group is listening; waitFor caps
		// this startup wait at 8 seconds.
		waitFor(() -> get("/lb") != null);
	}

	@AfterClass
	public static void stopManager() throws Exception {
		// Set first so the application loop ends once its current receive returns.
		stop = true;
		if (jcpMgr != null) {
			jcpMgr.dispose();
		}
		System.clearProperty("MULE_APP");
		System.clearProperty("MULE_ENV");
		vecHost.close();
		configService.close();
		webService.stop();
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, LOOPBACK)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Both templates get the same five ports, so any placeholder may appear in either; replace
	 * leaves unused ones untouched.
	 */
	private static void writeConf(File dir, String template, String target) throws Exception {
		String text = new String(Files.readAllBytes(new File(dir, template).toPath()), StandardCharsets.UTF_8)
				.replace("@CONFIG_PORT@", Integer.toString(configService.getPort()))
				.replace("@WEB_PORT@", Integer.toString(webService.getPort()))
				.replace("@VEC_PORT@", Integer.toString(vecHost.getLocalPort()))
				.replace("@LISTEN_PORT@", Integer.toString(listenPort))
				.replace("@SRV_PORT@", Integer.toString(srvPort));
		Files.write(new File(dir, target).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls every 100 ms for up to 8 seconds, then fails the test through the assertion.
		long end = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}

	/** GET (body null) or POST to the HTTP server group; null when it can't be reached. */
	private static String http(String path, String body) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL("http://127.0.0.1:" + listenPort + path).openConnection();
			con.setConnectTimeout(2000);
			con.setReadTimeout(5000);
			// Setting doOutput and writing a body makes the request a POST; without a body it
			// stays a GET.
			if (body != null) {
				con.setDoOutput(true);
				try (OutputStream os = con.getOutputStream()) {
					os.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream is = con.getInputStream()) {
				return new String(is.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception ex) {
			// Any failure, including an error status that makes getInputStream throw, comes back
			// as null; the startup wait relies on this to poll /lb.
			return null;
		}
	}

	private static String get(String path) {
		return http(path, null);
	}

	private static List<String> connections() {
		String[] status = jcpMgr.getConnectStatus();
		// A null status means no connections yet and becomes an empty list, so callers can count
		// and search without a check.
		return status == null ? new ArrayList<String>() : Arrays.asList(status);
	}

	private static boolean recorded(String method, String text) {
		for (String record : webService.getRecords()) {
			// A record must begin with the service method name and a space, then contain the text
			// anywhere.
			if (record.startsWith(method + " ") && record.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void httpServerGroupAnswersPostsAndReportsLoadBalancerStatus() throws Exception {
		assertEquals("SRV:hello", http("/jcp", "hello"));
		// line breaks in a posted request reach the server side as they were sent
		assertEquals("SRV:a\nb\r\nc", http("/jcp", "a\nb\r\nc"));

		// The load balancer status starts DOWN; set=on and set=off change it, and each answer
		// reports the resulting state.
		assertEquals("JCP DOWN", get("/lb"));
		assertEquals("JCP UP", get("/lb?set=on"));
		assertEquals("JCP DOWN", get("/lb?set=off"));
		// an unknown command changes nothing and still gets the status
		assertEquals("JCP DOWN", get("/lb?set=bogus"));
		// The static setter and getter act on the same status that the /lb page reports.
		JcpManager.setHttpSrvLbStatusUp();
		assertEquals("JCP UP", get("/lb"));
		JcpManager.setHttpSrvLbStatusDown();
		assertEquals("JCP DOWN", JcpManager.getHttpSrvLbStatus());
	}

	@Test
	public void vecHostsComeFromConfigServiceOrDefaultList() throws Exception {
		String port = Integer.toString(vecHost.getLocalPort());
		// Entries read group, connection name, host:port, state. VECDEST gets one connection per
		// host in the config service mapping, while VECDFLT, absent from the mapping, ends with
		// exactly one connection.
		waitFor(() -> connections().containsAll(Arrays.asList(
				"VECDEST,CVH0C0-VECDEST,127.0.0.1:" + port + ",Up",
				"VECDEST,CVH0C1-VECDEST,127.0.0.1:" + port + ",Up",
				"VECDFLT,CVH0C0-VECDFLT,127.0.0.1:" + port + ",Up")));
		assertTrue(connections().toString(), !connections().toString().contains("CVH0C1-VECDFLT"));
	}

	@Test
	public void webServiceGetsLevelsMetricsAndLogRecords() throws Exception {
		// Each wait looks for a web service call of the given method carrying the expected query
		// fields: level set and get for the manager instance, and the polling-loop heartbeat
		// metric.
		waitFor(() -> recorded("LogLevelSet", "InstanceName=JcpManager&LogLevel=INFO"));
		waitFor(() -> recorded("PostMetricString", "InstanceName=StatsMonCli&MetricClass=Jcp Heartbeats&MetricName=Polling Loop&MetricValue=UP"));
		waitFor(() -> recorded("LogLevelGet", "InstanceName=JcpManager"));

		// a multi-line record with characters that mean something in a URL arrives as it was logged
		jcpMgr.processCmd("nosuchcmd |<%\"&#+\nsecond line", null);
		waitFor(() -> recorded("PostLog", "Command not supported: nosuchcmd |<%\"&#+\nsecond line"));
		// a record with '~' fields is a transaction: message~session~event~text
		jcpMgr.processCmd("nosuchcmd~S1~CS~more", null);
		// The unknown command is logged; its '~' fields make the record a transaction, posted with
		// session S1 and the fields shown.
		waitFor(() -> recorded("PostTransaction", "SessionID=S1&SerializedID=0&IndexID=0&DirectionID=11&Msg=WARN"));
	}

	@Test
	public void dynamicConnectionsFromCommandAndPeerAndKeepAlives() throws Exception {
		// Waits until at least three connections exist and some peer has received the SUPPUPDWN
		// control at least twice.
		waitFor(() -> connections().size() >= 3);
		waitFor(() -> {
			// Iterating a synchronized list needs its lock, since the acceptor may add peers
			// meanwhile.
			synchronized (peers) {
				for (Peer peer : peers) {
					if (Collections.frequency(peer.controls, (int) VecCnct.SUPPUPDWN) >= 2) {
						return true;
					}
				}
			}
			return false;
		});

		// Counts are taken relative to this value because other tests share the same manager and
		// connection set.
		int before = connections().size();
		// the count left out adds one connection
		assertTrue(jcpMgr.processCmd("adddyn VECDEST x", null).startsWith("Invalid number of dyn sockets"));
		assertTrue(jcpMgr.processCmd("adddyn VECDEST", null).startsWith("Command queued"));
		waitFor(() -> connections().size() == before + 1
				&& connections().toString().contains("CVH0C2-VECDEST,127.0.0.1:" + vecHost.getLocalPort() + ",Up"));

		// The same request arrives from the host side as a VECCMD vector on the first peer's
		// connection, and it too adds one connection.
		peers.get(0).sendCommand("adddyn 1");
		waitFor(() -> connections().size() == before + 2);
	}

	@Test
	public void externalTraceLoggerGetsHttpClientSteps() throws Exception {
		List<String> traced = Collections.synchronizedList(new ArrayList<String>());
		// A dynamic proxy implements IJcpLogger: trace calls record each access's trace text,
		// boolean methods answer true, and the rest return null.
		jcpMgr.setExternalTraceLogger((JcpManager.IJcpLogger) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { JcpManager.IJcpLogger.class }, (proxy, method, args) -> {
					if (method.getName().equals("trace")) {
						traced.add(((JcpAccess) args[0]).getExternalTraceText());
					}
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}));
		JcpAccess cli = new JcpAccess();
		// The HTTPCLI group posts to the server group's /jcp path on listenPort, which the traced
		// text must name for both the sent and the received step.
		cli.sendRequest("traced".getBytes(StandardCharsets.UTF_8), "HTTPCLI", 5, "TRACE001".getBytes(StandardCharsets.UTF_8), true);
		waitFor(() -> traced.toString().contains("HTTP Request sent to: http://127.0.0.1:" + listenPort + "/jcp")
				&& traced.toString().contains("HTTP Response received from"));
	}

	@Test
	public void forceDownAllSrvPutsServerConnectionsOnHold() throws Exception {
		// the VEC listener binds the address of this host's name
		assumeTrue(InetAddress.getLocalHost().isLoopbackAddress());
		// Connects as a client to the manager's VEC server port, at the address of this host's
		// name.
		Peer peer = new Peer(new Socket(InetAddress.getLocalHost(), srvPort));
		try {
			// a waiting application access releases the new connection with control UP
			waitFor(() -> peer.controls.contains((int) VecCnct.CNCTUP));
			// After the connection is up, forceDownAllSrv must send the CNCTDWN control over this
			// same connection.
			jcpMgr.forceDownAllSrv();
			waitFor(() -> peer.controls.contains((int) VecCnct.CNCTDWN));
		} finally {
			// Closing the socket ends the peer's reader thread through its exception.
			peer.sock.close();
		}
	}
}
