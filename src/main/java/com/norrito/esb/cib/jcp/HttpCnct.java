/*
 * Carries JCP messages over HTTP in one of two modes: as a client that POSTs each request to a
 * fixed or per-message URL, or as a server that accepts requests and answers them later. openCnct
 * must run before any traffic. It fills in config defaults, builds the send pool (and, in server
 * mode, a separate or shared receive pool), then starts the HttpServer and the wait-table monitor;
 * closeCnct stops these again. In client mode, sendData queues each JcpAccess to a pool task that
 * posts it, reads the reply, and either puts it on the manager's async list or wakes the waiting
 * sender. In server mode, each incoming request is parked in httpReqHash under a generated
 * correlation key and handed to the manager. A later sendData carrying that correlator finds the
 * exchange and writes the reply, while a monitor thread closes requests that wait longer than
 * srvRspTimeout.
 */
package com.norrito.esb.cib.jcp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

/**
 * JCP HTTP connection functionality, in client or server mode.
 */
public class HttpCnct extends AbsCnct {

	private String clsName = "HttpCnct";
	
    private static Logger logger = Logger.getLogger(HttpCnct.class);

    /**
     * Length in seconds of the window over which HttpRejectMonThrd gathers rejected tasks before
     * logging one total. The first reject opens the window, so seven rejects inside it produce a
     * single log line reporting 7.
     */
    private static int threadPoolRejectMonitorSecs = 10;
    
    /**
     * Bounds on a client response body in bytes. An empty body (below 1) fails, and so does one
     * that reaches 5 * 1024 * 1024 = 5,242,880 bytes; either becomes an Undeliverable reply.
     */
    private static final int MINMSGSIZE = 1;
    private static final int MAXMSGSIZE = (1024 * 1024 * 5);

    // JCP Configurable defaults
    private static final int HTTPQUEUESIZE_DEFAULT = Integer.MAX_VALUE;
    /**
     * Fallback core and maximum send pool sizes, applied by openCnct when the group gives zero or
     * less.
     */
    private static final int HTTPTHREAPOOLMIN_DEFAULT = 1;
    private static final int HTTPTHREAPOOLMAX_DEFAULT = 10;
    /**
     * Used as the request Content-Type when the group has none configured.
     */
    private static final String HTTPCONTENT_DEFAULT = "text/plain";
        
    /**
     * Manager that receives server requests and client async replies; it is either set through
     * setJcpMgr before openCnct or fetched inside openCnct.
     */
    private JcpManager jcpMgr = null;
    /**
     * Must be set through setCnctGroup before openCnct, which both reads this group and writes
     * defaults back into it.
     */
    private JcpCnctGroup cnctGroup = null;
    private JcpAccess jcpAccessLc = null;    
    private byte[] correlator = null;
    private String destination = null;
    private String command = null;
    private byte[] token = null;
    private byte msgType = 0;

    /**
     * Connect timeout in seconds, multiplied by 1000 when applied, so the default 15 becomes 15000
     * ms.
     */
    private int cnctTimeout = 15;
    /**
     * Seconds that closeCnct passes to setCancelThrdWait after scaling to milliseconds, so 2
     * becomes 2000.
     */
    private int thrdCancelTimeout = 2;
    
    private int hostIndex = 0;
    private String httpDestName = "";    

    private Date createTime = null;

    /**
     * The send pool runs client requests and server replies. The receive pool is the HttpServer's
     * executor and is the very same object as the send pool when the group asks for sharing.
     */
    private ThreadPoolExecutor sendThreadPoolExec = null;
    private ThreadPoolExecutor recvThreadPoolExec = null;
    private BlockingQueue sendThreadQueue = null;
    private BlockingQueue recvThreadQueue = null;
    /**
     * Set on construction and again by resetStats, so it tells from when the counters were
     * gathered.
     */
    private Date statResetDate = new Date();

    /**
     * Alias of this so the inner handler and monitor classes can name the connection for logging
     * and counters.
     */
    private HttpCnct httpCnct = this;

    private HttpServer server = null;
    private int listenPort;    
    /**
     * Requests waiting for a reply, keyed by correlKey with JcpEnqObj values that wrap an
     * HttpRequestObj. HttpSrvRequestHandler adds entries; HttpSrvResponseHandler and the monitor
     * remove them.
     */
    private Hashtable httpReqHash = new Hashtable(100);
    /**
     * Chosen before openCnct through setServerMode; it decides which path openCnct, sendData and
     * closeCnct follow.
     */
    private boolean fServerMode = false;   
	private boolean fThreadPoolShared = false;
    /**
     * Seconds a server request may wait for a reply; the monitor uses it both as the age limit and
     * as its sleep between scans.
     */
    private int srvRspTimeout = 30;

    /**
     * One handler per pool. In shared mode only the send handler exists and it counts rejects for
     * both directions.
     */
    private RejectedHttpTaskHandler sendRejectHttpTaskHandler = null;
    private RejectedHttpTaskHandler recvRejectHttpTaskHandler = null;
	
	/**
	 * Created and started only in server mode once the listener is up; closeCnct stops it and
	 * clears the field.
	 */
	private HttpSrvReqMonThrd httpSrvReqMonThrd = null;

	/**
	 * The send factory exists from construction on; the receive factory is made only when a
	 * separate receive pool is built.
	 */
	NameableThreadFactory sendThreadFactory = new NameableThreadFactory ("HTTP-Send");
	NameableThreadFactory recvThreadFactory = null;	
    
    
    /**
     * These methods are called to establish and maintain connections.
     */
    public HttpCnct (String cnctName)
        throws JcpException {

        // createTime is recorded here, not in openCnct, so it marks construction of the object.
        super(cnctName);

        createTime = new Date();

    }    


    /** {@inheritDoc} */
    public void openCnct ()
        throws JcpException {

        final String methodName = "openCnct";
        String errMsg = "";

        // The manager that starts the connection hands itself over; getInstance would wait for
        // that start to end.
        if ( jcpMgr == null ) {
            jcpMgr = JcpManager.getInstance();
        }

        // Validate config properties for HTTP connections
        
        if ( !fServerMode && !cnctGroup.getHttpDynamicUrl() && cnctGroup.getHttpUrl() == null ) {
            
            // Client with URL problem
            
            errMsg = methodName + " - HTTP URL was not set for: " + getCnctName() +
                     " !!!!!!!!!!!!!!";
            // A client needs either a dynamic URL taken from each message or a fixed group URL.
            // With neither, opening fails before any pool is built.
            throw new JcpException(errMsg);                

        } 
        
        // -1 marks an unset listen port, and a server cannot open without one.
        if ( fServerMode && listenPort == -1 ) {
            
            // Server with port problem
            errMsg = methodName + " - No HTTP List PORT defined for HTTP Server : "
                     + getCnctName() +  " !!!!!!!!!!!!!!";
            throw new JcpException(errMsg);
            
        }
                    
        // -1 means no send queue size was configured, so it becomes Integer.MAX_VALUE and the
        // queue is in effect unbounded. A ThreadPoolExecutor adds threads above core size only
        // when its queue refuses a task, so with this queue the pool stays at its core size.
        if ( cnctGroup.getHttpSendQueueSize() == -1 ) {
            cnctGroup.setHttpSendQueueSize( HTTPQUEUESIZE_DEFAULT );
        }

        if ( cnctGroup.getThrdPoolMin() <= 0 ) {
            cnctGroup.setThrdPoolMin( HTTPTHREAPOOLMIN_DEFAULT );
        }

        if ( cnctGroup.getThrdPoolMax() <= 0 ) {
            cnctGroup.setThrdPoolMax( HTTPTHREAPOOLMAX_DEFAULT );
        }
        
        // ThreadPoolExecutor rejects a maximum below the core size with IllegalArgumentException.
        // For example, min 5 with max 3 has max raised to 5 instead.
        if ( cnctGroup.getThrdPoolMax() < cnctGroup.getThrdPoolMin() ) {
            errMsg = getCnctName() + " - HTTP Max Pool Size is less than Min Pool size, so setting " +
                     "Max to Min value: " + cnctGroup.getThrdPoolMin();
            logger.info( errMsg );  
            cnctGroup.setThrdPoolMax( cnctGroup.getThrdPoolMin() );
        }

        if ( cnctGroup.getHttpContent() == null ) {
            cnctGroup.setHttpContent( HTTPCONTENT_DEFAULT );
        }

        //
        // Always create the send pool
        //
        
        sendThreadQueue = new LinkedBlockingQueue( cnctGroup.getHttpSendQueueSize() );

        // The sizes are logged after defaulting, so the log shows the values actually used.
        errMsg = getCnctName() + " - Creating HTTP Send thread pool executor Core size: " +
                 cnctGroup.getThrdPoolMin() + ", Max size: " + cnctGroup.getThrdPoolMax() +
                 ", Queue size: " + cnctGroup.getHttpSendQueueSize();
        logger.info( errMsg );        

        try {
            
        	// Threads above the core count end after 60 idle seconds.
        	sendThreadPoolExec = new ThreadPoolExecutor (cnctGroup.getThrdPoolMin(), 
                                                        cnctGroup.getThrdPoolMax(),
                                                        60L,
                                                        TimeUnit.SECONDS,
                                                        sendThreadQueue);
        	
        	// Gives pool threads names such as HTTP-Send-1 in place of the executor's default
        	// names.
        	sendThreadPoolExec.setThreadFactory (sendThreadFactory);
        	
            // Replaces the default abort policy, so rejected tasks are counted and logged later
            // rather than thrown at the caller.
            sendRejectHttpTaskHandler = new RejectedHttpTaskHandler();
            sendRejectHttpTaskHandler.setName( "Send" );
            sendThreadPoolExec.setRejectedExecutionHandler( sendRejectHttpTaskHandler );            

            // Core threads start now rather than waiting for the first task.
            sendThreadPoolExec.prestartAllCoreThreads();
			
        } catch (Exception ex) {
            // Any failure here, such as an IllegalArgumentException for bad sizes, is rethrown as
            // a JcpException that keeps only the message.
            errMsg = methodName + " - " + getCnctName() + " - Exception creating HTTP send thread pool executor, ex: " + ex.getMessage();
            throw new JcpException(errMsg);
        }

        //
        // Server connections always need to monitor listen queue.  If the flag was not set to indicate share,
        // then create recveiving queue and recv threadpool.
        //
                            
        if ( fServerMode ) {

        	// The shared flag comes from the group on every open and overwrites any value set
        	// earlier through setThreadPoolShared.
        	fThreadPoolShared = cnctGroup.getHttpThreadPoolShared();
            if ( fThreadPoolShared ) {

            	// Share the send threadpool, make recv pool a pointer to send
            	
                errMsg = getCnctName() + " - Recv path will share the Send Thead Pool executor";
                logger.info( errMsg );
                // Both fields now refer to one executor, so incoming exchanges and outgoing sends
                // compete for the same threads and queue. The send handler is renamed so its
                // reject log shows the shared use.
                recvThreadPoolExec = sendThreadPoolExec;
                sendRejectHttpTaskHandler.setName( "Send and Receive Shared" );
                
            } else {

                //
                // Connection in server mode and not shared, use previously exctracted info from
                // the property file to initialize threadpool and receive queue.  Note that these values
                // were intentionally not defaulted.
                //
                
                if ( cnctGroup.getHttpRecvQueueSize() == -1 ) {
                    // Unlike the send side, receive sizes get no defaults: -1 for the queue, the
                    // core or the max stops the open with an exception.
                    errMsg = getCnctName() + " - HTTP Recv Queue Size has not been set, check property file!!";
                    throw new JcpException(errMsg);            
                }

                if ( cnctGroup.getHttpRecvThrdPoolMin() == -1 ) {
                    errMsg = getCnctName() + " - HTTP Recv Thread Pool Min has not been set, check property file!!";
                    throw new JcpException(errMsg);            
                }

                if ( cnctGroup.getHttpRecvThrdPoolMax() == -1 ) {
                    errMsg = getCnctName() + " - HTTP Recv Thread Pool Max has not been set, check property file!!";
                    throw new JcpException(errMsg);            
                }

                // Validate recvMax is not less than min
                
                if ( cnctGroup.getHttpRecvThrdPoolMax() < cnctGroup.getHttpRecvThrdPoolMin() ) {
                    // Same correction as for the send pool: a receive max below the receive min is
                    // raised to the min.
                    errMsg = getCnctName() + " - HTTP Recv Max Pool Size is less than Min Pool size, so " +
                              "setting Max to Min value: " + cnctGroup.getHttpRecvThrdPoolMin();
                    logger.info( errMsg );  
                    cnctGroup.setHttpRecvThrdPoolMax( cnctGroup.getHttpRecvThrdPoolMin() );
                }

                // The receive queue capacity comes straight from configuration, so a small value
                // makes the pool grow toward its max as soon as it fills.
                recvThreadQueue = new LinkedBlockingQueue( cnctGroup.getHttpRecvQueueSize() );

                errMsg = getCnctName() + " - Creating HTTP Recv thread pool executor Core size: " +
                         cnctGroup.getHttpRecvThrdPoolMin() + ", Max size: " + cnctGroup.getHttpRecvThrdPoolMax() +
                         ", Queue size: " + cnctGroup.getHttpRecvQueueSize();
                logger.info( errMsg );        

                try {
                	
                	// This factory has its own counter, so receive threads are numbered
                	// HTTP-Recv-1, HTTP-Recv-2 independently of the send threads.
                	recvThreadFactory = new NameableThreadFactory ("HTTP-Recv");
                	
                    recvThreadPoolExec = new ThreadPoolExecutor( cnctGroup.getHttpRecvThrdPoolMin(), 
                                                                 cnctGroup.getHttpRecvThrdPoolMax(),
                                                                 60L,
                                                                 TimeUnit.SECONDS,
                                                                 recvThreadQueue);                                                                         

                    recvThreadPoolExec.setThreadFactory (recvThreadFactory);
                    
                    recvRejectHttpTaskHandler = new RejectedHttpTaskHandler();
                    recvRejectHttpTaskHandler.setName( "Receive" );
                    recvThreadPoolExec.setRejectedExecutionHandler( recvRejectHttpTaskHandler );

                    // As with the send pool, receive core threads start at once.
                    recvThreadPoolExec.prestartAllCoreThreads();
                    
                } catch (Exception ex) {
                    errMsg = methodName + " - " + getCnctName() + " - Exception creating HTTP recv thread pool executor, ex: " + ex.getMessage();
                    throw new JcpException(errMsg);
                }
            }
        }
        
        try {
        	
            // Runs only after the pools exist. A failure is logged with its stack trace and
            // rethrown as a JcpException carrying only its message.
            startThrds();
            
        } catch ( Exception ex ) {
        	
            errMsg = methodName + " - Threads FAILED startup, ex: " + ex.getMessage();
            try {
                JcpLogStackTrace logStack = new JcpLogStackTrace();
                logStack.logStackTrace( ex, logger );
            } catch (Exception x) {
                logger.debug(methodName + " - Invalid log stack");
            }            
            throw new JcpException(errMsg);            

        }
        
        //
        // Server listener monitors receive queue, extracts message and enques it onto
        // the bkgrnd thread list task.
        //

        if ( fServerMode ) {

            try {
                // Binds to all local addresses on listenPort; a backlog of 0 lets the system pick
                // its default. On failure the status becomes 8 and the method returns without
                // throwing, so status 2 and the modified date are not set.
                server = HttpServer.create( new InetSocketAddress(listenPort), 0);
            } catch ( IOException ex ) {
                setStatus( 8 );                
                errMsg = getCnctName() + " - HTTP Server Exception creating Listener on port: " +
                         listenPort + ", Ex: " + ex.getMessage();
                logger.warn( errMsg );
                return;                
            }
            
            try {
                // The more specific /lb context takes requests under /lb, and every other path
                // goes to the request handler. Handlers run on the receive executor, which is the
                // send pool in shared mode.
                server.createContext("/lb", new HttpLbHealthCheckHandler(jcpMgr));
                server.createContext("/", new HttpSrvRequestHandler(jcpMgr));
                server.setExecutor( recvThreadPoolExec ); 
            }
            catch ( Exception ex ) {
                setStatus( 8 );                
                errMsg = getCnctName() + " - HTTP Server Exception creating context/executor, Ex: " +
                         ex.getMessage();
                logger.warn( errMsg );
                return;
            }
                            
            // The server accepts connections from here on, so the contexts and executor must be in
            // place before this call.
            server.start();
            
            errMsg = getCnctName() + " - HTTP Server Listener started on port: " + listenPort;
            logger.info( errMsg );
            
            //
            // Start the monitor thread for incomming HTTP server connections.
            //
            
		    httpSrvReqMonThrd = new HttpSrvReqMonThrd( this );
		    // Started only after the server is listening, so the wait table has a sweeper from the
		    // first parked request on.
		    httpSrvReqMonThrd.start();
			
        }

        // Status 2 and the modified date are reached only when every step above has succeeded.
        setStatus( 2 );
        setDateModified( new Date() );
       

    } // openCnct


    public void establishCnct ()
        throws JcpException {

        final String methodName = "establishCnct";

    } // establishCnct



    /** {@inheritDoc} */
    public void closeCnct ()
        throws JcpException {
        
        final String methodName = "closeCnct";
        String errMsg = "";
        
        // The status changes first so that it reflects the close while threads and the listener
        // are still being stopped.
        setStatus( 16 );

        // Stop the work threads.
        
        try {            
            // The wait is given in milliseconds, so the default 2 seconds becomes 2000.
            setCancelThrdWait(thrdCancelTimeout * 1000);
            // Errors while stopping the threads are only logged, so the listener and the pools
            // below are still shut down.
            shutdownThrds();
        } catch (Exception ex) {
            errMsg = methodName + " - Exception shuting down threads: " + getCnctName() + ", EX: " + ex.getMessage();
            logger.info( errMsg );            
        }

        if ( fServerMode ) {
            
            if( server != null ) {            
            	errMsg = getCnctName() + " - Shuting down HTTP Server Listener";
            	logger.info( errMsg );
        		// stop(2) closes the listener and waits up to 2 seconds for exchanges in progress
        		// to finish.
        		server.stop( 2 );
            }
            
            if( httpSrvReqMonThrd != null ) {
                errMsg = getCnctName() + " - Shuting down HTTP Server Request Monitor";
                logger.info( errMsg );
                // The flag ends the monitor loop and the interrupt cuts its sleep short so it sees
                // the flag. join then waits at most 500 ms for the thread to end.
                httpSrvReqMonThrd.setExitFlag();
                httpSrvReqMonThrd.interrupt();
                try {
                	httpSrvReqMonThrd.join(500);
                } catch ( InterruptedException ex ) {
                }
                httpSrvReqMonThrd = null;                
            }    		
        }
        
        // Note that in all cases, the send pool is created but receive pool is a pointer to the 
        // send pool when in shared mode.  So if shutting things down there is no need to check if
        // receive is a pointer or not.            

        errMsg = getCnctName() + " - Shuting down HTTP ThreadPool Work threads";
        logger.info( errMsg );
    	// shutdown refuses new tasks but lets sends and replies already queued finish.
    	sendThreadPoolExec.shutdown();    
    	sendThreadPoolExec = null;

		// In shared mode this is the same executor again, and a second shutdown call has no
		// further effect.
		if ( recvThreadPoolExec != null  ) {
            recvThreadPoolExec.shutdown();
		}
           
    } // closeCnct

    
    /** {@inheritDoc} */
    public void sendData (JcpAccess jcpAccess)
        throws JcpException { 

        final String methodName = "sendData";
        String errMsg = null;
        String correlKey = "N/A";
        byte[] correl = null;
        // The connection name is stamped on the access before queuing, so the task and its reply
        // both carry it.
        jcpAccess.setCnctName( getCnctName() );    
        String type = "Client";
        
        //
        // Queue the message to the send thread pool.
        //

        if ( fServerMode ) {

        	// type only labels the error messages below.
        	type = "Server";
        	
            // The response handler finds the waiting request and sends the response back on it.
            
            try {
                // The access must carry the correlator that HttpSrvRequestHandler generated;
                // HttpSrvResponseHandler uses it to find the parked exchange.
                HttpSrvResponseHandler workSrvThrd = new HttpSrvResponseHandler( this, jcpAccess );
                sendThreadPoolExec.execute (workSrvThrd);
            } catch (RejectedExecutionException ex) {
                // The correlator is turned into hex only for the message. A null correlator is
                // reported as N/A.
                correl = jcpAccess.getCorrelator();
                if ( correl != null ) {
                    correlKey = byteArrayToHexString( correl );
                }
                errMsg = methodName + " - Queuing of jcpAccess to HTTP " + type + " Thread Pool Rejected: " + getCnctName() + " correlator: " + correlKey + " : " + ex.getMessage();                        
                throw new JcpException(errMsg);                
            } catch (Exception ex) {
                correl = jcpAccess.getCorrelator();
                if ( correl != null ) {
                    correlKey = byteArrayToHexString( correl );
                }
                errMsg = methodName + " - Exception queuing jcpAccess to HTTP " + type + " Thread Pool: " + getCnctName() + " correlator: " + correlKey + " : " + ex.getMessage();                        
                throw new JcpException(errMsg);                
            }
            
            // Server mode ends here once the reply task is queued; the exchange is answered on a
            // pool thread.
            return;
        	
        // Client mode processing    
        } else {
        
			try {
	            // Client work also runs on a pool thread, so sendData returns as soon as the task
	            // is queued. The reply reaches the access later through the worker.
	            HttpWorkCliThrd workCliThrd = new HttpWorkCliThrd( this, jcpAccess );
	            sendThreadPoolExec.execute( workCliThrd );
	        } catch (RejectedExecutionException ex) {
	            correl = jcpAccess.getCorrelator();
	            if ( correl != null ) {
	                correlKey = byteArrayToHexString( correl );
	            }
	            errMsg = methodName + " - Queuing of jcpAccess to HTTP " + type + " Thread Pool Rejected: " + getCnctName() +
	            		 " correlator: " + correlKey + " : " + ex.getMessage();                        
	            throw new JcpException(errMsg);                
	        } catch (Exception ex) {
	            correl = jcpAccess.getCorrelator();
	            if ( correl != null ) {
	                correlKey = byteArrayToHexString( correl );
	            }
	            errMsg = methodName + " - Exception queuing jcpAccess to HTTP " + type + " Thread Pool: " + getCnctName() +
	                     " correlator: " + correlKey + " : " + ex.getMessage();                        
	            throw new JcpException(errMsg);                
	        }
          
        } // Else
        
    } // sendData

    
    /** {@inheritDoc} */
    public byte[] recvData ()
        throws JcpException, InterruptedException {

        final String methodName = "recvData";


        // Always null; replies reach the JcpAccess from the worker and response tasks rather than
        // through this call.
        byte[] rc = null;

                     
        return rc;

    } // recvData



    /**
     * 
     * @return
     */
    public int getCnctTimeout () {
        return this.cnctTimeout;
    } // getCnctTimeout


    /**
     * 
     * @param cnctTimeout
     */
    public void setCnctTimeout (int cnctTimeout) {
        this.cnctTimeout = cnctTimeout;
    } // setCnctTimeout



    /**
     * 
     * @return
     */
    public byte[] getCorrelator () {
        return this.correlator;
    } // getCorrelator
    
    
    /**
     * 
     * @param correlator
     */
    public void setCorrelator (byte[] correlator) {
        this.correlator = correlator;
    } // setCorrelator


    /**
     * 
     * @return
     */
    public String getDestination () {
        return this.destination;
    } // getDestination
    

    /**
     * 
     * @return
     */
    public Date getCreateTime () {
        return createTime;
    } // getCreateTime


    /**
     * 
     */
    public String getCommand () {
        return command;
    } // getCommand
    
    
    /**
     * 
     * @return
     */
    public JcpAccess getJcpAccess () {
        return jcpAccessLc;
    } // getJcpAccess    


    public ThreadPoolExecutor getSendThrdPoolExec () {
        return sendThreadPoolExec;        
    } // getSendThrdPoolExec

    
    public ThreadPoolExecutor getRecvThrdPoolExec () {
        return recvThreadPoolExec;
    } // getRecvThrdPoolExec

    
    public BlockingQueue getSendThreadQueue () {
        return sendThreadQueue;
    } // getSendThreadQueue
    
    
    public BlockingQueue getRecvThreadQueue () {
        return recvThreadQueue;
    } // getRecvThreadQueue
    
    
    public String toString () {

        // A new SimpleDateFormat is built on each call, so concurrent callers do not share one
        // formatter.
        StringBuffer buffer = new StringBuffer(100);
        String metricName = null;        
        SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy  HH:mm:ss");

        // Begins with name:url followed directly by the status text.
        metricName = getCnctName() + ":" + cnctGroup.getHttpUrl();        
        buffer.append( metricName );
        
        buffer.append( "Status: " + getStatusStr() + " " );
        if ( getDateModified() != null ) {
        	buffer.append( "Modified: " + sDf.format( getDateModified() ) + " " );            
        } else {
            buffer.append( "Modified: null" );                    	
        }
        // The labels read the stats array as received messages, received bytes, sent messages and
        // sent bytes, in that order.
        long[] longArray = getStats();        
        buffer.append( "Recv Msg: " + Long.toString(longArray[0]) + " " );    	
        buffer.append( "Bytes: " + Long.toString(longArray[1]) + " " );    	
        buffer.append( "Send Msg: " + Long.toString(longArray[2]) + " " ); 
        buffer.append( "Bytes: " + Long.toString(longArray[3]) + " " );    	

        
        return buffer.toString();

    } // toString


    public String getHttpDestName () {
        return httpDestName;
    } // getHttpDestName


    public void setHttpDestName (String httpDestName) {
        this.httpDestName = httpDestName;
    } // setHttpDestName


    public int getHostIndex () {
        return hostIndex;
    } // getHostIndex


    public void setHostIndex (int hostIndex) {
        this.hostIndex = hostIndex;
    } // setHostIndex

    
    public byte[] getToken () {
        return token;
    }
    
    public void setToken (byte[] token) {
        this.token = token;
    }

    
    public byte getMsgType () {
        return msgType;
    }
    
    public void setMsgType (byte msgType) {
        this.msgType = msgType;
    }

    public JcpCnctGroup getCnctGroup () {
        return cnctGroup;
    }
    
    public void setCnctGroup (JcpCnctGroup group) {
        this.cnctGroup = group;        
    }  
    
    public int getThrdCancelTimeout () {
        return thrdCancelTimeout;
    }
    
    public void setThrdCancelTimeout (int thrdCancelTimeout) {
        this.thrdCancelTimeout = thrdCancelTimeout;
    }


    /**
     * Zeroes both the current and the total counter for each direction, then records the time so
     * getStatResetDate tells how old the figures are.
     */
    public void resetStats () {
    	
        setSendBytes( 0 );
        setSendBytesTot( 0 );
        setSendCount( 0 );
        setSendCountTot( 0 );        
        setRecvBytes( 0 );
        setRecvBytesTot( 0 );
        setRecvCount( 0 );
        setRecvCountTot( 0 );
        
    	statResetDate = new Date();
    }


	public Date getStatResetDate () {
		return statResetDate;
	}


	public void setStatResetDate (Date statResetDate) {
		this.statResetDate = statResetDate;
	}
    	

    /*
     * Connection worker thread class. 
     */

    public static class HttpWorkCliThrd
            extends Thread {

        /**
         * Although the class extends Thread, it is handed to the executor as a Runnable and runs
         * on a pool thread; start is never called on it. A new instance per message keeps these
         * fields per request.
         */
        HttpURLConnection connection = null;
        URL siteURL = null;
         
        String contentType = "application/x-www-form-urlencoded";
        HttpCnct httpCnct = null;
        JcpAccess jcpAccess = null;
        OutputStream os = null;
        InputStream is = null;
        String errMsg = "";
        boolean fTimedOut = false;
        boolean stringRspInd = false;
        byte[] response = null;
        Date recvDate = null;
        
        /**
         * Worker thread constructor.
         * 
         */
        public HttpWorkCliThrd (HttpCnct httpCnct,
                                JcpAccess jcpAccess) {

            this.httpCnct = httpCnct;
            this.jcpAccess = jcpAccess;

        } // HttpWorkCliThrd


        /** 
         * Thread run method.
         * 
         */
		public void run() {

        	// fSuccess gates each stage in turn: URL, connect, send, receive. Once it is false,
        	// later stages are skipped and the access gets an Undeliverable or Timedout reply.
        	boolean fSuccess = true;
            boolean fHttpS = false;
            String urlString = null;
            
            String correlKey = null;
            // The correlator is only turned into a hex key for log and trace text.
            byte[] correl = jcpAccess.getCorrelator();
            byte[] sendData = jcpAccess.getByteRequest();
            if ( correl != null ) {
                correlKey = AbsCnct.byteArrayToHexString( correl );
            } else {
                correlKey = "N/A";                    
            }            
      
                 
            errMsg = "Processing HTTP request for: " + httpCnct.getCnctName() + " CorrelKey: " + correlKey;
            logger.debug( errMsg );
                        
            // A dynamic group takes each URL from the message's routing info; otherwise every
            // message goes to the one group URL.
            if ( httpCnct.getCnctGroup().getHttpDynamicUrl() ) {

                if ( jcpAccess.getOptDestRoutingInfo() == null ) {

                	fSuccess = false;
                    errMsg = "Dynamic HTTP URL from JcpAcces optDestRoutingInfo is null: " +
                    		 httpCnct.getCnctName() + " correlator: " + correlKey;
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "Dynamic HTTP URL from JcpAcces optDestRoutingInfo is null for " +
                                                    httpCnct.getCnctName() );
                    }
                	
                } else {
                    urlString = jcpAccess.getOptDestRoutingInfo();
                }
                
            } else {
                urlString = httpCnct.cnctGroup.getHttpUrl();
            }

            if ( urlString != null && urlString.regionMatches( true, 0 , "https", 0, 5) ) {
                fHttpS = true;
            }
                   
            try {
                
                // A failure here leaves siteURL null, which is what the trace line below prints.
                siteURL = new URL( urlString );
            } catch (MalformedURLException ex) {
                fSuccess = false;                
                errMsg = "HTTP URL invalid: " + httpCnct.getCnctName() + " correlator: " + correlKey + " : " + ex.getMessage();
                logger.warn( errMsg );
                if ( jcpAccess.getExternalTraceInd() ) {
                    jcpAccess.externalTraceLog( "HTTP Invalid URL excpetion for: " + siteURL + " ex: " + ex.getMessage() );
                }
            }
            
            if ( fSuccess ) {
                try {                

                    // if url is https then use HttpsURLConnection
                    if ( fHttpS ) {
                    	// openConnection picks the class from the URL scheme; the cast only checks
                    	// it, and both branches store into the same HttpURLConnection field.
                    	connection = (HttpsURLConnection) siteURL.openConnection();
                    } else {
                    	connection = (HttpURLConnection) siteURL.openConnection();
                    }
    
                    // The connect timeout comes from the connection and the read timeout from the
                    // message, both given in seconds and scaled to milliseconds: 15 and 30 give
                    // 15000 and 30000.
                    connection.setConnectTimeout( httpCnct.getCnctTimeout() * 1000 );
                    connection.setReadTimeout( jcpAccess.getTimeout() * 1000 );
                    
                    connection.setAllowUserInteraction( false );
                    // doOutput must be on before connect for the request body to be written.
                    connection.setDoOutput( true );
                    connection.setDoInput( true );            
                    // Caches are off so each POST goes to the server.
                    connection.setUseCaches( false );
                    
                    connection.setRequestProperty( "Content-Type", httpCnct.cnctGroup.getHttpContent() );
                    
                    // Accept-Encoding only asks for gzip; decompression below depends on the
                    // encoding the server actually returns.
                    if ( httpCnct.cnctGroup.getHttpAcceptCompressed() ) {
                        connection.setRequestProperty( "Accept-Encoding", "gzip" );
                    }                
                    
                    // The header promises a gzip body, so it must match the GZIPOutputStream
                    // chosen in the send step.
                    if ( httpCnct.cnctGroup.getHttpSendCompressed() ) {
                        connection.setRequestProperty( "Content-Encoding", "gzip" );                        
                    }
    
                    // The method must be set before connect; afterwards HttpURLConnection refuses
                    // the change.
                    connection.setRequestMethod( "POST" );
                    
                    connection.connect();
                    
                } catch (IOException ex) {
                	fSuccess = false;
                    errMsg = "IO Exception creating HTTP connection: " + httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " : " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Connection exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }                    
                } catch (IllegalArgumentException ex) {
                	// setConnectTimeout and setReadTimeout throw this for a negative value, for
                	// example a message timeout of -1.
                	fSuccess = false;
                    
                    // Known exception, be accomodating.
                    errMsg = "Illegal Argument Exception creating HTTP connection: " + httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " : " + ex.getMessage();
                    logger.warn( errMsg );                    
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Connection exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }
                } catch (Exception ex) {
                	fSuccess = false;
                    errMsg = "Exception creating HTTP connection: " + httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " : " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Connection exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }
                }
            }

            //
            // Send the request.
            //
            
            if ( fSuccess ) {
                try {
                    // Send the data, compressed or not.
                    if ( httpCnct.cnctGroup.getHttpSendCompressed() ) {                        
                        // With send compression, the body passes through gzip. The gzip trailer is
                        // written only when the stream is closed, which the finally block does.
                        os =  new GZIPOutputStream( connection.getOutputStream() );                    
                    } else {
                        os = connection.getOutputStream();
                    }
                    
                    // The whole request array is written in one call.
                    os.write( sendData, 0, sendData.length );
                    os.flush();

                    // The counters record the uncompressed length, even when the body was sent
                    // compressed.
                    httpCnct.addSendCount();
                    httpCnct.addSendCountTot();
                    httpCnct.addSendBytes(sendData.length);
                    httpCnct.addSendBytesTot(sendData.length);
                    
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Request sent to: " + siteURL );
                    }                    
                } catch (IOException ex) {
                	fSuccess = false;
                    errMsg = "OutputStream IO Exception: " + httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " : " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP OutputStream IO Exception exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }                    
                } catch (Exception ex) {
                	fSuccess = false;
                    errMsg = "Exception sending HTTP request: " + httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " : " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Exception sending to: " + siteURL + " ex: " + ex.getMessage() );
                    }
                } finally { 
                    // close completes any gzip stream and ends the request body so the response
                    // can be read.
                    if ( os != null ) {
                        try {
                            os.flush();
                            os.close();
                        } catch (Exception ex) {
                        }
                        os = null;
                    }
                }
            } // fSuccess for sending message
            
            // Rsponse received only if sent above!!!!!
             
             if ( fSuccess ) {            

                // Logged only after a successful send, just before the response is read.
                errMsg = "Data sent to: " + httpCnct.getCnctName() + " URL: " + siteURL + " len: " + sendData.length + " correlator: " + correlKey;
                logger.debug( errMsg );
               
                try {                     
                    // The server's Content-Encoding header, not the Accept-Encoding sent, decides
                    // whether the body is decompressed.
                    String encoding = connection.getContentEncoding();
                    if ( encoding != null && encoding.equalsIgnoreCase("gzip") ) {                        
                        is = new GZIPInputStream( connection.getInputStream() );                                                                                                      
                    } else {
                        is = connection.getInputStream();                                                
                    }
                    
                    ByteArrayOutputStream rspOS = new ByteArrayOutputStream();                            
                    
                    byte[] buff = new byte[1024];
                    int bytesRead = 0;
                    // Reading stops at the first chunk that brings the total to MAXMSGSIZE or
                    // more, so a body of exactly 5,242,880 bytes already fails.
                    while ( (bytesRead = is.read(buff)) != -1 ) {
                        rspOS.write(buff, 0, bytesRead);                        
                        if ( rspOS.size() >= MAXMSGSIZE ) {
                            errMsg = "Cli read failed, length greater than max size: " + httpCnct.getCnctName()
                            + " - " + siteURL + " msgLen: " + rspOS.size() + " max len: "
                            + MAXMSGSIZE;
                            logger.warn(errMsg);
                            if ( jcpAccess.getExternalTraceInd() ) {
                                jcpAccess.externalTraceLog( "HTTP Receive failed, recieved length greater than max limit for: " + siteURL );
                            }                                 
                            fSuccess = false;
                            break;
                        }                                       
                    }

                    // Checked even after an oversize break, when fSuccess is already false; an
                    // empty body (0 < 1) fails here.
                    if ( rspOS.size() < MINMSGSIZE ) {
                        errMsg = "Cli read failed, length less than min size: " + httpCnct.getCnctName()
                                 + " - " + siteURL + " msgLen: " + rspOS.size() + " min len: "
                                 + MINMSGSIZE;
                        logger.warn(errMsg);
                        if ( jcpAccess.getExternalTraceInd() ) {
                            jcpAccess.externalTraceLog( "HTTP Receive failed, received length less than minimum for: " + siteURL );
                        }
                        fSuccess = false;
                    }
                                        
                    if ( fSuccess ) {
                    // recvDate and response are set only for an accepted body, so on failure
                    // recvDate stays null.
                    recvDate = new Date();
                    response = rspOS.toByteArray();
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Response received from: " + siteURL );
                    }
                    errMsg = "Data received from: " + httpCnct.getCnctName() + " len: " + response.length + " correlator: " + correlKey;
                    logger.debug( errMsg );
                    }
                } catch ( SocketTimeoutException ex ) {
                	// SocketTimeoutException is an IOException, so this catch must stay ahead of
                	// the IOException one. Only this path sets fTimedOut and leads to a Timedout
                	// reply.
                	fSuccess = false;
                    fTimedOut = true;
                    errMsg = "Response Timeout Exception after " + connection.getReadTimeout() + " mills - " +
                    		 httpCnct.getCnctName() + " - " + siteURL + " correlator: " + correlKey + " ex: " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Response timed out after " + connection.getReadTimeout() +
                                                    " mills for: " + siteURL );
                    }
                } catch (IOException ex) {
                    // HttpURLConnection throws from getInputStream for error statuses such as 401
                    // or 500. The code and message are therefore fetched here, each guarded
                    // because they can throw as well.
                    fSuccess = false;
                
                    // read responseCode/responseMessage incase we have a header rsp such as 401
                    // this can throw exceptions as well
                
                    int rspCode = -1;
                    String rspMsg = null;
                    try {
                        rspCode = connection.getResponseCode();
                        rspMsg = connection.getResponseMessage();
                    }
                    catch ( Exception e ) {
                    }
                    
                    // if we have a response from a site thru the errorstream read the msg as well
                    // note: some 400 responses this can throw an exception too.
                
                    is = connection.getErrorStream();                    
                    // The error stream holds the server's error body and may be null when there is
                    // none.
                    ByteArrayOutputStream rspOS = new ByteArrayOutputStream( );                    
                    byte[] buff = new byte[250];
                    
                    // read in a max of 250 bytes
                    int bytesRead = 0;
                    int totalBytes = 0;
                    try {   
                        if ( is != null ) {
                            // Stops when the stream ends or once at least 250 bytes have been
                            // gathered; each read takes at most 250.
                            while ( ( bytesRead = is.read(buff) ) > 0 && totalBytes < 250 ) {
                                rspOS.write( buff, 0, bytesRead );
                                totalBytes += bytesRead;  
                            }
                        }
                    } catch ( IOException ex2 ) {                    
                        // if we timeout reading the errorstream. so be it. log the original ex instead and dont log any msg we have.
                        // totalBytes set to length of 0
                    }
                                    
                    // only append error msg if we read something
                    if ( totalBytes > 0 ) {
                        // The payload is decoded with the default charset and added to the log
                        // only when something was read.
                        errMsg = "InputStream IO Exception: " + httpCnct.getCnctName() + " - " + siteURL
                                 + " correlator: " + correlKey + ", RspCode: " + rspCode + ", RspMsg: " +
                                 rspMsg + ", ex: " + ex.getMessage() + ", Error Payload (max 250 bytes): " + 
                                 rspOS.toString();
                    } else {
                        errMsg = "InputStream IO Exception: " + httpCnct.getCnctName()
                                + " - " + siteURL + " correlator: " + correlKey + ", RspCode: " + rspCode + 
                                ", RspMsg: " + rspMsg + ", ex: " + ex.getMessage() ;
                    }
                
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Receive IO Exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }
                } catch (Exception ex) {
                	fSuccess = false;
                    errMsg = "HTTP Receive Exception for: " + httpCnct.getCnctName() + " - " + siteURL
                             + " correlator: " + correlKey + ", ex: " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Receive Exception for: " + siteURL + " ex: " + ex.getMessage() );
                    }                    
                } finally { 
                	if ( is != null ){
                		try {
                			is.close();
                		} catch (IOException ex) {
                		}
                		is = null;
                	} 
                }                
            }  // fSuccess for receiving message
            
            
            // disconnect runs on every path where a connection object exists, failures included,
            // and the field is cleared.
            if ( connection != null ) {
                connection.disconnect();
                connection = null;
            }
            
            // Access option 16 asks for a string copy of the reply in addition to the bytes.
            if ( jcpAccess.isAccOptOn( 16 ) ) {
                stringRspInd = true;
            }            
            
            // All data processed (or not processed), now set response and enque it if necessary.            
                        
            if ( !fSuccess ) {

            	// Failure replies are placeholder byte strings, so the access always gets a
            	// non-null byte response.
            	if ( fTimedOut ) {                
                    jcpAccess.setMsgTimedOut( true );
                    response = "Timedout".getBytes();
    
                } else {                    
                    jcpAccess.setUndelivered( true );
                    response = "Undeliverable".getBytes();
                }
                
            } else {
                // Receive counters and the modified date advance only on a successful reply.
                httpCnct.addRecvCount();                
                httpCnct.addRecvCountTot();
                httpCnct.addRecvBytes( response.length );
                httpCnct.addRecvBytesTot( response.length );
                httpCnct.setDateModified( new Date() );                
            }

            if ( stringRspInd ) {
	            // Decoded with the platform default charset.
	            String wkStr = new String(response, 0, response.length, Charset.defaultCharset() );
	            jcpAccess.setStrResponse( wkStr );
            }
            
            jcpAccess.setByteResponse( response );                    
            jcpAccess.setCnctName( httpCnct.getCnctName() );       
            jcpAccess.setRecvDate( recvDate );
            // Message type 2 is set on success and failure alike.
            jcpAccess.setMsgType( (byte) 2 );
  
            // A timed-out request ends here, before both the async enqueue and the sync notify
            // below.
            if ( fTimedOut ) {
            	return;
            }

            // Access option 2 sends the reply to the manager's async list; otherwise the thread
            // waiting on the access is woken through syncNotify.
            if ( jcpAccess.isAccOptOn( 2 ) ) {
            	
                // With the discard flag, an async reply is dropped after the access has been
                // filled in.
                if ( httpCnct.cnctGroup.getHttpDiscardResponse() ) {
                    // Option told us to just ignore the response
                    logger.debug( "Response discarded since HTTP Discard flag set in property file" );
                    return;
                }

                try {                    
                    // If the enqueue fails, the reply is lost except for the warning and trace
                    // logged.
                    httpCnct.jcpMgr.enqueAsyncLast( jcpAccess );
                } catch (JcpException ex) {
                    errMsg = httpCnct.getCnctName() + " HTTP Recv thread, Failed to enqueue response"
                             + " to JcpMgr Async List, " + " correl: " + correlKey + ", ex: " + ex.getMessage();
                    logger.warn( errMsg );
                    if ( jcpAccess.getExternalTraceInd() ) {
                        jcpAccess.externalTraceLog( "HTTP Failed to enqueue response to JcpMgr Async List" );
                    }                    
                }
                
            } else {
            
                try {
                	
                	// syncNotify returns false when no waiter had flagged itself, and then only a
                	// warning is logged.
                	if ( !jcpAccess.syncNotify() ) {
                       errMsg = httpCnct.getCnctName() + " HTTP Recv thread, receiver wait flag" + 
                                " was not set, " + " correl: " + correlKey + " msg may still be processed";
                       logger.warn( errMsg );                		
                	}	
                	
                } catch (IllegalMonitorStateException ex) {
                	
                	// Thrown when this thread does not own the jcpAccess monitor.
                	
                    errMsg = httpCnct.getCnctName() + " HTTP Send thread, Does not own jcpAccess monitor" + " - correl: " + correlKey;
                    logger.warn( errMsg );
                } 
            }
		}
        
    } // inner class HttpWorkCliThrd

    
    
	/**
	 * Handler class for HTTP load balancer health check requests.
	 * An optional "set=on" or "set=off" command in the query changes the status;
	 * the current status is always returned.
	 */
	public class HttpLbHealthCheckHandler implements HttpHandler {
		
		private static final String clsName = "HttpLbHealthCheckHandler";
		/**
		 * Stored for the handler, while the status itself is read and changed through static
		 * JcpManager calls.
		 */
		private JcpManager jcpMgr = null;

		public HttpLbHealthCheckHandler(JcpManager jcpMgr) {
			this.jcpMgr = jcpMgr;
		}

		/**
		 * Reads the request body to its end before replying.
		 */
		public void handle(HttpExchange exchange) throws IOException {
			String errMsg = null;
			StringBuilder  reqMsg = new StringBuilder();
			InputStream is = null;
            BufferedReader buffRdr = null;
            
            // Extract the request            
            try {
            	is = exchange.getRequestBody();
				// A missing body stream closes the exchange without any reply.
				if ( is == null ) {
	                errMsg = httpCnct.getCnctName() + " HTTP Server LB health check failed to get RequestBody stream";
	                logger.warn(errMsg);
	                exchange.close();
					return;					
				}
				
                buffRdr = new BufferedReader(new InputStreamReader(is));
                
                String line = "";
                while ((line = buffRdr.readLine()) != null) {
                    reqMsg.append(line);
                }                
            } catch (Exception ex) {
                errMsg = httpCnct.getCnctName() + " HTTP Server LB health check failed reading reqeust stream, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
            } finally {
                // The reader and stream are closed on every path, including after the early
                // returns above.
                if (buffRdr != null) {                                            
                    buffRdr.close();
                } 
                if ( is != null ) {
                    is.close();
                }
            }
	        
            //
            // We have an LB health check request, was a new command given?
            //

	        String command = null;
			try {				
		        // Example: /lb?set=off gives lb?set=off after the last slash and set=off after the
		        // question mark. /lb has no '?', so command stays null and only the status is
		        // returned.
		        String requestUri = new String( exchange.getRequestURI().toString().getBytes() );
		        String wkStr = requestUri;
		        int index = wkStr.lastIndexOf('/');
		        if ( index > -1 ) {
		            wkStr = wkStr.substring( index + 1 );
		        }
		        index =  wkStr.indexOf('?');
		        if ( index >= 0 ) {
		            command = wkStr.substring( ( index + 1 ) );
		        }
	        
			} catch (Exception ex) {
                errMsg = httpCnct.getCnctName() + " - HTTP LB HealthCheck parse error, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
			} finally {
				if ( is != null ) {
					try {
						is.close();
					} catch (IOException ex) {}
					is = null;
				}
	        } 
			
			// An empty query, as in /lb?, also counts as no command.
			if ( command != null && command.length() > 0 ) {
				
				if ( !exchange.getRemoteAddress().getAddress().isLoopbackAddress() ) {
					
					// Only a caller on this machine may change the status; any other caller just gets it.
	                errMsg = httpCnct.getCnctName() + " - HTTP LB HealthCheck refused command: "
	                		 + command + ", from: " + exchange.getRemoteAddress().getAddress().getHostAddress();
	                logger.warn( errMsg );
					
				} else if ( command.equalsIgnoreCase("set=off") ) {
					
					// Set the status down
					JcpManager.setHttpSrvLbStatusDown( false );
	                errMsg = httpCnct.getCnctName() + " - HTTP LB HealthCheck status set to DOWN"
	                		 + " via Web Request from: " + exchange.getRemoteAddress().getAddress().getHostAddress();
	                logger.warn( errMsg );
					
				} else if ( command.equalsIgnoreCase("set=on") ) {
					
					// Set the status up
					JcpManager.setHttpSrvLbStatusUp( false );
	                errMsg = httpCnct.getCnctName() + " - HTTP LB HealthCheck status set to UP"
	                		 + " via Web Request from: " + exchange.getRemoteAddress().getAddress().getHostAddress();
	                logger.warn( errMsg );
					
				} else {
					
					// Log the fact invalid command was given
	                errMsg = httpCnct.getCnctName() + " - HTTP LB HealthCheck received invalid command: "
	                		 + command + ", from: " + exchange.getRemoteAddress().getAddress().getHostAddress();
	                logger.warn( errMsg );
				}
				
			} // Processing requested command
	
			
			//
			// Now send back the response.  Always return the current status.
			//
			
            JcpManager jcpMgr = this.jcpMgr;
            
            // Whether or not a command was applied, the reply is the manager's current status
            // string, sent with HTTP 200 and its exact byte length.
            byte[] response = JcpManager.getHttpSrvLbStatus().getBytes();
    		
	   		OutputStream os = null;
	   		
	   		try { 				
	   			// Once the headers declare a length, the body must match it exactly.
	   			exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, response.length);
	   		} catch (IOException ex ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server IO Exception sending LB status headers, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
	   		} 
	   		
	   		try {
	   			os = exchange.getResponseBody();			
				os.write( response ); 
	   		} catch (IOException ex ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server IO Exception sending LB status response body, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
	   		} finally {   			
	   			try {
	   				if ( os != null ) {
	   					os.close();
	   				}
				} catch (IOException e) {}
	   			
		        // close ends the exchange both on success and after a body write failure.
		        exchange.close();
	   		}
        
		}

	
	} // LbHealthCheck nested class	

	
	/**
	 * Handler class extracting HTTP request
	 * Currently, it assumes POST method and extracts request data.
	 */
	public class HttpSrvRequestHandler implements HttpHandler {
		
		private static final String clsName = "HttpSrvRequestHandler";
		private JcpManager jcpMgr = null;

		public HttpSrvRequestHandler(JcpManager jcpMgr) {
			this.jcpMgr = jcpMgr;
		}

		public void handle(HttpExchange exchange) throws IOException {
			String errMsg = null;
			HttpRequestObj reqObj = null;
			JcpEnqObj enqObj = null;
			StringBuilder  reqMsg = new StringBuilder();
			InputStream is = null;
            BufferedReader buffRdr = null;
            
            // The request path is passed on as the context.
            String context = exchange.getRequestURI().getPath(); 

            // Extract the request            
            try {
            	// Any Content-Encoding entry containing gzip turns on decompression of the body.
            	boolean zip = false;
            	List<String> contentEncoding =  exchange.getRequestHeaders().get("Content-Encoding");
    	    	if(contentEncoding != null) {
        			for (String s: contentEncoding) {
        				if(s.contains("gzip")) {
        					zip = true;
        				}
        			}
    	    	}

    	    	if(zip) {
                	is = new GZIPInputStream (exchange.getRequestBody());
                } else {
                	is = exchange.getRequestBody();
                }
	                
				if ( is == null ) {
	                errMsg = httpCnct.getCnctName() + " HTTP Server Failed to get RequestBody stream";
	                logger.warn(errMsg);
	                exchange.close();
					return;					
				}
				
                // The body is decoded with the platform default charset.
                buffRdr = new BufferedReader(new InputStreamReader(is));
                
                char[] cbuf = new char[1024];
                int charsRead;
                // Reading in char blocks keeps line breaks, unlike readLine, so the body passes on
                // as sent.
                while ((charsRead = buffRdr.read(cbuf)) != -1) {
                    reqMsg.append(cbuf, 0, charsRead);
                }
                buffRdr.close ();
            } catch (Exception ex) {
                errMsg = httpCnct.getCnctName() + " HTTP Server Failed reading reqeust stream, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
            } finally {
                if (buffRdr != null) {                                            
                    buffRdr.close();
                } 
                if ( is != null ) {
                    is.close();
                }
            }
            
            // If length is 0, close and return (favicon requests are not logged)
            
            if ( reqMsg.length() <= 0 ) {
                
                String requestUri = new String( exchange.getRequestURI().toString().getBytes() );
                if ( !requestUri.toLowerCase().contains( "favicon.ico" )) {
                    errMsg = httpCnct.getCnctName() + " HTTP Server request rejected, invalid request length: " + reqMsg.length();
                    logger.warn(errMsg);
                }
                
                exchange.close();
                return;
            }

            // The byte counters receive the character count of the decoded body, which equals the
            // byte count only for single-byte text.
            httpCnct.addRecvCount();                
            httpCnct.addRecvCountTot();
            httpCnct.addRecvBytes( reqMsg.length() );
            httpCnct.addRecvBytesTot( reqMsg.length() );
            httpCnct.setDateModified( new Date() );                
							
            // Enque the request on JcpAcess queue.  Note that we build keys then put request
            // on common http request object queue.
            
            try {

            	// The correlator is the decimal text of a random int from the manager; for
            	// example, 42 becomes the two bytes of '4' and '2'. correlKey is that array
            	// rendered by byteArrayToHexString and serves as the key in httpReqHash.
            	reqObj = new HttpRequestObj();
                reqObj.correlator = String.valueOf( jcpMgr.getNextRandomInt() ).getBytes(); 
                reqObj.correlKey = AbsCnct.byteArrayToHexString( reqObj.correlator );                
            	reqObj.exchange = exchange;
            	
                // JcpEnqObj records the enqueue time, which the monitor later measures against
                // srvRspTimeout.
                enqObj = new JcpEnqObj( reqObj, new Date() );
                enqObj.setKeyObj( reqObj.correlKey );
                // The entry is stored before the request is passed on, so even a reply that comes
                // back at once finds its exchange.
                httpReqHash.put( reqObj.correlKey, enqObj );
                
            } catch (Exception ex) {
                errMsg = httpCnct.getCnctName() + " HTTP Server failed to put request object in hash table, Ex: " + ex.getMessage();
                logger.warn(errMsg);                
                JcpLogStackTrace logStack = new JcpLogStackTrace();
                logStack.logStackTrace( ex, logger );                                                
                exchange.close();
                return;                
            }
	        
            try {            	
                // The exchange stays open after handle returns. HttpSrvResponseHandler writes the
                // reply later, or the monitor closes the exchange on timeout.
                jcpMgr.enqueToAccess( reqMsg.toString().getBytes(), httpCnct, reqObj.correlKey, reqObj.correlator, context );
			} catch (JcpException ex) {
                errMsg = httpCnct.getCnctName() + " HTTP Server exception putting request on JcpAccess queue, Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                // On failure the entry is removed, so the monitor does not later close an exchange
                // that is already closed.
                httpReqHash.remove( reqObj.correlKey );
                return;                                
			}
        
		}

	} // RequestHandler nested class	


	/**
	 * Parks one open exchange together with its correlator and key. The private fields are read
	 * directly by the other nested classes of the enclosing class.
	 */
	public class HttpRequestObj {

		private static final String clsName = "HttpReqObj";
		
		private byte[] correlator = null;
		private String correlKey = null;
		private HttpExchange exchange = null;
		
		HttpRequestObj() {	
		}
		
	}
	

	
	/**
	 * Runs on the send pool to answer one parked server request. Like the client worker, it is
	 * executed as a Runnable, not started as a thread.
	 */
	public static class HttpSrvResponseHandler extends Thread {

		private static final String clsName = "HttpSrvResponseHandler";
		
		JcpAccess jcpAccess = null;
		HttpCnct httpCnct = null;
		
		public HttpSrvResponseHandler( HttpCnct httpCnct, JcpAccess jcpAccess ) {
		    this.httpCnct = httpCnct;		    
			this.jcpAccess = jcpAccess;
		}


        public void run () {
         
            String errMsg = "";
            JcpEnqObj jcpEnqObj = null;
            
            // Find the waiting request
            
            String correlKey = AbsCnct.byteArrayToHexString( jcpAccess.getCorrelator() );
            
            // The key is rebuilt from the access correlator in the same way HttpSrvRequestHandler
            // built it, so only a reply carrying that correlator matches.
            if ( !httpCnct.getHttpReqHash().containsKey( correlKey ) ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server response correlKey not found in wait table, correl: " + correlKey;
                logger.warn( errMsg );
                return;
            }

            // remove can still return null if the monitor swept the entry after containsKey.
            // Removing also ensures each exchange is answered at most once.
            jcpEnqObj = (JcpEnqObj) httpCnct.getHttpReqHash().remove( correlKey );
            
            if ( jcpEnqObj == null ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server response get of object from wait table returned null, correl: " + correlKey;
                logger.warn( errMsg );
                return;                
            }
            
            HttpRequestObj reqObj = (HttpRequestObj) jcpEnqObj.getEnqObj();
            HttpExchange exchange = reqObj.exchange;
            byte[] response = jcpAccess.getByteResponse();
            
            // An empty reply closes the exchange without sending headers.
            if ( response.length <= 0 ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server response length invalid:  " + response.length + " - correl: " + reqObj.correlKey;     
                logger.warn(errMsg);
                exchange.close();
                return;
            }
            
            // Respond 
                        
            boolean zip = false;
            // The reply is compressed only when one of the client's Accept-Encoding entries
            // contains gzip.
            List <String> acceptEncoding =  exchange.getRequestHeaders().get("Accept-Encoding");
            if ( acceptEncoding != null ) {
                for ( String s: acceptEncoding ) {
                    if (s.contains("gzip")) {
                        zip = true;
                    }
                }
            }    
           
            OutputStream os = null;
            try{ 
                if(zip) {
                    exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                    // Length 0 tells HttpExchange to send chunked, because the compressed size is
                    // not known in advance; the plain reply sends its exact length.
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 0);
                    os = new DataOutputStream( new GZIPOutputStream(exchange.getResponseBody()));  
                } else {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, response.length);
                    os = exchange.getResponseBody();
                }            
            } catch (IOException ex ){
                errMsg = httpCnct.getCnctName() + " HTTP Server IO Exception sending response headers, correl: " + 
                         reqObj.correlKey + " Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
            }
             
            // Send the rsposne out.
            try {
            	// The counters record the uncompressed reply length.
            	os.write( response ); 
                httpCnct.addSendCount();
                httpCnct.addSendCountTot();
                httpCnct.addSendBytes( response.length );
                httpCnct.addSendBytesTot( response.length );	            	            	
            } catch (IOException ex ) {
                errMsg = httpCnct.getCnctName() + " HTTP Server IO Exception sending response body, correl: " + 
                         reqObj.correlKey + " Ex: " + ex.getMessage();
                logger.warn(errMsg);
                exchange.close();
                return;
            } finally {   
                try {
                    if ( os != null ) {
                        // Closing the stream finishes the gzip data and completes the exchange.
                        os.close();
                    }
                } catch (IOException e) {
                    exchange.close();
                } 
            }            
        }
    }
	
	
	/**
	 * Counts rejections for one pool instead of throwing, so execute returns normally and the
	 * rejected task never runs.
	 */
	class RejectedHttpTaskHandler implements RejectedExecutionHandler {

		private static final String clsName = "RejectedHttpTaskHandler";
		
		private AtomicLong rejectAdder = new AtomicLong();
		private HttpRejectMonThrd rejMonThrd = null;	
		private Object lock = new Object();

		private String name = "";
		
		public void rejectedExecution( Runnable r, ThreadPoolExecutor executor ) {
			
			// The count is atomic because rejections can come from several submitting threads at
			// once.
			rejectAdder.incrementAndGet();
			
            // Start the rejected job monitor thread if needed.
                        
            synchronized( lock ) {                
                // The lock lets only one monitor thread start per window. The monitor clears
                // rejMonThrd when it finishes, so the next reject opens a new window.
                if ( rejMonThrd == null ) {                    
					rejMonThrd = new HttpRejectMonThrd( this );							
					rejMonThrd.start();                  
                }
            }
            
		}

		public void setName( String name ) {
			this.name = name;
		}
	
		public String getName() {
			return name;
		}
	}


    class HttpRejectMonThrd
            extends Thread {

        private static final String clsName = "HttpRejectMonThrd";
        private RejectedHttpTaskHandler rejHandler = null;
        
        private HttpRejectMonThrd( RejectedHttpTaskHandler rejHandler ) {
            this.rejHandler = rejHandler;
        }
        
        public void run() {

        	logger.info( "HttpRejectMonitor Thread started, thread: " + Thread.currentThread().getName() );

            // The thread is renamed after the start message, so that message shows the name it had
            // on creation.
            Thread.currentThread().setName("HttpRejectMonThrd");
			
            try { 
            	// An interrupt only shortens the wait; the count is still read and logged.
            	Thread.sleep( HttpCnct.threadPoolRejectMonitorSecs * 1000 );			
            } catch (InterruptedException ex) {
            }
	        
	        // getAndSet(0) reads and resets in one step, so rejects that arrive during the logging
	        // count toward the next window.
	        long rejectCount = rejHandler.rejectAdder.getAndSet( 0 );
			String errMsg = null;

			errMsg = httpCnct.getCnctName() + " HTTP Server " + rejHandler.getName() + " ThreadPool - " + rejectCount +
			   		 " Tasks were rejected due to queue being full in the past " +
			   		 HttpCnct.threadPoolRejectMonitorSecs + " seconds";
			logger.warn( errMsg );

			// Clearing the reference lets the handler start a fresh monitor on its next reject.
			rejHandler.rejMonThrd = null;
        }

    }; // HttpRejectMonThrd nested class


    /**
     * Monitor nested class that monitors how long requests have been in the wait hash table
     * and removes requests that have timed out waiting for a response from the hash table.
     */
    class HttpSrvReqMonThrd
            extends Thread {
       
        private static final String clsName = "HttpSrvReqMonThrd";
        private String methodName = "HttpSrvReqMonThrd";
        private HttpCnct httpCnct = null;
        /**
         * Set by setExitFlag from closeCnct and checked once per pass of the loop.
         */
        boolean exitFlag = false;
        /**
         * Time of the latest pass in milliseconds, updated after each scan.
         */
        long thrdTime = 0;
     
        /**
         * Contructor.
         * 
         */        
        private HttpSrvReqMonThrd( HttpCnct httpCnct ) {
            this.httpCnct = httpCnct;
        }
        
        public void run() {

            String errMsg = "";
            long msecs = 0;
            double dsecs = 0;
            DecimalFormat df3 = new DecimalFormat("0.000");            
            JcpEnqObj enqObj = null;
            thrdTime = new Date().getTime();
        
            errMsg = methodName + " Started ***";
            logger.info( errMsg );
            
            Thread.currentThread().setName( "HttpSrvReqMonThrd" );
            
            
            try {
                
                while ( !exitFlag ) {
    
                    // Process those objects on the wait list that have timed out
                    
                    synchronized (httpReqHash) {
                        
                        // Hashtable's own methods lock the table itself, so holding its monitor
                        // keeps puts from HttpSrvRequestHandler and removes from
                        // HttpSrvResponseHandler out while the values are iterated.
                        try {
                            
                            Collection c = httpReqHash.values();
                            Iterator itr = c.iterator();
                            while ( itr.hasNext() ) {
                                
                                enqObj = (JcpEnqObj) itr.next();
                                // The entry's age in milliseconds, as reported by JcpEnqObj.
                                msecs = enqObj.getEnquedMilli();
                                dsecs = msecs / 1000.0;
                                
                                // An entry is dropped when its age exceeds srvRspTimeout in ms (30
                                // gives 30000) or reads -1. The scan also repeats every
                                // srvRspTimeout seconds, so a request parked just after a scan is
                                // slightly under 30000 at the next scan and removed at the one
                                // after; waits can therefore reach about twice the timeout.
                                if ( msecs == -1 || msecs > ( httpCnct.srvRspTimeout * 1000 ) ) {
                                                               
                                    // Removal goes through the iterator, the one way to delete
                                    // during iteration without ConcurrentModificationException.
                                    // The exchange is then closed so the client gets no reply and
                                    // the connection ends.
                                    itr.remove();
                                    ((HttpRequestObj) enqObj.getEnqObj()).exchange.close();
                                    
                                    errMsg = methodName + ": Http Server Request timed out waiting for response, Correl: " + 
                                             (String) enqObj.getKeyObj() + " sec: " + df3.format(dsecs);
                                    logger.warn(errMsg);                                    
                                }       
                            } // while entry waiting for response
                            
                        } catch (UnsupportedOperationException ex) {                    
                            errMsg = methodName + " Http Server Request table iterator threw " + 
                                     "UnsupportedOperationException: " + ex.getMessage();
                            logger.warn(errMsg);
                            
                        } catch (IllegalStateException ex) {
                            errMsg = methodName + " Http Server Request table iterator threw " + 
                                     "IllegalStateException: " + ex.getMessage();
                            logger.warn(errMsg);
                            
                        } catch (ConcurrentModificationException ex) {
                            errMsg = methodName + " Http Server Request table iterator threw " + 
                                     "ConcurrentModificationException: " + ex.getMessage();
                            logger.warn(errMsg);
                            if ( logger.isDebugEnabled() ) {
                                try {
                                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                                    logStack.logStackTrace( ex, logger );
                                }
                                catch (Exception x) {
                                    errMsg = "Invalid log stack";
                                    logger.debug(errMsg);
                                } 
                            }
                        }
                        
                    } // synch
    
            		thrdTime = new Date().getTime();        		
            		// interrupted() clears the flag. An interrupt from closeCnct that lands before
            		// this check skips the sleep, and the loop rechecks exitFlag at once.
            		if ( !this.interrupted() ) {                			
            			try {
            				// srvRspTimeout is read on every pass, so a change through
            				// setSrvRspTimeout applies from the next sleep and scan.
            				Thread.sleep( httpCnct.srvRspTimeout * 1000 );
            			} catch ( InterruptedException ex ) {                				
            			}   
            		}
                    
                    
                } // while loop for monitoring thread
                
            } catch (Exception ex) {
                // An unexpected exception ends the monitor for good; only a log entry and stack
                // trace remain.
                errMsg = methodName + " Failed: " + ex.getMessage();
                logger.warn(errMsg);
                try {
                    JcpLogStackTrace logStack = new JcpLogStackTrace();
                    logStack.logStackTrace( ex, logger );
                }
                catch (Exception x) {
                    errMsg = "Invalid log stack";
                    logger.debug(errMsg);
                } 
            }
            
        } // run
        

		public void setExitFlag () {
		    
			exitFlag = true;
		}

    } // HttpSrvReqMonThrd inner class


	
	
	/**
	 * Names threads baseName-1, baseName-2 and so on, for example HTTP-Send-1. The counter belongs
	 * to each factory, so the send and receive pools number their threads separately.
	 */
	public class NameableThreadFactory implements ThreadFactory {
		private final AtomicInteger threadsNum = new AtomicInteger();
		    
		private final String namePattern;
		
		public NameableThreadFactory(String baseName) {
			this.namePattern = baseName + "-%d";
		}
		
		public Thread newThread(Runnable runnable) {
			return new Thread (runnable, String.format(namePattern, threadsNum.addAndGet(1)));
		}
	}

	
	
	/*
	 * -----------------------------------------------------------------------
	 * Getter/Setter Methods
	 * ----------------------------------------------------------------------- 
	 */


	public Hashtable getHttpReqHash () {
	
		// Returns the table itself, not a copy; HttpSrvResponseHandler looks up and removes
		// entries through it.
		return httpReqHash;
	}
	
	public void setHttpReqHash (Hashtable httpReqHash) {
		this.httpReqHash = httpReqHash;
	}
	
	public boolean getServerMode () {
		return fServerMode;
	}
	
	/**
	 * Must be set before openCnct, since the mode chosen there also decides how sendData and
	 * closeCnct behave.
	 */
	public void setServerMode (boolean fServerMode) {
		this.fServerMode = fServerMode;
	}

	public void setJcpMgr (JcpManager jcpMgr) {
		// A manager set here is used by openCnct instead of JcpManager.getInstance.
		this.jcpMgr = jcpMgr;
	}


	public int getListenPort () {
		return listenPort;
	}


	public void setListenPort (int listenPort) {
		// Read by openCnct when it binds the server socket, so a change takes effect only on the
		// next open.
		this.listenPort = listenPort;
	}

	public int getSrvRspTimeout () {
		return srvRspTimeout;
	}


	public void setSrvRspTimeout (int rspTimeout) {
		// Seconds, serving both as the wait limit for parked requests and as the monitor's
		// interval between scans.
		srvRspTimeout = rspTimeout;
	}


	/**
	 * This method returns a randomly generated key as a String.
	 * @return String.
	 */
	@SuppressWarnings("unused")
	private String getRandomCorrelator() {
		UUID uidObj = UUID.randomUUID();
		String rc = uidObj.toString();
		return rc;
	}
	
	public boolean getThreadPoolShared () {
		return fThreadPoolShared;
	}

	
	public void setThreadPoolShared (boolean fThreadPoolShared) {
		// In server mode, openCnct overwrites this value from the group configuration.
		this.fThreadPoolShared = fThreadPoolShared;
	}

} // class HttpCnct
