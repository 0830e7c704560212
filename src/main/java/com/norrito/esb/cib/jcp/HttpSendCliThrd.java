/*
 * Until shutdown is requested, this loop takes the first queued JcpAccess from the HTTP client
 * connection, sends it and stamps it with the send time. An empty queue shows up as an
 * IndexOutOfBoundsException, which is logged at debug and followed by a five-second pause before
 * polling again. A JcpException from dequeuing or sending is logged as a warning and the loop goes
 * on. Any other exception ends the thread after its stack trace is logged. run casts getCnct() to
 * HttpCnct, so the connection set on the thread has to be an HttpCnct.
 */
package com.norrito.esb.cib.jcp;

import java.util.Date;

import org.apache.log4j.Logger;

public class HttpSendCliThrd extends AbsSendThrd
{
	// Class / logger information
	private String clsName = "HttpSendCliThrd";
	private static Logger logger = Logger.getLogger(HttpSendCliThrd.class);
	
	//--Main Objects--------------------------------------------
	private JcpManager jcpMgr = null;
	private JcpAccess jcpAccess = null;
	
    //--Constructors--------------------------------------------
	
	public HttpSendCliThrd()
	{
	}
	
	/**
	 * Rejects a null connection here, before the thread starts, because run reads the connection
	 * name right away.
	 */
	public HttpSendCliThrd(HttpCnct httpCnct)
	   throws JcpException
	{
		this();

		if (httpCnct == null)
		{
		    throw new JcpException("HttpCnct connection missing");
		}
		setCnct(httpCnct);		
	}

	//--Functional methods--------------------------------------
	   public void run()
	   {
	      final String methodName = "run";
	      String errMsg = "";
	      HttpCnct httpCnct = (HttpCnct)getCnct();

	      // Set the name of this thread
	      setName(clsName + httpCnct.getCnctName());
	      errMsg = httpCnct.getCnctName() + " HTTP Client Send thread started";
	      logger.info(errMsg);

	      // Process until shutdown is requested
	      try
	      {
	         while (!getShutdown())
	         {
	        	  try
	        	  {
	        		  // The JcpAccess is kept in a field, so after the loop it holds the last item
	        		  // that was dequeued.
	        		  jcpAccess = httpCnct.dequeFirst();        		  
	        		  httpCnct.sendData(jcpAccess);        		  
	        		  // This is reached only when sendData returns normally, so failed sends never
	        		  // get a send date.
	        		  jcpAccess.setSendDate(new Date());           	
	        	  }
	              catch (JcpException ex)
		    	  {
		             	errMsg = httpCnct.getCnctName() + " - Send, error: " + ex.getMessage();
			        	  logger.warn(errMsg);                	
		    	  }                      	
	        	  catch (IndexOutOfBoundsException e)
	              {
	            	  IndexOutOfBoundsException ex = e;
	            	  // A null message would make indexOf throw a NullPointerException, which the
	            	  // outer catch would turn into thread termination.
	            	  if (ex.getMessage() == null)
	                  {
	                	  ex = new IndexOutOfBoundsException("IndexOutOfBoundsException message is null, queue empty.");
	                  }
	                  // A message containing "unavailable" is logged as it stands. Any other
	                  // message is logged as an empty queue.
	                  if (ex.getMessage().indexOf("unavailable") > -1)
	            	  {
	                      errMsg = ex.getMessage();
	            	  }
	            	  else
	            	  {
	            		  errMsg = httpCnct.getCnctName() + " Send, message queue is now empty";
	            	  }
	            	  logger.debug(errMsg);

	            	  //Check for interrupt flag
	            	  if (!this.interrupted())
	            	  {
	            		  //Pause to reduce log.
	            		  try
	            		  {
	            			  // Waits 5 * 1000 = 5000 ms before the next dequeue, which limits how
	            			  // often an empty queue is logged.
	            			  Thread.sleep(5*1000);
	            		  }
	            		  catch (InterruptedException ix)
	            		  {
		            		  // Do nothing moving on to loop
	            		  }
	            	  }
	              }
	        }
	      }
	      catch (Exception ex)
	      {
	          errMsg = httpCnct.getCnctName() + " HTTP Client Send thread terminated: " + ex.getMessage();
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
	          // Returning here skips the "stopped" message, so the log tells a termination apart
	          // from a normal shutdown.
	          return;
	      }
	      errMsg = httpCnct.getCnctName() + " HTTP Client Send thread stopped";
          logger.info(errMsg);
	   }	
}
