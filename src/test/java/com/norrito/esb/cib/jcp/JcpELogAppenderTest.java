package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

/**
 * JcpELogAppender configured through log4j properties reads the shipped /conf/JcpELogContext.xml
 * (copied to the test classes with the port of the ActiveMQ broker, the MQ stand-in, that the test
 * starts on 127.0.0.1) and, for MULE_ENV=ut, sends each record to ELOG.UT; the layout is the README's.
 */
public class JcpELogAppenderTest {

	private static BrokerService startBroker(int port) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:" + port);
		broker.start();
		return broker;
	}

	@Test
	public void recordArrivesOnTheEnvironmentsQueue() throws Exception {
		BrokerService broker = startBroker(0);
		int port = broker.getTransportConnectors().get(0).getConnectUri().getPort();
		String shipped = new String(Files.readAllBytes(new File(JcpELogAppenderTest.class
				.getResource("/conf/JcpELogContext.xml").toURI()).toPath()), StandardCharsets.UTF_8);
		File conf = new File(new File(JcpELogAppenderTest.class.getResource("/").toURI()), "conf/JcpELogContext.xml");
		Files.write(conf.toPath(), shipped.replaceAll("PORT=\"\\d+\"", "PORT=\"" + port + "\"")
				.getBytes(StandardCharsets.UTF_8));
		try {
			System.setProperty("MULE_ENV", "ut");
			Properties p = new Properties();
			p.setProperty("log4j.logger.elogtest", "INFO, elog");
			p.setProperty("log4j.appender.elog", JcpELogAppender.class.getName());
			p.setProperty("log4j.appender.elog.layout", "org.apache.log4j.PatternLayout");
			p.setProperty("log4j.appender.elog.layout.ConversionPattern", "%M~!l4j!~%c~!l4j!~~!l4j!~%m");
			PropertyConfigurator.configure(p);
			// a transaction record: event code CS and tracking id T1 in front of the text
			Logger.getLogger("elogtest").warn("TRANS~!jcp!~CS~!jcp!~T1~!jcp!~disk almost full");
			// markup characters in a plain record are escaped, so the record stays well-formed XML
			Logger.getLogger("elogtest").warn("a < b & c");

			Connection cnct = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port).createConnection();
			cnct.start();
			Session session = cnct.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("ELOG.UT"));
			TextMessage record = (TextMessage) consumer.receive(5000);
			TextMessage plain = (TextMessage) consumer.receive(5000);
			assertNotNull(record);
			assertNotNull(plain);
			String xml = record.getText();
			if (!xml.contains("TrackingId=\"T1\"")) {
				xml = plain.getText();
				plain = record;
			}
			assertTrue(plain.getText(), plain.getText().contains("<LogMessage encoding=\"XML\">a &lt; b &amp; c</LogMessage>"));
			assertTrue(xml, xml.startsWith("<EnterpriseLoggingRecord TrackingId=\"T1\" Classification=\"ReqResp\" LogLevel=\"WARN\"")
					&& xml.contains("Component=\"elogtest\"") && xml.contains("Function=\"recordArrivesOnTheEnvironmentsQueue\"")
					&& xml.contains("<ActionInfo Action=\"ClientSend\">")
					&& xml.contains("<LogMessage encoding=\"XML\">disk almost full</LogMessage>"));
			cnct.close();

			// after the broker restarts, the appender's broken connection is replaced
			broker.stop();
			broker.waitUntilStopped();
			broker = startBroker(port);
			cnct = new ActiveMQConnectionFactory("tcp://127.0.0.1:" + port).createConnection();
			cnct.start();
			session = cnct.createSession(false, Session.AUTO_ACKNOWLEDGE);
			consumer = session.createConsumer(session.createQueue("ELOG.UT"));
			TextMessage again = null;
			for (int i = 0; i < 10 && again == null; i++) {
				Logger.getLogger("elogtest").warn("back again");
				again = (TextMessage) consumer.receive(1000);
			}
			assertNotNull(again);
			cnct.close();
		} finally {
			System.clearProperty("MULE_ENV");
			conf.delete();
			broker.stop();
		}
	}
}
