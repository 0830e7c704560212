package com.norrito.esb.cib.jcp;

import java.text.DecimalFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * MqSendCliThrd
 * 
 * Send thread for an MQ client connection.
 * <P>
 * One thread is dedicated to each connection; it takes requests off the
 * connection's queue and sends them.
 * 
 * @see     VecSendSrvThrd
 * @see     VecSendCliThrd<br>
 * 
 */

public class MqSendCliThrd extends AbsSendThrd {

	//	Dynamic Class Name
	private String clsName = "MqSendCliThrd";

	//	Log4j Category
	private static Logger logger = Logger.getLogger(MqSendCliThrd.class);

	//	Jcp Manager Class object
	private JcpManager jcpMgr = null;

	//	Jcp Access Class object
	private JcpAccess jcpAccess = null;

	/**
	 * MqSendCliThrd (constructor)
	 */
	public MqSendCliThrd() {
	}

	/**
	 * MqSendCliThrd (constructor)
	 */
	public MqSendCliThrd(MqCnct mqCnct) throws JcpException {
		// Fails fast so run() never starts with no connection, since run() dereferences the
		// connection straight away.
		this();
		// set class variables from passed values
		if (mqCnct == null) {
			throw new JcpException("mqCnct connection missing");
		}
		setCnct(mqCnct);
	}

	/**
	 * run
	 * 
	 * Sends queued requests until the thread is shut down.
	 * 
	 */
	public void run() {

		//	method name for msgs
		String methodName = "run";
		//	error message
		String errMsg = "";
		DecimalFormat df3 = new DecimalFormat("0.000");

		//	Mq Connection
		MqCnct mqCnct = (MqCnct) getCnct();
		//	Thread Name.
		setName(clsName + mqCnct.getCnctName());

		errMsg = mqCnct.getCnctName() + " MQ Client Send thread started";
		logger.info(errMsg);
		try {

			while (!getShutdown()) {

				try {
					if (mqCnct.getStatus() == 2) {

						//	check to see if anything on dynamic reqHoldList
						if (mqCnct.getDynamicReplyToInd()
								&& (mqCnct.getDynamicReqHoldList().size() > 0)) {

							// Drains the whole hold list before the next send. Entries with queued
							// time -1, or at or past their timeout, are dropped with a warning.
							// The rest go to the end of the send queue, behind requests already
							// waiting there.
							while (mqCnct.getDynamicReqHoldList().size() > 0) {
								//	dequeue from dynamic queue
								JcpAccess jcpAccess = (JcpAccess) mqCnct.getDynamicReqHoldList()
										.remove(0);
								//	compute time request sat on holdQueue
								long msecs = jcpAccess.getQueuedMilli();
								// Whole seconds are used for the timeout test. For example, 2999
								// ms gives secs 2, so a timeout of 3 still lets it through, while
								// dsecs keeps 2.999 for the log.
								long secs = msecs / 1000;
								double dsecs = msecs / 1000.0;
								if ((msecs == -1)
										|| (secs >= jcpAccess.getTimeout())) {
									//	msg sat on holdQueue past timeout
									errMsg = "MQ Send Message discarded, sat on DynamicReplytTo queue Hold List waiting for queue connection past timeout: "
											+ mqCnct.getCnctName()
											+ ", Correl: "
											+ AbsCnct
													.byteArrayToHexString(jcpAccess
															.getCorrelator())
											+ " waited: "
											+ df3.format(dsecs)
											+ " secs";
									logger.warn(errMsg);
								} else {
									//	requeue for this thread
									mqCnct.enqueLast(jcpAccess);
								}
							} // end while
						} // end if check holdQueue

						//	take request from requestQueue
						jcpAccess = mqCnct.dequeFirst();
						// The send date is set only after sendData returns. If sendData throws
						// JcpException, the date stays unset and this thread does not requeue the
						// request.
						mqCnct.sendData(jcpAccess);
						jcpAccess.setSendDate(new Date());
					} else {
						if (mqCnct.isStatusOn(4)) {
							//	take request from requestQueue
							jcpAccess = mqCnct.dequeFirst();
							mqCnct.sendData(jcpAccess);
							jcpAccess.setSendDate(new Date());
						} else {
							errMsg = mqCnct.getCnctName()
									+ "Connection unavailable, status: "
									+ mqCnct.getStatus();
							// The catch below looks for the word "unavailable" to tell a down
							// connection from an empty queue, so rewording this message changes
							// that branch.
							throw new IndexOutOfBoundsException(errMsg);
						}
					}
				} catch (JcpException ex) {
					errMsg = mqCnct.getCnctName() + " Send, error: "
							+ ex.getMessage();
					logger.warn(errMsg);
				}
				// thrown when the message queue is empty, or when the connection
				// is unavailable, to force a wait before the next attempt
				catch (IndexOutOfBoundsException ex) {

					// An exception with no message gets one here, so the indexOf check below
					// cannot throw NullPointerException.
					if (ex.getMessage() == null) {
						ex = new IndexOutOfBoundsException(
								"IndexOutOfBoundsException message is null, queue empty.");
					}
					if (ex.getMessage().indexOf("unavailable") > -1) {
						errMsg = ex.getMessage();
					} else {
						// On an empty queue, flag 4 is cleared when flag 8 is set, so the flag-4
						// send path stops until flag 4 is set again.
						if (mqCnct.isStatusOn(8))
							mqCnct.setStatusOn(4, false);
						errMsg = mqCnct.getCnctName()
								+ " Send, message queue is now empty";
					}
					logger.debug(errMsg);
					//	wait before retrying unless interrupted
					if (!Thread.currentThread().interrupted()) {
						try {
							Thread.currentThread().sleep(2000);
						} catch (InterruptedException e) {
						}
					}

				}

			}
		} catch (Exception ex) {
			errMsg = mqCnct.getCnctName()
					+ " MQ Client Send thread terminated: " + ex.getMessage();
			logger.warn(errMsg);
			try {
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace(ex, logger);
			} catch (Exception x) {
				errMsg = "Invalid log stack";
				logger.debug(errMsg);
			}
			// Any other exception ends this connection's send thread; nothing here restarts it.
			return;
		}
		errMsg = mqCnct.getCnctName() + " MQ Client Send thread stopped";
		logger.info(errMsg);

	}

}
