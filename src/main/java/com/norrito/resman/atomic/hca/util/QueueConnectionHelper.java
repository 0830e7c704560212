/*
 * Holds the settings for one IBM MQ queue connection and creates, starts and replaces that
 * connection on demand. The factory comes from a Spring bean named in the constructor. When that
 * bean is absent, or the no-argument constructor is used, it is built from the host, port,
 * channel, queue manager and transport setters, which must be set before start(). start() and the
 * exception listener it registers share the volatile connected flag: a JMS error clears it, and
 * the next start() closes and rebuilds the connection. Queue names, timeout and message expiry are
 * carried for callers.
 */
package com.norrito.resman.atomic.hca.util;

import com.ibm.mq.jms.MQQueueConnectionFactory;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.QueueConnection;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;

public class QueueConnectionHelper {
	private MQQueueConnectionFactory qcf = null;

	private QueueConnection qc = null;

	/**
	 * Default kept by the no-argument constructor; the other constructor replaces it.
	 */
	private int timeout = 110000;

	private String cnxFactoryName = "";

	private String requestQueueName = "";

	private String replyQueueName = "";

	/**
	 * Volatile because the exception listener writes it without taking this object's lock.
	 */
	private volatile boolean connected = false;

	private int msgExpireTimeSecs;
    
	public QueueConnectionHelper() {
		this.qcf = null;
		this.qc = null;
	}

	public QueueConnectionHelper(ApplicationContext ctx, String strCnxFactory, String strRequestQueue, String strReplyQueue, int timeoutValue) {
		try {
			this.cnxFactoryName = strCnxFactory;	
			timeout = timeoutValue;
			requestQueueName = strRequestQueue;
			replyQueueName = strReplyQueue;
			// A missing bean leaves qcf null, so start() later builds a factory from the host
			// settings; the assignments above still take effect.
			qcf = (MQQueueConnectionFactory) ctx.getBean(strCnxFactory);
		} catch (NoSuchBeanDefinitionException e) {
			qcf = null;
		}
	}

	public void onException(JMSException exception) {
	}
	
	/**
	 * authorization, type, factory and description are only stored and returned here; host through
	 * queueManager feed initQcf.
	 */
	private String authorization;
	private String type;
	private String factory;
	private String description;
	private String host;
	private int port;
	private String channel;
	private int transport;
	private String queueManager;
	
	// Builds a connection factory from the configured host, port, channel, queue manager and transport.
	private void initQcf() throws JMSException {
		MQQueueConnectionFactory factory = new MQQueueConnectionFactory();
		factory.setHostName(host);
		factory.setPort(port);
		factory.setChannel(channel);
		factory.setQueueManager(queueManager);
		factory.setTransportType(transport);
		qcf = factory;
	}
	/**
	 * Creates the connection at most once while qc is non-null. When the connected flag has been
	 * cleared, the old connection is closed and a new one is created and started.
	 */
	public synchronized void start() throws JMSException {
		// A live connection with a cleared flag has either not been started or been marked broken.
		// It is closed, with close errors ignored, and dropped before a new one is made.
		if(qc != null && !connected) {
			try {
				qc.close();
			} catch (JMSException ex) {
			}
			qc = null;
		}
		if(qc == null) {
			if(qcf == null) {
				initQcf();
			}
			if(qcf != null) {
				qc = qcf.createQueueConnection();
			}
			
			// A connection error clears the flag, so the next start() replaces the broken
			// connection.
			ExceptionListener exListener = new ExceptionListener() {
        	    @Override
        	    public void onException(JMSException exception) {
        	    	connected = false;
        	    }
        	};
        	// The listener is attached before start() below, so errors raised once the connection
        	// runs reach it.
        	if(qc != null) {
        		qc.setExceptionListener(exListener);
        	}
		}
		
		// Repeat calls on a running connection do nothing, so a connection supplied through setQc
		// while connected is true is not started here.
		if(qc != null && !connected) {
			qc.start();
			connected = true;
		}
	}
	
	public String getCnxFactoryName() {
		return cnxFactoryName;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public synchronized QueueConnection getQc() {
		return this.qc;
	}

	public synchronized void setQc(QueueConnection value) {
		this.qc = value;
	}

	public String getRequestQueueName() {
		return requestQueueName;
	}

	public String getReplyQueueName() {
		return replyQueueName;
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	/**
	 * Passing false makes the next start() replace the connection.
	 */
	public synchronized void setConnected(boolean connected) {
		this.connected = connected;
	}

	public int getMsgExpireTimeSecs() {
		return msgExpireTimeSecs;
	}

	public void setMsgExpireTimeSecs(int msgExpireTimeSecs) {
		this.msgExpireTimeSecs = msgExpireTimeSecs;
	}

	public synchronized MQQueueConnectionFactory getQcf() {
		return qcf;
	}

	public synchronized void setQcf(MQQueueConnectionFactory qcf) {
		this.qcf = qcf;
	}

	public void setCnxFactoryName(String cnxFactoryName) {
		this.cnxFactoryName = cnxFactoryName;
	}

	public void setRequestQueueName(String requestQueueName) {
		this.requestQueueName = requestQueueName;
	}

	public void setReplyQueueName(String replyQueueName) {
		this.replyQueueName = replyQueueName;
	}

	public String getAuthorization() {
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getTransport() {
		return transport;
	}

	public void setTransport(int transport) {
		this.transport = transport;
	}

	public String getQueueManager() {
		return queueManager;
	}

	public void setQueueManager(String queueManager) {
		this.queueManager = queueManager;
	}		
}
