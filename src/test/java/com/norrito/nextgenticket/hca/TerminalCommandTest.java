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
import com.norrito.resman.atomic.hca.HCAConnectorFactory;
import com.norrito.resman.atomic.hca.HCARequestBuilder;
import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.CompressedPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.schemas.hca.v0.SessionContextHCA;
import com.norrito.schemas.hca.v0.SessionDispositionEnum;
import com.norrito.standin.HcaHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import javax.xml.ws.Holder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The terminal program over CXF jcp:// and the JCP manager (1G over HTTP) against the host stand-in.
 */
public class TerminalCommandTest {

	private static HcaHost host;

	/**
	 * The host listens on free ports; the manager's config (conf/jcpMgrhcaqa.properties) is written
	 * to the test classes, ahead of the main one on the class path, with those ports.
	 */
	@BeforeClass
	public static void startHost() throws Exception {
		host = new HcaHost().start(0, 0);
		String conf = new String(TerminalCommandTest.class.getResourceAsStream("/conf/jcpMgrhcaqa.properties").readAllBytes(),
				StandardCharsets.UTF_8)
				.replaceAll("127\\.0\\.0\\.1:\\d+/", "127.0.0.1:" + host.getHttpPort() + "/")
				.replaceAll("agpAccessPort1=\\d+", "agpAccessPort1=" + host.getVecPort());
		File file = new File(new File(TerminalCommandTest.class.getResource("/").toURI()), "conf/jcpMgrhcaqa.properties");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), conf.getBytes(StandardCharsets.UTF_8));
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
		info.setSessionDispositionEnum(SessionDispositionEnum.MIDDLE);
		return connector.invokeService(info, entry(text)).getResponseString();
	}

	@Test(timeout = 90000)
	public void createPNRReturnsTheLocatorTheHostIssued() throws Exception {
		String pnr = new TerminalCommand().createPNR();

		assertNotNull(pnr);
		assertTrue(display("*" + pnr).startsWith(pnr + "/79JP\n"));
	}

	@Test(timeout = 90000)
	public void createTerminalPnrSendsTheDatedLegAndReadsTheLocatorFromIr() throws Exception {
		String[] commands = { "Adate1SYDMEL/QF,n1y1", "n.doe/john", "r.p", "er", "ir" };

		String pnr = new TerminalCommand().createTerminalPnr(commands, "TEST_PROFILE", "79JP");

		assertNotNull(pnr);
		String screen = display("*" + pnr);
		assertTrue(screen, screen.matches("(?s)" + pnr + "/79JP\n1 A\\d\\d\\S{3}SYDMEL/QF\n2 N1Y1\n.*"));
	}

	@Test(timeout = 90000)
	public void terminalCommand2CreateTerminalPnrReadsTheTicketFromHte() throws Exception {
		String[] commands = { "A23SEPSYDMEL/QF", "n1y1", "n.doe/john", "r.p", "er", "tkp" };

		String[] pnrAndTicket = new TerminalCommand2().createTerminalPnr(commands, "TEST_PROFILE", "79JP").split(" ");

		assertTrue(display("*" + pnrAndTicket[0] + "|*HTE").startsWith("TKT: " + pnrAndTicket[1] + " "));
	}

	@Test(timeout = 90000)
	public void invokeServiceErrorPaths() throws Exception {
		HCAConnectorImpl connector = new HCAConnectorImpl();
		HCACredentialInfo noProfile = credentials(SessionDispositionEnum.MIDDLE);
		noProfile.setCustomerProfileId(null);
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
		assertEquals("NOT SIGNED ON", rsp.getErrorMsg());
		assertNull(rsp.getResponseString());
	}

	@Test(timeout = 90000)
	public void compressedReplyIsDecodedByDecompressInterceptor() throws Exception {
		HCACommandPortType port = HCAConnectorFactory.getInstance("hca-jcp-config.xml").getHCAService("JCPManager");
		CommandRQ request = new HCARequestBuilder().setEndpoint("1G").setPayloadType(PayloadTypeEnum.KLR_1_1)
				.setPayload(new StructuredDataRecord("TSV01SIGNON", "5650", 1, 1, null,
						"0041GSON000F0001ZGWS               ", DataFormatEnum.KLR))
				.build();
		request.getHCARequest().getHCAAData().getHCAASessProps().setCompressedPayload(new CompressedPayload());
		SessionContextHCA context = new SessionContextHCA();
		context.setSessionDisposition(SessionDispositionEnum.FIRST);
		context.setE2ETrackingID(UUID.randomUUID().toString());
		context.setPseudoCityCode("79JP");

		CommandRS response = port.command(new Holder<SessionContextHCA>(context), request);

		assertNotNull(response.getHCAResponse().getHCAAData().getHCAASessProps().getCompressedPayload());
		assertTrue(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAAKLR().startsWith("SIGN-ON COMPLETE - PCC 79JP"));
	}
}
