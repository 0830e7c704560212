package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.apache.log4j.Logger;

/**
 * Owns the connection lists and correlation tables and runs the worker threads that accept server
 * connections, report connection stats and expire stale correlations and access objects.
 */
public class JcpManager implements Runnable {

    private static JcpManager instance = null;
    private static Logger logger = Logger.getLogger(JcpManager.class);
    private static InetAddress iHost = null;
    private static String hostName = null;

    /**
     * Static, so the excluded addresses apply to every listener port. Keys are textual IP
     * addresses as returned by getHostAddress.
     */
    private static Hashtable exclHash = new Hashtable();

    /**
     * Milliseconds. CorrelAsyThrd sleeps this long between scans, so an async timeout can be
     * flagged up to about 5 seconds after it is due.
     */
    private int asyMonTimeout = 5000;
    /**
     * Milliseconds. CorrelMonThrd uses it both as the age limit and as its sleep period.
     */
    private int responseTimeout = 30000;
    // Interval to check for leftover objects in the access list
    // in minutes.
    private static int accessListCleanInterval = 1;
    // The number of minutes before a leftover access list object
    // is flagged for removal.
    private static int accessListCleanTimeout = 4;
    private int cnctTimeout = 30;
    private int thrdCancelTimeout = 2;

    /**
     * Client access objects. Iterating this list needs a synchronized block on the list itself, as
     * AccessListCleanThrd does.
     */
    private List accessCliList = Collections.synchronizedList(new LinkedList());
    /**
     * Values are JcpAccess. Hashtable methods lock the table itself, so synchronizing on
     * correlHash during a scan blocks all other puts and gets until the scan ends.
     */
    private Hashtable correlHash = new Hashtable(100);

    /**
     * Server access objects, swept by AccessListCleanThrd.
     */
    private List accessList = Collections.synchronizedList(new LinkedList());
    /**
     * Values are JcpEnqObj, scanned and expired by CorrelMonThrd under the table's own lock.
     */
    private Hashtable correlCnctHash = new Hashtable(100);
    /**
     * Accepted server connections. Their names are rewritten to SV0..SVn-1 in list order after
     * each accept, so a name gives a position and can change.
     */
    private List cnctSrvList = Collections.synchronizedList(new LinkedList());

//------------------------------------------------------------------------

    class StatsThrd extends Thread {

        int i;
        boolean exitFlag = false;
        VecCnct vecCnct = null;
        String instanceName = null;
        String errMsg = null;
        String type = null;
        int opt = 0;

        /**
         * opt 1 forces a DOWN report whatever the connection status is.
         */
        private StatsThrd(String instanceName, VecCnct vecCnct, int opt) {
            this.instanceName = instanceName;
            this.vecCnct = vecCnct;
            this.opt = opt;
        }

        public void run() {

            String methodName = "StatsThrd";
            setName(methodName);
            String metricName = null;
            String metricValue = null;

            // connection type 0 is a client connection
            if (vecCnct.getCnctType() == 0) {
                type = "C";
            } else {
                type = "S";
            }

            try {
                if (opt == 1) {
                    metricValue = "DOWN";
                } else {
                    // Status 2 reports UP. Otherwise option bit 4 reports HOLD, and anything else
                    // reports DOWN.
                    if (vecCnct.getStatus() == 2) {
                        metricValue = "UP";
                    } else if (vecCnct.isStatusOn(4)) {
                        metricValue = "HOLD";
                    } else {
                        metricValue = "DOWN";
                    }
                }

                int offset = 0;
                String host = null;
                try {
                    // If the lookup throws, the raw IP is used and offset stays 0, so the full
                    // address becomes the metric name.
                    host = vecCnct.getInetAddress().getHostName();
                    offset = host.indexOf(".");
                } catch (Exception ex) {
                    host = vecCnct.getIp();
                }
                if (offset > 0) {
                    String wkStr = host.substring(0,offset);
                    try {
                        Integer.parseInt(wkStr);
                        metricName = type + ":" + host;
                    } catch (NumberFormatException ex) {
                        metricName = type + ":" + wkStr;
                    }
                } else {
                    metricName = type + ":" + host;
                }

                // The monitor value is grouped under instanceName. The counters below are grouped
                // under the derived metricName.
                webSndStr(null, methodName, hostName, instanceName, "Monitor", metricName, metricValue);

        // Expects at least four counters in this order: received messages, received bytes, sent
        // messages, sent bytes. Any exception skips the remaining sends and is only logged.
        long[] longArray = vecCnct.getStats();
        webSndNum(null, methodName, hostName, metricName, "Stats", "Recv Msg", Long.toString(longArray[0]));
        webSndNum(null, methodName, hostName, metricName, "Stats", "Recv Bytes", Long.toString(longArray[1]));
        webSndNum(null, methodName, hostName, metricName, "Stats", "Send Msg", Long.toString(longArray[2]));
        webSndNum(null, methodName, hostName, metricName, "Stats", "Send Bytes", Long.toString(longArray[3]));

            } catch (Exception ex) {
                errMsg = methodName + ": " + vecCnct.getCnctName() + " Err: " + ex.getMessage();
            logger.warn(errMsg);
            try {
                JcpLogStackTrace logStack = new JcpLogStackTrace();
                logStack.logStackTrace(ex, JcpManager.logger);
            } catch(Exception x) {
                errMsg =  "Invalid log stack";
                logger.debug(errMsg);
            }
        }
    }
        }

//------------------------------------------------------------------------

    class ListenerThrd extends Thread {

        boolean exitFlag = false;
        String errMsg = null;
        long thrdTime = 0L;
        int port = 0;

        private ListenerThrd(int port) {
            this.port = port;
        }

        // Gracefully stop ListenerThrd
        public void setExitFlag() {
            exitFlag = true;
        }

        public long getThrdTime() {
            return thrdTime;
        }

        public void run() {

            String methodName = "ListenerThrd:" + port;
            setName(methodName);
            String errMsg = null;

            thrdTime = (new Date()).getTime();
            errMsg = methodName + " Started ***";
            logger.info(errMsg);

            ServerSocket ss = null;
            Socket cnctSock = null;

            //try to create the server socket listener
            try {
                ss = new ServerSocket();
                //open the socket with either the specified or default listener port
                try {
                    InetSocketAddress isockAddr = null;
                    // With no configured host the listener binds the wildcard address on this
                    // port.
                    if (iHost != null) {
                        isockAddr =
                            new InetSocketAddress(iHost, port);
                    } else {
                        isockAddr = new InetSocketAddress(port);
                    }
                    // Must be set before bind to take effect.
                    ss.setReuseAddress(true);
                    // accept wakes every second, so exitFlag is checked and thrdTime refreshed at
                    // least once a second.
                    ss.setSoTimeout(1000);
                    ss.bind(isockAddr);
                    errMsg = methodName + " Listening on: " + ss.getInetAddress().toString();
                    logger.info(errMsg);
                } catch (IOException ex) {
                    errMsg = methodName + " Listener Failed to bind: " + ex.getMessage();
                    logger.warn(errMsg);
                    exitFlag = true;
                }
            } catch (IOException ex) {
                errMsg = methodName + " Listener Failed to open: " + ex.getMessage();
                logger.warn(errMsg);
                exitFlag = true;
            } catch (Exception ex) {
                errMsg = methodName + " Listener Failed: " + ex.getMessage();
                logger.warn(errMsg);
                exitFlag = true;
            }


            // loop listening for client socket connections
            // loop until we get a Exception exiting the Thread
            try {
                // If opening or binding failed, exitFlag is already true and the loop never runs,
                // so only the DOWN heartbeat and stop message follow.
                while (!exitFlag) {
                    if (ss == null) {
                        errMsg = methodName + " Listener ss is null";
                        throw new Exception(errMsg);
                    }

                    // loop on the socket listener
                    try {
                        cnctSock = null;
                        cnctSock = ss.accept();
                        // A socket accepted just as exit was requested is left in cnctSock and
                        // closed by the finally block.
                        if (exitFlag) {
                            break;
                        }
                        if (cnctSock == null) {
                            continue;
                        }

                        // Check if this IP address is excluded from connecting
                        InetAddress cnctInet = cnctSock.getInetAddress();
                        String cnctIp = cnctInet.getHostAddress();
                        // Excluded peers are closed at once, and no VecCnct is created for them.
                        if (exclHash.containsKey(cnctIp)) {
                            try {
                                cnctSock.close();
                            } catch (Exception ex) {}
                            cnctInet = null;
                            cnctIp = null;
                            continue;
                        }
                        cnctInet = null;
                        cnctIp = null;

                        // Provisional name only. The renumbering below replaces it.
                        VecCnct vecCnct = new VecCnct("SV" + cnctSrvList.size());
                        // connection type 1 is a server connection
                        vecCnct.setCnctType(1);

                        VecRecvSrvThrd recvSrvThrd = new VecRecvSrvThrd();
                        recvSrvThrd.setCnct(vecCnct);
                        vecCnct.setRecvThrd(recvSrvThrd);

                        VecSendSrvThrd sendSrvThrd = new VecSendSrvThrd();
                        sendSrvThrd.setCnct(vecCnct);
                        vecCnct.setSendThrd(sendSrvThrd);

                        // The socket is handed to vecCnct, but this thread still closes it until
                        // establishCnct succeeds.
                        vecCnct.setSock(cnctSock);
                        vecCnct.setCnctTimeout(cnctTimeout);
                        vecCnct.setThrdCancelTimeout(thrdCancelTimeout);
                        try {
                            vecCnct.establishCnct();
                            // From here vecCnct owns the socket. Clearing it keeps the failure
                            // path and the finally block from closing a live connection.
                            cnctSock = null;
                            // New server connections start with bit 4 on, which StatsThrd reports
                            // as HOLD while status is not 2.
                            vecCnct.setStatusOn(4, true);
                            cnctSrvList.add(vecCnct);
                        } catch (JcpException ex) {
                            if (cnctSock != null) {
                                try {
                                    cnctSock.close();
                                } catch (Exception x) {
                                    logger.debug("Cnct socket failed to close");
                                }
                                cnctSock = null;
                            }
                            errMsg = methodName + " Cnct Estb. Failed: " + ex.getMessage();
                            logger.warn(errMsg);
                        }
                        // Renumber listener connection #s
                        synchronized (cnctSrvList) {
                            Iterator itr = cnctSrvList.iterator();
                            int j = 0;
                            while (itr.hasNext()) {
                                vecCnct = (VecCnct) itr.next();
                                vecCnct.setCnctName("SV"+j);
                                j++;
                            }
                        }
                    } catch (SocketTimeoutException ex) {
                        // Time out waiting for socket accept
                        thrdTime = (new Date()).getTime();
                    } catch (IOException ex) {
                        errMsg = methodName + " Listener failed to accept remote connection:  " + ex.getMessage();
                        logger.warn(errMsg);
                    }
                    // signal in loop
                    thrdTime = (new Date()).getTime();
                } // while loop
            } catch (Exception ex) {
                // Any exception, including a null ss, ends the listener. The DOWN heartbeat below
                // is still sent because this catch does not return.
                if (ss != null) {
                    try {
                        ss.close();
                    } catch (Exception x) {
                        logger.debug("Server socket failed to close");
                    }
                }
                errMsg = methodName + " Failed: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace(ex, JcpManager.logger);
                } catch(Exception x) {
                    errMsg =  "Invalid log stack";
                    logger.debug(errMsg);
                }
            } finally {
                if (cnctSock != null) {
                    try {
                        cnctSock.close();
                    } catch (Exception x) {
                        logger.debug("Cnct socket failed to close");
                    }
                }
                if (ss != null) {
                    try {
                        ss.close();
                    } catch (Exception x) {
                        logger.debug("Server socket failed to close");
                    }
                }
            }
            webSndStr(null, methodName, hostName, "ListenerMon", "Jcp Heartbeats", "Polling Loop", "DOWN");

            errMsg = methodName + " Stopped ***";
            logger.info(errMsg);
        }
    }

//------------------------------------------------------------------------
    class CorrelAsyThrd extends Thread {

        int i;
        boolean exitFlag = false;
        String errMsg = null;
        long thrdTime = 0L;
        ArrayList<JcpAccess> jAccList = null;

        private CorrelAsyThrd() {
        }

        // Gracefully stop CorrelAsyThrd
        public void setExitFlag() {
            exitFlag = true;
        }

        public long getThrdTime() {
            return thrdTime;
        }

        public void run() {

            final int BAD_REQ_LENGTH = 128;
            int size = 0;
            String methodName = "CorrelAsyThrd";
            setName(methodName);
            String errMsg = null;
            DecimalFormat df3 = new DecimalFormat("0.000");

            thrdTime = (new Date()).getTime();
            errMsg = methodName + " Started ***";
            logger.info(errMsg);

            // loop checking for timed out async request
            // loop until we get a Exception exiting the Thread
            try {
                // Each pass collects timed-out entries under the table lock, then flags and
                // enqueues them after the lock is released.
                while (!exitFlag) {

                    // Loop thru jAccess objects waiting for response
                    synchronized(correlHash) {
                        try {
                            // A fresh list each pass. If the scan throws partway, entries already
                            // removed are still enqueued below, because the catches leave jAccList
                            // set.
                            jAccList = new ArrayList<JcpAccess>();
                            Collection c = correlHash.values();
                            Iterator itr = c.iterator();
                            while (itr.hasNext()) {
                                JcpAccess jcpAccess = (JcpAccess) itr.next();
                                // Only entries with option bit 2 are checked. Entries without it
                                // are never timed out by this thread.
                                if (jcpAccess.isAccOptOn(2)) {
                                    long msecs = jcpAccess.getQueuedMilli();
                                    // Whole seconds, compared against getTimeout. With a timeout
                                    // of 5, 5999 ms gives 5 and is kept, while 6000 ms gives 6 and
                                    // expires. A queued time of -1 expires at once.
                                    long secs = msecs/1000;
                                    double dsecs = (double)msecs/1000;
                                    if (msecs == -1 || secs > jcpAccess.getTimeout()) {
                                        // Removing through the values iterator also removes the
                                        // key from correlHash.
                                        itr.remove();
                                        byte[] correl = jcpAccess.getCorrelator();
                                        byte[] request = jcpAccess.getByteRequest();
                                        // Fixed three-byte placeholder logged when there is no
                                        // request.
                                        byte[] wkReq = {0x9,0x9,0x9};
                                        if (request != null) {
                                            int rLen = request.length;
                                            // At most 128 bytes of the request go into the log. A
                                            // 500-byte request logs its first 128.
                                            if (rLen > BAD_REQ_LENGTH)
                                                rLen = BAD_REQ_LENGTH;
                                            wkReq = new byte[rLen];
                                            System.arraycopy(request, 0, wkReq, 0, rLen);
                                        }
                                        errMsg = methodName + ": Asy Request timed out waiting for response, ControlInd: " + new Byte(jcpAccess.getControlInd()).toString() +
                                           " Correl: " + VecCnct.byteArrayToHexString(correl) +
                                           " sec: " + df3.format(dsecs) +
                                           " req: "+VecCnct.byteArrayToHexString(wkReq);
                                        logger.warn(errMsg);
                                        jAccList.add(jcpAccess);
                                    }
                                }
                            }
                        } catch (UnsupportedOperationException ex) {
                            errMsg = methodName + " correlHash table iterator threw " +
                                                     "UnsupportedOperationException: " + ex.getMessage();
                            logger.warn(errMsg);
                        } catch (IllegalStateException ex) {
                            errMsg = methodName + " correlHash table iterator threw " +
                                                     "IllegalStateException: " + ex.getMessage();
                            logger.warn(errMsg);
                        } catch (ConcurrentModificationException ex) {
                            errMsg = methodName + " correlHash table iterator threw " +
                                                     "ConcurrentModificationException: " + ex.getMessage();
                            logger.warn(errMsg);
                            if (logger.isDebugEnabled()) {
                                try {
                                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                                    logStack.logStackTrace(ex, JcpManager.logger);
                                } catch(Exception x) {
                                    errMsg =  "Invalid log stack";
                                    logger.debug(errMsg);
                                }
                            }
                        }
                    }

                    // Flag jAccess objects as timed out. Add them to the async que
                    if (jAccList != null) {
                        size = jAccList.size();
                        for (int i=0; i<size; i++) {
                            JcpAccess jcpAccess = jAccList.get(i);
                            // Option bit 8, the timed-out flag and the "Timedout" response are all
                            // set before the entry is put on the async queue.
                            jcpAccess.setAccOptOn(8, true);
                            jcpAccess.setMsgTimedOut(true);
                            jcpAccess.setByteResponse("Timedout".getBytes());
                            enqueAsyncLast(jcpAccess);
                        }
                        jAccList = null;
                    }
                    thrdTime = (new Date()).getTime();
                    // interrupted() clears the flag. An interrupted thread skips one sleep and
                    // rescans at once.
                    if (!interrupted()) {
                        try {
                            Thread.sleep(asyMonTimeout);
                        } catch (InterruptedException ex) {}
                    }
                }

            } /* end try */ catch (Exception ex) {
                errMsg = methodName + " Failed: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace(ex, JcpManager.logger);
                } catch(Exception x) {
                    errMsg =  "Invalid log stack";
                    logger.debug(errMsg);
                }
                // Returning skips the DOWN heartbeat, which is sent only when the loop ends
                // through exitFlag.
                return;
            }
            webSndStr(null, methodName, hostName, "CorrelAsyMon", "Jcp Heartbeats", "Polling Loop", "DOWN");

            errMsg = methodName + " Stopped ***";
            logger.info(errMsg);
        }
    }

//------------------------------------------------------------------------
    class AccessListCleanThrd extends Thread {

        int i;
        boolean exitFlag = false;
        String errMsg = null;
        long thrdTime = 0L;
        ArrayList<JcpAccess> jAccList = null;

        private AccessListCleanThrd() {
        }

        // Gracefully stop AccessListCleanThrd
        public void setExitFlag() {
            exitFlag = true;
        }

        public long getThrdTime() {
            return thrdTime;
        }

        public void run() {
            String methodName = "AccessListCleanThrd";
            setName(methodName);
            String errMsg = null;
            JcpAccess jcpAccess = null;

            thrdTime = (new Date()).getTime();
            errMsg = methodName + " Started ***";
            logger.info(errMsg);
            
            try {
            	// Sleeps before the first sweep, so nothing is removed during the first interval.
            	while (!exitFlag) {
            		if (!interrupted()) {
            			try {
            				// Minutes to milliseconds in int arithmetic, so 1 gives 60000. It
            				// stays within int range for intervals up to 35791 minutes.
            				Thread.sleep(JcpManager.accessListCleanInterval * 60 * 1000);
            			} catch (InterruptedException ex) {}
            		}

            		// The lists belong to the singleton. Until it is set, each cycle only logs a
            		// warning.
            		if (JcpManager.instance == null) {
            			logger.warn("JcpManager instance is not set");
            			continue;
            		}
            		// One timestamp is shared by both list sweeps in a cycle.
            		Date currentDate = new Date();
            		synchronized(JcpManager.instance.accessList) {
            			Iterator iter = JcpManager.instance.accessList.iterator();
            			try {
            				while(iter.hasNext()) {
            					jcpAccess = (JcpAccess)(JcpAccess)iter.next();
            					// Only entries that are not waiting and have been dequeued can
            					// expire. With a 1-minute interval and a 4-minute timeout, an idle
            					// entry goes between 4 and 5 minutes after dequeue.
            					if (!jcpAccess.getWaitInd() && jcpAccess.getDequeuedDate() != null) {
            						long idleMills = currentDate.getTime() - jcpAccess.getDequeuedDate().getTime();
            						if (idleMills >= (JcpManager.accessListCleanTimeout * 60 * 1000)) {
            							String name = jcpAccess.getAccessName();
            							if (name == null) {
            								name = jcpAccess.getCnctName();
            							}
            							if (name == null) {
            								name = "N/A";
            							}
            							logger.info(methodName + " Removing expired server access list object: " + name);
            							iter.remove();
            						}
            					}
            				}
            			} catch (Exception ex) {
            				logger.warn("Exception in " + methodName + " checking Server access list.  Ex: " + ex.getMessage());
            			}
            		}
            		synchronized(JcpManager.instance.accessCliList) {
            			Iterator iter = JcpManager.instance.accessCliList.iterator();
            			try {
            				while(iter.hasNext()) {
            					jcpAccess = (JcpAccess)(JcpAccess)iter.next();
            					if (!jcpAccess.getWaitInd() && jcpAccess.getDequeuedDate() != null) {
            						long idleMills = currentDate.getTime() - jcpAccess.getDequeuedDate().getTime();
            						if (idleMills >= (JcpManager.accessListCleanTimeout * 60 * 1000)) {
            							String name = jcpAccess.getAccessName();
            							if (name == null) {
            								name = jcpAccess.getCnctName();
            							}
            							if (name == null) {
            								name = "N/A";
            							}
            							logger.info(methodName + " Removing expired client access list object: " + name);
            							iter.remove();
            						}
            					}
            				}
            			} catch (Exception ex) {
            				logger.warn("Exception in " + methodName + " checking Client access list.  Ex: " + ex.getMessage());
            			}
            		}
            	}
            } catch(Exception ex) {
            	logger.warn("Exception in " + methodName + " Ex: " + ex.getMessage());
            }
        }
    }
//-------------------------------------------------------------------------

    class CorrelMonThrd extends Thread {

        int i;
        boolean exitFlag = false;
        String errMsg = null;
        long thrdTime = 0L;

        private CorrelMonThrd() {
        }

        // Gracefully stop CorrelMonThrd
        public void setExitFlag() {
            exitFlag = true;
        }

        public long getThrdTime() {
            return thrdTime;
        }

        public void run() {

            String methodName = "CorrelMonThrd";
            setName(methodName);
            String errMsg = null;
            DecimalFormat df3 = new DecimalFormat("0.000");

            thrdTime = (new Date()).getTime();
            errMsg = methodName + " Started ***";
            logger.info(errMsg);

            // loop checking for timed out connections
            // loop until we get a Exception exiting the Thread
            try {
                while (!exitFlag) {

                    // Loop thru JcpEnqObj objects waiting for response
                    synchronized(correlCnctHash) {
                        try {
                            Collection c = correlCnctHash.values();
                            Iterator itr = c.iterator();
                            while (itr.hasNext()) {
                                JcpEnqObj enqObj = (JcpEnqObj) itr.next();
                                // An age of -1 is expired at once.
                                long msecs = enqObj.getEnquedMilli();
                                double dsecs = (double)msecs/1000;
                                // Because the sleep equals the limit, an entry added just after a
                                // scan is seen at about 29.9 s and kept, then removed at the next
                                // scan near 60 s.
                                if (msecs == -1 || msecs > responseTimeout) {
                                    itr.remove();
                                    // The key must be a String. Any other type throws
                                    // ClassCastException, and the outer catch then ends this
                                    // thread.
                                    errMsg = methodName + ": Srv Request timed out waiting for response, Correl: " + (String) enqObj.getKeyObj() +
                                       " sec: " + df3.format(dsecs);
                                    logger.warn(errMsg);
                                }
                            }
                        } catch (UnsupportedOperationException ex) {
                            errMsg = methodName + " correlCnctHash table iterator threw " +
                                                     "UnsupportedOperationException: " + ex.getMessage();
                            logger.warn(errMsg);
                        } catch (IllegalStateException ex) {
                            errMsg = methodName + " correlCnctHash table iterator threw " +
                                                     "IllegalStateException: " + ex.getMessage();
                            logger.warn(errMsg);
                        } catch (ConcurrentModificationException ex) {
                            errMsg = methodName + " correlCnctHash table iterator threw " +
                                                     "ConcurrentModificationException: " + ex.getMessage();
                            logger.warn(errMsg);
                            if (logger.isDebugEnabled()) {
                                try {
                                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                                    logStack.logStackTrace(ex, JcpManager.logger);
                                } catch(Exception x) {
                                    errMsg =  "Invalid log stack";
                                    logger.debug(errMsg);
                                }
                            }
                        }
                    }

                    thrdTime = (new Date()).getTime();
                    if (!interrupted()) {
                        try {
                            Thread.sleep(responseTimeout);
                        } catch (InterruptedException ex) {}
                    }
                }

            } /* end try */ catch (Exception ex) {
                errMsg = methodName + " Failed: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace(ex, JcpManager.logger);
                } catch(Exception x) {
                    errMsg =  "Invalid log stack";
                    logger.debug(errMsg);
                }
                return;
            }
            webSndStr(null, methodName, hostName, "CorrelMon", "Jcp Heartbeats", "Polling Loop", "DOWN");

            errMsg = methodName + " Stopped ***";
            logger.info(errMsg);
        }
    }

}
