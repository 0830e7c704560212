package com.norrito.resman.atomic.jcptransport;

import com.norrito.esb.cib.jcp.JcpAccess;
import com.norrito.esb.cib.jcp.JcpException;
import com.norrito.esb.cib.jcp.JcpManager;

import java.io.UnsupportedEncodingException;

import org.omg.CORBA.StringHolder;

/**
 * The JCP integration connector. This class provides the main entry point for connector
 * client code to interact with the JCP service. It uses a JCP Manager instance to send
 * and receive messages to/from JCP.
 * 
 */
public final class JcpConnectorImpl {
    // Instance variables
	private Exception lastError = null;
    /**
     * isStarted is static and shared, while jcpManagerInstance belongs to each instance. Once any
     * instance has started, start() on another returns true without creating its own manager.
     */
    private static Boolean isStarted = false;
    private JcpManager jcpManagerInstance = null;
    private static JcpConfiguration jcpConfiguration = null;

    static {
    	jcpConfiguration = new JcpConfiguration();
    }

    /**
     * Default class constructor. This method will attempt to start up the connector
     * environment and connect to the JCP system. If this process fails, the error
     * is recorded and available through getLastError.
     */
    public JcpConnectorImpl() {
    	// A failed start does not throw. Callers see it through getIsStarted() and getLastError().
    	start();
    }
    /**
     * 
     * Starts the JCP Manager unless the connector is already started. If the start fails,
     * the error is recorded and the connector is stopped.
     * 
     * @return true if the connector is started
     */
    public synchronized Boolean start(){
    	Boolean rc = false;
		if (isStarted) {
			rc = true;
		} else {
			rc = false;
			try {
				if (jcpManagerInstance == null) {
					// Start the JCP Manager
					jcpManagerInstance = JcpManager.startJcpMgr();
				}
				rc = true;
			} catch (JcpException e) {
				lastError = e;
				// isStarted is still false at this point, so stop() changes nothing. The failure
				// remains visible only through lastError.
				stop();
			}
			isStarted = rc;
		}
		return rc;
    }
    
    /**
     * This method can be invoked to shut down the connector environment.
     */
    public synchronized void stop() {
    	if (isStarted) {
    		if (jcpManagerInstance != null) {
    			// tell JCP Manager to go down
    			jcpManagerInstance.dispose();
    			jcpManagerInstance = null;
    		}
    		isStarted = false;
    	}
    }

	/**
	 * This method will deliver a request message to the JCP server and wait for a response within the
	 * configured timeout value. If the connector is not started, the endpoint is not valid or no response 
	 * is received, a RuntimeException is thrown.
	 * 
	 * @param request    the message to send to JCP
	 * @param endPoint   the endpoint to connect to 
	 * @param e2eTrackingID trackingID to track the request.
	 * @param eLoggingLevel logging level for elogger
	 * @return the response
	 */
	public String sendRequest(String request, String endPoint, String e2eTrackingID, String eLoggingLevel) throws RuntimeException {
		String response = "";
		StringHolder errResponse = new StringHolder();
		// Send the response
		try {
			// The checks run in a fixed order: started first, then endpoint, then the send.
			if (!getIsStarted()) {
				String message = "JCP Manager not started";
				throw new RuntimeException(message);
			} 
			if (!isValidEndpoint(endPoint)){
				String message = String.format("JCP Manager Endpoint value not specified or not valid for message with E2ETrackingID: %1$s", e2eTrackingID);
				throw new RuntimeException(message);
			}
			response = sendViaJCP(request, endPoint, e2eTrackingID, eLoggingLevel, errResponse);
			if (response == null){
				throw new RuntimeException(errResponse.value);
			}
		} catch (JcpException | UnsupportedEncodingException ex) {
			// Checked JCP and encoding errors are rethrown unchecked, carrying only their message
			// text.
			throw new RuntimeException(ex.getMessage());
		}
		
		return response;
	}
	
	/**
	 * 
	 * @param endPoint endpoint value (must be one of the 4 JCP values)
	 * @return true if valid else false
	 */
	private static boolean isValidEndpoint(String endPoint){
		// Only the four codes in the switch are accepted, matched case-sensitively. Null and
		// anything else are rejected.
		boolean rc = false;
		if (endPoint != null){
			switch (endPoint){
				case "1G":
					rc = true;
					break;
				case "1V":
					rc = true;
					break;
				case "1P":
					rc = true;
					break;
				case "1J":
					rc = true;
					break;
				default:
					rc = false;
					break;
			}
		}
		return rc;
	}
	
	/**
	 * Send request via JCP
	 * @param request  the request text
	 * @param endPoint end point value
	 * @param e2eTrackingID e2e tracking id
	 * @param eLoggingLevel ELoggingLevel
	 * @param errResponse error response holder
	 * @return response message
	 * @throws JcpException JCP Exception
	 * @throws UnsupportedEncodingException
	 */
	private String sendViaJCP(String request, String endPoint, String e2eTrackingID, String eLoggingLevel, StringHolder errResponse) 
			throws JcpException, UnsupportedEncodingException {
		String response = null;
		int responseTimeout = 0;
		
		// Create a connection to JCP
		JcpAccess jcpAccess = new JcpAccess();
		if (jcpAccess != null) {
			jcpAccess.setTransactionID(e2eTrackingID);
			jcpAccess.setTransactionLogLevel(eLoggingLevel);
			
			// Send the message to JCP and get response
			responseTimeout = jcpConfiguration.getResponseTimeout()/1000; 
			// The timeout is passed in seconds, converted from milliseconds: 120000 ms gives 120.
			// Any value below 1000 ms gives 0.
			response = jcpAccess.processReq(request, endPoint, responseTimeout); 
			
			// Process the response
			if (response == null) {
				// Unable to get a response back from the JCP API call
				byte[] correlationID = jcpAccess.getCorrelator();
				// The correlator bytes are decoded as UTF-8 only to include them in the error
				// text.
				String strCorrelator = correlationID != null ? new String(correlationID, "UTF-8") : "<no correlation ID found>";
				
			    // The timeout flag is checked before the undelivered flag, so a message flagged as
			    // both is reported as a timeout.
			    if(jcpAccess.getMsgTimedOut()) {
			    	errResponse.value = String.format("JCP Manager timeout receiving message with correlationId ID:%1$s", strCorrelator);
			    } else if (jcpAccess.getUndelivered()) {
			    	errResponse.value = String.format("JCP Manager unable to deliver message with correlationId ID:%1$s", strCorrelator);
   			    } else {
			    	errResponse.value = String.format("JCP Manager error receiving message with correlationId ID:%1$s", strCorrelator);			    	
			    }
			    
			    response = null;
			} else {
				// Response was received back but for some reason the delivery was unsuccessful
				if (jcpAccess.getUndelivered()) {
					// A response that arrives flagged as undelivered is discarded and reported as
					// a failure.
					byte[] correlationID = jcpAccess.getCorrelator();
					String strCorrelator = correlationID != null ? new String(correlationID, "UTF-8") : "<no correlation ID found>";
					errResponse.value = String.format("JCP Manager unable to deliver message with correlationId ID:%1$s", strCorrelator);			    	
					response = null;
				}
			}
		}
		return response;
	}

	    /**
	     * Returns the exception recorded when starting the connector failed.
	     * 
	     * @return the last recorded error, or null
	     */
	    public Exception getLastError() {
			return lastError;
		}
	    
	    /**
	     * Sets the JCP configuration used by the connector
	     * @param jcpConfiguration the JCP configuration
	     */
	    public static void setJcpConfiguration(JcpConfiguration jcpConfiguration) {
	    	// This field is static, so the change applies to every connector instance.
	    	JcpConnectorImpl.jcpConfiguration = jcpConfiguration;
	    }

	/**
	 * @return the connect status
	 */
	public synchronized String[] getConnectStatus() {
		String[] rc = null;
		if (jcpManagerInstance != null) {
			rc = jcpManagerInstance.getConnectStatus();
		}
		return rc;
	}
	
	/**
	 * @return the isStarted
	 */
	public synchronized Boolean getIsStarted() {
		return isStarted;
	}
}
