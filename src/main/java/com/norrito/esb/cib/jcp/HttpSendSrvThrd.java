/*
 * Until shutdown is requested, this loop takes the first queued JcpAccess from the HTTP server
 * connection and sends it, without recording a send time. An empty queue
 * (IndexOutOfBoundsException) is logged at debug and followed by a five-second pause. Any other
 * exception from dequeuing or sending is logged at error with its stack, that message is dropped,
 * and the loop carries on. The outer catch sees only exceptions the inner handlers let through.
 * run expects the thread's connection to be an HttpCnct.
 */
package com.norrito.esb.cib.jcp;

import org.apache.log4j.Logger;

public class HttpSendSrvThrd extends AbsSendThrd
{
	// Class / logger information
	private String clsName = "HttpSendSrvThrd";
	private static Logger logger = Logger.getLogger(HttpSendSrvThrd.class);
	
	//--Main Objects--------------------------------------------
	private JcpManager jcpMgr = null;
	private JcpAccess jcpAccess = null;
	
	//--Constructors--------------------------------------------
    public HttpSendSrvThrd()
	{
	}
	
	/**
	 * Rejects a null connection before the thread starts, because run uses it immediately.
	 */
	public HttpSendSrvThrd(HttpCnct httpCnct)
	   throws JcpException
	{
		this();

		if (httpCnct == null)
		{
		    throw new JcpException("VecCnct connection missing");
		}
		setCnct(httpCnct);		
	}

	
	//--Functional methods--------------------------------------
	   public void run()
	   {
	      final String methodName = "run";
	      String errMsg = "";
	      HttpCnct httpCnct = (HttpCnct)getCnct();
	      byte[] correl = null;
	      String correlKey = "";

	      // Set the name of this thread
	      setName(clsName + httpCnct.getCnctName());
	      errMsg = httpCnct.getCnctName() + " HTTP Server Send thread started";
	      logger.info(errMsg);

	      // Process until shutdown is requested
	      try
	      {
	         while (!getShutdown())
	         {
	        	  try
	        	  {
	        		  jcpAccess = httpCnct.dequeFirst();
		        	  httpCnct.sendData(jcpAccess);
	        	  }
	              catch (IndexOutOfBoundsException ex)
	              {
	            	  errMsg = httpCnct.getCnctName() + " Send, message queue is now empty";
	            	  logger.debug(errMsg);

	            	  //Check for interrupt flag
	            	  if (!this.interrupted())
	            	  {
	            		  //Pause to reduce log.
	            		  try
	            		  {
	            			  // 5 * 1000 = 5000 ms between polls of an empty queue.
	            			  Thread.sleep(5*1000);
	            		  }
	            		  catch (InterruptedException ix)
	            		  {
		            		  // Do nothing moving on to loop
	            		  }
	            	  }
	              }
	              catch (Exception ex)
	              {
	            	  // Other send errors are logged and the loop continues
	            	  errMsg = httpCnct.getCnctName() + " Send failed, message dropped: " + ex.getMessage();
	            	  logger.error(errMsg, ex);
	              }
	        }
	      }
	      catch (Exception ex)
	      {
	          errMsg = httpCnct.getCnctName() + " Http Server Send thread terminated: " + ex.getMessage();
	          logger.warn(errMsg);
	          // Log stack trace
	          try
	          {
	              JcpLogStackTrace logStack = new JcpLogStackTrace();
	              logStack.logStackTrace(ex, logger);
	          }
	          catch (Exception x)
	          {
	              errMsg = "Invalid log stack";
	              logger.debug(errMsg);
	          }
	          // Returning skips the "stopped" log, which is kept for a requested shutdown.
	          return;
	      }
	      errMsg = httpCnct.getCnctName() + " Http Server Send thread stopped";
          logger.info(errMsg);
	   }
}
