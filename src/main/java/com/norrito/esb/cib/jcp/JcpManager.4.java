package com.norrito.esb.cib.jcp;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.apache.log4j.Logger;

/**
 * Pairs server-side requests with their responses using the hex string of the correlator bytes as
 * the key. Requests wait in srvReqQueue for access threads, and correlCnctHash remembers which
 * connection each response must return to.
 */
public class JcpManager implements Runnable {

  private static Logger logger = Logger.getLogger(JcpManager.class);

  private static boolean modeClient = true;
  private static boolean modeServer = false;

  private static String muleEnv = "dv";
  private static String muleApp = "";

  // variables
  private List accessCliList = Collections.synchronizedList(new LinkedList());
  private String serverRouteType = "";

  /**
   * Client side, keyed by the hex correlator string; timedoutReq removes its entry.
   */
  private Hashtable   correlHash = new Hashtable(100);  // client
  private List        accessList = Collections.synchronizedList(new LinkedList());

  private long        srvRespTime = 0;
  private long        srvRespCount = 0;

  // Server Queue
  private LinkedBlockingQueue<JcpReqObj> srvReqQueue = new LinkedBlockingQueue<JcpReqObj>();

  private Hashtable   correlCnctHash = new Hashtable(100);  // server

  /**
   * Always ends by throwing JcpException, even when the correlator was found and removed. A
   * correlator missing from correlHash is logged at debug only. The queued date must already be
   * set. For example, 2345 ms elapsed is reported as "sec: 2.345".
   */
  public void timedoutReq(JcpAccess jcpAccess) throws JcpException {
    String methodName = "timedoutReq";

    String    errMsg = null;
    byte[]    wkCorrelator = null;
    String    correlKey = null;

    wkCorrelator = jcpAccess.getCorrelator();
    correlKey = VecCnct.byteArrayToHexString(wkCorrelator);
    if(!correlHash.containsKey(correlKey)) {
      errMsg = "Request not found in hashtable, correlator: " + correlKey;
      logger.debug(errMsg);
    } else {
      correlHash.remove(correlKey);
    }
    jcpAccess.setDequeuedDate(new Date());
    // The remainder is zero-padded to three digits, so 2005 ms prints "2.005" rather than "2.5".
    long timeMills = jcpAccess.getDequeuedDate().getTime() - jcpAccess.getQueuedDate().getTime();
    errMsg = "Request timed out, correlator: " + correlKey + " sec: " + 
        timeMills/1000 + "." + String.format("%03d", timeMills%1000);
    logger.warn(errMsg);
    throw new JcpException(errMsg);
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
      errMsg = methodName + " Call to srvReqQueue.poll() was interrupted";
      logger.debug(errMsg);
      jcpReqObj = null;
    }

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
      // The entry is removed before the connection checks. After an unavailable-connection
      // exception, a repeat response with the same correlator is reported as not found.
      correlCnctHash.remove(correlKey);

      wkCnct = (AbsCnct)wkEnqObj.getEnqObj();
      if(wkCnct != null) {

        // Create JcpAccess for return data
        JcpAccess wkAccess = new JcpAccess();
        
        wkAccess.setByteResponse(response);
        wkAccess.setQueuedDate(new Date());
        wkAccess.setCorrelator(correlator);
        wkAccess.setCnctName(wkCnct.getCnctName());

        // for statistical counters
        if(origAccess.getTokenValue() != null) {
          wkAccess.setTokenValue(origAccess.getTokenValue());
        }
        // Only a positive message type is copied; zero or negative leaves the new JcpAccess at its
        // default.
        if(origAccess.getMsgType() > 0) {
          wkAccess.setMsgType(origAccess.getMsgType());
        }

        // srvRespTime and srvRespCount are kept together so the average is time divided by count.
        // For example, 1234 ms is printed as "sec: 1.234".
        long milli = wkEnqObj.getEnquedMilli();
        srvRespTime += milli;
        srvRespCount++;
        if(logger.isDebugEnabled()) {
          errMsg = methodName + ": Response returned, Correl: " + correlKey + " sec: " + df3.format((double)milli/1000);
          logger.debug(errMsg);
        }

        // The VERBOSE transaction line is written only when DEBUG is off and VERBOSE is enabled.
        if (!logger.isDebugEnabled()) {
          if(logger.isEnabledFor(JcpLevel.VERBOSE)) {
            String transactionMsg = "~"+correlKey+"~SS~"+wkAccess.getResponse();
            logger.log(JcpLevel.VERBOSE, transactionMsg);
          }
        }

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
   * The correlator comes from the connection itself for VECTOR_HDR and MQ. For any other protocol
   * type wkCorrelator stays null.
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
   * A correlator already in correlCnctHash is rejected with JcpException, and nothing is queued.
   * Otherwise the connection is recorded under correlKey before the request is offered to
   * srvReqQueue.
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
        // The warning shows at most the first 128 bytes of the request. A null request logs the
        // fixed three-byte array instead.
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
      enqObj = new JcpEnqObj(absCnct, new Date());
      enqObj.setKeyObj(correlKey);
      correlCnctHash.put(correlKey, enqObj);

      errMsg = "Server Cnct request queued to cnct hashtable, correlator: " + correlKey;
      logger.debug(errMsg);

      if (!logger.isDebugEnabled()) {
        if(logger.isEnabledFor(JcpLevel.VERBOSE)) {
          String transactionMsg = "~"+correlKey+"~SR~"+request;
          logger.log(JcpLevel.VERBOSE, transactionMsg);
        }
      }

      // create the request object 
      reqObj = new JcpReqObj(request, correlator);

      if(absCnct.getProtocolType() == AbsCnct.ProtocolType.VECTOR_HDR) {
        VecCnct vecCnct = (VecCnct)absCnct;
        
        reqObj.setDestination(vecCnct.getDestination() );
        // VECTOR_HDR uses this manager's serverRouteType, while MQ and HTTP take the route type
        // from the connection group.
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
        // Only MQ REQUEST transactions carry the reply-to queue name as optional routing
        // information.
        if(mqCnct.getCnctGroup().getMqTransType() == MqCnct.MqTransType.REQUEST) {
          reqObj.setOptDestRoutingInfo(mqCnct.getRspReplyToQueueName());
        }

        reqObj.setCharSet(mqCnct.getMsgCharSet());
      } else if(absCnct.getProtocolType() == AbsCnct.ProtocolType.HTTP) {
        HttpCnct httpCnct = (HttpCnct)absCnct;
        
        reqObj.setDestination(httpCnct.getDestination());
        reqObj.setRouteType(httpCnct.getCnctGroup().getRouteType());
        // A null optRouting leaves the request's routing information untouched.
        if(optRouting != null) {
          reqObj.setOptDestRoutingInfo(optRouting);
        }
        if(httpCnct.getToken() != null) {
          reqObj.setTokenValue(httpCnct.getToken());
        }
        if(httpCnct.getMsgType() > 0) {
          reqObj.setMsgType(httpCnct.getMsgType());
        }

        // For HTTP the correlator is rebuilt from correlKey, replacing the one passed to the
        // constructor.
        reqObj.setCorrelator(AbsCnct.hexStringToByteArray(correlKey));
      }

      // Server - Queue the request to srvReqQueue.

      boolean success = false;

      try {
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

      // The request stays queued even when no access thread is registered; the empty list only
      // produces a warning.
      if(accessList.size() <= 0) {
        // Server - No Waiters are registered because accessList is empty.
        errMsg = "No jcpAccess waiters are registered to receive requests, correlator: " + correlKey;
        logger.warn(errMsg);
      }
    } // if correlCnctHash does not hold request
  }

  /**
   * Same flow as the five-argument variant, but the request and correlator come from jcpAccess.
   * Here MQ gets no reply-to routing or charset, and HTTP gets no protocol-specific fields.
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
          String transactionMsg = "~"+correlKey+"~SR~"+jcpAccess.getByteRequest();
          logger.log(JcpLevel.VERBOSE, transactionMsg);
        }
      }

      // create the request object 
      reqObj = new JcpReqObj(jcpAccess.getByteRequest(), wkCorrelator);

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
    
    // Server access threads can register only while modeServer is true, and it starts false.
    // Registering the same JcpAccess twice keeps a single entry.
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
    
    // Removing a JcpAccess that was never registered leaves the list unchanged and does not throw.
    if(jcpAccess != null) {
        accessList.remove(jcpAccess);
    } else {
        throw new JcpException("jcpAccess is null");
    }
  }

  // register an access thread for the Client
  public void registerCliAccess(JcpAccess jcpAccess) throws JcpException {
    String methodName = "registerCliAccess";
    
    // Client registration depends on modeClient, which starts true. Duplicate registrations are
    // ignored.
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
    
    if(jcpAccess != null) {
      accessCliList.remove(jcpAccess);
    } else {
        throw new JcpException(methodName + ": jcpAccess is null");
    }
  }

  /**
   * Loads MULE_ENV and MULE_APP, taking the environment variable first and then the system
   * property, so the property wins. The defaults "dv" and "" remain when neither is set.
   */
  private void getSysEnv() {
    int index = -1;
    String wkEnv = null;
    String jver = System.getProperty("java.version");
    
    index = jver.indexOf("1.4");
    try {
      // The environment lookup is skipped whenever java.version contains "1.4".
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
}
