package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts a JcpManager in server mode from /conf/jcpMgrjcpsrvut.properties: the VEC listener and
 * the admin command server bind the local host address, so the test runs only where that is a
 * loopback address.
 */
public class JcpServerTest {

	private static int listenPort;
	private static int httpPort;
	private static JcpManager jcpMgr;

	@BeforeClass
	public static void startManager() throws Exception {
		// The assumption skips the class rather than failing it, because the peer socket and the
		// admin URL both connect to InetAddress.getLocalHost() while the ports were picked on
		// 127.0.0.1.
		assumeTrue(InetAddress.getLocalHost().isLoopbackAddress());
		listenPort = freePort();
		httpPort = freePort();
		// The template is opened as a file on the test class path, so the properties file is
		// written into the same /conf directory, where the manager's lookup finds it.
		File conf = new File(JcpServerTest.class.getResource("/conf/jcpMgrjcpsrv.template").toURI());
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8)
				.replace("@LISTEN_PORT@", Integer.toString(listenPort))
				.replace("@HTTP_PORT@", Integer.toString(httpPort));
		Files.write(new File(conf.getParentFile(), "jcpMgrjcpsrvut.properties").toPath(),
				text.getBytes(StandardCharsets.UTF_8));
		System.setProperty("MULE_APP", "jcpsrv");
		System.setProperty("MULE_ENV", "ut");
		jcpMgr = JcpManager.startJcpMgr();
	}

	@AfterClass
	public static void stopManager() {
		// jcpMgr stays null when setup stopped early, for instance at the assumption, and JUnit
		// still runs the class teardown.
		if (jcpMgr != null) {
			jcpMgr.dispose();
		}
		System.clearProperty("MULE_APP");
		System.clearProperty("MULE_ENV");
	}

	/**
	 * Binds an ephemeral port with a backlog of 1 and closes the socket at once, returning only
	 * the number; nothing holds the port until the manager binds it.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			return s.getLocalPort();
		}
	}

	@Test
	public void vecPeerRequestIsAnsweredWithItsCorrelator() throws Exception {
		JcpAccess server = new JcpAccess();
		server.recvRequest(1);
		byte[] correl = "SRV00001".getBytes(StandardCharsets.UTF_8);
		byte[] payload = "ping".getBytes(StandardCharsets.UTF_8);
		try (Socket peer = new Socket(InetAddress.getLocalHost(), listenPort)) {
			peer.setSoTimeout(5000);
			DataOutputStream out = new DataOutputStream(peer.getOutputStream());
			// The length field counts the whole frame: 4 bytes for itself, 2 for the short, the
			// correlator block (a tag byte, a length byte that counts both, then the correlator)
			// and the payload. With an 8-byte correlator and "ping" that is 6 + 10 + 4 = 20, the
			// RecvBytes the admin status must show.
			out.writeInt(6 + correl.length + 2 + payload.length);
			out.writeShort(1);
			out.write(VecCnct.VECCORREL);
			out.write(correl.length + 2);
			out.write(correl);
			out.write(payload);
			out.flush();

			JcpReqObj req = server.recvRequest(5000);
			assertEquals("ping", req.getRequest());
			server.sendResponse("pong", req.getCorrelator());

			DataInputStream in = new DataInputStream(peer.getInputStream());
			// The length field includes the 6 header bytes, so the body is what follows the short.
			byte[] body = new byte[in.readInt() - 6];
			assertEquals(1, in.readUnsignedShort());
			in.readFully(body);
			assertEquals(VecCnct.VECCORREL, body[0]);
			// body[1] counts the tag and length bytes too. For a length of 10 the correlator is
			// body[2..9] and "pong" starts at offset 10.
			byte[] replyCorrel = new byte[body[1] - 2];
			System.arraycopy(body, 2, replyCorrel, 0, replyCorrel.length);
			assertArrayEquals(correl, replyCorrel);
			assertEquals("pong", new String(body, body[1], body.length - body[1], StandardCharsets.UTF_8));

			// the admin command server shows the connection with the request it received, and resets its counters
			String status = adminCmd("svstatus");
			// (?s) lets .* span lines; the 20 bytes are the frame written above.
			assertTrue(status, status.matches("(?s).*Server Connections: 1\n.*Name: SV0  Ip: 127\\.0\\.0\\.1  Status: .*RecvMsg: +1  RecvBytes: +20\n"));
			assertEquals("Stats reset for Svr: SV0\n", adminCmd("vecstatreset"));
			// endsWith compares exactly, so the counters' padding to a fixed width is part of what
			// is checked.
			assertTrue(adminCmd("svstatus").endsWith("RecvMsg:            0  RecvBytes:            0\n"));
		}
	}

	private static String adminCmd(String cmd) throws Exception {
		// The query string is the command itself, with any arguments joined by '&', as setloglvl
		// shows below.
		URL url = new URL("http://" + InetAddress.getLocalHost().getHostAddress() + ":" + httpPort + "/jcpadmin?" + cmd);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setReadTimeout(5000);
		// Unsupported commands also answer 200, so only the reply text tells them apart.
		assertEquals(200, con.getResponseCode());
		try (InputStream is = con.getInputStream()) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void adminCommandServerRunsCommands() throws Exception {
		adminCmd("setloglvl&WARN&logger");
		assertTrue(adminCmd("getloglvl").startsWith("Current Logger level: WARN"));
		assertTrue(adminCmd("nosuchcmd").startsWith("Command not supported"));
	}
}
