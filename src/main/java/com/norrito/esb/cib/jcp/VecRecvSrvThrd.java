package com.norrito.esb.cib.jcp;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * VecRecvSrvThrd
 * 
 * Thread to handle receive on server, to handle and process requests
 * 					one thread dedicated for each client Vector connection.
 * 
 * @see     AbsRecvThrd<br>
 * 
 */
public class VecRecvSrvThrd extends AbsRecvThrd {

	//	Dynamic Class Name
	private String clsName = "VecRecvSrvThrd";

	//	Log4j Category
	private static Logger logger = Logger.getLogger(VecRecvSrvThrd.class);

	//	Jcp Access Class object
	private JcpAccess jcpAccess = null;

	//	Jcp Manager Class object
	private JcpManager jcpMgr = null;

	/**
	 * VecRecvSrvThrd (constructor)
	 */
	public VecRecvSrvThrd() {
	}

	/**
	 * VecRecvSrvThrd (constructor)
	 */
	public VecRecvSrvThrd(VecCnct vecCnct) throws JcpException {

		this();
		// set class variables from passed values
		if (vecCnct == null) {
			throw new JcpException("JcpCnct connection missing");
		}
		setCnct(vecCnct);

	}

	/**
	 * run
	 * 
	 * Receives requests until the thread is shut down.
	 * 
	 */
	public void run() {

		//	method name for msgs
		String methodName = "run";
		//	error message
		String errMsg = "";
		//	correlator of response message
		String correl = null;

		//	Vec Connection
		VecCnct vecCnct = (VecCnct) getCnct();
		//	Thread Name
		setName(clsName + vecCnct.getCnctName());

		errMsg = vecCnct.getCnctName()
				+ " Vector Server Recv thread started";
		logger.info(errMsg);
		try {

			byte controlInd;
			byte[] request = null;

			while (!getShutdown()) {

				try {
					request = vecCnct.recvData();
					// record time for transaction result
					Date recvDate = new Date();

					controlInd = vecCnct.getControlInd();
					// if control ind is PROBE, sent back the response data immediately
					if (controlInd == 32) {
						// Probe data is echoed back under its own correlator and is never passed
						// to the manager.
						vecCnct.returnProbe(vecCnct.getCorrelator(), request);
					} else if (controlInd != 0) {
						errMsg = vecCnct.getCnctName()
								+ " Recv thread error, Control Ind: "
								+ controlInd
								+ " not supported at this time";
						logger.info(errMsg);

					} else {

						jcpMgr = JcpManager.getInstance();

						//	if the request cannot be queued, return it as undelivered
						try {
							// If the manager cannot take the request, its bytes go back on this
							// connection's send queue, marked undelivered with the same correlator
							// and undelivered indicator, so the client still gets a reply.
							jcpMgr.enqueToAccess(request, vecCnct);
						} catch (JcpException ex) {
							JcpAccess jcpAwk = new JcpAccess();
							jcpAwk.setCorrelator(vecCnct.getCorrelator());
							jcpAwk.setUndelvInd(vecCnct.getUndelvInd());
							jcpAwk.setUndelivered(true);
							jcpAwk.setByteResponse(request);
							vecCnct.enqueLast(jcpAwk);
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

				// When status is not 2 and flag 4 is clear, the thread pauses 30 s between
				// receives. interrupted() clears the interrupt status.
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
			errMsg = vecCnct.getCnctName()
					+ " Vector Server Recv Recv thread terminated: " + ex.getMessage();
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
				+ " Vector Server Recv Recv thread stopped";
		logger.info(errMsg);

	}

}
