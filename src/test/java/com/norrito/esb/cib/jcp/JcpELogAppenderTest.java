package com.norrito.esb.cib.jcp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Test;

/**
 * JcpELogAppender configured through log4j properties reads the shipped /conf/JcpELogContext.xml
 * and, for MULE_ENV=ut, sends each record to ELOG.UT on the ActiveMQ broker (the MQ stand-in) that
 * the test starts at 127.0.0.1:17616.
 */
public class JcpELogAppenderTest {

	@Test
	public void recordArrivesOnTheEnvironmentsQueue() throws Exception {
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://127.0.0.1:17616");
		broker.start();
		try {
			System.setProperty("MULE_ENV", "ut");
			Properties p = new Properties();
			p.setProperty("log4j.logger.elogtest", "INFO, elog");
			p.setProperty("log4j.appender.elog", JcpELogAppender.class.getName());
			p.setProperty("log4j.appender.elog.layout", "org.apache.log4j.PatternLayout");
			p.setProperty("log4j.appender.elog.layout.ConversionPattern", "%M~!l4j!~%c~!l4j!~%p~!l4j!~%m");
			PropertyConfigurator.configure(p);
			Logger.getLogger("elogtest").warn("disk almost full");

			Connection cnct = new ActiveMQConnectionFactory("tcp://127.0.0.1:17616").createConnection();
			cnct.start();
			Session session = cnct.createSession(false, Session.AUTO_ACKNOWLEDGE);
			TextMessage record = (TextMessage) session.createConsumer(session.createQueue("ELOG.UT")).receive(5000);
			assertNotNull(record);
			String xml = record.getText();
			assertTrue(xml, xml.contains("LogLevel=\"WARN\"") && xml.contains("Component=\"elogtest\"")
					&& xml.contains("Function=\"recordArrivesOnTheEnvironmentsQueue\"")
					&& xml.contains("<LogMessage encoding=\"XML\">WARN - disk almost full</LogMessage>"));
			cnct.close();
		} finally {
			System.clearProperty("MULE_ENV");
			broker.stop();
		}
	}
}
