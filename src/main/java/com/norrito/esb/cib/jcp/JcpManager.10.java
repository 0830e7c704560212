package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Runnable manager that keeps static references to the monitor threads and reports their
 * heartbeats. The modeClient and modeServer flags choose which threads and connection lists are
 * reported on.
 */
public class JcpManager implements Runnable {
    private static StatsMonThrd statsMonThrd = null;
    private static ListenerThrd listenerThrd = null;
    private static CorrelAsyThrd correlAsyThrd = null;
    private static CnctKeepAliveThrd cnctKeepAliveThrd = null;
    private static DynCnctWatchThrd dynCnctWatchThrd = null;
    private static CorrelMonThrd correlMonThrd = null;
    private static AccessSrvMonThrd accessSrvMonThrd = null;

    private static Logger logger = Logger.getLogger(JcpManager.class);
    private static boolean modeClient = true;
    private static boolean modeServer = false;
    private static String hostName = null;

    private long jcpMgrThrdTime = 0;

    private String webSite = "";
    private int statsMonTout = 30;

    /**
     * Fixed at 200 slots. The stats loop dereferences every slot without a null check, so every
     * slot must be filled before StatsMonThrd runs.
     */
    private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

    private long cliRespTime = 0;
    private long cliRespCount = 0;
    private long srvRespTime = 0;
    private long srvRespCount = 0;

    /**
     * The wrapper locks single calls only. Code that iterates this list must hold its monitor, as
     * StatsMonThrd does.
     */
    private List cnctSrvList = Collections.synchronizedList(new LinkedList());

    /**
     * Opens or reopens one connection on its own thread. opt 1 means adding; any other value is
     * logged as recycling, but only opt 0 runs the close and expiry steps before the open.
     */
    class CnctCycleThrd extends Thread {
        int i;
        int opt = 0;
        AbsCnct absCnct = null;
        String optStr = null;
        String errMsg = null;

        private CnctCycleThrd(AbsCnct absCnct, int opt) {
            this.absCnct = absCnct;
            this.opt = opt;

            if (opt == 1)
                optStr = "Adding";
            else
                optStr = "Recycling";

        }

        public void run() {
            final String methodName = "CnctCycleThrd";
            this.setName(methodName);

            try {
                errMsg = optStr + " Issued: " + absCnct.getCnctName();
                logger.info(errMsg);

                if (opt == 0) {
                    if (absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
                        VecCnct vecCnct = (VecCnct) absCnct;

                        // An expired dynamic connection is removed from its host and group and is
                        // never reopened. Status 16 is set before closeCnct, so a later pass sees
                        // it and does not close a second time.
                        if (vecCnct.isDynamic()  == true && vecCnct.isExpired() == true ){

                            if (vecCnct.isStatusOn(16) ){
                                errMsg = methodName + " Dynamic connection was closed for expiration so not restarting it: "
                                        + vecCnct.getCnctName();
                                logger.info(errMsg);

                            }
                            else{
                                errMsg = methodName + " Dynamic connection was expired but had not closed yet, so will close and remove it now: "
                                        + vecCnct.getCnctName();
                                logger.info(errMsg);

                                vecCnct.setStatus(16);
                                vecCnct.closeCnct();
                            }

                            // Stays false if the connection was already gone from the host list.
                            // In that case the host's added count is left unchanged.
                            boolean isRemoved = false;

                            String destName = vecCnct.getVecDestName();

                            if (destName == null) {
                                errMsg = methodName + " " + "Destination name is null";
                                logger.warn(errMsg);
                                return;
                            }

                            // -- Destroy it

                            int index = JcpCnctGroup.findDestIndex(cnctGrpArray, destName);

                            if (index < 0) {
                                // No dest match found
                                errMsg = methodName + " " + "No destination group found: " + destName;
                                logger.warn(errMsg);
                                return;
                            }

                            try {
                                // getHostIndex must fall inside the group's host list. An
                                // out-of-range index is caught below, logged, and the counters
                                // stay as they are.
                                JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[index].getHostList().get(vecCnct.getHostIndex());
                                List cnctList = curHost.getCnctList();

                                // Locks on the same list object that StatsMonThrd holds while it
                                // iterates, so the removal cannot interleave with that walk.
                                synchronized (cnctList) {
                                    isRemoved = cnctList.remove(vecCnct);
                                }

                                if (isRemoved == true) {
                                    curHost.setAddedConns(curHost.getAddedConns() - 1);
                                }

                                cnctGrpArray[ index ].setAddedConns(cnctGrpArray[ index].getAddedConns() - 1);
                                cnctGrpArray[ index ].setTotalConns(cnctGrpArray[ index ].getTotalConns() - 1);

                            } catch (IndexOutOfBoundsException ex) {
                                String errMsg = methodName + ": error processing host List: " + ex.getMessage();
                                logger.warn(errMsg);
                            }

                            return;
                        }

                        // A connection with status 2 is closed first, so the reopen below starts
                        // from a closed socket.
                        if (vecCnct.isStatusOn(2))
                            vecCnct.closeCnct();

                        if (vecCnct.isSlowReconnectFlag() ){
                            try {
                                long curTime = System.currentTimeMillis();
                                Date startTm = vecCnct.getSlowReconnectStartTime();
                                long diffTime = curTime - startTm.getTime();
                                // The interval is in seconds and the elapsed time in milliseconds.
                                // With an interval of 60 and 45000 ms elapsed, 45000 < 60000 and
                                // the restart is skipped. Any exception here, such as a missing
                                // start time, is logged and the restart goes ahead.
                                if ( diffTime < vecCnct.getCnctGroup().getReconnectSlowDownInterval()*1000){
                                    errMsg = methodName + " Skipping restart "  + vecCnct.getCnctName() + ": in slow reconnect mode at " + (diffTime / 1000) + " secs of required wait of " + vecCnct.getCnctGroup().getReconnectSlowDownInterval() + " secs";
                                    logger.info(errMsg);
                                    return;
                                }
                            }
                            catch ( Exception ex ){
                                errMsg = methodName + " Exception processing slowdown reconnect logic for: "  + vecCnct.getCnctName() + " Ex: " + ex.getMessage();
                                logger.warn(errMsg);
                                try {
                                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                                    logStack.logStackTrace(ex, logger);
                                } catch (Exception x) {
                                    errMsg = methodName + " " + "Invalid log stack";
                                    logger.debug(errMsg);
                                }
                            }
                        }
                    } else {
                        // An MQ close that has not finished yet skips this cycle. Reopening now
                        // would overlap the pending close.
                        if ( absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ && ((MqCnct) absCnct).getIsClosing() ){
                            logger.info("CnctCycleThrd - still waiting on previous close - " + absCnct.getCnctName() );
                            return;
                        }
                        logger.info("CnctCycleThrd - calling closeCnct - " + absCnct.getCnctName() );
                        absCnct.closeCnct();
                    }
                }

                // Status 1 means an open is already pending. Returning here keeps a second set of
                // send/recv threads from being attached.
                if (absCnct.isStatusOn(1)) {
                    if (absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
                        VecCnct vecCnct = (VecCnct) absCnct;
                        errMsg = "Error: In CnctCycleThrd, found VecCnct State already Pending: " + absCnct.getCnctName() + ' '
                                + vecCnct.getIp() + "/" + vecCnct.getPort();
                        logger.warn(errMsg);
                    } else if (absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
                        MqCnct mqCnct = (MqCnct) absCnct;
                        errMsg = "Error: In CnctCycleThrd, found MqCnct State already Pending: " + absCnct.getCnctName() + ' '
                                + mqCnct.getHostName() + ":" + mqCnct.getHostPort();
                        logger.warn(errMsg);
                    }
                    return;
                }

                // Setup recv/send threads as needed
                if (absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
                    VecCnct vecCnct = (VecCnct) absCnct;

                    VecRecvCliThrd recvCliThrd = new VecRecvCliThrd();
                    recvCliThrd.setCnct(vecCnct);
                    vecCnct.setRecvThrd(recvCliThrd);

                    VecSendCliThrd sendCliThrd = new VecSendCliThrd();
                    sendCliThrd.setCnct(vecCnct);
                    vecCnct.setSendThrd(sendCliThrd);
                } else if (absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
                    MqCnct mqCnct = (MqCnct) absCnct;

                    // PUT gets only a send thread and GET gets only a receive thread. Any other
                    // action type gets neither.
                    if (mqCnct.getMqActionType() == MqCnct.MqActionType.PUT) {
                        MqSendCliThrd sendCliThrd = new MqSendCliThrd();
                        sendCliThrd.setCnct(mqCnct);
                        mqCnct.setSendThrd(sendCliThrd);
                    }

                    if (mqCnct.getMqActionType() == MqCnct.MqActionType.GET) {
                        MqRecvCliThrd recvCliThrd = new MqRecvCliThrd();
                        recvCliThrd.setCnct(mqCnct);
                        mqCnct.setRecvThrd(recvCliThrd);
                    }
                } else if (absCnct.getProtocolType() == AbsCnct.ProtocolType.HTTP) {
                    HttpCnct httpCnct = (HttpCnct) absCnct;

                    if (httpCnct.getServerMode() == true){
                        HttpSendSrvThrd sendSrvThrd = new HttpSendSrvThrd();
                        sendSrvThrd.setCnct(httpCnct);
                        httpCnct.setSendThrd(sendSrvThrd);
                        // HTTP uses no receive thread in either mode, so any earlier one is
                        // cleared.
                        httpCnct.setRecvThrd(null);
                    }
                    else{
                        HttpSendCliThrd sendCliThrd = new HttpSendCliThrd();
                        sendCliThrd.setCnct(httpCnct);
                        httpCnct.setSendThrd(sendCliThrd);
                        httpCnct.setRecvThrd(null);
                    }
                }

                absCnct.openCnct();
                // Status 8 is cleared only when openCnct returns without throwing. On failure it
                // stays set.
                absCnct.setStatusOn(8, false);
            } catch (JcpException ex) {
                errMsg = optStr + " " + absCnct.getCnctName() + " " + "Failed " + ex.getMessage();
                logger.warn(errMsg);
            } catch (Exception ex) {
                errMsg = optStr + " " + absCnct.getCnctName() + " " + "Err: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace(ex, logger);
                } catch (Exception x) {
                    errMsg = methodName + " " + "Invalid log stack";
                    logger.debug(errMsg);
                }
            }
        }
    }

    /**
     * Closes one server-side vector connection and removes it from cnctSrvList.
     */
    class CnctCloseThrd extends Thread {
        int i;
        VecCnct vecCnct = null;
        String errMsg = null;

        private CnctCloseThrd(VecCnct vecCnct) {
            this.vecCnct = vecCnct;
        }

        public void run() {
            final String methodName = "CnctCloseThrd";
            this.setName(methodName);

            try {
                // A failure to send the control indicator, or an interrupted wait, is ignored so
                // the close still runs.
                try {
                    // Send the close control indicator before closing
                    vecCnct.sendCntlInd((byte) 3);

                    try {
                        // Gives the indicator 300 ms to go out before the socket is closed.
                        Thread.sleep(300);
                    } catch (Exception ex) {
                        ;
                    }
                } catch (Exception ex) {
                    ;
                }

                errMsg = "Issuing Close: " + vecCnct.getCnctName();
                logger.info(errMsg);

                vecCnct.closeCnct();

                cnctSrvList.remove((VecCnct) vecCnct);

            } catch (JcpException ex) {
                errMsg = "Closing: " + vecCnct.getCnctName() + " " + "Failed" + ex.getMessage();
                logger.warn(errMsg);
            } catch (Exception ex) {
                errMsg = "Closing: " + vecCnct.getCnctName() + " " + "Err: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace(ex, logger);
                } catch (Exception x) {
                    errMsg = "Invalid log stack";
                    logger.debug(errMsg);
                }
            }

            // Runs after every close attempt, including failed ones, with mode 1 rather than the 0
            // used by the periodic loop.
            StatsThrd statsThrd = new StatsThrd("StatsMonSrv", (VecCnct) vecCnct, 1);
            statsThrd.start();
        }
    }

    /** Thread Start Stats Monitor
     */
    class StatsMonThrd extends Thread {
        int i;
        boolean exitFlag = false;
        long thrdTime = 0;
        String errMsg = null;

        private StatsMonThrd() {
        }

        public void setExitFlag() {
            exitFlag = true;
        }

        public long getThrdTime() {
            return thrdTime;
        }

        public void run() {
            boolean cnctStatSw = false;
            int tickCnt = 0;
            int tickMax = 0;
            final String methodName = "StatsMonThrd";
            this.setName(methodName);

            String errMsg = null;
            String metricValue = null;
            Level logLevel = Level.INFO;

            // No website defined, no thread needed
            if (webSite.isEmpty())
                return;

            thrdTime = new Date().getTime();

            errMsg = methodName + " Started ***";
            logger.info(errMsg);

            // With the default 30 s tick this gives 120 ticks, so connection details are logged
            // about once an hour. statsMonTout must be positive. Any value above 3600 makes this
            // 0, which logs details on every tick.
            tickMax = 3600 / statsMonTout;

            JcpWebAccess ws = new JcpWebAccess(webSite);

            try {
                while (exitFlag == false) {
                    if (++tickCnt < tickMax) {
                        cnctStatSw = false;
                    } else {
                        cnctStatSw = true;
                        tickCnt = 0;
                    }

                    // Report as application UP
                    if (modeClient == true) {
                        webSndStr(ws, methodName, hostName, "StatsMonCli", "Jcp Heartbeats", "Polling Loop", "UP");

                        // The totals are copied and reset for each tick, so each reported average
                        // covers only the last interval.
                        long wk1 = cliRespTime;
                        long wk2 = cliRespCount;
                        cliRespCount = 0;
                        cliRespTime = 0;

                        if (wk2 > 0) {
                            // Rounded integer average, with halves rounding up. Total 27 over 4
                            // gives 270/4 = 67, then (67+5)/10 = 7 (6.75 rounds to 7). Total 25
                            // over 4 gives 62, then 67/10 = 6. With a count of 0, the raw total is
                            // sent as it is.
                            wk1 = ((wk1 * 10L / wk2) + 5) / 10;
                        }

                        webSndNum(ws, methodName, hostName, "StatsMonCli", "Stats", "Ave Resp", String.valueOf(wk1));

                        for (int i = 0; i < cnctGrpArray.length; i++) {
                            // HTTP and MQ groups are skipped, so every connection cast below must
                            // be a VecCnct.
                            if ( cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP ||
                                    cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ )
                                continue;

                            for (int x = 0; x < cnctGrpArray[i].getHostList().size(); x++) {
                                JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[i].getHostList().get(x);

                                List cnctList = curHost.getCnctList();

                                synchronized (cnctList) {
                                    Iterator itr = cnctList.iterator();

                                    while (itr.hasNext()) {
                                        VecCnct vecCnct = (VecCnct) itr.next();

                                        // Starts one StatsThrd per connection on every tick.
                                        StatsThrd statsThrd = new StatsThrd("StatsMonCli", vecCnct, 0);
                                        statsThrd.start();

                                        if (cnctStatSw == true)
                                            logger.info(vecCnct.toString());
                                    }
                                }
                            }
                        }
                    }

                    // Report as application UP
                    if (modeServer == true) {
                        webSndStr(ws, methodName, hostName, "StatsMonSrv", "Jcp Heartbeats", "Polling Loop", "UP");

                        long wk1 = srvRespTime;
                        long wk2 = srvRespCount;
                        srvRespCount = 0;
                        srvRespTime = 0;

                        if (wk2 > 0) {
                            wk1 = ((wk1 * 10L / wk2) + 5) / 10;
                        }

                        webSndNum(ws, methodName, hostName, "StatsMonSrv", "Stats", "Ave Resp", String.valueOf(wk1));

                        // Iterating the synchronized list requires holding its monitor.
                        synchronized (cnctSrvList) {
                            Iterator itr = cnctSrvList.iterator();

                            while (itr.hasNext()) {
                                VecCnct vecCnct = (VecCnct) itr.next();

                                StatsThrd statsThrd = new StatsThrd("StatsMonSrv", vecCnct, 0);
                                statsThrd.start();

                                if (cnctStatSw == true)
                                    logger.info(vecCnct.toString());
                            }
                        }
                    }

                    try {
                        logLevel = ws.refreshLogLevel(hostName, "JcpManager");
                        setLogLevel(logLevel, "all");
                    } catch (MalformedURLException ex) {
                        // If the level cannot be fetched, the package logger falls back to INFO
                        // instead of keeping the last remote level.
                        Logger.getLogger("com.norrito.esb.cib.jcp").setLevel(Level.INFO);
                        errMsg = methodName + ": Lvl URL Failed " + ex.getMessage();
                        logger.warn(errMsg);
                    } catch (IOException ex) {
                        Logger.getLogger("com.norrito.esb.cib.jcp").setLevel(Level.INFO);
                        errMsg = methodName + ": Lvl IO Failed " + ex.getMessage();
                        logger.warn(errMsg);
                    }

                    // JcpThrd Timestamp
                    thrdTime = new Date().getTime();

                    // A thread counts as DOWN when its timestamp is more than two ticks old. With
                    // 30 s that is 30*2000 = 60000 ms.
                    if (thrdTime - jcpMgrThrdTime > statsMonTout * 2000)
                        metricValue = "DOWN";
                    else
                        metricValue = "UP";

                    // JcpMgrMonitor ( Always On )
                    webSndStr(ws, methodName, hostName, "CnctMon", "Jcp Heartbeats", "Polling Loop", metricValue);

                    // CorrelAsyMon ( Client Mode )
                    if (modeClient == true) {
                        if (correlAsyThrd != null) {
                            if (thrdTime - correlAsyThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        webSndStr(ws, methodName, hostName, "CorrelAsyMon", "Jcp Heartbeats", "Polling Loop", metricValue);

                        // CnctKeepAlive ( Client Mode )
                        if (cnctKeepAliveThrd != null) {
                            if (thrdTime - cnctKeepAliveThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        // The keep-alive status is reported under the same "CnctMon" name as the
                        // manager heartbeat above.
                        webSndStr(ws, methodName, hostName, "CnctMon", "Jcp Heartbeats", "Polling Loop", metricValue);


                        // DynCnctWatch ( Client Mode )
                        if (dynCnctWatchThrd != null) {
                            if (thrdTime - dynCnctWatchThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        webSndStr(ws, methodName, hostName, "DynCnctWatch", "Jcp Heartbeats", "Polling Loop", metricValue);
                    }

                    // CorrelMon ( Server Mode )
                    if (modeServer == true) {
                        if (correlMonThrd != null) {
                            if (thrdTime - correlMonThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        webSndStr(ws, methodName, hostName, "CorrelMon", "Jcp Heartbeats", "Polling Loop", metricValue);

                        // AccessSrvMon ( Server Mode )
                        if (accessSrvMonThrd != null) {
                            if (thrdTime - accessSrvMonThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        webSndStr(ws, methodName, hostName, "AccessSrvMon", "Jcp Heartbeats", "Polling Loop", metricValue);

                        // Listener ( Server Mode )
                        if (listenerThrd != null) {
                            if (thrdTime - listenerThrd.getThrdTime() > statsMonTout * 2000)
                                metricValue = "DOWN";
                            else
                                metricValue = "UP";
                        } else
                            metricValue = "DOWN";

                        webSndStr(ws, methodName, hostName, "ListenerMon", "Jcp Heartbeats", "Polling Loop", metricValue);
                    }

                    StatsMonThrd thrd = statsMonThrd;

                    // interrupted() also clears the flag. An interrupt only shortens the sleep;
                    // the loop keeps running until exitFlag is set.
                    if (this.interrupted() == false) {
                        try {
                            Thread.sleep(statsMonTout * 1000);
                        } catch (InterruptedException ex) {
                            ;
                        }
                    }
                }

                // DOWN is sent only on a normal exit through exitFlag.
                if (modeClient == true)
                    webSndStr(ws, methodName, hostName, "StatsMonCli", "Jcp Heartbeats", "Polling Loop", "DOWN");

                if (modeServer == true)
                    webSndStr(ws, methodName, hostName, "StatsMonSrv", "Jcp Heartbeats", "Polling Loop", "DOWN");

            } catch (Exception ex) {
                errMsg = methodName + " Failed: " + ex.getMessage();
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

            errMsg = methodName + " Stopped ***";
            logger.info(errMsg);
        }
    }

}
