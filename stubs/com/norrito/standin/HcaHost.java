/*
 * A plain stand-in for the reservation host that the HCA terminal program talks to. It is not the
 * host: it keeps sign-on sessions and bookings in memory and answers each SOAP CommandRQ from what
 * the request says. It listens on 127.0.0.1 for the JCP HTTP group and the tpf:// client (POST, the
 * reply is the body), for JCP VEC connections (length-prefixed frames with vectors, answered with
 * the request's correlator), and, in place of the MQ queue manager, it runs an ActiveMQ broker on
 * 127.0.0.1 whose UHCA.QUERY.* queues it answers (reply to JMSReplyTo, correlated by message id).
 */
package com.norrito.standin;

import com.norrito.resman.atomic.hca.util.V1Marshaller;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.CompressedPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAData;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASessProps;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAError;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAResponse;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropsRS;
import com.norrito.sandbox.hca.schemas.hca.v1.ObjectFactory;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRS;
import com.norrito.schemas.hca.v0.SessionContextHCA;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.TextMessage;
import javax.xml.ws.Holder;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class HcaHost {

	private static final byte VECCORREL = 0x1A;

	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, Booking> bookings = new ConcurrentHashMap<String, Booking>();
	private HttpServer http;
	private ServerSocket vec;
	private BrokerService broker;
	private Connection mq;

	/** A booking: the entries that built it, its locator once ended, its ticket once issued. */
	static class Booking {
		String locator;
		String ticket;
		int version;
		List<String> entries = new ArrayList<String>();

		Booking copy() {
			Booking b = new Booking();
			b.locator = locator;
			b.ticket = ticket;
			b.version = version;
			b.entries.addAll(entries);
			return b;
		}
	}

	/** A signed-on terminal: its pseudo city and the booking it works on. */
	static class Session {
		String pcc;
		Booking pnr = new Booking();
	}

	/** An entry or request the host can't take; answered as HCAAError. */
	static class HostError extends Exception {
		HostError(String message) {
			super(message);
		}
	}

	/** Starts HTTP and VEC listeners, and the broker unless mqPort is negative (0 picks free ports). */
	public HcaHost start(int httpPort, int vecPort, int mqPort) throws Exception {
		start(httpPort, vecPort);
		if (mqPort >= 0) {
			broker = new BrokerService();
			broker.setPersistent(false);
			broker.setUseJmx(false);
			broker.addConnector("tcp://127.0.0.1:" + mqPort);
			broker.start();
			mq = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
			javax.jms.Session session = mq.createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			MessageProducer replies = session.createProducer(null);
			session.createConsumer(session.createQueue("UHCA.QUERY.>")).setMessageListener(msg -> answerMq(session, replies, msg));
			mq.start();
		}
		return this;
	}

	public HcaHost start(int httpPort, int vecPort) throws IOException {
		InetAddress local = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			byte[] reply = answer(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		http.start();
		vec = new ServerSocket(vecPort, 50, local);
		Thread acceptor = new Thread(this::acceptVec, "HcaHost-vec");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getVecPort() {
		return vec.getLocalPort();
	}

	public int getMqPort() throws Exception {
		return broker.getTransportConnectors().get(0).getConnectUri().getPort();
	}

	public void stop() throws Exception {
		http.stop(0);
		vec.close();
		if (broker != null) {
			mq.close();
			broker.stop();
		}
	}

	/** A request from a UHCA.QUERY queue: the reply goes to its JMSReplyTo, correlated by its message id. */
	private void answerMq(javax.jms.Session session, MessageProducer replies, Message msg) {
		try {
			String request;
			if (msg instanceof BytesMessage) {
				byte[] body = new byte[(int) ((BytesMessage) msg).getBodyLength()];
				((BytesMessage) msg).readBytes(body);
				request = new String(body, StandardCharsets.UTF_8);
			} else {
				request = ((TextMessage) msg).getText();
			}
			BytesMessage reply = session.createBytesMessage();
			reply.writeBytes(answer(request).getBytes(StandardCharsets.UTF_8));
			reply.setJMSCorrelationID(msg.getJMSMessageID());
			replies.send(msg.getJMSReplyTo(), reply);
		} catch (JMSException e) {
			System.err.println("HcaHost: MQ request not answered: " + e);
		}
	}

	private void acceptVec() {
		while (!vec.isClosed()) {
			try {
				Socket s = vec.accept();
				Thread t = new Thread(() -> serveVec(s), "HcaHost-vec-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/**
	 * Frame: int32 total length (with the 6-byte header), uint16 vector count, vectors of id,
	 * length byte (counting id and length) and value, then the payload. Frames without payload
	 * (control messages) get no answer.
	 */
	private void serveVec(Socket s) {
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(sock.getInputStream());
			DataOutputStream out = new DataOutputStream(sock.getOutputStream());
			while (true) {
				byte[] frame = new byte[in.readInt() - 6];
				int vectors = in.readUnsignedShort();
				in.readFully(frame);
				byte[] correl = null;
				int pos = 0;
				for (int i = 0; i < vectors; i++) {
					int len = frame[pos + 1];
					if (frame[pos] == VECCORREL) {
						correl = java.util.Arrays.copyOfRange(frame, pos + 2, pos + len);
					}
					pos += len;
				}
				if (correl == null || pos == frame.length) {
					continue;
				}
				byte[] reply = answer(new String(frame, pos, frame.length - pos, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				synchronized (out) {
					out.writeInt(6 + 2 + correl.length + reply.length);
					out.writeShort(1);
					out.write(VECCORREL);
					out.write(correl.length + 2);
					out.write(correl);
					out.write(reply);
					out.flush();
				}
			}
		} catch (IOException e) {
			// connection closed by the client
		}
	}

	/** Reads one SOAP CommandRQ envelope and returns the CommandRS envelope for it. */
	public String answer(String request) {
		try {
			Holder<SessionContextHCA> header = new Holder<SessionContextHCA>();
			Holder<CommandRQ> body = new Holder<CommandRQ>();
			V1Marshaller.unmarshalRequest(request, header, body);
			SessionContextHCA ctx = header.value;
			HCAAData data = Objects.requireNonNull(body.value.getHCARequest().getHCAAData(), "CommandRQ without HCAA_Data");
			HCAASessProps props = data.getHCAASessProps();

			SessionContextHCA rspCtx = new SessionContextHCA();
			rspCtx.setE2ETrackingID(ctx.getE2ETrackingID());
			rspCtx.setChildTrackingID(ctx.getChildTrackingID());
			rspCtx.setOriginApplication(ctx.getOriginApplication());
			rspCtx.setCustomerProfileID(ctx.getCustomerProfileID());
			rspCtx.setSessionDisposition(ctx.getSessionDisposition());
			rspCtx.setPseudoCityCode(ctx.getPseudoCityCode());
			rspCtx.setExternalSessionToken(ctx.getExternalSessionToken());

			HCAASessProps rspProps = new HCAASessProps();
			rspProps.setHstSvcID(props.getHstSvcID());
			rspProps.setPyldTyp(props.getPyldTyp());
			HCAAPayload payload = new HCAAPayload();
			try {
				String text = process(ctx, props.getPyldTyp(), data.getHCAAPayload(), rspCtx);
				if (props.getCompressedPayload() != null) {
					byte[] plain = text.getBytes(StandardCharsets.UTF_8);
					ByteArrayOutputStream zipped = new ByteArrayOutputStream();
					try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
						gz.write(plain);
					}
					text = Base64.getEncoder().encodeToString(zipped.toByteArray());
					CompressedPayload compressed = new CompressedPayload();
					compressed.setCompressedLength(BigInteger.valueOf(zipped.size()));
					compressed.setUnCompressedLength(BigInteger.valueOf(plain.length));
					rspProps.setCompressedPayload(compressed);
				}
				if (props.getPyldTyp() == PayloadTypeEnum.KLR_1_1) {
					payload.setHCAAKLR(text);
				} else if (props.getPyldTyp() == PayloadTypeEnum.DIR_1_1) {
					payload.setHCAADIR(text);
				} else if (props.getPyldTyp() == PayloadTypeEnum.NWB_1_1) {
					payload.setHCAANWB(text);
				} else {
					payload.setHCAATerm(text);
				}
			} catch (HostError e) {
				HCAError error = new HCAError();
				error.setValue(e.getMessage());
				error.setActionCode("R");
				error.setReturnCode("8");
				payload.setHCAAError(error);
			}
			HCAAData rspData = new HCAAData();
			rspData.setHCAASessProps(rspProps);
			rspData.setHCAAPayload(payload);
			HCAResponse rsp = new HCAResponse();
			rsp.setHCAAData(rspData);
			// the system-management part goes back as it came: the command and the diagnostics
			if (body.value.getHCARequest().getSysMgmtRQ() != null) {
				HCASysMgmtSessPropsRS rspCmd = new HCASysMgmtSessPropsRS();
				rspCmd.setHCASysMgmtSessPropSysMgmtCmd(body.value.getHCARequest().getSysMgmtRQ().getHCASysMgmtSessPropSysMgmtCmd());
				SysMgmtRS mgmt = new SysMgmtRS();
				mgmt.setHCASysMgmtSessPropsRS(rspCmd);
				mgmt.setDiagnosticCmds(body.value.getHCARequest().getSysMgmtRQ().getDiagnosticCmds());
				rsp.setSysMgmtRS(mgmt);
			}
			CommandRS rs = new CommandRS();
			rs.setHCAResponse(rsp);
			return V1Marshaller.marshalPayload(rspCtx, new ObjectFactory().createCommandRS(rs));
		} catch (Exception e) {
			// SOAP 1.1 fault; its detail holds the reason (Text) and the message (Message)
			return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault>"
					+ "<faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
					+ "</faultstring><detail><Text>" + e.getClass().getSimpleName() + "</Text><Message>" + escape(e.getMessage())
					+ "</Message></detail></soap:Fault></soap:Body></soap:Envelope>";
		}
	}

	private static String escape(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;");
	}

	/**
	 * FIRST signs on (KLR sign-on record) and hands out a session token, LAST signs off (KLR
	 * sign-off record), any other disposition runs terminal entries in the token's session.
	 */
	private String process(SessionContextHCA ctx, PayloadTypeEnum type, HCAAPayload in, SessionContextHCA rspCtx) throws HostError {
		String token = ctx.getExternalSessionToken();
		String disposition = String.valueOf(ctx.getSessionDisposition());
		if (type == PayloadTypeEnum.KLR_1_1) {
			String klr = String.valueOf(in.getHCAAKLR());
			if (disposition.equals("FIRST") && klr.contains("SIGNON")) {
				Session session = new Session();
				session.pcc = ctx.getPseudoCityCode();
				token = UUID.randomUUID().toString();
				sessions.put(token, session);
				rspCtx.setExternalSessionToken(token);
				return "SIGN-ON COMPLETE - PCC " + session.pcc + " PROFILE " + ctx.getCustomerProfileID();
			}
			if (disposition.equals("LAST") && klr.contains("SINOFF")) {
				if (token == null || sessions.remove(token) == null) {
					throw new HostError("NOT SIGNED ON");
				}
				return "SIGN-OFF COMPLETE";
			}
			throw new HostError("KLR RECORD NOT SUPPORTED FOR " + disposition);
		}
		if (type == PayloadTypeEnum.DIR_1_1 || type == PayloadTypeEnum.NWB_1_1) {
			// a structured-data record goes back as it came
			return type == PayloadTypeEnum.DIR_1_1 ? in.getHCAADIR() : in.getHCAANWB();
		}
		if (type == null || !type.name().startsWith("TE")) {
			throw new HostError("PAYLOAD TYPE NOT SUPPORTED: " + type);
		}
		Session session = token == null ? null : sessions.get(token);
		if (session == null) {
			throw new HostError("NOT SIGNED ON");
		}
		String entry = in.getHCAATerm() == null ? "" : in.getHCAATerm().trim().toUpperCase();
		if (entry.isEmpty()) {
			throw new HostError("INVALID ENTRY");
		}
		String screen = "";
		for (String part : entry.split("\\|")) {
			screen = entry(session, part.trim());
		}
		return screen;
	}

	/** One terminal entry; returns its screen text. */
	private String entry(Session session, String entry) {
		Booking pnr = session.pnr;
		if (entry.equals("ER")) {
			if (pnr.entries.isEmpty()) {
				return "NO TRANSACTION PRESENT";
			}
			if (pnr.locator == null) {
				pnr.locator = newLocator();
			} else if (bookings.get(pnr.locator).version != pnr.version) {
				return "SIMULTANEOUS CHANGES TO BOOKING FILE - IGNORE TRANSACTION";
			}
			pnr.version++;
			bookings.put(pnr.locator, pnr.copy());
			return display(session);
		}
		if (entry.equals("IR")) {
			if (pnr.locator == null) {
				session.pnr = new Booking();
				return "IGNORED";
			}
			session.pnr = bookings.get(pnr.locator).copy();
			return display(session);
		}
		if (entry.equals("TKP")) {
			if (pnr.locator == null) {
				return "END TRANSACTION BEFORE TICKETING";
			}
			Booking saved = bookings.get(pnr.locator);
			saved.ticket = String.format("081%010d", ThreadLocalRandom.current().nextLong(10000000000L));
			saved.version++;
			session.pnr = saved.copy();
			return "ELECTRONIC TKT GENERATED\nTKT " + saved.ticket;
		}
		if (entry.equals("*HTE")) {
			if (pnr.ticket == null) {
				return "NO ELECTRONIC TICKET RECORD";
			}
			return String.format("TKT: %-20sPNR %s", pnr.ticket, pnr.locator);
		}
		if (entry.startsWith("*")) {
			Booking saved = bookings.get(entry.substring(1));
			if (saved == null) {
				return "INVALID RECORD LOCATOR " + entry.substring(1);
			}
			session.pnr = saved.copy();
			return display(session);
		}
		pnr.entries.add(entry);
		return entry;
	}

	/** Line 1 starts with the 6-character record locator, then one line per booking entry. */
	private String display(Session session) {
		Booking pnr = session.pnr;
		StringBuilder screen = new StringBuilder(pnr.locator).append("/").append(session.pcc);
		for (int i = 0; i < pnr.entries.size(); i++) {
			screen.append("\n").append(i + 1).append(" ").append(pnr.entries.get(i));
		}
		return screen.toString();
	}

	private String newLocator() {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		String locator;
		do {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 6; i++) {
				sb.append(letters.charAt(ThreadLocalRandom.current().nextInt(letters.length())));
			}
			locator = sb.toString();
		} while (bookings.containsKey(locator));
		return locator;
	}

	/**
	 * Starts the stand-in: args [httpPort [vecPort [mqPort]]], defaults 18080, 18081
	 * (conf/jcpMgrhcaqa.properties, hca-jcp-config.xml) and 18616 (hca-config.xml, conf/ELogContext.xml).
	 */
	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		int vecPort = args.length > 1 ? Integer.parseInt(args[1]) : 18081;
		int mqPort = args.length > 2 ? Integer.parseInt(args[2]) : 18616;
		HcaHost host = new HcaHost().start(httpPort, vecPort, mqPort);
		System.out.println("HCA host stand-in on 127.0.0.1: HTTP " + host.getHttpPort() + ", VEC " + host.getVecPort()
				+ ", MQ broker " + host.getMqPort());
		Thread.currentThread().join();
	}
}
