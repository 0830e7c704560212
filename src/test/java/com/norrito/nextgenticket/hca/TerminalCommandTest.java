package com.norrito.nextgenticket.hca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrito.nextgenticket.hca.dto.HCACredentialInfo;
import com.norrito.nextgenticket.hca.dto.HCARequestWrapper;
import com.norrito.nextgenticket.hca.dto.HCAResponseWrapper;
import com.norrito.resman.atomic.hca.DataFormatEnum;
import com.norrito.resman.atomic.hca.DiagnosticItemType;
import com.norrito.resman.atomic.hca.HCAConnectorFactory;
import com.norrito.resman.atomic.hca.HCARequestBuilder;
import com.norrito.resman.atomic.hca.SessionContextBuilder;
import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.resman.atomic.hca.util.HCAActivate;
import com.norrito.resman.atomic.hca.util.HCAConnectorType;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.CompressedPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagnosticCmdItem;
import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.schemas.hca.v0.SessionContextHCA;
import com.norrito.schemas.hca.v0.SessionDispositionEnum;
import com.norrito.standin.HcaHost;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.ws.Holder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The terminal program over CXF jcp:// and the JCP manager (1G over HTTP) against the host stand-in.
 */
public class TerminalCommandTest {

	private static HcaHost host;
	private static HCAConnectorFactory factory;

	@BeforeClass
	public static void startHost() throws Exception {
		host = startHostOnFreePorts();
		// the JCP manager's config, written to the test classes as the ELog queues are
		writeTestResource("/conf/jcpMgrhcaqa.properties", "127\\.0\\.0\\.1:\\d+/", "127.0.0.1:" + host.getHttpPort() + "/");
		// This call reads the copy the previous call wrote, because getResourceAsStream finds the
		// test classes copy first, so both edits stay in the file.
		writeTestResource("/conf/jcpMgrhcaqa.properties", "agpAccessPort1=\\d+", "agpAccessPort1=" + host.getVecPort());
		// the first request goes out through the connector, which starts the JCP manager, at once
		display("ir");
		// Loaded only after the manager is running, since the sign-on above must have passed
		// first.
		factory = HCAConnectorFactory.getInstance("hca-jcp-config.xml");
	}

	/**
	 * The host and its broker listen on free ports. The ELog queues (conf/ELogContext.xml) are
	 * written to the test classes, ahead of the main ones on the class path, with the broker's port;
	 * the tpf:// and wmq:// clients take the ports from system properties.
	 */
	static HcaHost startHostOnFreePorts() throws Exception {
		// loading HCAConnectorImpl sets MULE_APP=hca and MULE_ENV=qa, which the ELog appender and the
		// JCP manager read when they start
		new HCAConnectorImpl();
		// The MQ port is picked before the host starts because it must go into ELogContext.xml and
		// into the host. The HTTP and VEC ports are left to the host, and the system properties
		// follow its start.
		int mqPort;
		try (ServerSocket free = new ServerSocket(0)) {
			mqPort = free.getLocalPort();
		}
		writeTestResource("/conf/ELogContext.xml", "PORT=\"\\d+\"", "PORT=\"" + mqPort + "\"");
		HcaHost host = new HcaHost().start(0, 0, mqPort);
		System.setProperty("hca.mq.port", Integer.toString(mqPort));
		System.setProperty("hca.tpf.webSite", "http://127.0.0.1:" + host.getHttpPort() + "/HcaService/CommandRQ");
		return host;
	}

	private static void writeTestResource(String name, String regex, String replacement) throws Exception {
		String text = new String(TerminalCommandTest.class.getResourceAsStream(name).readAllBytes(), StandardCharsets.UTF_8);
		File file = new File(new File(TerminalCommandTest.class.getResource("/").toURI()), name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.replaceAll(regex, replacement).getBytes(StandardCharsets.UTF_8));
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.stop();
	}

	private static HCACredentialInfo credentials(SessionDispositionEnum disposition) {
		HCACredentialInfo info = new HCACredentialInfo();
		info.setCustomerProfileId("TEST_PROFILE");
		info.setOriginApplication("ECM");
		info.setPseudoCityCode("79JP");
		// A fresh tracking id per call keeps each request's records apart.
		info.setE2ETrackingId(UUID.randomUUID().toString());
		info.setSessionDispositionEnum(disposition);
		return info;
	}

	private static HCARequestWrapper entry(String text) {
		HCARequestWrapper request = new HCARequestWrapper();
		request.setEndPoint("1G");
		request.setPayloadType(PayloadTypeEnum.TE_1_G_1_1);
		request.setPayloadValue(text);
		return request;
	}

	/** Signs on through the connector, runs one entry and returns its screen. */
	private static String display(String text) throws CommandFault {
		HCAConnectorImpl connector = new HCAConnectorImpl();
		HCACredentialInfo info = credentials(SessionDispositionEnum.FIRST);
		HCARequestWrapper signOn = new HCARequestWrapper();
		signOn.setEndPoint("1G");
		signOn.setPayloadType(PayloadTypeEnum.KLR_1_1);
		signOn.setStructuredDataRecord(new StructuredDataRecord("TSV01SIGNON", "5650", 1, 1, null,
				"0041GSON000F0001ZGWS               ", DataFormatEnum.KLR));
		assertTrue(connector.invokeService(info, signOn).getResponseString().contains("SIGN-ON COMPLETE"));
		// The same info object, with its tracking id and profile, continues the session just
		// signed on; a MIDDLE entry without that sign-on gets NOT SIGNED ON, as
		// invokeServiceErrorPaths shows.
		info.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
		return connector.invokeService(info, entry(text)).getResponseString();
	}

	@Test(timeout = 90000)
	public void createPNRReturnsTheLocatorTheHostIssued() throws Exception {
		// over the connector's own jcp:// client, then the tpf:// and wmq:// clients of hca-jcp-config.xml
		for (String client : new String[] { null, "TpfConnector", "MQConnector" }) {
			TerminalCommand command = new TerminalCommand();
			if (client != null) {
				command.connector.setHcaService(factory.getHCAService(client));
			}

			String pnr = command.createPNR();

			assertNotNull(client, pnr);
			assertTrue(client, display("*" + pnr).startsWith(pnr + "/79JP\n"));
		}
	}

	@Test(timeout = 90000)
	public void createTerminalPnrSendsTheDatedLegAndReadsTheLocatorFromIr() throws Exception {
		// "true" at index 14 reopens the booking and cancels segment 1 (X1); the blank entry the host
		// refuses with an error and no screen does not end the script
		String[] commands = { "Adate1SYDMEL/QF,n1y1", "n.doe/john", "p.none", "t.t/", "fq", " ", "r.p", "er", "ir",
				"si.p1/ssrdocs", "r.p", "er", "*HTE", "ir", "true" };

		String pnr = new TerminalCommand().createTerminalPnr(commands, "TEST_PROFILE", "79JP");

		assertNotNull(pnr);
		String screen = display("*" + pnr);
		// The screen must start with the locator, then segment 1 as A, two digits, three non-space
		// characters and SYDMEL/QF, then segment 2 N1Y1. It must end with an X1 line followed by
		// R.P as the last line.
		assertTrue(screen, screen.matches("(?s)" + pnr + "/79JP\n1 A\\d\\d\\S{3}SYDMEL/QF\n2 N1Y1\n.*\n\\d+ X1\n\\d+ R.P"));
	}

	@Test(timeout = 90000)
	public void terminalCommand2CreateTerminalPnrReadsTheTicketFromHte() throws Exception {
		String[] commands = { "A23SEPSYDMEL/QF", "n1y1", "n.doe/john", "r.p", "er", "tkp" };

		// The result is the locator and the ticket number separated by one space.
		String[] pnrAndTicket = new TerminalCommand2().createTerminalPnr(commands, "TEST_PROFILE", "79JP").split(" ");

		assertTrue(display("*" + pnrAndTicket[0] + "|*HTE").startsWith("TKT: " + pnrAndTicket[1] + " "));
	}

	@Test(timeout = 90000)
	public void terminalCommand2CreatePNRReturnsTheLocatorItTicketed() throws Exception {
		String pnr = new TerminalCommand2().createPNR();

		// The whole HTE screen must match: 081 followed by ten digits, spaces, then PNR and the
		// same locator.
		assertTrue(pnr, display("*" + pnr + "|*HTE").matches("TKT: 081\\d{10} +PNR " + pnr));
	}

	@Test(timeout = 90000)
	public void singlePaxSendsTheReadersEntriesAndReturnsLocatorAndTicket() throws Exception {
		BufferedReader entries = new BufferedReader(new StringReader("A23SEPSYDMEL/QF\nn.doe/jane\nr.p\ner\ntkp\n"));

		String[] pnrAndTicket = new TerminalCommand2().singlePax_dynamic_79JP(entries).split(" ");

		assertTrue(display("*" + pnrAndTicket[0] + "|*HTE").startsWith("TKT: " + pnrAndTicket[1] + " "));
		// The three elements must be numbered from 1 in the order the reader gave them.
		assertTrue(display("*" + pnrAndTicket[0]).endsWith("\n1 A23SEPSYDMEL/QF\n2 N.DOE/JANE\n3 R.P"));
	}

	@Test(timeout = 90000)
	public void singlePaxNewRetriesAfterSimultaneousChanges() throws Exception {
		// The first six characters of the screen returned after er are taken as the new locator.
		String pnr = display("n.first/booking|er").substring(0, 6);
		TerminalCommand2 command = new TerminalCommand2();
		HCACommandPortType port = factory.getHCAService("JCPManager");
		AtomicBoolean changed = new AtomicBoolean();
		// another agent changes the booking while this session works on it
		command.connector.setHcaService((header, request) -> {
			// compareAndSet lets the other session's change happen on the first r.p only, so the
			// retry that follows reaches the host unchanged.
			if ("r.p".equals(request.getHCARequest().getHCAAData().getHCAAPayload().getHCAATerm()) && changed.compareAndSet(false, true)) {
				display("*" + pnr + "|n.other/agent|er");
			}
			return port.command(header, request);
		});

		String pnrAndTicket = command.singlePax_dynamic_79JP_new(new BufferedReader(new StringReader("*" + pnr + "\nn.doe/jane\nr.p\ner\ntkp\n")));

		assertTrue(pnrAndTicket, pnrAndTicket.startsWith(pnr + " 081"));
		String screen = display("*" + pnr);
		// Both names on the screen show that the retry kept the other agent's name element and
		// added its own.
		assertTrue(screen, screen.contains(" N.OTHER/AGENT\n") && screen.contains(" N.DOE/JANE\n"));
	}

	@Test(timeout = 90000)
	public void invokeServiceErrorPaths() throws Exception {
		HCAConnectorImpl connector = new HCAConnectorImpl();
		HCACredentialInfo noProfile = credentials(SessionDispositionEnum.MIDDLE);
		noProfile.setCustomerProfileId(null);
		// A missing profile id or missing credentials yield a null response, not a fault.
		assertNull(connector.invokeService(noProfile, entry("*HTE")));
		assertNull(connector.invokeService(null, entry("*HTE")));

		HCARequestWrapper noType = entry("*HTE");
		noType.setPayloadType(null);
		try {
			connector.invokeService(credentials(SessionDispositionEnum.MIDDLE), noType);
			fail("no payload type");
		} catch (CommandFault e) {
			assertEquals("Invalid Payload", e.getMessage());
		}

		// an entry without a signed-on session is one the host can't take
		HCAResponseWrapper rsp = connector.invokeService(credentials(SessionDispositionEnum.MIDDLE), entry("*HTE"));
		// The host's refusal comes back as an error message with no screen.
		assertEquals("NOT SIGNED ON", rsp.getErrorMsg());
		assertNull(rsp.getResponseString());
	}

	/** A request straight through a port in the context of a new session (FIRST), as a sign-on is sent. */
	static CommandRS signOn(HCACommandPortType port, CommandRQ request, String trackingId) throws CommandFault {
		SessionContextHCA context = new SessionContextHCA();
		context.setSessionDisposition(SessionDispositionEnum.FIRST);
		context.setE2ETrackingID(trackingId);
		// The child tracking id is derived from the E2E one, so the two stay paired per call.
		context.setChildTrackingID("ch" + trackingId);
		context.setPseudoCityCode("79JP");
		return port.command(new Holder<SessionContextHCA>(context), request);
	}

	static HCARequestBuilder signOnRequest() {
		// A builder is returned so callers can add diagnostics or change endpoint or payload
		// before build().
		return new HCARequestBuilder().setEndpoint("1G").setPayloadType(PayloadTypeEnum.KLR_1_1)
				.setPayload(new StructuredDataRecord("TSV01SIGNON", "5650", 1, 1, null,
						"0041GSON000F0001ZGWS               ", DataFormatEnum.KLR));
	}

	private static String klr(CommandRS response) {
		return response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAAKLR();
	}

	@Test(timeout = 90000)
	public void compressedReplyIsDecodedByDecompressInterceptor() throws Exception {
		CommandRQ request = signOnRequest().setDiagnosticsEnabled(true).addDiagnosticCommandItem(DiagnosticItemType.HCARqstEntry).build();
		// An empty CompressedPayload on the session properties is paired with a reply that carries
		// one, as checked below.
		request.getHCARequest().getHCAAData().getHCAASessProps().setCompressedPayload(new CompressedPayload());

		CommandRS response = signOn(factory.getHCAService("JCPManager"), request, UUID.randomUUID().toString());

		assertNotNull(response.getHCAResponse().getHCAAData().getHCAASessProps().getCompressedPayload());
		assertTrue(klr(response).startsWith("SIGN-ON COMPLETE - PCC 79JP"));
		// the host echoes the request's diagnostics; decoding adds the reply's entry and exit items
		List<DiagnosticCmdItem> items = response.getHCAResponse().getSysMgmtRS().getDiagnosticCmds().getItem();
		assertEquals(3, items.size());
		assertEquals("02", items.get(1).getNm());
		assertTrue(items.get(1).getVal(), items.get(1).getVal().endsWith("where=Decompress, who=HCA.Connector, why=HCARspEntry"));
		assertTrue(items.get(2).getVal(), items.get(2).getVal().endsWith("why=HCARspExit"));
	}

	@Test(timeout = 90000)
	public void hostFaultBecomesTheSoapFaultInterceptorsException() throws Exception {
		// a request without HCAA_Data is one the host can't take: it answers a SOAP 1.1 fault
		CommandRQ request = signOnRequest().build();
		request.getHCARequest().setHCAAData(null);
		try {
			signOn(factory.getHCAService("JCPManager"), request, UUID.randomUUID().toString());
			fail("fault expected");
		} catch (RuntimeException e) {
			// The host's fault reaches the caller as a RuntimeException whose message carries the
			// fault's reason and detail.
			assertTrue(e.getMessage(), e.getMessage().contains("Send failed with Reason: NullPointerException and Detail: CommandRQ without HCAA_Data"));
		}
	}

	@Test(timeout = 90000)
	public void structuredDataRecordsGetTheirAnswer() throws Exception {
		HCARequestWrapper request = entry("PNR ABC123");
		request.setPayloadType(PayloadTypeEnum.DIR_1_1);
		// For DIR the answer is the payload text itself.
		assertEquals("PNR ABC123", new HCAConnectorImpl().invokeService(credentials(SessionDispositionEnum.ONLY), request).getResponseString());
		// NWB: a procedure record and a data record (StructuredDataProcessor) around the data
		CommandRQ nwb = new HCARequestBuilder().setEndpoint("1G").setPayloadType(PayloadTypeEnum.NWB_1_1)
				.setPayload(new StructuredDataRecord("TSV01PNRRET", "5650", 1, 2, 7, "PNR ABC123")).build();
		// Compared as one whole string, so any change in the records built from the
		// StructuredDataRecord or in the host's answer fails here.
		assertEquals("PQQ010001TSV01PNRRETLDIN015650010200010C00000007PNR ABC123",
				signOn(factory.getHCAService("JCPManager"), nwb, UUID.randomUUID().toString()).getHCAResponse().getHCAAData().getHCAAPayload().getHCAANWB());
		// KLR records without a data format of their own, alone or in a list, take the payload type's
		StructuredDataRecord signOn = new StructuredDataRecord("TSV01SIGNON", "5650", 1, 1, null, "0041GSON000F0001ZGWS               ");
		// One builder sets the record as the payload and the other as a one-element list; both
		// must reach sign-on.
		for (HCARequestBuilder klr : new HCARequestBuilder[] { signOnRequest().setPayload(signOn),
				signOnRequest().setSdPayloadList(Collections.singletonList(signOn)) }) {
			assertTrue(klr(signOn(factory.getHCAService("JCPManager"), klr.build(), UUID.randomUUID().toString())).startsWith("SIGN-ON COMPLETE"));
		}
	}

	@Test(timeout = 90000)
	public void sessionContextBuilderContextsSignOnAndOff() throws Exception {
		// the default bean (HCAService) is the JCP client
		HCACommandPortType port = factory.getHCAService();
		Holder<SessionContextHCA> context = new Holder<SessionContextHCA>(new SessionContextBuilder().setE2eTrackingId("SCB")
				.setCustomerProfileID("TEST_PROFILE").setPseudoCityCode("79JP").setStartSession(true).build());
		// The reply must name the PCC and the profile the builder put into the context.
		assertTrue(klr(port.command(context, signOnRequest().build())).startsWith("SIGN-ON COMPLETE - PCC 79JP PROFILE TEST_PROFILE"));
		// The external session token is read from the holder after the sign-on call, then passed
		// with setEndSession so the sign-off below ends that same session.
		context.value = new SessionContextBuilder().setE2eTrackingId("SCB").setExternalSessionToken(context.value.getExternalSessionToken()).setEndSession(true).build();
		CommandRQ signOff = signOnRequest().setPayload(new StructuredDataRecord("TSV01SINOFF", "5650", 1, 0, null, "", DataFormatEnum.KLR)).build();
		assertEquals("SIGN-OFF COMPLETE", klr(port.command(context, signOff)));
	}

	@Test(timeout = 90000)
	public void concurrentCallsThroughOneClientKeepTheirOwnEndpointAndTrackingId() throws Exception {
		HCACommandPortType port = factory.getHCAService("JCPManager");
		AtomicBoolean done = new AtomicBoolean();
		// while one thread signs on through 1G, another sends requests without an endpoint, which
		// the JCP connector refuses with the request's own tracking id
		ExecutorService refuser = Executors.newSingleThreadExecutor();
		// Runs until done is set. Each try uses an empty endpoint and its own tracking id N0, N1,
		// and so on. The Future yields "" when every refusal named its own id, or else the text
		// that went wrong: a message for another id, or word that a request was sent.
		Future<String> refusals = refuser.submit(() -> {
			for (int i = 0; !done.get(); i++) {
				try {
					signOn(port, signOnRequest().setEndpoint("").build(), "N" + i);
					return "N" + i + " was sent";
				} catch (RuntimeException e) {
					if (!e.getMessage().endsWith("for message with E2ETrackingID: N" + i)) {
						return e.getMessage();
					}
				}
			}
			return "";
		});
		try {
			// Thirty sign-ons, G0 to G29, all through the same port, must each succeed while the
			// other thread's requests through it fail.
			for (int i = 0; i < 30; i++) {
				assertTrue(klr(signOn(port, signOnRequest().build(), "G" + i)).startsWith("SIGN-ON COMPLETE"));
			}
		} finally {
			// Set in finally, so the refusing loop stops even when an assertion above fails, and
			// refusals.get() does not wait on it forever.
			done.set(true);
		}
		assertEquals("", refusals.get());
		refuser.shutdown();
	}

	@Test(timeout = 90000)
	public void hcaActivateProxiesReachTheHost() throws Exception {
		// Loops over every HCAConnectorType value, so a new connector type is checked without
		// changes here.
		for (HCAConnectorType type : HCAConnectorType.values()) {
			String reply = klr(signOn(HCAActivate.getClientProxy(type), signOnRequest().build(), UUID.randomUUID().toString()));
			assertTrue(type + ": " + reply, reply.startsWith("SIGN-ON COMPLETE"));
		}
	}

	@Test(timeout = 90000)
	public void auditsReachTheAuditorsServiceLoaderFinds() throws Exception {
		String trackingId = UUID.randomUUID().toString();
		signOn(factory.getHCAService("TpfConnector"), signOnRequest().build(), trackingId);

		// The auditor matches audits by the tracking id in their payloads. When no audit arrived
		// the field is null, and the assertions below fail with a NullPointerException rather than
		// an assertion message.
		RecordingAuditor.Calls calls = RecordingAuditor.callsOf(trackingId);
		assertEquals("tpf://", calls.request.getRequestUrl());
		assertTrue(calls.request.getMessagePayload().contains("TSV01SIGNON"));
		assertEquals(200, calls.response.getStatusCode());
		assertTrue(calls.response.getMessagePayload().contains("SIGN-ON COMPLETE"));
	}
}
