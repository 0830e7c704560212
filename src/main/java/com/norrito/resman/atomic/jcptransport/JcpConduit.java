/*
 * Sends outbound CXF messages through JCP and feeds the JCP reply back in as the inbound message.
 * prepare gives the message a StringWriter whose close hands the written text to sendExchange.
 * sendExchange logs the request, sends it through a single connector shared by every conduit, logs
 * the response and passes it to doReplyMessage, which installs the inbound message, wakes waiting
 * threads and notifies the observer. The endpoint, tracking IDs and logging level are read per
 * thread, so the setters must run on the sending thread before the writer is closed.
 */
package com.norrito.resman.atomic.jcptransport;

import com.norrito.resman.atomic.hca.util.HCALogger;
import com.norrito.resman.atomic.hca.util.HCAUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.logging.Logger;

import org.apache.cxf.common.logging.LogUtils;
import org.apache.cxf.message.Exchange;
import org.apache.cxf.message.Message;
import org.apache.cxf.message.MessageImpl;
import org.apache.cxf.service.model.EndpointInfo;
import org.apache.cxf.transport.AbstractConduit;
import org.apache.cxf.ws.addressing.EndpointReferenceType;

/**
 * This class is a Conduit implementation which uses JCP to send (as a requestor) 
 * outgoing messages. It then conveys the JCP response back 
 * as an inbound message.  
 */
public class JcpConduit extends AbstractConduit implements JCPExchangeSender {
	static final String IN_CONDUIT = JcpConduit.class.getName() + ".inConduit";
    /**
     * Exchange key set to TRUE once a reply is in place on a synchronous exchange.
     */
    static final String CORRELATED = JcpConduit.class.getName() + ".correlated";
    private static final Logger LOG = LogUtils.getL7dLogger(JcpConduit.class);
    /**
     * Built when the class loads; its constructor tries to start the JCP manager and only records
     * a failure, so a failed start shows up later as "JCP Manager not started" from sendRequest.
     */
    private static JcpConnectorImpl jcpConnector = new JcpConnectorImpl();
    
    /**
     * Null for a thread that never called setEndPoint, which sendRequest rejects as an invalid
     * endpoint.
     */
    private final ThreadLocal<String> endPoint = new ThreadLocal<String>();
    private final ThreadLocal<String> e2eTrackingID = new ThreadLocal<String>();
    private final ThreadLocal<String> childTrackingID = new ThreadLocal<String>();
    /**
     * These four fields are set by JcpOutInterceptor before each send. Each holds the values of the
     * calling thread's request, so concurrent calls through this conduit keep their own.
     */
    private final ThreadLocal<String> eLoggingLevel = new ThreadLocal<String>();
    
    public JcpConduit(EndpointInfo ei, EndpointReferenceType target) {       
        super(target);
    }

    /**
     * AbstractConduit must implement
     *
     * @see org.apache.cxf.transport.Conduit#prepare(org.apache.cxf.message.Message)
     */
    public void prepare(final Message outMessage) throws IOException {
        // The send happens on close, not on write, so the whole message text is collected first.
        outMessage.setContent(Writer.class, new StringWriter() {
  			@Override
            public void close() throws IOException {
                // Closes the buffer before toString(), so the sent text is everything written up
                // to this point.
                super.close();
                sendExchange(outMessage.getExchange(), toString());
            }
        });
    }
    
    @Override
    public void close(Message msg) throws IOException {
        // Closing the writer first triggers the JCP send and the reply, before the reader is
        // closed.
        Writer writer = msg.getContent(Writer.class);
        if (writer != null) {
            writer.close();
        }
        Reader reader = msg.getContent(Reader.class);
        if (reader != null) {
            reader.close();
        }
        super.close(msg);
    }

    /**
     * @return the logger of this conduit
     */
    protected Logger getLogger() {
        return LOG;
    }

    /**
     * @see com.norrito.resman.atomic.jcptransport.JCPExchangeSender#sendExchange(org.apache.cxf.message.Exchange, java.lang.Object)
     */
    public void sendExchange(Exchange exchange, Object payload) {
    	// Uses the in-fault message when there is no out message; only its presence is checked.
    	Message outMessage = exchange.getOutMessage() == null ? exchange.getInFaultMessage() : exchange.getOutMessage();
        if (outMessage == null) {
            throw new RuntimeException("Exchange to be sent has no outMessage");
        }
        if (payload == null) {
            throw new RuntimeException("Exchange to be sent has no payload");
        }
        
        // Serialises sends on one exchange; doReplyMessage locks the same monitor again, which
        // Java allows because the lock is reentrant.
        synchronized (exchange)
        {
        	String response = "";
        	try{
        		HCALogger.eLog(eLoggingLevel.get(), e2eTrackingID.get(), childTrackingID.get(), "JCPCONDUIT SEQ-01", HCALogger.getServiceid(), HCALogger.getServiceversion(), "Request", (String)payload);
        		// Any failure in sendRequest is a RuntimeException that is not caught here, so it
        		// reaches the caller that closed the writer.
        		response = jcpConnector.sendRequest((String)payload, endPoint.get(), e2eTrackingID.get(), eLoggingLevel.get());
        		HCALogger.eLog(eLoggingLevel.get(), e2eTrackingID.get(), childTrackingID.get(), "JCPCONDUIT SEQ-02", HCALogger.getServiceid(), HCALogger.getServiceversion(), "Response", response);
				doReplyMessage(exchange,response);
        	} catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unsupported encoding exception", e);
            } 
        }
    }

    /**
     * Sets the JCP response as the inbound message of the exchange and passes it on.
     * 
     * @param exchange the exchange the response belongs to
     * @param response the JCP response payload
     * @throws UnsupportedEncodingException
     */
    public void doReplyMessage(Exchange exchange, String response) throws UnsupportedEncodingException {
        // A new MessageImpl replaces any inbound message the exchange already had.
        Message inMessage = new MessageImpl();
        exchange.setInMessage(inMessage);
        HCAUtils.setExchangeMessagePayload(inMessage, response);

        if (exchange.isSynchronous()) {
            synchronized (exchange) {
                // Threads waiting on the exchange monitor can check this flag after notifyAll to
                // tell a real reply from a spurious wakeup.
                exchange.put(CORRELATED, Boolean.TRUE);
                exchange.notifyAll();
            }
        }

        // incomingObserver comes from AbstractConduit; when it is null the reply is only stored on
        // the exchange.
        if (null != this.incomingObserver) {
            this.incomingObserver.onMessage(exchange.getInMessage());
        }
    }

    /**********************************************************************************
	 * Setters and Getters for injected properties
	 **********************************************************************************/
	
	public void setJcpConfig(JcpConfiguration jcpConfig) {
		// A null configuration is ignored; otherwise the connector's static configuration changes
		// for every conduit, not just this one.
		if (jcpConfig != null) {
			JcpConnectorImpl.setJcpConfiguration(jcpConfig);
		}
	}

	public String getEndPoint() {
		return endPoint.get();
	}

	public void setEndPoint(String endPoint) {
		// Visible only to the calling thread; other threads keep their own values.
		this.endPoint.set(endPoint);
	}

	public String getE2eTrackingID() {
		return e2eTrackingID.get();
	}

	public void setE2eTrackingID(String e2eTrackingID) {
		this.e2eTrackingID.set(e2eTrackingID);
	}

	public String getChildTrackingID() {
		return childTrackingID.get();
	}

	public void setChildTrackingID(String childTrackingID) {
		this.childTrackingID.set(childTrackingID);
	}

	public String geteLoggingLevel() {
		return eLoggingLevel.get();
	}

	public void seteLoggingLevel(String eLoggingLevel) {
		this.eLoggingLevel.set(eLoggingLevel);
	}
}
