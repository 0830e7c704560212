package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.net.SyslogAppender;

public class JcpManager implements Runnable {

    /**
     * An optional logger with the same levels as log4j.
     */
    public interface IJcpLogger {
        public void info(Object msg, Throwable t);

        public void info(Object msg);

        public void error(Object msg, Throwable t);

        public void error(Object msg);

        public void warn(Object msg, Throwable t);

        public void warn(Object msg);

        public void debug(Object msg, Throwable t);

        public void debug(Object msg);

        public void fatal(Object msg, Throwable t);

        public void fatal(Object msg);

        public void trace(Object msg, Throwable t);

        public void trace(Object msg);

        public boolean isTraceEnabled();

        public boolean isDebugEnabled();

        public boolean isInfoEnabled();

        public boolean isErrorEnabled();

        public boolean isWarnEnabled();

        public boolean isFatalEnabled();

    }

    private static final String clsName = "JcpManager";
    private static final String PACKAGENAME = "com.norrito.esb.cib.jcp";
    private static final Level STACKTRACELVL = Level.DEBUG;
    private static JcpManager instance = null;
    private static JcpManager wkInstance;
    private static Thread jcpMgrThrd = null;

    private static StatsMonThrd statsMonThrd = null;
    private static ListenerThrd listenerThrd = null;
    private static CorrelAsyThrd correlAsyThrd = null;
    private static AccessListCleanThrd accessListCleanThrd = null;
    private static CnctKeepAliveThrd cnctKeepAliveThrd = null;
    private static DynCnctWatchThrd dynCnctWatchThrd = null;
    private static CorrelMonThrd correlMonThrd = null;
    private static AccessSrvMonThrd accessSrvMonThrd = null;

    private static JcpHttpServer jcpHttpServer = null;

    private static Object lock = new Object();
    private static Logger logger = Logger.getLogger(JcpManager.class);

    private static boolean shutdown = false;
    private static boolean restart = false;
    private static boolean modeClient = true;
    private static boolean modeServer = false;
    private static Level msgLvl = null;
    private static SecureRandom randomGen = null;

    private static InetAddress iHost = null;
    private static String hostName = null;
    private static String muleEnv = "dv";
    private static String muleApp = "";

    private static String configPath = "/conf";
    private static String configFilePre = "jcpMgr";
    private static String configFileExt = ".properties";
    private static String configFile = null;

    private static String log4jFilePre = "log4j";
    private static String log4jFileExt = ".properties";
    private static String log4jFile = null;

    private static Hashtable exclHash = new Hashtable();

    /**
     * There are 20 context slots, all passed to the HTTP server when it starts.
     */
    private static String[] contextArray = new String[20];

    // Statistics
    private long jcpMgrThrdTime = 0;

    // Properties
    private String agpIpCmd = "LST";
    private String agpConfigSer = "";
    private String webSite = "";
    private int listenerPort = 31433;
    private int agpConfigPort = 4010;

    // Performance Tuning variables
    private int jcpMgrThrdTout = 30;

    private static final int STATMONTOUT_MIN = 10;
    private static final int STATMONTOUT_MAX = 90;
    private int statsMonTout = 30;

    private static final int ASYMONTOUT_MIN = 10000;
    private static final int ASYMONTOUT_MAX = 120000;
    private int asyMonTimeout = 5000;

    private static final int TIMEOUTREQUEST_MIN = 1;
    private static final int TIMEOUTREQUEST_MAX = 120;
    private int timeoutRequest = 30;

    private static final int RESPONSETOUT_MIN = 10000;
    private static final int RESPONSETOUT_MAX = 120000;
    private int responseTimeout = 30000;

    private static final int HOLD_MIN = 1000;
    private static final int HOLD_MAX = 90000;
    private int onHoldTimeout = 15000;

    private static final int KEEPALIVE_MIN = 1;
    private static final int KEEPALIVE_MAX = 90;
    private int keepAliveTout = 0; // keep connection alive feature disabled by
                                   // default.

    private static final int DYNCNCTTOUT_MIN = 300;
    private static final int DYNCNCTTOUT_MAX = 172800;
    private int dynamicCnctTout = 0; // dynamic connection feature disabled by
                                     // default.

    private static final int DYNCNCTSHUTDWNWAIT_MIN = 5;
    private static final int DYNCNCTSHUTDWNWAIT_MAX = 300;
    private int dynamicCnctShutDownWait = 120;

    private static final int DYNCNCTCLOSECOOL_MIN = 60;
    private static final int DYNCNCTCLOSECOOL_MAX = 1200;
    private int dynamicCnctCloseCoolDown = 180;

    private String dftExclIp = "10.7.80.11~10.7.80.12";

    // Client, Connection manager specific variables
    private List cmdRunList = Collections.synchronizedList(new LinkedList());

    private int httpPort = 0; // if not 0 then a httpserver will be started
    private static int accessListCleanInterval = 1;
    private static int accessListCleanTimeout = 4;
    private IJcpLogger externalTraceLogger = null;

    // ***********************************************
    // CLIENT STARTS
    // ***********************************************

    // Cnct specific variables
    private static final int CNCTTOUT_MIN = 10;
    private static final int CNCTTOUT_MAX = 90;
    private int cnctTimeout = 30;

    private static final int THRDCANCELTTOUT_MIN = 1;
    private static final int THRDCANCELTTOUT_MAX = 60;
    private int thrdCancelTimeout = 2;

    private boolean useDftAgp = false;

    private List accessCliList = Collections.synchronizedList(new LinkedList());
    private int nextCliAcc = 0;

    private String serverRouteType = "";

    public static String LB_SERVICE_UP = "Service is Up";
    public static String LB_SERVICE_DOWN = "Service is Down";
    /**
     * The load balancer status starts as down.
     */
    private static String HTTP_SERVER_LB_STATUS = LB_SERVICE_DOWN;

    private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

    // Statistics
    private long cliRespTime = 0;
    private long cliRespCount = 0;
    private long asyEnqueLastCount = 0;
    private long asyDequeFirstCount = 0;
    private List cliAsyncList = Collections.synchronizedList(new LinkedList());

    // ***********************************************
    // CLIENT ENDS
    // ***********************************************

    // ***********************************************
    // SERVER STARTS
    // ***********************************************

    private Hashtable correlHash = new Hashtable(100);
    private List accessList = Collections.synchronizedList(new LinkedList());
    private int nextAcc = 0;

    private long srvRespTime = 0;
    private long srvRespCount = 0;

    private LinkedBlockingQueue<JcpReqObj> srvReqQueue = new LinkedBlockingQueue<JcpReqObj>();

    // ***********************************************
    // SERVER ENDS
    // ***********************************************

    private Hashtable correlCnctHash = new Hashtable(100);

    private List cnctSrvList = Collections.synchronizedList(new LinkedList());

    /**
     * Holds an appender name and the threshold it had when the manager started.
     */
    private class LogAppender {
        public String name = "";
        public String className = "";
        public Priority defaultThreshold = Level.WARN;
    }

    private List<LogAppender> logAppenderList = new ArrayList<LogAppender>();
    private Level originalLoggerLevel = Level.WARN;

    /**
     * This restores the static fields to their initial values so a restart begins from the same
     * state as a first start.
     */
    private static void resetDefaults() {
        instance = null;
        wkInstance = null;
        jcpMgrThrd = null;

        statsMonThrd = null;
        listenerThrd = null;
        correlAsyThrd = null;
        accessListCleanThrd = null;
        cnctKeepAliveThrd = null;
        correlMonThrd = null;
        accessSrvMonThrd = null;

        jcpHttpServer = null;

        logger = Logger.getLogger(JcpManager.class);

        shutdown = false;
        restart = false;
        modeClient = true;
        modeServer = false;
        msgLvl = null;
        randomGen = null;

        iHost = null;
        hostName = null;
        muleEnv = "dv";
        muleApp = "";

        configPath = "/conf";
        configFilePre = "jcpMgr";
        configFileExt = ".properties";
        configFile = null;

        log4jFilePre = "log4j";
        log4jFileExt = ".properties";
        log4jFile = null;

        exclHash = new Hashtable();

        contextArray = new String[20];
    }

    private JcpManager() {
    }

    static public boolean isJcpInstanceInitialized () {
        return (JcpManager.instance != null);
    }
    
    /**
     * Setting restart allows a manager that was shut down to be rebuilt.
     */
    static public JcpManager startJcpMgr() throws JcpException {
        restart = true;
        return getInstance(true);
    }

    static public JcpManager getInstance() throws JcpException {
        return getInstance(true);
    }

    /**
     * Passing false never creates a manager; it returns the current one or null.
     */
    static public JcpManager getInstance(boolean initialize)
            throws JcpException {
        URL url;
        String version;

        synchronized (lock) {
            if (instance == null && initialize) {
                // A shutdown instance is rebuilt only when startJcpMgr set restart first; a plain
                // getInstance after shutdown throws. resetDefaults clears the static state before
                // the rebuild.
                if (shutdown == true) {
                    if (restart == false)
                        throw new JcpException(
                                "JCPManager has been previously shutdown");
                    resetDefaults();
                }

                // wkInstance must be set before initialize runs, because initialize hands
                // wkInstance to the manager thread. instance is published only after initialize
                // returns, so isJcpInstanceInitialized and getInstance(false) never see a
                // half-built manager.
                wkInstance = new JcpManager();

                wkInstance.getSysEnv();

                // The file name is built after getSysEnv, so it uses whatever muleApp holds by
                // then. For example, muleApp "Abc" gives "/conf/log4jAbc.properties".
                log4jFile = log4jFilePre + muleApp + log4jFileExt;
                url = wkInstance.getClass().getResource(
                        configPath + "/" + log4jFile);
                if (url != null) {
                    PropertyConfigurator.configure(url);
                    System.out.println("Log4j found at: " + url.getFile());
                }
                logger.info("JcpManager Started ***");

                version = getJcpVersion();
                if (version != null)
                    logger.info("JcpManager Version: " + version);

                if (url != null) {
                    logger.info("Log4j file found at: " + url.getFile());
                } else {
                    // This classpath lookup only decides which message to log. log4j is not
                    // configured from its result.
                    url = Loader.getResource(log4jFile);

                    if (url != null)
                        logger.info("Log4j file found, classpath method: "
                                + url.getFile());
                    else
                        logger.info("Log4j using log4j.properties by classpath load method");
                }

                try {
                    iHost = InetAddress.getLocalHost();
                    hostName = iHost.getHostName();
                } catch (UnknownHostException ex) {
                    // On this failure instance stays null, so the next getInstance call starts the
                    // whole sequence again.
                    throw new JcpException("GetLocalHost error: "
                            + ex.getMessage());
                }

                // This runs while holding lock, so other getInstance callers block for the whole
                // start-up. In client mode that includes the fixed 10 second pause.
                wkInstance.initialize();
                instance = wkInstance;
                wkInstance = null;
                randomGen = new SecureRandom();

                String runType = "n/a";
                if (modeClient && modeServer)
                    runType = "Client/Server";
                else if (modeClient)
                    runType = "Client";
                else if (modeServer)
                    runType = "Server";

                logger.info("JcpManager Running as " + runType + " on "
                        + hostName + " ***");
            }
        }
        return instance;
    }

    static public String getJcpVersion() {
        String version = null;

        try {
            String path = JcpManager.class.getProtectionDomain()
                    .getCodeSource().getLocation().getPath();
            // The version is the text between "JCPManager-" and the first ".jar" in the code
            // source path, so ".../JCPManager-abc.jar" gives "abc". If ".jar" appears before the
            // name, substring throws and null is returned.
            int nameIdx = path.indexOf("JCPManager-");
            if (nameIdx == -1) {
                logger.info("getJcpVersion - Could not find JCPManager- in jar file name");
                return version;
            }

            int extIdx = path.indexOf(".jar");
            if (extIdx == -1) {
                logger.info("getJcpVersion - Could not find .jar in jar file name");
                return version;
            }

            version = path.substring(nameIdx + "JCPManager-".length(), extIdx);
        } catch (Exception ex) {
            logger.info("Exception getting JcpManager version, Ex: "
                    + ex.getMessage());
        }
        return version;
    }

    private void initialize() throws JcpException {
        String methodName = "initialize";
        String errMsg = null;
        // Only slot 0 of the group array is created here.
        cnctGrpArray[0] = new JcpCnctGroup();

        // Read properties
        getProperties();

        // allow for a separate com.norrito.esb.cib.jcp level
        if (msgLvl != null) {
            Logger.getLogger(PACKAGENAME).setLevel(msgLvl);
        }

        try {
            // Save off the current logger level of this package and the
            // thresholds of its appenders.

            originalLoggerLevel = LogManager.getLogger(PACKAGENAME).getLevel();
            Enumeration appenders = LogManager.getLogger(PACKAGENAME)
                    .getAllAppenders();

            if (appenders != null) {
                while (appenders.hasMoreElements()) {
                    Object objApp = appenders.nextElement();

                    if (objApp != null) {
                        LogAppender lap = new LogAppender();
                        Appender app = (Appender) objApp;
                        lap.name = app.getName();

                        // In log4j, DailyRollingFileAppender and RollingFileAppender extend
                        // FileAppender, so instances of either one take this first branch.
                        if (app instanceof FileAppender) {
                            lap.defaultThreshold = ((FileAppender) app)
                                    .getThreshold();
                            // An appender with no threshold of its own is pinned to the package
                            // level as it stood at start-up. The recorded threshold then falls
                            // back to that same level.
                            if (lap.defaultThreshold == null) {
                                ((FileAppender) app).setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof DailyRollingFileAppender) {
                            lap.defaultThreshold = ((DailyRollingFileAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((DailyRollingFileAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof RollingFileAppender) {
                            lap.defaultThreshold = ((RollingFileAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((RollingFileAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof SyslogAppender) {
                            lap.defaultThreshold = ((SyslogAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((SyslogAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof ConsoleAppender) {
                            lap.defaultThreshold = ((ConsoleAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((ConsoleAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof JcpWebAppender) {
                            lap.defaultThreshold = ((JcpWebAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((JcpWebAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else if (app instanceof JcpELogAppender) {
                            lap.defaultThreshold = ((JcpELogAppender) app)
                                    .getThreshold();
                            if (lap.defaultThreshold == null) {
                                ((JcpELogAppender) app)
                                        .setThreshold(originalLoggerLevel);
                            }
                        } else {
                            // Appender types not listed above are neither recorded nor changed.
                            continue;
                        }

                        // If originalLoggerLevel is itself null, the recorded threshold stays
                        // null.
                        if (lap.defaultThreshold == null)
                            lap.defaultThreshold = (Priority) originalLoggerLevel;
                        logAppenderList.add(lap);
                    }
                }
            }

        } catch (Exception ex) {
            logger.warn("Exception saving off initial logger level and log appender thresholds: "
                    + ex.getMessage());
        }

        // An empty webSite means the start-up log level is not reported.
        if (webSite.isEmpty() == false) {
            JcpWebAccess ws = new JcpWebAccess(webSite);

            try {
                ws.setLogLevel(hostName, "JcpManager",
                        logger.getEffectiveLevel());
            } catch (MalformedURLException ex) {
                errMsg = methodName + ": Lvl URL Failed " + ex.getMessage();
                logger.warn(errMsg);
            } catch (IOException ex) {
                errMsg = methodName + ": Lvl IO Failed " + ex.getMessage();
                logger.warn(errMsg);
            }
        }

        try {
            // A port of 0 means no HTTP server is started. A failure to start it is only logged
            // and does not stop initialization.
            if (httpPort != 0) {
                try {
                    jcpHttpServer = new JcpHttpServer();
                    jcpHttpServer.initHttpSrv(iHost, httpPort, contextArray);
                } catch (Exception ex) {
                    errMsg = methodName
                            + ": Exception creating HTTP Server: "
                            + ex.getMessage();
                    logger.warn(errMsg);
                }
            }

            if (modeServer) {
                // The exclusion table is filled before the listener starts accepting connections.
                setExclHash(dftExclIp);

                listenerThrd = new ListenerThrd(listenerPort);
                listenerThrd.start();

                correlMonThrd = new CorrelMonThrd();
                correlMonThrd.start();

                accessSrvMonThrd = new AccessSrvMonThrd();
                accessSrvMonThrd.start();
            }

            if (modeClient) {
                correlAsyThrd = new CorrelAsyThrd();
                correlAsyThrd.start();

                getJcpList();
                initCnct();
                try {
                    // This is a fixed 10 second pause after the connections are opened and before
                    // the keep-alive and dynamic-connection threads start. An interrupt only cuts
                    // the pause short.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }

                // A value of 0 or less means the keep-alive thread is never started.
                if (keepAliveTout > 0) {
                    cnctKeepAliveThrd = new CnctKeepAliveThrd();
                    cnctKeepAliveThrd.start();
                }

                // A value of 0 or less means the dynamic-connection watcher is never started.
                if (dynamicCnctTout > 0) {
                    dynCnctWatchThrd = new DynCnctWatchThrd();
                    dynCnctWatchThrd.start();
                }
            }

            // wkInstance is the object being initialized here, because getInstance assigned it
            // just before calling initialize.
            jcpMgrThrd = new Thread(wkInstance);
            jcpMgrThrd.start();

            statsMonThrd = new StatsMonThrd();
            statsMonThrd.start();

            accessListCleanThrd = new AccessListCleanThrd();
            accessListCleanThrd.start();

        } catch (JcpException ex) {
            errMsg = methodName + " error: " + ex.getMessage();
            logger.warn(errMsg);
            dispose();
            throw new JcpException(errMsg);
        }
    }

    public int getTimeoutRequest() {
        return timeoutRequest;
    }

    public long getAsyEnqueLastCount() {
        return asyEnqueLastCount;
    }

    public long getAsyDequeFirstCount() {
        return asyDequeFirstCount;
    }

    // Initial load Jcp list, based on default JCP list and/or list from AGP
    // config service
    private void getJcpList() {
        String methodName = "getJcpList";
        String errMsg = null;

        // Every slot of the group array is visited, so each one needs a group object by this
        // point.
        for (int i = 0; i < cnctGrpArray.length; i++) {
            // An HTTP group gets one host with no address and a minimum of 0 connections. An MQ
            // group gets no hosts at all.
            if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP) {
                JcpCnctHost newHost = new JcpCnctHost();
                newHost.setMinConns(0);
                cnctGrpArray[i].getHostList().add(newHost);
            } else if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ) {
                // nothing to load for MQ groups
            } else if ((cnctGrpArray[i].getUseConfigService() == false) && (useDftAgp == true)) {
                extractIPAddresses(cnctGrpArray[i]);
            } else {
                // The command is agpIpCmd followed by the group destination, for example "LST"
                // plus the destination string.
                String wkIpCmd = agpIpCmd + cnctGrpArray[i].getDestination();

                try {
                    JcpConfigIp jcpConfigIp = new JcpConfigIp();
                    String lstResponse;

                    logger.info(methodName + " Calling config service.......");

                    lstResponse = jcpConfigIp.getConfigIp(agpConfigSer,
                            agpConfigPort, wkIpCmd);

                    if (lstResponse != null) {

                        errMsg = methodName + " Config Service Response, "
                                + lstResponse.length() + " bytes long: '"
                                + lstResponse + "'";
                        logger.info(errMsg);

                        byte[] hexByte = lstResponse.getBytes();

                        if (lstResponse.equals("")) {
                            lstResponse = cnctGrpArray[i].getDftAgpIp();
                            errMsg = methodName
                                    + " failed to get jcp list (null string), using default list";
                            logger.warn(errMsg);
                        } else if (hexByte[0] == (byte) 0x0) {
                            lstResponse = cnctGrpArray[i].getDftAgpIp();
                            errMsg = methodName
                                    + " failed to get jcp list (getBytes = 00), using default list";
                            logger.warn(errMsg);
                        } else if ((lstResponse.indexOf("FAILED") > -1)
                                || (lstResponse.length() < 7)) {
                            lstResponse = cnctGrpArray[i].getDftAgpIp();
                            errMsg = methodName + " failed to get jcp list, using default list";
                            logger.warn(errMsg);
                        } else {
                            // Validate that the response looks like an IP address

                            int idx = 0;
                            // A response counts as an address only if it has at least three dots.
                            // The first missing dot replaces it with the group default and stops
                            // the check.
                            for (int j = 0; j < 3; j++) {
                                idx = lstResponse.indexOf(".", idx);
                                if (idx < 0) {
                                    lstResponse = cnctGrpArray[i].getDftAgpIp();
                                    errMsg = methodName
                                            + " failed to get jcp list (not ip address), using default list";
                                    logger.warn(errMsg);
                                    break;
                                }
                                idx++;
                            }
                        }
                    } else {
                        lstResponse = cnctGrpArray[i].getDftAgpIp();
                        errMsg = methodName
                                + " failed to get jcp list (response is null), using default list";
                        logger.warn(errMsg);
                    }

                    // Everything from the first carriage return on is cut off. A carriage return
                    // at index 0 is not cut, because the test is > 0.
                    if (lstResponse.indexOf("\r") > 0) {
                        lstResponse = lstResponse.substring(0,
                                lstResponse.indexOf("\r"));
                    }
                    // The chosen list, whether fetched or default, is stored back as the group
                    // default before it is split into hosts.
                    cnctGrpArray[i].setDftAgpIp(lstResponse);

                    extractIPAddresses(cnctGrpArray[i]);
                } catch (JcpException ex) {
                    errMsg = methodName +
                            " failed to get jcp list, using default list "
                            + ex.getMessage();
                    extractIPAddresses(cnctGrpArray[i]);
                    logger.error(errMsg);
                }
            }
        }
    }

    private void extractIPAddresses(JcpCnctGroup jcpCnctGroup) {
        JcpCnctHost curHost;
        String methodName = "extractIPAddresses";
        boolean fFound;
        StringTokenizer st;
        int totalConns = 0;

        // StringTokenizer skips empty tokens, so an empty list or repeated '~' adds no hosts.
        st = new StringTokenizer(jcpCnctGroup.getDftAgpIp(), "~");

        // Each address in the '~' separated list adds one minimum connection
        // to its host; an address not yet in the group adds a new host with
        // one minimum connection. The group minimum is raised to the total
        // number of addresses listed.
        while (st.hasMoreTokens()) {
            totalConns++;
            String ipAddress = (String) st.nextElement();
            fFound = false;

            for (int i = 0; i < jcpCnctGroup.getHostList().size(); i++) {
                try {
                    curHost = (JcpCnctHost) jcpCnctGroup.getHostList().get(i);

                    if (curHost.getHostIp().equals(ipAddress)) {
                        curHost.setMinConns(curHost.getMinConns() + 1);
                        fFound = true;
                        break;
                    }
                } catch (IndexOutOfBoundsException ex) {
                    String errMsg = methodName
                            + ": Error processing IP Address list trying to get a host in the group host list: "
                            + ex.getMessage();
                    logger.warn(errMsg);
                }

            }
            if (fFound == false) {
                JcpCnctHost newHost = new JcpCnctHost();
                // The host address keeps the token as it was split. Only the copy added to the JCP
                // list is trimmed.
                newHost.setHostIp(ipAddress);
                newHost.setHostPort(jcpCnctGroup.getAgpAccessPort());
                newHost.setMinConns(1);
                jcpCnctGroup.getHostList().add(newHost);
                jcpCnctGroup.getJcpList().add(ipAddress.trim());
            }
        }

        if (totalConns > jcpCnctGroup.getMinConns()) {
            jcpCnctGroup.setMinConns(totalConns);
        }
    }

    /**
     * Each '~' separated entry is trimmed and stored as both key and value. A duplicate just
     * overwrites itself.
     */
    private void setExclHash(String listAddresses) {
        StringTokenizer st;
        st = new StringTokenizer(listAddresses, "~");
        while (st.hasMoreTokens()) {
            String ipAddress = ((String) st.nextElement()).trim();
            exclHash.put(ipAddress, ipAddress);
        }
    }

}
