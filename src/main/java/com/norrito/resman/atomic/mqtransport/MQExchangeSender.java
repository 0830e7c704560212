package com.norrito.resman.atomic.mqtransport;

import org.apache.cxf.message.Exchange;

/**
 * MQConduit implements this and requires the payload to be a String.
 */
public interface MQExchangeSender {
    /**
     * Send the actual content of the Exchange out the transport conduit.
     * @param exchange
     * @param payload an object of the appropriate type to be used by the transport
     */
    void sendExchange(Exchange exchange, Object payload);
}
