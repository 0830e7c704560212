/*
 * Represents one message exchange handled through the shared instance returned by
 * JcpManager.getInstance, and carries its state: request and response bodies, correlator,
 * destination, timeout, status flags and timestamps. A synchronous client calls processReq, which
 * queues this object with the manager and blocks on its own monitor in syncWait until syncNotify
 * wakes it or the timeout, counted in seconds, runs out. An asynchronous client calls sendRequest
 * and later collects finished exchanges with recvResponse. A server registers through recvRequest,
 * takes requests from the manager and answers with sendResponse. The accOpt bit set steers
 * behaviour, notably OPTASYNC for the wait logic and OPTSTRONLYRSP for whether a response is held
 * as a String or as bytes.
 */
package com.norrito.esb.cib.jcp;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;

import org.apache.log4j.Logger;

public class JcpAccess {
	//---------------------------------------------------------------------------
	//  Local Variables.
	//---------------------------------------------------------------------------

	private String   clsName     = "JcpAccess";
	/**
	 * Always this object, set in the constructor; it is the handle passed to the manager for
	 * queueing, registration and external tracing.
	 */
	private JcpAccess jcpAccess  = null;
	private JcpManager jcpMgr    = null;
	/**
	 * Assigned from Logger.getLogger at each point of use rather than once, so it stays null until
	 * a warning or transaction-log path runs.
	 */
	private static Logger logger       = null;
	
	private String cnctName      = null;
	/**
	 * Matches a response to its request; send methods called without a correlator fill it with the
	 * decimal text of a random int from the manager.
	 */
	private byte[] correlator    = null;
	private String destination   = null;
	/**
	 * Set to the destination itself when a send method is called without an explicit host.
	 */
	private String destHost      = null;
	private String optDestRoutingInfo = null; 
	/**
	 * Wait limit in seconds, since syncWait multiplies it by 1000; processReq substitutes the
	 * manager default for zero or less, sendRequest only for values below zero.
	 */
	private int    timeout       = 0;
	private byte[] request       = null;
	/**
	 * Response body as bytes; strResponse holds it instead when OPTSTRONLYRSP is on, see
	 * setResponse.
	 */
	private byte[] response      = null;
	private String strResponse   = null;
	private byte[] tokenValue    = null;
	private byte   msgType       = 0;
	private byte   controlInd    = 0;
	private byte   undelvInd     = 0;
	/**
	 * processReq turns this into an exception only when OPTMSGUNDELEX is also on.
	 */
	private boolean undelivered  = false;
	/**
	 * Set by processReq when no response was present after the wait ended.
	 */
	private boolean msgTimedOut  = false;
	
	/**
	 * True while a thread is, or is about to be, blocked on this object; recvRequest refuses a
	 * second waiter while it is set, and syncNotify reports it to its caller.
	 */
	private boolean waitInd      = false;
	/**
	 * One flag shared by server and client registration; it becomes true only after the manager
	 * call succeeds, so a failed registration is tried again on the next receive.
	 */
	private boolean registerInd  = false;
	/**
	 * Set by syncNotify so that a notify arriving before the wait begins is not lost; processReq
	 * and both receive methods clear it before they wait.
	 */
	private boolean notifiedInd  = false;
	
	//  Alternate trace log method
	private boolean externalTraceInd = false;
	/**
	 * Last text built by externalTraceLog before this object was passed to the external trace
	 * logger.
	 */
	private String externalTraceText = "";
	
	//  Listener Interface
	private JcpManager.IJcpExchangeUpdate exchangeInterface	= null;
    
	/**
	 * getQueuedMilli measures age from queuedDate; dequeuedDate is stamped each time a receive
	 * method returns.
	 */
	private Date queuedDate      = null;
	private Date dequeuedDate    = null;
	private Date sendDate        = null;
	private Date recvDate        = null;
	/**
	 * Stamped with the current time whenever setWaitInd(false) runs, which includes the end of
	 * each syncWait and each syncNotify.
	 */
	private Date busyDate        = null;
	
	private String accessName    = null;
	
	/**
	 * Bit set of the OPT flags below; combine them with | or toggle one with setAccOptOn.
	 */
	private int    accOpt        = 0;
	/**
	 * Exact, case-sensitive set accepted by setTransactionLogLevel; logTransaction maps each to
	 * how much body text it logs.
	 */
	private String[] transactionLogLevelValues = { "None", "Min", "Med", "Max" };
	private String transactionLogLevel = "None";
	/**
	 * Empty by default; logTransaction logs an empty ID as NA.
	 */
	private String transactionID = "";

  //  Options
  public static final int OPTMSGUNDELEX    = 1;
  /**
   * Each option is a distinct power of two so several can be held in accOpt at once; OPTASYNC is
   * set by sendRequest and cleared by processReq, which changes how syncWait treats a notify that
   * came early.
   */
  public static final int OPTASYNC         = 2;
  public static final int OPTMULTIMSG      = 4;
  public static final int OPTMSGLAST       = 8;
  /**
   * When on, responses are stored and read as a String in strResponse instead of bytes; the String
   * processReq overloads switch it on only for the length of the call.
   */
  public static final int OPTSTRONLYRSP    = 16;

  //  Message Types
  public static final byte MSGTYPE_QUERY   = 0x01;
  public static final byte MSGTYPE_REPLY   = 0x02;
  
	//---------------------------------------------------------------------------
	//  Local String updates.
	//---------------------------------------------------------------------------
  
  public static final String UNDELIVERABLE = "Undeliverable";
  public static final String MSGTIMEDOUT   = "Timedout";
  
  //--------------------------------------------------------------------------------
  //  JCP support classes/methods
  //--------------------------------------------------------------------------------

  public JcpAccess() {
    // Starts with no options set.
    this(0);
  }
  
  public JcpAccess(int accOpt) {
  	this.accOpt = accOpt;
  	jcpAccess = this;
  }
  
  public void dispose() {
  	// Removes both the server and the client registration, whichever was made; each unregister
  	// call logs its own manager errors, and a JcpException that still reaches this catch is
  	// discarded.
  	try {
  		jcpAccess.managerUnregister(jcpAccess);
  		jcpAccess.managerCliUnregister(jcpAccess);
  	} catch(JcpException e) {
  		;
  	}
  }
  
  //  Create a JcpAccess object based off the model - cloned
  public JcpAccess modelJcpAccess() {
    // The copy starts with accOpt zero and shares the correlator, request and token arrays by
    // reference rather than copying them. Response, receive and dequeue dates, transaction
    // settings, routing info, trace text and listener are not carried over, and passing a false
    // waitInd stamps the copy's busyDate with the current time.
    JcpAccess j = new JcpAccess();
    j.setCnctName(this.cnctName);
    j.setCorrelator(this.correlator);
    j.setDestination(this.destination);
    j.setDestHost(this.destHost);
    j.setTimeout(this.timeout);
    j.setByteRequest(this.request);
    j.setControlInd(this.controlInd);
    j.setUndelvInd(this.undelvInd);
    j.setUndelivered(this.undelivered);
    j.setMsgTimedOut(this.msgTimedOut);
    j.setWaitInd(this.waitInd);
    j.setQueuedDate(this.queuedDate);
    j.setSendDate(this.sendDate);
    j.setAccessName(this.accessName);
    j.setAccOptOn(OPTMSGLAST, false);
    j.setTokenValue(this.tokenValue);
    j.setMsgType(this.msgType);
    j.setExternalTraceInd(this.externalTraceInd);
    return j;
  }
	//---------------------------------------------------------------------------
	//  Get and Set Methods.
	//---------------------------------------------------------------------------
	
	public byte[] getCorrelator() {
		return correlator;
	}
	
	public void setCorrelator(byte[] correlator) {
		this.correlator = correlator;
	}

	public String getDestination() {
  	return destination;
  }

	public void setDestination(String destination) {
  	this.destination = destination;
  }

	public int getTimeout() {
  	return timeout;
  }

	public void setTimeout(int timeout) {
  	this.timeout = timeout;
  }

	/**
	 * Decodes with the platform default charset, the same one setRequest(String) encodes with.
	 */
	public String getRequest() {
    if (request != null) {
  		return new String(request, Charset.defaultCharset());
    } else {
      return null;
    }
  }
	
	public void setRequest(String request) {
    if (request != null) {
  		this.request = request.getBytes();
    } else {
      this.request = null;
    }
  }

	/**
	 * Stores the caller's array itself, not a copy, so later changes to that array change the
	 * request.
	 */
	public void setRequest(byte[] request) {
    if (request != null) {
  		this.request = request;
    } else {
      this.request = null;
    }
  }

	public byte[] getByteRequest() {
		return request;		
	}
	
	public void setByteRequest(byte[] request) {
  	this.request = request;
  }

	/**
	 * Reads strResponse when OPTSTRONLYRSP is on and decodes the byte response otherwise, so the
	 * option must be in the same state as when the response was stored.
	 */
	protected String getResponse() {
    if (isAccOptOn(OPTSTRONLYRSP)) {
      if (strResponse != null) {
        return strResponse;
      } else {
        return null;
      }
    } else if (response != null) {
      return new String(response, Charset.defaultCharset());
    } else {
      return null;
    }
	}

	/**
	 * Null clears both forms whatever the option; a non-null value goes to only the form the
	 * option selects.
	 */
	protected void setResponse(String response) {
		if (response != null) {
      if (isAccOptOn(OPTSTRONLYRSP)) {
        strResponse = response;
      } else {
        this.response = response.getBytes();
      }
		} else {
			this.response = null;
      strResponse = null;
		}
	}

	protected String getStrResponse() {
    return strResponse;
  }

	protected void setStrResponse(String strResponse) {
    this.strResponse = strResponse;
  }

	public byte[] getByteResponse() {
		return response;
	}
	
	public void setByteResponse(byte[] response) {
    this.response = response;
  }
	
	public Date getQueuedDate() {
  	return queuedDate;
  }

	public void setQueuedDate(Date queuedDate) {
  	this.queuedDate = queuedDate;
  }

	/**
	 * Example: queued 1500 ms ago gives 1500; no queued date gives -1, and so does a queued date
	 * in the future, such as after a clock change.
	 */
	public long getQueuedMilli() {
    long milli = -1;
    if (queuedDate != null) {
      milli = new Date().getTime() - queuedDate.getTime();
      if (milli < 0) {
        milli = -1;
      }
    }
    return milli;
  }

	public Date getDequeuedDate() {
  	return dequeuedDate;
  }

	public void setDequeuedDate(Date dequeuedDate) {
  	this.dequeuedDate = dequeuedDate;
  }

	public Date getSendDate() {
  	return sendDate;
  }

	public void setSendDate(Date sendDate) {
  	this.sendDate = sendDate;
  }

	public Date getRecvDate() {
  	return recvDate;
  }

	public void setRecvDate(Date recvDate) {
  	this.recvDate = recvDate;
  }

	public Date getbusyDate() {
  	return busyDate;
  }

	public void setbusyDate(Date busyDate) {
  	this.busyDate = busyDate;
  }

	public String getCnctName() {
  	return cnctName;
  }

	public void setCnctName(String cnctName) {
  	this.cnctName = cnctName;
  }

  public String getAccessName() {
    return accessName;
  }

  public void setAccessName(String accessName) {
  	this.accessName = accessName;
  }
    
  public byte getControlInd() {
    return controlInd;
  }

  public void setControlInd(byte controlInd) {
    this.controlInd = controlInd;
  }
    
  public byte getUndelvInd() {
    return undelvInd;
  }
  
  public void setUndelvInd(byte ind) {
  	this.undelvInd = ind;
  }

  public boolean getUndelivered() {
    return undelivered;
  }

  public void setUndelivered(boolean undelivered) {
    this.undelivered = undelivered;
  }

  public boolean getMsgTimedOut() {
    return msgTimedOut;
  }

  public void setMsgTimedOut(boolean msgTimedOut) {
    this.msgTimedOut = msgTimedOut;
  }

  public boolean getWaitInd() {
    return waitInd;
  }

  public void setWaitInd(boolean waitInd) {
    this.waitInd = waitInd;
    // Clearing the indicator marks the end of a wait, so busyDate records when the object last
    // stopped waiting.
    if (! waitInd) {
      busyDate = new Date();
    }
  }

  //---------------------------------------------------------------------------
  //  Options support methods.
  //---------------------------------------------------------------------------

  public int getAccOpt() {
    return accOpt;
  }

  public void setAccOpt(int accOpt) {
    this.accOpt = accOpt;
  }

  /**
   * Example with accOpt 6 (OPTASYNC plus OPTMULTIMSG): flag 2 gives 6 & 2 = 2, so true; flag 1
   * gives 0, so false.
   */
  public boolean isAccOptOn(int flag) {
    boolean ind = false;

    // Every bit of flag must be set, so a combined mask such as 3 is true only when both
    // OPTMSGUNDELEX and OPTASYNC are on.
    if ((accOpt & flag) == flag) {
      ind = true;
    } else {
      ind = false;
    }

    return ind;
  }

  public void setAccOptOn(int flag, boolean ind) {

    if (ind) {
      accOpt = accOpt | flag;
    } else {
      // Clearing masks out only the given bits, e.g. accOpt 6 with flag 2 becomes 6 & ~2 = 4.
      accOpt = accOpt & ~flag;
    }
  }

  //---------------------------------------------------------------------------
  //  Access registration management.
  //---------------------------------------------------------------------------

  /*-------------------------------------------------------------------------*/
  /*                         R E G I S T E R A C C E S S                     */
  /*-------------------------------------------------------------------------*/
  //  Register access requests for synchronous servers.
  //  
  //  This method is called implicitly by recvRequest if access is not yet
  //  registered with the manager.
  //
  public void managerRegister(JcpAccess jcpAccess) throws JcpException {
    // Also stores the manager reference in jcpMgr, which externalTraceLog depends on. Registration
    // failures are logged as warnings and not rethrown, leaving registerInd unchanged.
    jcpMgr = JcpManager.getInstance();
    try {
      jcpMgr.registerAccess(jcpAccess);
      registerInd = true;
    } catch (JcpException e) {
      String errMsg = e.getMessage();
      logger = Logger.getLogger(JcpAccess.class);
      logger.warn(errMsg);
    }
  }

  /*-------------------------------------------------------------------------*/
  /*                      U N R E G I S T E R A C C E S S                    */
  /*-------------------------------------------------------------------------*/
  //  Unregister access from the manager (clean up).
  //
  //  This method is called implicitly at dispose time for access requests for
  //  synchronous servers.
  //
  public void managerUnregister(JcpAccess jcpAccess) throws JcpException {
    // As with registration, a manager error is only logged; registerInd is cleared only on
    // success, so a failed unregister leaves the object marked registered.
    jcpMgr = JcpManager.getInstance();
    try {
      jcpMgr.unregisterAccess(jcpAccess);
      registerInd = false;
    } catch (JcpException e) {
      String errMsg = e.getMessage();
      logger = Logger.getLogger(JcpAccess.class);
      logger.warn(errMsg);
    }
  }

  /*-------------------------------------------------------------------------*/
  /*                       R E G I S T E R C L I A C C E S S                 */
  /*-------------------------------------------------------------------------*/
  //  Register access requests for clients.
  //
  //  This method is called implicitly by recvResponse for clients.
  //
  public void managerCliRegister(JcpAccess jcpAccess) throws JcpException {
    // Sets the same registerInd as server registration, so after a client registration recvRequest
    // will not register this object as a server.
    jcpMgr = JcpManager.getInstance();
    try {
      jcpMgr.registerCliAccess(jcpAccess);
      registerInd = true;
    } catch (JcpException e) {
      String errMsg = e.getMessage();
      logger = Logger.getLogger(JcpAccess.class);
      logger.warn(errMsg);
    }
  }

  /*-------------------------------------------------------------------------*/
  /*                      U N R E G I S T E R C L I A C C E S S              */
  /*-------------------------------------------------------------------------*/
  //  Unregister access from the manager (clean up).
  //
  //  This method is called implicitly at dispose time for async access 
  //  requests originating for clients.
  //
  public void managerCliUnregister(JcpAccess jcpAccess) throws JcpException {
    jcpMgr = JcpManager.getInstance();
    try {
      jcpMgr.unregisterCliAccess(jcpAccess);
      registerInd = false;
    } catch (JcpException e) {
      String errMsg = e.getMessage();
      logger = Logger.getLogger(JcpAccess.class);
      logger.warn(errMsg);
    }
  }

  //---------------------------------------------------------------------------
	//  Client Methods.
	//---------------------------------------------------------------------------

/*-------------------------------------------------------------------------------------*/
/*									PROCESSREQ											*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method for String based requests with String responses
 */
public String processReq(String request, String destination, int timeout)
							throws JcpException
{
  String wkStr = null;
  byte[] byteResponse = null;
	
	//  Set default message body correlator
	jcpMgr = JcpManager.getInstance();
	// The correlator is the decimal text of a random int from the manager, e.g. 48213 becomes the
	// five bytes of "48213" in the platform charset.
	byte[] correl = String.valueOf(jcpMgr.getNextRandomInt()).getBytes();
    // Switched on so the exchange stores its reply in strResponse; the finally block switches it
    // off again, so it is off after return whatever its state before the call.
    setAccOptOn(OPTSTRONLYRSP, true);
    try {
      byteResponse  = processReq(request.getBytes(), destination, timeout, correl);
      if (isAccOptOn(OPTSTRONLYRSP)) {
        // strResponse is cleared once read so a later call cannot return this reply again.
        wkStr = strResponse;
        strResponse = null;
      } else {
        wkStr = new String(byteResponse, Charset.defaultCharset());
      }
    } catch (JcpException e) {
      // Rethrown as a new JcpException carrying only the message text.
      throw new JcpException(e.getMessage());
    } finally {
      setAccOptOn(OPTSTRONLYRSP, false);
    }
	return wkStr;
}

/*-------------------------------------------------------------------------------------*/
/*									PROCESSREQ											*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method for String based requests with String responses with
 *  correlator handling.
 */
public String processReq(String request, String destination, int timeout, byte[] correlator)
							throws JcpException
{
  String wkStr = null;
  byte[] byteResponse = null;
	
  // Same flow as the three-argument String overload, but with the caller's correlator.
  setAccOptOn(OPTSTRONLYRSP, true);
  try {
    byteResponse  = processReq(request.getBytes(), destination, timeout, correlator);
    if (isAccOptOn(OPTSTRONLYRSP)) {
      wkStr = strResponse;
      strResponse = null;
    } else {
      wkStr = new String(byteResponse, Charset.defaultCharset());
    }
  } catch (JcpException e) {
    throw new JcpException(e.getMessage());
  } finally {
    setAccOptOn(OPTSTRONLYRSP, false);
  }
	return wkStr;
}

/*-------------------------------------------------------------------------------------*/
/*									PROCESSREQ											*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method for byte request and byte response.
 */
public byte[] processReq(byte[] request, String destination, int timeout)
							throws JcpException
{
	//  Set default message body correlator
	jcpMgr = JcpManager.getInstance();
	byte[] correl = String.valueOf(jcpMgr.getNextRandomInt()).getBytes();
	return processReq(request, destination, timeout, correl);
}

/*-------------------------------------------------------------------------------------*/
/*									PROCESSREQ											*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method with an explicit destination host (destHost arg).
 */
public byte[] processReq(byte[] request, String destination, int timeout, String destHost)
  throws JcpException
{
  //  Set default message body correlator
  jcpMgr = JcpManager.getInstance();
  // destHost is passed through explicitly instead of defaulting to the destination.
  byte[] correl = String.valueOf(jcpMgr.getNextRandomInt()).getBytes();
  return processReq(request, destination, timeout, correl, destHost);
}

/*-------------------------------------------------------------------------------------*/
/*                                       PROCESSREQ                                    */
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method for byte requests with byte responses with correlator
 *  handling.
 */
public byte[] processReq(byte[] request, String destination, int timeout, byte[] correlator)
              throws JcpException {
  // The destination also serves as the destination host.
  return processReq(request, destination, timeout, correlator, destination);
}

/*-------------------------------------------------------------------------------------*/
/*                                       PROCESSREQ                                    */
/*-------------------------------------------------------------------------------------*/
/*
 *  Request processing method for byte requests with byte responses with correlator
 *  handling and an explicit destination host (destHost arg).
 */
public byte[] processReq(byte[] request, String destination, int timeout, byte[] correlator, String destHost)
              throws JcpException {
  String methodName = "processReq";
  // Per-exchange fields are reset because the object is reused; a response or flag left from an
  // earlier exchange would otherwise be taken as this exchange's result.
  this.correlator     = correlator;
  this.destination   = destination;
  this.destHost    = destHost;
  this.request       = request;
  this.timeout       = timeout;
  this.response      = null;
  // notifiedInd is cleared and OPTASYNC switched off before queueing so that a syncNotify arriving
  // before syncWait starts makes syncWait return at once instead of waiting out the full timeout.
  this.notifiedInd   = false;
  this.msgTimedOut   = false;
  this.undelivered   = false;
  setAccOptOn(OPTASYNC, false);  
  jcpMgr = JcpManager.getInstance();

  //  Place request on the processing queue
  jcpMgr.queueReq(jcpAccess);

  //  Block until message is processed or the wait times out
  try {
    // Zero or negative means the manager's default; syncWait treats the value as seconds, e.g. 30
    // becomes a 30000 ms wait.
    if (timeout <= 0) {
      syncWait(jcpMgr.getTimeoutRequest());
    } else {
      syncWait(timeout);
    }
    // A reply counts as received when the field matching OPTSTRONLYRSP is non-null; any wake-up
    // without it, from the timeout or otherwise, is handled as a timeout.
    boolean goodResponse = false;
    if (isAccOptOn(OPTSTRONLYRSP)) {
      if (this.strResponse != null) {
        goodResponse = true;
      }
    } else {
      if (this.response != null) {
        goodResponse = true;
      }
    }
    if (goodResponse) {
      jcpMgr.dequeueReq(jcpAccess);
      // The undeliverable check comes after dequeueReq, so the request has already been handed
      // back to the manager when the exception is thrown.
      if (undelivered && isAccOptOn(OPTMSGUNDELEX)) {
        throw new JcpException("Request was undeliverable");
      }
    } else {
      // msgTimedOut is set before the manager is told, so timedoutReq receives an object already
      // marked as timed out.
      setMsgTimedOut(true);
      jcpMgr.timedoutReq(jcpAccess);
    }
  } catch (InterruptedException e) {
    // An interrupt is handled like a normal wake-up: the reply is checked the same way and the
    // interrupt itself is not rethrown.
    boolean goodResponse = false;
    if (isAccOptOn(OPTSTRONLYRSP)) {
      if (this.strResponse != null) {
        goodResponse = true;
      }
    } else {
      if (this.response != null) {
        goodResponse = true;
      }
    }
    if (goodResponse) {
      jcpMgr.dequeueReq(jcpAccess);
      if (undelivered && isAccOptOn(OPTMSGUNDELEX)) {
        throw new JcpException("Request was undeliverable");
      }
    } else {
      setMsgTimedOut(true);
      jcpMgr.timedoutReq(jcpAccess);
    }
  }
  // The response field is cleared before returning so it does not linger into the next exchange;
  // in string-only mode the String overloads ignore this value and read strResponse.
  byte[] wkResponse = this.response;
  this.response = null;
  return wkResponse;
}
/*-------------------------------------------------------------------------------------*/
/*									SENDREQ												*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Send method for String request.
 */
public void sendRequest(String request, String destination, int timeout)
									throws JcpException
{
	//  Set default message body correlator
	jcpMgr = JcpManager.getInstance();
	byte[] correl = String.valueOf(jcpMgr.getNextRandomInt()).getBytes();
	sendRequest(request.getBytes(), destination, timeout, correl, false);
}

/*-------------------------------------------------------------------------------------*/
/*									SENDREQ												*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Send method for String request with correlator handling.
 */
public void sendRequest(String request, String destination, int timeout, byte[] correlator)
									throws JcpException
{
  sendRequest(request.getBytes(), destination, timeout, correlator, false);
}

/*-------------------------------------------------------------------------------------*/
/*									SENDREQ												*/
/*-------------------------------------------------------------------------------------*/
/*
 *  Send method for byte[] request.
 */
public void sendRequest(byte[] request, String destination, int timeout)
									throws JcpException
{
	//  Set default message body correlator
	jcpMgr = JcpManager.getInstance();
	byte[] correl = String.valueOf(jcpMgr.getNextRandomInt()).getBytes();
	sendRequest(request, destination, timeout, correl, false);
}

public void sendRequest(byte[] request, String destination, int timeout, byte[] correlator)
									throws JcpException
{
  sendRequest(request, destination, timeout, correlator, destination,  false, null); // NB ExternalTrace default can be changed by calling sendRequest with Ext Trace boolean specified.
}

public void sendRequest(byte[] request, String destination, int timeout, byte[] correlator, boolean fExtTrace)
  throws JcpException
  {
    // Same as the four-argument overload but lets the caller choose external tracing; the
    // destination doubles as the destination host.
    sendRequest(request, destination, timeout, correlator, destination,  fExtTrace, null);
  }

public void sendRequest(byte[] request, String destination, int timeout, byte[] correlator, boolean fExtTrace, String optDestRoutingInfo)
  throws JcpException
  {
    sendRequest(request, destination, timeout, correlator, destination,  fExtTrace, optDestRoutingInfo);
  }

/*-------------------------------------------------------------------------------------*/
/*                                       SENDREQ                                       */
/*-------------------------------------------------------------------------------------*/
/*
 *  Send method for byte[] request with an explicit destination host (destHost arg).
 */
public void sendRequest(byte[] request, String destination, int timeout, byte[] correlator, String destHost, boolean fExtTrace, String optDestRoutingInfo)
  throws JcpException
  {
    String methodName = "sendRequest";
    // Resets the per-exchange fields like processReq, but leaves notifiedInd alone and returns
    // right after queueing; replies are collected later with recvResponse.
    this.correlator    = correlator;
    this.destination   = destination;
    this.destHost      = destHost;
    this.request       = request;
    this.response      = null;
    this.msgTimedOut   = false;
    this.undelivered   = false;
    // External trace and routing info are overwritten on every send, so a null routing argument
    // clears a value left by an earlier send.
    setExternalTraceInd(fExtTrace);  
    setOptDestRoutingInfo(optDestRoutingInfo);
    jcpMgr = JcpManager.getInstance();
    // Only negative values take the manager default; zero is kept as given, unlike in processReq.
    if (timeout < 0) {
      this.timeout = jcpMgr.getTimeoutRequest();
    } else {
      this.timeout = timeout;
    }
    // OPTASYNC is set before queueing; with it on, syncWait always waits instead of skipping an
    // already-notified wait.
    setAccOptOn(OPTASYNC, true);
    //  Place request on the processing queue
    jcpMgr.queueAsyncReq(jcpAccess);
  }
  //---------------------------------------------------------------------------
	//  Asynchronous Client Methods.
	//---------------------------------------------------------------------------

/*-------------------------------------------------------------------------------------*/
/*									RECVRESPONSE										*/
/*-------------------------------------------------------------------------------------*/
public JcpAccess recvResponse() throws JcpException {
	// A timeout of -1 makes recvResponse look once and never block.
	return recvResponse(-1);
}

public JcpAccess recvResponse(int timeOut) throws JcpException {
  String methodName = "recvResponse";
  // This local shadows the jcpAccess field: it holds the exchange taken from the manager's async
  // queue, which may be a different object from this one.
  JcpAccess jcpAccess = null;

  //  Check for a waiting response
  this.timeout      = timeOut;
  jcpMgr            = JcpManager.getInstance();  
  if (!registerInd) {
    //  Register the access as a client with the manager
    managerCliRegister(this);
  }
  // Marked waiting before the first look, so a response queued before the wait still notifies.
  synchronized (this) {
    notifiedInd = false;
    waitInd = true;
  }
  // First look; a non-null result is returned without waiting.
  jcpAccess = jcpMgr.dequeAsyncFirst();
  // Blocks only when nothing was found and the caller allowed waiting; after waking it looks once
  // more and may still return null.
  if (jcpAccess == null && timeOut != -1) {
    //  Nothing yet available so block
    try {
      synchronized (this) {
        // The check and the wait run under the same lock syncNotify takes, so a notify cannot slip
        // in between them.
        if (!notifiedInd) {
          syncWait(timeOut);
        }
      }
      jcpAccess = jcpMgr.dequeAsyncFirst();
    } catch (InterruptedException e) {
      // An interrupt skips the second look, so the call returns null.
      ;
    }
  }
  // Status and dequeuedDate are updated on this receiving object, not on the returned exchange.
  waitInd = false;
  dequeuedDate = new Date();
  return jcpAccess;
}

//---------------------------------------------------------------------------
//  Server Methods.
//---------------------------------------------------------------------------

/*-------------------------------------------------------------------------------------*/
/*									RECVREQUEST						 				   	*/
/*-------------------------------------------------------------------------------------*/
public JcpReqObj recvRequest() throws JcpException {
	// Zero is passed straight to the manager's dequeSrvFirst, which decides what a zero timeout
	// means.
	int timeout = 0;
	return recvRequest(timeout);
}

public JcpReqObj recvRequest(int timeout) throws JcpException {
  String methodName = "recvRequest";
  JcpReqObj jcpReqObj = null;

  // waitInd is also set by syncWait during processReq and recvResponse, so those waits on this
  // object make this call fail as well.
  if (waitInd) {
    throw new JcpException("Only one waiter allowed at a time");
  }

  //  Check for a waiting request, registering with the manager on first use.
  jcpMgr = JcpManager.getInstance();  
  if (! registerInd) {
    managerRegister(jcpAccess);
  }
  
  this.notifiedInd = false;

  // The wait itself happens inside dequeSrvFirst; waitInd brackets it so a concurrent recvRequest
  // is rejected, and setWaitInd(false) stamps busyDate when it returns.
  this.setWaitInd(true);
  jcpReqObj = jcpMgr.dequeSrvFirst(timeout);
  this.setWaitInd(false);
    
  //  Return an empty request object when nothing was received
  if (jcpReqObj == null) {
    // Callers get an object whenever this returns normally and must check its contents rather than
    // test for null.
    jcpReqObj = new JcpReqObj();
  }

  this.dequeuedDate = new Date();
  return jcpReqObj;
}

public void  sendResponse(String response, byte[] correlator)
										throws JcpException
{
	jcpMgr = JcpManager.getInstance();  
	// Encodes with the platform default charset before sending.
	this.sendResponse(response.getBytes(), correlator);
}

public void sendResponse(byte[] response, byte[] correlator)
             	throws JcpException 
{
  String methodName = "sendResponse";

  //  Queue the response with the manager for this correlator.
  jcpMgr = JcpManager.getInstance();
  try {
    jcpMgr.queueResponse(response, correlator, this);
  } catch (JcpException e) {
    // Manager errors are rethrown as a new JcpException with the same message.
    throw new JcpException(e.getMessage());
  }
}

//---------------------------------------------------------------------------
//	Synchronization support.
//---------------------------------------------------------------------------
public synchronized void syncWait(long timeout) throws InterruptedException {
	
	//  Check for asynchronous request or notification while waiting to wait
  if (!isAccOptOn(OPTASYNC) && this.notifiedInd) {
    // In synchronous mode a notify that already came is honoured by returning without waiting; in
    // async mode the flag is ignored and the thread always waits.
    setWaitInd(false);
  } else {
    waitInd     = true;
    // Timeout is in seconds; 0 waits until notified with no limit, and wait may also return
    // without a notify, which is why callers check the response afterwards.
    this.wait(timeout * 1000);
    waitInd     = false;
    setWaitInd(false);
  }
}

public synchronized boolean syncNotify() throws IllegalMonitorStateException {
	// Returns whether a waiter was marked at the moment of the call; notifiedInd stays set so a
	// syncWait that starts later in synchronous mode returns at once, and notify wakes only one
	// thread waiting on this object.
	boolean waitSav = waitInd;
	waitInd     = false;
  setWaitInd(false);
  this.notifiedInd = true;
	this.notify();
	return waitSav;
}
//---------------------------------------------------------------------------
//	Transaction Log Methods.
//---------------------------------------------------------------------------
public void logTransaction(String type) {
  int msgLen = 0;
  String methodName = "logTransaction";
  String footSteps = "JCPVEC";
  String data = "";
  String message = "";
  logger = Logger.getLogger(JcpAccess.class);
  // Types CS and CA log the request body; any other type logs the response body, which getResponse
  // reads according to OPTSTRONLYRSP. matches takes a regular expression, and these patterns match
  // only the exact strings.
  if (type.matches("CS") || type.matches("CA")) {
    footSteps+=("RQ");
    data = this.getRequest();
  } else {
    footSteps+=("RS");
    data = this.getResponse();
  }
  // Example: at Med a 40-character body sets msgLen to 100 here and is cut to 40 below; at Min no
  // body text is logged; at Max the whole body is logged.
  if (transactionLogLevel.matches("None")) {
    return;
  } else if (transactionLogLevel.matches("Min")) {
    msgLen = 0;
  } else if (transactionLogLevel.matches("Med")) {
    msgLen = 100;
  } else if (transactionLogLevel.matches("Max")) {
    msgLen = (data != null) ? data.length() : 0;
  }
  // A null ID stops logging with a warning; an empty one is logged as NA, and the field keeps NA
  // afterwards.
  if (this.transactionID == null) {
    logger.warn(methodName + ": Transaction ID is null");
    return;
  } else if (this.transactionID.length() < 1) {
    this.transactionID = "NA";
  }
	// Fields are joined with the ~!jcp!~ separator, e.g. TRANS~!jcp!~CS~!jcp!~NA~!jcp!~JCPVECRQ
	// for a request with no ID.
	message = "TRANS~!jcp!~" + type + "~!jcp!~" + transactionID + "~!jcp!~" + footSteps;
  if  (msgLen > 0 && data != null) {
    if (data.length() < msgLen) {
      msgLen = data.length();
    }
    // Body text, truncated to msgLen, goes on a new line wrapped in a CDATA section.
    message += "\r\n" + String.format("<![CDATA[%s]]>", data.substring(0, msgLen)) ;
  }
  logger.log(JcpLevel.VERBOSE,message);
}

public String getTransactionLogLevel() {
  return transactionLogLevel;
}
 
public void setTransactionLogLevel(String transactionLogLevel) throws JcpException {
  String methodName = "setTransactionLogLevel";
  // Checked with equals, so values are case-sensitive and null is rejected; an invalid value is
  // logged and thrown, leaving the current level unchanged.
  if (!(Arrays.asList(transactionLogLevelValues).contains(transactionLogLevel))) {
    String errMsg = "Invalid value passed for transasction log level: "  + transactionLogLevel;
    logger = Logger.getLogger(JcpAccess.class);
    logger.warn(methodName + ": " + errMsg);
    throw new JcpException(errMsg);
  }
  this.transactionLogLevel = transactionLogLevel;
}
 
  //---------------------------------------------------------------------------
  //	Alternative log method Support.
  //---------------------------------------------------------------------------
  public void externalTraceLog(String extTraceMsg) {
    // jcpMgr is set only after one of this object's methods has called JcpManager.getInstance, so
    // on a fresh object this method does nothing.
    if ( (jcpMgr != null) && (jcpMgr.getExternalTraceLogger() != null))
    {
      // The text is stored on this object, which is then passed as a whole to the trace logger.
      setExternalTraceText("JcpManager - " + extTraceMsg);
      jcpMgr.getExternalTraceLogger().trace(jcpAccess);
    }
  }
  //---------------------------------------------------------------------------
  //	Transaction ID Methods.
  //---------------------------------------------------------------------------
  public String getTransactionID() {
    return transactionID;
  }

public void setTransactionID(String transactionID) throws JcpException {
  String methodName = "setTransactionID";
  // A null ID resets the field to empty before throwing, so logTransaction will then log NA
  // instead of the previous ID.
  if (transactionID == null) {
    logger = Logger.getLogger(JcpAccess.class);
    logger.warn(methodName + ": Transaction ID is null");
    this.transactionID = "";
    throw new JcpException("Transaction ID cannot be null");
  } else {
    this.transactionID = transactionID;
  }
}

    public String getDestHost() {
      return destHost;
    }

    public void setDestHost(String destHost) {
      this.destHost = destHost;
    }

    public byte[] getTokenValue() {
      return tokenValue;
    }

    public void setTokenValue(byte[] tokenValue) {
      this.tokenValue = tokenValue;
    }

    public byte getMsgType() {
      return msgType;
    }

    public void setMsgType(byte msgType) {
      this.msgType = msgType;
    }
    
    public boolean getExternalTraceInd() {
      return externalTraceInd;
    }
    
    public void setExternalTraceInd(boolean externalTraceInd) {
      this.externalTraceInd = externalTraceInd;
    }
    
    public String getExternalTraceText() {
      return externalTraceText;
    }
    
    public void setExternalTraceText(String externalTraceText) {
      this.externalTraceText = externalTraceText;
    }

  public String getOptDestRoutingInfo() {
    return optDestRoutingInfo;
  }

  /**
   * Every sendRequest call overwrites this, with null unless a routing argument is given;
   * processReq leaves it unchanged.
   */
  public void setOptDestRoutingInfo(String optDestRoutingInfo) {
    this.optDestRoutingInfo = optDestRoutingInfo;
  }

  //  Listener support
  public JcpManager.IJcpExchangeUpdate getExchangeInterface() {
    return exchangeInterface;
  }

  /**
   * Stored only; this class never calls the listener itself.
   */
  public void setExchangeInterface(JcpManager.IJcpExchangeUpdate exchangeInterface) {
    this.exchangeInterface = exchangeInterface;
  }
}
