/*
 * Integration test of JcpManager's request paths. It starts a loopback HTTP server that echoes
 * each body prefixed with HTTP:, and a loopback socket host that speaks the vector frame format.
 * It writes both ephemeral ports into a properties file generated from a template, then starts the
 * manager once for all tests. The tests send through JcpAccess to HTTPDEST and VECDEST and check
 * replies, timeouts, the undelivered flag and asynchronous send-then-receive. MULE_APP and
 * MULE_ENV are set before the start, matching the jcptest and ut parts of the generated file's
 * name.
 */
package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts a JcpManager from /conf/jcpMgrjcptestut.properties whose groups point at a loopback HTTP
 * server (group 0) and a loopback VEC host (group 1) that this test runs.
 */
public class JcpManagerTest {

	/**
	 * Shared by every test: created once in startManager and released in stopManager.
	 */
	private static HttpServer httpServer;
	private static ServerSocket vecServer;
	private static JcpManager jcpMgr;

	@BeforeClass
	public static void startManager() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// Port 0 takes a free ephemeral port, which is read back below to fill the template.
		httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		httpServer.createContext("/jcp", exchange -> {
			byte[] reply = ("HTTP:" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		httpServer.start();
		vecServer = new ServerSocket(0, 50, loopback);
		// Accepts on a daemon thread with one handler thread per connection, so several manager
		// connections can be served at once; closing vecServer ends the loop through the
		// exception.
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket sock = vecServer.accept();
					new Thread(() -> serveVec(sock)).start();
				}
			} catch (Exception ex) {
				// closed at the end of the test
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();

		// The generated properties file is written beside the template in the test classes
		// directory, the /conf location named in the class comment.
		File conf = new File(JcpManagerTest.class.getResource("/conf/jcpMgrjcptest.template").toURI());
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8)
				.replace("@HTTP_PORT@", Integer.toString(httpServer.getAddress().getPort()))
				.replace("@VEC_PORT@", Integer.toString(vecServer.getLocalPort()));
		Files.write(new File(conf.getParentFile(), "jcpMgrjcptestut.properties").toPath(),
				text.getBytes(StandardCharsets.UTF_8));
		System.setProperty("MULE_APP", "jcptest");
		System.setProperty("MULE_ENV", "ut");
		jcpMgr = JcpManager.startJcpMgr();
		// the HTTP group is up when the start returns: the first request goes out at once
		assertTrue(jcpMgr.processCmd("httpstatus", null).contains("Status: Up"));
		assertEquals("HTTP:first", new JcpAccess().processReq("first", "HTTPDEST", 5));
	}

	@AfterClass
	public static void stopManager() throws Exception {
		// The field is null when startManager failed before the start, so cleanup still clears the
		// properties and stops both servers.
		if (jcpMgr != null) {
			jcpMgr.dispose();
		}
		System.clearProperty("MULE_APP");
		System.clearProperty("MULE_ENV");
		httpServer.stop(0);
		vecServer.close();
	}

	/**
	 * The VEC host: reads frames (int32 total length, uint16 vector count, vectors of id, length
	 * and value, payload) and answers each request that has a correlator and a payload with the
	 * same correlator vector and "VEC:" + payload; a payload of "NOREPLY" gets no answer, one of
	 * "UNDELIVERABLE" only the correlator and the undelivered vector (0x1C=FF).
	 */
	private static void serveVec(Socket sock) {
		try (Socket s = sock) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				// The length field counts its own 4 bytes plus the 2-byte vector count, so 6 is
				// subtracted; for example, a length of 20 leaves 14 bytes of vectors and payload.
				byte[] body = new byte[in.readInt() - 6];
				int vecCount = in.readUnsignedShort();
				in.readFully(body);
				byte[] correl = null;
				int offset = 0;
				for (int i = 0; i < vecCount; i++) {
					// Each vector's second byte is its full length including the id and length
					// bytes, so its value is len - 2 bytes starting at offset + 2; for example, a
					// 10-byte correlator vector carries 8 correlator bytes.
					int len = body[offset + 1];
					if (body[offset] == VecCnct.VECCORREL) {
						correl = new byte[len - 2];
						System.arraycopy(body, offset + 2, correl, 0, len - 2);
					}
					offset += len;
				}
				// Whatever follows the last vector is the payload.
				String payload = new String(body, offset, body.length - offset, StandardCharsets.UTF_8);
				// Frames with no correlator, an empty payload or NOREPLY get no answer, so the
				// client side runs into its timeout.
				if (correl == null || payload.isEmpty() || payload.equals("NOREPLY")) {
					continue;
				}
				boolean undelivered = payload.equals("UNDELIVERABLE");
				// For UNDELIVERABLE, the undelivered vector's bytes take the payload's place after
				// the correlator; that is why the vector count below is 2.
				byte[] reply = undelivered ? VecCnct.UNDELVFF : ("VEC:" + payload).getBytes(StandardCharsets.UTF_8);
				// Total length is 6 header bytes, the correlator vector (correlator plus 2), then
				// the reply; for example, an 8-byte correlator and VEC:hello give 6 + 10 + 9 = 25.
				out.writeInt(6 + correl.length + 2 + reply.length);
				out.writeShort(undelivered ? 2 : 1);
				out.write(VecCnct.VECCORREL);
				out.write(correl.length + 2);
				out.write(correl);
				out.write(reply);
				out.flush();
			}
		} catch (Exception ex) {
			// peer closed
		}
	}

	@Test
	public void processReqOverHttpGroup() throws Exception {
		JcpAccess access = new JcpAccess();
		assertEquals("HTTP:hello", access.processReq("hello", "HTTPDEST", 5));
	}

	@Test
	public void processReqOverVecGroupEchoesCorrelator() throws Exception {
		JcpAccess access = new JcpAccess();
		byte[] correl = "CORR1234".getBytes(StandardCharsets.UTF_8);
		// The byte-array overload takes the caller's correlator, which the host echoes back in the
		// reply's correlator vector.
		byte[] reply = access.processReq("hello".getBytes(StandardCharsets.UTF_8), "VECDEST", 5, correl);
		assertEquals("VEC:hello", new String(reply, StandardCharsets.UTF_8));
	}

	@Test
	public void processReqTimesOutWithNullReply() throws Exception {
		JcpAccess access = new JcpAccess();
		// After a 1-unit wait with no answer, the call returns null and sets the timed-out flag.
		assertNull(access.processReq("NOREPLY", "VECDEST", 1));
		assertTrue(access.getMsgTimedOut());
		// the same access answered afterwards no longer reports the timeout
		assertEquals("VEC:hello", access.processReq("hello", "VECDEST", 5));
		assertFalse(access.getMsgTimedOut());
	}

	@Test
	public void correlatorOnlyUndeliveredReplyEndsTheRequest() throws Exception {
		JcpAccess access = new JcpAccess();
		// The undelivered reply yields the text Undeliverable instead of a payload and sets the
		// undelivered flag.
		assertEquals("Undeliverable", access.processReq("UNDELIVERABLE", "VECDEST", 5));
		assertTrue(access.getUndelivered());
	}

	@Test
	public void sendRequestAndRecvResponseIncludingTimedout() throws Exception {
		JcpAccess answered = new JcpAccess();
		// sendRequest returns without a reply; replies are later collected by a separate
		// JcpAccess, so a response is not tied to the instance that sent the request.
		answered.sendRequest("async".getBytes(StandardCharsets.UTF_8), "VECDEST", 5, "ASYNC001".getBytes(StandardCharsets.UTF_8));
		JcpAccess unanswered = new JcpAccess();
		unanswered.sendRequest("NOREPLY".getBytes(StandardCharsets.UTF_8), "VECDEST", 0, "ASYNC002".getBytes(StandardCharsets.UTF_8));
		JcpAccess receiver = new JcpAccess();
		JcpAccess reply = receiver.recvResponse(5);
		assertEquals("VEC:async", new String(reply.getByteResponse(), StandardCharsets.UTF_8));
		// The second receive returns the unanswered request as a reply whose bytes are the
		// MSGTIMEDOUT text, with the timed-out flag set.
		reply = receiver.recvResponse(10);
		assertEquals(JcpAccess.MSGTIMEDOUT, new String(reply.getByteResponse(), StandardCharsets.UTF_8));
		assertTrue(reply.getMsgTimedOut());
	}
}
