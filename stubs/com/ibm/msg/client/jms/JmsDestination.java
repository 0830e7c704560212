/*
 * Stand-in for the IBM MQ client class of this name (no IBM MQ queue manager or client jar can be
 * had here). Only the member that the project calls. The destinations it marks are ActiveMQ 5.18.6
 * queues (see com.ibm.mq.jms.MQQueue), reached at the host/port the caller sets on
 * com.ibm.mq.jms.MQQueueConnectionFactory.
 */
package com.ibm.msg.client.jms;

import javax.jms.Destination;
import javax.jms.JMSException;

public interface JmsDestination extends Destination {

	void setBooleanProperty( String name, boolean value ) throws JMSException;
}
