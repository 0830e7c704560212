package com.norrito.esb.cib.jcp;

/**
 * Base of the receive threads: one per connection, it reads from the connection until the
 * connection shuts it down.
 */
public abstract class AbsRecvThrd extends Thread {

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
