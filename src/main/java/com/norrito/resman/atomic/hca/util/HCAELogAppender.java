/*
 * Sends each log4j event as a text message to an MQ queue chosen per deployment environment.
 * activateOptions reads /conf/ELogContext.xml into a map from environment to queue settings, picks
 * the active environment from MULE_ENV, and passes a medium-length setting from log4j.properties
 * to HCALogger. append formats the event and hands it to a new LogELogThrd, which strips the log4j
 * header and calls sendMqRequest. Sending relies on the map built in activateOptions. Failures are
 * reported to the errorHandler and recorded in lastError, which all threads share.
 */
package com.norrito.resman.atomic.hca.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.PatternSyntaxException;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Custom Log4j Appender for ELog. Each logged event is sent as an MQ message
 * to ELog. The queues are read from /conf/ELogContext.xml and the target
 * environment is chosen by MULE_ENV.
 */
public class HCAELogAppender extends AppenderSkeleton {
	/**
	 * Logging queue environments
	 */

	public enum LoggingQueueEnum {

		/**
		 * Each constant has one Resource name in the XML (DV, QA, PF, PP, PN) that selects it.
		 */
		ELOGDEV, ELOGQA, ELOGPERF, ELOGPP, ELOGPN

	}

	/**
	 * Built anew on each activateOptions call and holds at most one helper per environment.
	 */
	private Map<LoggingQueueEnum, QueueConnectionHelper> myQueues;
	/**
	 * The environment that every send uses. It stays ELOGDEV unless activateOptions maps MULE_ENV
	 * to another value.
	 */
	private LoggingQueueEnum CFLog = LoggingQueueEnum.ELOGDEV;

	private String hostName = null;
	private String muleEnv = null;
	/**
	 * Holds the most recent failure text from any method or sender thread. Later errors overwrite
	 * it.
	 */
	private String lastError = "";

	public void activateOptions() {
		String methodName = "activateOptions";
		String name = "";
		String tempStr = "";
		String errMsg = null;
		InputStream instrXmlFile = null;
		InputStream is = null;
		LoggingQueueEnum logQEnum = LoggingQueueEnum.ELOGDEV;

		try {
			String os = System.getProperty("os.name");
			// Windows exposes the machine name as COMPUTERNAME and other systems as HOSTNAME.
			// Without either, the value is "Unknown".
			if (os != null && os.startsWith("Win")) {
				hostName = System.getenv("COMPUTERNAME");
			} else {
				hostName = System.getenv("HOSTNAME");
			}
			if (hostName == null) {
				hostName = "Unknown";
			}
			myQueues = new HashMap<LoggingQueueEnum, QueueConnectionHelper>();
			getSysEnv();
			URL url = getClass().getResource("/conf/ELogContext.xml");
			if (url == null) {
				lastError = " ELog configuration file: ELogContext.xml not found";
				errMsg = methodName + getLastError();
				errorHandler.error(errMsg);
				return;
			} else {
				instrXmlFile = getClass().getResourceAsStream(
						"/conf/ELogContext.xml");
				if (instrXmlFile == null) {
					lastError = "ELogContext.xml file input stream is null";
					errMsg = methodName + " Error opening XML Context file: "
							+ getLastError();
					errorHandler.error(errMsg);
					return;
				}
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				// Turning off external entities and enabling secure processing keeps the parser
				// from loading outside content named in the file.
				dbFactory.setFeature(
						"http://xml.org/sax/features/external-general-entities",
						false);
				dbFactory
						.setFeature(
								"http://xml.org/sax/features/external-parameter-entities",
								false);
				dbFactory.setFeature(
						XMLConstants.FEATURE_SECURE_PROCESSING, true);
				// With validation on, the file must declare a grammar, or the parser reports the
				// problem to its error handler.
				dbFactory.setValidating(true);
				DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
				Document doc = dBuilder.parse(instrXmlFile);
				doc.getDocumentElement().normalize();
				NodeList nodeList = doc.getElementsByTagName("Resource");
				for (int s = 0; s < nodeList.getLength(); s++) {
					Node envNode = nodeList.item(s);
					if (envNode.getNodeType() == Node.ELEMENT_NODE) {
						QueueConnectionHelper newQueue = new QueueConnectionHelper();
						Element envElement = (Element) envNode;
						name = envElement.getAttribute("name");
						newQueue.setCnxFactoryName(name);
						newQueue.setAuthorization(envElement
								.getAttribute("auth"));
						newQueue.setType(envElement.getAttribute("type"));
						newQueue.setFactory(envElement.getAttribute("factory"));
						newQueue.setDescription(envElement
								.getAttribute("description"));
						newQueue.setHost(envElement.getAttribute("HOST"));
						tempStr = envElement.getAttribute("PORT");
						// getAttribute returns "" for an absent attribute, so port, transport and
						// expiry keep the helper's defaults. A non-numeric value throws
						// NumberFormatException, which the IllegalArgumentException catch takes,
						// and the load stops there.
						if (tempStr.length() > 0) {
							newQueue.setPort(Integer.parseInt(tempStr));
						}
						newQueue.setChannel(envElement.getAttribute("CHAN"));
						tempStr = envElement.getAttribute("TRAN");
						if (tempStr.length() > 0) {
							newQueue.setTransport(Integer.parseInt(tempStr));
						}
						newQueue.setQueueManager(envElement.getAttribute("QMGR"));
						newQueue.setRequestQueueName(envElement
								.getAttribute("REQUESTQ"));
						newQueue.setReplyQueueName(envElement
								.getAttribute("REPLYQ"));
						tempStr = envElement.getAttribute("MSGEXPIRETIME");
						if (tempStr.length() > 0) {
							newQueue.setMsgExpireTimeSecs(Integer
									.parseInt(tempStr));
						}
						// matches() tests the whole name as a regex, so only an exact name such as
						// "jms/EnterpriseLoggingQA" selects ELOGQA.
						if (newQueue.getCnxFactoryName().matches(
								"jms/EnterpriseLoggingDV")) {
							logQEnum = LoggingQueueEnum.ELOGDEV;
						} else if (newQueue.getCnxFactoryName().matches(
								"jms/EnterpriseLoggingQA")) {
							logQEnum = LoggingQueueEnum.ELOGQA;
						} else if (newQueue.getCnxFactoryName().matches(
								"jms/EnterpriseLoggingPF")) {
							logQEnum = LoggingQueueEnum.ELOGPERF;
						} else if (newQueue.getCnxFactoryName().matches(
								"jms/EnterpriseLoggingPP")) {
							logQEnum = LoggingQueueEnum.ELOGPP;
						} else if (newQueue.getCnxFactoryName().matches(
								"jms/EnterpriseLoggingPN")) {
							logQEnum = LoggingQueueEnum.ELOGPN;
						} else {
							// An unknown resource is reported and skipped, and the remaining
							// resources still load.
							lastError = " Resource name " + name
									+ " doesn't match any defined environment names";
							errMsg = methodName + getLastError();
							errorHandler.error(errMsg);
							continue;
						}
						// If two resources map to the same environment, the later one replaces the
						// earlier one.
						myQueues.put(logQEnum, newQueue);
					}
				}
			}
			// The match ignores case. "UT" shares the ELOGPP queue, and any unrecognised value
			// falls back to ELOGDEV.
			if (muleEnv != null) {
				if (muleEnv.equalsIgnoreCase("DV")) {
					CFLog = LoggingQueueEnum.ELOGDEV;
				} else if (muleEnv.equalsIgnoreCase("QA")) {
					CFLog = LoggingQueueEnum.ELOGQA;
				} else if (muleEnv.equalsIgnoreCase("PF")) {
					CFLog = LoggingQueueEnum.ELOGPERF;
				} else if (muleEnv.equalsIgnoreCase("PP")) {
					CFLog = LoggingQueueEnum.ELOGPP;
				} else if (muleEnv.equalsIgnoreCase("UT")) {
					CFLog = LoggingQueueEnum.ELOGPP;
				} else if (muleEnv.equalsIgnoreCase("PN")) {
					CFLog = LoggingQueueEnum.ELOGPN;
				} else {
					CFLog = LoggingQueueEnum.ELOGDEV;
				}
			} else {
				// With no MULE_ENV, CFLog keeps its current value, which is ELOGDEV on first
				// activation.
				lastError = " muleEnv is null";
				errMsg = methodName + getLastError();
				errorHandler.error(errMsg);
			}
			Properties prop = new Properties();
			ClassLoader classLoader = HCAELogAppender.class.getClassLoader();
			if (classLoader != null) {
				is = classLoader.getResourceAsStream("log4j.properties");
			}
			if (is != null) {
				prop.load(is);
				// A missing or non-numeric HCALogger.medLength gives 50.
				int medLength = parseInt(prop, "HCALogger.medLength", 50);
				HCALogger.setMedLength(medLength);
			}
		} catch (IllegalArgumentException | ParserConfigurationException
				| SAXException | IOException ex) {
			// A failure here leaves myQueues with only the resources that loaded before it, and
			// CFLog may not have been set.
			lastError = ex.getMessage();
			errMsg = methodName + ": Logging Queue assignment failed "
					+ getLastError();
			errorHandler.error(errMsg);
		} finally {
			// Both streams are closed whether parsing succeeded or not. A close failure only
			// updates lastError.
			if (instrXmlFile != null) {
				try {
					instrXmlFile.close();
				} catch (IOException ex) {
					lastError = ex.getMessage();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ex) {
					lastError = ex.getMessage();
				}
			}
		}
	}

	/**
	 * A missing property makes getProperty return null, and Integer.parseInt(null) throws
	 * NumberFormatException. Missing and malformed values therefore both yield defValue.
	 */
	private int parseInt(Properties prop, String property, int defValue) {
		int rc = defValue;
		try {
			rc = Integer.parseInt(prop.getProperty(property));
		} catch (NumberFormatException ex) {
			lastError = ex.getMessage();
		}
		return rc;
	}

	/**
	 * Required by Log4j Appenders. Nothing to release here.
	 */
	public synchronized void close() {
	}

	// In order to ensure that the appender has a layout, you should implement
	// the requiresLayout method to return true.
	public boolean requiresLayout() {
		// Returning true makes log4j require a layout, because append sends the layout's output.
		return true;
	}

	/**
	 * Runs under the appender's lock but only formats and starts a thread, so the MQ send happens
	 * off the caller's thread.
	 */
	protected synchronized void append(LoggingEvent event) {
		if (this.layout == null) { // if still no layout, complain and return
			errorHandler.error(" No layout for appender " + name, null,
					ErrorCode.MISSING_LAYOUT);
			return;
		}
		String message = this.layout.format(event);
		String instanceID = event.getLoggerName();
		HCAELogAppender.LogELogThrd logELogThrd;
		String logLevel = "DEBUG";
		// Levels are compared by identity, and any other level stays "DEBUG". The chosen label
		// goes to the thread constructor.
		if (event.getLevel() == Level.FATAL) {
			logLevel = "FATAL";
		} else if (event.getLevel() == Level.ERROR) {
			logLevel = "ERROR";
		} else if (event.getLevel() == Level.WARN) {
			logLevel = "WARN";
		} else if (event.getLevel() == Level.INFO) {
			logLevel = "INFO";
		} else if (event.getLevel() == Level.DEBUG) {
			logLevel = "DEBUG";
		} else if (event.getLevel() == Level.TRACE) {
			logLevel = "TRACE";
		}
		// A separate thread is started for every event, so sends can complete out of the order the
		// events were logged.
		logELogThrd = new LogELogThrd(message, instanceID, logLevel);
		logELogThrd.start(); // Send the event
	}

	/**
	 * The system property is read last, so -DMULE_ENV overrides the environment variable. On a
	 * java.version containing "1.4", only the property is consulted.
	 */
	private void getSysEnv() {
		int index = -1;
		String wkEnv = null;
		String javaVersion = System.getProperty("java.version");
		index = (javaVersion != null) ? javaVersion.indexOf("1.4") : -1;
		String errMsg = null;
		try {
			wkEnv = null;
			if (index < 0) {
				wkEnv = System.getenv("MULE_ENV");
			}
			if (wkEnv != null) {
				muleEnv = wkEnv;
			}
			wkEnv = System.getProperty("MULE_ENV");
			if (wkEnv != null) {
				muleEnv = wkEnv;
			}
		} catch (SecurityException ex) {
			errMsg = (" System.getenv() not supported: " + ex.getMessage());
			errorHandler.error(errMsg);
		}
	}

	/**
	 * An inner class, so it reads the appender's CFLog, myQueues and errorHandler and writes its
	 * lastError.
	 */
	class LogELogThrd extends Thread {
		String message = null;
		String logMessage = null;

		/**
		 * Only the formatted message is kept.
		 */
		public LogELogThrd(String message, String instanceID, String logLevel) {
			this.message = message;
		}

		public void run() {
			boolean rc = false;
			String methodName = "LogELogThrd";
			setName(methodName);
			String errMsg = null;
			try {
				logMessage = message;
				// With limit 4, "a~!l4j!~b~!l4j!~c~!l4j!~d" splits into [a, b, c, d] and is sent
				// as "c - d". Any further separators stay inside the fourth part.
				String[] parseArray = logMessage.split("~!l4j!~", 4);
				// parse the log4j header...if it exists
				if (parseArray.length > 3) { // header exists...use those values
					logMessage = "";
					// Empty parts are dropped: an empty third part sends just the fourth part, and
					// an empty fourth part sends "c - ".
					if (parseArray[2].length() > 0) {
						logMessage = parseArray[2] + " - ";
					}
					if (parseArray[3].length() > 0) {
						logMessage = logMessage + parseArray[3];
					}
				} else {
					// Without a full header, the whole formatted text is still sent.
					errorHandler
							.error("ELogAppender: Did not find the log4j header");
				}
				// The event threads share one connection per environment, so one send at a time (another
				// thread's close would cut it); the lock is not the appender's, so append does not wait.
				synchronized (LogELogThrd.class) {
					rc = sendMqRequest(CFLog, logMessage);
				}
				// sendMqRequest leaves the cause in lastError, so it is appended here. Another
				// thread may have overwritten it by then.
				if (!rc) {
					errMsg = methodName + ": sendMqRequest Failed "
							+ getLastError();
					errorHandler.error(errMsg, null, ErrorCode.WRITE_FAILURE);
				}
			} catch (PatternSyntaxException ex) {
				errMsg = methodName + ": Err: " + ex.getMessage();
				errorHandler.error(errMsg, null, ErrorCode.WRITE_FAILURE);
			}
		}
	}

	/**
	 * Send the message to MQ
	 * 
	 * @param xmlToLog
	 *            The XML to be logged by ELog
	 */
	private boolean sendMqRequest(LoggingQueueEnum con, String xmlToLog) {
		// Returns true only when send() completes. Every other path leaves the reason in lastError
		// and returns false.
		String methodName = "sendMqRequest";
		boolean rc = false;
		Queue requestQueue = null;
		QueueSender sender = null;
		QueueSession qs = null;
		TextMessage tm = null;
		QueueConnectionHelper qh = null;
		QueueConnection qc = null;
		try {
			// After start(), the helper supplies the connection through getQc(). A missing
			// environment entry ends the send with the helper-is-null message.
			qh = myQueues.get(con);
			if (qh != null) {
				qh.start();
				qc = qh.getQc();
			}
			if (qc != null) {
				qs = qc.createQueueSession(false,
						javax.jms.Session.AUTO_ACKNOWLEDGE);
				if (qs != null) {
					String queueName = String.format(
							"queue:///%1$s?targetClient=1",
							qh.getRequestQueueName());
					requestQueue = qs.createQueue(queueName);
					sender = qs.createSender(requestQueue);
					// Non-persistent delivery means the message is not written to stable storage
					// before delivery.
					sender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
					// Seconds are converted to milliseconds, so 60 becomes 60000. Under JMS, a
					// value of 0 means the message never expires.
					sender.setTimeToLive(qh.getMsgExpireTimeSecs() * 1000);
					tm = qs.createTextMessage(xmlToLog);
					sender.send(tm);
					rc = true;
				} else {
					lastError = methodName + ": Queue Session is null for"
							+ con.toString();
				}
			} else {
				lastError = methodName + ": HCAELogQueueHelper is null for"
						+ con.toString();
			}
		} catch (javax.jms.JMSException ex) {
			lastError = ex.getMessage();
		} finally {
			try {
				if (sender != null) {
					sender.close();
				}
			} catch (JMSException ex) {
				lastError = ex.getMessage();
			}
			try {
				if (qs != null) {
					qs.close();
				}
			} catch (JMSException ex) {
				lastError = ex.getMessage();
			}
			// Sender, session and connection are closed separately, so a failure closing one still
			// lets the next close run.
			try {
				if (qc != null) {
					qc.close();
					// The helper is marked disconnected with no connection, so the next send's
					// start() has no connection left over from this one.
					qh.setQc(null);
					qh.setConnected(false);
				}
			} catch (JMSException ex) {
				lastError = ex.getMessage();
			}
		}
		return rc;
	}

	public String getLastError() {
		return lastError;
	}

	public void setLastError(String lastError) {
		this.lastError = lastError;
	}
}
