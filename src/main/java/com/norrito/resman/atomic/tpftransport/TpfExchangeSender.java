/*
 * One-method contract TpfConduit implements to send an exchange's payload without checked
 * exceptions.
 */
package com.norrito.resman.atomic.tpftransport;

import org.apache.cxf.message.Exchange;

public interface TpfExchangeSender {
  void sendExchange(Exchange exchange, Object payload);
}
