/*
 * Runs one connection manager per process: client requests go out over pooled VECTOR_HDR, MQ and
 * HTTP connections, and server requests arriving on accepted sockets go to registered access
 * threads. getInstance builds it: it reads the environment, configures log4j, loads the properties
 * file into cnctGrpArray, opens the first connections through CnctCycleThrd, and starts the
 * monitor threads the mode flags call for. Client requests are keyed in correlHash by the hex
 * string of their correlator and placed round robin on a live connection. Server requests are
 * keyed in correlCnctHash, queued on srvReqQueue and answered through queueResponse on the same
 * connection. Background threads recycle, expire and keep alive connections, time out stale
 * correlations and post heartbeats; dispose stops them and closes every connection.
 */
package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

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

/**
 * Routes client requests to connection groups by round robin, tracks outstanding correlators, and
 * runs the monitor loop that recycles, adds and closes connections.
 *
 * Pairs server-side requests with their responses using the hex string of the correlator bytes as
 * the key. Requests wait in srvReqQueue for access threads, and correlCnctHash remembers which
 * connection each response must return to.
 *
 * Loads the JCP manager settings from a properties file on the classpath. Mode, host name, message
 * level and HTTP contexts are held in static fields; timeouts, ports and connection groups are
 * held per instance.
 *
 * Builds the per-group connection settings from a Properties set. Each bld method handles one
 * property: the text after a fixed-length prefix of the property name picks a slot in
 * cnctGrpArray. The slot's JcpCnctGroup is created on first use, so properties for one group can
 * come in any order.
 *
 * JcpManager
 *
 * Manages the client and server connection groups and reports their state.
 *
 * Runnable manager that keeps static references to the monitor threads and reports their
 * heartbeats. The modeClient and modeServer flags choose which threads and connection lists are
 * reported on.
 *
 * Owns the connection lists and correlation tables and runs the worker threads that accept server
 * connections, report connection stats and expire stale correlations and access objects.
 *
 * Runs the background threads that hold, release, keep alive and expire connections. It also
 * routes MQ receive requests round-robin across hosts and connections.
 */
public class JcpManager implements Runnable {

    /**
     * Log sink with log4j-style level methods and enabled checks. An implementation is held in
     * externalTraceLogger and reached through getExternalTraceLogger and setExternalTraceLogger.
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
    /**
     * Name of the logger that initialize sets to msgLvl and whose appenders it records.
     * getLogLevel and setLogLevel use the same name, written out as a literal.
     */
    private static final String PACKAGENAME = "com.norrito.esb.cib.jcp";
    private static final Level STACKTRACELVL = Level.DEBUG;
    /**
     * The published singleton. It is set only after initialize has returned without an exception,
     * and dispose and resetDefaults clear it.
     */
    private static JcpManager instance = null;
    /**
     * Holds the instance while it is being built. initialize and getProperties run before instance
     * is assigned, so they reach the object through this field, and initialize hands it to
     * jcpMgrThrd as the Runnable. getInstance clears it again once it has published instance.
     */
    private static JcpManager wkInstance;
    // Threads
    private static Thread jcpMgrThrd = null;

    /**
     * Each monitor thread is started by initialize only when its mode or setting asks for it.
     * StatsMonThrd reads these references to report heartbeats, so a null reference is reported as
     * DOWN. dispose sets each one's exit flag, interrupts it, joins it and nulls the reference.
     */
    private static StatsMonThrd statsMonThrd = null;
    private static ListenerThrd listenerThrd = null;
    private static CorrelAsyThrd correlAsyThrd = null;
    private static AccessListCleanThrd accessListCleanThrd = null;
    private static CnctKeepAliveThrd cnctKeepAliveThrd = null;
    private static DynCnctWatchThrd dynCnctWatchThrd = null;
    private static CorrelMonThrd correlMonThrd = null;
    private static AccessSrvMonThrd accessSrvMonThrd = null;

    // Server
    private static JcpHttpServer jcpHttpServer = null;

    /**
     * Monitor for getInstance, so two callers racing on first use cannot both build a manager.
     */
    private static Object lock = new Object();
    // Logging
    // reference logger object
    private static Logger logger = Logger.getLogger(JcpManager.class);

    // Control variables
    private static boolean shutdown = false;
    /**
     * Set by startJcpMgr. After dispose has set shutdown, getInstance builds again only when this
     * is true, and then calls resetDefaults first, which sets it back to false.
     */
    private static boolean restart = false;
    //default mode client
    private static boolean modeClient = true;
    /**
     * Together with modeClient, set from the mode property: client gives client only, server gives
     * server only, both sets both. Any other value makes getProperties throw and stops startup.
     */
    private static boolean modeServer = false;
    /**
     * Parsed from the msgLvl property as a number or a level name, with INFO passed as the
     * default. initialize applies it to the package logger before recording the appender
     * thresholds.
     */
    private static Level msgLvl = null;
    /**
     * Created at the end of getInstance, after initialize has returned, so getNextRandomInt and
     * getNextRandom9999 need a built manager.
     */
    private static SecureRandom randomGen = null;

    /**
     * Local address from InetAddress.getLocalHost. The listener socket and the HTTP server bind to
     * it.
     */
    private static InetAddress iHost = null;
    /**
     * Starts as the local host name from getLocalHost. A hostName property overrides it, because
     * getProperties runs after that lookup. Every metric posted to the web site is labelled with
     * this name.
     */
    private static String hostName = null;
    /**
     * Environment suffix in the properties file name. getSysEnv may replace the default, first
     * from the environment and then from a system property.
     */
    private static String muleEnv = "dv";
    /**
     * Application suffix in both the log4j and the properties file names, empty by default.
     */
    private static String muleApp = "";

    /**
     * Pieces of the two resource names. With muleApp set to x and muleEnv to dv, the properties
     * resource is /conf/jcpMgrxdv.properties and the log4j resource is /conf/log4jx.properties.
     */
    private static String configPath = "/conf";
    private static String configFilePre = "jcpMgr";
    private static String configFileExt = ".properties";
    private static String configFile = null;

    private static String log4jFilePre = "log4j";
    private static String log4jFileExt = ".properties";
    private static String log4jFile = null;

    /**
     * Addresses the listener refuses, each stored as key and value in trimmed form. It is filled
     * from dftExclIp when server mode starts.
     */
    private static Hashtable exclHash = new Hashtable();

    /**
     * There are 20 context slots, all passed to the HTTP server when it starts.
     *
     * At most 20 HTTP contexts are kept, filled from slot 0 upward.
     */
    private static String[] contextArray = new String[20];

    // Statistics
    private long jcpMgrThrdTime = 0;

    // Properties
    private String agpIpCmd = "LST";
    /**
     * Host of the config service that getJcpList queries, used with agpConfigPort. The query text
     * is agpIpCmd followed by the group destination.
     */
    private String agpConfigSer = "";
    /**
     * Base address for metric posts and log-level reads. When it is empty, webSndStr and webSndNum
     * return at once and StatsMonThrd exits without reporting.
     */
    private String webSite = "";
    /**
     * Port the ListenerThrd binds in server mode. Any integer is accepted from the properties
     * file.
     */
    private int listenerPort = 31433;
    private int agpConfigPort = 4010;

    // Performance Tuning variables
    private int jcpMgrThrdTout = 30;

    private static final int STATMONTOUT_MIN = 10;
    private static final int STATMONTOUT_MAX = 90;
    /**
     * Seconds between StatsMonThrd passes, 10 to 90 when configured. It also sets the heartbeat
     * limit: a thread is reported DOWN when its last timestamp is more than two intervals old.
     * 3600 / statsMonTout passes separate the hourly connection dumps.
     */
    private int statsMonTout = 30;

    private static final int ASYMONTOUT_MIN = 10000;
    private static final int ASYMONTOUT_MAX = 120000;
    /**
     * Milliseconds CorrelAsyThrd sleeps between scans for timed-out async requests. A configured
     * value must be 10000 to 120000. When the property is absent this default is used as it
     * stands.
     */
    private int asyMonTimeout = 5000;

    private static final int TIMEOUTREQUEST_MIN = 1;
    private static final int TIMEOUTREQUEST_MAX = 120;
    /**
     * Seconds, 1 to 120 when configured, handed out through getTimeoutRequest.
     */
    private int timeoutRequest = 30;

    private static final int RESPONSETOUT_MIN = 10000;
    private static final int RESPONSETOUT_MAX = 120000;
    /**
     * Milliseconds a server correlation may wait in correlCnctHash before CorrelMonThrd drops it.
     * The thread also sleeps this long between scans, so an entry registered just after a scan can
     * live nearly twice this long.
     */
    private int responseTimeout = 30000;

    private static final int HOLD_MIN = 1000;
    private static final int HOLD_MAX = 90000;
    /**
     * Milliseconds AccessSrvMonThrd sleeps between checks for waiting server access objects, 1000
     * to 90000 when configured.
     */
    private int onHoldTimeout = 15000;

    private static final int KEEPALIVE_MIN = 1;
    private static final int KEEPALIVE_MAX = 90;
    /**
     * A configured value must be 1 to 90 seconds, so the properties file cannot set it back to 0.
     * Only a value above 0 makes initialize start CnctKeepAliveThrd.
     */
    private int keepAliveTout = 0; // keep connection alive feature disabled by
                                   // default.

    private static final int DYNCNCTTOUT_MIN = 300;
    private static final int DYNCNCTTOUT_MAX = 172800;
    /**
     * Seconds a dynamic connection lives before DynCnctWatchThrd expires it. A configured value
     * must be 300 to 172800, that is 5 minutes to 48 hours. Only a value above 0 starts the
     * watcher.
     */
    private int dynamicCnctTout = 0; // dynamic connection feature disabled by
                                     // default.

    private static final int DYNCNCTSHUTDWNWAIT_MIN = 5;
    private static final int DYNCNCTSHUTDWNWAIT_MAX = 300;
    /**
     * Seconds an expired dynamic connection stays on hold before the watcher closes it, 5 to 300
     * when configured.
     */
    private int dynamicCnctShutDownWait = 120;

    private static final int DYNCNCTCLOSECOOL_MIN = 60;
    private static final int DYNCNCTCLOSECOOL_MAX = 1200;
    /**
     * Seconds the watcher sleeps after a pass that closed connections, 60 to 1200 when configured.
     */
    private int dynamicCnctCloseCoolDown = 180;

    /**
     * Tilde-separated list loaded into exclHash when server mode starts. The dftExclIp property
     * replaces it as a whole.
     */
    private String dftExclIp = "10.7.80.11~10.7.80.12";

    // Client, Connection manager specific variables
    // Variable lists
    private List cmdRunList = Collections.synchronizedList(new LinkedList());

    /**
     * A failure to create or start the server is only logged, and startup goes on without it.
     */
    private int httpPort = 0; // if not 0 then a httpserver will be started
    // Interval to check for leftover objects in the access list
    // in minutes.
    private static int accessListCleanInterval = 1;
    // The number of minutes before a leftover access list object
    // is flagged for removal.
    private static int accessListCleanTimeout = 4;
    private IJcpLogger externalTraceLogger = null;

    // ***********************************************
    // CLIENT STARTS
    // ***********************************************

    // Cnct specific variables
    private static final int CNCTTOUT_MIN = 10;
    private static final int CNCTTOUT_MAX = 90;
    // connection timeout and thread cancel timeout (in seconds)
    private int cnctTimeout = 30;

    private static final int THRDCANCELTTOUT_MIN = 1;
    private static final int THRDCANCELTTOUT_MAX = 60;
    /**
     * Seconds, 1 to 60 when configured. The value is copied onto each connection when it is
     * created, so setThrdCancelTimeout changes only connections created afterwards.
     */
    private int thrdCancelTimeout = 2;

    /**
     * When the property is exactly yes or YES, groups that do not set useConfigService take their
     * host list straight from dftAgpIp and the config service is not queried.
     */
    private boolean useDftAgp = false;

    // variables
    private List accessCliList = Collections.synchronizedList(new LinkedList());
    /**
     * Round-robin cursor into accessCliList. enqueAsyncLast reads and moves it only while holding
     * accessCliList's monitor.
     */
    private int nextCliAcc = 0;

    /**
     * Route type stamped on every VECTOR_HDR server request. MQ and HTTP requests take theirs from
     * their connection's group instead.
     */
    private String serverRouteType = "";

    /**
     * Texts reported as the load-balancer status. The httpServiceUpText and httpServiceDownText
     * properties replace them, and loading the down text also sets the current status to that
     * text.
     */
    public static String LB_SERVICE_UP = "Service is Up";
    public static String LB_SERVICE_DOWN = "Service is Down";
    /**
     * The load balancer status starts as down.
     *
     * Static, so every JcpManager shares one load-balancer status. It reads as down until one of
     * the setters marks it up.
     */
    private static String HTTP_SERVER_LB_STATUS = LB_SERVICE_DOWN;

    //Connection groups
    // connection groups, indexed by the numeric suffix of the property name
    // Connection group array, indexed by the property name suffix number
    // array of all connection groups (MQ, HTTP or VECTOR)
    /**
     * run() reads every slot in this array, so each slot must hold a group; a null slot ends that
     * cycle in the catch below.
     *
     * The array has a fixed capacity of 200 groups. The status reports read all of its slots.
     *
     * Fixed at 200 slots. The stats loop dereferences every slot without a null check, so every
     * slot must be filled before StatsMonThrd runs.
     *
     * The keep-alive and dynamic-connection threads walk all 200 slots of this array on every
     * pass.
     */
    private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

    // Statistics
    private long cliRespTime = 0;
    /**
     * Running sum of client round-trip milliseconds and the number of responses counted since the
     * last StatsMonThrd pass. That thread turns them into an average and then zeroes both.
     */
    private long cliRespCount = 0;
    /**
     * Lifetime counts of responses put on cliAsyncList by enqueAsyncLast and taken off by
     * dequeAsyncFirst. Neither count is ever reset.
     */
    private long asyEnqueLastCount = 0;
    private long asyDequeFirstCount = 0;
    // Client stuff
    private List cliAsyncList = Collections.synchronizedList(new LinkedList());

    // ***********************************************
    // CLIENT ENDS
    // ***********************************************

    // ***********************************************
    // SERVER STARTS
    // ***********************************************

    //Correlation keys for client accesses and server enqueue objects.
    // Hash tables for correlation lookup
    /**
     * Client side, keyed by the hex correlator string; timedoutReq removes its entry.
     *
     * Values are JcpAccess. Hashtable methods lock the table itself, so synchronizing on
     * correlHash during a scan blocks all other puts and gets until the scan ends.
     */
    private Hashtable correlHash = new Hashtable(100);
    // Server stuff
    private List accessList = Collections.synchronizedList(new LinkedList());
    private int nextAcc = 0;

    /**
     * Server-side counterparts of the client sums: queueResponse adds each request's wait in
     * milliseconds, and StatsMonThrd averages and zeroes them.
     */
    private long srvRespTime = 0;
    private long srvRespCount = 0;

    // Server Queue
    private LinkedBlockingQueue<JcpReqObj> srvReqQueue = new LinkedBlockingQueue<JcpReqObj>();

    // ***********************************************
    // SERVER ENDS
    // ***********************************************

    /**
     * Like correlHash, this is a Hashtable, so single calls are synchronized. The getters hand out
     * these live tables, not copies.
     *
     * Values are JcpEnqObj, scanned and expired by CorrelMonThrd under the table's own lock.
     */
    private Hashtable correlCnctHash = new Hashtable(100);

    // VectorServer - synch list of server class/object
    /**
     * Synchronized wrapper, so single add or remove calls are thread-safe; iteration still needs
     * external locking.
     *
     * The wrapper locks single calls only. Code that iterates this list must hold its monitor, as
     * StatsMonThrd does.
     *
     * Accepted server connections. Their names are rewritten to SV0..SVn-1 in list order after
     * each accept, so a name gives a position and can change.
     */
    private List cnctSrvList = Collections.synchronizedList(new LinkedList());

	/**
	 * Log Appender holder class
	 *
	 * Holds an appender name and the threshold it had when the manager started.
	 */
	private class LogAppender {
		public String name = "";
		public String className = "";
		/**
		 * What setLogLevel restores on RESET. initialize stores the package logger level here when
		 * the appender had no threshold of its own.
		 */
		public Priority defaultThreshold = Level.WARN;

		public LogAppender() {}
	}

    /**
     * Filled once in initialize. An appender attached to the package logger later is not in the
     * list, so getLogLevel and setLogLevel only warn about it.
     */
    private List<LogAppender> logAppenderList = new ArrayList<LogAppender>();
    /**
     * Package logger level captured in initialize after msgLvl is applied; a RESET in setLogLevel
     * puts the logger back to it. log4j returns null when no level was set on that logger, and a
     * null level here makes RESET return the logger to inheriting its parent's level.
     */
    private Level originalLoggerLevel = Level.WARN;

    /**
     * Puts the listed static fields back to their start values so getInstance can build a fresh
     * manager after dispose; it runs only on that restart path. Instance fields need no reset
     * because a new JcpManager is created. The load-balancer texts and status are not in the list
     * and keep their values across a restart.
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

        // shutdown goes back to false so the loops of the new monitor threads run.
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

    /**
     * Private, so instances come only from getInstance.
     */
    private JcpManager() {
    }

    /**
     * True once getInstance has published a manager and until dispose clears it.
     */
    static public boolean isJcpInstanceInitialized () {
        return (JcpManager.instance != null);
    }
    
    /**
     * Sets restart before building, which lets a manager be built again after dispose. If no
     * dispose happened, getInstance just returns the existing instance and restart stays set.
     */
    static public JcpManager startJcpMgr() throws JcpException {
        restart = true;
        return getInstance(true);
    }

    /**
     * Same as getInstance(true): builds the manager on first use and returns the shared instance
     * afterwards.
     */
    static public JcpManager getInstance() throws JcpException {
        return getInstance(true);
    }

    /**
     * With initialize false it never builds and may return null. A JcpException from reading the
     * properties leaves instance null and shutdown false, so a later call tries again. A failure
     * after threads have started runs dispose first, and from then on only startJcpMgr can build
     * again.
     */
    static public JcpManager getInstance(boolean initialize)
            throws JcpException {
        URL url;
        String version;

        // Only one thread builds. Others block here and then return the instance the first thread
        // published.
        synchronized (lock) {
            if (instance == null && initialize) {
                // After dispose, a plain getInstance fails here. startJcpMgr sets restart, so the
                // statics are reset and a fresh manager is built.
                if (shutdown == true) {
                    if (restart == false)
                        throw new JcpException(
                                "JCPManager has been previously shutdown");
                    resetDefaults();
                }

                // Built in wkInstance, not instance, so isJcpInstanceInitialized stays false until
                // initialize has finished.
                wkInstance = new JcpManager();

                // Must run first: the muleApp and muleEnv values it sets are part of both resource
                // names read next.
                wkInstance.getSysEnv();

                // With muleApp empty, the resource looked up is /conf/log4j.properties.
                log4jFile = log4jFilePre + muleApp + log4jFileExt;
                url = wkInstance.getClass().getResource(
                        configPath + "/" + log4jFile);
                if (url != null) {
                    // Applies the file to log4j at once. When it is absent, log4j keeps whatever
                    // configuration it loaded by itself.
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
                    // Only reports where a classpath lookup finds the file. Nothing is configured
                    // from this URL.
                    url = Loader.getResource(log4jFile);

                    if (url != null)
                        logger.info("Log4j file found, classpath method: "
                                + url.getFile());
                    else
                        logger.info("Log4j using log4j.properties by classpath load method");
                }

                try {
                    // Looked up before initialize, so a hostName property read during initialize
                    // overrides this name, and the listener can bind to iHost.
                    iHost = InetAddress.getLocalHost();
                    hostName = iHost.getHostName();
                } catch (UnknownHostException ex) {
                    throw new JcpException("GetLocalHost error: "
                            + ex.getMessage());
                }

                // Reads the properties, opens connections and starts threads. If it throws, the
                // method exits here with instance still null.
                wkInstance.initialize();
                instance = wkInstance;
                wkInstance = null;
                // Created only after initialize has returned.
                randomGen = new SecureRandom();

                // Text for the startup log line, chosen from the two mode flags.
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

    /**
     * Reads the version from the name of the jar holding this class: the text between JCPManager-
     * and .jar. For a path ending in JCPManager-X.Y.jar it returns X.Y. When the class is not
     * loaded from such a jar, for example from a classes directory, it logs the reason and returns
     * null.
     */
    static public String getJcpVersion() {
        String version = null;

        try {
            String path = JcpManager.class.getProtectionDomain()
                    .getCodeSource().getLocation().getPath();
            int nameIdx = path.indexOf("JCPManager-");
            if (nameIdx == -1) {
                logger.info("getJcpVersion - Could not find JCPManager- in jar file name");
                return version;
            }

            // The first .jar anywhere in the path is used. If it comes before the name, substring
            // throws and the catch below returns null.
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

    /**
     * Second stage of construction, run on wkInstance inside getInstance. It loads the properties
     * into cnctGrpArray, applies msgLvl, records the appender thresholds, reports the log level to
     * the web site, then starts the HTTP server, the mode-specific threads and connections, the
     * monitor loop and the common threads. A JcpException from that startup block runs dispose and
     * is thrown again with the method name in front.
     */
    private void initialize() throws JcpException {
        String methodName = "initialize";
        String errMsg = null;
        // Slot 0 is created first, so properties without a numeric suffix, which go to slot 0, and
        // a file that names no groups still leave one group in the array.
        cnctGrpArray[0] = new JcpCnctGroup();

        // Read properties
        getProperties();

        // allow for a separate com.norrito.esb.cib.jcp level
        if (msgLvl != null) {
            // Applied before the thresholds are recorded, so originalLoggerLevel and the stored
            // appender defaults reflect msgLvl.
            Logger.getLogger(PACKAGENAME).setLevel(msgLvl);
        }

        try {
            // Save off the current logger level of this package and the
            // thresholds of its appenders.

            originalLoggerLevel = LogManager.getLogger(PACKAGENAME).getLevel();
            // getAllAppenders lists only appenders attached directly to this logger. Appenders
            // inherited from the root logger are not recorded.
            Enumeration appenders = LogManager.getLogger(PACKAGENAME)
                    .getAllAppenders();

            if (appenders != null) {
                while (appenders.hasMoreElements()) {
                    Object objApp = appenders.nextElement();

                    if (objApp != null) {
                        LogAppender lap = new LogAppender();
                        Appender app = (Appender) objApp;
                        lap.name = app.getName();

                        // log4j's DailyRollingFileAppender and RollingFileAppender extend
                        // FileAppender, so they take this first branch. Each branch records the
                        // appender's threshold and, when it has none, gives it the logger level so
                        // a later RESET has a value to go back to.
                        if (app instanceof FileAppender) {
                            lap.defaultThreshold = ((FileAppender) app)
                                    .getThreshold();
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
                            // Appenders of any other class are not recorded, so later log-level
                            // commands only warn about them.
                            continue;
                        }

                        // A null threshold was just replaced on the appender by the logger level;
                        // storing that same level keeps the record and the appender in step.
                        if (lap.defaultThreshold == null)
                            lap.defaultThreshold = (Priority) originalLoggerLevel;
                        logAppenderList.add(lap);
                    }
                }
            }

        } catch (Exception ex) {
            // A failure while recording is only logged. Startup continues with the part of the
            // list already built.
            logger.warn("Exception saving off initial logger level and log appender thresholds: "
                    + ex.getMessage());
        }

        // Tells the web site this manager's effective level. URL and IO failures are logged and
        // startup goes on.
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
            // The server receives all 20 context slots, unused null slots included.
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

            // Server mode loads the exclusion list before the listener starts, so the first
            // accepted socket is already checked against it.
            if (modeServer) {
                setExclHash(dftExclIp);

                listenerThrd = new ListenerThrd(listenerPort);
                listenerThrd.start();

                correlMonThrd = new CorrelMonThrd();
                correlMonThrd.start();

                accessSrvMonThrd = new AccessSrvMonThrd();
                accessSrvMonThrd.start();
            }

            // Client mode starts the async timeout scan, fills each group's host list, and then
            // creates the first connections.
            if (modeClient) {
                correlAsyThrd = new CorrelAsyThrd();
                correlAsyThrd.start();

                // getJcpList must come before initCnct, which throws for any group whose host list
                // is still empty.
                getJcpList();
                initCnct();
                try {
                    // Waits ten seconds after the cycle threads start before starting the
                    // keep-alive and dynamic watch threads. An interrupt only ends the wait early.
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                }

                // Started only when the property enabled it. Otherwise its static reference stays
                // null and StatsMonThrd reports CnctKeepAlive as DOWN.
                if (keepAliveTout > 0) {
                    cnctKeepAliveThrd = new CnctKeepAliveThrd();
                    cnctKeepAliveThrd.start();
                }

                if (dynamicCnctTout > 0) {
                    dynCnctWatchThrd = new DynCnctWatchThrd();
                    dynCnctWatchThrd.start();
                }
            }

            // wkInstance is still this object here, because getInstance publishes instance only
            // after initialize returns.
            jcpMgrThrd = new Thread(wkInstance);
            jcpMgrThrd.start();

            // Started in every mode, but its run() returns at once when webSite is empty.
            statsMonThrd = new StatsMonThrd();
            statsMonThrd.start();

            // Started in every mode. It sweeps accessList and accessCliList every
            // accessListCleanInterval minutes.
            accessListCleanThrd = new AccessListCleanThrd();
            accessListCleanThrd.start();

        } catch (JcpException ex) {
            // dispose sets shutdown, so after this failure only startJcpMgr can build a manager
            // again.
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

        // Fills each group's host list according to its protocol. An HTTP group gets one
        // placeholder host with no IP and a minimum of 0. An MQ group keeps the hosts from
        // mqHostList. A group that does not use the config service while useDftAgp is on takes
        // dftAgpIp directly. Every other group asks the config service first and falls back to
        // dftAgpIp.
        for (int i = 0; i < cnctGrpArray.length; i++) {
            // Every slot up to the array length must hold a group. getProperties trimmed the array
            // to one past the highest filled slot, and slot 0 is always filled.
            if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP) {
                JcpCnctHost newHost = new JcpCnctHost();
                newHost.setMinConns(0);
                cnctGrpArray[i].getHostList().add(newHost);
            } else if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ) {
                // nothing to load for MQ groups
            } else if ((cnctGrpArray[i].getUseConfigService() == false) && (useDftAgp == true)) {
                extractIPAddresses(cnctGrpArray[i]);
            } else {
                // The query is agpIpCmd joined to the destination: LST and destination ABC give
                // LSTABC.
                String wkIpCmd = agpIpCmd + cnctGrpArray[i].getDestination();

                try {
                    JcpConfigIp jcpConfigIp = new JcpConfigIp();
                    String lstResponse;

                    logger.info(methodName + " Calling config service.......");

                    lstResponse = jcpConfigIp.getConfigIp(agpConfigSer,
                            agpConfigPort, wkIpCmd);

                    // The reply is used only if it is not empty, does not start with a zero byte,
                    // does not contain FAILED, is at least 7 characters long and contains three
                    // dots. Otherwise the group's dftAgpIp is used and a warning is logged.
                    if (lstResponse != null) {

                        errMsg = methodName + " Config Service Response, "
                                + lstResponse.length() + " bytes long: '"
                                + lstResponse + "'";
                        logger.info(errMsg);

                        // Only byte 0 is tested, and only after the empty check has passed, so
                        // index 0 always exists.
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
                            // Looks for three dots in turn, each search starting just past the
                            // previous dot: a.b.c.d passes, while a.b.c fails on the third search
                            // and falls back.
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

                    // Cuts the reply at the first carriage return. A return at position 0 is not
                    // cut, because the test is greater than 0.
                    if (lstResponse.indexOf("\r") > 0) {
                        lstResponse = lstResponse.substring(0,
                                lstResponse.indexOf("\r"));
                    }
                    // The chosen list is written back to dftAgpIp, because extractIPAddresses
                    // reads it from there.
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

    /**
     * Example: with dftAgpIp A~B~A and an empty group, host A ends with minimum 2 and host B with
     * minimum 1, jcpList becomes [A, B], and the group minimum is raised to at least 3. Every new
     * host gets the group's agpAccessPort.
     */
    private void extractIPAddresses(JcpCnctGroup jcpCnctGroup) {
        JcpCnctHost curHost;
        String methodName = "extractIPAddresses";
        boolean fFound;
        StringTokenizer st;
        int totalConns = 0;

        // StringTokenizer skips empty tokens, so A~~B counts as two addresses, not three.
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

                    // Matching is exact on the untrimmed token, while jcpList stores the trimmed
                    // form, so tokens with surrounding spaces match only the same spelling.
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
                newHost.setHostIp(ipAddress);
                newHost.setHostPort(jcpCnctGroup.getAgpAccessPort());
                newHost.setMinConns(1);
                jcpCnctGroup.getHostList().add(newHost);
                jcpCnctGroup.getJcpList().add(ipAddress.trim());
            }
        }

        // The group minimum is only ever raised, so a configured minConns larger than the address
        // count is kept.
        if (totalConns > jcpCnctGroup.getMinConns()) {
            jcpCnctGroup.setMinConns(totalConns);
        }
    }

    /**
     * Adds each trimmed address from a tilde list. Existing entries stay, so a second call merges
     * the lists.
     */
    private void setExclHash(String listAddresses) {
        StringTokenizer st;
        st = new StringTokenizer(listAddresses, "~");
        while (st.hasMoreTokens()) {
            String ipAddress = ((String) st.nextElement()).trim();
            exclHash.put(ipAddress, ipAddress);
        }
    }	

	
	/**
	 * Creates the first connection objects of every group and starts a CnctCycleThrd with option 1
	 * for each, so the opens run in parallel and this method does not wait for them. A group with
	 * no hosts, or an HTTP or MQ group with inconsistent settings, throws and stops startup.
	 */
	private void initCnct() throws JcpException {
		String methodName = "initCnct";

		String errMsg = null;
		VecCnct vecCnct = null;
		HttpCnct httpCnct = null;
		MqCnct mqCnct = null;
		
		
		for (int i = 0; i < cnctGrpArray.length; i++) {
		
		
			// Checked for every protocol, which is why getJcpList gives HTTP groups a placeholder
			// host.
			int hostCount = cnctGrpArray[i].getHostList().size();
			if (hostCount <= 0) {
				errMsg = "initCnct() - The HostList for connection group: "
					+ cnctGrpArray[i].getDestination()
					+ " is empty.";
				throw new JcpException(errMsg);
			}

			String destNm = cnctGrpArray[i].getDestination();
			// The name gets a suffix only when the group has a destination: destination ABC gives
			// names such as CMQ0-ABC, and an unnamed group gives CMQ0.
			if (!destNm.equals("")) {
				destNm = "-" + destNm;
			}
						
			
			// An HTTP group gets exactly one connection, on its first host, whatever minConns
			// says.
			if(cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP){

				httpCnct = new HttpCnct("CHTP" + destNm);
				
				JcpCnctGroup curGroup = cnctGrpArray[i];
				JcpCnctHost curHost = (JcpCnctHost) curGroup.getHostList().get(0);

				// Server mode needs httpListenPort, which is -1 until configured, and takes its
				// response timeout from the group. Client mode needs httpUrl unless the group uses
				// dynamic URLs.
				if(curGroup.getHttpServerInd() == true){
					
					httpCnct.setCnctName("CHTPSRV" + destNm);
					httpCnct.setServerMode(true);
					httpCnct.setCnctType(1);
					
					if(curGroup.getHttpListenPort() == -1){
						errMsg = "initCnct() - No HTTP List PORT defined for HTTP Server, check property file for connection group: " + curGroup.getDestination();
						throw new JcpException(errMsg);
					}
					else{
						httpCnct.setListenPort(curGroup.getHttpListenPort());

					}
					httpCnct.setSrvRspTimeout(curGroup.getHttpServerRspTimeout());

					
				}
				
				else {
					
					if(curGroup.getHttpDynamicUrl() == false && curGroup.getHttpUrl() == null){
						errMsg = "initCnct() - No HTTP URL set, check property file for connection group: " + curGroup.getDestination();
						throw new JcpException(errMsg);
					}
					httpCnct.setCnctType(0);
					httpCnct.setCnctTimeout(cnctTimeout);
				}

				
				httpCnct.setCnctGroup(curGroup);
				
				httpCnct.setProtocolType(curGroup.getProtocolType());
				
				//HTTP groups use only the first host:
				httpCnct.setHostIndex(0);
				httpCnct.setHttpDestName(cnctGrpArray[i].getDestination());
				
				httpCnct.setThrdCancelTimeout(thrdCancelTimeout);

				// The connection is added to the host list before its cycle thread starts, so
				// reports and the monitor loop see it at once.
				curHost.getCnctList().add(httpCnct);
				curGroup.setTotalConns(curGroup.getTotalConns()+1);
				
				//Start a cycle thread to initialize the connection
				CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(httpCnct, 1);
				
				cnctCycleThrd.start();
				
			}
			else if(cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ){
				
				
				// Queue managers, hosts and ports are matched by position: host i uses the i-th
				// manager and the i-th port. All three lists must therefore have the same length,
				// and a reply-to manager list, when present, must too.
				JcpCnctGroup curGroup = cnctGrpArray[i];

				if(curGroup.getMqQueueManagerList() == null){
					errMsg = "initCnct() - The MQ Manager list is null, check property file for connection group: " + curGroup.getDestination();
					throw new JcpException(errMsg);
				}
				if(curGroup.getMqQueueManagerList().size() != curGroup.getHostList().size()){
					errMsg = "initCnct() - The MQ Manager list is not same size as host list, check property file for connection group: " + curGroup.getDestination();
					throw new JcpException(errMsg);
				}
				if(curGroup.getMqQueueManagerList().size() != curGroup.getMqPortList().size()){
					errMsg = "initCnct() - The MQ Manager list is not same size as port list, check property file for connection group: " + curGroup.getDestination();
					throw new JcpException(errMsg);
				}
				
				if( curGroup.getMqReplyToQueueManagerList() != null 
					&&	
					curGroup.getMqReplyToQueueManagerList().size() != curGroup.getMqQueueManagerList().size()){
					errMsg = "initCnct() - The MQ ReplyToQueueManager list is not same size as QueueManager list, check property file for connection group: " + curGroup.getDestination();
					throw new JcpException(errMsg);
				}


				// Each host gets the group's minConns connections. All of them share one name, CMQ
				// followed by the host index and the destination suffix.
				for(int hostIndex = 0 ; hostIndex <  hostCount; hostIndex++){
					
					//Each host gets the group's MinConns connections
					for (int j = 0; j < curGroup.getMinConns(); j++){
					
						JcpCnctHost curHost = (JcpCnctHost) curGroup.getHostList().get(hostIndex);
						
						mqCnct = new MqCnct("CMQ" + hostIndex + destNm);

						mqCnct.setProtocolType(curGroup.getProtocolType());
						mqCnct.setHostIndex(hostIndex);
						mqCnct.setMqDestName(cnctGrpArray[i].getDestination());
						mqCnct.setCnctType(0);
						mqCnct.setCnctGroup(curGroup);
						mqCnct.setCnctTimeout(cnctTimeout);
						mqCnct.setThrdCancelTimeout(thrdCancelTimeout);
						
						mqCnct.setMqActionType(curGroup.getMqActionType());
						
						mqCnct.setHostName(curHost.getHostIp());
						mqCnct.setHostPort((Integer)curGroup.getMqPortList().get(hostIndex));  
						
						mqCnct.setQueueManager((String)curGroup.getMqQueueManagerList().get(hostIndex));  
						
						mqCnct.setMqChannel(curGroup.getMqChannel());
						
						// A zero or negative expiry or receive timeout is not passed on, so the
						// connection keeps its own default.
						if(curGroup.getMqMsgExpireTime() > 0){
							mqCnct.setMsgExpireTimeSecs(curGroup.getMqMsgExpireTime());  
						}
						if(curGroup.getMqRecvTimeout() > 0){
							mqCnct.setRecvTimeout(curGroup.getMqRecvTimeout());  
						}
						

						
						mqCnct.setQueueName(curGroup.getMqQueueName());  
						
						mqCnct.setReplyToQueueName(curGroup.getMqReplyToQueueName());
						
						// Set only when the group has a reply-to manager list, which was checked
						// above to match the host count.
						if(curGroup.getMqReplyToQueueManagerList() != null){
							mqCnct.setReplyToQueueManager((String)curGroup.getMqReplyToQueueManagerList().get(hostIndex));
						}

						curHost.getCnctList().add(mqCnct);
						curGroup.setTotalConns(curGroup.getTotalConns()+1);
						
						//Start a cycle thread to initialize the connection
						CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(mqCnct, 1);
						
						
						cnctCycleThrd.start();

						
					}

				}
				

				
				
			}
			else{  //VectorProtocol

			
		
				// Spreads any shortfall between the group minimum and the sum of the host
				// minimums. Example: group minimum 7 and three hosts with minimum 1 each give a
				// shortfall of 4, minAdd 1 and minRemain 1, so the hosts end with 3, 2 and 2.
				int minDiff;
				int minAdd;
				int minRemain;
				int sumHostMins = 0;
				
		//This section spreads the group's MinConns over the hosts when the host values fall short.
				
				for(int hostIndex = 0 ; hostIndex <  hostCount; hostIndex++){
					
					try{
						JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[i]
						      			.getHostList().get(hostIndex);
						sumHostMins += curHost.getMinConns();
						
					}
					catch(IndexOutOfBoundsException ex){
						errMsg = "Error processing min connections: " + ex.getMessage();
						logger.warn(errMsg);
					}

				}			
				
				minDiff = cnctGrpArray[i].getMinConns() - sumHostMins;
				minAdd = 1;
				minRemain = 0;
				
				// When the shortfall is smaller than the host count, minAdd stays 1 and the first
				// hosts get one extra each until it is used up: a shortfall of 2 over three hosts
				// adds one each to the first two.
				if(minDiff >= hostCount){
					minAdd = minDiff / hostCount;
					minRemain = minDiff % hostCount;						
				}
				

				//Loop thru the host list
				for(int hostIndex = 0 ; hostIndex <  hostCount; hostIndex++){

				
					try{
						JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[i]
						      			.getHostList().get(hostIndex);
						

						// A shortfall of zero or less adds nothing, and each host keeps the
						// minimum it already had.
						if(minDiff > 0){
							curHost.setMinConns( curHost.getMinConns() + minAdd);
							minDiff -= minAdd ;
							if(minRemain > 0){
								curHost.setMinConns( curHost.getMinConns() + 1);
							}
							if(minRemain  > 0){
								minRemain--;
							}								
						}
						
						//Each individual host will initially have MinConn connections attempted:
						for (int j = 0; j < curHost.getMinConns(); j++) {

							// Names count the host's existing connections: host 1 with none yet
							// gives CVH1C0, then CVH1C1, each followed by the destination suffix.
							// The dynamic add in run() builds its names from the same pattern.
							vecCnct = new VecCnct("CVH" + hostIndex + "C"
										+ curHost.getCnctList().size()
										+ destNm);
							vecCnct
										.setProtocolType(AbsCnct.ProtocolType.VECTOR_HDR);
							vecCnct.setHostIndex(hostIndex);
							vecCnct
										.setVecDestName(cnctGrpArray[i]
												.getDestination());
							vecCnct.setCnctType(0);
							vecCnct.setCnctGroup(cnctGrpArray[i]);
							vecCnct.setIp(curHost.getHostIp());
							vecCnct.setPort(curHost.getHostPort());
							vecCnct.setCnctTimeout(cnctTimeout);
							vecCnct.setThrdCancelTimeout(thrdCancelTimeout);
							
							curHost.getCnctList().add(vecCnct);
							cnctGrpArray[i]
										.setTotalConns(cnctGrpArray[i]
													.getTotalConns() + 1);

							//Start a cycle thread to initialize the connection
							CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(
										vecCnct, 1);
							cnctCycleThrd.start();

						}  //Loop for initial MinConns attempts for a host connection	
							
					}  //try
					
					catch(JcpException ex){
						errMsg = "Error creating Cnct: " + ex.getMessage();
						logger.warn(errMsg);

					} 
					
					catch(IndexOutOfBoundsException ex){
						errMsg = methodName + ": Error creating initial connections: " + ex.getMessage();
						logger.warn(errMsg);

					}

					

				} //Loop thru hostList

				
				// Only created connection objects are counted, so the check fails only when not a
				// single one could be made for the group; an open that fails later does not count
				// here.
				if(cnctGrpArray[i].getTotalConns() == 0){
					errMsg = "Cnct errors: No connections to access gateways available.";
					throw new JcpException(errMsg);
				}
			} //else - VectorProtocol
			
		}  //for loop for cnctGrpArray[] - multiple connection groups possible.
		
		
	}
	
	
	
	/**
	 * Removes and closes every client connection, group by group. An HTTP group holds its single
	 * connection on its first host; MQ and vector hosts are emptied from the front. After each
	 * non-HTTP host, a StatsThrd with option 1 reports the most recently closed vector connection,
	 * if there is one, as DOWN.
	 */
	private void closeAllCnct() throws JcpException {
		String methodName = "closeAllCnct";

		String errMsg = null;

		VecCnct vecCnct = null;
		HttpCnct httpCnct = null;
		MqCnct mqCnct = null;
		
		
		for (int i = 0; i < cnctGrpArray.length; i++) {

			
			JcpCnctGroup curGroup = cnctGrpArray[i];
			
			
			if(curGroup.getProtocolType() == AbsCnct.ProtocolType.HTTP){
				
				JcpCnctHost curHost = (JcpCnctHost) curGroup.getHostList().get(0);

				httpCnct = (HttpCnct) curHost.getCnctList().remove(0);
				if (httpCnct != null) {
					httpCnct.closeCnct();
					}
			}
			else{
				int size = curGroup.getHostList().size();
				
				for ( int hostIndex = 0 ; hostIndex < size ; hostIndex++) {
					
					
					try{
						JcpCnctHost curHost = (JcpCnctHost) curGroup.getHostList().get(hostIndex);
						
						int connectionCount = curHost.getCnctList().size();
						
						// Index 0 is always removed, so the count taken before the loop sets how
						// many connections are closed.
						for (int j = 0; j < connectionCount; j++) {
							
							if(cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ){
								mqCnct = (MqCnct) curHost.getCnctList().remove(0);
								if (mqCnct != null) {
									mqCnct.closeCnct();
									}
							}
							else{
								vecCnct = (VecCnct) curHost.getCnctList().remove(0);
								if (vecCnct != null) {
									vecCnct.closeCnct();
									}
							}
							
						}
					}
					catch(JcpException ex){
						errMsg = "Close cnct err: " + (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ ? mqCnct.getCnctName() : vecCnct.getCnctName()) + ": " + ex.getMessage();
						logger.info(errMsg);
					}
					catch(IndexOutOfBoundsException ex){
						errMsg = methodName + ": Error closing all connections: " + ex.getMessage();
						logger.warn(errMsg);

					}
					
					if(vecCnct != null){
						StatsThrd statsThrd = new StatsThrd("StatsMonCli", vecCnct, 1);
						statsThrd.start();
					}
					
				}  //for
				
			}  //else - MQ and VectorProtocol
			
		}  //cnctGrpArray[]  Multiple groups
		
		
	}
	
	
	
	/**
	 * Empties cnctSrvList from the front and hands each connection to its own CnctCloseThrd, which
	 * sends the close control, closes it and reports it DOWN without this method waiting.
	 */
	private void closeAllSrvCnct() throws JcpException {
		String methodName = "closeAllSrvCnct";

		String errMsg = null;

		VecCnct vecCnct = null;
		int size = cnctSrvList.size();

		for (int i = 0 ; i < size ; i++) {
			
			vecCnct = (VecCnct) cnctSrvList.remove(0);
			
			if (vecCnct != null) {
				CnctCloseThrd cnctCloseThrd = new CnctCloseThrd(vecCnct);
				cnctCloseThrd.start();
				}
			
		}
		
	}
	
	
	
	/**
	 * Round robin over the group's jcpList: returns the entry at the stored index, wrapping to 0
	 * past the end, and stores the index plus one. With list [A, B] and a stored index of 1 it
	 * returns B and stores 2, so the next call wraps to A. An empty list makes get throw
	 * IndexOutOfBoundsException.
	 */
	private String getNextAgpIp(JcpCnctGroup jcpCnctGroup) {
		
		String methodName = "getNextAgpIp";

		String nextIp = null;
		String errMsg = null;
		
		int listCnt = jcpCnctGroup.getJcpList().size();
		int listIdx = jcpCnctGroup.getListIndex();
		
		if ( listIdx >= listCnt )  {
			listIdx = 0;
			}
		
		nextIp = (String) jcpCnctGroup.getJcpList().get(listIdx);
		listIdx++;
		
		jcpCnctGroup.setListIndex(listIdx);
		
		return nextIp;
		
	}

	
	/**
	 * A 32-bit SecureRandom int widened to long, so the result can be negative. It needs
	 * randomGen, which exists only after getInstance has finished.
	 */
	public  long getNextRandomInt() {

		String methodName = "getNextRandomInt";
		long nextRand = 0;
		
		nextRand = randomGen.nextInt();
		
		
	    return nextRand;
	  }
	
	/**
	 * Uniform over 0 to 9999 inclusive.
	 */
	public  int getNextRandom9999() {
		String methodName = "getNextRandom9999";
		return randomGen.nextInt(10000);
	  }
	
	/**
	 * Removes and returns the server entry for a key, or returns null when the key is null or not
	 * present. The debug line is written whether or not anything was removed.
	 */
	public JcpEnqObj removeSrvCorrelKey(String correlKey){
		JcpEnqObj enqObj = null;
		if(correlKey != null) {
			enqObj = (JcpEnqObj)correlCnctHash.remove(correlKey);
			logger.debug("removeSrvCorrelKey - Attempt to Remove correlKey: " + correlKey);
		}
		else {
			logger.debug("removeSrvCorrelKey - CorrelKey received was null");
		}
		return enqObj;
		
	}
	/**
	 * Client counterpart: removes and returns the JcpAccess for a key from correlHash, or returns
	 * null.
	 */
	public JcpAccess removeCliCorrelKey(String correlKey ){
		JcpAccess jcpAcc = null;
		if(correlKey != null) {
			jcpAcc = (JcpAccess)correlHash.remove(correlKey);
			logger.debug("removeCliCorrelKey - Attempt to remove correlKey: " + correlKey);
		}else {
			logger.debug("removeCliCorrelKey - CorrelKey received was null");
		}
		return jcpAcc;
	}


	/**
	 * Monitor loop, one pass every jcpMgrThrdTout seconds until shutdown. In client mode it
	 * recycles flagged vector and MQ connections, puts their waiting requests back onto other
	 * connections, and carries out queued adddyn commands. In server mode it closes flagged server
	 * connections. An exception inside a pass is logged and the loop continues.
	 */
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

		// Requests taken off connections that are being recycled. The list is emptied in the same
		// pass, once every group has been scanned and the list locks are released.
		ArrayList requeList = new ArrayList(20);
		
		// Uses the static thread reference, so run() must be started through jcpMgrThrd as
		// initialize does.
		jcpMgrThrd.setName(methodName);

		// First heartbeat. StatsMonThrd reports CnctMon DOWN once this timestamp is more than two
		// stats intervals old.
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

							// HTTP groups are never recycled by this loop.
							if (cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP)
								continue;


							for (x = 0; x < cnctGrpArray[i].getHostList().size(); x++)
							{
								curHost = (JcpCnctHost) cnctGrpArray[i].getHostList().get(x);


								List cnctList = curHost.getCnctList();
								// The host list is locked for the whole walk so that no connection
								// is added or removed mid-iteration. enqueToCnct and the
								// keep-alive and watch threads take the same lock.
								synchronized (cnctList)
								{
									Iterator itr = cnctList.iterator();
									while (itr.hasNext())
									{
										absCnct = (AbsCnct) itr.next();
										AbsCnct cnct = (AbsCnct) absCnct;



										// Recycles connections with bit 0x08 set and bit 0x04, the
										// on-hold bit, clear. CnctCycleThrd clears bit 0x08 after
										// a successful open, so each connection is picked up once
										// per flagging.
										if (absCnct.isStatusOn(0x08) && !absCnct.isStatusOn(0x04))
										{


											// Dequeues at most as many requests as were counted
											// first; an IndexOutOfBoundsException from dequeFirst
											// ends early. Requests whose control indicator is 0
											// are kept for requeue; all others are dropped here.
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


											// Each recycle runs in its own CnctCycleThrd with
											// option 0, so a slow close and reopen does not hold
											// up this pass.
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


						// Requeued after the scan, with no list lock held, because enqueToCnct
						// locks host lists itself. A request that finds no live connection is
						// logged and dropped, and its correlHash entry stays where it is.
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
							// Takes commands until remove(0) on the empty list throws
							// IndexOutOfBoundsException, which the outer catch treats as the end.
							while (!shutdown)
							{
								cmdReq = (String) cmdRunList.remove(0);
								// Commands are the raw text queued by processCmd: adddyn,
								// destination, optional count and optional IP, separated by single
								// spaces.
								wkArray = cmdReq.split(" ");


								if (wkArray[0].toLowerCase(Locale.ENGLISH).equals("adddyn"))
								{

									// Looked up again here, because groups may have been added or
									// removed since processCmd accepted the command.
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
										// Count defaults to 1 when absent. processCmd has already
										// checked that a given count parses.
										dynNbr = (wkArray.length > 2) ? Integer.parseInt(wkArray[2]) : 1;
										String nextIp = null;
										// Without an explicit IP, the next address in the group's
										// jcpList is used, round robin.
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
										// Finds the host whose IP equals the chosen address. For
										// HTTP and MQ groups every host is skipped, curHost stays
										// null, and the command is logged and dropped below.
										for (x = 0; x < cnctGrpArray[i].getHostList().size(); x++)
										{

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
											// j starts at the current list size and the loop runs
											// dynNbr times: 4 connections and a count of 2 give
											// two passes, for positions 4 and 5.
											j = size = cnctList.size();
											size += dynNbr;
											for (; j < size; j++)
											{
												if (shutdown)
													break;

												// A destination written as none gives names with no
												// suffix.
												destNm = wkArray[1];
												if (destNm.equals("none"))
													destNm = "";
												if (!destNm.equals(""))
													destNm = "-" + destNm;

												// Finds the slot for the new connection: start after
												// the host's minConns fixed connections and step
												// over added ones while their names match CVH, host,
												// C and slot. The first mismatch or the end gives
												// newIndex. Ignoring suffixes, minConns 2 with
												// CVH0C2 and CVH0C3 gives 4; if CVH0C2 had been
												// removed, index 2 holds CVH0C3 and slot 2 is
												// reused.
												int newIndex = curHost.getMinConns();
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

												// Inserted at newIndex rather than appended, so list
												// position and name number stay in step.
												curHost.getCnctList().add(newIndex, vecCnct);


												// The host's added count, the group total and the
												// group's added count each grow by one.
												// DynCnctWatchThrd and CnctCycleThrd lower them
												// again when a dynamic connection goes away.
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

						// Server side: every server connection with bit 0x10 set is closed in its
						// own CnctCloseThrd. Those threads remove the connection from cnctSrvList
						// after this lock is released, so the same connection can be seen again on
						// the next pass if its close is slow.
						synchronized (cnctSrvList)
						{
							Iterator itr = cnctSrvList.iterator();
							while (itr.hasNext())
							{
								vecCnct = (VecCnct) itr.next();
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
					// The heartbeat is stamped even after a failed pass, so CnctMon stays UP as
					// long as the loop keeps turning.
					jcpMgrThrdTime = (new Date()).getTime();
					Thread jcpMgrThrd = JcpManager.jcpMgrThrd;
					// Thread.interrupted also clears the flag. An interrupt from dispose skips or
					// cuts short the sleep, and the while test then sees shutdown.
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

			// Reached only when an exception escapes a pass's own handling, for example from its
			// catch block. The thread then ends without posting the DOWN heartbeat.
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
			return;
		}
		// On a normal exit after shutdown, CnctMon is posted as DOWN.
		webSndStr(null, methodName, hostName, "CnctMon", "Jcp Heartbeats", "Polling Loop", "DOWN");
		errMsg = methodName + " Stopped ***";
		logger.info(errMsg);
		return;
	}




	/**
	 * Synchronous client send. It refuses an access set for async mode (option 2), stamps the
	 * queued time, clears any old response, registers the correlator in correlHash and places the
	 * request on a live connection. A correlator already present is refused. If no connection
	 * takes the request, the entry is removed before the exception goes on to the caller.
	 */
	public void queueReq(JcpAccess jcpAccess) throws JcpException
	{
		String methodName = "queueReq";
		String errMsg = null;
		String transactionMsg = "";
		byte[] wkCorrelator = null;
		String correlKey = null;


		if (jcpAccess.isAccOptOn(2))
		{
			errMsg = methodName + " jcpAccess set in client asynchronous mode for sync access";
			logger.info(errMsg);
			throw new JcpException(errMsg);
		}


		// dequeueReq measures the round trip from this timestamp.
		jcpAccess.setQueuedDate(new java.util.Date());
		jcpAccess.setByteResponse(null);


		// The key is the hex string of the correlator bytes, so two arrays with the same bytes
		// share one key.
		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		if (correlHash.containsKey(correlKey))
		{
			errMsg = "Client Sync Request contains duplicate correlator: " + correlKey;
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		correlHash.put(correlKey, jcpAccess);
		errMsg = "Client Sync Request queued to hashtable, correlator: " + correlKey;
		logger.debug(errMsg);
		
		// The CS transaction entry is written only when debug is off and the access's level is not
		// exactly None; with debug on, the debug lines trace the request instead.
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

			// With the entry removed, a retry with the same correlator is not refused as a
			// duplicate.
			correlHash.remove(correlKey);
			throw new JcpException(ex.getMessage());
		}
		return;
	}

	/**
	 * Async counterpart of queueReq: requires option 2 and logs CA instead of CS, but registers
	 * and sends the same way. CorrelAsyThrd later scans correlHash for option 2 entries that have
	 * waited too long.
	 */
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




	/**
	 * Places a request on a live connection of its destination group, round robin first over hosts
	 * and then over each host's connections. Only a connection whose status is exactly 2 is used.
	 * The cursors stored on the group and on each host move as it goes, so successive calls spread
	 * requests out.
	 */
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


		// Starts one past the last host used, wrapping: with 3 hosts and a stored nextHost of 2 it
		// starts at host 0.
		if (++nextHost >= hostListSize)
		{
			nextHost = 0;
		}


		for (x = 0; x < hostListSize; x++)
		{
			curHost = (JcpCnctHost) (JcpCnctHost) cnctGrpArray[index].getHostList().get(nextHost);


			List cnctList = curHost.getCnctList();
			// The host list is locked while its cursor is read and written, so concurrent senders
			// and the monitor loop see a consistent list.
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

					// A connection whose status is anything but 2 is skipped, and the cursor moves
					// on with wrap-around.
					if (theCnct.getStatus() != 2)
					{
						if (++nextCnct >= size)
						{
							nextCnct = 0;
						}
						continue;
					}


					if (theCnct.getProtocolType() == AbsCnct.ProtocolType.MQ)
					{
						// A GET-type MQ group only receives, so sending to it throws at once.
						// Because the action type belongs to the group, no other host is tried.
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


				// After a successful enqueue the cursor holds the index used, so the next call
				// starts one past it. After a scan with no success it is back where it started.
				curHost.setNextCnct(nextCnct);
			}


			// The host cursor is stored after every host tried, whether or not the request was
			// placed there.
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
			// When no connection is live, a dynamic reply-to MQ group that is still starting parks
			// the request on the first connection of host nextHost instead of failing. Any other
			// group throws.
			if (cnctGrpArray[index].getProtocolType() == AbsCnct.ProtocolType.MQ && cnctGrpArray[index].getMqDynamicReplyToInd() && cnctGrpArray[index].getMqDynamicReplyToJustStartingInd())
			{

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






	/**
	 * Completes a synchronous request. It removes the correlator from correlHash, stamps the
	 * dequeue time and adds the round trip to the client response sums. It throws when the
	 * correlator is already gone, for example after timedoutReq removed it.
	 */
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


		if (!correlHash.containsKey(correlKey))
		{
			errMsg = "Request not found in hashtable, correlator: " + correlKey;
			logger.debug(errMsg);
			throw new JcpException(errMsg);
		}


		correlHash.remove(correlKey);


		jcpAccess.setDequeuedDate(new java.util.Date());


		// Round trip in milliseconds from queueReq to now. It needs the queued date that queueReq
		// set.
		milli = jcpAccess.getDequeuedDate().getTime() - jcpAccess.getQueuedDate().getTime();

		cliRespTime += milli;
		cliRespCount++;

		if (logger.isDebugEnabled())
		{
			timeSec = milli / (double) 1000;
			// IO time comes from the send and receive dates, which must both be set when debug is
			// on: sent at 100 ms and received at 1350 ms prints IO sec 1.250.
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








	/**
	 * Delivers an async response, or a timeout made by CorrelAsyThrd, to cliAsyncList and wakes
	 * one registered client waiter. The correlator leaves correlHash unless the access has option
	 * 2 and either has timed out or has option 4 without option 8. Timed-out entries were already
	 * taken out by CorrelAsyThrd's scan.
	 */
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

		// Queued before any waiter is notified, so a woken waiter finds the response with
		// dequeAsyncFirst.
		cliAsyncList.add(jcpAccess);
		asyEnqueLastCount++;


		wkCorrelator = jcpAccess.getCorrelator();
		correlKey = VecCnct.byteArrayToHexString(wkCorrelator);


		errMsg = "Response queued to cliAsyncList, from: " + jcpAccess.getCnctName() + " correlator: " + correlKey;
		logger.debug(errMsg);

		
		// Non-async responses always leave correlHash; for async ones options 4 and 8 decide
		// whether the entry stays.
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


		// Timed-out entries are left out of the response-time sums.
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


		// Round robin over the registered client waiters, starting one past the last one tried.
		// Waiters not currently waiting, or with a timeout of -1, are skipped, and a syncNotify
		// that returns false moves on to the next. The first successful notify ends the search.
		synchronized (accessCliList)
		{
			size = accessCliList.size();
			// With 3 waiters and nextCliAcc at 2, the increment wraps it to 0.
			nextCliAcc++;
			if (nextCliAcc >= size)
			{
				nextCliAcc = 0;
			}


			for (i = 0; i < size; i++)
			{
				jcpAccessWaiter = (JcpAccess) accessCliList.get(nextCliAcc);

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
					// correlHash and rethrows the exception.
					correlHash.remove(correlKey);
					throw new IllegalMonitorStateException("Does not own JcpAccess monitor");
				}
				nextCliAcc++;
				if (nextCliAcc >= size)
				{
					nextCliAcc = 0;
				}
			}
		}


		// Finding no waiter is only logged. The response stays on cliAsyncList for the next
		// dequeAsyncFirst.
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






	/**
	 * Takes the oldest async response off cliAsyncList, or returns null when there is none.
	 * remove(0) throwing IndexOutOfBoundsException is how an empty list is detected.
	 */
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
			jcpAccess = (JcpAccess) cliAsyncList.remove(0);
		}
		catch (IndexOutOfBoundsException ex)
		{
			// A non-zero size here means another thread added an entry between the failed remove
			// and this check.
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

  /**
   * A correlator missing from correlHash is logged at debug only. The queued date must already be
   * set. For example, 2345 ms elapsed is reported as "sec: 2.345".
   */
  public void timedoutReq(JcpAccess jcpAccess) throws JcpException {
    String methodName = "timedoutReq";

    String    errMsg = null;
    byte[]    wkCorrelator = null;
    String    correlKey = null;

    wkCorrelator = jcpAccess.getCorrelator();
    correlKey = VecCnct.byteArrayToHexString(wkCorrelator);
    // A missing correlator is not an error here; the timeout is still stamped and logged.
    if(!correlHash.containsKey(correlKey)) {
      errMsg = "Request not found in hashtable, correlator: " + correlKey;
      logger.debug(errMsg);
    } else {
      correlHash.remove(correlKey);
    }
    jcpAccess.setDequeuedDate(new Date());
    long timeMills = jcpAccess.getDequeuedDate().getTime() - jcpAccess.getQueuedDate().getTime();
    errMsg = "Request timed out, correlator: " + correlKey + " sec: " + 
        timeMills/1000 + "." + String.format("%03d", timeMills%1000);
    // Logged at warn level even when the correlator was already gone.
    logger.warn(errMsg);
  }

  // Server - dequeue top of Server queue
  public JcpReqObj dequeSrvFirst(long timeoutMills) {
    String methodName = "dequeSrvFirst";

    String    errMsg = null;
    JcpReqObj jcpReqObj = null;
    byte[]    wkCorrelator = null;
    String    correlKey = null;

    try {
      // Server - Get first entry in srvReqQueue (if any). Wait for timeout.
      jcpReqObj = srvReqQueue.poll(timeoutMills, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ex) {
      // An interrupt is treated like a timeout and returns null. The thread's interrupt flag,
      // cleared when poll threw, is not set again.
      errMsg = methodName + " Call to srvReqQueue.poll() was interrupted";
      logger.debug(errMsg);
      jcpReqObj = null;
    }

    // Dequeuing only logs. The correlCnctHash entry stays until queueResponse or CorrelMonThrd
    // removes it.
    if(jcpReqObj != null) {
      wkCorrelator = jcpReqObj.getCorrelator();
      correlKey = VecCnct.byteArrayToHexString(wkCorrelator);
      if(logger.isDebugEnabled()) {
        errMsg = "Srv Request dequeued, from srvReqQueue, correlator: " + correlKey;
        logger.debug(errMsg);
      }
    }

    return jcpReqObj;
  }

  // put the response on the correct connection request queue
  public void queueResponse(byte[] response, byte[] correlator, JcpAccess origAccess) throws JcpException {
    // Finds the connection that carried the request by its correlator and removes the entry. It
    // wraps the response in a new JcpAccess and queues it on that connection when its status is
    // exactly 2 or isStatusOn(6) is true. An unknown correlator, a null connection or an
    // unavailable connection throws; in the last two cases the entry is already gone.
    String methodName = "queueResponse";

    String    errMsg = null;
    AbsCnct   wkCnct = null;
    JcpEnqObj wkEnqObj = null;
    String    correlKey = null;

    DecimalFormat df3 = new DecimalFormat("0.000");

    correlKey = AbsCnct.byteArrayToHexString(correlator);
    // get the connection associated with the correlator
    if(correlCnctHash.containsKey(correlKey)) {
      wkEnqObj = (JcpEnqObj)correlCnctHash.get(correlKey);
      correlCnctHash.remove(correlKey);

      wkCnct = (AbsCnct)wkEnqObj.getEnqObj();
      if(wkCnct != null) {

        // Create JcpAccess for return data
        JcpAccess wkAccess = new JcpAccess();
        
        wkAccess.setByteResponse(response);
        // The new queued date belongs to the reply's own timing; the server wait comes from the
        // enqueue object.
        wkAccess.setQueuedDate(new Date());
        wkAccess.setCorrelator(correlator);
        wkAccess.setCnctName(wkCnct.getCnctName());

        // for statistical counters
        if(origAccess.getTokenValue() != null) {
          wkAccess.setTokenValue(origAccess.getTokenValue());
        }
        if(origAccess.getMsgType() > 0) {
          wkAccess.setMsgType(origAccess.getMsgType());
        }

        // Milliseconds since enqueToAccess registered the request, added to the server sums that
        // StatsMonThrd averages.
        long milli = wkEnqObj.getEnquedMilli();
        srvRespTime += milli;
        srvRespCount++;
        if(logger.isDebugEnabled()) {
          errMsg = methodName + ": Response returned, Correl: " + correlKey + " sec: " + df3.format((double)milli/1000);
          logger.debug(errMsg);
        }

        // The line ~key~SS~response is written at VERBOSE only when debug is off, the same rule as
        // the request's SR line.
        if (!logger.isDebugEnabled()) {
          if(logger.isEnabledFor(JcpLevel.VERBOSE)) {
            String transactionMsg = "~"+correlKey+"~SS~"+wkAccess.getResponse();
            logger.log(JcpLevel.VERBOSE, transactionMsg);
          }
        }

        // Status exactly 2, or isStatusOn(6), lets the reply be queued; any other state throws and
        // the reply is lost.
        if(wkCnct.getStatus() == 2) {
          wkCnct.enqueLast(wkAccess);
        } else if(wkCnct.isStatusOn(6)) {
          wkCnct.enqueLast(wkAccess);
        } else {
          errMsg = "Connection is unavailable, status: " + wkCnct.getStatus() + " correlator: " + correlKey;
            logger.warn(errMsg);
            throw new JcpException(errMsg);
        }
      } else {
      // Connection parm in correlCnctHash is null
      errMsg = "Connection reference is null, correlator: " + correlKey;
        logger.warn(errMsg);
        throw new JcpException(errMsg);
      }
    } else {
      // Correlator not found in correlCnctHash 
      errMsg = "Server Response correlator not found: " + correlKey;
      logger.warn(errMsg);
      throw new JcpException(errMsg);
    }
  }

  /**
   * Only VECTOR_HDR and MQ connections supply a correlator here. The key is built from it and the
   * five-argument form is called with no optional routing.
   */
  public void enqueToAccess(byte[] request, AbsCnct absCnct) throws JcpException {
    String methodName = "enqueToAccess";
    
    String       errMsg = null;
    byte[]       wkCorrelator = null;
    String       correlKey = null;

    int i = 0;
    int size = 0;
    int enqueSw = 0;
    
    JcpEnqObj  enqObj = null;
    JcpReqObj  reqObj = null;

    if(absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
      wkCorrelator = ((VecCnct)absCnct).getCorrelator();
    } else if(absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
      wkCorrelator = ((MqCnct)absCnct).getCorrelator();
    }

    correlKey = AbsCnct.byteArrayToHexString(wkCorrelator);
    // queue server request
    this.enqueToAccess(request, absCnct, correlKey, wkCorrelator, null);

  }

  /**
   * Registers a server request. It refuses a correlator already in correlCnctHash, records the
   * connection and start time, builds a JcpReqObj with destination, route type, token, message
   * type and source from the connection, and offers it to srvReqQueue for dequeSrvFirst. With no
   * server access thread registered it logs a warning but still queues the request.
   */
  public void enqueToAccess(byte[] request, AbsCnct absCnct, String correlKey, byte[] correlator, String optRouting) throws JcpException {
    String methodName = "enqueToAccess";
    
    String       errMsg = null;

    int i = 0;
    int size = 0;
    int enqueSw = 0;
    
    JcpEnqObj  enqObj = null;
    JcpReqObj  reqObj = null;

    if(correlCnctHash.containsKey(correlKey)) {
        // Correlator found in correlCnctHash
        byte[] wkReq = {(byte)0x08, (byte)0x08, (byte)0x08};
        if(request != null) {
          int rLen = request.length;
          if(rLen > 128) {
            rLen = 128;
          }
          wkReq = new byte[rLen];
          System.arraycopy(request, 0, wkReq, 0, rLen);
        }
        errMsg = "Server Cnct request contains duplicate correlator: " + correlKey + " " + absCnct.toString() + ' ' + VecCnct.byteArrayToHexString(wkReq);
      logger.warn(errMsg);
        throw new JcpException(errMsg);
    } else {
      // Registered before the request is queued, so queueResponse can match a reply even if a
      // worker answers before this method returns.
      enqObj = new JcpEnqObj(absCnct, new Date());
      enqObj.setKeyObj(correlKey);
      correlCnctHash.put(correlKey, enqObj);

      errMsg = "Server Cnct request queued to cnct hashtable, correlator: " + correlKey;
      logger.debug(errMsg);

      if (!logger.isDebugEnabled()) {
        if(logger.isEnabledFor(JcpLevel.VERBOSE)) {
          String transactionMsg = "~"+correlKey+"~SR~"+(request == null ? "null" : new String(request));
          logger.log(JcpLevel.VERBOSE, transactionMsg);
        }
      }

      // create the request object 
      reqObj = new JcpReqObj(request, correlator);

      // Vector requests take serverRouteType; MQ and HTTP requests take the route type of their
      // connection's group.
      if(absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
        VecCnct vecCnct = (VecCnct)absCnct;
        
        reqObj.setDestination(vecCnct.getDestination() );
        reqObj.setRouteType(serverRouteType);
        if(vecCnct.getToken() != null) {
          reqObj.setTokenValue(vecCnct.getToken());
        }
        if(vecCnct.getMsgType() > 0) {
          reqObj.setMsgType(vecCnct.getMsgType());
        }
        if(vecCnct.getVecHostName() != null) {
          reqObj.setSource(vecCnct.getVecHostName());
          logger.debug(methodName + " - Server side, set JcpReqObj Source value to: " + reqObj.getSource());
        }
      } else if(absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
        MqCnct mqCnct = (MqCnct)absCnct;
        
        reqObj.setDestination(mqCnct.getDestination());
        reqObj.setRouteType(mqCnct.getCnctGroup().getRouteType());
        if(mqCnct.getToken() != null) {
          reqObj.setTokenValue(mqCnct.getToken());
        }
        if(mqCnct.getMsgType() > 0) {
          reqObj.setMsgType(mqCnct.getMsgType());
        }
        if(mqCnct.getHostName() != null) {
          reqObj.setSource(mqCnct.getHostName());
          logger.debug(methodName + " - Server side, set JcpReqObj Source value to: " + reqObj.getSource());
        }
        // For REQUEST transactions the connection's response reply-to queue travels with the
        // request as optional routing.
        if(mqCnct.getCnctGroup().getMqTransType() == MqCnct.MqTransType.REQUEST) {
          reqObj.setOptDestRoutingInfo(mqCnct.getRspReplyToQueueName());
        }

        reqObj.setCharSet(mqCnct.getMsgCharSet());
      } else if(absCnct.getProtocolType() == AbsCnct.ProtocolType.HTTP) {
        HttpCnct httpCnct = (HttpCnct)absCnct;
        
        reqObj.setDestination(httpCnct.getDestination());
        reqObj.setRouteType(httpCnct.getCnctGroup().getRouteType());
        if(optRouting != null) {
          reqObj.setOptDestRoutingInfo(optRouting);
        }
        if(httpCnct.getToken() != null) {
          reqObj.setTokenValue(httpCnct.getToken());
        }
        if(httpCnct.getMsgType() > 0) {
          reqObj.setMsgType(httpCnct.getMsgType());
        }

        // HTTP requests carry the correlator rebuilt from the hex key the caller passed.
        reqObj.setCorrelator(AbsCnct.hexStringToByteArray(correlKey));
      }

      // Server - Queue the request to srvReqQueue.

      boolean success = false;

      try {
        // The queue was built with the default capacity of Integer.MAX_VALUE. When offer returns
        // false or throws, the method returns quietly and the correlCnctHash entry stays until
        // CorrelMonThrd expires it.
        success = srvReqQueue.offer(reqObj);

        if(!success) {
          // If Server - Request could not be queued
          errMsg = methodName + ": Request could not be added to srvReqQueue, queue is full, correlator: " + correlKey;
          logger.debug(errMsg);
          return;
        }
      } catch(NullPointerException ex) {
        errMsg = methodName + ": Request could not be added to srvReqQueue, null pointer exception, correlator: " + correlKey;
        logger.debug(errMsg);
        return;
      }

      errMsg = "Request queued to srvReqQueue, correlator: " + correlKey;
      logger.debug(errMsg);

      // Only a warning: the request stays queued for the first server access thread that polls.
      if(accessList.size() <= 0) {
        // Server - No Waiters are registered because accessList is empty.
        errMsg = "No jcpAccess waiters are registered to receive requests, correlator: " + correlKey;
        logger.warn(errMsg);
      }
    } // if correlCnctHash does not hold request
  }

  /**
   * Same registration for a request already wrapped in a JcpAccess, whose correlator and bytes are
   * used. Only VECTOR_HDR and MQ connections add destination, route, token, message type and
   * source; for other protocols the request object holds just the bytes and the correlator.
   */
  public void enqueToAccess(JcpAccess jcpAccess, AbsCnct absCnct) throws JcpException {
    String methodName = "enqueToAccess";
    
    String       errMsg = null;
    byte[]       wkCorrelator = null;
    String       correlKey = null;

    int i = 0;
    int size = 0;
    int enqueSw = 0;
    
    JcpEnqObj  enqObj = null;
    JcpReqObj  reqObj = null;

    wkCorrelator = jcpAccess.getCorrelator();
    correlKey = AbsCnct.byteArrayToHexString(wkCorrelator);

    if(correlCnctHash.containsKey(correlKey)) {
        // Correlator found in correlCnctHash
        byte[] wkReq = {(byte)0x08, (byte)0x08, (byte)0x08};
        if(jcpAccess.getByteRequest() != null) {
          int rLen = jcpAccess.getByteRequest().length;
          if(rLen > 128) {
            rLen = 128;
          }
          wkReq = new byte[rLen];
          System.arraycopy(jcpAccess.getByteRequest(), 0, wkReq, 0, rLen);
        }
        errMsg = "Server Cnct request contains duplicate correlator: " + correlKey + " " + absCnct.toString() + ' ' + AbsCnct.byteArrayToHexString(wkReq);
      logger.warn(errMsg);
        throw new JcpException(errMsg);
    } else {
      enqObj = new JcpEnqObj(absCnct, new Date());
      enqObj.setKeyObj(correlKey);
      correlCnctHash.put(correlKey, enqObj);

      errMsg = "Server Cnct request queued to cnct hashtable, correlator: " + correlKey;
      logger.debug(errMsg);

      if (!logger.isDebugEnabled()) {
        if(logger.isEnabledFor(JcpLevel.VERBOSE)) {
          String transactionMsg = "~"+correlKey+"~SR~"+jcpAccess.getRequest();
          logger.log(JcpLevel.VERBOSE, transactionMsg);
        }
      }

      // create the request object 
      reqObj = new JcpReqObj(jcpAccess.getByteRequest(), wkCorrelator);

      // The branches match the byte-array form, except that MQ requests get no optional routing or
      // character set here.
      if(absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
        VecCnct vecCnct = (VecCnct)absCnct;
        
        reqObj.setDestination(vecCnct.getDestination() );
        reqObj.setRouteType(serverRouteType);
        if(vecCnct.getToken() != null) {
          reqObj.setTokenValue(vecCnct.getToken());
        }
        if(vecCnct.getMsgType() > 0) {
          reqObj.setMsgType(vecCnct.getMsgType());
        }
        if(vecCnct.getVecHostName() != null) {
          reqObj.setSource(vecCnct.getVecHostName());
          logger.debug(methodName + " - Server side, set JcpReqObj Source value to: " + reqObj.getSource());
        }
      } else if(absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
        MqCnct mqCnct = (MqCnct)absCnct;
        
        reqObj.setDestination(mqCnct.getDestination());
        reqObj.setRouteType(mqCnct.getCnctGroup().getRouteType());
        if(mqCnct.getToken() != null) {
          reqObj.setTokenValue(mqCnct.getToken());
        }
        if(mqCnct.getMsgType() > 0) {
          reqObj.setMsgType(mqCnct.getMsgType());
        }
        if(mqCnct.getHostName() != null) {
          reqObj.setSource(mqCnct.getHostName());
          logger.debug(methodName + " - Server side, set JcpReqObj Source value to: " + reqObj.getSource());
        }
      }

      // Server - Queue the request to srvReqQueue.

      boolean success = false;

      try {
        success = srvReqQueue.offer(reqObj);

        if(!success) {
          // Server - Request could not be queued
          errMsg = methodName + ": Request could not be added to srvReqQueue, queue is full, correlator: " + correlKey;
          logger.debug(errMsg);
          return;
        }
      } catch(NullPointerException ex) {
        errMsg = methodName + ": Request could not be added to srvReqQueue, null pointer exception, correlator: " + correlKey;
        logger.debug(errMsg);
        return;
      }

      errMsg = "Request queued to srvReqQueue, correlator: " + correlKey;
      logger.debug(errMsg);

      if(accessList.size() <= 0) {
        // Server - No Waiters are registered because accessList is empty.
        errMsg = "No jcpAccess waiters are registered to receive requests, correlator: " + correlKey;
        logger.warn(errMsg);
      }
    } // if correlCnctHash does not hold request
  }

  // register an access thread
  public void registerAccess(JcpAccess jcpAccess) throws JcpException {
    String methodName = "registerAccess";
    
    // Requires server mode. The same access is added only once; a second registration does
    // nothing.
    if(modeServer) {
      if(jcpAccess != null) {
        if(accessList.contains(jcpAccess)) {
        } else {
          accessList.add(jcpAccess);
        }
      } else {
        throw new JcpException("jcpAccess is null");
      }
    } else {
        throw new JcpException("jcpAccess server node not started");
    }
  }

  // unregister an access thread
  public void unregisterAccess(JcpAccess jcpAccess) throws JcpException {
    String methodName = "unregisterAccess";
    
    // Works in either mode. Removing an access that was never registered does nothing.
    if(jcpAccess != null) {
        accessList.remove(jcpAccess);
    } else {
        throw new JcpException("jcpAccess is null");
    }
  }

  // register an access thread for the Client
  public void registerCliAccess(JcpAccess jcpAccess) throws JcpException {
    String methodName = "registerCliAccess";
    
    // Requires client mode. enqueAsyncLast notifies only waiters in this list, and
    // AccessListCleanThrd drops idle ones.
    if(modeClient) {
      if(jcpAccess != null) {
        if(accessCliList.contains(jcpAccess)) {
        } else {
          accessCliList.add(jcpAccess);
        }
      } else {
        throw new JcpException(methodName + ": jcpAccess is null");
      }
    } else {
      throw new JcpException(methodName + ": jcpAccess client node not started");
    }
  }

  // unregister an access thread for the Client
  public void unregisterCliAccess(JcpAccess jcpAccess) throws JcpException {
    String methodName = "unregisterCliAccess";
    
    // Works in either mode; a null access throws.
    if(jcpAccess != null) {
      accessCliList.remove(jcpAccess);
    } else {
        throw new JcpException(methodName + ": jcpAccess is null");
    }
  }

  /**
   * Sets muleEnv and muleApp. For each, a system property takes precedence over the environment
   * variable of the same name. The environment is not read when the Java version string contains
   * 1.4. When only the environment gave an application name, it is copied into the MULE_APP system
   * property.
   */
  private void getSysEnv() {
    int index = -1;
    String wkEnv = null;
    String jver = System.getProperty("java.version");
    
    // On Java versions reported as 1.4, System.getenv is not called at all.
    index = jver.indexOf("1.4");
    try {
      if(index < 0) {
        wkEnv = System.getenv("MULE_ENV");
      } else {
        wkEnv = null;
      }

      if(wkEnv != null) {
        muleEnv = wkEnv;
      }
      wkEnv = System.getProperty("MULE_ENV");
      if(wkEnv != null) {
        muleEnv = wkEnv;
      }

      if(index < 0) {
        wkEnv = System.getenv("MULE_APP");
      } else {
        wkEnv = null;
      }

      if(wkEnv != null) {
        muleApp = wkEnv;
      }
      // After this, the MULE_APP system property and muleApp agree whenever either source supplied
      // a value.
      wkEnv = System.getProperty("MULE_APP");
      if(wkEnv != null) {
        muleApp = wkEnv;
      } else if(muleApp.length() > 0) {
         System.setProperty("MULE_APP", muleApp);
      }
    } catch (Exception ex) {
      logger.warn("System.getenv not supported");
    }
  }
    
    /**
     * Purpose: Retrieve and interpret the properties defined parameters.
     * Properties with a numeric suffix are passed to their builder, which converts the
     * suffix to an integer and uses it to identify the connection group entry.
     * @exception JcpException All errors are reported in a exception in JCP format
     */
    private void getProperties() throws JcpException
    {
        String p_Method = "getProperties";
        InputStream is = null;
        String errMsg = null;
        Properties p = new Properties();        
        // With muleApp empty and muleEnv dv, the name is jcpMgrdv.properties, looked up under
        // /conf.
        String wkConf = configFilePre + muleApp + muleEnv + configFileExt;
        configFile = wkConf.replace('\n', ' ');
        
        // Uses wkInstance because this runs inside getInstance, before instance is set. A missing
        // file throws and stops startup.
        URL url = wkInstance.getClass().getResource(configPath + "/" + configFile);
        if (url == null)
        {
            // url is null, file does not exist
            throw new JcpException("Properties file: "
                        + configPath + "/" + configFile + " not found");
        }
        else
        {
            // log where the file was found
            errMsg = "Properties file: " + configFile + " found at: " + url.getFile();
            logger.info(errMsg);            
        }
        try {
            is = url.openStream();
            p.load(is);
            // Properties come back in hash order, not file order, so each key is handled on its
            // own; that is why the bld methods create groups on demand.
            Enumeration eString = p.propertyNames();
            while (eString.hasMoreElements()) {
                String wkName = (String) eString.nextElement();
                String name = wkName.replace('\n', ' ');
                // Exact names are compared with equals; group settings are matched by prefix and
                // carry an optional numeric suffix.
                if (name.equals("agpIpCmd")) 
                {
                    agpIpCmd = p.getProperty("agpIpCmd").trim();
                }
                else if (name.equals("agpConfigSer"))
                {
                    agpConfigSer = p.getProperty("agpConfigSer");
                }
                else if (name.equals("dftExclIp"))
                {
                    dftExclIp = p.getProperty("dftExclIp");
                }
                else if (name.equals("useDftAgp"))
                {
                    String wkStr = p.getProperty("useDftAgp");
                    // Only the exact spellings yes and YES turn it on. Any other value leaves the
                    // default of false.
                    if (wkStr.equals("yes") || wkStr.equals("YES")) 
                    {
                        useDftAgp = true;
                    }
                }
                else if (name.startsWith("destination")) 
                {
                	bldDestination(p, name);
                }
                else if (name.startsWith("dftAgpIp")) 
                {
                    bldDftAgpIp(p, name); 
                }
                else if (name.startsWith("agpAccessPort")) 
                {
                    bldAgpAccessPort(p, name);
                }
                else if (name.startsWith("minConns")) 
                {
                    bldMinConns(p, name);
                }
                else if (name.startsWith("protocol")) 
                {
                    bldProtocol(p, name);  
                }
                else if (name.startsWith("httpServer")) 
                {
                	bldHttpServer(p, name);
                }
                else if (name.startsWith("httpListenPort")) 
                {
                	bldHttpListenPort(p, name);
                }
                else if (name.startsWith("httpSrvRspTimeout"))
                {
                	bldHttpSrvRspTimeout(p, name);
                }
                else if (name.startsWith("httpDynamicUrl"))
                {
                	bldHttpDynamicUrl(p, name);
                }
                else if (name.startsWith("httpDiscardResponse"))
                {
                	bldHttpDiscardResponse(p, name);
                }
                else if (name.startsWith("httpUrl"))
                {
                	bldHttpUrl(p, name);
                }
                else if (name.startsWith("httpServiceUpText"))
                {
                	bldHttpServiceUpText(p, name);
                }
                else if (name.startsWith("httpServiceDownText"))
                {
                	bldHttpServiceDownText(p, name);
                }
                else if (name.startsWith("httpContent"))
                {
                	bldHttpContent(p, name);
                }
                else if (name.startsWith("httpAcceptCompressed"))
                {
                	bldHttpAcceptCompressed(p, name);
                }
                else if (name.startsWith("httpThrdPoolShared"))
                {
                	bldHttpThrdPoolShared(p, name);
                }
                else if (name.startsWith("httpSendCompressed"))
                {
                	bldHttpSendCompressed(p, name);
                }
                else if (name.startsWith("httpRecvThrdPoolMin"))
                {
                	bldHttpRecvThrdPoolMin(p, name);
                }
                else if (name.startsWith("httpRecvThrdPoolMax"))
                {
                	bldHttpRecvThrdPoolMax(p, name);
                }
                else if (name.startsWith("httpRecvThrdQueue"))
                {
                	bldHttpRecvThrdQueue(p, name);
                }
                else if (name.startsWith("thrdPoolMin"))
                {
                	bldThrdPoolMin(p, name);
                }
                else if (name.startsWith("thrdPoolMax"))
                {
                	bldThrdPoolMax(p, name);
                }
                else if (name.startsWith("httpThrdQueue"))
                {
                	bldHttpThrdQueue(p, name);
                }
                // end of HTTP specific properties
                else if (name.startsWith("mqHostList")) 
                {
                	bldMqHostList(p, name);
                } 
                else if (name.startsWith("mqPortList"))
                {
                	bldMqPortList(p, name);
                }
                else if (name.startsWith("mqType"))
                {
                	bldMqType(p, name);
                }
                else if (name.startsWith("mqTransType"))
                {
                	bldMqTransType(p, name);
                }
                else if (name.startsWith("mqChannel")) 
                {
                	bldMqChannel(p, name);
                } 
                else if (name.startsWith("mqPutCharSet"))
                {
                	bldMqPutCharSet(p, name);
                }
                else if (name.startsWith("mqQManagerList"))
                {
                	bldMqQManagerList(p, name);
                }
                else if (name.startsWith("mqReplyToQManagerList"))
                {
                	bldMqReplyToQManagerList(p, name);
                }
                else if (name.startsWith("mqQueue"))
                {
                	bldMqQueue(p, name);
                }
                else if (name.startsWith("mqReplyToQ"))
                {
                	bldMqReplyToQ(p, name);
                }
                else if (name.startsWith("mqResponseReplyToQ"))
                {
                	bldMqResponseReplyToQ(p, name);
                }
                else if (name.startsWith("mqRecvByCorrelThrdQueue"))
                {
                	bldMqRecvByCorrelThrdQueue(p, name);
                }
                else if (name.startsWith("mqUseDynamicReplyToQ"))
                {
                	bldMqUseDynamicReplyToQ(p, name);
                }
                else if (name.startsWith("mqRecvTimeout"))
                {
                	bldMqRecvTimeout(p, name);
                }
                else if (name.startsWith("mqMsgExpireTime"))
                {
                	bldMqMsgExpireTime(p, name);
                }
                else if (name.startsWith("mqSendCorrelAsMsgId"))
                {
                	bldMqSendCorrelAsMsgId(p, name);
                }
                else if (name.startsWith("mqResponseDest"))
                {
                	bldMqResponseDest(p, name);
                }
                else if (name.startsWith("routeType"))
                {
                	bldRouteType(p, name);
                }
                else if (name.startsWith("reconnectSlowDownInterval"))
                {
                	bldReconnectSlowDownInterval(p, name);
                }
                else if (name.startsWith("useConfigService")) {
                	bldUseConfigService(p, name);
                }
                else if (name.startsWith("bypassSendingKeepAlives"))
                {
                	bldBypassSendingKeepAlives(p, name);
                }
                else if (name.equals("hostName"))
                {
                    // Overrides the local host name looked up earlier; metrics and log-level reads
                    // use this value.
                    hostName = p.getProperty("hostName");
                }
                else if (name.equals("mode")) 
                {
                    // Any value other than client, server or both stops the load.
                    String strWk = p.getProperty("mode");
                    if (strWk.equals("client"))
                    {
                        modeClient = true;
                        modeServer = false;
                    }
                    else if (strWk.equals("server")) 
                    {
                        modeClient = false;
                        modeServer = true;
                    }
                    else if (strWk.equals("both"))
                    {
                        modeClient = true;
                        modeServer = true; // support both client and server configurations
                    }
                    else 
                    {
                        throw new JcpException("Properties file: Invalid mode type, value: "
                                + strWk);
                    }
                }
                else if (name.equals("serverRouteType"))
                {
                	serverRouteType = p.getProperty("serverRouteType");
                }
                else if (name.equals("webSite"))
                {
                	webSite = p.getProperty("webSite");
                }
                else if (name.equals("agpConfigPort"))
                {
                    // Any integer is accepted, with no range check.
                    String strWk = p.getProperty("agpConfigPort").trim();
                    try
                    {
                        agpConfigPort = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid agpConfigPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("jcpMgrThrdTout")) 
                {
                    String strWk = p.getProperty("jcpMgrThrdTout").trim();
                    try
                    {
                        // Seconds between run() passes, with no range check. At 2 * statsMonTout
                        // or more, StatsMonThrd sees a stale heartbeat between passes and reports
                        // CnctMon DOWN.
                        jcpMgrThrdTout = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid jcpMgrThrdTout value: "
                                + strWk);
                    }
                }
                else if (name.equals("statsMonTout")) 
                {
                    // Each range-checked setting follows the same rule: parse, check the inclusive
                    // range, and stop the whole load with the property named if either step fails.
                    // statsMonTout 5 throws; 30 is kept.
                    String strWk = p.getProperty("statsMonTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 10 && intWk <= 90) {
                            statsMonTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid statsMonTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid statsMonTout value: " + strWk);
                    }                    
                }
                else if (name.equals("listenerPort"))
                {
                    String strWk = p.getProperty("listenerPort").trim();
                    try
                    {
                        listenerPort = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid listenerPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("cnctTimeout"))
                {
                    String strWk = p.getProperty("cnctTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 10 && intWk <= 90) {
                            cnctTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: cnctTimeout value out of range: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid cnctTimeout value: " + strWk);
                    }
                }
                else if (name.equals("thrdCancelTimeout"))
                {
                    String strWk = p.getProperty("thrdCancelTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 1 && intWk <= 60) 
                        {
                            thrdCancelTimeout = intWk;
                        } 
                        else
                        {
                            throw new JcpException("Properties file: thrdCancelTimeout value out of range: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new JcpException("Properties file: Invalid thrdCancelTimeout value: " + strWk);
                    }
                }
                else if (name.equals("asyMonTimeout"))
                {
                    String strWk = p.getProperty("asyMonTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 10000 && intWk <= 120000) {
                            asyMonTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid asyMonTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid asyMonTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("timeoutRequest"))
                {
                    String strWk = p.getProperty("timeoutRequest").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 1 && intWk <= 120) {
                            timeoutRequest = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid timeoutRequest value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid timeoutRequest value: " + strWk);
                    }                    
                }
                else if (name.equals("responseTimeout"))
                {
                    String strWk = p.getProperty("responseTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 10000 && intWk <= 120000) {
                            responseTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid responseTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid responseTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("onHoldTimeout"))
                {
                    String strWk = p.getProperty("onHoldTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 1000 && intWk <= 90000) {
                            onHoldTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid onHoldTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid onHoldTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("keepAliveTout")) 
                {
                    String strWk = p.getProperty("keepAliveTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 1 && intWk <= 90) {
                            keepAliveTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid keepAliveTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid keepAliveTout value: " + strWk);
                    }                    
                }
                else if (name.equals("dynamicCnctTout"))
                {
                    String strWk = p.getProperty("dynamicCnctTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 300 && intWk <= 172800) {
                            dynamicCnctTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctTout value: " + strWk);
                    }
                }
                else if (name.equals("dynamicCnctShutDownWait"))
                {
                    String strWk = p.getProperty("dynamicCnctShutDownWait").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 5 && intWk <= 300) {
                            dynamicCnctShutDownWait = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctShutDownWait value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctShutDownWait value: " + strWk);
                    }
                }
                else if (name.equals("dynamicCnctCloseCoolDown"))
                {
                    String strWk = p.getProperty("dynamicCnctCloseCoolDown").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        if (intWk >= 60 && intWk <= 1200) {
                            dynamicCnctCloseCoolDown = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctCloseCoolDown value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctCloseCoolDown value: " + strWk);
                    }
                }
                else if (name.equals("httpPort"))
                {
                    String strWk = p.getProperty("httpPort").trim();
                    try
                    {
                        httpPort = Integer.parseInt(strWk);
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new JcpException("Properties file: Invalid httpPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("httpContext"))
                {
                	// store in the first free context slot
                	for (int i = 0; i < contextArray.length; i++)
                	{
                		// Fills the first free slot. Keys in a Properties object are unique, so
                		// one file fills slot 0.
                		if (contextArray[i] == null)
                		{
                            contextArray[i] = p.getProperty("httpContext").trim();
                            break;
                		}
                	}
                }
                else if (name.equals("msgLvl")) {
                	// Trimmed and upper-cased, then a number goes to JcpLevel.toLevel(int) and
                	// anything else to toLevel(String), each with INFO as the default.
                	String strLvl = p.getProperty("msgLvl").trim().toUpperCase();
                	try {
                		int lvlInt = Integer.parseInt(strLvl);
                		msgLvl = JcpLevel.toLevel(lvlInt, Level.INFO);
                	}
                	catch (NumberFormatException ex) {
                		msgLvl = JcpLevel.toLevel(strLvl, Level.INFO);  
                	}
                }
                else
                {
                    // Unknown names are only warned about, so a misspelt key is skipped, not
                    // fatal.
                    errMsg = "Properties file: Invalid properties entry: " + name;
                    logger.warn(errMsg);
                }
            }
            
        } catch (IOException e) {
            throw new JcpException("Properties file: " + configFile + " IO Err "
                    + e.getMessage());
        } finally {
        
            // The stream is null here only when openStream failed. A failure to close is
            // only logged, and the loaded settings are kept.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    errMsg = "Properties file failed to close: " + configFile;
                    logger.warn(errMsg);
                }
            }
        }
        // now recopy array to a new array dropping the unused trailing entries
        int i;
        // Trims the array to one past the highest filled slot, keeping at least slot 0. With
        // groups in slots 0, 1 and 3 the new length is 4 and slot 2 stays null.
        for (i = cnctGrpArray.length - 1; i > 0 && cnctGrpArray[i] == null; i--);
        i++;
        JcpCnctGroup[] wkArray = new JcpCnctGroup[i];
        System.arraycopy(cnctGrpArray, 0, wkArray, 0, i); 
        cnctGrpArray = wkArray;
    }
    
    /**
     * Every bld method reads the text after its prefix as a slot number, with no suffix meaning
     * slot 0. destination has 11 letters, so destination3 fills slot 3. A non-numeric suffix
     * throws JcpException, and a suffix of 200 or more indexes past the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    public void bldDestination(Properties p, String name) throws JcpException
    {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
    	cnctGrpArray[index].setDestination(p.getProperty(name).trim());
    }
    
    /**
     * dftAgpIp has 8 letters, so dftAgpIp2 fills slot 2. The value is a tilde list that getJcpList
     * may replace and extractIPAddresses reads.
     */
    public void bldDftAgpIp(Properties p, String name) throws JcpException
    {
        int index = 0;
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
    	cnctGrpArray[index].setDftAgpIp(p.getProperty(name).trim());
    }

    /**
     * agpAccessPort has 13 letters. The value is the port every host built from dftAgpIp receives,
     * and it also appears in the connection status lines.
     */
    public void bldAgpAccessPort(Properties p, String name) throws JcpException
    {
        int index = 0;
        String strNbr = name.substring(13);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
        try {
        	strNbr = p.getProperty(name).trim();
        	cnctGrpArray[index].setAgpAccessPort(Integer.parseInt(strNbr));
        } catch (NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * minConns has 8 letters. It is the group minimum that extractIPAddresses may raise and
     * initCnct spreads over vector hosts; for MQ groups it is the count per host.
     */
    public void bldMinConns(Properties p, String name) throws JcpException
    {
        int index = 0;
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
        try {
        	strNbr = p.getProperty(name).trim();
        	cnctGrpArray[index].setMinConns(Integer.parseInt(strNbr));
        } catch (NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * protocol has 8 letters. The value must be vechdr, http or mq in any case; anything else
     * throws. A group with no protocol line keeps its default type.
     */
    public void bldProtocol(Properties p, String name) throws JcpException
    {
        int index = 0;
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}

    	String wkStr = p.getProperty(name.trim());
    	if (wkStr.equalsIgnoreCase("vechdr")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.VECTOR_HDR);
    	} 
    	else if (wkStr.equalsIgnoreCase("http")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.HTTP);
    	} 
    	else if (wkStr.equalsIgnoreCase("mq")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.MQ);
    	} 
    	else 
    	{
            throw new JcpException("Invalid value for protocol type: " + name + " value: " + wkStr);
    	}
    }

    /**
     * httpThrdQueue has 13 letters. The value is the send pool queue limit shown by rspHttpStatus.
     */
    private void bldHttpThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(13);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpSendQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * httpRecvThrdQueue has 17 letters. The value is the receive pool queue limit shown by
     * rspHttpStatus.
     */
    private void bldHttpRecvThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * thrdPoolMax has 11 letters; the value must parse as an integer.
     */
    private void bldThrdPoolMax(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setThrdPoolMax(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * thrdPoolMin has 11 letters; the value must parse as an integer.
     */
    private void bldThrdPoolMin(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setThrdPoolMin(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }


    /**
     * httpUrl has 7 letters. The value is stored untrimmed. A client HTTP group without it fails
     * in initCnct unless the group uses dynamic URLs.
     */
    private void bldHttpUrl(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(7);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setHttpUrl(wkStr);
    }

    /**
     * httpServiceUpText has 17 letters. The suffix only picks a slot to create; the text goes into
     * the static LB_SERVICE_UP shared by every group.
     */
    private void bldHttpServiceUpText(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        LB_SERVICE_UP = wkStr;
    }

    /**
     * httpServiceDownText has 19 letters. The text replaces the static LB_SERVICE_DOWN for all
     * groups.
     */
    private void bldHttpServiceDownText(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        LB_SERVICE_DOWN = wkStr;

        // Goes through the public setter, so loading this property also logs the warning about an
        // application request.
        setHttpSrvLbStatusDown();
    }

    /**
     * httpRecvThrdPoolMax has 19 letters; the value must parse as an integer.
     */
    private void bldHttpRecvThrdPoolMax(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvThrdPoolMax(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * httpRecvThrdPoolMin has 19 letters; the value must parse as an integer.
     */
    private void bldHttpRecvThrdPoolMin(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvThrdPoolMin(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * httpServer has 10 letters. Only yes, in any case, sets the flag; other values leave it
     * unchanged.
     */
    private void bldHttpServer(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpServerInd(true);
        }
    }

    /**
     * httpListenPort has 14 letters. A server-mode HTTP group needs it, or initCnct throws.
     */
    private void bldHttpListenPort(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpListenPort(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * httpSrvRspTimeout has 17 letters. initCnct copies it to the connection of a server-mode
     * group.
     */
    private void bldHttpSrvRspTimeout(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpServerRspTimeout(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }


    /**
     * httpDynamicUrl has 14 letters. yes lets a client HTTP group start without httpUrl.
     */
    private void bldHttpDynamicUrl(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpDynamicUrl(true);
        }
    }

    /**
     * httpDiscardResponse has 19 letters; only yes, in any case, sets the flag.
     */
    private void bldHttpDiscardResponse(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpDiscardResponse(true);
        }
    }
    /**
     * httpContent has 11 letters; the value is stored untrimmed.
     */
    private void bldHttpContent(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setHttpContent(wkStr);
    }

    /**
     * httpAcceptCompressed has 20 letters; only yes, in any case, sets the flag.
     */
    private void bldHttpAcceptCompressed(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(20);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpAcceptCompressed(true);
        }
    }

    /**
     * httpThrdPoolShared has 18 letters. For a server connection with the flag set, rspHttpStatus
     * reports the receive pool as shared with the send pool.
     */
    private void bldHttpThrdPoolShared(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpThreadPoolShared(true);
        }
    }

    /**
     * httpSendCompressed has 18 letters; only yes, in any case, sets the flag.
     */
    private void bldHttpSendCompressed(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpSendCompressed(true);
        }
    }

    /**
     * mqType has 6 letters. GET or PUT in any case. CnctCycleThrd builds a send thread for PUT and
     * a receive thread for GET, and enqueToCnct refuses to send to a GET group.
     */
    private void bldMqType(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(6);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.toUpperCase().equals("GET")) {
            cnctGrpArray[index].setMqActionType(MqCnct.MqActionType.GET);
        } else if (wkStr.toUpperCase().equals("PUT")) {
            cnctGrpArray[index].setMqActionType(MqCnct.MqActionType.PUT);
        } else {
            throw new JcpException("Properties file: Invalid value for mqType: " + name + " value: " + wkStr);
        }
    }

    /**
     * mqTransType has 11 letters. The four accepted values are compared upper-cased; anything else
     * throws. REQUEST also adds reply-to routing in enqueToAccess.
     */
    private void bldMqTransType(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.toUpperCase().equals("REQUEST")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.REQUEST);
        } else if (wkStr.toUpperCase().equals("RESPONSE")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.RESPONSE);
        } else if (wkStr.toUpperCase().equals("REQUEST_WITH_RESPONSE")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.REQUEST_WITH_RESPONSE);
        } else if (wkStr.toUpperCase().equals("RESPONSE_BY_CORREL")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.RESPONSE_BY_CORREL);
        } else {
            throw new JcpException("Properties file: Invalid value for mqTransType: " + name + " value: " + wkStr);
        }
    }

    /**
     * mqResponseDest has 14 letters; the value is stored untrimmed.
     */
    private void bldMqResponseDest(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setMqResponseDest(wkStr);
    }

    /**
     * mqHostList has 10 letters. Each tilde token, untrimmed, becomes a host with minimum 1 and is
     * appended, so mqHostList and mqHostList0, which both go to slot 0, add to the same list.
     */
    public void bldMqHostList(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        // Host order matters: initCnct pairs host i with the i-th queue manager and port.
        String tempList = p.getProperty(name).trim();
        StringTokenizer st = new StringTokenizer(tempList, "~");
        while (st.hasMoreTokens()) {
            String hostName = (String) st.nextElement();
            JcpCnctHost newHost = new JcpCnctHost();
            newHost.setHostIp(hostName);
            newHost.setMinConns(1);
            cnctGrpArray[index].getHostList().add(newHost);
        }
    }

    /**
     * mqChannel has 9 letters; the value is stored untrimmed.
     */
    public void bldMqChannel(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(9);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        String wkStr = p.getProperty(name.trim());
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }
        cnctGrpArray[index].setMqChannel(wkStr);
    }

    /**
     * mqPutCharSet has 12 letters; createDynamicMqDest copies it to the groups it builds.
     */
    public void bldMqPutCharSet(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(12);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        String wkStr = p.getProperty(name.trim());
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }
        cnctGrpArray[index].setMqPutCharSet(wkStr);

    }
    /**
     * mqPortList has 10 letters. Each tilde token must be an integer, and the ports line up with
     * mqHostList by position.
     */
    private void bldMqPortList(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            String tempList = p.getProperty(name).trim();
            StringTokenizer st = new StringTokenizer(tempList, "~");
            while (st.hasMoreTokens()) {
                String strPort = (String) st.nextElement();
                if (cnctGrpArray[index].getMqPortList() == null) {
                    cnctGrpArray[index].setMqPortList(new ArrayList<Integer>());
                }
                cnctGrpArray[index].getMqPortList().add(Integer.parseInt(strPort));
            }
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * mqQueue has 7 letters. The trimmed value becomes the queue name of every connection in the
     * group.
     */
    public void bldMqQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(7);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqQueueName(p.getProperty(name).trim());
    }

    /**
     * mqReplyToQ has 10 letters. It is tested after mqReplyToQManagerList, which shares its first
     * ten letters.
     */
    public void bldMqReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqReplyToQueueName(p.getProperty(name).trim());
    }

    /**
     * mqResponseReplyToQ has 18 letters; the trimmed value is stored on the group.
     */
    public void bldMqResponseReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqResponseReplyToQueueName(p.getProperty(name).trim());
    }


    /**
     * mqRecvByCorrelThrdQueue has 23 letters; the value must parse as an integer.
     */
    private void bldMqRecvByCorrelThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(23);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setMqRecvByCorrelQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * mqUseDynamicReplyToQ has 20 letters; only yes, in any case, sets the flag.
     */
    private void bldMqUseDynamicReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(20);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setMqUseDynamicReplyToQ(true);
        }
    }


	// MQ QManager list, "~" separated (from properties file)
	public void bldMqQManagerList(final Properties p, final String name) throws JcpException {

		// mqQManagerList has 14 letters. The list is created on the first token; tokens are not
		// trimmed.
		int index = 0;
		String strNbr = name.substring(14);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		final String tempList = p.getProperty(name).trim();
		StringTokenizer st = new StringTokenizer(tempList,"~");
		while (st.hasMoreTokens()) {
			final String manager = (String) st.nextElement();
			if (cnctGrpArray[index].getMqQueueManagerList() == null) {
				cnctGrpArray[index].setMqQueueManagerList(new ArrayList());
			}
			// Kept in file order, since initCnct gives host i the i-th manager.
			cnctGrpArray[index].getMqQueueManagerList().add(manager);
		}
	}

	// MQ ReplyToQueueManager list, "~" separated
	public void bldMqReplyToQManagerList(final Properties p, final String name) throws JcpException {

		// mqReplyToQManagerList has 21 letters. When present, initCnct requires it to have as many
		// entries as the manager list.
		int index = 0;
		String strNbr = name.substring(21);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		final String tempList = p.getProperty(name).trim();
		StringTokenizer st = new StringTokenizer(tempList,"~");
		while (st.hasMoreTokens()) {
			final String manager = (String) st.nextElement();
			if (cnctGrpArray[index].getMqReplyToQueueManagerList() == null) {
				cnctGrpArray[index].setMqReplyToQueueManagerList(new ArrayList());
			}
			cnctGrpArray[index].getMqReplyToQueueManagerList().add(manager);
		}
	}

	// Save (numeric)
	private void bldMqMsgExpireTime(final Properties p, final String name) throws JcpException {

		// mqMsgExpireTime has 15 letters. Only a value above 0 is passed to the connections.
		int index = 0;
		String strNbr = name.substring(15);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();
		try {
			strNbr = p.getProperty(name).trim();       
			cnctGrpArray[index].setMqMsgExpireTime(Integer.parseInt(strNbr));
		} catch(NumberFormatException ex) {
			throw new JcpException("Properties file: Invalid "+name+" value: "+strNbr);
		}
	}

	// Save (yes, any case)
	private void bldMqSendCorrelAsMsgId(final Properties p, final String name) throws JcpException {

		// mqSendCorrelAsMsgId has 19 letters; only yes, in any case, sets the flag.
		int index = 0;
		String strNbr = name.substring(19);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		String wkStr = p.getProperty(name.trim());
		if (wkStr.equalsIgnoreCase("yes")) {
			cnctGrpArray[index].setMqSendCorrelAsMsgId(true);
		}
	}

	// MQ Receive timeout (numeric)
	private void bldMqRecvTimeout(final Properties p, final String name) throws JcpException {

		// mqRecvTimeout has 13 letters. Only a value above 0 is passed to the connections.
		int index = 0;
		String strNbr = name.substring(13);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();
		try {
			strNbr = p.getProperty(name).trim();       
			cnctGrpArray[index].setMqRecvTimeout(Integer.parseInt(strNbr));
		} catch(NumberFormatException ex) {
			throw new JcpException("Properties file: Invalid "+name+" value: "+strNbr);
		}
	}         

	// Route Type
	private void bldRouteType(final Properties p, final String name) throws JcpException {

		// routeType has 9 letters. MQ and HTTP server requests take their route type from here.
		int index = 0;
		String strNbr = name.substring(9);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();      
		cnctGrpArray[index].setRouteType(p.getProperty(name).trim());
	}

	// Reconnect slow down interval
	private void bldReconnectSlowDownInterval(final Properties p, final String name) throws JcpException {

		// reconnectSlowDownInterval has 25 letters. It is the number of seconds CnctCycleThrd
		// waits before reopening a vector connection in slow reconnect mode.
		int index = 0;
		String strNbr = name.substring(25);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();
		try {
			strNbr = p.getProperty(name).trim();       
			cnctGrpArray[index].setReconnectSlowDownInterval(Integer.parseInt(strNbr));
		} catch(NumberFormatException ex) {
			throw new JcpException("Properties file: Invalid "+name+" value: "+strNbr);
		}
	}   

	// Use Config Service (yes, no = default)
	public void bldUseConfigService(final Properties p, final String name) throws JcpException {

		// useConfigService has 16 letters. Only yes or YES turns it on; then getJcpList queries
		// the config service even when useDftAgp is set.
		int index = 0;
		String strNbr = name.substring(16);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		String wkStr = p.getProperty(name.trim());
		if (wkStr.equals("yes") || wkStr.equals("YES")) {
			cnctGrpArray[index].setUseConfigService(true);
		}
	}

	// Bypass sending keep alive pings (yes, no = default)
	public void bldBypassSendingKeepAlives(final Properties p, final String name) throws JcpException {

		// bypassSendingKeepAlives has 23 letters. yes or YES makes CnctKeepAliveThrd skip the
		// whole group.
		int index = 0;
		String strNbr = name.substring(23);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		String wkStr = p.getProperty(name.trim());
		if (wkStr.equals("yes") || wkStr.equals("YES")) {
			cnctGrpArray[index].setBypassSendingKeepAlives(true);
		}
	}

	public Logger getLogger() {

		return logger;
	}

	/**
	 * Stops the manager once; a later call only logs. It sets shutdown, stops each monitor thread
	 * with its exit flag, an interrupt and a join of up to 500 ms, stops the HTTP server, closes
	 * client and server connections, then sleeps ten seconds before clearing instance. A thread
	 * still running after its join is only dropped from its static reference.
	 */
	public void dispose() {

		String methodName = "dispose";

		logger.info("JcpManager Stopped Issued ***");

		// shutdown is static and is not cleared here, so a second dispose returns at once.
		if (shutdown) {
			logger.info("JcpManager Already Stopped ***");
			return;
		}

		// Set first so that every loop testing shutdown, including run() and the recycle starts
		// inside it, stops.
		shutdown = true;

		// Stop threads if running
		if (jcpMgrThrd != null) {
			// run() has no exit flag; the interrupt ends its sleep and the loop then sees
			// shutdown.
			jcpMgrThrd.interrupt();
			try {jcpMgrThrd.join(500);} catch(InterruptedException ex) {}
			jcpMgrThrd = null;
		}
		// The listener's accept times out every second, so it sees the exit flag within about a
		// second.
		if (listenerThrd != null) {
			listenerThrd.setExitFlag();
			listenerThrd.interrupt();
			try {listenerThrd.join(500);} catch(InterruptedException ex) {}
			listenerThrd = null;
		} 
		if (correlAsyThrd != null) {
			correlAsyThrd.setExitFlag();
			correlAsyThrd.interrupt();
			try {correlAsyThrd.join(500);} catch(InterruptedException ex) {}
			correlAsyThrd = null;
		} 
		if (accessListCleanThrd != null) {
			accessListCleanThrd.setExitFlag();
			accessListCleanThrd.interrupt();
			try {accessListCleanThrd.join(500);} catch(InterruptedException ex) {}
			accessListCleanThrd = null;
		} 
		if (cnctKeepAliveThrd != null) {
			cnctKeepAliveThrd.setExitFlag();
			cnctKeepAliveThrd.interrupt();
			try {cnctKeepAliveThrd.join(500);} catch(InterruptedException ex) {}
			cnctKeepAliveThrd = null;
		} 
		if (dynCnctWatchThrd != null) {
			dynCnctWatchThrd.setExitFlag();
			dynCnctWatchThrd.interrupt();
			try {dynCnctWatchThrd.join(500);} catch(InterruptedException ex) {}
			dynCnctWatchThrd = null;
		} 
		if (correlMonThrd != null) {
			correlMonThrd.setExitFlag();
			correlMonThrd.interrupt();
			try {correlMonThrd.join(500);} catch(InterruptedException ex) {}
			correlMonThrd = null;
		} 
		if (accessSrvMonThrd != null) {
			accessSrvMonThrd.setExitFlag();
			accessSrvMonThrd.interrupt();
			try {accessSrvMonThrd.join(500);} catch(InterruptedException ex) {}
			accessSrvMonThrd = null;
		} 
		if (statsMonThrd != null) {
			statsMonThrd.setExitFlag();
			statsMonThrd.interrupt();
			try {statsMonThrd.join(500);} catch(InterruptedException ex) {}
			statsMonThrd = null;
		} 

		// Stop http server
		if (jcpHttpServer != null) {
			// The argument is passed straight to the server's stop method.
			jcpHttpServer.stopHttpSrv(5);
			jcpHttpServer = null;
		}

		// Connection closing happens after the monitor threads are stopped, so run() does not
		// start recycling the connections being closed.
		if (modeClient) {
			// Force close all remote connections
			try {closeAllCnct();}  catch (Exception e) {logger.debug("All Client Cnct failed to close");}
		}
		if (modeServer) {
			// Force close all server connections
			try {closeAllSrvCnct();}  catch (Exception e) {logger.debug("All Server Cnct failed to close");}
		}

		// Delay before finishing shutdown
		try {Thread.sleep(10000);} catch(InterruptedException ex) {}

		logger.info("JcpManager Stopped ***");
		// shutdown stays true, so getInstance refuses to build again unless startJcpMgr is used.
		instance = null;
	}

	/**
	 * If the garbage collector finalizes an instance, dispose runs; it returns at once when
	 * shutdown is already set.
	 */
	@Override
	protected void finalize() throws Throwable {

		dispose();
		super.finalize();
	}

	public Hashtable getCorrelHash() {

		return correlHash;
	}

	public Hashtable getCorrelCnctHash() {

		return correlCnctHash;
	}

	// Request for each destination info <destGroupName>,<cvectConNbr>,<ip>:<port>,<active status>
	@SuppressWarnings("unused")
	public String[] getConnectStatus(){

		int i = 0;
		int j = 0;
		int x = 0;
		// Works on a copy of the group references. The groups, hosts and connection lists
		// themselves are shared, not copied.
		int size = cnctGrpArray.length;
		int csize = 0;
		String destName = null;
		JcpCnctHost curHost = null;
		JcpCnctGroup wkCnctGrp[] = new JcpCnctGroup[size];
		List<String> conList = new ArrayList<String>();
		String[] conArray = null;

		System.arraycopy(cnctGrpArray, 0, wkCnctGrp, 0, size);

		for (i = 0; i < size; i++) {

			// Unused slots of the group array are empty
			if (wkCnctGrp[i] == null) {
				// Slots left null by the properties trim are skipped here.
				continue;
			}

			// Only pull Vector queue list
			if (wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.HTTP && wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.MQ) {

				String port = null;
				// Only vector groups are reported, one entry per connection in the form
				// destination,name,ip:port,status. The port shown is the group's agpAccessPort.
				destName = wkCnctGrp[i].getDestination();
				port = Integer.toString(wkCnctGrp[i].getAgpAccessPort());
				for (x = 0; x < wkCnctGrp[i].getHostList().size(); x++) {
					try {
						curHost = (JcpCnctHost) wkCnctGrp[i].getHostList().get(x);
						List cnctList = curHost.getCnctList();
						csize = cnctList.size();
						for (j = 0; j < csize; j++) {

							VecCnct wkCnct = (VecCnct) cnctList.get(j);
							String curCon = destName + ",";
							curCon += wkCnct.getCnctName() + ",";
							curCon += wkCnct.getIp() + ":" + port + ",";
							curCon += wkCnct.getStatusStr();
							conList.add(curCon);
						}
					} catch (IndexOutOfBoundsException ex) {
						String errMsg = "getConnectStatus: processing host List: "+ex.getMessage();
						logger.warn(errMsg);
					}
				}
			}
		}
		// Returns null, not an empty array, when there is no vector connection.
		if (conList.size() > 0) {

			conArray = conList.toArray(new String [conList.size()]);
		}
		return conArray;
	}

	/**
	 * Posts a string metric when webSite is set. A null ws gets a new JcpWebAccess for this call
	 * only. URL and IO failures are logged and not passed on.
	 */
	public void webSndStr(JcpWebAccess ws, final String methodName, final String machineName, final String instanceName, final String metricClass, final String metricName, final String metricValue) {

		String errMsg = null;

		if (webSite.isEmpty()) {
			return;
		}
		if (ws == null) {
			ws = new JcpWebAccess(webSite);
		}
		try {
			ws.postMetricString(machineName, instanceName, metricClass, metricName, metricValue);
		} catch (MalformedURLException ex) {
			errMsg = methodName+" "+instanceName+": URL Failed "+ex.getMessage();
			logger.warn(errMsg);
		} catch (IOException ex) {
			errMsg = methodName+" "+instanceName+": IO Failed "+ex.getMessage();
			logger.warn(errMsg);
		}
	}

	/**
	 * Numeric counterpart of webSndStr, with the same empty-site and failure handling.
	 */
	public void webSndNum(JcpWebAccess ws, final String methodName, final String machineName, final String instanceName, final String metricClass, final String metricName, final String metricValue) {

		String errMsg = null;

		if (webSite.isEmpty()) {
			return;
		}
		if (ws == null) {
			ws = new JcpWebAccess(webSite);
		}
		try {
			ws.postMetricNumeric(machineName, instanceName, metricClass, metricName, metricValue);
		} catch (MalformedURLException ex) {
			errMsg = methodName+" "+instanceName+": URL Failed "+ex.getMessage();
			logger.warn(errMsg);
		} catch (IOException ex) {
			errMsg = methodName+" "+instanceName+": IO Failed "+ex.getMessage();
			logger.warn(errMsg);
		}
	}

	/**
	 * Handles one text command: the first space-separated word picks the action and the return
	 * value is the reply text. Status commands build reports from the rsp methods, reset commands
	 * clear counters, adddyn is checked and queued for run(), and getloglvl and setloglvl read and
	 * change log4j levels. Any other word gets a Command not supported reply.
	 */
	public String processCmd(final String request, HashMap<String, String> contentTypeMap) {

		final String methodName = "processCmd";
		int iNbr;
		String response = null;
		String command = "nocmd";
		String errMsg = null;

		errMsg = methodName+" received: "+request;
		logger.info(errMsg);

		// Split request into command parms separated by spaces, and process
		String[] arrayWk = request.split(" ", 0);

		// split never returns null elements, so command is the first word. An empty request gives
		// an empty command and the not-supported reply.
		if (arrayWk[0] != null) {
			command = arrayWk[0];
		}

		// allstatus adds client sections in client mode and the server section in server mode,
		// then always the manager counters.
		if (command.equals("allstatus")) {
			StringBuffer rspBuf = new StringBuffer(600);
			if (modeClient) {
				rspCvStatus(rspBuf);
				rspBuf.append("\n");
			}
			if (modeServer) {
				rspSvStatus(rspBuf);
				rspBuf.append("\n");
			}
			rspJcpStatus(rspBuf);
			response = rspBuf.toString();
		} else if (command.equals("cvstatus")) {
			StringBuffer rspBuf = new StringBuffer(200);
			rspCvStatus(rspBuf);
			response = rspBuf.toString();
		} else if (command.equals("svstatus")) {
			StringBuffer rspBuf = new StringBuffer(200);
			rspSvStatus(rspBuf);
			response = rspBuf.toString();
		} else if (command.equals("jcpstatus")) {
			StringBuffer rspBuf = new StringBuffer(200);
			rspJcpStatus(rspBuf);
			response = rspBuf.toString();
		} else if (command.equals("vecstatus")) {
			StringBuffer rspBuf = new StringBuffer(600);
			if (modeClient) {
				rspVecStatus(rspBuf);
				rspBuf.append("\n");
			}
			if (modeServer) {
				rspSvStatus(rspBuf);
				rspBuf.append("\n");
			}
			response = rspBuf.toString();
		} else if (command.equals("mqstatus")) {
			StringBuffer rspBuf = new StringBuffer(200);
			rspMqStatus(rspBuf,true);
			response = rspBuf.toString();
		} else if (command.equals("httpstatus")) {
			StringBuffer rspBuf = new StringBuffer(200);
			rspHttpStatus(rspBuf);
			response = rspBuf.toString();
		} else if (command.equals("mqstatreset")) {
			StringBuffer rspBuf = new StringBuffer(200);
			Boolean fFound = rspStatReset(rspBuf, AbsCnct.ProtocolType.MQ);
			if (!fFound) {
				response = "--- No MQ Groups found ---";
			} else {
				response = rspBuf.toString();
			}
		} else if (command.equals("httpstatreset")) {
			StringBuffer rspBuf = new StringBuffer(200);
			Boolean fFound = rspStatReset(rspBuf, AbsCnct.ProtocolType.HTTP);
			if (!fFound) {
				response = "--- No HTTP Groups found ---";
			} else {
				response = rspBuf.toString();
			}
		} else if (command.equals("vecstatreset")) {
			// vecstatreset in both modes returns the whole buffer, client lines first, because the
			// server branch runs last.
			StringBuffer rspBuf = new StringBuffer(200);
			if (modeClient) {
				Boolean fFound = rspStatReset(rspBuf, AbsCnct.ProtocolType.VECTOR_HDR);
				if (!fFound) {
					response = "--- No VEC Groups found ---";
				} else {
					response = rspBuf.toString();
				}
			}
			if (modeServer) {
				rspSvStatsReset(rspBuf);
				response = rspBuf.toString();
			}
		} else if (command.equals("allstatreset")) {
			StringBuffer rspBuf = new StringBuffer(200);
			if (modeClient) {
				rspStatReset(rspBuf, AbsCnct.ProtocolType.VECTOR_HDR);
				rspStatReset(rspBuf, AbsCnct.ProtocolType.MQ);
				rspStatReset(rspBuf, AbsCnct.ProtocolType.HTTP);
			}
			if (modeServer) {
				rspSvStatsReset(rspBuf);
			}
			response = rspBuf.toString();
		}  else if (command.equals("version")) {
			String version = getJcpVersion();
			if (version != null) {
				response = "JcpManager Version: "+version;
			} else {
				response = "Failed to get JcpManager version";
			}
		} else if (command.toLowerCase(Locale.ENGLISH).equals("adddyn")) {


			// adddyn only checks that the destination exists and the count is not 0, then queues
			// the raw request text for run(), which acts on it within jcpMgrThrdTout seconds.
			// adddyn ABC 2 queues two new connections for group ABC.
			String dest = "none";
			String nbr = "0";
			iNbr = 1;

			if (arrayWk.length > 1 && arrayWk[1] != null) dest = arrayWk[1];
			if (arrayWk.length > 2 && arrayWk[2] != null) {
				nbr = arrayWk[2];
				try {
					iNbr = Integer.parseInt(nbr);
				} catch (NumberFormatException ex) {
					response = "Invalid number of dyn sockets to add, received: "+request;
					errMsg = methodName+" "+response;
					logger.warn(errMsg);
					return response;
				}
			}

			// Queue connect change request
			int index = JcpCnctGroup.findDestIndex(cnctGrpArray, dest);
			if (index < 0) {
				response = "No destination group found: "+request;
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
			} else if (iNbr != 0){
				// The command word is compared case-insensitively, so run() repeats that
				// comparison with the same rule.
				cmdRunList.add(request);
				response = "Command queued for processing: "+request;
				errMsg = methodName+" "+response;
				logger.info(errMsg);
			} else {
				response = "Number of dyn sockets to add not specified: "+request;
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
			}	
		} else if (command.equals("getloglvl")) {
			try {
				response = getLogLevel();
			}
			catch(Exception ex){  
				logger.error(methodName+"Execption calling method getLogLevel: "+ ex.getMessage());
				response = "Error processing request, view error logs for details";
			} 
		} else if (command.equals("setloglvl")) {
			// Needs a level and a target: setloglvl DEBUG all, setloglvl INFO logger, or an
			// appender name as the target.
			if(arrayWk.length < 3) {
				response = "Missing parameters, please validate syntax.";
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
				return response;
			}
			String sLevel = arrayWk[1];
			String item = arrayWk[2];
			// Names map to log4j levels plus VERBOSE and RESET from JcpLevel. RESET makes
			// setLogLevel restore the recorded levels instead of setting a new one.
			Level logLevel = Level.OFF;
			if (sLevel.equalsIgnoreCase("OFF")) {
				logLevel = Level.OFF;
			} 
			else if (sLevel.equalsIgnoreCase("FATAL")) {
				logLevel = Level.FATAL;
			} 
			else if (sLevel.equalsIgnoreCase("ERROR")) {
				logLevel = Level.ERROR;
			}  
			else if (sLevel.equalsIgnoreCase("WARN")) {
				logLevel = Level.WARN;
			}  
			else if (sLevel.equalsIgnoreCase("INFO")) {
				logLevel = Level.INFO;
			} 
			else if (sLevel.equalsIgnoreCase("VERBOSE")) {
				logLevel = JcpLevel.VERBOSE;
			} 
			else if (sLevel.equalsIgnoreCase("DEBUG")) {
				logLevel = Level.DEBUG;
			} 
			else if (sLevel.equalsIgnoreCase("TRACE")) {
				logLevel = Level.TRACE;
			}   
			else if (sLevel.equalsIgnoreCase("ALL")) {
				logLevel = Level.ALL;
			}   
			else if (sLevel.equalsIgnoreCase("RESET")) {
				logLevel = JcpLevel.RESET;
			} 
			else {
				response = "Invalid log level parameter received, please validate syntax.";
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
				return response;
			}
			try {
				response = setLogLevel(logLevel, item);
			} 
			catch(Exception ex){  
				logger.error(methodName+"Execption calling method setLogLevel: "+ ex.getMessage());
				response = "Error processing request, view error logs for details";
			} 
		} else {
			response = "Command not supported: "+request;
			errMsg = methodName+" "+response;
			logger.warn(errMsg);
		}
		return response;
	}

	/**
	 * Query and display current Log Level
	 */
	public String getLogLevel() {
		// Reports the logger's effective level, then one line per appender that is attached to the
		// package logger and was recorded at startup. Unrecorded appenders are only warned about.
		String methodName = "getLogLevel";
		String response = "";
		String errMsg = "";
		Appender currentAp = null;
		Priority currThreshold = Level.OFF;
		boolean found = false;

		// The reply always starts with the logger line, so every appender line below is preceded
		// by a newline.
		response += ("Current Logger level: " + logger.getEffectiveLevel().toString());

		// get current Loggers
		Enumeration appenders = LogManager.getLogger("com.norrito.esb.cib.jcp").getAllAppenders();

		if (appenders != null) {
			while (appenders.hasMoreElements()) {
				found = false;
				currentAp = (Appender) appenders.nextElement();
				if (currentAp != null) {
					// process starting with current log appenders
					for (LogAppender lap : logAppenderList) {
						if (!lap.name.equalsIgnoreCase(currentAp.getName())) {
							continue;
						}
						found = true;
						// As in initialize, the FileAppender test also catches the two rolling
						// file appenders, which are its subclasses.
						if (currentAp instanceof FileAppender) {
							currThreshold = ((FileAppender) currentAp).getThreshold();
						} else if (currentAp instanceof DailyRollingFileAppender) {
							currThreshold = ((DailyRollingFileAppender) currentAp).getThreshold();
						} else if (currentAp instanceof RollingFileAppender) {
							currThreshold = ((RollingFileAppender) currentAp).getThreshold();
						} else if (currentAp instanceof SyslogAppender) {
							currThreshold = ((SyslogAppender) currentAp).getThreshold();
						} else if (currentAp instanceof ConsoleAppender) {
							currThreshold = ((ConsoleAppender) currentAp).getThreshold();
						} else if (currentAp instanceof JcpWebAppender) {
							currThreshold = ((JcpWebAppender) currentAp).getThreshold();
						} else if (currentAp instanceof JcpELogAppender) {
							currThreshold = ((JcpELogAppender) currentAp).getThreshold();
						}  else {
							// An appender of a class not listed here adds no line to the reply.
							logger.error(methodName + ": Appender Type not found for: " + currentAp.getName());
							break;
						}
						if (response.length() > 0) {
							response += ("\n");
						}
						if (currThreshold == null) {
							response += ("Appender: " + currentAp.getName() + ", current threshhold is null.");
						} else {
							response += ("Appender: " + currentAp.getName() + ", current threshhold: " + 
								currThreshold.toString());
						}
						break;
					}
					if (!found) {
						logger.warn(methodName + ": Appender: " + currentAp.getName() + " not found in original "
								+ "Appender list");
					}
				}
			}
		}
		return response;
	}

	/**
	 * Set Log Level
	 * 
	 * @param logLevel
	 * @param item
	 */
	public String setLogLevel(Level logLevel, String item) {
		// item all changes the package logger and every recorded appender; item logger changes
		// only the logger; any other item names one appender. RESET puts the logger back to
		// originalLoggerLevel and each appender to its recorded default. Returns the lines
		// describing what changed.
		String methodName = "setLogLevel";
		String response = "";
		String errMsg = "";
		Appender currentAp = null;
		Level oldLevel = logger.getEffectiveLevel();
		Priority newLevel = Level.OFF;
		Priority oldThreshold = Level.OFF;
		boolean doLogger = false;
		boolean doAll = false;

		// Names are compared case-insensitively, so ALL and Logger work too.
		if (item.equalsIgnoreCase("all")) {
			doAll = true;
		} else {
			if (item.equalsIgnoreCase("logger")) {
				doLogger = true;
			}
		}
		if (doAll || doLogger) {
			// change logger
			if (oldLevel.equals(logLevel)) {
				response = "Log level already set to: " + logLevel.toString() + " No action taken.";
				return response;
			}
			// RESET hands the stored level to log4j; a null stored level makes the logger inherit
			// again.
			if (logLevel == JcpLevel.RESET) {
				// return to original level
				Logger.getLogger("com.norrito.esb.cib.jcp").setLevel(originalLoggerLevel);
			} else {
				Logger.getLogger("com.norrito.esb.cib.jcp").setLevel(logLevel);
			}
			response = "Log Level changed from: " + oldLevel.toString() + " to: " + logLevel.toString() +
					" Current setting: " + logger.getEffectiveLevel().toString();
			errMsg = methodName + response;
			logger.info(errMsg);
			if (doLogger) {
				return response;
			}
		}

		// now do appenders
		newLevel = logLevel;
		oldThreshold = Level.OFF;

		// get jCP Loggers
		Enumeration appenders = LogManager.getLogger("com.norrito.esb.cib.jcp").getAllAppenders();

		if (appenders != null) {
			boolean found = false;
			while (appenders.hasMoreElements()) {
				found = false;
				currentAp = (Appender) appenders.nextElement();
				if (currentAp != null) {
					if (doAll || currentAp.getName().equalsIgnoreCase(item)) {
						// process starting with current log appenders
						for (LogAppender lap : logAppenderList) {
							if (!lap.name.equalsIgnoreCase(currentAp.getName())) {
								continue;
							}
							found = true;
							// For RESET each appender's own recorded default replaces the
							// requested level; a null default skips that appender.
							if (logLevel == JcpLevel.RESET) {
								newLevel = lap.defaultThreshold;
								if (newLevel == null) {
									logger.info("Appender: " + lap.name + " default threshold is null");
									break;
								}
							}
							if (currentAp instanceof FileAppender) {
								oldThreshold = ((FileAppender) currentAp).getThreshold();
								((FileAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof DailyRollingFileAppender) {
								oldThreshold = ((DailyRollingFileAppender) currentAp).getThreshold();
								((DailyRollingFileAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof RollingFileAppender) {
								oldThreshold = ((RollingFileAppender) currentAp).getThreshold();
								((RollingFileAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof SyslogAppender) {
								oldThreshold = ((SyslogAppender) currentAp).getThreshold();
								((SyslogAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof ConsoleAppender) {
								oldThreshold = ((ConsoleAppender) currentAp).getThreshold();
								((ConsoleAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof JcpWebAppender) {
								oldThreshold = ((JcpWebAppender) currentAp).getThreshold();
								((JcpWebAppender) currentAp).setThreshold(newLevel);
							} else if (currentAp instanceof JcpELogAppender) {
								oldThreshold = ((JcpELogAppender) currentAp).getThreshold();
								((JcpELogAppender) currentAp).setThreshold(newLevel);
							} else {
								logger.error(methodName + ": Appender Type not found for: " + currentAp.getName());
								break;
							}
							if (response.length() > 0) {
								response += ("\n");
							}
							response += ("Appender: " + currentAp.getName() + ", threshold changed from: " + 
									oldThreshold.toString() + " to: " + logLevel.toString() + " Current setting: " +
									newLevel.toString());
							errMsg = methodName + response;
							logger.info(errMsg);
							break;
						}
						// For a single named appender, stop at the first one that was updated.
						if (!doAll && found) {
							// already processed appender break out
							break;
						}
						if (!found) {
							logger.warn(methodName + ": Appender: " + currentAp.getName() + " not found in original "
									+ "Appender list");
						}
					}
				}
			}
			// found is reset for each appender, and the loop breaks right after a single-item
			// match, so here it is true only when the named appender was updated.
			if (!doAll && !found) {
				response += ("No Appender found for: " + item);
				logger.warn(methodName + response);
			}
		}
		return response;
	}

	/**
	 * Display Client State Only
	 */
	public void rspCvStatus(StringBuffer rspBuf) {
		// The count printed covers groups of every protocol. Each protocol section follows only
		// when at least one group of that protocol exists.
		int size = cnctGrpArray.length;

		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("Client Destination Groups: " + size + "\n\n");

		if (getCnctCountByProto(AbsCnct.ProtocolType.VECTOR_HDR) > 0) {
			// do Vector
			rspVecStatus(rspBuf);
			rspBuf.append("\n");
		}

		if (getCnctCountByProto(AbsCnct.ProtocolType.HTTP) > 0) {
			// do HTTP
			rspHttpStatus(rspBuf);
			rspBuf.append("\n");
		}

		if (getCnctCountByProto(AbsCnct.ProtocolType.MQ) > 0) {
			// do MQ
			rspMqStatus(rspBuf, false);
			rspBuf.append("\n");
		}

	}

	/**
	 * Display Server State
	 */
	public void rspSvStatus(StringBuffer rspBuf) {
		// Lists every accepted server connection by its position in cnctSrvList, with counters.
		// Times are printed in GMT, month first.
		int j = 0;
		int csize = 0;
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

		csize = cnctSrvList.size();
		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("Server Connections: " + csize + "\n");
		rspBuf.append("-------------------------------------------------\n");

		for (j = 0; j < csize; j++) {
			VecCnct wkCnct = (VecCnct) cnctSrvList.get(j);
			rspBuf.append("Name: " + wkCnct.getCnctName());
			rspBuf.append("  Ip: " + wkCnct.getIp() + "  Status: " + wkCnct.getStatusStr() + "\n");
			if (wkCnct.getDateModified() != null) {
				rspBuf.append("Modified: " + sDf.format(wkCnct.getDateModified()));
			} else {
				rspBuf.append("Modified: null");
			}
			rspBuf.append("  Que: " + wkCnct.getQueueCount() + "  Que Max: " + wkCnct.getQueueCountMax() + "\n");
			if (wkCnct.getStatResetDate() != null) {
				rspBuf.append("Stats Reset: " + sDf.format(wkCnct.getStatResetDate()) + "\n");
			} else {
				rspBuf.append("Stats Reset: N/A\n");
			}
			// %12d right-aligns each counter in twelve columns so the rows line up.
			rspBuf.append("SendMsg: " + String.format("%12d", wkCnct.getSendCountTot()) + "  SendBytes: "
					+ String.format("%12d", wkCnct.getSendBytesTot()) + "\n");
			rspBuf.append("RecvMsg: " + String.format("%12d", wkCnct.getRecvCountTot()) + "  RecvBytes: "
					+ String.format("%12d", wkCnct.getRecvBytesTot()) + "\n");
		}
	}

	/**
	 * Display JcpMgr Stats
	 */
	public void rspJcpStatus(StringBuffer rspBuf) {

		// Shows the sizes of the correlation tables and queues for the active modes. A growing
		// correlHash or correlCnctHash means requests are waiting for responses or timeouts.
		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("JcpMgr Stats\n");
		if (modeClient) {
			rspBuf.append("-------------------------------------------------\n");
			rspBuf.append("Client Mode:\n");
			rspBuf.append("    CorrelHash: " + String.format("%12d", correlHash.size())
					+ "  -  number of outstanding client correlation requests\n");
			rspBuf.append("  CliAsyncList: " + String.format("%12d", cliAsyncList.size())
					+ "  -  number of queued async client responses\n");
		}
		if (modeServer) {
			rspBuf.append("-------------------------------------------------\n");
			rspBuf.append("Server Mode:\n");
			rspBuf.append("CorrelCnctHash: " + String.format("%12d", correlCnctHash.size())
					+ "  -  number of outstanding server correlation requests\n");
			rspBuf.append("    SrvReqQueue: " + String.format("%12d", srvReqQueue.size())
					+ "  -  number of queued server requests\n");
			rspBuf.append("    AccessList: " + String.format("%12d", accessList.size())
					+ "  -  number of server request waiters\n");
		}
	}

	/**
	 * Display Vector Client State
	 */
	public void rspVecStatus(StringBuffer rspBuf) {
		int i = 0;
		int j = 0;
		// Counted before the copy, so the header count and the groups listed come from the same
		// group array only if it does not change in between.
		int vecSize = getCnctCountByProto(AbsCnct.ProtocolType.VECTOR_HDR);
		int allSize = cnctGrpArray.length;
		int csize = 0;
		JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[allSize];
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

		System.arraycopy(cnctGrpArray, 0, wkCnctGrp, 0, allSize);

		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("VEC Client Destination Groups: " + vecSize + "\n");
		// Every slot of the copy must hold a group, since getProtocolType is called on each.
		for (i = 0; i < cnctGrpArray.length; i++) {
			// only Vector groups
			if (wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.VECTOR_HDR) {
				continue;
			}
			rspBuf.append("-------------------------------------------------\n");
			rspBuf.append("Dest: " + wkCnctGrp[i].getDestination() + "  Port: " + wkCnctGrp[i].getAgpAccessPort()
					+ "  MinConns: " + wkCnctGrp[i].getMinConns() + "  AddedConns: " + wkCnctGrp[i].getAddedConns()
					+ "  TotalConns: " + wkCnctGrp[i].getTotalConns() + "\n");

			for (int x = 0; x < wkCnctGrp[i].getHostList().size(); x++) {
				try {
					JcpCnctHost curHost = (JcpCnctHost) wkCnctGrp[i].getHostList().get(x);
	
					// display host data
					rspBuf.append("---- Host#: " + x + "  AddedConns: " + curHost.getAddedConns() + "  TotalConns: "
							+ curHost.getCnctList().size() + " ----\n");
	
					List cnctList = curHost.getCnctList();
					csize = cnctList.size();
	
					for (j = 0; j < csize; j++) {
						// Each entry is cast to VecCnct, so vector groups must hold only VecCnct
						// objects, as initCnct and run() create them.
						VecCnct wkCnct = (VecCnct) cnctList.get(j);
						rspBuf.append("Name: " + wkCnct.getCnctName());
						rspBuf.append("  Ip: " + wkCnct.getIp() + "  LocalPort: " + wkCnct.getVecLocalPort()
								+ "  Status: " + wkCnct.getStatusStr() + "\n");
						if (wkCnct.getDateModified() != null) {
							rspBuf.append("Modified: " + sDf.format(wkCnct.getDateModified()));
						} else {
							rspBuf.append("Modified: null");
						}
						rspBuf.append("  Que: " + wkCnct.getQueueCount() + "  Que Max: " + wkCnct.getQueueCountMax()
								+ "\n");
						if (wkCnct.getStatResetDate() != null) {
							rspBuf.append("Stats Reset: " + sDf.format(wkCnct.getStatResetDate()) + "\n");
						} else {
							rspBuf.append("Stats Reset: N/A\n");
						}
						rspBuf.append("SendMsg: " + String.format("%12d", wkCnct.getSendCountTot()) + "  SendBytes: "
								+ String.format("%12d", wkCnct.getSendBytesTot()) + "\n");
						rspBuf.append("RecvMsg: " + String.format("%12d", wkCnct.getRecvCountTot()) + "  RecvBytes: "
								+ String.format("%12d", wkCnct.getRecvBytesTot()) + "\n");
					}
				} catch (IndexOutOfBoundsException ex) {
					// skip this
					String errMsg = "rspCvStatus: error processing host List: " + ex.getMessage();
					logger.warn(errMsg);
				}
			}
		}
	}

	/**
	 * Display MQ Client State
	 */
	public void rspMqStatus(StringBuffer rspBuf, boolean showDetail) {
		// With showDetail, each connection of a PUT-type group also gets a histogram of put times
		// in six buckets: 0 to threshold 1, threshold 1 plus 1 to threshold 2, and so on, with the
		// last bucket counting everything above threshold 5.
		int i = 0;
		int j = 0;
		int mqSize = getCnctCountByProto(AbsCnct.ProtocolType.MQ);
		int allSize = cnctGrpArray.length;
		int csize = 0;
		boolean fFound = false;
		JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[allSize];
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

		System.arraycopy(cnctGrpArray, 0, wkCnctGrp, 0, allSize);

		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("MQ Destination Groups: " + mqSize + "\n");
		for (i = 0; i < cnctGrpArray.length; i++) {
			// only MQ groups
			if (wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.MQ) {
				continue;
			}
			fFound = true;
			rspBuf.append("-------------------------------------------------\n");
			rspBuf.append("Dest: " + wkCnctGrp[i].getDestination() + "  TotalConns: "
					+ wkCnctGrp[i].getTotalConns() + "\n");

			for (int x = 0; x < wkCnctGrp[i].getHostList().size(); x++) {
				try {
					JcpCnctHost curHost = (JcpCnctHost) wkCnctGrp[i].getHostList().get(x);
	
					// display host data
					rspBuf.append("---- Host#: " + x + "  TotalConns: "
							+ curHost.getCnctList().size() + " ----\n");
		
					List cnctList = curHost.getCnctList();
					csize = cnctList.size();
		
					for (j = 0; j < csize; j++) {
						MqCnct wkCnct = (MqCnct) cnctList.get(j);
						rspBuf.append("Name: " + wkCnct.getCnctName());
						// The port comes from the group's mqPortList at the host index, the same
						// pairing initCnct used.
						rspBuf.append("  Ip: " + wkCnct.getHostName() + "  Port: " + wkCnctGrp[i].getMqPortList().get(x) 
								+ "  Status: " + wkCnct.getStatusStr() + "\n");
						if (wkCnct.getDateModified() != null) {
							rspBuf.append("Modified: " + sDf.format(wkCnct.getDateModified()));
						} else {
							rspBuf.append("Modified: null");
						}
						rspBuf.append("  Que: " + wkCnct.getQueueCount() + "  Que Max: " + wkCnct.getQueueCountMax()
								+ "\n");
						if (wkCnct.getStatResetDate() != null) {
							rspBuf.append("Stats Reset: " + sDf.format(wkCnct.getStatResetDate()) + "\n");
						} else {
							rspBuf.append("Stats Reset: N/A\n");
						}
						rspBuf.append("SendMsg: " + String.format("%12d", wkCnct.getSendCountTot()) + "  SendBytes: "
								+ String.format("%12d", wkCnct.getSendBytesTot()) + "\n");
						rspBuf.append("RecvMsg: " + String.format("%12d", wkCnct.getRecvCountTot()) + "  RecvBytes: "
								+ String.format("%12d", wkCnct.getRecvBytesTot()) + "\n");
						// The histogram is printed only for PUT groups and only when showDetail is
						// true; rspCvStatus passes false.
						if (showDetail && wkCnct.getCnctGroup().getMqActionType() == MqCnct.MqActionType.PUT) {
							rspBuf.append("Put Timings in milliseconds: \n");
		
							rspBuf.append(String.format("%12s:", "0 - " + Long.toString(wkCnct.getPutTime1Threshold()))
								+ String.format("%10d", wkCnct.getPutTimes1()) + "\n");
		
							rspBuf.append(String.format("%12s:", Long.toString(wkCnct.getPutTime1Threshold() + 1L) 
								+ " - " + Long.toString(wkCnct.getPutTime2Threshold()))
								+ String.format("%10d", wkCnct.getPutTimes2()) + "\n");
		
							rspBuf.append(String.format("%12s:", Long.toString(wkCnct.getPutTime2Threshold() + 1L)
								+ " - " + Long.toString(wkCnct.getPutTime3Threshold())) 
								+ String.format("%10d", wkCnct.getPutTimes3()) + "\n");
		
							rspBuf.append(String.format("%12s:", Long.toString(wkCnct.getPutTime3Threshold() + 1L)
								+ " - " + Long.toString(wkCnct.getPutTime4Threshold())) 
								+ String.format("%10d", wkCnct.getPutTimes4()) + "\n");
		
							rspBuf.append(String.format("%12s:", Long.toString(wkCnct.getPutTime4Threshold() + 1L)
								+ " - " + Long.toString(wkCnct.getPutTime5Threshold())) 
								+ String.format("%10d", wkCnct.getPutTimes5()) + "\n");
		
							rspBuf.append(String.format("%12s:", "> " + Long.toString(wkCnct.getPutTime5Threshold())) 
								+ String.format("%10d", wkCnct.getPutTimes6()) + "\n");
						}
					}
				} catch (IndexOutOfBoundsException ex) {
					// skip this
					String errMsg = "rspMqStatus: error processing MQ host List: " + ex.getMessage();
					logger.warn(errMsg);
				}
			}
		}
		if (!fFound) {
			rspBuf.append("--- no MQ groups found ---\n");		
		}
	}

   /**
    * Respond with HTTP connection status.
    */
   public void rspHttpStatus(StringBuffer rspBuf)
   {
      // Describes the single connection on host 0 of each HTTP group: listen port and
      // load-balancer status in server mode, URL in client mode, then pool sizes, queue depths and
      // counters. An exception for one group is logged and the report goes on with the next group.
      int i = 0, j = 0;
      int httpSize = getCnctCountByProto(AbsCnct.ProtocolType.HTTP);
      int allSize = this.cnctGrpArray.length;
      boolean fFound = false;

      JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[allSize];
      SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
      sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

      System.arraycopy(this.cnctGrpArray, 0, wkCnctGrp, 0, allSize);  // copy entire destination array
      rspBuf.append("-------------------------------------------------\n");
      rspBuf.append("HTTP Destination Groups: " + httpSize + "\n");

      for (i=0; i < this.cnctGrpArray.length; i++)
      {
         if (wkCnctGrp[i].getProtocolType() == AbsCnct.ProtocolType.HTTP)
         {
            fFound = true;
            try
            {
               // HTTP groups hold exactly one connection on their first host, as initCnct builds
               // them.
               JcpCnctHost curHost = (JcpCnctHost)wkCnctGrp[i].getHostList().get(0);
               HttpCnct wkCnct = (HttpCnct)curHost.getCnctList().get(0);          
               rspBuf.append("-------------------------------------------------\n");
               rspBuf.append("Dest: " + wkCnctGrp[i].getDestination() + "\n"); 
               rspBuf.append("Name: " + wkCnct.getCnctName() + "\n");                  	

               // In server mode, the load-balancer status shown is the static one shared by all
               // groups.
               if (wkCnct.getServerMode())
                  rspBuf.append("HTTP Server Port: " + wkCnct.getListenPort() + ",  Status: " + wkCnct.getStatusStr() +
                      ",  LB Status: " + getHttpSrvLbStatus() + "\n");  
               else 
                  rspBuf.append("URL: " + wkCnct.getCnctGroup().getHttpUrl() + "  Status: " + wkCnct.getStatusStr() + "\n");

               rspBuf.append("Send Pool - ThrdPoolMin: " + wkCnct.getSendThrdPoolExec().getCorePoolSize() + 
                   "  ThrdPoolMax: " + wkCnct.getSendThrdPoolExec().getMaximumPoolSize() + 
                   "  ThrdPoolCur: " + wkCnct.getSendThrdPoolExec().getPoolSize() + 
                   "  PoolQueueLimit: " + wkCnct.getCnctGroup().getHttpSendQueueSize() +
                   "  PoolQueueCur: " + wkCnct.getSendThreadQueue().size() + "\n");

               // if getThreadPoolShared, then this is a server and we are sharing the Send thread pool
               if (wkCnct.getServerMode() && wkCnct.getThreadPoolShared())
               {
                  rspBuf.append("Recv Pool - Shared Send Pool \n");	
               }

               // if not getThreadPoolShared, then this is a server and we are using its own Recv thread pool
               if (wkCnct.getServerMode() && !wkCnct.getThreadPoolShared())
               {
                  rspBuf.append("Recv Pool - ThrdPoolMin: " + wkCnct.getRecvThrdPoolExec().getCorePoolSize() + 
                                "  ThrdPoolMax: " + wkCnct.getRecvThrdPoolExec().getMaximumPoolSize() + 
                                "  ThrdPoolCur: " + wkCnct.getRecvThrdPoolExec().getPoolSize() +
                                "  PoolQueueLimit: " + wkCnct.getCnctGroup().getHttpRecvQueueSize() +
                                "  PoolQueueCur: " + wkCnct.getRecvThreadQueue().size() + "\n");
               }

               if (wkCnct.getDateModified() != null)
                  rspBuf.append("Modified: " + sDf.format(wkCnct.getDateModified()));
               else rspBuf.append("Modified: null");

               rspBuf.append("  Que: " + wkCnct.getQueueCount() + 
                   "  Que Max: " + wkCnct.getQueueCountMax());

               if (wkCnct.getServerMode())
                  rspBuf.append("  Outstanding Requests: " + wkCnct.getHttpReqHash().size() + "\n");  
               else rspBuf.append("\n");    

               if (wkCnct.getStatResetDate() != null)
                  rspBuf.append("Stats Reset: " + sDf.format(wkCnct.getStatResetDate()) + "\n");
               else rspBuf.append("Stats Reset: N/A\n");

               rspBuf.append("SendMsg: " + String.format("%12d", wkCnct.getSendCountTot()) +  
                             "  SendBytes: " + String.format("%12d", wkCnct.getSendBytesTot()) + "\n");

               rspBuf.append("RecvMsg: " + String.format("%12d", wkCnct.getRecvCountTot()) +  
                             "  RecvBytes: " + String.format("%12d", wkCnct.getRecvBytesTot()) + "\n");
            }
            catch (Exception ex)
            {
               String errMsg = "rspCvStatus: error processing HTTP host: " + ex.getMessage(); 
               logger.warn(errMsg);
            }
         }  // end - protocol type is HTTP
      }  // end - loop through cnctGrpArray

      if (!fFound)
         rspBuf.append("--- no HTTP groups found ---\n");
   }   

   /**
    * Reset connection statistics.
    */
   public boolean rspStatReset(StringBuffer rspBuf, 
                               AbsCnct.ProtocolType protoType)
   {
      // Resets the counters of every connection in every group of the given protocol and lists
      // each one. Returns whether such a group exists, even if it has no connections.
      int i = 0, j = 0;
      int size = this.cnctGrpArray.length;
      int csize = 0;
      boolean fFound = false;

      JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[size];
      System.arraycopy(this.cnctGrpArray, 0, wkCnctGrp, 0, size);  // copy entire destination array

      for (i=0; i < size; i++)
      {
         if (wkCnctGrp[i].getProtocolType() == protoType)
         {
            fFound = true;
            for (int x=0; x < wkCnctGrp[i].getHostList().size(); x++)
            {
               try
               {	  	
                  JcpCnctHost curHost = (JcpCnctHost)wkCnctGrp[i].getHostList().get(x);
                  List cnctList = curHost.getCnctList();        
                  csize = cnctList.size();  // number of connection obj in list
                  for (j=0; j < csize; j++)
                  {
                     AbsCnct wkCnct = (AbsCnct)cnctList.get(j);
                     wkCnct.resetStats();
                     String msg = "Stats reset for: " + wkCnct.getCnctName();
                     logger.info(msg);
                     rspBuf.append(msg + "\n");
                  }
               }
               catch (Exception ex) 
               {
                  String errMsg = "rspStatReset: exception processing host list for index: " + 
                                  i + ", ex=" + ex.getMessage();                         	
                  logger.warn(errMsg);                     
               }
            }   // end - loop thru host list
         }
      }   // end - loop through destinations

      return fFound;
   }   
	
   /**
    * Respond with vector (VS) statistics reset.
    */
   public void rspSvStatsReset(StringBuffer rspBuf)
   {
      // Resets counters on every accepted server connection and lists each. An exception stops the
      // rest of the list from being reset.
      int j = 0;
      int csize = 0;

      csize = this.cnctSrvList.size();  // number of connection obj in list
      try 
      {	   	
         for (j=0; j < csize; j++)
         {
            VecCnct wkCnct = (VecCnct)cnctSrvList.get(j);
            wkCnct.resetStats();
            String msg = "Stats reset for Svr: " + wkCnct.getCnctName();
            logger.info(msg);
            rspBuf.append(msg + "\n");
         }
      }
      catch (Exception ex) 
      {
         String errMsg = "rspSvStatReset: exception processing server list, ex=" + ex.getMessage();                         	
         logger.warn(errMsg);                     
      }
   }   

   /**
    * Check if the destination name is defined.
    * Return true if exists; otherwise false.
    */
   public boolean checkIfDestExists(String destName)
   {
      int index = JcpCnctGroup.findDestIndex(cnctGrpArray, destName);
      if (index < 0)
         return false;
      else return true;      
   }   

   /**
    * Create a set of dynamic (temporary) MQ destination connections, using queue as given by MQ reply-to queue.
    */
   public void createDynamicMqDest(String newDestName, JcpCnctGroup copyGroup, MqCnct.MqActionType newMqActionType, 
                                   MqCnct.MqTransType newMqTransType)
   {
      // Adds an MQ group named newDestName whose queue has that same name. It copies managers,
      // hosts, ports, channel, expiry and character set from copyGroup, then opens its
      // connections. The name is checked twice, once without the lock and again under the
      // manager's monitor while the array grows, so two callers cannot both add it. Errors are
      // logged, not thrown.
      if (checkIfDestExists(newDestName))
      {
         String errMsg = "createDynamicMqDest: new Dest " + newDestName + " already exists."; 
         logger.warn(errMsg);
         return;
      }   

      // Only an MQ group can serve as the model; any other protocol is logged and ignored.
      if (copyGroup.getProtocolType() != AbsCnct.ProtocolType.MQ)
      {
         String errMsg = "createDynamicMqDest: copy Dest group " + copyGroup.getDestination() + " is not MQ protocol."; 
         logger.warn(errMsg);
         return;
      }   

      try
      {
         // create a new group and connection array
         JcpCnctGroup newGroup = new JcpCnctGroup();

         // this new destination group is marked as a dynamic reply to
         newGroup.setMqDynamicReplyToInd(true);

         // set protocol type
         newGroup.setProtocolType(AbsCnct.ProtocolType.MQ);
         
         // set new destination name, mq action and transaction type
         newGroup.setDestination(newDestName);
         newGroup.setMqActionType(newMqActionType);
         newGroup.setMqTransType(newMqTransType);

         // copy the other relevant new group attributes from the group we are using as a base
         newGroup.setMqQueueManagerList(copyGroup.getMqQueueManagerList());
         // The manager list object is shared with copyGroup, while the host and port lists are
         // new; each new host has minimum 1.
         for (int i = 0; i < copyGroup.getHostList().size(); i++)
         {
            JcpCnctHost newHost = new JcpCnctHost();
            newHost.setHostIp(((JcpCnctHost) copyGroup.getHostList().get(i)).getHostIp());
            newHost.setMinConns(1);  // just 1 connection per host
            newGroup.getHostList().add(newHost);
         }
         // The port list is copied, so changes to either group's list do not reach the other.
         newGroup.setMqPortList(new ArrayList<>(copyGroup.getMqPortList()));
         newGroup.setMqChannel(copyGroup.getMqChannel());
         newGroup.setMqQueueName(newDestName);
         newGroup.setMqMsgExpireTime(copyGroup.getMqMsgExpireTime());
         newGroup.setMqPutCharSet(copyGroup.getMqPutCharSet());

         // add the group to the array of destination groups, as long as it does not already exist
         synchronized (this)
         {
            // Second check under the same monitor that destroyDynamicMqDest uses.
            if (checkIfDestExists(newDestName))
            {
               String errMsg = "createDynamicMqDest: check 2 - new Dest " + newDestName + " already exists."; 
               logger.warn(errMsg);
               return;
            }   
            
            // The new group goes at the end, so the indexes of existing groups do not move.
            int newLen = this.cnctGrpArray.length + 1;
            JcpCnctGroup[] wkArray = new JcpCnctGroup[newLen];
            System.arraycopy(this.cnctGrpArray, 0, wkArray, 0, this.cnctGrpArray.length); // copy existing to new array
            wkArray[newLen - 1] = newGroup;  // add new group to the end of the array
            this.cnctGrpArray = wkArray; // set groupArray to new array (including new Group)
         } 

         // setup/start connections to destination for each host in the new group
         int hostCount = newGroup.getHostList().size();
         
         // outer loop thru the hosts in the new destination group
         for (int hostIndex = 0; hostIndex < hostCount; hostIndex++)  
         {
            // inner loop thru the number of minimum connections we want to establish per host
            for (int j = 0; j < newGroup.getMinConns(); j++)  
            {
               // create new MQ connection object
               JcpCnctHost curHost = (JcpCnctHost)newGroup.getHostList().get(hostIndex);
               // Every connection of a host gets the same name, CMQ, host index, a dash and the
               // destination.
               MqCnct mqCnct = new MqCnct("CMQ" + hostIndex + "-" + newDestName);
               mqCnct.setDynamicReplyToInd(true);  
               mqCnct.setProtocolType(newGroup.getProtocolType());
               mqCnct.setHostIndex(hostIndex);
               mqCnct.setMqDestName(newDestName);
               mqCnct.setCnctType(0);

               // set parent group and other configuration info
               mqCnct.setCnctGroup(newGroup);
               mqCnct.setCnctTimeout(this.cnctTimeout); 
               mqCnct.setThrdCancelTimeout(this.thrdCancelTimeout); 
               mqCnct.setMqActionType(newGroup.getMqActionType());
               mqCnct.setHostName(curHost.getHostIp());
               mqCnct.setHostPort((Integer)newGroup.getMqPortList().get(hostIndex));
               mqCnct.setQueueManager((String)newGroup.getMqQueueManagerList().get(hostIndex));
               mqCnct.setMqChannel(newGroup.getMqChannel());

               if (newGroup.getMqMsgExpireTime() > 0)
                  mqCnct.setMsgExpireTimeSecs(newGroup.getMqMsgExpireTime());

               if (newGroup.getMqRecvTimeout() > 0)
                  mqCnct.setRecvTimeout(newGroup.getMqRecvTimeout());

               // set queue name here, since we have the destination available to us
               mqCnct.setQueueName(newGroup.getMqQueueName());

               // add new connection to host connection list
               curHost.getCnctList().add(mqCnct);

               newGroup.setTotalConns(newGroup.getTotalConns() + 1);

               // start the cycle thread for the new connection
               CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(mqCnct, 1); 
               cnctCycleThrd.start();
            }   // end inner loop thru number of min conns
         }   // end outer loop thru hosts
      }
      catch (Exception ex)
      {
         String errMsg = "createDynamicMqDest: Error creating dynamic MQ Dest: " + newDestName + ", ex: " + ex.getMessage(); 
         logger.warn(errMsg);

         // log the stack trace for deep diagnostics
         JcpLogStackTrace logStack = new JcpLogStackTrace();
         logStack.logStackTrace(ex, logger);
      }
   }   

   /**
    * Destroy a set of temporary MQ destination connections based on dest name.
    * Returns true if the dest group does not exist or some connections are not yet
    * in wait status; otherwise false.
    */
   public boolean destroyDynamicMqDest(String destName)
   {
      // Removes a dynamic MQ group once its connections are idle. Returns true when the group does
      // not exist, or when none is open but some have not reached status 16. Returns false while
      // any connection is open, after a successful removal, and after an error.
      try
      {
         int index = JcpCnctGroup.findDestIndex(this.cnctGrpArray, destName);
         if (index < 0)
         {
            String errMsg = "DestroyDynamicMqDest: Dest " + destName + " does not exist."; 
            logger.warn(errMsg);
            return(true); // return indicating already released
         }   

         // synchronize on this manager prior to releasing and destroying the given dynamic MQ queue
         synchronized (this)
         {   
            // The index is looked up again under the lock, because another group may have been added or removed.
            index = JcpCnctGroup.findDestIndex(this.cnctGrpArray, destName);
            if (index < 0)
               return(true);
            JcpCnctGroup cnctGroup = this.cnctGrpArray[index];
            // All counting and removal happen under the manager's monitor, the same one
            // createDynamicMqDest holds while growing the array.
            int hostCount = cnctGroup.getHostList().size();
            int waitCount = 0;
            int openCount = 0;
            
            // count the connections that are still open or not yet in wait status
            for (int hostIndex = 0; hostIndex < hostCount; hostIndex++)  // outer loop thru hosts
            {
               // inner loop thru # connections per host in dynamic MQ destination group
               for (int j = 0; j < cnctGroup.getTotalConns(); j++)
               {
                  // get the current host
                  JcpCnctHost curHost = (JcpCnctHost)cnctGroup.getHostList().get(hostIndex); 
                  
                  // The per-host count is repeated getTotalConns times, which scales both counts;
                  // only whether each is zero is used below.
                  for (int k = 0; k < curHost.getCnctList().size(); k++)
                  {
                     // get mqCnct and look at its status to see if open or waiting
                     MqCnct mqCnct = (MqCnct)curHost.getCnctList().get(k);
                     // isStatusOn(2) counts as open; a clear bit 16 counts as not yet waiting.
                     if (mqCnct.isStatusOn(2))
                        openCount++;
                     
                     if (!mqCnct.isStatusOn(16))   
                        waitCount++;
                  }
               }   // end per connection
            }  // end per host
            
            // return indicating entry still in use
            if (openCount > 0)
               return(false);
            
            // return true while some connections are not yet in wait status
            if (waitCount > 0)
               return(true);
            
            // clear the connection lists and the host list of the group
            for (int hostIndex = 0; hostIndex < hostCount; hostIndex++)  // outer loop thru hosts
            {
                for (int j = 0; j < cnctGroup.getHostList().size(); j++)
                {
                   JcpCnctHost curHost = (JcpCnctHost)cnctGroup.getHostList().get(hostIndex);
                   curHost.getCnctList().clear();
                }
                cnctGroup.getHostList().clear();    
            }

            // remove the dynamic MQ destination group from the destination array
            int newLen = this.cnctGrpArray.length - 1;
            JcpCnctGroup[] wkArray = new JcpCnctGroup[newLen];
           
            // create the new array with the given destination entry removed
            int k = 0;
            for (int i = 0; i < this.cnctGrpArray.length; i++)
            {
               if (i == index)  // this is the entry we do not want to carry forward to the new array
                  continue;
               
               wkArray[k++] = this.cnctGrpArray[i];  // add this group entry to the new array
            }
            
            // update MQ connection array
            this.cnctGrpArray = wkArray.clone();
            String errMsg = "DestroyDynamicMqDest: Successfully removed dynamic MQ Destination Group: " + destName;
            logger.info(errMsg);
         }
      }
      catch (Exception ex)
      {
         String errMsg = "DestroyDynamicMqDest: Error destroying dynamic MQ Dest: " + destName + ", ex: " + ex.getMessage(); 
         logger.warn(errMsg);
         
         // log the stack trace for deep diagnostics
         JcpLogStackTrace logStack = new JcpLogStackTrace();
         logStack.logStackTrace(ex, logger);
      }

      // return false after the group was removed or an error occurred
      return(false);
   }   

   /**
    * Count the number of destination groups for the given protocol type.
    */
   public int getCnctCountByProto(AbsCnct.ProtocolType protocolType)
   {
      // getProtocolType is called on every slot, so every slot up to the array length must hold a
      // group.
      int count = 0;

      for (int i=0; i < this.cnctGrpArray.length; i++)
      {
         if (this.cnctGrpArray[i].getProtocolType() == protocolType)
            count++;
      }

      return count;
   }

    /**
     * Opens or reopens one connection on its own thread. Option 1 adds a new connection. Option 0
     * recycles: it first removes an expired dynamic vector connection for good, waits out a
     * slow-reconnect interval, or closes the connection, then opens it again with new send and
     * receive threads. A connection with bit 1 set, which the log calls pending, is left alone.
     */
    class CnctCycleThrd extends Thread {
        int i;
        int opt = 0;
        AbsCnct absCnct = null;
        String optStr = null;
        String errMsg = null;

        /**
         * Option 1 logs as Adding and any other value as Recycling; only 0 runs the close and
         * expiry steps.
         */
        private CnctCycleThrd(AbsCnct absCnct, int opt) {
            this.absCnct = absCnct;
            this.opt = opt;

            if (opt == 1)
                optStr = "Adding";
            else
                optStr = "Recycling";

        }

        /**
         * Runs once per start; failures are only logged, and run() retries flagged connections on
         * its next pass.
         */
        public void run() {
            final String methodName = "CnctCycleThrd";
            this.setName(methodName);

            try {
                errMsg = optStr + " Issued: " + absCnct.getCnctName();
                logger.info(errMsg);

                // The recycle steps before the open apply only to option 0.
                if (opt == 0) {
                    if (absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
                        VecCnct vecCnct = (VecCnct) absCnct;

                        // An expired dynamic connection is not reopened. It is closed if still
                        // open and removed from its host list, and the counts drop by one.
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

                                // Status 16 is set before closeCnct, the same order
                                // DynCnctWatchThrd uses.
                                vecCnct.setStatus(16);
                                vecCnct.closeCnct();
                            }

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

                            // The host is found through the connection's stored host index, so the
                            // host list order must not have changed since the connection was
                            // created.
                            try {
                                JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[index].getHostList().get(vecCnct.getHostIndex());
                                List cnctList = curHost.getCnctList();

                                synchronized (cnctList) {
                                    isRemoved = cnctList.remove(vecCnct);
                                }

                                if (isRemoved == true) {
                                    curHost.setAddedConns(curHost.getAddedConns() - 1);
                                }

                                // The group counts drop even when remove found nothing; the host
                                // count drops only on an actual removal.
                                cnctGrpArray[ index ].setAddedConns(cnctGrpArray[ index].getAddedConns() - 1);
                                cnctGrpArray[ index ].setTotalConns(cnctGrpArray[ index ].getTotalConns() - 1);

                            } catch (IndexOutOfBoundsException ex) {
                                String errMsg = methodName + ": error processing host List: " + ex.getMessage();
                                logger.warn(errMsg);
                            }

                            return;
                        }

                        // A vector connection that still has bit 2 set is closed before it is
                        // reopened.
                        if (vecCnct.isStatusOn(2))
                            vecCnct.closeCnct();

                        // In slow reconnect mode, a recycle less than reconnectSlowDownInterval
                        // seconds after the start time is skipped and run() tries again on a later
                        // pass: an interval of 60 with 25 seconds elapsed logs 25 of 60 and
                        // returns. An exception here is logged and the reopen goes ahead.
                        if (vecCnct.isSlowReconnectFlag() ){
                            try {
                                long curTime = System.currentTimeMillis();
                                Date startTm = vecCnct.getSlowReconnectStartTime();
                                long diffTime = curTime - startTm.getTime();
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
                        // An MQ connection still closing from an earlier cycle is skipped this
                        // time.
                        if ( absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ && ((MqCnct) absCnct).getIsClosing() ){
                            logger.info("CnctCycleThrd - still waiting on previous close - " + absCnct.getCnctName() );
                            return;
                        }
                        logger.info("CnctCycleThrd - calling closeCnct - " + absCnct.getCnctName() );
                        absCnct.closeCnct();
                    }
                }

                // Bit 1 set means an open is already in progress, so this thread logs and leaves
                // without opening again.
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
                    // New thread objects are attached on every open, and each connection type gets
                    // the pair that fits it.
                    VecCnct vecCnct = (VecCnct) absCnct;

                    VecRecvCliThrd recvCliThrd = new VecRecvCliThrd();
                    recvCliThrd.setCnct(vecCnct);
                    vecCnct.setRecvThrd(recvCliThrd);

                    VecSendCliThrd sendCliThrd = new VecSendCliThrd();
                    sendCliThrd.setCnct(vecCnct);
                    vecCnct.setSendThrd(sendCliThrd);
                } else if (absCnct.getProtocolType() == AbsCnct.ProtocolType.MQ) {
                    MqCnct mqCnct = (MqCnct) absCnct;
                    // MQ and HTTP connections get a reference back to this manager; vector
                    // connections do not.
                    mqCnct.setJcpMgr(JcpManager.this);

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
                    httpCnct.setJcpMgr(JcpManager.this);

                    if (httpCnct.getServerMode() == true){
                        HttpSendSrvThrd sendSrvThrd = new HttpSendSrvThrd();
                        sendSrvThrd.setCnct(httpCnct);
                        httpCnct.setSendThrd(sendSrvThrd);
                        httpCnct.setRecvThrd(null);
                    }
                    else{
                        HttpSendCliThrd sendCliThrd = new HttpSendCliThrd();
                        sendCliThrd.setCnct(httpCnct);
                        httpCnct.setSendThrd(sendCliThrd);
                        httpCnct.setRecvThrd(null);
                    }
                }

                // Clearing bit 8 after a successful open stops run() from recycling the connection
                // again until the bit is set anew. If openCnct throws, the bit keeps its value.
                absCnct.openCnct();
                absCnct.setStatusOn(8, false);
            } catch (JcpException ex) {
                // A failed open is only logged; if the connection is flagged again, run() tries it
                // on a later pass.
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
     * Closes one server connection: sends CNCTDWN, waits 300 ms, closes it, removes it from
     * cnctSrvList and reports it DOWN through a StatsThrd. A failure to send the control is
     * ignored, so the close still happens.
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

            // The outer try handles the close itself; the inner one only guards the control send
            // and the pause.
            try {
                try {
                    // Send the close control indicator before closing
                    vecCnct.sendCntlInd(VecCnct.CNCTDWN);

                    try {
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

                // remove takes cnctSrvList's monitor, so it waits while run(), the listener or a
                // report iterating the list holds it.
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

            // The DOWN report is sent even when the close failed.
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

        /**
         * Every statsMonTout seconds it posts UP heartbeats and average response times for each
         * active mode, starts a StatsThrd per vector connection, reads the log level from the web
         * site and applies it everywhere, and reports each monitor thread UP or DOWN by the age of
         * its last timestamp. Once an hour it also logs every connection.
         */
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

            // Set before the loop so getThrdTime has a value from the start.
            thrdTime = new Date().getTime();

            errMsg = methodName + " Started ***";
            logger.info(errMsg);

            // Passes per hour: with statsMonTout 30, the connection dump happens every 120 passes.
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

                        // Average rounded half up: 1234 ms over 3 responses gives ((12340 / 3) +
                        // 5) / 10 = 411. With no responses, the raw sum, which is then 0, is
                        // posted.
                        long wk1 = cliRespTime;
                        long wk2 = cliRespCount;
                        cliRespCount = 0;
                        cliRespTime = 0;

                        if (wk2 > 0) {
                            wk1 = ((wk1 * 10L / wk2) + 5) / 10;
                        }

                        webSndNum(ws, methodName, hostName, "StatsMonCli", "Stats", "Ave Resp", String.valueOf(wk1));

                        // HTTP and MQ groups have no per-connection stats here; only vector
                        // connections are reported.
                        for (int i = 0; i < cnctGrpArray.length; i++) {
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

                                        // One StatsThrd per connection per pass, each posting its
                                        // own metrics.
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
                        // The web site's level is applied to the logger and all appenders. A URL
                        // or IO failure sets the logger alone to INFO.
                        logLevel = ws.refreshLogLevel(hostName, "JcpManager");
                        setLogLevel(logLevel, "all");
                    } catch (MalformedURLException ex) {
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

                    // A thread is DOWN when its last timestamp is more than two intervals old:
                    // with statsMonTout 30, older than 60000 ms.
                    if (thrdTime - jcpMgrThrdTime > statsMonTout * 2000)
                        metricValue = "DOWN";
                    else
                        metricValue = "UP";

                    // JcpMgrMonitor ( Always On )
                    webSndStr(ws, methodName, hostName, "CnctMon", "Jcp Heartbeats", "Polling Loop", metricValue);

                    // CorrelAsyMon ( Client Mode )
                    if (modeClient == true) {
                        // A null reference means the thread was never started or was stopped, and
                        // is reported as DOWN.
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

                        // The keep-alive status is reported under its own name.
                        webSndStr(ws, methodName, hostName, "CnctKeepAlive", "Jcp Heartbeats", "Polling Loop", metricValue);


                        // DynCnctWatch ( Client Mode )
                        if (dynCnctWatchThrd != null) {
                            // The watcher may sleep for its timeout or cool-down plus the shut-down
                            // wait, so that span is allowed on top of two ticks.
                            if (thrdTime - dynCnctWatchThrd.getThrdTime() > statsMonTout * 2000L
                                    + Math.max(dynamicCnctTout, dynamicCnctCloseCoolDown) * 1000L
                                    + dynamicCnctShutDownWait * 1000L)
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

                    // interrupted() is the static Thread.interrupted, which clears the flag of the
                    // current thread, this one.
                    if (this.interrupted() == false) {
                        try {
                            Thread.sleep(statsMonTout * 1000);
                        } catch (InterruptedException ex) {
                            ;
                        }
                    }
                }

                // On a normal exit each active mode's heartbeat is posted DOWN once.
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

//------------------------------------------------------------------------

    class StatsThrd extends Thread {

        int i;
        boolean exitFlag = false;
        VecCnct vecCnct = null;
        String instanceName = null;
        String errMsg = null;
        String type = null;
        int opt = 0;

        private StatsThrd(String instanceName, VecCnct vecCnct, int opt) {
            this.instanceName = instanceName;
            this.vecCnct = vecCnct;
            this.opt = opt;
        }

        /**
         * Posts one connection's state and its four counters. Option 1 always reports DOWN.
         * Otherwise status exactly 2 is UP, bit 4 set is HOLD and anything else is DOWN. The
         * metric name is C: or S: plus the host: a resolved name is cut at its first dot, while a
         * numeric first part, as in a dotted address, keeps the whole string.
         */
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

            // Connection type 0 gives the C prefix and any other type gives S.
            try {
                if (opt == 1) {
                    metricValue = "DOWN";
                } else {
                    if (vecCnct.getStatus() == 2) {
                        metricValue = "UP";
                    } else if (vecCnct.isStatusOn(4)) {
                        metricValue = "HOLD";
                    } else {
                        metricValue = "DOWN";
                    }
                }

                // offset stays 0 when no dot is found or the lookup fails, so the whole host
                // string is used.
                int offset = 0;
                String host = null;
                try {
                    // When the address cannot be resolved, the stored IP is used as the host.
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

                webSndStr(null, methodName, hostName, instanceName, "Monitor", metricName, metricValue);

        // The counters are posted in array order: received messages, received bytes, sent
        // messages, sent bytes.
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

        /**
         * Server accept loop. It binds the listener port with a one-second accept timeout, refuses
         * addresses in exclHash, and wraps each accepted socket in a VecCnct with server send and
         * receive threads. A new connection starts on hold (bit 4) and is added to cnctSrvList,
         * after which every server connection is renamed SV0, SV1 and so on in list order.
         */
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
                // A failure to create or bind sets exitFlag, so the loop never runs and the thread
                // goes straight to posting DOWN.
                ss = new ServerSocket();
                //open the socket with either the specified or default listener port
                try {
                    InetSocketAddress isockAddr = null;
                    // Binds to the local host address when it is known, otherwise to all local
                    // addresses.
                    if (iHost != null) {
                        isockAddr =
                            new InetSocketAddress(iHost, port);
                    } else {
                        isockAddr = new InetSocketAddress(port);
                    }
                    // SO_REUSEADDR lets the port be bound while old connections on it are still in
                    // TIME_WAIT. Both options must be set before bind.
                    ss.setReuseAddress(true);
                    ss.setSoTimeout(1000);
                    ss.bind(isockAddr);
                    errMsg = methodName + " Listening on: " + ss.getInetAddress().toString();
                    logger.info(errMsg);
                } catch (IOException ex) {
                    errMsg = methodName + " Listener Failed to bind: " + ex.getMessage();
                    logger.warn(errMsg);
                    // A bind failure ends the thread without accepting anything.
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
                while (!exitFlag) {
                    if (ss == null) {
                        errMsg = methodName + " Listener ss is null";
                        throw new Exception(errMsg);
                    }

                    // loop on the socket listener
                    try {
                        cnctSock = null;
                        // Returns within a second through SocketTimeoutException, which keeps the
                        // heartbeat fresh and the exit flag checked.
                        cnctSock = ss.accept();
                        if (exitFlag) {
                            break;
                        }
                        if (cnctSock == null) {
                            continue;
                        }

                        // Check if this IP address is excluded from connecting
                        InetAddress cnctInet = cnctSock.getInetAddress();
                        String cnctIp = cnctInet.getHostAddress();
                        // An excluded address is closed at once and never becomes a connection.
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

                        // The first name uses the list size; the renumbering below corrects it
                        // once the list has changed.
                        VecCnct vecCnct = new VecCnct("SV" + cnctSrvList.size());
                        // connection type 1 is a server connection
                        vecCnct.setCnctType(1);

                        VecRecvSrvThrd recvSrvThrd = new VecRecvSrvThrd();
                        recvSrvThrd.setCnct(vecCnct);
                        vecCnct.setRecvThrd(recvSrvThrd);

                        VecSendSrvThrd sendSrvThrd = new VecSendSrvThrd();
                        sendSrvThrd.setCnct(vecCnct);
                        vecCnct.setSendThrd(sendSrvThrd);

                        vecCnct.setSock(cnctSock);
                        vecCnct.setCnctTimeout(cnctTimeout);
                        vecCnct.setThrdCancelTimeout(thrdCancelTimeout);
                        try {
                            // cnctSock is cleared once the connection owns the socket, so neither
                            // the catch nor the finally block closes it.
                            vecCnct.establishCnct();
                            cnctSock = null;
                            // New connections start on hold. AccessSrvMonThrd releases them once a
                            // server access thread is waiting.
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
                            // Names follow list position, so after a removal the remaining
                            // connections are renumbered on the next accept and a name identifies
                            // a position, not a fixed connection.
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
                // Closes a socket still owned by this thread and the listener itself on every exit
                // path.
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
            // Posted after the loop ends for any reason.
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

        /**
         * Every asyMonTimeout ms, it takes out of correlHash each async client request (option 2)
         * that has waited longer than its timeout in seconds, or whose queued time reads -1. Each
         * one is handed to enqueAsyncLast, marked timed out with a Timedout response, so a client
         * waiter sees it.
         */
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
                // Exits when setExitFlag has been called and the current sleep ends or is
                // interrupted.
                while (!exitFlag) {

                    // Loop thru jAccess objects waiting for response
                    synchronized(correlHash) {
                        try {
                            jAccList = new ArrayList<JcpAccess>();
                            Collection c = correlHash.values();
                            Iterator itr = c.iterator();
                            while (itr.hasNext()) {
                                JcpAccess jcpAccess = (JcpAccess) itr.next();
                                if (jcpAccess.isAccOptOn(2)) {
                                    long msecs = jcpAccess.getQueuedMilli();
                                    // Whole seconds are compared: with a timeout of 30, an entry
                                    // waiting 30.9 s stays and one at 31.0 s is removed.
                                    long secs = msecs/1000;
                                    double dsecs = (double)msecs/1000;
                                    if (msecs == -1 || secs > jcpAccess.getTimeout()) {
                                        // Removed through the iterator so the scan can go on over
                                        // the same view.
                                        itr.remove();
                                        byte[] correl = jcpAccess.getCorrelator();
                                        byte[] request = jcpAccess.getByteRequest();
                                        byte[] wkReq = {0x9,0x9,0x9};
                                        if (request != null) {
                                            int rLen = request.length;
                                            // The log shows at most the first 128 request bytes in
                                            // hex, or three filler bytes when there is no request.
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
                        // Delivered after the correlHash monitor is released, so notifying waiters
                        // does not hold the table.
                        size = jAccList.size();
                        for (int i=0; i<size; i++) {
                            JcpAccess jcpAccess = jAccList.get(i);
                            // Option 8 and the timed-out flag are set before delivery, so
                            // enqueAsyncLast leaves these out of the response-time sums.
                            jcpAccess.setAccOptOn(8, true);
                            jcpAccess.setMsgTimedOut(true);
                            jcpAccess.setByteResponse("Timedout".getBytes());
                            enqueAsyncLast(jcpAccess);
                        }
                        jAccList = null;
                    }
                    thrdTime = (new Date()).getTime();
                    if (!interrupted()) {
                        try {
                            // The sleep comes after the scan, so the first scan runs as soon as
                            // the thread starts.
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

        /**
         * Every accessListCleanInterval minutes, it drops server and client access objects that
         * are not waiting and were last dequeued at least accessListCleanTimeout minutes ago. With
         * the defaults of 1 and 4, an idle access goes after 4 to 5 minutes.
         */
        public void run() {
            String methodName = "AccessListCleanThrd";
            setName(methodName);
            String errMsg = null;
            JcpAccess jcpAccess = null;

            thrdTime = (new Date()).getTime();
            errMsg = methodName + " Started ***";
            logger.info(errMsg);
            
            try {
            	while (!exitFlag) {
            		// Sleeps before each sweep, so the first sweep happens one interval after
            		// start.
            		if (!interrupted()) {
            			try {
            				Thread.sleep(JcpManager.accessListCleanInterval * 60 * 1000);
            			} catch (InterruptedException ex) {}
            		}

            		// The lists are reached through the static instance. Until getInstance
            		// publishes it, each pass only warns.
            		if (JcpManager.instance == null) {
            			logger.warn("JcpManager instance is not set");
            			continue;
            		}
            		Date currentDate = new Date();
            		// Each list's own monitor is held while it is iterated, the lock its
            		// synchronized wrapper uses for single calls.
            		synchronized(JcpManager.instance.accessList) {
            			Iterator iter = JcpManager.instance.accessList.iterator();
            			try {
            				while(iter.hasNext()) {
            					jcpAccess = (JcpAccess)(JcpAccess)iter.next();
            					// An access that was never dequeued has no date and is never
            					// removed here.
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
            		// Same rule for the client waiter list used by enqueAsyncLast.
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

        /**
         * Server counterpart of CorrelAsyThrd. Every responseTimeout ms it drops correlCnctHash
         * entries older than responseTimeout ms, or whose time reads -1, and logs each one. No
         * reply is sent, so a later queueResponse for that correlator fails as not found.
         */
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
                // Exits when setExitFlag has been called and the current sleep ends or is
                // interrupted.
                while (!exitFlag) {

                    // Loop thru JcpEnqObj objects waiting for response
                    synchronized(correlCnctHash) {
                        try {
                            Collection c = correlCnctHash.values();
                            Iterator itr = c.iterator();
                            while (itr.hasNext()) {
                                JcpEnqObj enqObj = (JcpEnqObj) itr.next();
                                long msecs = enqObj.getEnquedMilli();
                                double dsecs = (double)msecs/1000;
                                // Compared in milliseconds: with responseTimeout 30000, an entry
                                // at 30001 ms is removed.
                                if (msecs == -1 || msecs > responseTimeout) {
                                    itr.remove();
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
                            // Sleeping for the timeout itself means an entry can wait almost two
                            // timeouts before it is caught.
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

	/**
	 * Stops AccessSrvMonThrd so it cannot release connections again, then sends CNCTDWN to every
	 * server connection and sets the on-hold bit even when the send fails. With the monitor gone,
	 * the connections stay on hold.
	 */
	public void forceDownAllSrv() {
		String mName = "forceDownAllSrv";
		String errMsg = null;

		// Stop AccessSrvMonThrd thread
		if (accessSrvMonThrd != null) {
			accessSrvMonThrd.setExitFlag();
			accessSrvMonThrd.interrupt();
			try {
				accessSrvMonThrd.join(500);
			} catch (InterruptedException e) {
			}

			accessSrvMonThrd = null;
		}

		// The list is locked so the listener cannot add or rename connections during the loop.
		synchronized (cnctSrvList) {
			for (Iterator itr = cnctSrvList.iterator(); itr.hasNext();) {
				VecCnct vecCnct = (VecCnct) itr.next();
				try {
					// control indicator 3: shut down
					vecCnct.sendCntlInd(VecCnct.CNCTDWN);
				} catch (JcpException ex) {
					errMsg = mName + ": " + vecCnct.getCnctName()
							+ " connection failed to queue flagged as DOWN (on hold) "
							+ ex.getMessage();
					logger.info(errMsg);
				}
				// status 4: on hold
				vecCnct.setStatusOn(4, true);
				// The hold bit is set regardless of whether the control was sent.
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
	 * Sends a control indicator. A failure is logged as a warning with the given text and gives
	 * false, so the connection's status is left as it was and the next pass tries again.
	 */
	private boolean sendCntlIndOrWarn(String mName, VecCnct vecCnct, byte controlInd, String failure) {
		try {
			vecCnct.sendCntlInd(controlInd);
			return true;
		} catch (JcpException ex) {
			logger.warn(mName + ": " + vecCnct.getCnctName() + " " + failure + " " + ex.getMessage());
			return false;
		}
	}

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

		/**
		 * Every onHoldTimeout ms: if any server access object is waiting, it sends CNCTUP to
		 * connections on hold and clears their hold bit; if none is waiting, it sends CNCTDWN to
		 * the others and sets the bit. A connection whose control send fails keeps its state and
		 * is tried again on the next pass.
		 */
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
				// Exits when setExitFlag has been called and the current sleep ends or is
				// interrupted.
				while (!exitFlag) {
					// Check if waiters for active services
					waiters = false;
					// The waiter scan runs at most twice and stops at the first access whose wait
					// indicator is set.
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

					// New connections from the listener start on hold, so this pass is what
					// releases them.
					synchronized (cnctSrvList) {
						for (Iterator itr = cnctSrvList.iterator(); itr
								.hasNext();) {
							vecCnct = (VecCnct) itr.next();

							if (waiters == true) {
								// Release connections on hold (status 4) with a start-up control (2)
								if (vecCnct.isStatusOn(4) == true) {
									if (!sendCntlIndOrWarn(mName, vecCnct, VecCnct.CNCTUP, "failed to send READY control"))
										continue;
									vecCnct.setStatusOn(4,
											false);
									errMsg = mName + ": " + vecCnct.getCnctName()
										+ " connection flagged as READY";
									logger.info(errMsg);
								}
							} else {
								// No waiters: put connections on hold with a shut-down control (3)
								if (vecCnct.isStatusOn(4) == false) {
									if (!sendCntlIndOrWarn(mName, vecCnct, VecCnct.CNCTDWN, "failed to send DOWN control"))
										continue;
									vecCnct.setStatusOn(4, true);
									errMsg = mName + ": " + vecCnct.getCnctName()
										+ " connection flagged as DOWN (on hold)";
									logger.info(errMsg);
								}
							}
						}
					}

					thrdTime = (new java.util.Date()).getTime();
					if (Thread.interrupted() == false) {
						try {
							// With the default of 15000 ms, a new connection may stay on hold for
							// up to 15 seconds after a waiter appears.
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
				return;
			}

			webSndStr(null, mName, hostName, "AccessSrvMon",
					"Jcp Heartbeats", "Polling Loop", "DOWN");

			errMsg = mName + " Stopped ***";
			logger.info(errMsg);
		}
	}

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

		/**
		 * Once keepAliveTout seconds have passed since the last round, it sends SUPPUPDWN to every
		 * vector connection with status 2 or 6 that is not an expired dynamic one, skipping HTTP,
		 * MQ and bypassing groups. Between rounds it sleeps only the time remaining: with
		 * keepAliveTout 30 and 12 s elapsed it sleeps 18000 ms.
		 */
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

			// The sleep used when no remaining time has been computed.
			if (keepAliveTout > 0) {
				defaultTimeout = keepAliveTout * 1000;
			}

			thrdTime = (new java.util.Date()).getTime();
			errMsg = mName + " Started ***";
			logger.info(errMsg);
			dateLastKeepAlive = new Date();

			try {
				while (!exitFlag) {

					if (keepAliveTout != 0) {
						milli = (new Date()).getTime()
								- dateLastKeepAlive.getTime();
						// An elapsed time of 0, possible right after start, skips both branches
						// and uses the default sleep.
						if (milli > 0) {
							secs = milli / 1000;
							if (secs >= keepAliveTout) {
								dateLastKeepAlive = new Date();

								// The round's timestamp is taken before sending, so the next round
								// is measured from its start.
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

													// Expired dynamic connections are on hold waiting to
													// close and get no keep-alive.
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
														sendCntlIndOrWarn(mName, vecCnct, VecCnct.SUPPUPDWN, "keep alive failed");
													}
												}
											}
										}
									}
								}
							} else {
								// Only this branch sets newTimeout. After a round it keeps its
								// previous value, so the next sleep is that earlier remainder or
								// the default.
								newTimeout = (keepAliveTout - secs) * 1000;
							}
						}
					}

					thrdTime = (new java.util.Date()).getTime();
					if (Thread.interrupted() == false) {
						try {
							// A zero or negative remainder falls back to the default of
							// keepAliveTout seconds.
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

		/**
		 * Expires dynamic vector connections after dynamicCnctTout seconds of life. Each pass
		 * removes connections already closed (status 16) and corrects the counts, marks at most
		 * one expired live connection per group as expired and on hold, sleeps
		 * dynamicCnctShutDownWait, closes them, and then sleeps for the cool-down. With nothing
		 * expired it sleeps until the nearest expiry is due.
		 */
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
			// Seconds converted to milliseconds once, at thread start; later changes to the
			// settings do not reach a running thread.
			long cnctToutMills = dynamicCnctTout * 1000;
			long shutDownWaitMills = dynamicCnctShutDownWait * 1000;
			long closeCoolDownMills = dynamicCnctCloseCoolDown * 1000;
			List expiredList = new LinkedList();

			// initialize starts this thread only when the timeout is above 0, so this return
			// guards direct starts.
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
					// Starts from the full timeout and shrinks to the smallest remaining life: a
					// connection created 250 s ago with a 300 s timeout makes the next sleep 50000
					// ms.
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
							// Stops at the first expired connection in a group, so each group
							// expires at most one connection per pass.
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
											// Connections closed elsewhere are removed here
											// through the iterator, and the host and group counts
											// drop by one.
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

										// Age is measured from the connection's creation time, so
										// a reopened dynamic connection keeps its first creation
										// time if that is not reset.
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

										// Only live connections (status 2) that have not yet
										// expired shorten the next sleep.
										if (remainTime < newTimeout) {
											newTimeout = remainTime;
										}
									} // for loop
								}
							} // for loop
						}
					} // for loop

					// Expired connections are flagged and put on hold while their list locks are
					// no longer held.
					if (expiredList.size() > 0) {
						// Flag expired connections
						// as on hold, then sleep the
						// thread for the shut down
						// wait time.
						for (Iterator itrCloseCnct = expiredList.iterator(); itrCloseCnct
								.hasNext();) {
							vecCnct = (VecCnct) itrCloseCnct.next();
							vecCnct.setExpired(true);
							vecCnct.setStatusOn(4, true);
							errMsg = mName + ": " + vecCnct.getCnctName()
									+ " Dynamic connection expired, flagged as DOWN (on hold)";
							logger.info(errMsg);
						}

						// Sleeps with no list lock held, so other threads keep running during the
						// shut-down wait.
						Thread.sleep(shutDownWaitMills);

						for (Iterator itrCloseExpCnct = expiredList.iterator(); itrCloseExpCnct
								.hasNext();) {
							vecCnct = (VecCnct) itrCloseExpCnct.next();

							if (vecCnct == null) {
								continue;
							}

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

							// Status 16 is set before closeCnct, so the next pass removes the
							// connection from its host list.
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

					// The heartbeat is taken after the shut-down wait, so StatsMonThrd allows for
					// that wait and the cool-down in its limit for this thread.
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
	 * Sends a receive-by-correlation request to the next live connection of a GET-type MQ group,
	 * using the same host and connection round robin as enqueToCnct. Throws when the group does
	 * not exist, is not MQ, is not GET, or has no connection with status exactly 2.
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

		// Only MQ groups can receive by correlation.
		if (this.cnctGrpArray[index].getProtocolType() != AbsCnct.ProtocolType.MQ) {
			errMsg = mName + " - Destination group is not of Type MQ: "
					+ recvJcpAccess.getDestination();
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		// PUT groups only send, so receiving from them is refused.
		if (this.cnctGrpArray[index].getMqActionType() != MqCnct.MqActionType.GET) {
			errMsg = "Enque message failed. Dest: "
					+ recvJcpAccess.getDestination()
					+ " does not support receiving messages";
			logger.warn(errMsg);
			throw new JcpException(errMsg);
		}

		// Starts one past the last host used, wrapping to 0 at the end of the list.
		hostListSize = this.cnctGrpArray[index].getHostList().size();
		nextHost = this.cnctGrpArray[index].getNextHost();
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
				curHost.setNextCnct(nextCnct);
			}
			this.cnctGrpArray[index].setNextHost(nextHost);

			if (enqueSw == 1) {
				break;
			}

			if (++nextHost >= hostListSize)
				nextHost = 0;
		}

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
		// Changes only the value copied into connections created after this call.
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
		// The public setters log a warning because they count as an application request; the
		// protected forms with false change the status without logging.
		JcpManager.setHttpSrvLbStatusUp(true);
	}

	/**
	 * Sets the shared status to the current up text, whatever LB_SERVICE_UP holds at the time of
	 * the call.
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

	/**
	 * Sets the shared status to the current down text; bldHttpServiceDownText calls the public
	 * form while loading properties.
	 */
	protected static void setHttpSrvLbStatusDown(boolean fromApp) {
		JcpManager.HTTP_SERVER_LB_STATUS = JcpManager.LB_SERVICE_DOWN;
		if (fromApp) {
			JcpManager.logger
					.warn("HTTP LB HealthCheck status set to DOWN!! via application request");
		}
	}

	/**
	 * Callback interface with one method that receives an MQ message id as bytes.
	 */
	public interface IJcpExchangeUpdate {
		public void setMqMsgId(byte[] msgId);
	}

}
