/*
 * Client-side CXF conduit that sends a request over MQ and puts the reply back on the same
 * exchange. prepare checks the configuration and installs a StringWriter as the out message's
 * content. The outbound chain writes the serialized request into that writer, and when
 * close(Message) closes it, the writer calls sendExchange. sendExchange passes the text, together
 * with the endpoint and tracking values MQOutInterceptor stored for the current thread, to this
 * conduit's MQConnectorImpl and logs the reply. doReplyMessage then installs the reply as the
 * exchange's in message, wakes any waiters and hands it to the incoming observer.
 */
package com.norrito.resman.atomic.mqtransport;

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

public class MQConduit extends AbstractConduit implements MQExchangeSender {

    /**
     * Exchange key set to Boolean.TRUE once a synchronous exchange has its reply; the key is this
     * class's name followed by ".correlated".
     */
    static final String CORRELATED = MQConduit.class.getName() + ".correlated";
    private static final Logger LOG = LogUtils.getL7dLogger(MQConduit.class);
    /**
     * Used here only to name the conduit in the configuration error raised by prepare.
     */
    private EndpointInfo endpointInfo;
    /**
     * Null when built with the two-argument constructor; prepare dereferences it, so setMqConfig
     * must run before the first call.
     */
    private MQConfiguration mqConfig;
    /**
     * One connector per conduit, so each conduit sends with its own configuration.
     */
    private MQConnectorImpl mqConnector = new MQConnectorImpl();
    /**
     * These four values are set per call by MQOutInterceptor and are passed to the connector on
     * send. Each holds the calling thread's value, so concurrent calls keep their own.
     */
    private final ThreadLocal<String> endPoint = new ThreadLocal<String>();
    private final ThreadLocal<String> e2eTrackingID = new ThreadLocal<String>();
    private final ThreadLocal<String> childTrackingID = new ThreadLocal<String>();
    private final ThreadLocal<String> eLoggingLevel = new ThreadLocal<String>();

    /**
     * Leaves both this conduit's configuration and its connector's configuration unset;
     * MQConnectorFeature supplies them later through setMqConfig.
     */
    public MQConduit(EndpointInfo endpointInfo, EndpointReferenceType target) {
        super(target);
        this.endpointInfo = endpointInfo;
    }

    public MQConduit(EndpointInfo endpointInfo, EndpointReferenceType target, MQConfiguration mqConfig) {
        super(target);
        this.endpointInfo = endpointInfo;
        this.mqConfig = mqConfig;
        // The connector belongs to this conduit.
        mqConnector.setMqConfiguration(mqConfig);
    }

    public void prepare(final Message outMessage) throws IOException {
        // The conduit is named by the endpoint's QName text plus ".wmq-conduit" in the error that
        // ensureProperlyConfigured throws when a factory or queue name is missing.
        String name = endpointInfo.getName().toString() + ".wmq-conduit";
        org.apache.cxf.common.i18n.Message msg = new org.apache.cxf.common.i18n.Message("INSUFFICIENT_CONFIGURATION_CONDUIT",
                LOG, new Object[]{name});
        mqConfig.ensureProperlyConfigured(msg);
        // The whole request is buffered in memory; nothing reaches the queue until close is called
        // on this writer.
        outMessage.setContent(Writer.class, new StringWriter() {
            @Override
            public void close() throws IOException {
                super.close();
                // send the written payload once the writer is closed
                sendExchange(outMessage.getExchange(), toString());
            }
        });
    }

    @Override
    public void close(Message msg) throws IOException {
        // Closing the writer is what sends the request and installs the reply, so it must happen
        // before the reader and the superclass are closed.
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

    protected Logger getLogger() {
        return LOG;
    }

    @Override
    public void sendExchange(Exchange exchange, Object payload) {
        // Falls back to the in-fault message when the exchange has no out message; one of them
        // only has to exist, and its content is not read here.
        Message outMessage
                = exchange.getOutMessage() == null ? exchange.getInFaultMessage()
                : exchange.getOutMessage();

        if (outMessage == null) {
            throw new RuntimeException("Exchange to be sent has no outMessage");
        }
        if (payload == null) {
            throw new RuntimeException("Exchange to be sent has no payload");
        }
        // Holding the exchange's monitor keeps the send and the reply installation together;
        // doReplyMessage takes the same monitor again, which Java allows because the lock is
        // reentrant.
        synchronized (exchange) {
            try {
                String response = "";
                // The thread-local values are read on whichever thread performs the close. That
                // must be the thread on which MQOutInterceptor set them; on any other thread they
                // are null and sendRequest rejects the null endpoint. The payload must be a String
                // or the cast throws.
                response = mqConnector.sendRequest((String) payload, endPoint.get(), e2eTrackingID.get(), childTrackingID.get(), eLoggingLevel.get());
                HCALogger.eLog(eLoggingLevel.get(),
                        e2eTrackingID.get(),
                        childTrackingID.get(),
                        "MQCONDUIT SEQ-02",
                        HCALogger.getServiceid(),
                        HCALogger.getServiceversion(),
                        "Response", response);
                doReplyMessage(exchange, response);
            } catch (IOException ex) {
                throw new RuntimeException("IOException", ex);
            }
        }
    }

    /*
        Write the MQ Response message back on the exchange as the inmessage.
     */
    public void doReplyMessage(Exchange exchange, String response) throws UnsupportedEncodingException {
        // Each reply gets a new message, which replaces any in message already on the exchange.
        Message inMessage = new MessageImpl();
        exchange.setInMessage(inMessage);
        HCAUtils.setExchangeMessagePayload(inMessage, response);

        // Only synchronous exchanges are flagged and notified; asynchronous ones depend on the
        // incoming observer below.
        if (exchange.isSynchronous()) {
            synchronized (exchange) {
                exchange.put(CORRELATED, Boolean.TRUE);
                exchange.notifyAll();
            }
        }
        // incomingObserver is inherited from AbstractConduit; while none is set, the reply is only
        // stored on the exchange.
        if (incomingObserver != null) {
            incomingObserver.onMessage(exchange.getInMessage());
        }
    }

    /**
     * Also pushes the configuration into this conduit's connector, so the conduit and its
     * connector refer to the same object.
     */
    public void setMqConfig(MQConfiguration mqConfig) {
        this.mqConfig = mqConfig;
        // The connector belongs to this conduit.
        mqConnector.setMqConfiguration(mqConfig);
    }

    /**
     * @return the endPoint
     */
    public String getEndPoint() {
        return endPoint.get();
    }

    /**
     * @param endPoint the endPoint to set
     */
    public void setEndPoint(String endPoint) {
        this.endPoint.set(endPoint);
    }

    /**
     * @return the e2eTrackingID
     */
    public String getE2eTrackingID() {
        return e2eTrackingID.get();
    }

    /**
     * @param e2eTrackingID the e2eTrackingID to set
     */
    public void setE2eTrackingID(String e2eTrackingID) {
        this.e2eTrackingID.set(e2eTrackingID);
    }

    /**
     * @return the childTrackingID
     */
    public String getChildTrackingID() {
        return childTrackingID.get();
    }

    /**
     * @param childTrackingID the childTrackingID to set
     */
    public void setChildTrackingID(String childTrackingID) {
        this.childTrackingID.set(childTrackingID);
    }

    /**
     * @return the eLoggingLevel
     */
    public String geteLoggingLevel() {
        return eLoggingLevel.get();
    }

    /**
     * @param eLoggingLevel the eLoggingLevel to set
     */
    public void seteLoggingLevel(String eLoggingLevel) {
        this.eLoggingLevel.set(eLoggingLevel);
    }
}
