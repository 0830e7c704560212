package com.norrito.esb.cib.jcp;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * VecSendCliThrd
 * 
 * Send thread for a Vector client connection.
 * <P>
 * One thread is dedicated to each connection; it takes requests off the
 * connection's queue and sends them.
 * 
 * @see     VecSendSrvThrd
 * @see     VecRecvCliThrd
 * @see     MqSendCliThrd<br>
 * 
 */

public class VecSendCliThrd extends AbsSendThrd {

	//	Dynamic Class Name
	private String clsName = "VecSendCliThrd";

	//	Log4j Category
	private static Logger logger = Logger.getLogger(VecSendCliThrd.class);

	//	Jcp Manager Class object
	private JcpManager jcpMgr = null;

	private JcpAccess jcpAccess = null;

	/**
	 * VecSendCliThrd (constructor)
	 */
	public VecSendCliThrd() {
	}

	/**
	 * VecSendCliThrd (constructor)
	 */
	public VecSendCliThrd(VecCnct vecCnct) throws JcpException {
		this();
		// set class variables from passed values
		if (vecCnct == null) {
			throw new JcpException("VecCnct connection missing");
		}
		setCnct(vecCnct);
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

		//	Vec Connection
		VecCnct vecCnct = (VecCnct) getCnct();
		//	Thread Name.
		setName(clsName + vecCnct.getCnctName());

		errMsg = vecCnct.getCnctName()
				+ " Vector Client Send thread started";
		logger.info(errMsg);
		try {

			while (!getShutdown()) {

				try {

					// Requests are dequeued only when status is 2 or flag 4 is on. Otherwise
					// nothing is taken, and the requests stay queued.
					if (vecCnct.getStatus() == 2) {

						//	take request from requestQueue
						jcpAccess = vecCnct.dequeFirst();

						vecCnct.sendData(jcpAccess);

						jcpAccess.setSendDate(new Date());

					} else {
						if (vecCnct.isStatusOn(4)) {
							//	take request from requestQueue
							jcpAccess = vecCnct.dequeFirst();

							vecCnct.sendData(jcpAccess);

							jcpAccess.setSendDate(new Date());
						} else {
							// The catch below looks for the word "unavailable" to skip the
							// empty-queue handling, so rewording this message changes that branch.
							errMsg = vecCnct.getCnctName()
									+ "Connection unavailable, status: "
									+ vecCnct.getStatus();
							throw new IndexOutOfBoundsException(errMsg);
						}
					}

				} catch (JcpException ex) {
					errMsg = vecCnct.getCnctName()
							+ " Send, error: " + ex.getMessage();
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
						// On an empty queue, flag 4 is cleared when flag 8 is set, which stops the
						// flag-4 send path.
						if (vecCnct.isStatusOn(8))
							vecCnct.setStatusOn(4, false);
						errMsg = vecCnct.getCnctName()
								+ " Send, message queue is now empty";
					}
					logger.debug(errMsg);

					//	wait before retrying unless interrupted
					if (!Thread.currentThread().interrupted()) {
						try {
							// The pause is 10 s here, against 2 s in the MQ send thread. An
							// interrupt skips one pause, and interrupted() clears it.
							Thread.currentThread().sleep(10000);
						} catch (InterruptedException e) {
						}
					}
				}

			}
		} catch (Exception ex) {
			errMsg = vecCnct.getCnctName()
					+ " Vector Client Send thread terminated: " + ex.getMessage();
			logger.warn(errMsg);
			try {
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace(ex, logger);
			} catch (Exception x) {
				errMsg = "Invalid log stack";
				logger.debug(errMsg);
			}
			return;
		}
		errMsg = vecCnct.getCnctName()
				+ " Vector Client Send thread stopped";
		logger.info(errMsg);

	}

}
