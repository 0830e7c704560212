package com.norrito.resman.atomic.hca.util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.IllegalFormatException;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * This HCALogger is an Enterprise Logging class when used with a log4j
 * logger.
 * 
 * It relies upon an appender named "elog" in the log4j configuration.
 * The appender must be the com.norrito.resman.atomic.hca.util.
 * HCAELogAppender
 * 
 */
public class HCALogger {

	private static final String serviceID = "hca-connector";
	private static final String serviceVersion = "2.1.1";
	/**
	 * Static and shared by all callers. Holds the last format or datatype failure, since eLog
	 * never throws these.
	 */
	private static String lastError = "";
	/**
	 * Number of soapMessage characters kept at level "Med". Set from log4j.properties by
	 * HCAELogAppender.activateOptions.
	 */
	private static int medLength = 50;
	private static final Logger logger = LogManager.getLogger(HCALogger.class);
	/**
	 * The argument order in eLog must match these positions, and %8$d needs an int. Values go in
	 * unescaped, so a quote or '<' in them breaks the XML.
	 */
	private static String xmlFormat = "<EnterpriseLoggingRecord TrackingId=\"%1$s\" Classification=\"%2$s\" LogLevel=\"%3$s\" xmlns=\"http://logging.example/common/technical/logging/EnterpriseLoggingRecord_v1\"><ServiceInfo ServiceId=\"%4$s\" EventTimeStamp=\"%5$s\" Component=\"%6$s\" Function=\"%7$s\" LineNumber=\"%8$d\" ServiceVersion=\"%9$s\" /><EndUserInfo /><ActionInfo Action=\"%10$s\"><ActionData>%11$s</ActionData></ActionInfo><LogMessage encoding=\"%12$s\">%13$s</LogMessage><TransactionFlow /><Workflow /></EnterpriseLoggingRecord>";

	/**
	 * 
	 * @param trackingID
	 *            Tracking Id that should be passed if available, will create
	 *            a tracking Id otherwise
	 * @param component
	 *            Class name where the error occurred
	 * @param function
	 *            Function name where the error occurred
	 * @param lineNumber
	 *            Line number where the error occurred
	 * @param action
	 *            Specifies an action performed by a system that is related to
	 *            the log message. Values should be descriptive and unique to
	 *            the state of the system in which the log entry is generated.
	 *            Example values include PING, SOAP Send, SocketError,
	 *            CommandWriteException, FatalSysErr and MessageBodyNullErr.
	 * @param actionData
	 *            Describes the information that is associated with the action.
	 *            Acceptable values for ActionData include, but are not limited
	 *            to, Constants, ErrorMsg, SOAPBody, XMLMessage.
	 * @param logMessage
	 *            Log information message
	 * @param eLogError
	 *            (if available) exception error
	 */
	public static void eLog(String trackingID, String component,
			String function, int lineNumber, LogLevels logLevel,
			String action, String actionData, String logMessage,
			Exception eLogError) {
		
		// logLevel must not be null, because the resulting NullPointerException is not caught
		// here.
		try {
			StackTraceElement[] stack = 
					(eLogError != null) ? eLogError.getStackTrace() : null;
			
			// A null or empty ID gets a random UUID, so every record carries one.
			if ((trackingID == null) || (trackingID.length() == 0))
				trackingID = UUID.randomUUID().toString();

			final Classifications classification = Classifications.DIAGNOSTICS;
			
			// This is the message to be logged, will be placed into a CDATA
			String messageToLog =
					(eLogError == null) ? String.format("<![CDATA[%1$s]]>",
							logMessage) : String.format(
							"<![CDATA[%1$s%nException: %2$s%nStack Trace: %3$s ]]>",
							logMessage,
							eLogError.getMessage(),
							(stack != null) ? Arrays.asList(stack) : "");

			String xmlToLog = String.format(xmlFormat, trackingID,
					classification.value(), logLevel.value(), serviceID,
					getXmlDate(), component, function, lineNumber,
					serviceVersion, action, actionData,
					MessageEncoding.XML, messageToLog);
			
			// find the "elog" appender from the log4j.xml configuration file
			Appender logAppender = logger.getAppender("elog");
			if (logAppender != null) {
				// Construct the Log4j.Event message....it's similar
				// to what Log4j creates
				LoggingEvent event = new LoggingEvent(
						"org.apache.log4j.Category", logger, Level.INFO,
						xmlToLog, null);
				logAppender.doAppend(event);
			}
		} catch (IllegalFormatException ex) {
			lastError = ex.getMessage();
		} catch (DatatypeConfigurationException ex) {
			lastError = ex.getMessage();
		} 
	}

	/**
	 * Positions here differ from xmlFormat: ChildTrackingId is %10$s and comes last in the
	 * argument list.
	 */
	private static String xmlShortFormat = "<EnterpriseLoggingRecord TrackingId=\"%1$s\" Classification=\"%2$s\" LogLevel=\"%3$s\" xmlns=\"http://logging.example/common/technical/logging/EnterpriseLoggingRecord_v1\"><ServiceInfo ServiceId=\"%4$s\" EventTimeStamp=\"%5$s\" ServiceVersion=\"%6$s\" /><EndUserInfo /><ActionInfo Action=\"%7$s\"></ActionInfo><LogMessage encoding=\"%8$s\">%9$s</LogMessage><TransactionFlow ChildTrackingId=\"%10$s\" /><Workflow /></EnterpriseLoggingRecord>";

/**
	 * 
	 * @param eLogLevel
	 *            Level of detail to be logged
	 * @param trackingID
	 *            Tracking Id that should be passed if available, will create
	 *            a tracking Id otherwise
	 * @param childTrackingID
	 *            Child tracking Id
	 * @param footStep
	 *            Information such as HTTP header
	 * @param serviceID
	 *            Service ID.
	 * @param serviceVersion
	 *            Version of the service.
	 * @param action
	 * 				Action
	 * @param soapMessage
	 *            Soap Log message
	 *           
	 */
	public static void eLog(String eLogLevel, String trackingID, String childTrackingID, 
			String footStep, String serviceID, String serviceVersion, String action, String soapMessage) {
		    
        // eLogLevel and soapMessage must be non-null. "None" is matched ignoring case, but the
        // switch is case-sensitive, so "max" falls to the default and only footStep is sent. With
        // medLength 50, "Med" keeps 50 characters of a 200-character message and all of a
        // 20-character one. A negative medLength makes substring throw, and that is not caught.
        int length = 0;
        try {
            if ((trackingID == null) || (trackingID.length() == 0))
                trackingID = UUID.randomUUID().toString();
            
			if (eLogLevel.equalsIgnoreCase("None")==false && eLogLevel.length() > 0) {
		        switch (eLogLevel) {
		            case "Max":
		                length = soapMessage.length();
		                break;
		            case "Med":
		                length = Math.min(medLength, soapMessage.length());
		                break;
		            case "Min":
		            default:
		                length = 0;
		                break;
		        }
		        
		        final LogLevels logLevel = LogLevels.TRACE;

		        final Classifications classification = Classifications.DIAGNOSTICS;
		        
		        // This is the message to be logged, will be placed into a CDATA
		        String messageToLog = String.format("<![CDATA[%1$s %n%2$s]]>",footStep, soapMessage.substring(0, length));
	
		        // serviceID and serviceVersion here are the parameters, not the static fields.
		        String xmlToLog = String.format(xmlShortFormat, trackingID, classification.value(), logLevel.value(), serviceID,
		                getXmlDate(), serviceVersion, action,
		                MessageEncoding.XML, messageToLog, childTrackingID);
		
		        // find the "elog" appender from the log4j.xml configuration file
		        Appender logAppender = logger.getAppender("elog");
		        if (logAppender != null) {
		            // Construct the Log4j.Event message....it's similar to
		            // what Log4j creates
		            LoggingEvent event = new LoggingEvent("org.apache.log4j.Category", logger, Level.INFO, xmlToLog,
		                    null);
		            logAppender.doAppend(event);
		        }
			} 
        	
        } catch (IllegalFormatException ex) {
            lastError = ex.getMessage();
        } catch (DatatypeConfigurationException ex) {
            lastError = ex.getMessage();
        }
 	}	
	
	/**
     * 
     * @return value date in XML format
     * @throws DatatypeConfigurationException 
     */	
	public static String getXmlDate() throws DatatypeConfigurationException {
		String rc = "";

	    // Current time expressed in GMT, in XML date-time format
	    GregorianCalendar c = new GregorianCalendar();
		Calendar today = Calendar.getInstance();
		c.setTime(today.getTime());
        c.setTimeZone(TimeZone.getTimeZone("GMT"));
		XMLGregorianCalendar date2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
		rc = 	date2.toXMLFormat();
		return rc;
	}
	
	public static String getLastError() {
		return lastError;
	}
	
	public static void setLastError(String lastError) {
		HCALogger.lastError = lastError;
	}	

	public static int getMedLength() {
		return medLength;
	}

	/**
	 * Static, so the value affects every later call from any thread.
	 */
	public static void setMedLength(int medLength) {
		HCALogger.medLength = medLength;
	}	

	public static String getServiceid() {
		return serviceID;
	}

	public static String getServiceversion() {
		return serviceVersion;
	}
}
