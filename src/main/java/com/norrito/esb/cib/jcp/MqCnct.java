package com.norrito.esb.cib.jcp;

import com.ibm.mq.jms.MQQueue;
import com.ibm.mq.jms.MQQueueConnectionFactory;
import com.ibm.msg.client.jms.JmsDestination;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 * This class provides connection services for WebSphere MQ queues.
 * These services includes service processing thread logic.
 */

public class MqCnct extends  AbsCnct {
	/**
	 * Enum to tell if message is being put to a queue or
	 *     received from a queue. 
	 */
	public enum MqActionType { PUT, GET }
	/**
	 * Enum to specify type of MQ Transactions:<br> 
	 * REQUEST			- send request message to service-<br>
	 * RESPONSE  		- The response to a transaction received on a request message.<br>
	 * REQUEST_WITH_RESPONSE  - send request message to one dest and expect response on designated queue.<br>
	 * RESPONSE_BY_CORREL - expect response on designed queue and use message correlator.  
	 */
	public enum MqTransType { REQUEST, RESPONSE, REQUEST_WITH_RESPONSE, RESPONSE_BY_CORREL }
	
	private String clsName = "MqCnct";
	
	/**
	 * Static, so the nested listener and work thread classes log through this same logger.
	 */
	private static Logger logger = Logger.getLogger(MqCnct.class);
	
	/**
	 * setJcpMgr is an instance method but writes this static field, so a call on any one
	 * connection replaces the manager for all of them.
	 */
	private static JcpManager jcpMgr = null;
	/**
	 * Hand-off list from pool work threads to callers of dequeRecvMsgCorrelFirst; beyond being a
	 * synchronized list, its only add and remove happen inside this object's monitor, so the
	 * notify in enqueRecvMsgCorrel pairs with the wait in dequeRecvMsgCorrelFirst.
	 */
	private List mqRecvMsgCorrelList = Collections.synchronizedList( new LinkedList() );
	
	/**
	 * Fallback core and maximum pool sizes, applied by openCnct only when the group's values are
	 * zero or negative.
	 */
	private static final int MQTHREAPOOLMIN_DEFAULT = 1;
	private static final int MQTHREAPOOLMAX_DEFAULT = 10;
	private static final int MQCORRELQUEUESIZE_DEFAULT = Integer.MAX_VALUE;
	/**
	 * Cap on reply-to destinations one connection creates in recvData; dynamicReplyToQueues counts
	 * each creation and only ever increases, so the 25th new name seen on one connection is logged
	 * and not created.
	 */
	private static final int MAX_DYNAMIC_REPLY_TO_QUEUES = 24; 
	
	private JcpAccess jcpAccessLc = null;
	
	/**
	 * Correlator of the last message read by recvData: its message ID for REQUEST groups, its
	 * correlation ID otherwise, or the decimal text of a random number when neither is usable.
	 */
	private byte[] correlator = null;
	private String destination = null;
	private byte undelvInd = 0;
	private byte[] token = null;
	private byte msgType = 0;
	/**
	 * Resolved from hostName at each openCnct and read by getInetAddress and toString.
	 */
	private InetAddress mqInet = null;
	private String hostIp = null;;
	private String mqDestName = "";
	private int hostIndex = 0;
	private java.util.Date createTime = null;
	private java.util.Date connectTime = null;
	
	private JcpCnctGroup cnctGroup = null;
	
	/**
	 * Both are rebuilt on every openCnct; work threads create their private sessions directly on
	 * queueCnct.
	 */
	private MQQueueConnectionFactory queueCnctFactory = null;
	private QueueConnection queueCnct = null;
	
	private int transportType = 1;
	private String hostName = null;
	private int hostPort = 0;
	/**
	 * Connect timeout in seconds; openCnct writes it to a JVM-wide system property just before
	 * connecting, so the property holds the value of the most recently opened connection.
	 */
	private int cnctTimeout = 15;
	/**
	 * Seconds to wait for threads to stop on close; closeCnct passes it on in milliseconds, so 2
	 * becomes 2000.
	 */
	private int thrdCancelTimeout = 2;
	
	private MqActionType mqActionType = MqActionType.GET;
	private String queueManager = "*";
	private String queueName = null;
	private String replyToQueueName = null;
	private String replyToQueueManager = null;
	/**
	 * Filled by openCnct for GET groups from the group's response reply-to setting; recvData falls
	 * back to it for REQUEST messages that carry no JMSReplyTo.
	 */
	private String defaultResponseReplyToQueueName = null;
	private String mqChannel = null;
	/**
	 * Time to live for sent messages in seconds; openCnct multiplies it by 1000 in int arithmetic,
	 * so 120 gives 120000 ms and values must stay at or below 2147483 for the product to fit an
	 * int.
	 */
	private int msgExpireTimeSecs = 120;
	/**
	 * Seconds per receive call in recvData; the call is repeated while the status stays 2, so this
	 * value sets how often the status is rechecked rather than how long recvData waits overall.
	 */
	private int recvTimeout = 60;
	/**
	 * Number of reply-to destinations this connection has created in recvData, compared against
	 * MAX_DYNAMIC_REPLY_TO_QUEUES before each new one.
	 */
	private int dynamicReplyToQueues = 0;
	/**
	 * When true, a successful openCnct clears the group's just-starting flag.
	 */
	private boolean dynamicReplyToInd = false;
    /**
     * Reached only through its accessors in this class; the setter replaces the synchronized list
     * with whatever list is passed.
     */
    private List dynamicReqHoldList = Collections.synchronizedList( new LinkedList() );
    
	private MqExceptionListener mqExListener = null;
	
	/**
	 * Session, sender and consumer are built by openCnct for every transaction type except
	 * RESPONSE_BY_CORREL, whose work threads open their own sessions; a PUT connection gets only
	 * the sender and a GET connection only the consumer.
	 */
	private QueueSession qSession = null;
	private QueueSender qSender = null;
	private MessageConsumer msgConsumer = null;
	private Queue sendMsgQueue = null;
	private Queue recvMsgQueue = null;
	/**
	 * Set only for PUT connections with a reply-to name; sendData attaches it to REQUEST messages.
	 */
	private Queue replyToQueue = null;
	
	/**
	 * Exist only for RESPONSE_BY_CORREL groups; submitRecvMsgByCorrel queues work threads on the
	 * pool, and the queue's capacity comes from the group's configured size.
	 */
	private ThreadPoolExecutor recvByCorrelThrdPoolExec = null;
	private BlockingQueue recvByCorrelQueue = null;
	
	/**
	 * Bare reply-to queue name of the last REQUEST message read, with any URI prefix and query
	 * removed, or the default response name; recvData touches it only for REQUEST groups.
	 */
	private String rspReplyToQueueName = null;
    /**
     * JMS_IBM_Character_Set property of the last message read by recvData, or null when reading it
     * failed.
     */
    private String msgCharSet = null;
	
	/**
	 * True from the start of closeCnct until its final cleanup, including when the close itself
	 * fails.
	 */
	private boolean isClosing = false;
	
	// Statistical data for put message processing:
	private long putTimes1 = 0;
	private long putTimes2 = 0;
	private long putTimes3 = 0;
	private long putTimes4 = 0;
	private long putTimes5 = 0;
	private long putTimes6 = 0;
	/**
	 * Upper bounds in milliseconds for the six put-time buckets, tested in order; a send taking 75
	 * ms fails the 10 and 50 ms tests and is counted in putTimes3, and anything over 1000 ms lands
	 * in putTimes6.
	 */
	private long putTime1Threshold = 10L;
	private long putTime2Threshold = 50L;
	private long putTime3Threshold = 100L;
	private long putTime4Threshold = 500L;
	private long putTime5Threshold = 1000L;
	private long putTime6Threshold = Long.MAX_VALUE;
	/**
	 * Time of construction or of the last resetStats call.
	 */
	private Date statResetDate = new Date();
	

	/**
	 * Records the creation time and builds the exception listener that openCnct registers on each
	 * new connection; no MQ resources are touched here.
	 */
	public MqCnct( String cnctName ) throws JcpException {
		super( cnctName );
		
		createTime = new Date();
		mqExListener = new MqExceptionListener( this );
	}

	/**
	 * Opens in stages, each failure setting status 8 and turning flag 4 off before throwing
	 * JcpException: check configuration, then build and start the connection, then create the
	 * session with its sender or consumer, then for RESPONSE_BY_CORREL build the pool, then start
	 * threads. Failures in the pool or thread stages also release everything through abortOpen.
	 * This method sets status 2 only after every stage has succeeded.
	 */
	@Override
	public void openCnct() throws JcpException {
		String methodName = "openCnct";
		String errMsg = "";
		
		// jcpMgr is static and shared by all instances. It is set only here or by the manager that
		// starts the connection (getInstance would wait for that start to end), so sendData and
		// recvData depend on openCnct having run on some connection first.
		if( jcpMgr == null ) {
			jcpMgr = JcpManager.getInstance();
		}

		// Refuses to open while status flag 1 is on; the connect step below sets status 1 before
		// contacting MQ.
		if( isStatusOn( 1 )) {
			errMsg = "Error: On openCnct() found MqCnct State already Pending: " + getCnctName() 
					+ ' ' + hostName + '/' + hostPort;
			throw new JcpException( errMsg );
		}

		zeroCounts();
		
		// If the queue name is not set get out:
		if( queueName == null ) { errMsg = "MQ  Queue name not set, aborting start of connection: " + getCnctName(); }
		
		// If the channel is not set, we cannot establish connection:
		if( mqChannel == null ) { errMsg = "MQ Channel name not set, aborting start of connection: " + getCnctName(); }
		
		// If trans type says response and there is no response destination set, we cannot establish connection:
		if( cnctGroup.getMqTransType() == MqTransType.REQUEST_WITH_RESPONSE 
		 && cnctGroup.getMqResponseDest() == null ) {
			errMsg = "MQ Response Destination name not set, aborting start of connection: " + getCnctName();
		}

		if( errMsg.length() > 0 ) {
			throw new JcpException( errMsg );
		}
		
		// For a GET queue group with a configured response reply to queue name, use it as the
		// default reply to queue name for received requests.
		if( cnctGroup.getMqActionType() == MqActionType.GET
		 && cnctGroup.getMqResponseReplyToQueueName() != null ) {
			defaultResponseReplyToQueueName = cnctGroup.getMqResponseReplyToQueueName();		
		}
		
		String curTask = "";
		try {
			// Status 1 marks the attempt from here on; every catch below replaces it with status 8
			// and turns flag 4 off before throwing.
			setStatus( 1 );
			
			// Resolve the MQ host address:
			mqInet = InetAddress.getByName(hostName);
			
			// The factory is rebuilt on every open from the current host, port, channel, queue
			// manager and transport fields, so setter changes take effect at the next open.
			queueCnctFactory = new MQQueueConnectionFactory();
			queueCnctFactory.setHostName( hostName );
			queueCnctFactory.setPort( hostPort );
			
			queueCnctFactory.setChannel( mqChannel );
			queueCnctFactory.setQueueManager( queueManager );
			queueCnctFactory.setTransportType( transportType );

			queueCnctFactory.setClientReconnectOptions( 33554432 );
			
			// Set before createQueueConnection so this connection's attempt uses it; as a system
			// property it is shared by the whole JVM.
			System.setProperty("com.ibm.mq.cfg.TCP.Connect_Timeout", Integer.toString(cnctTimeout));

			queueCnct = queueCnctFactory.createQueueConnection();
			if( queueCnct == null ) {
				setStatus( 8 );
				setStatusOn( 4, false );
				errMsg = "MQ Connect create returned null: " + getCnctName() + ' ' + hostName + ":" + hostPort;
				throw new JcpException( errMsg );
			}
			// Starting the connection is what lets consumers created on it afterwards receive
			// messages.
			queueCnct.start();
			queueCnct.setExceptionListener( mqExListener );
			
			errMsg = "MQ Connection opened: " + getCnctName() + ' ' + hostName + ":" + hostPort;
			logger.info( errMsg );
			
			// connectTime records each successful connect, while createTime keeps the construction
			// time.
			setDateModified( new Date() );
			connectTime = new Date();
		}
		catch( JMSException ex ) {
			setStatus( 8 );
			setStatusOn( 4, false );
			// The provider's linked exception, when present, is appended to the message; the same
			// pattern recurs in every JMS catch in this class.
			Exception linkedEx = ex.getLinkedException();
			
			if( linkedEx != null ) {
				errMsg = "MQ Connect JMS Exception: " + getCnctName() 
						+ ' ' + hostName + ":" + hostPort + ": " + ex.getMessage() + ", Linked Ex: " 
				        + linkedEx.getMessage();
			}
			else {
				errMsg = "MQ Connect JMS Exception: " + getCnctName() 
						+ ' ' + hostName + ":" + hostPort + ": " + ex.getMessage() + ", Linked Exception was null";
			}
			throw new JcpException( errMsg );
		}
		catch ( UnknownHostException ex ) {
			setStatus( 8 );
			setStatusOn( 4, false );
			errMsg = methodName + " - MQ Connect failure: " 
					+ getCnctName() + ' ' + hostName + ":" + hostPort
					+ " Exception: Unknown Host: " + ex.getMessage();
			throw new JcpException( errMsg );
		}
		catch ( Exception ex ) {
			setStatus( 8 );
			setStatusOn( 4, false );
			errMsg = methodName + " - MQ Connect failure: " 
				+ getCnctName() + ' ' + hostName + ":" + hostPort + " Exception: " + ex.getMessage();
			
			try { 
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace( ex, logger );
			}
			catch ( Exception x ) { 
				errMsg = methodName + " - Invalid log stack";
				logger.debug( errMsg );
			}
			throw new JcpException( errMsg );
		}
		
        // RESPONSE_BY_CORREL skips the shared session entirely because each work thread creates
        // its own; curTask tracks the step so the catch below can name where it failed.
        try {
            if( cnctGroup.getMqTransType() != MqTransType.RESPONSE_BY_CORREL ) {
            	curTask = "Creating Queue Session";
            	qSession = queueCnct.createQueueSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
            	if( qSession == null ) {
            		setStatus( 8 );
            		setStatusOn( 4, false );
            		errMsg = methodName + " - Create queue session object returned NULL, forcing reconnect: "
            				+ getCnctName();
            		throw new JcpException( errMsg );
            	}
		
            	curTask = "Creating Send Message Queue";
            	if( mqActionType.equals(MqActionType.PUT)) {
            		// URI format for destinations : queue:///<queue_name>?targetClient=1
            		
                    String tempQueueName = String.format("queue:///%1$s?targetClient=1", queueName );  
                    
                    sendMsgQueue = qSession.createQueue( tempQueueName );  
                    ((MQQueue)sendMsgQueue).setTargetClient( 1 );
                    
                    // Write access to MQMD fields is enabled under the same group flag that makes
                    // sendData set JMS_IBM_MQMD_MsgId, so the two settings go together.
                    if( cnctGroup.getMqSendCorrelAsMsgId() ) {
                    	((JmsDestination)sendMsgQueue).setBooleanProperty( "mdWriteEnabled", true);
                    }
                    
                    if( replyToQueueName != null ) {
                   		String replyToDestStr = replyToQueueName;
                    	if( replyToQueueManager != null ) {
                    		replyToDestStr = String.format( "queue://%s/%s", replyToQueueManager, replyToQueueName );
                    	}
                   		replyToQueue = qSession.createQueue( replyToDestStr );
                    }
            	}
            	
            	curTask = "Creating Receive Message Queue";
            	// GET queues use the plain configured name, with no URI options.
            	if( mqActionType.equals( MqActionType.GET )) {
            		recvMsgQueue = qSession.createQueue( queueName );
            	}
		
            	curTask = "Creating Queue Sender";
            	// The sender is created on the URI queue built above, so it exists only when
            	// sendMsgQueue does.
            	if( mqActionType.equals( MqActionType.PUT )) {
            		qSender = qSession.createSender( sendMsgQueue );
            		qSender.setDeliveryMode( 1 );
            		qSender.setTimeToLive( msgExpireTimeSecs * 1000 );
            	}
		
            	curTask = "Creating Queue receiver/consumer";
            	if( mqActionType.equals( MqActionType.GET) )  {
            		msgConsumer = qSession.createConsumer( recvMsgQueue );
            	}
            }
        }
        catch( JMSException ex ) {
        	setStatus( 8 );
        	setStatusOn( 4, false );
        	Exception linkedEx = ex.getLinkedException();
        	
        	if( linkedEx != null ) {
        		errMsg = getCnctName() + " - " + curTask + ", JMS Exception: " 
                        + ex.getMessage() + ", Linked Ex: "  + linkedEx.getMessage();
        	}
        	else {
        		errMsg = getCnctName() + " - " + curTask + ", JMS Exception: " 
                        + ex.getMessage() + ", Linked Exception is null";
        	}
        	throw new JcpException( errMsg );
        }
        catch( Exception ex ) {
        	setStatus( 8 );
        	setStatusOn( 4, false );
        	errMsg = getCnctName() + " - " + curTask + ", Exception: " + ex.getMessage();
            throw new JcpException( errMsg );
        }

        // RESPONSE_BY_CORREL only: group settings are adjusted in place, so other connections of
        // the same group see the new values; a queue size of -1 becomes Integer.MAX_VALUE,
        // non-positive sizes take the defaults 1 and 10, and a max below min is raised to min, so
        // min 5 and max 3 give max 5.
        if( cnctGroup.getMqTransType() == MqTransType.RESPONSE_BY_CORREL ) {
        	if( cnctGroup.getMqRecvByCorrelQueueSize() == -1 ) {
        		cnctGroup.setMqRecvByCorrelQueueSize( Integer.MAX_VALUE );
        	}
        	
        	if( cnctGroup.getThrdPoolMin() <= 0 ) {
        		cnctGroup.setThrdPoolMin( MQTHREAPOOLMIN_DEFAULT );
        	}
        	
        	if( cnctGroup.getThrdPoolMax() <= 0 ) {
        		cnctGroup.setThrdPoolMax( MQTHREAPOOLMAX_DEFAULT );
        	}
        	
        	if( cnctGroup.getThrdPoolMax() < cnctGroup.getThrdPoolMin() ) {
        		errMsg = getCnctName() 
        		+ " - MQ Max Pool Size is less than Min Pool size, so setting Max to Min value: "
        		+ cnctGroup.getThrdPoolMin();
        		logger.info( errMsg );
        		
        		cnctGroup.setThrdPoolMax( cnctGroup.getThrdPoolMin() );
        	}
        	
        	try {
        		// With a LinkedBlockingQueue the executor adds threads beyond the core size only
        		// when the queue is full, so with the Integer.MAX_VALUE capacity from -1 the pool
        		// stays at its minimum thread count.
        		recvByCorrelQueue = new LinkedBlockingQueue<>( cnctGroup.getMqRecvByCorrelQueueSize() );
        		
        		// Threads above the core size exit after 30 idle seconds, and the core threads are
        		// started now rather than on the first submission.
        		recvByCorrelThrdPoolExec = new ThreadPoolExecutor(
        				cnctGroup.getThrdPoolMin(), cnctGroup.getThrdPoolMax(), 30L, TimeUnit.SECONDS,
        				recvByCorrelQueue );
        		
        		recvByCorrelThrdPoolExec.prestartAllCoreThreads();
        	}
        	catch ( Exception ex ) {
        		abortOpen();
        		errMsg = methodName + " - " + getCnctName() + " - Exception creating MQ thread pool executor, ex: " 
        				+ ex.getMessage();
        		throw new JcpException( errMsg );
        	}

        }

		try { 
			// startThrds runs after the pool exists; if it throws, abortOpen releases whatever the
			// earlier stages built.
			startThrds();
		}
		catch ( Exception ex ) {
			errMsg = methodName + " - Threads FAILED startup, ex: " + ex.getMessage();
			abortOpen();

			try { 
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace( ex, logger );
			}
			catch ( Exception x ) { logger.debug( methodName + " - Invalid log stack" );  }
			throw new JcpException( errMsg );
		}

		// Status 2 is what recvData's receive loop needs in order to keep waiting for messages.
		setStatus( 2 );
		
		// Only a connection flagged as dynamic clears the group's just-starting flag, and later
		// opens find it already false.
		if( dynamicReplyToInd && getCnctGroup().getMqDynamicReplyToJustStartingInd() ) {
			getCnctGroup().setMqDynamicReplyToJustStartingInd( false );
		}
		
		// Log session opening:
		errMsg = methodName + " - MQ Connection Opened: " + getCnctName() + ' ' + hostName + ":" + hostPort
				+ " for Queue: " + queueName + " , Channel: " + mqChannel;
		logger.info( errMsg );

	}

	/**
	 * Sets the failed status, then runs the whole closeCnct path so connection, sessions, threads
	 * and pool are released; an exception while closing is only logged, leaving the caller to
	 * throw its original error.
	 */
	private void abortOpen() {
		setStatus( 8 );
		setStatusOn( 4, false );
		try { closeCnct(); }
		catch ( Exception x ) { logger.debug( "openCnct - close after failed open: " + x.getMessage() ); }
	}

	@Override
	public void establishCnct() throws JcpException {
		String methodName = "establishCnct";
	}

	/**
	 * Order matters: flag 2 is turned off and the closing flag set first, then sessions and the
	 * connection are closed, and only then are threads and the pool shut down. The finally block
	 * runs on every path, including the returns from the catch blocks, so thread shutdown and
	 * clearing isClosing happen even when the close fails; close failures are logged rather than
	 * thrown.
	 */
	@Override
	public void closeCnct() throws JcpException {
		String methodName = "closeCnct";
		String errMsg = null;
		
		// First setting state back to closed on this connection:
		setStatusOn( 2, false );
		
		setIsClosing( true );

		// First close off all open resources on the MQ connection associated to this cnct object.
		closeMqResources();		
		
		// Finally, close the connection itself:
		try {
			if( queueCnct != null ) {
				logger.debug( "MqCnct -closeCnct - finally close queueCnct- " + getCnctName() ) ;
				queueCnct.close();
			}
			errMsg = "Connection closed: " + getCnctName() + ' ' + hostName + ":" + hostPort;
			logger.info( errMsg );
		}
			catch ( JMSException ex ) {
				Exception linkedEx = ex.getLinkedException();

				if( linkedEx != null ) {
					errMsg = "MQ Connection close Failed: " + getCnctName() 
							+ ' ' + hostName + ":" + hostPort + " , "
							+ ex.getMessage() + ", Linked Ex: " 
							+ linkedEx.getMessage();
				}
				else {
					errMsg = "MQ Connection close Failed: " + getCnctName() 
							+ ' ' + hostName + ":" + hostPort + " , "
							+ ex.getMessage() + ", Linked Exception is null";
				}
				logger.info( errMsg );
				return;
			}
			catch ( Exception ex ) {
				errMsg = "Exception Closing MQ Connection: " + getCnctName() + ' ' + hostName + ":" + hostPort
						+ "Ex: "
						+ ex.getMessage();
				logger.info( errMsg );

				return;
			}
			finally {
				try {
					setCancelThrdWait( thrdCancelTimeout * 1000 );
					shutdownThrds();
				}
				catch ( Exception ex ) {
					errMsg = "MQ Connection closed: " + getCnctName() + ' ' + hostName + ":" + hostPort
							+ " Threads FAILED shutdown";
					logger.info( errMsg );
				}
				finally {
					// ThreadPoolExecutor.shutdown refuses new submissions but lets already queued
					// work threads run; it is attempted only for RESPONSE_BY_CORREL, where the
					// pool was built, and any exception from it is ignored.
					if( cnctGroup.getMqTransType() == MqTransType.RESPONSE_BY_CORREL ) {
						try { recvByCorrelThrdPoolExec.shutdown(); } catch ( Exception ex2 ) {  }
					}
				}
				setIsClosing( false );
			}
		
	}
	
	/**
	 * Stops the connection first so no further messages are delivered while the session, sender
	 * and consumer are closed; each close has its own try, so one failure still lets the others
	 * run, and failures are only logged. It is public and is also called by a work thread that
	 * cannot create its session.
	 */
	public void closeMqResources() {
		String task = "";
		
		// Stop the connection first:
		
		logger.debug( "MqCnct -closeMqResources - stop queueCnct - " + getCnctName() ) ;
		if( queueCnct != null ) {
			task = "queueCnct stop";
			try { queueCnct.stop(); } 
			catch ( JMSException ex1 ) { 
				Exception linkedEx = ex1.getLinkedException();

				if( linkedEx != null ) {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Ex: " + linkedEx.getMessage() );
				}
				else {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Exception is null" );
				}
			}
			catch ( Exception ex2 ) { 
				logger.warn( "MqCnct - closeMqResoureces() - Exception closing " + task 
						+ ". Ex: " + ex2.getMessage() );
			}
		}
		
		logger.debug( "MqCnct -closeMqResources - close qSession - " + getCnctName() ) ;
		if( qSession != null ) {
			task = "qSession";
			try { qSession.close(); } 
			catch ( JMSException ex1 ) { 
				Exception linkedEx = ex1.getLinkedException();

				if( linkedEx != null ) {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Ex: " + linkedEx.getMessage() );
				}
				else {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Exception is null" );
				}
			}
			catch ( Exception ex2 ) { 
				logger.warn( "closeMqResoureces() - Exception closing " + task 
						+ ". Ex: " + ex2.getMessage() );
			}
		}
		
	
		logger.debug( "MqCnct -closeMqResources - close qSender - " + getCnctName() ) ;
		if( qSender != null ) {
			task = "qSender";
			try { qSender.close(); } 
			catch ( JMSException ex1 ) { 
				Exception linkedEx = ex1.getLinkedException();

				if( linkedEx != null ) {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Ex: " + linkedEx.getMessage() );
				}
				else {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Exception is null" );
				}
			}
			catch ( Exception ex2 ) { 
				logger.warn( "closeMqResoureces() - Exception closing " + task 
						+ ". Ex: " + ex2.getMessage() );
			}
		}
		
		logger.debug( "MqCnct -closeMqResources - close msgConsumer - " + getCnctName() ) ;
		if( msgConsumer != null ) {
			task = "msgConsumer";
			try { msgConsumer.close(); } 
			catch ( JMSException ex1 ) { 
				Exception linkedEx = ex1.getLinkedException();

				if( linkedEx != null ) {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Ex: " + linkedEx.getMessage() );
				}
				else {
					logger.warn( "closeMqResoureces() - JMSException closing " + task 
							+ ". Ex: " + ex1.getMessage()
							+ ", Linked Exception is null" );
				}
			}
			catch ( Exception ex2 ) { 
				logger.warn( "closeMqResoureces() - Exception closing " + task 
						+ ". Ex: " + ex2.getMessage() );
			}
		}

		return;
    }
	
	/**
	 * Builds one BytesMessage from the request bytes, sets MQ header properties according to the
	 * group's transaction type, sends it, records the send time bucket and counters, and for
	 * REQUEST_WITH_RESPONSE arranges for the reply to be collected by correlation. It needs a PUT
	 * connection opened by openCnct, since qSession and qSender are used directly. JMS and other
	 * failures turn flag 8 on and flag 4 off; a JcpException from the correlation step passes
	 * through without touching the status.
	 */
	@Override
	public void sendData( JcpAccess jcpAccess ) throws JcpException {
		String methodName = "sendData";		
		String errMsg = "";
		int len = 0;
		String correlKey = null;

		jcpAccess.getTokenValue();

		jcpAccess.getMsgType();

		// The correlator is turned into text with the platform's default charset, both for logging
		// and for the JMSCorrelationID set below.
		byte[] correl = jcpAccess.getCorrelator();
		if( correl != null ) {
			correlKey = new String( correl );
		}
		
		byte[] sendData = jcpAccess.getByteRequest();

		try {
			// Create a message:
	        BytesMessage bm = qSession.createBytesMessage();
	        bm.writeBytes( sendData );

	        bm.setJMSDeliveryMode( 1 );
	        bm.setJMSDestination( sendMsgQueue );

	        // The MQSTR format marks the body as character data for MQ readers; the character set
	        // is set to 37 only when the group's put charset is Cp037 in any letter case,
	        // otherwise no character set property is written.
	        bm.setJMSType("Text");
	        
	        bm.setStringProperty("JMS_IBM_Format", "MQSTR");
	        if( cnctGroup.getMqPutCharSet().equalsIgnoreCase( "Cp037" )) {
	        	bm.setIntProperty("JMS_IBM_Character_Set", 37 );	        	
	        }

	        // Only REQUEST and RESPONSE set JMS_IBM_MsgType, to 1 and 2 respectively; the other
	        // two types leave it unset, and only REQUEST attaches the reply-to queue.
	        if( cnctGroup.getMqTransType() == MqTransType.REQUEST ) {
	        	bm.setIntProperty( "JMS_IBM_MsgType", 1 );
	        	
	        	if( replyToQueue != null ) {
	        		bm.setJMSReplyTo( replyToQueue );
	        	}
	        }
	        else if( cnctGroup.getMqTransType() == MqTransType.RESPONSE ) {
	        	bm.setIntProperty( "JMS_IBM_MsgType", 2 );

	        }
	        
	        // Where the correlator goes depends on the transaction type: RESPONSE and
	        // RESPONSE_BY_CORREL copy it into JMSCorrelationID, while REQUEST and
	        // REQUEST_WITH_RESPONSE write it as the MQMD message ID only when the group's
	        // send-correlator-as-message-ID flag is on, and otherwise do not send it.
	        if( correlKey != null ) {
	        	logger.debug( "MQ Send Correlation in is: " + new String( correl ) );
	        	
	        	if( cnctGroup.getMqTransType() != MqTransType.REQUEST
	        	 && cnctGroup.getMqTransType() != MqTransType.REQUEST_WITH_RESPONSE ) {
	        		bm.setJMSCorrelationID( new String( correl ) );
	        		logger.debug( "MQ Send CorreltationID set to: " + new String( correl ) );
	        	}
	        	else {	        		
		        	if( cnctGroup.getMqSendCorrelAsMsgId() ) {
		        		bm.setObjectProperty( "JMS_IBM_MQMD_MsgId", correl );
		        		logger.debug( "MQ Send (SendCorrelAsMsgId) MessageId set to: " + new String( correl ) );        		
		        	}
	        	}
	        }
        
			// Time is measured in wall-clock milliseconds around qSender.send alone, so building
			// the message is not counted in the buckets.
			long startTime = (new Date()).getTime();
			qSender.send( bm );
			long endTime = (new Date()).getTime();
			long diff = endTime - startTime;
			
			if( diff <= putTime1Threshold ) { putTimes1++; }
			else if( diff <= putTime2Threshold ) { putTimes2++; }
			else if( diff <= putTime3Threshold ) { putTimes3++; }
			else if( diff <= putTime4Threshold ) { putTimes4++; }
			else if( diff <= putTime5Threshold ) { putTimes5++; }
			else { putTimes6++; }
			
            // The provider assigns the message ID during send, so it is read afterwards; its text
            // bytes become the reply correlator and, hex-encoded, the correlation hash key.
            byte[] msgId = bm.getJMSMessageID().getBytes();
            logger.debug( "MQ Send MessageId set to: " + bm.getJMSMessageID() );        		
	        
			if( jcpAccess.getExternalTraceInd() ) {
				jcpAccess.externalTraceLog( "MQ message sent to: " + sendMsgQueue );        				
			}
			
			// Check for Exchange output object to update:
			if( jcpAccess.getExchangeInterface() != null ) {
		        jcpAccess.getExchangeInterface().setMqMsgId( msgId );
			}
			
			// Increment the sent counts:
			addSendCount();
			addSendCountTot();
			// Byte counts use the payload length.
			addSendBytes( sendData.length );
			addSendBytesTot( sendData.length );
			
			errMsg = "Data sent to: " + getCnctName() + " len: " + len 
					+ " correlator: " + correlKey;
			logger.debug( errMsg );

			// IS recv request requested by correl?
			if( cnctGroup.getMqTransType() == MqTransType.REQUEST_WITH_RESPONSE) {
				// The receive request is a model copy of the caller's access object, pointed at
				// the group's response destination and carrying the sent message ID as its
				// correlator, so a receive by correlation can select replies whose
				// JMSCorrelationID equals that ID text.
				JcpAccess recvJcpAccess = jcpAccess.modelJcpAccess();
				recvJcpAccess.setDestination( cnctGroup.getMqResponseDest() );
				recvJcpAccess.setCorrelator( msgId );
				recvJcpAccess.setTimeout( jcpAccess.getTimeout() );
				recvJcpAccess.setExternalTraceInd( jcpAccess.getExternalTraceInd() );
				recvJcpAccess.setExchangeInterface( jcpAccess.getExchangeInterface() );
				// A waiting processReq is found again under the message ID when its reply comes in.
				if( !jcpAccess.isAccOptOn( JcpAccess.OPTASYNC )) {
					// The key is the hex form of the message ID bytes, so a lookup must hex-encode
					// the same bytes to find the waiting request.
					jcpMgr.getCorrelHash().put( AbsCnct.byteArrayToHexString( msgId ), jcpAccess );
				}
				
				try {
					jcpMgr.submitMqRecvCorrelRequest( recvJcpAccess );
				}
				catch ( JcpException ex ) {
					// On a failed submission the hash entry added above is removed again, so no
					// caller stays registered for a reply that will not be collected; the message
					// itself has already been sent.
					if( !jcpAccess.isAccOptOn( JcpAccess.OPTASYNC )) {
						jcpMgr.getCorrelHash().remove( AbsCnct.byteArrayToHexString( msgId ) );
					}
					errMsg = "MQ Send successful, but failed to submit MQ receive request by correl: " 
							+ " JcpException: " + getCnctName() 
							+ " correlator: " + correlKey
							+ " Ex: " + ex.getMessage();

					throw new JcpException( errMsg );
				}
			}
			
			return;
		}
		catch ( JcpException ex ) {
			// Rethrown as is so the submission failure keeps its own message and is not treated as
			// a connection error by the catches below.
			throw ex;
		}
		catch ( JMSException ex ) {
			setStatusOn( 8, true );
			setStatusOn( 4, false );
			Exception linkedEx = ex.getLinkedException();
			
			if( linkedEx != null ) {
				errMsg = "MQ Send failed with JMS Exception: " + getCnctName() 
						+ " correlator: " + correlKey
						+ " Ex: " + ex.getMessage()
						+ ", Linked Ex: " + linkedEx.getMessage();
			}
			else {
				errMsg = "MQ Send failed with JMS Exception: " + getCnctName() 
						+ " correlator: " + correlKey
						+ " Ex: " + ex.getMessage()
						+ ", Linked Exception is null";
			}

        	if( jcpAccess.getExternalTraceInd() ) {
        		jcpAccess.externalTraceLog( errMsg );        				
        	}
			throw new JcpException( errMsg );
		}
		catch ( Exception ex ) {
			setStatusOn( 8, true );
			setStatusOn( 4, false );
			errMsg = "MQ Send Exception: " + getCnctName() 
					+ " correlator: " + correlKey
					+ " Ex: " + ex.getMessage();

        	if( jcpAccess.getExternalTraceInd() ) {
        		jcpAccess.externalTraceLog( errMsg );        				
        	}
			throw new JcpException( errMsg );
		}
		
	}
	
	/**
	 * Reads one message on a GET connection, fills the correlator, reply-to name and character set
	 * fields from it, and returns its body bytes. A failure to receive, read or get a usable body
	 * throws JcpException; JMS and unexpected errors also turn flag 8 on and flag 4 off, while
	 * timeouts, a connection that is no longer open and unknown message types only gain a method
	 * prefix.
	 */
	@Override
	public byte[] recvData() throws JcpException, InterruptedException {
		String methodName = "recvData";
		byte[] response = null;
		int rspLen = -1;
		String errMsg = "";
		String correlKey = null;
		Message recvMsg = null;
		
		jcpAccessLc = null;
		
        try {
        	// Each receive waits recvTimeout seconds, so 60 gives 60000 ms, and is retried while
        	// the status is 2; the loop ends only with a message or once the status is no longer
        	// 2.
        	while( recvMsg == null && getStatus() == 2 ) {
        		recvMsg = msgConsumer.receive( recvTimeout * 1000 );
        	}
        	
			if( recvMsg ==  null ) {
				if( getStatus() == 2 ) {
					// Connection is still open and we got no response, so a timeout has occurred:
					errMsg = "No data returned from MQ read";
				}
				else {
					errMsg = "MQ Read failed, MQ Connection no longer open";
				}
				throw new JcpException( errMsg );
			}
			
			if( cnctGroup.getMqTransType() == MqTransType.REQUEST ) {
				// For a request message, the MessageID received is used as the correlator:
				try {
					correlKey = recvMsg.getJMSMessageID();
		        	setCorrelator( recvMsg.getJMSMessageID().getBytes() );
		        	logger.debug("MQ Recv Correlkey set to MessageID received: " + correlKey );
				}
				catch ( JMSException ex ) {
					Exception linkedEx = ex.getLinkedException();

					if( linkedEx != null ) {
						errMsg = "MQ read JMS Exception getting MQ MessageID: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
					}
					else {
						errMsg = "MQ read JMS Exception getting MQ MessageID: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Exception is null";
					}
					
					// We dont throw an exception here, the null correlator is handled below:
					setCorrelator( null );
				}

				rspReplyToQueueName = null;
				Destination destReplyTo = recvMsg.getJMSReplyTo();
				if( destReplyTo != null ) {
					rspReplyToQueueName = ((Queue)destReplyTo).getQueueName();
		        	logger.debug( "ReplyToQueue read out: " + rspReplyToQueueName );
		        	
		        	int startIdx = rspReplyToQueueName.lastIndexOf( '/' );
		        	
		        	if( startIdx > 0 ) {
		        		startIdx++;
		        		int endIdx = rspReplyToQueueName.indexOf( '?' );
		        		if( endIdx == -1 ) {
		        			endIdx = rspReplyToQueueName.length();
		        		}
		        		rspReplyToQueueName = rspReplyToQueueName.substring( startIdx, endIdx );
		        	}
				}

				// If no reply to queue was found on the msg, use the default response reply to queue if one is set:
				if( rspReplyToQueueName == null
				  && defaultResponseReplyToQueueName != null ) {
					rspReplyToQueueName = defaultResponseReplyToQueueName;
				}
				
				// A new reply-to name becomes a dynamic PUT/RESPONSE destination through the
				// manager when the group allows it and the manager does not yet know the name;
				// past the per-connection cap the name is only logged, and the message is still
				// returned.
				if( rspReplyToQueueName != null
				 && getCnctGroup().getMqUseDynamicReplyToQ()
				 && !jcpMgr.checkIfDestExists( rspReplyToQueueName )) {
					if( dynamicReplyToQueues >= MAX_DYNAMIC_REPLY_TO_QUEUES ) {
						errMsg = "recvData: " + getCnctName() + " - Max Dynamic ReplyTo queues reached (" + MAX_DYNAMIC_REPLY_TO_QUEUES 
							+ "), cannot add: "
							+ rspReplyToQueueName;
						logger.warn( errMsg );
					}
					else {
			        	errMsg = "recvData: " + getCnctName() + " - New ReplyTo queue discovered: " + rspReplyToQueueName;
			        	logger.info( errMsg );
						
			        	jcpMgr.createDynamicMqDest(rspReplyToQueueName, getCnctGroup(), MqActionType.PUT, MqTransType.RESPONSE);
			        	
			        	dynamicReplyToQueues++;
					}
				}
			}
			else {
				// For other groups the incoming correlation ID becomes the correlator; a missing,
				// empty or unreadable one is logged and replaced by the random fallback below.
				try {
					correlKey = recvMsg.getJMSCorrelationID();

					if( correlKey == null ) {
						errMsg = "MQ read JMS MQ CorrelationID read in is null, " + getCnctName();
						logger.warn( errMsg );
						setCorrelator( null );
					}
					else if( correlKey.length() <= 0 ) {
						errMsg = "MQ read JMS MQ CorrelationID read in is zero length, " + getCnctName();
						logger.warn( errMsg );
						setCorrelator( null );
					}
					else {
			        	setCorrelator( recvMsg.getJMSCorrelationID().getBytes() );
			        	logger.debug("MQ Recv Correlkey set to CorrelationId received: " + correlKey );
					}
				}
				catch ( JMSException ex ) {
					Exception linkedEx = ex.getLinkedException();

					if( linkedEx != null ) {
						errMsg = "MQ read JMS Exception getting MQ CorrelationID: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
					}
					else {
						errMsg = "MQ read JMS Exception getting MQ CorrelationID: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Exception is null";
					}
					logger.warn( errMsg );
					setCorrelator( null );
				}
			}

			// This IS normal, as the client may not, and probably will not, set the correlator.
			// For this reason we do not report back that there is an error. 
			// Instead we use a random correlator and motor on.
			if( getCorrelator() ==  null ) {
				// Every branch above assigns the correlator, so this test sees only the current
				// message's value, never one left from an earlier message.
				setCorrelator( String.valueOf( jcpMgr.getNextRandomInt() ).getBytes() );
			}
			
			if( recvMsg instanceof BytesMessage ) {
				BytesMessage bMsg = (BytesMessage) recvMsg;
				// The body length is narrowed to int and the whole body is read in one call, so an
				// empty body gives a zero-length array that is rejected further down.
				int length = (int)bMsg.getBodyLength();
				response = new byte[ length ];
	
				bMsg.readBytes( response, length );
				
	        	try {
	                msgCharSet = bMsg.getStringProperty( "JMS_IBM_Character_Set" );
	        	}
	        	catch ( JMSException ex ) {
					Exception linkedEx = ex.getLinkedException();

					if( linkedEx != null ) {
						errMsg = "MQ read JMS Exception getting MQ character set: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
					}
					else {
						errMsg = "MQ read JMS Exception getting MQ character set: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Exception is null";
					}
					logger.warn( errMsg );
					msgCharSet = null;
	        	}

			}
			else if( recvMsg instanceof TextMessage ) {
				TextMessage msg = (TextMessage) recvMsg;
				
				// Text bodies are encoded here with the platform's default charset, independent of
				// the character set property read just after.
				response = msg.getText().getBytes();
				
                try {
                    msgCharSet = msg.getStringProperty( "JMS_IBM_Character_Set" );
                }             		
                catch ( JMSException ex ) {
					Exception linkedEx = ex.getLinkedException();

					if( linkedEx != null ) {
						errMsg = "MQ read JMS Exception getting MQ character set: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
					}
					else {
						errMsg = "MQ read JMS Exception getting MQ character set: " + getCnctName() 
								+ " ex: " + ex.getMessage() + ", Linked Exception is null";
					}
					logger.warn( errMsg );
					msgCharSet = null;
				}
			}
			else {
				errMsg = methodName + " - Unknown message type received: " 
						+ getCnctName();
				throw new JcpException( errMsg );
			}
			
        }
        catch( JMSException ex ) {
        	setStatusOn( 8, true );
        	setStatusOn( 4, false );
        	Exception linkedEx = ex.getLinkedException();
        	
        	if( linkedEx != null ) {
        		errMsg = "MQ read JMS Exception: " + getCnctName() 
        				+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
        	}
        	else {
        		errMsg = "MQ read JMS Exception: " + getCnctName() 
        				+ " ex: " + ex.getMessage() + ", Linked Exception is null";
        	}
        	throw new JcpException( errMsg );
        }
        catch( JcpException ex ) {
    		throw new JcpException( methodName + " - " + ex.getMessage() );
        }
        catch( Exception ex ) {
        	setStatusOn( 8, true );
        	setStatusOn( 4, false );
        	errMsg = "MQ read Exception: " + getCnctName() + " ex: " + ex.getMessage();
        	
        	try { 
				JcpLogStackTrace logStack = new JcpLogStackTrace();
				logStack.logStackTrace( ex, logger );
			}
			catch ( Exception x ) { logger.debug( methodName + " - Invalid log stack" );  }

        	throw new JcpException( errMsg );
        }
		
        // Null or empty bodies set the same status flags as a JMS failure.
        if( response == null ) {
        	setStatusOn( 8, true );
        	setStatusOn( 4, false );
			errMsg = "MQ read failed, response buffer is NULL:  - " + getCnctName();
			throw new JcpException( errMsg );
		}

        rspLen = response.length;

		if( rspLen <= 0 ) {
        	setStatusOn( 8, true );
        	setStatusOn( 4, false );
			errMsg = "MQ read failed, invalid message length: " + rspLen + " - " + getCnctName();
			throw new JcpException( errMsg );
		}
		
		errMsg = "Data received from: " + getCnctName() + " len: " + rspLen;
		logger.debug( errMsg );
		
		// Counters and the modified date change only after a valid body has been read.
		addRecvCount();
    	addRecvCountTot();
    	addRecvBytes( rspLen );
    	addRecvBytesTot( rspLen );
    	
    	setDateModified( new Date() );

    	return( response );
	}

	public InetAddress getInetAddress() {
		return( mqInet );
	}

	/**
	 * hostIp is set only through setIp and is not derived from the resolved address; toString
	 * falls back to it when no address is available.
	 */
	public String getIp() {
		return hostIp;
	}

	public void setIp(String ip) {
		this.hostIp = ip;
	}

	public int getHostPort() {
		return hostPort;
	}

	public void setHostPort(int port) {
		this.hostPort = port;
	}

	public int getCnctTimeout() {
		return cnctTimeout;
	}

	public void setCnctTimeout(int cnctTimeout) {
		this.cnctTimeout = cnctTimeout;
	}

	public byte[] getCorrelator() {
		return correlator;
	}

	/**
	 * Set by recvData for each message; the array is stored as given.
	 */
	public void setCorrelator(byte[] correlator) {
		this.correlator = correlator;
	}

	public String getDestination() {
		return destination;
	}

	public byte getUndelvInd() {
		return undelvInd;
	}

	public JcpAccess getJcpAccess() {
		return jcpAccessLc;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer( 100 );
		int offset = 0;
		String host = null;
		String metricName = null;
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy  HH:mm:ss" );

		try { 
			host = getInetAddress().getHostName(); 
			offset = host.indexOf(".");
		}
		catch ( Exception ex ) {  
			host = getIp();
		}
		
		if( offset > 0 ) {
			String wkStr = host.substring( 0, offset );
			try {
				// This will barf if the first node is not numeric, indicating that is is a full domain name. 
				Integer.parseInt( wkStr );
				metricName = getCnctName() + ":" + host;
			}
			catch ( NumberFormatException ex ) {  
				metricName =  getCnctName() + ":" + wkStr;
			}
		}
		else {
			metricName =  getCnctName() + ":" + host;
		}

		buffer.append( metricName + " " + getHostName() + ":" + getHostPort() + " " );
		buffer.append( "Status: " + getStatusStr() + " " );
		
		if( getDateModified() != null ) {
			buffer.append( "Modified: " + sDf.format( getDateModified()) + " " );
		}
		else {
			buffer.append( "Modified: null" );
		}

		long[] longArray = getStats();
		buffer.append( "Recv Msg: " + Long.toString( longArray[0] ) + " ");
		buffer.append( "Bytes: " + Long.toString( longArray[1] ) + " ");
		buffer.append( "Send Msg: " + Long.toString( longArray[2] ) + " ");
		buffer.append( "Bytes: " + Long.toString( longArray[3] ) + " ");
		
		return( buffer.toString() );
	}

	public String getMqDestName() {
		return mqDestName;
	}

	public void setMqDestName(String mqDestName) {
		this.mqDestName = mqDestName;
	}

	public Date getConnectTime() {
		return connectTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getHostIndex() {
		return hostIndex;
	}

	public void setHostIndex(int hostIndex) {
		this.hostIndex = hostIndex;
	}

	public byte[] getToken() {
		return token;
	}

	public void setToken(byte[] token) {
		this.token = token;
	}

	public byte getMsgType() {
		return msgType;
	}

	public void setMsgType(byte msgType) {
		this.msgType = msgType;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String mqHostName) {
		this.hostName = mqHostName;
	}

	/**
	 * Replaces the static manager reference shared by every MqCnct, not just this one.
	 */
	public void setJcpMgr(JcpManager jcpMgr) {
		MqCnct.jcpMgr = jcpMgr;
	}

	public JcpCnctGroup getCnctGroup() {
		return cnctGroup;
	}

	/**
	 * Must be set before openCnct, which reads the transaction type, action type, response
	 * settings and pool sizes from the group.
	 */
	public void setCnctGroup(JcpCnctGroup cnctGroup) {
		this.cnctGroup = cnctGroup;
	}

	public MqActionType getMqActionType() {
		return mqActionType;
	}

	/**
	 * Decides at openCnct whether a sender or a consumer is built, so a change takes effect only
	 * at the next open.
	 */
	public void setMqActionType(MqActionType mqActionType) {
		this.mqActionType = mqActionType;
	}

	public String getMqChannel() {
		return mqChannel;
	}

	public void setMqChannel(String mqChannel) {
		this.mqChannel = mqChannel;
	}

	public int getMsgExpireTimeSecs() {
		return msgExpireTimeSecs;
	}

	public void setMsgExpireTimeSecs(int msgExpireTimeSecs) {
		this.msgExpireTimeSecs = msgExpireTimeSecs;
	}

	public int getRecvTimeout() {
		return recvTimeout;
	}

	public void setRecvTimeout(int recvTimeout) {
		this.recvTimeout = recvTimeout;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
	
	public String getReplyToQueueName() {
		return replyToQueueName;
	}

	public void setReplyToQueueName(String replyToQueueName) {
		this.replyToQueueName = replyToQueueName;
	}

	public String getQueueManager() {
		return queueManager;
	}

	public void setQueueManager(String queueManager) {
		this.queueManager = queueManager;
	}

	/**
	 * Wraps the request in a work thread object and hands it to the pool, so it needs a
	 * RESPONSE_BY_CORREL connection whose openCnct built the pool. The pool rejects work after
	 * shutdown, or when its queue is full and the maximum thread count is reached; in that case,
	 * and for any other failure, a JcpException naming the hex correlator is thrown and the
	 * request is not queued.
	 */
	public void submitRecvMsgByCorrel( JcpAccess jcpAccess ) throws JcpException {
		String methodName = "submitRecvMsgByCorrel";
		String errMsg = null;
		String correlKey = "N/A";
		byte[] correl = null;
		
		try {
			MqRecvByCorrelWorkThrd mqWorkThrd = new MqRecvByCorrelWorkThrd( this, jcpAccess );

			recvByCorrelThrdPoolExec.execute( mqWorkThrd );
		}
	    catch( RejectedExecutionException ex ) {
	    	correl = jcpAccess.getCorrelator();
	    	if( correl != null ) {
	    		correlKey =  AbsCnct.byteArrayToHexString( correl );
	    	}

			errMsg = methodName + " - Queuing of jcpAccess to MQ Recv By Correl Thread Pool Rejected: " + getCnctName() 
					+ " correlator: " + correlKey + " : " + ex.getMessage();
			
        	if( jcpAccess.getExternalTraceInd() ) {
        		jcpAccess.externalTraceLog( errMsg );        				
        	}
        	
        	throw new JcpException( errMsg );
	    }
	    catch( Exception ex ) {
	    	correl = jcpAccess.getCorrelator();
	    	if( correl != null ) {
	    		correlKey =  AbsCnct.byteArrayToHexString( correl );
	    	}

	    	errMsg = methodName + " - Exception queuing jcpAccess to MQ Recv By Correl Thread Pool: " + getCnctName() 
					+ " correlator: " + correlKey + " : " + ex.getMessage();
			
        	if( jcpAccess.getExternalTraceInd() ) {
        		jcpAccess.externalTraceLog( errMsg );        				
        	}
        	
        	throw new JcpException( errMsg );
	    }
	}
	
	/**
	 * Adds a finished request and wakes one thread waiting in dequeRecvMsgCorrelFirst; both
	 * methods hold this object's monitor, which wait releases while it sleeps.
	 */
	public synchronized void enqueRecvMsgCorrel( JcpAccess jcpAccess ) {
		mqRecvMsgCorrelList.add( jcpAccess );
		notify();
	}
	
	/**
	 * Waits once, for up to timeoutSecs seconds so 5 gives 5000 ms, only when the list is empty,
	 * then removes the head. A notify from enqueRecvMsgCorrel ends the wait early, and a timeout
	 * of 0 makes Object.wait wait until notified. If the list is still empty after the wait,
	 * remove(0) throws IndexOutOfBoundsException to the caller.
	 */
	public synchronized JcpAccess dequeRecvMsgCorrelFirst( int timeoutSecs ) throws InterruptedException {		
		if( mqRecvMsgCorrelList.size() <= 0 ) {
			wait( timeoutSecs * 1000 );
		}
		
		JcpAccess jcpAccess = (JcpAccess)(JcpAccess) mqRecvMsgCorrelList.remove( 0 );
		return( jcpAccess );
	}
	
	public String getRspReplyToQueueName() {
		return rspReplyToQueueName;
	}

	public void setRspReplyToQueueName(String rspReplyToQueueName) {
		this.rspReplyToQueueName = rspReplyToQueueName;
	}
	
	public int getThrdCancelTimeout() {
		return thrdCancelTimeout;
	}

	public void setThrdCancelTimeout(int thrdCancelTimeout) {
		this.thrdCancelTimeout = thrdCancelTimeout;
	}

	public boolean getIsClosing() {
		return isClosing;
	}

	public void setIsClosing( boolean isClosing ) {
		this.isClosing = isClosing;
	}

	/**
	 * Getters for the six put-time bucket counts and their bounds; the bounds are set at
	 * construction and have no setters.
	 */
	public long getPutTimes1() {
		return putTimes1;
	}

	public long getPutTimes2() {
		return putTimes2;
	}

	public long getPutTimes3() {
		return putTimes3;
	}

	public long getPutTimes4() {
		return putTimes4;
	}

	public long getPutTimes5() {
		return putTimes5;
	}

	public long getPutTimes6() {
		return putTimes6;
	}

	public long getPutTime1Threshold() {
		return putTime1Threshold;
	}

	public long getPutTime2Threshold() {
		return putTime2Threshold;
	}

	public long getPutTime3Threshold() {
		return putTime3Threshold;
	}

	public long getPutTime4Threshold() {
		return putTime4Threshold;
	}

	public long getPutTime5Threshold() {
		return putTime5Threshold;
	}

	public long getPutTime6Threshold() {
		return putTime6Threshold;
	}

	/**
	 * Zeroes both current and total send and receive counters and the six put-time buckets, and
	 * stamps statResetDate; the thresholds and the connection state are left as they are.
	 */
	@Override
	public void resetStats() {
		setSendBytes( 0L );
		setSendBytesTot( 0L );
		setSendCount( 0L );
		setSendCountTot( 0L );
		setRecvBytes( 0L );
		setRecvBytesTot( 0L );
		setRecvCount( 0L );
		setRecvCountTot( 0L );
		
		putTimes1 = 0;
		putTimes2 = 0;
		putTimes3 = 0;
		putTimes4 = 0;
		putTimes5 = 0;
		putTimes6 = 0;
		
		statResetDate = new Date();
	}

	public Date getStatResetDate() {
		return statResetDate;
	}

	public void setStatResetDate(Date statResetDate) {
		this.statResetDate = statResetDate;
	}

	public String getMsgCharSet() {
		return msgCharSet;
	}

	public void setMsgCharSet(String msgCharSet) {
		this.msgCharSet = msgCharSet;
	}

	public String getReplyToQueueManager() {
		return replyToQueueManager;
	}

	public void setReplyToQueueManager(String replyToQueueManager) {
		this.replyToQueueManager = replyToQueueManager;
	}
	
	public boolean getDynamicReplyToInd() {
		return dynamicReplyToInd;
	}

	public void setDynamicReplyToInd(boolean dynamicReplyToInd) {
		this.dynamicReplyToInd = dynamicReplyToInd;
	}

	public List getDynamicReqHoldList() {
		return dynamicReqHoldList;
	}

	public void setDynamicReqHoldList(List dynamicReqHoldList) {
		this.dynamicReqHoldList = dynamicReqHoldList;
	}
	
	/**
	 * Registered on each connection by openCnct and called by the JMS provider when the connection
	 * fails outside any call of ours. It turns flag 8 on and flag 4 off and logs the error with
	 * its linked exception; every exception inside is swallowed so nothing propagates back into
	 * the provider. Status calls go through the enclosing instance, while the message text uses
	 * the mqCnct field, which the MqCnct constructor sets to that same instance.
	 */
	public class MqExceptionListener implements ExceptionListener {
		MqCnct mqCnct = null;
		
		public MqExceptionListener( MqCnct mqCnct ) {
			this.mqCnct = mqCnct;
		}
		
        @Override
        public void onException( JMSException ex )
        {
        	String errMsg = null;
        	
        	try { 
            	MqCnct.this.setStatusOn( 8, true );
            	MqCnct.this.setStatusOn( 4, false );
        		Exception linkedEx = ex.getLinkedException();
        		
        		if( linkedEx != null ) {
        			errMsg = "MQ Connection ExceptionListener: " + mqCnct.getCnctName() 
        					+ ' ' + mqCnct.hostName + ":" + mqCnct.hostPort + ": " + ex.getMessage() 
        					+ ", Linked Ex: " + linkedEx.getMessage();
        		}
        		else {
        			errMsg = "MQ Connection ExceptionListener: " + mqCnct.getCnctName() 
        					+ ' ' + mqCnct.hostName + ":" + mqCnct.hostPort + ": " + ex.getMessage() 
        					+ ", Linked Exception is null";
        		}
        		
        		logger.warn( errMsg );
        	}
        	catch ( Exception ex2 ) {  }
        }
	}

	/**
	 * Receives one reply by correlation on the owning connection. Although it extends Thread, the
	 * pool runs it through execute, so run is called on a pool thread and this object's own thread
	 * is never started. Its fields hold per-request state, so each instance serves exactly one
	 * request.
	 */
	public static class MqRecvByCorrelWorkThrd extends Thread {
		MqCnct mqCnct = null;
		JcpAccess jcpAccess = null;
		String errMsg = ""; 
		boolean fTimedOut = false;
		boolean stringRspInd = false;
		
		private QueueSession qSessionRC = null;
		private MessageConsumer msgConsumerRC = null;
		private Queue recvMsgQueueRC = null;
		
		Message recvMsg = null;
		Date recvDate = null;
		
		public MqRecvByCorrelWorkThrd( MqCnct mqCnct, JcpAccess jcpAccess ) {
			this.mqCnct = mqCnct;
			this.jcpAccess = jcpAccess;
		}

		/**
		 * Opens a private session and a consumer filtered on the request's correlator, waits up to
		 * the request's timeout for one message, then closes both in the finally block. A reply
		 * goes onto the owning connection's list through enqueRecvMsgCorrel and a timeout goes to
		 * the manager's async list; any other failure is only logged and traced, so nothing is
		 * queued for the request.
		 */
		@Override
		public void run() {
			boolean fSuccess = true;
			byte[] response = null;
			int rspLen = -1;
			String errMsg = "";
			String correlKey = null;

			byte[] correl = jcpAccess.getCorrelator();
		   	if( correl != null ) {
		   		correlKey =  AbsCnct.byteArrayToHexString( correl );
		   	}
		   	else { correlKey = "N/A"; }

		   	errMsg = "Processing MQ Recv By Correl request for: " + mqCnct.getCnctName() 
		           		+ " Correl: " + new String( correl );
		   	logger.debug( errMsg );	
			
			try {      
				String curTask = "";
				try {
					curTask = "Creating Queue Session";
					// Each request gets its own session on the shared connection because a JMS
					// session and its consumers are meant for use by one thread at a time.
					qSessionRC = mqCnct.queueCnct.createQueueSession( false, javax.jms.Session.AUTO_ACKNOWLEDGE );
					if( qSessionRC == null ) {
						mqCnct.closeMqResources();
						mqCnct.setStatus( 8 );
						mqCnct.setStatusOn( 4, false );
						errMsg = "MQ Read by Correl - Create queue session object returned NULL, forcing reconnect: "
			            				+ mqCnct.getCnctName();
						logger.warn( errMsg );
					}
					
					curTask = "Creating Recv Queue";
					recvMsgQueueRC = qSessionRC.createQueue( mqCnct.queueName );
							
					curTask = "Creating Message Consumer";
					// The selector matches the correlator's text exactly; a correlator whose text
					// is ABC123 gives JMSCorrelationID='ABC123', so only that reply is taken from
					// the queue.
					String msgCorrel = "JMSCorrelationID='" + new String( jcpAccess.getCorrelator() ) + "'";
					msgConsumerRC = qSessionRC.createConsumer( recvMsgQueueRC, msgCorrel );
				}
				catch( JMSException ex ) {
					mqCnct.setStatus( 8 );
					mqCnct.setStatusOn( 4, false );
					Exception linkedEx = ex.getLinkedException();
					
					if( linkedEx != null ) {
						errMsg = mqCnct.getCnctName() + " - MQ Read By Correl" + curTask + ", JMS Exception: " 
		                        + ex.getMessage() + ", Linked Ex: "  + linkedEx.getMessage();
					}
					else {
						errMsg = mqCnct.getCnctName() + " - MQ Read By Correl" + curTask + ", JMS Exception: " 
		                        + ex.getMessage() + ", Linked Exception is null";
					}
					logger.warn( errMsg );
			       	if( jcpAccess.getExternalTraceInd() ) {
			       		jcpAccess.externalTraceLog( errMsg );        				
			       	}
					return;
				}
				catch( Exception ex ) {
					mqCnct.setStatus( 8 );
					mqCnct.setStatusOn( 4, false );
					errMsg = mqCnct.getCnctName() + " - " + curTask + ", Exception: " + ex.getMessage();
					logger.warn( errMsg );
			       	if( jcpAccess.getExternalTraceInd() ) {
			       		jcpAccess.externalTraceLog( errMsg );        				
			       	}
					return;
				}
				
		    	// The request's timeout is in seconds, so 30 waits 30000 ms; under the JMS
		    	// contract a timeout of 0 makes receive wait with no limit.
		    	recvMsg = msgConsumerRC.receive( jcpAccess.getTimeout() * 1000 );
	        
				if( recvMsg ==  null ) {
			        // A timeout is reported back rather than dropped: the request is flagged with
			        // option 8 and as timed out, given the literal bytes Timedout as its response,
			        // and added at the end of the manager's async list.
			        jcpAccess.setAccOptOn( 8, true );
					jcpAccess.setMsgTimedOut( true );
					jcpAccess.setByteResponse( "Timedout".getBytes() );
					
					try {
						JcpManager jcpMgr = JcpManager.getInstance();
						jcpMgr.enqueAsyncLast( jcpAccess );
					}
			        catch( JcpException ex ) {
			        	errMsg = mqCnct.getCnctName() 
			        			+ " MQ Recv by correl thread, Failed to enqueue timed out response to JcpMgr Async List, "
			        			+ " correl: " + new String( correl )
			        			+ ", ex: " + ex.getMessage();

						logger.warn( errMsg );
			        	if( jcpAccess.getExternalTraceInd() ) {
			        		jcpAccess.externalTraceLog( errMsg );        				
			        	}
			        }
			        
			        errMsg = mqCnct.getCnctName() + " - MQ Read by correl completed with timeout after " 
		                        + jcpAccess.getTimeout() + " seconds, for queue - " 
		                        + mqCnct.queueName
		                        + ", Corel: " + new String( correl );

		        	if( jcpAccess.getExternalTraceInd() ) {
		        		jcpAccess.externalTraceLog( errMsg );        				
		        	}

					logger.warn( errMsg );
					return;
				}
				
				if( recvMsg ==  null ) {
					if( mqCnct.getStatus() == 2 ) {
						// Connection is still open and we got no response, so a timeout has occurred:
						errMsg = "No data returned from MQ read by correl - Correl: " + new String( correl );
					}
					else {
						errMsg = "MQ Read by correl failed, MQ Connection no longer open - Correl " + new String( correl );
					}

					logger.warn( errMsg );
					return;
				}
	
				// Body extraction matches recvData; for any other message type the response stays
				// null and is rejected below.
				if( recvMsg instanceof BytesMessage ) {
					BytesMessage bMsg = (BytesMessage) recvMsg;
					int length = (int)bMsg.getBodyLength();
					response = new byte[ length ];

					bMsg.readBytes( response, length );
				}
				else if( recvMsg instanceof TextMessage ) {
					TextMessage msg = (TextMessage) recvMsg;
					
					response = msg.getText().getBytes();
				}
				else {
					errMsg = "MQ Receive by Correl - Unknown message type received: " 
							+ mqCnct.getCnctName()
							+ " for correl: " + new String( correl );

					logger.warn( errMsg );
				}
			}
	        catch( JMSException ex ) {
	        	mqCnct.setStatusOn( 8, true );
	        	mqCnct.setStatusOn( 4, false );
	        	Exception linkedEx = ex.getLinkedException();
	        	
	        	if( linkedEx != null ) {
	        		errMsg = "MQ read by Correl JMS Exception: " + mqCnct.getCnctName() 
	        				+ " ex: " + ex.getMessage() + ", Linked Ex: " + linkedEx.getMessage();
	        	}
	        	else {
	        		errMsg = "MQ read by Correl JMS Exception: " + mqCnct.getCnctName() 
	        				+ " ex: " + ex.getMessage() + ", Linked Exception is null";
	        	}
				logger.warn( errMsg );
		       	if( jcpAccess.getExternalTraceInd() ) {
		       		jcpAccess.externalTraceLog( errMsg );        				
		       	}

	        	return;
	        }
	        catch( Exception ex ) {
	        	mqCnct.setStatusOn( 8, true );
	        	mqCnct.setStatusOn( 4, false );
	        	errMsg = "MQ read by Correl Exception: " + mqCnct.getCnctName() + " ex: " + ex.getMessage();

	        	try { 
					JcpLogStackTrace logStack = new JcpLogStackTrace();
					logStack.logStackTrace( ex, logger );
				}
				catch ( Exception x ) { logger.debug( "MQ Read by Correl - Invalid log stack" );  }

				logger.warn( errMsg );
		       	if( jcpAccess.getExternalTraceInd() ) {
		       		jcpAccess.externalTraceLog( errMsg );        				
		       	}

	        	return;
	        }
	        
	        finally {
	        	// Runs on every path, including the returns above, so the per-request consumer and
	        	// session are closed before the response checks below.
	        	try { if( msgConsumerRC != null ) { msgConsumerRC.close(); } } catch ( Exception x ) {  }
	        	try { if( qSessionRC != null ) { qSessionRC.close(); } } catch ( Exception x ) {  }
	        }
	        
	        // A missing or empty body sets the owning connection's status flags and ends without
	        // queuing anything for the request.
	        if( response == null ) {
	        	mqCnct.setStatusOn( 8, true );
	        	mqCnct.setStatusOn( 4, false );
				errMsg = "MQ read by Correl failed, response buffer is NULL:  - " + mqCnct.getCnctName()
						+ " for correl: " + new String( correl );
				logger.warn( errMsg );
		       	if( jcpAccess.getExternalTraceInd() ) {
		       		jcpAccess.externalTraceLog( errMsg );        				
		       	}

				return;
			}

	        rspLen = response.length;

			if( rspLen <= 0 ) {
	        	mqCnct.setStatusOn( 8, true );
	        	mqCnct.setStatusOn( 4, false );
				errMsg = "MQ read failed, invalid message length: " + rspLen + " - " + mqCnct.getCnctName()
						+ " for correl: " + new String( correl );
				logger.warn( errMsg );
		       	if( jcpAccess.getExternalTraceInd() ) {
		       		jcpAccess.externalTraceLog( errMsg );        				
		       	}

				return;
			}
			
			errMsg = "Data received from: " + mqCnct.getCnctName() + " len: " + rspLen
					+ " for correl: " + new String( correl );
			logger.debug( errMsg );
			
	       	if( jcpAccess.getExternalTraceInd() ) {
	       		jcpAccess.externalTraceLog( "MQ Response received from: " + mqCnct.recvMsgQueue
	       				+ " ,for correl: " + new String( correl ) );        				
	       	}

	       	// Counts go to the owning connection, so all work threads of one pool add to the same
	       	// counters.
	       	mqCnct.addRecvCount();
			mqCnct.addRecvCountTot();
			mqCnct.addRecvBytes( rspLen );
			mqCnct.addRecvBytesTot( rspLen );
			
			mqCnct.setDateModified( new Date() );			
			// A successful response is stored through setByteRequest and queued on this
			// connection's list, whose receive thread hands it to the requester. A timeout goes
			// straight to the manager's async list.
			jcpAccess.setByteRequest( response );

			mqCnct.enqueRecvMsgCorrel( jcpAccess );
		}
	}

}
