/*
 * Holds the state that a connection shares with its two worker threads. Callers queue requests
 * with enqueLast, which wakes the send thread by interrupting it, and the send thread takes them
 * in order with dequeFirst. Status bits change under the object's lock and are read without it
 * through a volatile field. Threads are attached with setSendThrd and setRecvThrd before
 * startThrds; shutdownThrds raises their flags, interrupts them and joins them. Counters come in
 * pairs: interval values that zeroCounts clears, and running totals that it leaves alone.
 */
package com.norrito.esb.cib.jcp;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the VEC, HTTP and MQ connections: name, type, status word, send queue, send/receive
 * threads and counters.
 * <P>
 * Status bits: 1 pending, 2 up, 4 hold, 8 failed/recycle, 16 dead; 6 is up and on hold.
 */
public abstract class AbsCnct {

	public enum ProtocolType { VECTOR_HDR, HTTP, MQ }

	/**
	 * Also names the connection in dequeFirst's empty-queue message.
	 */
	private String cnctName = null;
	// 0 client, 1 server
	private int cnctType = 0;
	// As JcpCnctGroup: VECTOR_HDR unless set (accepted server connections are never set).
	private ProtocolType protocolType = ProtocolType.VECTOR_HDR;
	private Date dateModified = null;
	/**
	 * Volatile so that getStatus and isStatusOn, which take no lock, see the latest value written
	 * by the synchronized setters.
	 */
	private volatile int status = 0;

	/**
	 * Raw list of JcpAccess; enqueLast and dequeFirst lock on the list itself, so other users of
	 * getJcpAccessList need that same lock to stay consistent with them.
	 */
	private List jcpAccessList = new LinkedList();
	/**
	 * High-water mark of the queue size, raised on each enqueue; nothing in this class lowers it.
	 */
	private int queueCountMax = 0;

	/**
	 * Either thread may stay null, and every thread method checks for that.
	 */
	private AbsSendThrd sendThrd = null;
	private AbsRecvThrd recvThrd = null;
	// Milliseconds shutdownThrds waits for each thread.
	private long cancelThrdWait = 2000;

	/**
	 * Fields without "Tot" are per-interval values that zeroCounts clears; the "Tot" fields keep
	 * accumulating.
	 */
	private long sendCount = 0;
	private long sendCountTot = 0;
	private long sendBytes = 0;
	private long sendBytesTot = 0;
	private long recvCount = 0;
	private long recvCountTot = 0;
	private long recvBytes = 0;
	private long recvBytesTot = 0;

	public AbsCnct(String cnctName) throws JcpException {
		this.cnctName = cnctName;
	}

	public abstract void openCnct() throws JcpException;

	public abstract void establishCnct() throws JcpException;

	public abstract void closeCnct() throws JcpException;

	public abstract void sendData(JcpAccess jcpAccess) throws JcpException;

	public abstract byte[] recvData() throws JcpException, InterruptedException;

	public abstract void resetStats();

	public String getCnctName() {
		return cnctName;
	}

	public void setCnctName(String cnctName) {
		this.cnctName = cnctName;
	}

	public int getCnctType() {
		return cnctType;
	}

	public void setCnctType(int cnctType) {
		this.cnctType = cnctType;
	}

	public ProtocolType getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(ProtocolType protocolType) {
		this.protocolType = protocolType;
	}

	public Date getDateModified() {
		return dateModified;
	}

	public void setDateModified(Date dateModified) {
		this.dateModified = dateModified;
	}

	//---------------------------------------------------------------------------
	//  Status word
	//---------------------------------------------------------------------------
	public int getStatus() {
		return status;
	}

	public synchronized void setStatus(int status) {
		this.status = status;
	}

	public synchronized void setStatusOn(int mask, boolean on) {
		// For example, status 2 with setStatusOn(4, true) becomes 6 (up and on hold), and then
		// setStatusOn(2, false) leaves 4.
		status = on ? (status | mask) : (status & ~mask);
	}

	// All bits of mask must be set, as JcpAccess.isAccOptOn.
	public boolean isStatusOn(int mask) {
		// With status 2, isStatusOn(6) is false; a mask of 0 is always true.
		return (status & mask) == mask;
	}

	public String getStatusStr() {
		String[] names = { "Pending", "Up", "Hold", "Recycle", "Dead" };
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < names.length; i++) {
			// Bit i names names[i]: 1 Pending, 2 Up, 4 Hold, 8 Recycle, 16 Dead, so status 6 gives
			// "Up+Hold" and 0 falls through to "Down".
			if (isStatusOn(1 << i)) {
				buf.append(buf.length() > 0 ? "+" : "").append(names[i]);
			}
		}
		return buf.length() > 0 ? buf.toString() : "Down";
	}

	//---------------------------------------------------------------------------
	//  Send queue
	//---------------------------------------------------------------------------
	/**
	 * Queues a request and interrupts the send thread, which treats the interrupt as work.
	 */
	public void enqueLast(JcpAccess jcpAccess) {
		synchronized (jcpAccessList) {
			jcpAccessList.add(jcpAccess);
			queueCountMax = Math.max(queueCountMax, jcpAccessList.size());
		}
		// Read once into a local, so the null check and the interrupt act on the same thread
		// object; the interrupt happens outside the list lock.
		AbsSendThrd thrd = sendThrd;
		if (thrd != null) {
			thrd.interrupt();
		}
	}

	/**
	 * Throws IndexOutOfBoundsException when the queue is empty.
	 */
	public JcpAccess dequeFirst() {
		synchronized (jcpAccessList) {
			// Checked explicitly so the exception carries the connection name instead of the
			// list's own message.
			if (jcpAccessList.isEmpty()) {
				throw new IndexOutOfBoundsException(cnctName + " queue empty");
			}
			// Removing from the head makes the queue first-in, first-out.
			return (JcpAccess) jcpAccessList.remove(0);
		}
	}

	public List getJcpAccessList() {
		return jcpAccessList;
	}

	public int getQueueCount() {
		return jcpAccessList.size();
	}

	public int getQueueCountMax() {
		return queueCountMax;
	}

	//---------------------------------------------------------------------------
	//  Threads
	//---------------------------------------------------------------------------
	public void setSendThrd(AbsSendThrd sendThrd) {
		this.sendThrd = sendThrd;
	}

	public void setRecvThrd(AbsRecvThrd recvThrd) {
		this.recvThrd = recvThrd;
	}

	public void setCancelThrdWait(long cancelThrdWait) {
		this.cancelThrdWait = cancelThrdWait;
	}

	public void startThrds() {
		// A Thread can be started only once, so calling startThrds a second time throws
		// IllegalThreadStateException.
		if (sendThrd != null) {
			sendThrd.start();
		}
		if (recvThrd != null) {
			recvThrd.start();
		}
	}

	/**
	 * Flags both threads to stop, interrupts them and waits up to cancelThrdWait ms for each.
	 */
	public void shutdownThrds() throws InterruptedException {
		if (sendThrd != null) {
			// The flag is set before the interrupt so that a woken thread already sees it and
			// stops, instead of treating the interrupt as new work.
			sendThrd.shutdown = true;
			sendThrd.interrupt();
		}
		if (recvThrd != null) {
			recvThrd.shutdown = true;
			recvThrd.interrupt();
		}
		Thread[] thrds = { sendThrd, recvThrd };
		for (Thread thrd : thrds) {
			// Skipping the calling thread keeps a worker that shuts down its own connection from
			// joining itself.
			if (thrd != null && thrd != Thread.currentThread()) {
				// join(0) waits without limit, so setCancelThrdWait(0) makes shutdown block until
				// each thread ends.
				thrd.join(cancelThrdWait);
			}
		}
	}

	//---------------------------------------------------------------------------
	//  Counters
	//---------------------------------------------------------------------------
	public synchronized void addSendCount() {
		// Synchronized because ++ on a long is not atomic, and the send and receive threads can
		// update counters at the same time.
		sendCount++;
	}

	public synchronized void addSendCountTot() {
		sendCountTot++;
	}

	public synchronized void addSendBytes(long len) {
		sendBytes += len;
	}

	public synchronized void addSendBytesTot(long len) {
		sendBytesTot += len;
	}

	public synchronized void addRecvCount() {
		recvCount++;
	}

	public synchronized void addRecvCountTot() {
		recvCountTot++;
	}

	public synchronized void addRecvBytes(long len) {
		recvBytes += len;
	}

	public synchronized void addRecvBytesTot(long len) {
		recvBytesTot += len;
	}

	public void setSendCount(long sendCount) {
		this.sendCount = sendCount;
	}

	public void setSendCountTot(long sendCountTot) {
		this.sendCountTot = sendCountTot;
	}

	public void setSendBytes(long sendBytes) {
		this.sendBytes = sendBytes;
	}

	public void setSendBytesTot(long sendBytesTot) {
		this.sendBytesTot = sendBytesTot;
	}

	public void setRecvCount(long recvCount) {
		this.recvCount = recvCount;
	}

	public void setRecvCountTot(long recvCountTot) {
		this.recvCountTot = recvCountTot;
	}

	public void setRecvBytes(long recvBytes) {
		this.recvBytes = recvBytes;
	}

	public void setRecvBytesTot(long recvBytesTot) {
		this.recvBytesTot = recvBytesTot;
	}

	public long getSendCountTot() {
		return sendCountTot;
	}

	public long getSendBytesTot() {
		return sendBytesTot;
	}

	public long getRecvCountTot() {
		return recvCountTot;
	}

	public long getRecvBytesTot() {
		return recvBytesTot;
	}

	public synchronized void zeroCounts() {
		// The running totals are left as they are.
		sendCount = 0;
		sendBytes = 0;
		recvCount = 0;
		recvBytes = 0;
	}

	/**
	 * {recvCount, recvBytes, sendCount, sendBytes}
	 */
	public synchronized long[] getStats() {
		return new long[] { recvCount, recvBytes, sendCount, sendBytes };
	}

	//---------------------------------------------------------------------------
	//  Hex conversion of correlators
	//---------------------------------------------------------------------------
	public static String byteArrayToHexString(byte[] bytes) {
		StringBuffer buf = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The & 0xF undoes sign extension: byte 0xAB (-85) >> 4 is -6, and -6 & 0xF is 10,
			// giving 'a'; toUpperCase later makes it "AB".
			buf.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16));
			buf.append(Character.forDigit(bytes[i] & 0xF, 16));
		}
		return buf.toString().toUpperCase();
	}

	public static byte[] hexStringToByteArray(String hex) {
		// An odd-length string drops its last character: "ABC" gives one byte.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// "AB" parses to 171, and the cast stores it as -85; a non-hex pair throws
			// NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
