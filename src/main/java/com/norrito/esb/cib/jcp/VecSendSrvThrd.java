package com.norrito.esb.cib.jcp;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * VecSendSrvThrd
 * 
 * Send thread for a Vector server connection.
 * <P>
 * One thread is dedicated to each connection; it takes requests off the
 * connection's queue and sends them.
 * 
 * @see     VecSendCliThrd
 * @see     VecRecvCliThrd
 * @see     MqSendCliThrd<br>
 * 
 */

public class VecSendSrvThrd extends AbsSendThrd {

	//	Dynamic Class Name
	private String clsName = "VecSendSrvThrd";

	//	Log4j Category
	private static Logger logger = Logger.getLogger(VecSendSrvThrd.class);

	//	Jcp Manager Class object
	private JcpManager jcpMgr = null;

	private JcpAccess jcpAccess = null;

	/**
	 * VecSendSrvThrd (constructor)
	 */
	public VecSendSrvThrd() {
	}

	/**
	 * VecSendSrvThrd (constructor)
	 */
	public VecSendSrvThrd(VecCnct vecCnct) throws JcpException {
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
	 * Sends queued responses until the thread is shut down.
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
				+ " Vector Server Send thread started";
		logger.info(errMsg);
		try {

			while (!getShutdown()) {

				try {

					//	take request from JcpAccess
					jcpAccess = vecCnct.dequeFirst();

					if (vecCnct.getStatus() == 2) {

						vecCnct.sendData(jcpAccess);

						jcpAccess.setSendDate(new Date());
					} else {
						// Flag 4 lets the send go ahead even when status is not 2.
						if (vecCnct.isStatusOn(4)) {
							vecCnct.sendData(jcpAccess);

							jcpAccess.setSendDate(new Date());
						} else {
							errMsg = vecCnct.getCnctName()
									+ " Connection unavailable, message discarded, "
									+ "correlator: "
									+ jcpAccess.getCorrelator()
									+ " status: "
									+ vecCnct.getStatus();
							logger.warn(errMsg);
						}
					}
				} catch (JcpException ex) {
					errMsg = vecCnct.getCnctName()
							+ " Send, error: " + ex.getMessage();
					logger.warn(errMsg);
				}
				// thrown when the message queue is empty
				catch (IndexOutOfBoundsException ex) {

					// No unavailable case throws here, so this branch means the queue is empty;
					// the thread then pauses 10 s unless interrupted.
					errMsg = vecCnct.getCnctName()
							+ " Send, message queue is now empty";
					logger.debug(errMsg);
					//	wait before retrying unless interrupted
					if (!Thread.currentThread().interrupted()) {
						try {
							Thread.currentThread().sleep(10000);
						} catch (InterruptedException e) {
						}
					}

				}

			}
		} catch (Exception ex) {
			errMsg = vecCnct.getCnctName()
					+ " Vector Server Send thread terminated: " + ex.getMessage();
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
				+ " Vector Server Send thread stopped";
		logger.info(errMsg);

	}

}
