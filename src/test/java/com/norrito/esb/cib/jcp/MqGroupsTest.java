package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts an ActiveMQ broker (the MQ stand-in) on a free port of 127.0.0.1 and a JcpManager from
 * /conf/jcpMgrmqtestut.properties (written from jcpMgrmqtest.template) with four MQ groups on it.
 * A plain JMS session of the test plays the remote MQ host: it answers HOST.REQ on HOST.RSP with
 * the request's message ID as correlation ID, sends requests to APP.REQ and reads what JCP puts on
 * APP.RSP and HOST.IN.
 */
public class MqGroupsTest {

	private static BrokerService broker;
	private static Connection host;
	private static Session hostSession;
	private static JcpManager jcpMgr;

	@BeforeClass
	public static void startManager() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		TransportConnector connector = broker.addConnector("tcp://127.0.0.1:0");
		broker.start();
		int port = connector.getConnectUri().getPort();
		host = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port).createConnection();
		host.start();
		hostSession = host.createSession(false, Session.AUTO_ACKNOWLEDGE);
		Session replier = host.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageProducer toRsp = replier.createProducer(replier.createQueue("HOST.RSP"));
		replier.createConsumer(replier.createQueue("HOST.REQ")).setMessageListener(msg -> {
			try {
				TextMessage reply = replier.createTextMessage("MQ:" + body(msg));
				reply.setJMSCorrelationID(msg.getJMSMessageID());
				toRsp.send(reply);
			} catch (Exception ex) {
				throw new IllegalStateException(ex);
			}
		});
		File conf = new File(MqGroupsTest.class.getResource("/conf/jcpMgrmqtest.template").toURI());
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8)
				.replace("@MQ_PORT@", Integer.toString(port));
		Files.write(new File(conf.getParentFile(), "jcpMgrmqtestut.properties").toPath(),
				text.getBytes(StandardCharsets.UTF_8));
		System.setProperty("MULE_APP", "mqtest");
		System.setProperty("MULE_ENV", "ut");
		jcpMgr = JcpManager.startJcpMgr();
		// the four MQ groups are up when the start returns
		assertEquals(5, jcpMgr.processCmd("mqstatus", null).split("Status: Up", -1).length);
	}

	@AfterClass
	public static void stopManager() throws Exception {
		if (jcpMgr != null) {
			jcpMgr.dispose();
		}
		System.clearProperty("MULE_APP");
		System.clearProperty("MULE_ENV");
		host.close();
		broker.stop();
	}

	private static String body(Message msg) throws Exception {
		if (msg instanceof TextMessage) {
			return ((TextMessage) msg).getText();
		}
		byte[] data = new byte[(int) ((BytesMessage) msg).getBodyLength()];
		((BytesMessage) msg).readBytes(data);
		return new String(data, StandardCharsets.UTF_8);
	}

	/** PUT REQUEST_WITH_RESPONSE and its GET RESPONSE_BY_CORREL group, sync and async. */
	@Test
	public void requestWithResponseRepliesToTheRequester() throws Exception {
		JcpAccess access = new JcpAccess();
		assertEquals("MQ:hello", access.processReq("hello", "MQRWR", 5));

		// Async: the reply carries the sent message's ID (handed to the exchange) as correlator.
		AtomicReference<byte[]> msgId = new AtomicReference<byte[]>();
		JcpAccess async = new JcpAccess();
		async.setExchangeInterface(msgId::set);
		async.sendRequest("later".getBytes(StandardCharsets.UTF_8), "MQRWR", 5);
		JcpAccess rsp = null;
		for (int i = 0; i < 3 && (rsp == null || !Arrays.equals(rsp.getCorrelator(), msgId.get())); i++) {
			rsp = async.recvResponse(5);
		}
		assertNotNull(rsp);
		assertEquals("MQ:later", new String(rsp.getByteResponse(), StandardCharsets.UTF_8));
	}

	/**
	 * GET REQUEST hands the request to recvRequest; its reply-to queue becomes a PUT RESPONSE
	 * destination, which answers with the request's message ID as correlation ID.
	 */
	@Test
	public void requestFromGetGroupIsAnsweredThroughResponseGroup() throws Exception {
		MessageProducer toApp = hostSession.createProducer(hostSession.createQueue("APP.REQ"));
		TextMessage request = hostSession.createTextMessage("query");
		request.setJMSReplyTo(hostSession.createQueue("APP.RSP"));
		toApp.send(request);

		JcpReqObj req = new JcpAccess().recvRequest(15000);
		assertEquals("query", req.getRequest());
		assertEquals("APP.RSP", req.getOptDestRoutingInfo());
		new JcpAccess().sendRequest("answer".getBytes(StandardCharsets.UTF_8), req.getOptDestRoutingInfo(), 5,
				req.getCorrelator());

		MessageConsumer fromApp = hostSession.createConsumer(hostSession.createQueue("APP.RSP"),
				"JMSCorrelationID='" + request.getJMSMessageID() + "'");
		Message answer = fromApp.receive(15000);
		assertNotNull(answer);
		assertEquals("answer", body(answer));
	}

	/** PUT REQUEST with a reply-to queue; the exchange interface gets the put message's ID. */
	@Test
	public void putHandsMessageIdToExchange() throws Exception {
		AtomicReference<byte[]> msgId = new AtomicReference<byte[]>();
		JcpAccess access = new JcpAccess();
		access.setExchangeInterface(msgId::set);
		access.sendRequest("note".getBytes(StandardCharsets.UTF_8), "MQREQ", 5);

		Message msg = hostSession.createConsumer(hostSession.createQueue("HOST.IN")).receive(5000);
		assertNotNull(msg);
		assertEquals("note", body(msg));
		assertEquals("JCP.RPLY", ((Queue) msg.getJMSReplyTo()).getQueueName());
		for (int i = 0; i < 100 && msgId.get() == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(msg.getJMSMessageID(), new String(msgId.get(), StandardCharsets.UTF_8));
	}
}
