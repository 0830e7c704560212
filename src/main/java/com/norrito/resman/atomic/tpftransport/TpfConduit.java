/*
 * Client conduit that turns a written request into an HTTP call and a reply message.
 * TpfOutInterceptor first stores the endpoint code, tracking IDs and logging level in this
 * conduit's thread-local fields. prepare then checks the configuration and installs a StringWriter
 * that buffers the request. Closing that writer, directly or through close(Message), calls
 * sendExchange on the same thread. sendExchange reads the thread-local values, posts through
 * TpfConnectorImpl and passes the reply to doReplyMessage. doReplyMessage sets the reply as the
 * exchange's in message, wakes waiting threads and forwards it to the incoming observer.
 */
package com.norrito.resman.atomic.tpftransport;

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
 * Client conduit that posts the written request through its own HTTP connector and puts the
 * reply into the same exchange as its in message.
 */
public class TpfConduit extends AbstractConduit implements TpfExchangeSender {
    /**
     * Exchange key set to TRUE on synchronous exchanges once the reply has been stored as the in
     * message.
     */
    static final String CORRELATED = TpfConduit.class.getName() + ".correlated";

    private static final Logger LOG = LogUtils.getL7dLogger(TpfConduit.class);
    private EndpointInfo endpointInfo;
    private TpfConfiguration tpfConfig;
    /**
     * One connector and one HTTP client per conduit, so each conduit sends with its own configuration.
     */
    private TpfConnectorImpl tpfConnector = new TpfConnectorImpl();
    /**
     * These four fields are thread-local, so concurrent calls through one conduit keep separate
     * values. sendExchange reads them on the thread that closes the writer; a thread that never
     * set them passes null.
     */
    private final ThreadLocal<String> endPoint = new ThreadLocal<String>();
    private final ThreadLocal<String> e2eTrackingID = new ThreadLocal<String>();
    private final ThreadLocal<String> childTrackingID = new ThreadLocal<String>();
    private final ThreadLocal<String> eLoggingLevel = new ThreadLocal<String>();

    /**
     * Leaves tpfConfig null, so setTpfConfig must run before prepare, which dereferences it.
     * TpfConnectorFeature does that during client initialization.
     */
    public TpfConduit(EndpointInfo endpointInfo, EndpointReferenceType target) {
        super(target);
        this.endpointInfo = endpointInfo;
    }
    
    /**
     * Pushes the configuration into the connector at once, so timeouts and pool sizes apply from
     * the first send.
     */
    public TpfConduit(EndpointInfo endpointInfo, EndpointReferenceType target, TpfConfiguration tpfConfig) {
        super(target);
        this.endpointInfo = endpointInfo;
        this.tpfConfig = tpfConfig;
        tpfConnector.setConfig(tpfConfig);
    }

    /**
     * The i18n message names the endpoint with a ".tpf-conduit" suffix and becomes the
     * ConfigurationException text if a site is missing. No request goes out here; sending waits
     * for the writer to be closed.
     */
    public void prepare(final Message outMessage) throws IOException {
        String name = endpointInfo.getName().toString() + ".tpf-conduit";
        org.apache.cxf.common.i18n.Message msg = new org.apache.cxf.common.i18n.Message("INSUFFICIENT_CONFIGURATION_CONDUIT",
                                                 LOG, new Object[]{name});
        tpfConfig.ensureProperlyConfigured(msg);
        
      // Closes the buffer first and then sends everything written. Closing a StringWriter has no
      // effect on its contents, so toString still returns the full request.
      outMessage.setContent(Writer.class, new StringWriter() {
          @Override
          public void close() throws IOException {
              super.close();
              sendExchange(outMessage.getExchange(), this.toString());
          }
      });

    }

    /**
     * Close the Output Stream, and send the data
     *
     * @param msg the current message.
     */
    public void close(Message msg) throws IOException {
        // Closing the writer is what triggers the HTTP send. The reader is closed and the
        // superclass runs only after that send.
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

  public void sendExchange(Exchange exchange, Object payload) {

      // Falls back to the in-fault message when there is no out message; with neither, the
      // exchange is rejected.
      Message outMessage = exchange.getOutMessage() == null ? exchange
              .getInFaultMessage() : exchange.getOutMessage();

      if (outMessage == null) {
          throw new RuntimeException("Exchange to be sent has no outMessage");
      }

      if (payload == null) {
          throw new RuntimeException("Exchange to be sent has no payload");
      }

      // Holding the exchange monitor across the send and the reply keeps that work from
      // interleaving with other code that locks the same exchange. The nested lock in
      // doReplyMessage is reentrant.
      synchronized (exchange) {

          String response = "";
          try {
              // Checked IOException and InterruptedException are wrapped in RuntimeException
              // because TpfExchangeSender.sendExchange declares no checked exceptions.
              response = tpfConnector.sendRequest((String)payload, endPoint.get(), e2eTrackingID.get(), childTrackingID.get(), eLoggingLevel.get());
              HCALogger.eLog(eLoggingLevel.get(), e2eTrackingID.get(), childTrackingID.get(), "HTTPCONDUIT SEQ-02", HCALogger.getServiceid(), HCALogger.getServiceversion(), "Response", response);
            doReplyMessage(exchange, response);
          } catch (IOException ex) {
              throw new RuntimeException("IOException", ex);
          } catch (InterruptedException ex) {
              throw new RuntimeException("InterruptedException", ex);
          }      
      }
               
      
  }

  /**
   * The new message is set on the exchange before its payload is filled, so the observer and any
   * waiter see the same object. For synchronous exchanges, CORRELATED is set and notifyAll wakes
   * threads waiting on the exchange monitor. If no incoming observer is attached, the reply only
   * stays on the exchange.
   */
  public void doReplyMessage(Exchange exchange, String response) throws UnsupportedEncodingException {
    Message inMessage = new MessageImpl();
    exchange.setInMessage(inMessage);

    HCAUtils.setExchangeMessagePayload(inMessage, response);

    if (exchange.isSynchronous()) {
        synchronized (exchange) {
            exchange.put(CORRELATED, Boolean.TRUE);
            exchange.notifyAll();
        }
    }

    if (incomingObserver != null) {
        incomingObserver.onMessage(exchange.getInMessage());
    }
  }

    /**
     * Also reapplies the connection pool limits and timeouts on the connector's current connection
     * manager.
     */
    public void setTpfConfig(TpfConfiguration tpfConfig) {
        this.tpfConfig = tpfConfig;
        tpfConnector.setConfig(tpfConfig);
    }

  /**
   * Each getter returns only the value set by the calling thread.
   */
  public String getEndPoint() {
    return endPoint.get();
  }

  public void setEndPoint(String endPoint) {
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
