/*
 * Stand-in for the IBM MQ client class of this name (no IBM MQ queue manager or client jar can be
 * had here): an ActiveMQ 5.18.6 queue, handed on to the ActiveMQ broker at the host/port the caller
 * sets on MQQueueConnectionFactory. MQ queue URIs ("queue:///NAME?targetClient=1",
 * "queue://QMGR/NAME") name the ActiveMQ queue NAME. Target client, persistence, expiry and
 * boolean properties have no ActiveMQ destination counterpart and are ignored. Only the members
 * that the project calls.
 */
package com.ibm.mq.jms;

import javax.jms.JMSException;

import org.apache.activemq.command.ActiveMQQueue;

import com.ibm.msg.client.jms.JmsDestination;

public class MQQueue extends ActiveMQQueue implements JmsDestination {

	private static final long serialVersionUID = 1L;

	public MQQueue( String queueName ) {
		super( plainName( queueName ) );
	}

	// "queue:///NAME?..." and "queue://QMGR/NAME" name the queue NAME.
	private static String plainName( String queueName ) {
		String name = queueName;
		if( name.startsWith( "queue://" )) {
			name = name.substring( name.indexOf( '/', 8 ) + 1 );
		}
		int query = name.indexOf( '?' );
		return query >= 0 ? name.substring( 0, query ) : name;
	}

	public void setTargetClient( int targetClient ) throws JMSException {
	}

	public void setPersistence( int persistence ) throws JMSException {
	}

	public void setExpiry( long expiry ) throws JMSException {
	}

	@Override
	public void setBooleanProperty( String name, boolean value ) throws JMSException {
	}
}
