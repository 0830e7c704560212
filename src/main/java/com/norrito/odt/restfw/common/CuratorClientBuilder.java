package com.norrito.odt.restfw.common;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;

/**
 * Builds an unstarted Curator client with an exponential back-off retry policy, read from the
 * zookeeper.retry.* system properties. With zookeeper.client.secure "true" the ZooKeeper client
 * uses its Netty socket, which takes its SSL settings from the zookeeper.ssl.* system properties.
 */
public class CuratorClientBuilder {

	public CuratorFramework newClient(String connectString) {
		if (Boolean.getBoolean(FrameworkConstants.ZOOKEEPER_SECURE_CLIENT)) {
			System.setProperty(FrameworkConstants.ZOOKEEPER_NETTY_CONNECTOR, FrameworkConstants.ZOOKEEPER_NETTY_DECLARATIVE);
		}
		ExponentialBackoffRetry retryPolicy = new ExponentialBackoffRetry(
				Integer.getInteger(FrameworkConstants.ZOOKEEPER_BASE_SLEEP_TIME, FrameworkConstants.ZOOKEEPER_BASE_SLEEP_TIME_DEFAULT_VALUE),
				Integer.getInteger(FrameworkConstants.ZOOKEEPER_MAX_RETRY, FrameworkConstants.ZOOKEEPER_MAX_RETRY_DEFAULT_VALUE),
				Integer.getInteger(FrameworkConstants.ZOOKEEPER_MAX_SLEEP_TIME, FrameworkConstants.ZOOKEEPER_MAX_SLEEP_TIME_DEFAULT_VALUE));
		return CuratorFrameworkFactory.newClient(connectString, retryPolicy);
	}
}
