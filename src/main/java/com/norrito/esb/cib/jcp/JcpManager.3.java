package com.norrito.esb.cib.jcp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import org.apache.log4j.Logger;

/**
 * Routes client requests to connection groups by round robin, tracks outstanding correlators, and
 * runs the monitor loop that recycles, adds and closes connections.
 */
public class JcpManager implements Runnable
{
	private static Thread jcpMgrThrd = null;
	private static Logger logger = Logger.getLogger(JcpManager.class);

	private static boolean shutdown = false;
	private static boolean modeClient = true;
	private static boolean modeServer = false;

	private static  String hostName = null;
	
	private long jcpMgrThrdTime = 0;
	/**
	 * Number of seconds the monitor sleeps between cycles.
	 */
	private int jcpMgrThrdTout = 30;

	private List cmdRunList = Collections.synchronizedList(new LinkedList());

	private int cnctTimeout = 30;
	private int thrdCancelTimeout = 2;

	private List accessCliList = Collections.synchronizedList(new LinkedList());
	private int nextCliAcc = 0;

	/**
	 * run() reads every slot in this array, so each slot must hold a group; a null slot ends that
	 * cycle in the catch below.
	 */
	private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

	private long cliRespTime = 0;
	private long cliRespCount = 0;

	private long asyEnqueLastCount = 0;
	private long asyDequeFirstCount = 0;

	private List cliAsyncList = Collections.synchronizedList(new LinkedList());
	private Hashtable correlHash = new Hashtable(100);
	private Hashtable correlCnctHash = new Hashtable(100);

	private List cnctSrvList = Collections.synchronizedList(new LinkedList());


	public void run()
	{
		int i, j, x;
		int size = 0;
		int nbr = 0;
		JcpAccess jcpAwk = null;
		AbsCnct absCnct = null;
		VecCnct vecCnct = null;
		JcpCnctHost curHost = null;
		String methodName = "CnctMonThrd";
		String errMsg = null;
		String destNm, cmdReq;

		String[] wkArray = new String[10];

		ArrayList requeList = new ArrayList(20);
		
		jcpMgrThrd.setName(methodName);

		jcpMgrThrdTime = (new Date()).getTime();
		
		errMsg = methodName + " Started ***";
		logger.info(errMsg);
		try
		{
			while (!shutdown)
			{
				try
				{

					if (modeClient)
					{

						for (i = 0; i < cnctGrpArray.length; i++)
						{

							if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP)
								continue;


							for (x = 0; x < cnctGrpArray[i].getHostList().size(); x++)
							{
								curHost = (JcpCnctHost) cnctGrpArray[i].getHostList().get(x);


								List cnctList = curHost.getCnctList();
								synchronized (cnctList)
								{
									Iterator itr = cnctList.iterator();
									while (itr.hasNext())
									{
										absCnct = (AbsCnct) itr.next();
										AbsCnct cnct = (AbsCnct) absCnct;



										// A connection with status bit 0x08 set and 0x04 clear is
										// recycled. Only the requests present at the start are
										// drained, and only those with control indicator 0 are
										// kept for requeueing; the rest are dropped.
										if (absCnct.isStatusOn(0x08) && !absCnct.isStatusOn(0x04))
										{


											nbr = absCnct.getJcpAccessList().size();
											for (j = 0; j < nbr; j++)
											{
												try
												{
													jcpAwk = absCnct.dequeFirst();
													if (jcpAwk.getControlInd() == 0)
													{

														requeList.add(jcpAwk);
													}
												}
												catch (IndexOutOfBoundsException ex)
												{


													break;
												}
											}


											if (!shutdown)
											{
												CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(absCnct, 0);
												cnctCycleThrd.start();
											}
										}
									}
								}
							}
						}


						// Requeueing waits until every group has been scanned and its list lock
						// released; enqueToCnct() takes the host list locks itself.
						nbr = requeList.size();
						for (j = 0; j < nbr; j++)
						{
							try
							{
								jcpAwk = (JcpAccess) requeList.remove(0);
								enqueToCnct(jcpAwk);
							}
							catch (JcpException ex)
							{
								errMsg = "Requeue request discarded, no connections, correlator: " + VecCnct.byteArrayToHexString(jcpAwk.getCorrelator());
								logger.warn(errMsg);
							}
							catch (IndexOutOfBoundsException ex)
							{
								break;
							}
						}


						try
						{
							while (!shutdown)
							{
								// remove(0) on an empty list throws IndexOutOfBoundsException,
								// which is what ends command processing for this cycle.
								cmdReq = (String) cmdRunList.remove(0);
								wkArray = cmdReq.split(" ");


								if (wkArray[0].toLowerCase(Locale.ENGLISH).equals("adddyn"))
								{

									i = JcpCnctGroup.findDestIndex(cnctGrpArray, wkArray[1]);
									if (i < 0)
									{
										errMsg = methodName + " No destination group found: " + cmdReq;
										logger.warn(errMsg);
										continue;
									}
									try
									{
										int dynNbr = 0;
										dynNbr = Integer.parseInt(wkArray[2]);
										String nextIp = null;
										// The fourth token, a host IP, is optional; without it
										// getNextAgpIp() picks the host.
										if (wkArray.length < 4 || wkArray[3] == null)
										{

											nextIp = this.getNextAgpIp(cnctGrpArray[i]);
										}
										else
										{


											nextIp = wkArray[3];
										}


										curHost = null;
										int hostIndex = 0;
										for (x = 0; x < cnctGrpArray[i].getHostList().size(); x++)
										{

											// HTTP and MQ groups never match a host, so "adddyn"
											// on them is logged and skipped.
											if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP || cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ)
												continue;


											curHost = (JcpCnctHost) cnctGrpArray[i].getHostList().get(x);

											if (curHost.getHostIp().equals(nextIp))
											{

												hostIndex = x;
												break;
											}
											curHost = null;
										}


										if (curHost == null)
										{
											errMsg = methodName + " Could not find a host matching IP: " + nextIp + " for cmd: " + cmdReq;
											logger.warn(errMsg);
											continue;
										}
										List cnctList = curHost.getCnctList();
										synchronized (cnctList)
										{
											// The loop adds dynNbr connections after the current
											// size; zero or a negative count adds none.
											j = size = cnctList.size();
											size += dynNbr;
											for (; j < size; j++)
											{
												if (shutdown)
													break;

												destNm = wkArray[1];
												// A destination of "none" gives names with no
												// destination suffix.
												if (destNm.equals("none"))
													destNm = "";
												if (!destNm.equals(""))
													destNm = "-" + destNm;

												int newIndex = curHost.getMinConns();
												// Dynamic connections sit after the first
												// getMinConns() entries and are named
												// "CVH<hostIndex>C<listIndex><-dest>"; the scan
												// stops at the first slot whose name breaks that
												// sequence. For example, with minConns 4 and
												// CVH0C4-X and CVH0C5-X present, newIndex ends at 6
												// and CVH0C6-X is inserted at index 6.
												for (x = 0; x < curHost.getAddedConns() && newIndex < cnctList.size(); x++, newIndex++)
												{
													VecCnct curVecCnct = (VecCnct) cnctList.get(newIndex);
													if (!curVecCnct.getCnctName().equals("CVH" + hostIndex + "C" + newIndex + destNm))
													{
														break;
													}
												}
												vecCnct = new VecCnct("CVH" + hostIndex + "C" + newIndex + destNm);
												vecCnct.setHostIndex(hostIndex);
												vecCnct.setVecDestName(cnctGrpArray[i].getDestination());
												vecCnct.setCnctType(0);
												vecCnct.setCnctGroup(cnctGrpArray[i]);
												vecCnct.setDynamic(true);
												vecCnct.setIp(curHost.getHostIp());
												vecCnct.setPort(curHost.getHostPort());
												vecCnct.setCnctTimeout(cnctTimeout);
												vecCnct.setThrdCancelTimeout(thrdCancelTimeout);

												curHost.getCnctList().add(newIndex, vecCnct);


												// Host and group counters must move together with
												// the list insert, because the naming scan above
												// relies on getAddedConns().
												curHost.setAddedConns(curHost.getAddedConns() + 1);
												cnctGrpArray[i].setTotalConns(cnctGrpArray[i].getTotalConns() + 1);
												cnctGrpArray[i].setAddedConns(cnctGrpArray[i].getAddedConns() + 1);


												CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(vecCnct, 1);
												cnctCycleThrd.start();
											}
										}
									}
									catch (IndexOutOfBoundsException ex)
									{
										errMsg = methodName + " Destination index Out of Bounds, index: " + i + " cmd: " + cmdReq;
										logger.warn(errMsg);
										continue;
									}
								}
								else
								{
									errMsg = methodName + " Command not supported: " + cmdReq;
									logger.warn(errMsg);
								}
							}
						}
						catch (IndexOutOfBoundsException ex)
						{
							// command list is empty
						}
					}


					if (modeServer)
					{

						vecCnct = null;

						synchronized (cnctSrvList)
						{
							Iterator itr = cnctSrvList.iterator();
							while (itr.hasNext())
							{
								vecCnct = (VecCnct) itr.next();
								// Server connections with status bit 0x10 set are closed on their
								// own thread.
								if (vecCnct.isStatusOn(0x10))
								{
									CnctCloseThrd cnctCloseThrd = new CnctCloseThrd(vecCnct);
									cnctCloseThrd.start();
								}
							}
						}
					}
				}
				catch (Exception ex)
				{
					errMsg = methodName + " Failed: " + ex.getMessage();
					logger.warn(errMsg);
					try
					{
						JcpLogStackTrace logStack = new JcpLogStackTrace();
						logStack.logStackTrace(ex, logger);
					}
					catch (Exception logEx)
					{
						logger.debug("Invalid log stack");
					}
				}
				finally
				{
					// This heartbeat time is refreshed on every cycle, including failed ones.
					jcpMgrThrdTime = (new Date()).getTime();
					Thread jcpMgrThrd = JcpManager.jcpMgrThrd;
					// Thread.interrupted() clears the interrupt flag; an interrupted monitor skips
					// the sleep and starts the next cycle at once.
					if (!Thread.interrupted())
					{
						try
						{
							Thread.sleep(jcpMgrThrdTout * 1000);
						}
						catch (InterruptedException ex)
						{
						}
					}
				}
			}
		}
		catch (Exception ex)
		{

			errMsg = methodName + " Failed: " + ex.getMessage();
			logger.warn(errMsg);
			try
			{
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace(ex, logger);
			}
			catch (Exception logEx)
			{
				logger.debug("Invalid log stack");
			}
			// A failure here ends the thread without sending the DOWN notice below; only a
			// shutdown sends it.
			return;
		}
		webSndStr(null, methodName, hostName, "CnctMon", "Jcp Heartbeats", "Polling Loop", "DOWN");
		errMsg = methodName + " Stopped ***";
		logger.info(errMsg);
		return;
	}




	public void queueReq(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "queueReq";
		String errMsg = null;
		String transactionMsg = "";
		byte[] wkCorrelator = null;
		String correlKey = null;


		// Option 2 marks async mode, which is rejected here; queueAsyncReq() requires it.
		if (jcpAccess.isAccOptOn(2))
		{
			errMsg = methodName + " jcpAccess set in client asynchronous mode for sync access";
			logger.info(errMsg);
			throw new JcpException(errMsg);
		}


		jcpAccess.setQueuedDate(new java.util.Date());
		jcpAccess.setByteResponse(null);


		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		// The hex correlator keys outstanding requests, so a second request with the same
		// correlator is rejected until the first is dequeued.
		if (correlHash.containsKey(correlKey))
		{
			errMsg = "Client Sync Request contains duplicate correlator: " + correlKey;
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		correlHash.put(correlKey, jcpAccess);
		errMsg = "Client Sync Request queued to hashtable, correlator: " + correlKey;
		logger.debug(errMsg);
		
		// Transactions are logged here only when debug logging is off and the level is not exactly
		// "None".
		if (!logger.isDebugEnabled() && (!jcpAccess.getTransactionLogLevel().matches("None")))
		{
			jcpAccess.logTransaction("CS");
		}

		try
		{
			enqueToCnct(jcpAccess);
		}
		catch (JcpException ex)
		{

			// The entry is removed again when no connection accepts the request, so the same
			// correlator can be resubmitted.
			correlHash.remove(correlKey);
			throw new JcpException(ex.getMessage());
		}
		return;
	}

	public void queueAsyncReq(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "queueAsyncReq";
		String errMsg = null;
		String transactionMsg = "";
		byte[] wkCorrelator = null;
		String correlKey = null;


		if (!jcpAccess.isAccOptOn(2))
		{
			errMsg = methodName + " jcpAccess not set in client asynchronous mode";
			logger.info(errMsg);
			throw new JcpException(errMsg);
		}


		jcpAccess.setQueuedDate(new java.util.Date());
		jcpAccess.setByteResponse(null);


		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		if (correlHash.containsKey(correlKey))
		{
			errMsg = "Client Async Request contains duplicate correlator: " + correlKey;
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		correlHash.put(correlKey, jcpAccess);
		errMsg = "Client Async Request queued to hashtable, correlator: " + correlKey;
		logger.debug(errMsg);

		if (!logger.isDebugEnabled() && (!jcpAccess.getTransactionLogLevel().matches("None")))
		{
			jcpAccess.logTransaction("CA");
		}

		try
		{
			enqueToCnct(jcpAccess);
		}
		catch (JcpException ex)
		{

			correlHash.remove(correlKey);
			throw new JcpException(ex.getMessage());
		}
		return;
	}




	private void enqueToCnct(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "enqueToCnct";
		String errMsg = null;
		JcpCnctHost curHost = null;
		int i, x, size = 0;
		int enqueSw = 0;
		int index = 0;
		int hostListSize = 0;
		int nextHost = 0;
		int nextCnct = 0;
		AbsCnct theCnct = null;


		index = JcpCnctGroup.findDestIndex(cnctGrpArray, jcpAccess.getDestHost());

		if (index < 0)
		{
			errMsg = "No destination group found for Dest: " + jcpAccess.getDestHost();
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}


		hostListSize = cnctGrpArray[index].getHostList().size();
		nextHost = cnctGrpArray[index].getNextHost();


		// Round robin starts one past the stored cursor: with 3 hosts and nextHost 2 the scan
		// order is 0, 1, 2. A full scan with no match advances the cursor hostListSize times, so
		// it ends where it began.
		if (++nextHost >= hostListSize)
		{
			nextHost = 0;
		}


		for (x = 0; x < hostListSize; x++)
		{
			curHost = (JcpCnctHost) (JcpCnctHost) cnctGrpArray[index].getHostList().get(nextHost);


			List cnctList = curHost.getCnctList();
			synchronized (cnctList)
			{
				size = cnctList.size();
				nextCnct = curHost.getNextCnct();


				if (++nextCnct >= size)
				{
					nextCnct = 0;
				}


				for (i = 0; i < size; i++)
				{
					theCnct = (AbsCnct) cnctList.get(nextCnct);

					// Only connections whose status is 2 accept requests; any other connection is
					// skipped and the cursor moves on.
					if (theCnct.getStatus() != 2)
					{
						if (++nextCnct >= size)
						{
							nextCnct = 0;
						}
						continue;
					}


					// A connection in an MQ group set to GET only cannot send, so the request
					// fails instead of trying further connections.
					if (theCnct.getProtocolType() == AbsCnct.ProtocolType.MQ)
					{
						if (((MqCnct) theCnct).getCnctGroup().getMqActionType() == MqCnct.MqActionType.GET)
						{
							errMsg = "Enque message failed. Dest: " + jcpAccess.getDestHost() + " does not support sending messages";
							logger.warn(errMsg);
							throw new JcpException(errMsg);
						}
					}


					theCnct.enqueLast(jcpAccess);
					enqueSw = 1;
					errMsg = "Request queued to send thread: " + theCnct.getCnctName();
					logger.debug(errMsg);
					break;
				}


				curHost.setNextCnct(nextCnct);
			}


			cnctGrpArray[index].setNextHost(nextHost);


			if (enqueSw == 1)
			{
				break;
			}

			if (++nextHost >= hostListSize)
			{
				nextHost = 0;
			}
		}


		if (enqueSw != 1)
		{
			if (cnctGrpArray[index].getProtocolType() == AbsCnct.ProtocolType.MQ && cnctGrpArray[index].getMqDynamicReplyToInd() && cnctGrpArray[index].getMqDynamicReplyToJustStartingInd())
			{

				// After a failed full scan nextHost is back at its starting host, so the request
				// is held on the first connection of that host until the dynamic reply-to queue is
				// ready.
				curHost = (JcpCnctHost) (JcpCnctHost) cnctGrpArray[index].getHostList().get(nextHost);


				MqCnct mqCnct = (MqCnct) curHost.getCnctList().get(0);


				mqCnct.getDynamicReqHoldList().add(jcpAccess);
			}
			else
			{
				errMsg = "No connections available to enque message. Dest: " + jcpAccess.getDestHost();
				logger.warn(errMsg);
				throw new JcpException(errMsg);
			}
		}
		return;
	}






	public void dequeueReq(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "dequeueReq";
		String errMsg = null;
		byte[] wkCorrelator = null;
		String correlKey = null;
		long milli;
		double timeSec;
		double ioSec;
		DecimalFormat df3 = new DecimalFormat("0.000");


		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		// Fails when the correlator is no longer outstanding, for example after an earlier
		// dequeue.
		if (!correlHash.containsKey(correlKey))
		{
			errMsg = "Request not found in hashtable, correlator: " + correlKey;
			logger.debug(errMsg);
			throw new JcpException(errMsg);
		}


		correlHash.remove(correlKey);


		jcpAccess.setDequeuedDate(new java.util.Date());


		milli = jcpAccess.getDequeuedDate().getTime() - jcpAccess.getQueuedDate().getTime();

		// The average client response time is cliRespTime / cliRespCount: 3 responses totalling
		// 450 ms give 150 ms.
		cliRespTime += milli;
		cliRespCount++;

		if (logger.isDebugEnabled())
		{
			timeSec = milli / (double) 1000;
			ioSec = (jcpAccess.getRecvDate().getTime() - jcpAccess.getSendDate().getTime()) / (double) 1000;
			errMsg = "Response returned, from: " + jcpAccess.getCnctName() + " correlator: " + correlKey + " sec: " + df3.format(timeSec) + " IO sec: " + df3.format(ioSec);
			logger.debug(errMsg);
		}

		if (!logger.isDebugEnabled() && (!jcpAccess.getTransactionLogLevel().matches("None")))
		{
			jcpAccess.logTransaction("CR");
		}
		return;
	}








	public void enqueAsyncLast(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "enqueAsyncLast";
		String errMsg = null;
		byte[] wkCorrelator = null;
		String correlKey = null;
		long milli;
		int i, size = 0;
		int enqueSw = 0;
		JcpAccess jcpAccessWaiter = null;

		// The response is appended before any waiter is looked for, so it stays queued for
		// dequeAsyncFirst() even when no waiter is notified.
		cliAsyncList.add(jcpAccess);
		asyEnqueLastCount++;


		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		errMsg = "Response queued to cliAsyncList, from: " + jcpAccess.getCnctName() + " correlator: " + correlKey;
		logger.debug(errMsg);

		
		// The correlator is always released for sync requests. For async requests it is kept when
		// the message timed out, and when option 4 is set it is released only if option 8 is also
		// set.
		if (jcpAccess.isAccOptOn(2))
		{
			if (!jcpAccess.getMsgTimedOut())
			{
				if (jcpAccess.isAccOptOn(4))
				{
					if (jcpAccess.isAccOptOn(8))
					{
						correlHash.remove(correlKey);
					}
				}
				else
				{
					correlHash.remove(correlKey);
				}
			}
		}
		else
		{
			correlHash.remove(correlKey);
		}


		// Timed-out responses are not counted in the response time totals.
		if (jcpAccess.getMsgTimedOut())
		{
			if (logger.isDebugEnabled())
			{
				errMsg = "Response queued to cliAsyncList, from: CorrelAsyMon timeout thread, correlator: " + correlKey;
				logger.debug(errMsg);
			}
		}
		else
		{

			jcpAccess.setDequeuedDate(new java.util.Date());

			milli = jcpAccess.getDequeuedDate().getTime() - jcpAccess.getQueuedDate().getTime();

			cliRespTime += milli;
			cliRespCount++;
			if (logger.isDebugEnabled())
			{
				errMsg = "Response queued to cliAsyncList, from: " + jcpAccess.getCnctName() + " correlator: " + correlKey;
				logger.debug(errMsg);
			}
		}


		synchronized (accessCliList)
		{
			size = accessCliList.size();
			nextCliAcc++;
			if (nextCliAcc >= size)
			{
				nextCliAcc = 0;
			}


			for (i = 0; i < size; i++)
			{
				jcpAccessWaiter = (JcpAccess) accessCliList.get(nextCliAcc);

				// Waiters that are not waiting, or whose timeout is -1, are skipped. The first
				// waiter whose syncNotify() returns true ends the search.
				if (!jcpAccessWaiter.getWaitInd())
				{
					nextCliAcc++;
					if (nextCliAcc >= size)
					{
						nextCliAcc = 0;
					}
					continue;
				}

				if (jcpAccessWaiter.getTimeout() == -1)
				{
					// waiter does not wait for responses, try the next one
					nextCliAcc++;
					if (nextCliAcc >= size)
					{
						nextCliAcc = 0;
					}
					continue;
				}

				try
				{
					if (jcpAccessWaiter.syncNotify())
					{

						enqueSw = 1;
						errMsg = "Waiting receiver notified response is ready, correlator: " + correlKey + " waiter: " + jcpAccessWaiter.getCnctName();
						logger.debug(errMsg);

						break;
					}
					else
					{
						errMsg = "JcpAccess waiter was no longer waiting, response correlator: " + correlKey + " waiter: " + jcpAccessWaiter.getCnctName();
						logger.debug(errMsg);
					}
				}
				catch (IllegalMonitorStateException ex)
				{

					// A notify without the waiter's monitor drops the correlator from
					// correlCnctHash and rethrows the exception.
					correlCnctHash.remove(correlKey);
					throw new IllegalMonitorStateException("Does not own JcpAccess monitor");
				}
				nextCliAcc++;
				if (nextCliAcc >= size)
				{
					nextCliAcc = 0;
				}
			}
		}


		if (enqueSw != 1)
		{
			if (size > 0)
			{
				errMsg = "All jcpAccess client waiters are busy and running, correlator: " + correlKey;
				logger.debug(errMsg);
			}
			else
			{
				errMsg = "No jcpAccess client waiters are registered to receive requests, correlator: " + correlKey;
				logger.warn(errMsg);
			}
		}
		return;
	}






	public JcpAccess dequeAsyncFirst() throws JcpException
	{
		String methodName = "dequeAsyncFirst";
		String errMsg = null;
		JcpAccess jcpAccess = null;
		byte[] wkCorrelator = null;
		String correlKey = null;
		int cnt;


		try
		{
			// Returns null when the list is empty. asyEnqueLastCount minus asyDequeFirstCount is
			// the number of responses still queued.
			jcpAccess = (JcpAccess) cliAsyncList.remove(0);
		}
		catch (IndexOutOfBoundsException ex)
		{
			cnt = cliAsyncList.size();
			if (cnt != 0)
			{
				errMsg = methodName + " cliAsyncList is not empty but index 0 not found, size: " + cnt;
				logger.debug(errMsg);
			}
			jcpAccess = null;
		}


		if (jcpAccess != null)
		{
			wkCorrelator = jcpAccess.getCorrelator();
			correlKey = VecCnct.byteArrayToHexString(wkCorrelator);
			asyDequeFirstCount++;
			if (logger.isDebugEnabled())
			{
				errMsg = "Response returned, from: " + jcpAccess.getCnctName() + " correlator: " + correlKey;
				logger.debug(errMsg);
			}
			if (!logger.isDebugEnabled() && (!jcpAccess.getTransactionLogLevel().matches("None")))
			{
				jcpAccess.logTransaction("CR");
			}
		}
		return (jcpAccess);
	}






}
