package com.norrito.esb.cib.jcp;

import org.apache.log4j.Logger;

public class MqRecvCliThrd extends AbsRecvThrd {
	private String clsName = "MqRecvCliThrd";
	private static Logger logger = Logger.getLogger(MqRecvCliThrd.class);
	private JcpAccess jcpAccess = null;
	private JcpManager jcpMgr = null;
	private boolean waitInd = false;
	private int recvMsgByCorrelTimeoutSecs = 5;

	/**
	 * MqRecvCliThrd: This constructor instantiates the MQ receive CLIENT thread.
	 * An MQ receive thread receives messages from JCP MQ queues and enqueues the
	 * received message in a JcpAccess for future management by the JcpAccess manager
	 * thread.
	 */
	public MqRecvCliThrd() {
		super();
	}
	/**
	 * 
	 * @param mqCnct
	 * @throws JcpException
	 */
	public MqRecvCliThrd(final MqCnct mqCnct) throws JcpException {
		this();

		// A null connection is rejected here, so run can rely on getCnct being set when this
		// constructor is used.
		if (mqCnct == null) {
			throw new JcpException("MqCnct connection missing");
		} else {
			setCnct(mqCnct);
		}

	}
	/**
	 * Process receive the message. This method is implicitly invoked when the thread
	 * is started and loops until shutdown.
	 */
	public void run() {
		String methodName = "run";
		String errMsg = "";
		byte[] correl = null;
		byte[] message;


		// The connection must be an MqCnct. This cast is outside the try, so a ClassCastException
		// ends the thread without the log below.
		MqCnct mqCnct = (MqCnct) getCnct();
		this.setName(clsName + mqCnct.getCnctName());
		errMsg = mqCnct.getCnctName() + " MQ Client Recv thread started";
		logger.info(errMsg);
	
		/* Continue loop until shutdown */
		try {
			while (!this.getShutdown()) {

				try {
					if (mqCnct.getCnctGroup().getMqTransType() != MqCnct.MqTransType.RESPONSE_BY_CORREL) {

						message = mqCnct.recvData();
						if (message == null) {
							errMsg = mqCnct.getCnctName() + ": MQ Recv thread error, message read is NULL";
							logger.warn(errMsg);
							// Skips the wait at the end of the loop, so the next receive starts at
							// once.
							continue;
						} else {

							try {
								jcpMgr = JcpManager.getInstance();
								jcpMgr.enqueToAccess(message, mqCnct);
							} catch (JcpException ex) {
								errMsg = mqCnct.getCnctName() + " MQ Recv thread error enqueing message:  " + ex.getMessage();
								logger.warn(errMsg);
							}

						}
					} else if (mqCnct.getCnctGroup().getMqTransType() == MqCnct.MqTransType.RESPONSE_BY_CORREL) {
						/* Received the message, lookup the JcpAccess that contains the receive message to process. */
						try {

							// recvMsgByCorrelTimeoutSecs (5) is passed on each call.
							JcpAccess jcpAccess = mqCnct.dequeRecvMsgCorrelFirst(recvMsgByCorrelTimeoutSecs);
							if (jcpAccess == null) {
								logger.warn(mqCnct.getCnctName() + " JcpAccess object from dequeRecvMsgCorrelFirst is null");
							} else {

								try {
									jcpMgr = JcpManager.getInstance();
									// The reply goes back to its requester: a waiting processReq (kept
									// under the sent message ID) or, else, the async response list.
									jcpAccess.setByteResponse(jcpAccess.getByteRequest());
									JcpAccess reqAccess = jcpMgr.removeCliCorrelKey(AbsCnct.byteArrayToHexString(jcpAccess.getCorrelator()));
									if (reqAccess != null) {
										reqAccess.setByteResponse(jcpAccess.getByteResponse());
										if (reqAccess.isAccOptOn(JcpAccess.OPTSTRONLYRSP)) {
											reqAccess.setStrResponse(new String(jcpAccess.getByteResponse()));
										}
										reqAccess.setRecvDate(new java.util.Date());
										reqAccess.syncNotify();
									} else {
										jcpMgr.enqueAsyncLast(jcpAccess);
									}
								} catch (JcpException ex) {
									errMsg = mqCnct.getCnctName() + " MQ Recv Correl thread error enqueing message:  " + ex.getMessage();
									logger.warn(errMsg);
								}

							}
						} catch (IndexOutOfBoundsException ex) {
							// Replaced so the indexOf below never runs on a null message.
							if (ex.getMessage() == null) {
								ex = new IndexOutOfBoundsException("MQ Recv IndexOutOfBoundsException message is null, queue empty.");
							}
							if (ex.getMessage().indexOf("unavailable") > -1) {
								errMsg = ex.getMessage();
							} else {
								// A message without "unavailable" is taken as an empty queue, and
								// status 4 is cleared only while status 8 is set.
								if (mqCnct.isStatusOn(8)) {
									mqCnct.setStatusOn(4, false);
								}
								errMsg = mqCnct.getCnctName() + " Send, message queue is now empty";
							}
							logger.debug(errMsg);
						}

					}

				} catch (InterruptedException ex) {
					errMsg = mqCnct.getCnctName() + " MQ Recv thread interrupted (Timeout), check for shutdown ";
					logger.debug(errMsg);
				} catch (JcpException ex) {
					errMsg = mqCnct.getCnctName() + " MQ Recv thread error:  " + ex.getMessage();
					logger.warn(errMsg);
				} 

				/* Wait before the next loop while the connection is neither stopped nor has status 4 set. */
				if (mqCnct.getStatus() != 2 && !mqCnct.isStatusOn(4) && !getShutdown() &&
					! interrupted()) {
					
					try {
						errMsg = mqCnct.getCnctName() + " Recv thread waiting for shutdown";
						logger.warn(errMsg);
						Thread.sleep(20000);
						
					} catch (InterruptedException ex) {
					}

				}
			} // while we are looping for messages

		} catch (Exception ex) {
			// Any exception not caught inside the loop ends the thread after logging its stack
			// trace.
			errMsg = mqCnct.getCnctName() + " MQ Client Recv thread terminated: "  + ex.getMessage();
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
		errMsg = mqCnct.getCnctName() + " MQ Client Recv thread stopped";
		logger.info(errMsg);

	} // run

}
