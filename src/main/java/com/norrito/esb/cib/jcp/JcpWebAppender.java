/*
 * Sends each log4j event to the JcpWeb service through JcpWebAccess. Three site URLs are
 * configured through the setters, and activateOptions picks one by MULE_ENV, so it must run before
 * append; otherwise webSite stays null. append renders the event with the layout, maps its level
 * to a severity and starts a LogWebThrd. That thread posts a "~"-separated message as a
 * transaction and anything else as a log entry.
 */
package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

public class JcpWebAppender extends AppenderSkeleton {

	public String webSitedv = null;
	public String webSitepp = null;
	public String webSitepn = null;

	/**
	 * Static, so every instance of this appender shares one site, and the last activateOptions
	 * call decides it; each LogWebThrd reads it when it runs.
	 */
	private static String webSite = null;
	private static String hostName = null;
	private static String muleEnv = null;

	/**
	 * This method sets the default web site.
	 * 
	 * @param webSitedv
	 */
	public void setWebSitedv(String webSitedv) {
		this.webSitedv = webSitedv;
	}

	public String getWebSitedv() {
		return webSitedv;
	}

	/**
	 * This method sets the web site for the pf, qa and pp environments.
	 * 
	 * @param webSitepp
	 */
	public void setWebSitepp(String webSitepp) {
		this.webSitepp = webSitepp;
	}

	public String getWebSitepp() {
		return webSitepp;
	}

	/**
	 * This method sets the Production web site.
	 * 
	 * @param webSitepn
	 */
	public void setWebSitepn(String webSitepn) {
		this.webSitepn = webSitepn;
	}

	public String getWebSitepn() {
		return webSitepn;
	}

	public void activateOptions() {
		getSysEnv();
		/* Select the web site for the MULE environment */

		if (muleEnv == null || muleEnv.equals("dv")) {
			webSite = webSitedv;
		} else if (muleEnv.equals("ig")) {
			webSite = webSitedv;
		} else if (muleEnv.equals("pf")) {
			webSite = webSitepp;
		} else if (muleEnv.equals("qa")) {
			webSite = webSitepp;
		} else if (muleEnv.equals("pp")) {
			webSite = webSitepp;
		} else if (muleEnv.equals("pn")) {
			webSite = webSitepn;
		} else {
			webSite = webSitedv;
		}
	}

	protected synchronized void append(LoggingEvent event) {
		// Without a layout the event is reported to the errorHandler and dropped.
		if (this.layout == null) {
			errorHandler
					.error("No layout for appender " + this.name, null, 5);
			return;
		}

		String message = layout.format(event);

		String instanceID = event.getLoggerName();
		// Levels are compared by identity; any level not listed (OFF, ALL, RESET) keeps severity
		// 0.
		int severityID = 0;

		/* Map the log levels to the web service severities */
		if (event.getLevel() == Level.FATAL) {
			severityID = 2;
		} else if (event.getLevel() == Level.ERROR) {
			severityID = 2;
		} else if (event.getLevel() == Level.WARN) {
			severityID = 1;
		} else if (event.getLevel() == Level.INFO) {
			severityID = 0;
		} else if (event.getLevel() == JcpLevel.VERBOSE) {
			severityID = 0;
		} else if (event.getLevel() == Level.DEBUG) {
			severityID = 0;
		} else if (event.getLevel() == Level.TRACE) {
			severityID = 0;
		}

		// Each event gets its own new thread, so append does not wait on the network, and posting
		// failures reach only the errorHandler.
		LogWebThrd logWebThrd = new LogWebThrd(message, instanceID, severityID);
		logWebThrd.start();

	}

	public synchronized void close() {
	}

	public boolean requiresLayout() {
		return true;
	}
	/**
	 * This method is used to get the MULE environment.
	 */
	private void getSysEnv() {
		int index = -1;
		String wkEnv = null;
		String jver = System.getProperty("java.version");

		// getenv is skipped when java.version contains "1.4". The system property is read after
		// the environment, so it wins: env "qa" with property "pn" gives "pn". If neither is set,
		// the static muleEnv keeps its earlier value.
		index = jver.indexOf("1.4");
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
		} catch (Exception ex) {
			errMsg = "System.getenv() not supported: " + ex.getMessage();
			this.errorHandler.error(errMsg);
		}
	}


	/**
	 * Inner Class LogWebThrd, posts one log event to the web service.
	 */
	class LogWebThrd extends Thread {

		String errMsg = null;
		String message = null;
		String eventMsg = "NA";
		String sessionID = "NA";
		String instanceID = null;
		int severityID = 0;
		/**
		 * Sent as the event ID with every plain log post.
		 */
		int eventID = 7;
		int serializedID = 0;
		int directionID = 0;
		int indexID = 0;
		String logMessage = null;

		public LogWebThrd(String message, String instanceID, int severityID) {
			super();
			this.message = message;
			this.instanceID = instanceID;
			this.severityID = severityID;
		}

		public void run() {
			String methodName = "LogWebThrd";
			setName(methodName);

			try {

				// Transaction messages have the form message~sessionID~event~text
				String[] messageArray = message.split("~", 5);

				// With limit 5 there are at most five pieces, and a fifth is ignored.
				// "hdr~S1~CS~body" gives logMessage "hdr body", sessionID "S1" and directionID 11.
				// A message without "~" splits into one piece and is posted as a plain log.
				if (messageArray.length > 1) {
					if (messageArray.length > 0 && messageArray[0] != null) {
						logMessage = messageArray[0];
					}
					if (messageArray.length > 1 && messageArray[1] != null) {
						sessionID = messageArray[1];
					}
					if (messageArray.length > 2 && messageArray[2] != null) {
						eventMsg = messageArray[2];
					}
					if (messageArray.length > 3 && messageArray[3] != null) {
						logMessage = logMessage + " " + messageArray[3];
					}
					if (eventMsg.equals("CS")) {
						directionID = 11;
					} else if (eventMsg.equals("CR")) {
						directionID = 12;
					} else if (eventMsg.equals("SS")) {
						directionID = 13;
					} else if (eventMsg.equals("SR")) {
						directionID = 14;
					}
				} else {
					logMessage = message;
				}
				// A message of 3001 or more characters is cut to its first 2500; one of exactly
				// 3000 is kept whole.
				if (logMessage.length() > 3000) {
					logMessage = logMessage.substring(0, 2500);
				}
				// Looked up again for each event and stored in the shared static field.
				hostName = InetAddress.getLocalHost().getHostName();

				JcpWebAccess weblog = new JcpWebAccess(webSite);
				
				// Transaction posts send serializedID and indexID as 0, and directionID stays 0
				// unless the event code was CS, CR, SS or SR.
				if (messageArray.length > 1) {
					weblog.postTransaction(hostName, instanceID, sessionID, 
							serializedID, indexID, directionID, logMessage);


				} else {
					weblog.postLog(hostName, instanceID, sessionID, 
							indexID, eventID, severityID, logMessage);

				}

			} catch (MalformedURLException ex) {
				// Errors are reported with code 1 and not rethrown, so the thread simply ends.
				errMsg = methodName + ": URL Failed " + ex.getMessage();
				errorHandler.error(errMsg, null, 1);
			} catch (IOException ex) {
				errMsg = methodName + ": IO Failed " + ex.getMessage();
				errorHandler.error(errMsg, null, 1);

			} catch (Exception ex) {
				errMsg = methodName + ": Err: " + ex.getMessage();
				errorHandler.error(errMsg, null, 1);
			}

		}
	}
}
