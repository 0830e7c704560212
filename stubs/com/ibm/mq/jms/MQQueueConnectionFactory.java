/*
 * Stand-in for the IBM MQ client class of this name (no IBM MQ queue manager or client jar can be
 * had here): hands on to an ActiveMQ 5.18.6 broker at tcp://<hostName>:<port>, the host and port
 * the caller sets. Channel, queue manager, transport type and reconnect options have no ActiveMQ
 * counterpart and are ignored. Sessions of its connections create com.ibm.mq.jms.MQQueue
 * queues. Only the members that the project calls.
 */
package com.ibm.mq.jms;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQSession;
import org.apache.activemq.management.JMSStatsImpl;
import org.apache.activemq.transport.Transport;

public class MQQueueConnectionFactory extends ActiveMQConnectionFactory {

	private String hostName = "localhost";
	private int port = 1414;

	public void setHostName( String hostName ) throws JMSException {
		this.hostName = hostName;
		setBrokerURL( "tcp://" + hostName + ":" + port );
	}

	public void setPort( int port ) throws JMSException {
		this.port = port;
		setBrokerURL( "tcp://" + hostName + ":" + port );
	}

	public void setChannel( String channel ) throws JMSException {
	}

	public void setQueueManager( String queueManager ) throws JMSException {
	}

	public void setTransportType( int transportType ) throws JMSException {
	}

	public void setClientReconnectOptions( int clientReconnectOptions ) throws JMSException {
	}

	// Connections whose sessions create MQQueue queues (createQueueSession wraps createSession).
	@Override
	protected ActiveMQConnection createActiveMQConnection( Transport transport, JMSStatsImpl stats ) throws Exception {
		return new ActiveMQConnection( transport, getClientIdGenerator(), getConnectionIdGenerator(), stats ) {
			@Override
			public Session createSession( boolean transacted, int acknowledgeMode ) throws JMSException {
				checkClosedOrFailed();
				ensureConnectionInfoSent();
				return new ActiveMQSession( this, getNextSessionId(),
						transacted ? Session.SESSION_TRANSACTED : acknowledgeMode, isDispatchAsync(), isAlwaysSessionAsync() ) {
					@Override
					public Queue createQueue( String queueName ) throws JMSException {
						checkClosed();
						return new MQQueue( queueName );
					}
				};
			}
		};
	}
}
