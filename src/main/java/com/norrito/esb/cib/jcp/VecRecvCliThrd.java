/*
 * Runs the receive loop for one client Vector connection. Each pass blocks in recvData, then reads
 * the connection's control indicator, command and correlator. Control messages set status bits on
 * the shared VecCnct, and VecSendCliThrd reads those same bits to decide whether it may send. A
 * response with a correlator is matched to its JcpAccess and then either queued on the manager's
 * async queue or handed to a synchronous waiter through syncNotify. JcpException and
 * InterruptedException are logged and the loop goes on; any other exception ends the thread.
 */
package com.norrito.esb.cib.jcp;

import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * VecRecvCliThrd
 * 
 * Thread to handle receive of response messages from Vector Server, 
 *  one thread dedicated for each client Vector connection. 
 * <P>
 * VecRecvCliThrd used to receive response messages from Vector Server, 
 * 		checks for UP/DOWN control messages
 * 
 * @see     AbsRecvThrd<br>
 * 
 */

public class VecRecvCliThrd extends AbsRecvThrd {

	//	Dynamic Class Name
	private String clsName = "VecRecvCliThrd";

	//	Log4j Category
	private static Logger logger = Logger.getLogger(VecRecvCliThrd.class);

	//	Jcp Access Class object
	private JcpAccess jcpAccess = null;

	//	Jcp Manager Class object
	private JcpManager jcpMgr = null;

	/**
	 * VecRecvCliThrd (constructor)
	 */
	public VecRecvCliThrd() {
	}

	/**
	 * VecRecvCliThrd (constructor)
	 */
	public VecRecvCliThrd(VecCnct vecCnct) throws JcpException {

		this();
		// set class variables from passed values
		if (vecCnct == null) {
			// A null connection is rejected here because run casts and dereferences getCnct() at
			// once.
			throw new JcpException("VecCnct connection missing");
		}
		setCnct(vecCnct);

	}

	/**
	 * run
	 * 
	 * Receives messages until the thread is shut down.
	 * 
	 */
	public void run() {

		//	method name for msgs
		String methodName = "run";
		//	error message
		String errMsg = "";
		//	correlator of response message
		byte correl[] = null;

		//	Vec Connection
		VecCnct vecCnct = (VecCnct) getCnct();
		//	Thread Name
		setName(clsName + vecCnct.getCnctName());

		errMsg = vecCnct.getCnctName()
				+ " Vector Client Recv thread started";
		logger.info(errMsg);
		try {

			while (!getShutdown()) {

				try {

					// An InterruptedException from this call is treated as a receive timeout, and
					// the loop goes back to check the shutdown flag.
					byte[] response = vecCnct.recvData();
					// record time for transaction result
					Date recvDate = new Date();
					jcpMgr = JcpManager.getInstance();

					byte controlInd = vecCnct.getControlInd();
					String command = vecCnct.getCommand();

					// if control ind is PROBE, sent back the response data
					// immediately
					if (controlInd == 32) {
						// The probe is answered with the connection's correlator and the same
						// payload, and nothing else is done with it, so a probe never reaches a
						// requester.
						vecCnct.returnProbe(vecCnct.getCorrelator(), response);
					} else {
						if (controlInd == 1) {
							vecCnct.setStatusOn(12, true);
						} else if (controlInd == 3) {
							// Logs only when bit 4 is not yet set, so repeated DOWN messages
							// produce one log line.
							if (!vecCnct.isStatusOn(4)) {
								logger.info(vecCnct.getCnctName() + vecCnct.getIp()
										+ "/" + vecCnct.getPort() + " localPort: "
										+ Integer.toString(vecCnct.getSock()
												.getLocalPort())
										+ " Received Vec Control DOWN message");
							}
							// Bit 4 lets VecSendCliThrd keep sending when the status is not 2. It
							// also keeps this loop out of its 30 second wait below.
							vecCnct.setStatusOn(4, true);
						} else if (controlInd == 2) {

							// An UP on an expired dynamic connection is ignored, and bit 4 keeps
							// its current value.
							if (vecCnct.isDynamic() && vecCnct.isExpired()) {
								logger.info(vecCnct.getCnctName() + vecCnct.getIp()
										+ "/" + vecCnct.getPort() + " localPort: "
										+ Integer.toString(vecCnct.getSock()
												.getLocalPort())
										+ " Ignoring Vec Control UP message since dynamic connection is Expired");
							} else {
								if (vecCnct.isStatusOn(4)) {
									logger.info(vecCnct.getCnctName()
											+ vecCnct.getIp()
											+ "/"
											+ vecCnct.getPort()
											+ " localPort: "
											+ Integer.toString(vecCnct.getSock()
													.getLocalPort())
											+ " Received Vec Control UP message");
								}
								vecCnct.setStatusOn(4, false);
							}

						} else if (controlInd == 5) {
							errMsg = vecCnct.getCnctName()
									+ " client suports"
									+ " Up/Down control messages";
							logger.info(errMsg);
						} else if (controlInd == 16) {
							String reason = "Not provided";
							if (vecCnct.getSysStatus() != null) {
								reason = vecCnct.getSysStatus();
							}
							// A positive slow-down interval in the connection group marks the
							// connection for slow reconnect and stamps the start time. At zero or
							// below, only the warning is logged.
							if (vecCnct.getCnctGroup()
									.getReconnectSlowDownInterval() > 0) {
								errMsg = "Connection " + vecCnct.getCnctName()
										+ " to IP: " + vecCnct.getIp() + " Port: "
										+ vecCnct.getPort()
										+ ", has failed with reason: " + reason
										+ ".  Slow reconnect ("
										+ vecCnct.getCnctGroup()
												.getReconnectSlowDownInterval()
										+ " secs) will be done.";
								logger.warn(errMsg);
								vecCnct.setSlowReconnectStartTime(new Date());
								vecCnct.setSlowReconnectFlag(true);
							} else {
								errMsg = "Connection " + vecCnct.getCnctName()
										+ " to IP: " + vecCnct.getIp() + " Port: "
										+ vecCnct.getPort()
										+ ", received VecHdr System Status Message: "
										+ reason;
								logger.warn(errMsg);
							} // end of check for slow rc interval
						} else if (command != null) {
							logger.info(vecCnct.getCnctName()
									+ " Received VecHdr Command: " + command);

							String[] cmdArray = command.split(" ");
							if (cmdArray.length > 1
									&& cmdArray[0].toLowerCase(Locale.ENGLISH)
											.equals("adddyn")) {
								String wkReq = cmdArray[0] + " "
										+ vecCnct.getVecDestName() + " "
										+ cmdArray[1] + " " + vecCnct.getIp();
								jcpMgr.processCmd(wkReq, null);
							} else {
								errMsg = vecCnct.getCnctName()
										+ " Vec command not supported: " + command;
								logger.warn(errMsg);
							}
						}

						// process the response
						correl = vecCnct.getCorrelator();

						// This block follows the control and command chain, so a control message
						// or command that carries a correlator is still delivered as a response.
						if (correl != null) {

							//	correlator key for msgs
							String correlKey = VecCnct
									.byteArrayToHexString(correl);

							jcpAccess = vecCnct.getJcpAccess();

							if (jcpAccess != null) {

								//	async multi-response: make new jcpAccess for each response returned to requestor
								if (jcpAccess.isAccOptOn(2)
										&& jcpAccess.isAccOptOn(4)) {
									// Async multi-response requests get a new JcpAccess per reply,
									// so each reply is queued separately. The last reply is marked
									// with option 8.
									jcpAccess = jcpAccess.modelJcpAccess();
									// set message last indicator if necessary
									if (vecCnct.isMsgLast()) {
										jcpAccess.setAccOptOn(8, true);
									}
								}

								//	undelivered response
								if (vecCnct.getUndelvInd() == -1) {
									// An undelivered indicator of -1 replaces the reply with
									// "Undeliverable": as the string response when option 16 is
									// set, otherwise as the byte response. With option 16 set, the
									// received bytes are still stored by setByteResponse below.
									jcpAccess.setUndelivered(true);
									if (jcpAccess.isAccOptOn(16)) {
										jcpAccess
												.setStrResponse(new String(
														"Undeliverable"));
									} else {
										response = "Undeliverable".getBytes();
									}
								}

								jcpAccess.setByteResponse(response);
								jcpAccess.setCnctName(vecCnct
										.getCnctName());
								jcpAccess.setRecvDate(recvDate);

								if (vecCnct.getToken() != null) {
									jcpAccess
											.setTokenValue(vecCnct.getToken());
								}

								if (vecCnct.getMsgType() > 0) {
									jcpAccess.setMsgType(vecCnct.getMsgType());
								}

								// Option 2 picks the async path, where a waiting client thread
								// dequeues the reply from the manager.
								if (jcpAccess.isAccOptOn(2)) {
									//	if asynchronous, place response on async FIFO queue, 
									//	will be dequeued by waiting client thread
									jcpMgr.enqueAsyncLast(jcpAccess);

								} else {
									try {
										// False means no receiver had set its wait flag. The reply
										// has already been stored, so it is only logged and not
										// discarded.
										if (!jcpAccess.syncNotify()) {
											errMsg = vecCnct
													.getCnctName()
													+ " Recv thread, receiver wait flag was not set, "
													+ " correl: " + correlKey
													+ " msg may still be processed";
											logger.warn(errMsg);
										}
									} catch (IllegalMonitorStateException ex) {
										// This rethrow is not caught inside the loop, so it
										// reaches the outer handler and ends the thread.
										throw new IllegalMonitorStateException(
												"Does not own jcpAccess monitor");
									}

								}

							} else {
								errMsg = vecCnct.getCnctName()
										+ " Recv thread no receiver correlKey"
										+ " waiting for response, "
										+ " correl: " + correlKey
										+ " msg discarded";
								logger.warn(errMsg);

							}

						} else if (controlInd == 0 && command == null) {
							// Only plain data messages (indicator 0, no command) are reported when
							// they lack a correlator. Control messages without one pass silently.
							errMsg = vecCnct.getCnctName()
									+ " Recv thread no correlator"
									+ " in response, msg discarded";
							logger.warn(errMsg);
						}
					}

				} catch (InterruptedException ex) {
					errMsg = vecCnct.getCnctName()
							+ " Recv thread interrupted (Timeout), check for shutdown ";
					logger.debug(errMsg);
				} catch (JcpException ex) {
					errMsg = vecCnct.getCnctName()
							+ " Recv thread error:  " + ex.getMessage();
					logger.warn(errMsg);
				}
				// Sleeps 30 seconds when the status is not 2 and bit 4 is off, so a dead
				// connection is not polled in a tight loop. The interrupted() call also clears the
				// thread's interrupt flag.
				if (vecCnct.getStatus() != 2
						&& !vecCnct.isStatusOn(4)
						&& !getShutdown()
						&& !Thread.currentThread().interrupted()) {
					try {
						errMsg = vecCnct.getCnctName()
								+ " Recv thread waiting for shutdown";
						logger.warn(errMsg);
						Thread.currentThread().sleep(30000);
					} catch (InterruptedException ex) {
					}
				}

			}
		} catch (Exception ex) {
			// Nothing in this code restarts the thread after it ends here.
			errMsg = vecCnct.getCnctName()
					+ " Vector Client Recv thread terminated: " + ex.getMessage();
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
		// Reached only when the shutdown flag ends the loop normally.
		errMsg = vecCnct.getCnctName()
				+ " Vector Client Recv thread stopped";
		logger.info(errMsg);

	}

}
