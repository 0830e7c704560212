package com.norrito.resman.atomic.jcptransport;

import org.apache.cxf.message.Exchange;

/**
 * An abstraction to send outbound exchanges, decoupling the JCP connector logic from
 * the Conduit implementation. 
 */
public interface JCPExchangeSender {
    /**
     * Sends the specified request, correlated to the specified exchange, to the JCP connector.
     * 
     * @param exchange       the original request exchange
     * @param outboundRQ     the request to be sent to the JCP connector
     */
    public void sendExchange(Exchange exchange, Object outboundRQ);
}
