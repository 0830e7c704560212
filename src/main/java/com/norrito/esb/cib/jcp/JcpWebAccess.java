package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Level;

/**
 * This class provides the ability to: <br>
 * 1) Generate methods to access the JcpWeb.svc web service <br>
 * 2) Generate methods to refresh the log level <br>
 * 3) Generate methods to set the log level <br>
 * for the log4j interface
 */
public class JcpWebAccess implements Serializable {
	private String clsName = "JcpWebAccess";
	private String webSite = null;
	private String requestParms = null;
	private URL siteURL = null;
	private transient URLConnection connection = null;
	private final static int CTLEN_MAX = 65536;
	private String contentType = "application/x-www-form-urlencoded";

	public JcpWebAccess() {
		super();
	}
	public JcpWebAccess(String webSite) {
		super();
		this.webSite = webSite;
	}

	/**
	 * This method provides a web service method to post metric string method.
	 * @param machineName
	 * @param instanceName
	 * @param metricClass
	 * @param metricName
	 * @param metricValue
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
    public String postMetricString(String machineName, String instanceName, 
            String metricClass, String metricName, 
            String metricValue) 
            throws IOException, MalformedURLException {
    String metricMethod = "PostMetricString";
    return postMetric(metricMethod, machineName, instanceName, metricClass, metricName, metricValue);
    }
   
	/**
	 * This method provides a web service method to post metric values.
	 * @param machineName
	 * @param instanceName
	 * @param metricClass
	 * @param metricName
	 * @param metricValue
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public String postMetricNumeric(String machineName, String instanceName, 
	        String metricClass, String metricName, 
	        String metricValue) 
	        throws IOException, MalformedURLException {
	String metricMethod = "PostMetricNumeric";
	return postMetric(metricMethod, machineName, instanceName, metricClass, metricName, metricValue);
	}
	
	
	/**
	 * This method provides a web service method to post metric values.
	 * @param metricMethod
	 * @param machineName
	 * @param instanceName
	 * @param metricClass
	 * @param metricName
	 * @param metricValue
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public String postMetric(String metricMethod, String machineName, String instanceName, 
			String metricClass, String metricName, 
			String metricValue) 
			throws IOException, MalformedURLException {
		// Each value is form-encoded (UTF-8): a space becomes '+', and '&', '%', a line break and
		// the like arrive as they were passed.
		String urlString = webSite + "/" + metricMethod 
		        	+ "?MachineName="+ URLEncoder.encode(machineName, "UTF-8") 
		        	+ "&InstanceName="+ URLEncoder.encode(instanceName, "UTF-8") 
		        	+ "&MetricClass="+ URLEncoder.encode(metricClass, "UTF-8") 
		        	+ "&MetricName="+ URLEncoder.encode(metricName, "UTF-8") 
		        	+ "&MetricValue="+ URLEncoder.encode(metricValue, "UTF-8") ;
		
		// Set before opening the connection, because makeConnection copies contentType into the
		// request header at that point.
		setContentType("application/x-www-form-urlencoded");
		// Each call replaces siteURL and connection, and getResults reads from that field, so one
		// instance serves one request at a time.
		setURLConnection(urlString);		
        byte accessValues[];
		try {
			accessValues = getResults();
			
		} catch (IOException e) {
			// Callers get a plain IOException that carries only the message text of the original.
			throw new IOException(e.getMessage());
		}

		// The response is decoded with the platform default charset.
		String accessValuesDecode = new String(accessValues, Charset.defaultCharset());
	
		return accessValuesDecode;
	}

	/**
	 * This method provides a post transaction method.
	 * 
	 * @param machineName
	 * @param instanceName
	 * @param sessionID
	 * @param serializedID
	 * @param indexID
	 * @param directionID
	 * @param message
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public String postTransaction(String machineName, String instanceName, String sessionID,
			int serializedID, int indexID, int directionID, String message)
			throws IOException, MalformedURLException {
		String methodName = "PostTransaction";
		String urlString = webSite + "/" + methodName + 
			"?MachineName=" + URLEncoder.encode(machineName, "UTF-8") +
			"&InstanceName=" + URLEncoder.encode(instanceName, "UTF-8") +
			"&SessionID=" + URLEncoder.encode(sessionID, "UTF-8") +
			"&SerializedID=" + serializedID +
			"&IndexID=" + indexID +
			"&DirectionID=" + directionID +
			"&Msg=" + URLEncoder.encode(message, "UTF-8");

		setContentType("application/x-www-form-urlencoded");
		setURLConnection(urlString);
		
        byte accessValues[];
		try {
			accessValues = getResults();
			
		} catch (IOException e) {
			throw new IOException(e.getMessage());
		}

		String accessValuesDecode = new String(accessValues, Charset.defaultCharset());
		
		return accessValuesDecode;
	}
	/**
	 * This method provides a post log method.
	 * 
	 * @param machineName
	 * @param instanceName
	 * @param sessionID
	 * @param indexID
	 * @param eventID
	 * @param severityID
	 * @param message
	 * @return
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	public String postLog(String machineName, String instanceName, String sessionID,
			int indexID, int eventID, int severityID, String message)
			throws IOException, MalformedURLException {
		String methodName = "PostLog";

		String urlString = webSite + "/" + methodName + "?MachineName=" + URLEncoder.encode(machineName, "UTF-8") + "&InstanceName=" + URLEncoder.encode(instanceName, "UTF-8") + 
				"&SessionID=" + URLEncoder.encode(sessionID, "UTF-8") + 
				"&IndexID=" + indexID + 
				"&EventID=" + eventID +
				"&SeverityID=" + severityID +
				"&Msg=" + URLEncoder.encode(message, "UTF-8");
		
		setContentType("application/x-www-form-urlencoded");
		setURLConnection(urlString);
		
        byte accessValues[];
		try {
			accessValues = getResults();
			
		} catch (IOException e) {
			throw new IOException(e.getMessage());
		}
		
		String accessValuesDecode = new String(accessValues, Charset.defaultCharset());
		
		return accessValuesDecode;
	}
	/**
	 * This method gets the log level from the web service and maps it to a log4j level.
	 * Defaults to INFO when no known level is found in the response.
	 * @return
	 */
	public Level refreshLogLevel(String machineName, String instanceName)
	throws IOException, MalformedURLException {
		String methodName = "LogLevelGet";
		Level logLevel = Level.INFO;

		String urlString = webSite + "/" + methodName + "?MachineName=" + URLEncoder.encode(machineName, "UTF-8") + "&InstanceName=" + URLEncoder.encode(instanceName, "UTF-8") ;
		
		setContentType("application/x-www-form-urlencoded");
		setURLConnection(urlString);
		
        byte accessValues[];
		try {
			accessValues = getResults();
			
		} catch (IOException e) {
			throw new IOException(e.getMessage());
		}
		
		// Matching is by substring and the first match in this order wins. A response naming no
		// listed level keeps INFO.
		String accessValuesDecode = new String(accessValues, Charset.defaultCharset()).trim();
		
		if (accessValuesDecode.indexOf("OFF</string>") > -1) {
			logLevel = Level.OFF;
		} else if (accessValuesDecode.indexOf("FATAL</string>") > -1) { 
			logLevel = Level.FATAL;
		} else if (accessValuesDecode.indexOf("ERROR</string>") > -1) { 
			logLevel = Level.ERROR;
		} else if (accessValuesDecode.indexOf("WARN</string>") > -1) { 
			logLevel = Level.WARN;
		} else if (accessValuesDecode.indexOf("INFO</string>") > -1) { 
			logLevel = Level.INFO;
		} else if (accessValuesDecode.indexOf("VERBOSE</string>") > -1) { 
			logLevel = JcpLevel.VERBOSE;
		} else if (accessValuesDecode.indexOf("DEBUG</string>") > -1) { 
			logLevel = Level.DEBUG;
		} else if (accessValuesDecode.indexOf("TRACE</string>") > -1) { 
			logLevel = Level.TRACE;
		} else if (accessValuesDecode.indexOf("ALL</string>") > -1) { 
			logLevel = Level.ALL;
		} else if (accessValuesDecode.indexOf("RESET</string>") > -1) { 
			logLevel = JcpLevel.RESET;
		} 
		
		return logLevel;
	}
	
	/**
	 * This method sets the log level through the web service.
	 */
	public void setLogLevel(String machineName, String instanceName, Level logLevel)
	throws IOException, MalformedURLException {
		String methodName = "LogLevelSet";
	
		// toString gives the level name, e.g. "WARN". A null logLevel throws NullPointerException
		// before any request is made.
		String urlString = webSite + "/" + methodName + "?MachineName=" + URLEncoder.encode(machineName, "UTF-8") + "&InstanceName=" + URLEncoder.encode(instanceName, "UTF-8") + "&LogLevel=" + logLevel.toString();
		
		setContentType("application/x-www-form-urlencoded");
		setURLConnection(urlString);
		
        byte accessValues[];
		try {
			accessValues = getResults();
			
		} catch (IOException e) {
			throw new IOException(e.getMessage());
		}
		
		String accessValuesDecode = new String(accessValues, Charset.defaultCharset()).trim();
		
	}
	
    /**
     * This method creates the URL from the given string and opens the
     * connection to it.
     * 
     * @param urlString
     *            of the website.
     * @throws IOException
     */
    public void setURLConnection(String urlString)
            throws IOException, MalformedURLException {

        // An invalid URL throws MalformedURLException here, before any connection is opened.
        siteURL = new URL(urlString);
        makeConnection();

    }
    private void makeConnection() throws IOException {
		// Opening does not contact the server. The request goes out when setRequest or getResults
		// asks for a stream.
		connection = siteURL.openConnection();

		connection.setAllowUserInteraction(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setUseCaches (false);
		connection.setRequestProperty("Content-Type", contentType);

		// Each line is split on ':' and only the first two tokens are used. "Host:h:8080" sends
		// Host with value "h".
		if (requestParms != null) {
			// break apart requestParms by line, each line is key:value
			StringTokenizer tok = new StringTokenizer(requestParms, "\n");

			while (tok.hasMoreTokens()) {
				StringTokenizer ptok = new StringTokenizer(tok.nextToken(), ":");

				try {
					String key = ptok.nextToken();
					String value = ptok.nextToken();
					connection.setRequestProperty(key, value);
				} catch (NoSuchElementException ex) {
					// A line with no value after the key is skipped rather than failing the whole
					// connection.
					continue;
				}
			}
		}
	}

    /**
     * 
     * This method creates the OutputStream of the connection and writes the
     * data to be sent.
     * 
     * @param input
     *            data to be sent on the Request <br>
     * */
    public void setRequest(byte[] input) 
    		throws IOException {
        OutputStream os = null;

        /** Provide the data to be sent to the destination system */
        try {
            os = connection.getOutputStream();
            // Call this before getResults, because the output stream cannot be written once the
            // response has been read. The stream is closed after the write.
            os.write(input, 0, input.length);
        } catch (IOException ex) {
            throw new IOException("OutputStream write "
                    + ex.toString());
        } finally {
            if (os != null) {
                os.flush();
                os.close();
                os = null;
            }
        } // OutputStream

}
    
    /**
     * 
     * This method reads the content of the connection into a byte array that
     * is returned. On a read error the HTTP response code and message are
     * added to the exception.
     * 
     * @returns the contents of the Web Service response.
     */
    public byte[] getResults()
            throws IOException {
        // The body is read into one array of at most CTLEN_MAX (65536) bytes.
        int ctLength = -1;
        int bytesread = 0;
        int offset = 0;
        boolean maxInd = false;
        int bfr = 128;
        byte[] results = null;
        InputStream is = null;

        // Stream contains document of specified length
        try {
            is = connection.getInputStream();

            // The amount of data expected to be written back

            ctLength = connection.getContentLength();

            // An unknown length (-1) uses the full 65536-byte buffer, and reading stops once it is
            // full. The array is trimmed to the bytes read after the loop.
            if (ctLength <= -1) {

                maxInd = true;

                ctLength = CTLEN_MAX;

            } else if (ctLength > CTLEN_MAX) {
                // A declared length above the limit is rejected before the buffer is allocated.
                throw new IOException(
                        "Content length greater than max allowed: " + ctLength);
            }

            // Buffer used to read data
            results = new byte[ctLength];

            bfr = ctLength;

            // A declared length of 0 returns an empty array: the first read returns 0, offset
            // equals ctLength and the loop ends.
            while (bytesread >= 0) {
                bytesread = is.read(results, offset, bfr);
                if (bytesread == -1) {
                    break;
                }
                offset += bytesread;
                // Received all of the content within Content-Length
                if (offset == ctLength) {
                    break;
                }
                // Shrinks the read size so no read passes the end of the array. With ctLength 1000
                // and 700 bytes read, the next read asks for 300.
                if ((ctLength - offset) < bfr) {
                    bfr = ctLength - offset;
                }
            } // while looping to fully receive all of the content

        } // InputStream data

        catch (IOException ex) {
            // this gets specific http error codes and message
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection httpCnct = (HttpURLConnection) connection;
                // On an HTTP error the status code and reason phrase, e.g. "404 Not Found", are
                // put into the new exception.
                int responseCode = httpCnct.getResponseCode();
                String responseMessage = httpCnct.getResponseMessage();

                throw new IOException("InputStream read error: HTTP: "
                        + responseCode + " " + responseMessage + " "
                        + ex.toString());

            } else {

                throw new IOException("InputStream read error: "
                        + ex.toString());
            }

        } finally {
            if (is != null) {
                is.close();
                is = null;
            }
        }

        // Unknown content length: trim the buffer to the bytes actually read
        if (maxInd) {
            // With an unknown length and 1200 bytes received, this returns a 1200-byte array
            // instead of 65536.
            byte[] wkArray = new byte[offset];
            System.arraycopy(results, 0, wkArray, 0, offset);

            results = wkArray;
        }

        return results;
    }    // method getResults
    
    public String getWebSite() {
		return webSite;
	}
	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}
	public String getRequestParms() {
		return requestParms;
	}
	public void setRequestParms(String requestParms) {
		this.requestParms = requestParms;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public URL getURL() {
		return siteURL;
	}
	public URLConnection getURLConnection() {
		return connection;
	}
    public byte[] getResults(int timeout) throws
	            IOException, InterruptedException {
    	
    	return getResults(timeout, false);
    }
	
    public byte[] getResults(int timeout, boolean killThrd) throws
	            IOException, InterruptedException {

		GetResultsThrd getResultsThrd = null;
	    GetResultsPass pass = null;
	    byte[] results = null;
	
	    /* read the response using a separate thread that is time limited. */
	    pass = new GetResultsPass();
	
	    getResultsThrd = new GetResultsThrd(pass);
	
	    getResultsThrd.start();
	
	             /* wait until the thread finishes, or timeout.
	              * If we time out before the response arrives, we will throw a timeout exception.
	              */
	    try {
	        // The timeout is in seconds. A timeout of 0 waits until the reader ends, and a
	        // negative one makes join throw IllegalArgumentException.
	        getResultsThrd.join (timeout*1000);
	    }  catch (InterruptedException ex) {
	        throw new InterruptedException("9506 getResponse interrupted at: " +
	                                         pass.getEMsg());
	    }
	
	    // Null means the reader stored no response. This happens both when it is still running and
	    // when getResults threw, so both cases are reported as a timeout. eMsg shows which.
	    results = pass.getByteArray();
	    if (results == null) {
	       if (getResultsThrd.isAlive()) { 	
	        	// The reader is only interrupted when killThrd is true. Otherwise it is left
	        	// running.
	        	getResultsThrd.shutdownThrd(killThrd);
	       }
	
	        throw new IOException("9502 getResponse timed out at: " +
	                                         pass.getEMsg());
	    }

	    return results;
	    
	} 
    
  private class GetResultsThrd extends Thread {
		GetResultsThrd getResultsThrd = null;
        GetResultsPass pass = null;
        boolean debug = true;

        public GetResultsThrd(GetResultsPass pass) {
            this.pass = pass;
            getResultsThrd = this;
        }

        public void shutdownThrd(boolean killThrd) {
        	
        	if (killThrd) {
		            if (debug) {
		             System.out.println("CsrWebAccess.shutdownThrd, about to stop the thread: " + 
		            		 webSite.toString());
		            }
		            getResultsThrd.interrupt();
	        }
        }

        // Thread that reads the web service response, so that the caller
        // can stop waiting after a timeout.

        public void run() {
            // Cleared first, so a null after the join always means no response was stored.
            pass.setByteArray(null); // set to null, so we know if we encounter
            // interruptions for timeout conditions

            try {
                pass.setEMsg("getResults");
                pass.setByteArray(getResults());
                pass.setEMsg("successful");
            } catch (Exception ex) {
                pass.setEMsg("getResults ex: " + ex.getMessage());
            }
        }
    }//private class GetResultsThrd extends Thread

    // Holds the web service response and the last code location message
    // for the timeout handling.

    private class GetResultsPass {
        volatile byte[] byteArray = null;
        volatile String eMsg = "Code location not set yet";

        public GetResultsPass() {
        }

        public byte[] getByteArray() {
            return byteArray;
        }

        public void setByteArray(byte[] byteArray) {
            this.byteArray = byteArray;
        }

        public String getEMsg() {
            return eMsg;
        }

        public void setEMsg(String emsg) {
            this.eMsg = emsg;
        }
    }//private class GetResultsPass
    
} // Public Class JcpWebAccess
