package com.norrito.nextgenticket.hca;

import static org.junit.Assert.assertTrue;

import com.norrito.resman.atomic.hca.util.HCAActivate;
import com.norrito.resman.atomic.hca.util.HCAConnectorType;
import com.norrito.sandbox.hca.schemas.hca.v1.ELoggingEnum;
import com.norrito.standin.HcaHost;

import java.util.UUID;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

import org.junit.Test;

/**
 * Enterprise logging over the tpf:// and wmq:// clients alone: the JCP manager never starts in this
 * JVM, so the elog appender is the one of the root log4j.properties.
 */
public class ELogWithoutJcpManagerTest {

	@Test(timeout = 90000)
	public void eLogRecordsArriveOnTheQueueOverTpfAndMq() throws Exception {
		HcaHost host = TerminalCommandTest.startHostOnFreePorts();
		Connection connection = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + host.getMqPort()).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer queue = session.createConsumer(session.createQueue("ELOG.QA.REQUEST"));
			for (HCAConnectorType type : new HCAConnectorType[] { HCAConnectorType.HTTP, HCAConnectorType.MQConnector }) {
				String trackingId = UUID.randomUUID().toString();
				// the conduit logs the request and the reply, each from its own appender thread
				TerminalCommandTest.signOn(HCAActivate.getClientProxy(type), TerminalCommandTest.signOnRequest().seteLogValue(ELoggingEnum.MAX).build(), trackingId);

				String records = ((TextMessage) queue.receive(10000)).getText() + ((TextMessage) queue.receive(10000)).getText();
				assertTrue(records, records.startsWith("<EnterpriseLoggingRecord TrackingId=\"" + trackingId + "\""));
				assertTrue(records, records.contains("TSV01SIGNON") && records.contains("SIGN-ON COMPLETE"));
			}
		} finally {
			connection.close();
			host.stop();
		}
	}
}
