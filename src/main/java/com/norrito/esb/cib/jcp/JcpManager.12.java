package com.norrito.esb.cib.jcp;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Runs the background threads that hold, release, keep alive and expire connections. It also
 * routes MQ receive requests round-robin across hosts and connections.
 */
public class JcpManager implements Runnable {
	private static AccessSrvMonThrd accessSrvMonThrd = null;
	private static Logger logger = Logger.getLogger(JcpManager.class);
	private static String hostName = null;

	private int asyMonTimeout = 5000;
	private int onHoldTimeout = 15000; // milliseconds
	private int keepAliveTout = 0; // seconds
	private int dynamicCnctTout = 0; // seconds
	private int dynamicCnctShutDownWait = 120; // seconds
	private int dynamicCnctCloseCoolDown = 180; // seconds
	private IJcpLogger externalTraceLogger = null;
	private int thrdCancelTimeout = 2;
	public static String LB_SERVICE_UP = "Service is Up";
	public static String LB_SERVICE_DOWN = "Service is Down";
	/**
	 * Static, so every JcpManager shares one load-balancer status. It reads as down until one of
	 * the setters marks it up.
	 */
	private static String HTTP_SERVER_LB_STATUS = JcpManager.LB_SERVICE_DOWN;

	/**
	 * The keep-alive and dynamic-connection threads walk all 200 slots of this array on every
	 * pass.
	 */
	private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

	private List accessList = Collections
			.synchronizedList(new LinkedList());
	private List cnctSrvList = Collections
			.synchronizedList(new LinkedList());

	public void forceDownAllSrv() {
		String mName = "forceDownAllSrv";
		String errMsg = null;

		// Stop AccessSrvMonThrd thread
		if (accessSrvMonThrd != null) {
			// The exit flag is set before the interrupt, so the thread, once woken from its sleep,
			// sees it and leaves the loop.
			accessSrvMonThrd.setExitFlag();
			accessSrvMonThrd.interrupt();
			try {
				// Waits at most 500 ms; the reference is cleared even if the thread is still
				// running.
				accessSrvMonThrd.join(500);
			} catch (InterruptedException e) {
			}

			accessSrvMonThrd = null;
		}

		synchronized (cnctSrvList) {
			for (Iterator itr = cnctSrvList.iterator(); itr.hasNext();) {
				VecCnct vecCnct = (VecCnct) itr.next();
				try {
					// control indicator 3: shut down
					vecCnct.sendCntlInd((byte) 3);
				} catch (JcpException ex) {
					errMsg = mName + ": " + vecCnct.getCnctName()
							+ " connection failed to queue flagged as DOWN (on hold) "
							+ ex.getMessage();
					logger.info(errMsg);
				}
				// status 4: on hold
				vecCnct.setStatusOn(4, true);
				errMsg = mName + ": " + vecCnct.getCnctName()
						+ " connection flagged as DOWN (on hold)";
				logger.info(errMsg);
			}
		}
	}

	public IJcpLogger getExternalTraceLogger() {
		return externalTraceLogger;
	}

	public void setExternalTraceLogger(IJcpLogger externalTraceLogger) {
		this.externalTraceLogger = externalTraceLogger;
	}

	/**
	 * Every onHoldTimeout ms (15000 by default), releases all held connections while any access is
	 * waiting and holds them all otherwise.
	 */
	class AccessSrvMonThrd extends Thread {
		int i;
		boolean exitFlag = false;
		String errMsg = null;
		long thrdTime = 0;

		private AccessSrvMonThrd() {
		}

		public void setExitFlag() {
			exitFlag = true;
		}

		public long getThrdTime() {
			return thrdTime;
		}

		public void run() {
			boolean waiters = false;
			String mName = "AccessSrvMonThrd";
			setName(mName);

			String errMsg = null;
			int j;
			JcpAccess jcpAccess = null;
			VecCnct vecCnct = null;

			thrdTime = (new java.util.Date()).getTime();
			errMsg = mName + " Started ***";
			logger.info(errMsg);

			try {
				while (!exitFlag) {
					// Check if waiters for active services
					waiters = false;
					// At most two passes over the access list; the first waiting access found ends
					// both loops.
					for (j = 0; j < 2; j++) {
						synchronized (accessList) {
							for (Iterator itr = accessList.iterator(); itr
									.hasNext();) {
								try {
									jcpAccess = (JcpAccess) itr.next();
								} catch (IndexOutOfBoundsException ex) {
									break;
								}

								if (jcpAccess.getWaitInd() == true) {
									waiters = true;
									break;
								}
							}
						}
						if (waiters == true) {
							break;
						}
					}

					// Only connections whose hold state differs from the wanted one get a control,
					// so each change is sent once.
					synchronized (cnctSrvList) {
						for (Iterator itr = cnctSrvList.iterator(); itr
								.hasNext();) {
							vecCnct = (VecCnct) itr.next();

							if (waiters == true) {
								// Release connections on hold (status 4) with a start-up control (2)
								if (vecCnct.isStatusOn(4) == true) {
									vecCnct
											.sendCntlInd((byte) 2);
									vecCnct.setStatusOn(4,
											false);
									errMsg = mName + ": " + vecCnct.getCnctName()
										+ " connection flagged as READY";
									logger.info(errMsg);
								}
							} else {
								// No waiters: put connections on hold with a shut-down control (3)
								if (vecCnct.isStatusOn(4) == false) {
									vecCnct
											.sendCntlInd((byte) 3);
									vecCnct.setStatusOn(4, true);
									errMsg = mName + ": " + vecCnct.getCnctName()
										+ " connection flagged as DOWN (on hold)";
									logger.info(errMsg);
								}
							}
						}
					}

					thrdTime = (new java.util.Date()).getTime();
					// interrupted() clears the flag; an interrupted thread skips the sleep and
					// re-checks the exit flag at once.
					if (Thread.interrupted() == false) {
						try {
							Thread.sleep(onHoldTimeout);
						} catch (InterruptedException ex1) {
						}
					}
				}
			} catch (Exception exc) {
				errMsg = mName + " Failed: " + exc.getMessage();
				logger.warn(errMsg);
				try {
					JcpLogStackTrace logStack = new JcpLogStackTrace();
					logStack.logStackTrace(exc, logger);
				} catch (Exception ex) {
					errMsg = "Invalid log stack";
					logger.debug(errMsg);
				}
				// A failed thread returns here, so only a normal exit sends the DOWN report below.
				return;
			}

			webSndStr(null, mName, hostName, "AccessSrvMon",
					"Jcp Heartbeats", "Polling Loop", "DOWN");

			errMsg = mName + " Stopped ***";
			logger.info(errMsg);
		}
	}

	/**
	 * Sends control 5 to status 2 or 6 connections in non-HTTP, non-MQ groups every keepAliveTout
	 * seconds.
	 */
	class CnctKeepAliveThrd extends Thread {
		int i;
		boolean exitFlag = false;
		String errMsg = null;
		long thrdTime = 0;
		Date dateLastKeepAlive = null;

		private CnctKeepAliveThrd() {
		}

		public void setExitFlag() {
			exitFlag = true;
		}

		public long getThrdTime() {
			return thrdTime;
		}

		public void run() {
			String mName = "CnctKeepAliveThrd";
			setName(mName);

			String errMsg = null;

			DecimalFormat df = new DecimalFormat("0.000");
			long milli;
			long secs;
			VecCnct vecCnct = null;
			JcpCnctHost curHost = null;
			long newTimeout = 0;
			long keepAliveInterval = keepAliveTout * 1000; // milli
			long defaultTimeout = 30000;

			// With keepAliveTout 60 the fallback sleep is 60000 ms; 0 or less keeps 30000 ms.
			if (keepAliveTout > 0) {
				defaultTimeout = keepAliveTout * 1000;
			}

			thrdTime = (new java.util.Date()).getTime();
			errMsg = mName + " Started ***";
			logger.info(errMsg);
			dateLastKeepAlive = new Date();

			try {
				while (!exitFlag) {

					// With keepAliveTout 0 nothing is sent, but the thread still wakes every 30000
					// ms.
					if (keepAliveTout != 0) {
						milli = (new Date()).getTime()
								- dateLastKeepAlive.getTime();
						// If the clock has not advanced since the last round, nothing is sent and
						// the previous sleep value is reused.
						if (milli > 0) {
							secs = milli / 1000;
							if (secs >= keepAliveTout) {
								// Reset before sending, so the next interval counts from the start
								// of this round.
								dateLastKeepAlive = new Date();

								for (i = 0; i < cnctGrpArray.length; i++) {
									// HTTP and MQ groups, and groups bypassing keep alives, are skipped
									if ((cnctGrpArray[i].getProtocolType() != AbsCnct.ProtocolType.HTTP
											&& cnctGrpArray[i]
													.getProtocolType() != AbsCnct.ProtocolType.MQ) && cnctGrpArray[i]
													.getBypassSendingKeepAlives() == false) {
										for (int x = 0; x < cnctGrpArray[i]
												.getHostList().size(); x++) {
											curHost = (JcpCnctHost) cnctGrpArray[i]
													.getHostList().get(x);

											List cnctList = curHost.getCnctList();

											synchronized (cnctList) {
												for (Iterator itr = cnctList.iterator(); itr
														.hasNext();) {
													vecCnct = (VecCnct) itr
															.next();

													if (vecCnct.isDynamic()
															&& vecCnct
																	.isExpired()) {
														// If dynamic and
														// expired, skip
														continue;
													}

													// Keep-alive control (5) only for status 2 or 6
													if (vecCnct.getStatus() == 2
															|| vecCnct
																	.getStatus() == 6) {
														vecCnct
																.sendCntlInd((byte) 5);
													}
												}
											}
										}
									}
								}
							} else {
								// With keepAliveTout 60 and 45 s elapsed, the thread sleeps 15000
								// ms.
								newTimeout = (keepAliveTout - secs) * 1000;
							}
						}
					}

					thrdTime = (new java.util.Date()).getTime();
					if (Thread.interrupted() == false) {
						try {
							// On the first pass newTimeout is still 0, so the default is used.
							if (newTimeout <= 0)
								newTimeout = defaultTimeout;

							Thread.sleep(newTimeout);
						} catch (InterruptedException ex1) {
						}
					}
				}
			} catch (Exception exc) {
				errMsg = mName + " Failed: " + exc.getMessage();
				logger.warn(errMsg);
				try {
					JcpLogStackTrace logStack = new JcpLogStackTrace();
					logStack.logStackTrace(exc, logger);
				} catch (Exception ex) {
					errMsg = "Invalid log stack";
					logger.debug(errMsg);
				}
				return;
			}

			errMsg = mName + " Stopped ***";
			logger.info(errMsg);
		}
	}

	/**
	 * Expires dynamic connections once they are dynamicCnctTout seconds old: holds, waits, closes,
	 * then cools down.
	 */
	class DynCnctWatchThrd extends Thread {
		int i;
		boolean exitFlag = false;
		String errMsg = null;
		long thrdTime = 0;
		Date dateLastDynamicCnct = null;

		private DynCnctWatchThrd() {
		}

		public void setExitFlag() {
			exitFlag = true;
		}

		public long getThrdTime() {
			return thrdTime;
		}

		public void run() {
			String mName = "DynCnctWatchThrd";
			setName(mName);

			String errMsg = null;

			DecimalFormat df = new DecimalFormat("0.000");
			VecCnct vecCnct = null;
			JcpCnctHost curHost = null;
			long newTimeout = 0;
			long defaultTimeout = 30000;
			long currTime;
			long diffTime;
			long remainTime;
			long cnctToutMills = dynamicCnctTout * 1000;
			long shutDownWaitMills = dynamicCnctShutDownWait * 1000;
			long closeCoolDownMills = dynamicCnctCloseCoolDown * 1000;
			List expiredList = new LinkedList();

			// With a zero or negative timeout the thread returns at once and never logs that it
			// started.
			if (dynamicCnctTout <= 0) {
				errMsg = mName
						+ " Dynamic Connection Timeout value not set. Thread will not be started ***";
				logger.info(errMsg);
				return;
			} else {
				if (cnctToutMills > 0){
					defaultTimeout = cnctToutMills;
				}
			}

			thrdTime = (new java.util.Date()).getTime();
			errMsg = mName + " Started ***";
			logger.info(errMsg);

			try {
				while (!exitFlag) {
					expiredList.clear();
					// Each pass starts from the full timeout and shrinks it to the nearest pending
					// expiry.
					newTimeout = cnctToutMills;
					currTime = (new Date()).getTime();
					dateLastDynamicCnct = new Date();

					for (i = 0; i < cnctGrpArray.length; i++) {

						// HTTP and MQ groups are skipped
						if (cnctGrpArray[i].getProtocolType() != AbsCnct.ProtocolType.HTTP
								&& cnctGrpArray[i].getProtocolType() != AbsCnct.ProtocolType.MQ) {
							// Loop through only until we
							// find the first expired
							// connection in the protocol
							// group or we have looped
							// through the entire protocol
							// group connections
							boolean fExpiredFound = false;
							// At most one connection per group expires per pass, so closures
							// spread across passes.
							for (int x = 0; x < cnctGrpArray[i].getHostList()
									.size()
									&& fExpiredFound == false; x++) {
								curHost = (JcpCnctHost) cnctGrpArray[i]
										.getHostList().get(x);

								List cnctList = curHost.getCnctList();

								synchronized (cnctList) {
									for (Iterator itr = cnctList.iterator(); itr
											.hasNext();) {
										vecCnct = (VecCnct) itr.next();

										// Skip null and non-dynamic
										// connections
										if (vecCnct == null
												|| vecCnct.isDynamic() == false)
											continue;

										// Remove closed (status 16)
										// connections and adjust
										// the counts
										if (vecCnct
												.isStatusOn(16) == true) {
											// Removal runs under the cnctList lock; the host and
											// group added counts and the group total each drop by
											// one.
											itr.remove();
											curHost
													.setAddedConns(curHost
															.getAddedConns() - 1);
											cnctGrpArray[i]
													.setAddedConns(cnctGrpArray[i]
															.getAddedConns() - 1);
											cnctGrpArray[i]
													.setTotalConns(cnctGrpArray[i]
															.getTotalConns() - 1);
											continue;
										}

										// Ignore dynamic
										// connections whose
										// status is not 2
										if (vecCnct.getStatus() != 2)
											continue;

										// With a 300 s timeout and a connection created 280 s ago,
										// remainTime is 20000 ms, so the thread wakes in 20 s.
										diffTime = currTime
												- vecCnct.getCreateTime()
														.getTime();
										if (diffTime >= cnctToutMills) {
											// Connection has
											// expired put in
											// list and go check
											// another protocol
											// group
											expiredList.add(vecCnct);
											fExpiredFound = true;
											break;
										}

										// Connection not
										// expired: sleep no
										// longer than its
										// remaining time
										remainTime = cnctToutMills - diffTime;

										if (remainTime < newTimeout) {
											newTimeout = remainTime;
										}
									} // for loop
								}
							} // for loop
						}
					} // for loop

					// Connections are flagged on hold first and stay open for shutDownWaitMills
					// (120000 ms by default) before closing. After closing, the sleep becomes the
					// cool-down period (180000 ms by default) instead of the nearest expiry.
					if (expiredList.size() > 0) {
						// Flag expired connections
						// as on hold, then sleep the
						// thread for the shut down
						// wait time.
						for (Iterator itrCloseCnct = expiredList.iterator(); itrCloseCnct
								.hasNext();) {
							vecCnct = (VecCnct) itrCloseCnct.next();
							// The expired flag makes the keep-alive thread skip this connection.
							vecCnct.setExpired(true);
							vecCnct.setStatusOn(4, true);
							errMsg = mName + ": " + vecCnct.getCnctName()
									+ " Dynamic connection expired, flagged as DOWN (on hold)";
							logger.info(errMsg);
						}

						// This sleep has no local catch, so an interrupt here ends the thread
						// through the outer handler.
						Thread.sleep(shutDownWaitMills);

						for (Iterator itrCloseExpCnct = expiredList.iterator(); itrCloseExpCnct
								.hasNext();) {
							vecCnct = (VecCnct) itrCloseExpCnct.next();

							if (vecCnct == null) {
								continue;
							}

							// A connection closed during the wait is only logged, not closed
							// again.
							if (vecCnct.isStatusOn(16) == true) {
								// Connection was
								// already closed
								errMsg = mName
										+ ": "
										+ vecCnct.getCnctName()
										+ " Dynamic connection expired, hold time complete, connection is already closed";
								logger.info(errMsg);
								continue;
							}

							errMsg = mName
									+ ": "
									+ vecCnct.getCnctName()
									+ " Dynamic connection expired, hold time complete, closing connection";
							logger.info(errMsg);

							// Status 16 is set before closing, so the next pass removes the
							// connection and adjusts the counts.
							vecCnct.setStatus(16);
							vecCnct.closeCnct();
						}

						// Clear the expired list.
						expiredList.clear();

						// Connections have been
						// closed, so sleep for the
						// cooldown period
						newTimeout = closeCoolDownMills;
					}

					thrdTime = (new java.util.Date()).getTime();
					if (Thread.interrupted() == false) {
						try {
							if (newTimeout <= 0)
								newTimeout = defaultTimeout;

							Thread.sleep(newTimeout);
						} catch (InterruptedException ex1) {
						}
					}
				}
			} catch (Exception exc) {
				errMsg = mName + " Failed: " + exc.getMessage();
				logger.warn(errMsg);
				try {
					JcpLogStackTrace logStack = new JcpLogStackTrace();
					logStack.logStackTrace(exc, logger);
				} catch (Exception ex) {
					errMsg = "Invalid log stack";
					logger.debug(errMsg);
				}
				return;
			}

			errMsg = mName + " Stopped ***";
			logger.info(errMsg);
		}
	}

	/**
	 * @return Returns the asyMonTimeout.
	 */
	public int getAsyMonTimeout() {
		return asyMonTimeout;
	}

	/**
	 * Queues the correlated receive on the first status 2 connection found. The search starts
	 * after the host and connection used last time.
	 */
	public void submitMqRecvCorrelRequest(JcpAccess recvJcpAccess)
			throws JcpException {
		String mName = "submitMqRecvRequest";
		String errMsg = null;
		int index = 0;
		int x = 0;
		int hostListSize = 0;
		int i = 0;
		int size = 0;
		int enqueSw = 0;
		MqCnct mqCnct = null;
		int nextHost;
		int nextCnct;
		JcpCnctHost curHost = null;

		// Check for exists of a destination and protocol group
		index = JcpCnctGroup.findDestIndex(cnctGrpArray, recvJcpAccess
				.getDestination());

		if (index < 0) {
			errMsg = mName + " - No destination group found for Dest: "
					+ recvJcpAccess.getDestination();
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		if (this.cnctGrpArray[index].getProtocolType() != AbsCnct.ProtocolType.MQ) {
			errMsg = mName + " - Destination group is not of Type MQ: "
					+ recvJcpAccess.getDestination();
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		if (this.cnctGrpArray[index].getMqActionType() != MqCnct.MqActionType.GET) {
			errMsg = "Enque message failed. Dest: "
					+ recvJcpAccess.getDestination()
					+ " does not support receiving messages";
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		hostListSize = this.cnctGrpArray[index].getHostList().size();
		nextHost = this.cnctGrpArray[index].getNextHost();
		// Starts one past the last host used, wrapping to 0; with 3 hosts and last host 2, the
		// search begins at host 0.
		if (++nextHost >= hostListSize)
			nextHost = 0;
		for (x = 0; x < hostListSize; x++) {
			curHost = (JcpCnctHost) this.cnctGrpArray[index].getHostList()
					.get(nextHost);
			List cnctList = curHost.getCnctList();
			synchronized (cnctList) {
				size = cnctList.size();
				nextCnct = curHost.getNextCnct();
				if (++nextCnct >= size)
					nextCnct = 0;
				for (i = 0; i < size; i++) {
					// The cast holds because the group was checked to be of type MQ above.
					mqCnct = (MqCnct) cnctList.get(nextCnct);
					// Only connections with status 2 take the request
					if (mqCnct.getStatus() != 2) {
						if (++nextCnct >= size)
							nextCnct = 0;
						continue;
					}

					enqueSw = 1;
					mqCnct.submitRecvMsgByCorrel(recvJcpAccess);
					errMsg = "MQ Receive By Correlation queued to MQ Cnct: "
							+ mqCnct.getCnctName();
					logger.debug(errMsg);
					break;
				}
				// The stored index is the connection that took the request; if none did, a full
				// loop leaves it at the starting point.
				curHost.setNextCnct(nextCnct);
			}
			this.cnctGrpArray[index].setNextHost(nextHost);

			if (enqueSw == 1) {
				break;
			}

			if (++nextHost >= hostListSize)
				nextHost = 0;
		}

		// An empty host list, or no status 2 connection on any host, ends here with an exception.
		if (enqueSw != 1) {
			errMsg = "No connections available to enque message. Dest: "
					+ recvJcpAccess.getDestination();
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}
	}

	/**
	 * @return Returns the thrdCancelTimeout.
	 */
	public int getThrdCancelTimeout() {
		return thrdCancelTimeout;
	}

	/**
	 * @param thrdCancelTimeout
	 *            The thrdCancelTimeout to set.
	 */
	public void setThrdCancelTimeout(int thrdCancelTimeout) {
		this.thrdCancelTimeout = thrdCancelTimeout;
	}

	/**
	 * Gets the HTTP Load Balancer health check status.
	 * 
	 * @return JcpManager.HTTP_SERVER_LB_STATUS
	 */
	public static String getHttpSrvLbStatus() {
		return JcpManager.HTTP_SERVER_LB_STATUS;
	}

	/**
	 * Sets the HTTP Load Balancer health check status to up on application
	 * request.
	 */
	public static void setHttpSrvLbStatusUp() {
		JcpManager.setHttpSrvLbStatusUp(true);
	}

	/**
	 * fromApp controls only the warning log; the status changes either way.
	 */
	protected static void setHttpSrvLbStatusUp(boolean fromApp) {
		JcpManager.HTTP_SERVER_LB_STATUS = JcpManager.LB_SERVICE_UP;
		if (fromApp) {
			JcpManager.logger
					.warn("HTTP LB HealthCheck status set to UP via application request");
		}
	}

	/**
	 * Sets the HTTP Load Balancer health check status to down on application
	 * request.
	 */
	public static void setHttpSrvLbStatusDown() {
		JcpManager.setHttpSrvLbStatusDown(true);
	}

	protected static void setHttpSrvLbStatusDown(boolean fromApp) {
		JcpManager.HTTP_SERVER_LB_STATUS = JcpManager.LB_SERVICE_DOWN;
		if (fromApp) {
			JcpManager.logger
					.warn("HTTP LB HealthCheck status set to DOWN!! via application request");
		}
	}

	public interface IJcpExchangeUpdate {
		public void setMqMsgId(byte[] msgId);
	}

	public interface IJcpLogger {
		void debug(Object message);

		void debug(Object message, Throwable t);

		void error(Object message);

		void error(Object message, Throwable t);

		void fatal(Object message);

		void fatal(Object message, Throwable t);

		void info(Object message);

		void info(Object message, Throwable t);

		boolean isDebugEnabled();

		boolean isErrorEnabled();

		boolean isFatalEnabled();

		boolean isInfoEnabled();

		boolean isTraceEnabled();

		boolean isWarnEnabled();

		void trace(Object message);

		void trace(Object message, Throwable t);

		void warn(Object message);

		void warn(Object message, Throwable t);
	}
}
