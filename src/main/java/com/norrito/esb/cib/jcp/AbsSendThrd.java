package com.norrito.esb.cib.jcp;

/**
 * Base of the send threads: one per connection, it takes the requests that enqueLast puts on the
 * connection's queue and sends them until the connection shuts it down.
 */
public abstract class AbsSendThrd extends Thread {

	private AbsCnct cnct = null;

	volatile boolean shutdown = false;

	public AbsCnct getCnct() {
		return cnct;
	}

	public void setCnct(AbsCnct cnct) {
		this.cnct = cnct;
	}

	public boolean getShutdown() {
		return shutdown;
	}
}
