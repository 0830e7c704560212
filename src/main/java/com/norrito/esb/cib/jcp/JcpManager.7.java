package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class JcpManager implements Runnable {

	/**
	 * The singleton, the thread handles and the server are static, so every JcpManager object
	 * shares them.
	 */
	private static JcpManager instance = null;

	// Threads
	private static Thread jcpMgrThrd = null;
	private static StatsMonThrd statsMonThrd  = null;
	private static ListenerThrd listenerThrd = null;
	private static CorrelAsyThrd correlAsyThrd = null;
	private static AccessListCleanThrd accessListCleanThrd = null;
	private static CnctKeepAliveThrd cnctKeepAliveThrd = null;
	private static DynCnctWatchThrd dynCnctWatchThrd = null;
	private static CorrelMonThrd correlMonThrd = null;
	private static AccessSrvMonThrd accessSrvMonThrd = null;

	// Server
	private static JcpHttpServer jcpHttpServer = null;

	// Logging
	private static Logger logger = Logger.getLogger(JcpManager.class);

	// Control variables
	private static boolean shutdown = false;
	private static boolean modeClient = true;
	private static boolean modeServer = false;
	private String webSite = "";

	// Variable lists
	private List cmdRunList = Collections.synchronizedList(new LinkedList());
 
	// Connection group array, indexed by the property name suffix number
	private JcpCnctGroup cnctGrpArray[] = new JcpCnctGroup [200];

	// Hash tables for correlation lookup
	private Hashtable correlHash = new Hashtable(100);
	/**
	 * Like correlHash, this is a Hashtable, so single calls are synchronized. The getters hand out
	 * these live tables, not copies.
	 */
	private Hashtable correlCnctHash = new Hashtable(100);


	// MQ QManager list, "~" separated (from properties file)
	public void bldMqQManagerList(final Properties p, final String name) throws JcpException {

		int index = 0;
		// The first 14 characters of the property name are its fixed prefix, and the rest picks
		// the connection group. An empty suffix means group 0, and a suffix of "7" fills
		// cnctGrpArray[7]. Suffixes outside 0..199, including negative ones, parse but then fail
		// on the array access.
		String strNbr = name.substring(14);		
		if (!strNbr.equals(""))
			try {
				index = Integer.parseInt(strNbr);
			} catch (NumberFormatException ex) {
				throw new JcpException("Properties file: Invalid suffix number "+name+" value: "+strNbr);
			}
		// A group is created by whichever property for its suffix is read first. Later properties
		// with the same suffix fill in that same group.
		if (cnctGrpArray[index] == null) cnctGrpArray[index] = new JcpCnctGroup();         
		final String tempList = p.getProperty(name).trim();
		// Every token is appended, so repeating the property or a manager name adds duplicates. An
		// empty value gives no tokens and leaves the list null rather than empty.
		StringTokenizer st = new StringTokenizer(tempList,"~");
		while (st.hasMoreTokens()) {
			final String manager = (String) st.nextElement();
			if (cnctGrpArray[index].getMqQueueManagerList() == null) {
				cnctGrpArray[index].setMqQueueManagerList(new ArrayList());
			}
			cnctGrpArray[index].getMqQueueManagerList().add(manager);
		}
	}

	// MQ ReplyToQueueManager list, "~" separated
	public void bldMqReplyToQManagerList(final Properties p, final String name) throws JcpException {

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
			// strNbr is reused for the value, so the error message shows the bad value rather than
			// the suffix.
			strNbr = p.getProperty(name).trim();       
			cnctGrpArray[index].setMqMsgExpireTime(Integer.parseInt(strNbr));
		} catch(NumberFormatException ex) {
			throw new JcpException("Properties file: Invalid "+name+" value: "+strNbr);
		}
	}

	// Save (yes, any case)
	private void bldMqSendCorrelAsMsgId(final Properties p, final String name) throws JcpException {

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
		// A value other than "yes", in any case, leaves the flag as it was. It is never set back
		// to false here.
		if (wkStr.equalsIgnoreCase("yes")) {
			cnctGrpArray[index].setMqSendCorrelAsMsgId(true);
		}
	}

	// MQ Receive timeout (numeric)
	private void bldMqRecvTimeout(final Properties p, final String name) throws JcpException {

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
		// Only exact "yes" or "YES" turns this on. "Yes" counts as no.
		if (wkStr.equals("yes") || wkStr.equals("YES")) {
			cnctGrpArray[index].setUseConfigService(true);
		}
	}

	// Bypass sending keep alive pings (yes, no = default)
	public void bldBypassSendingKeepAlives(final Properties p, final String name) throws JcpException {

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
	 * Stops every worker thread, the HTTP server and the open connections, then clears the
	 * singleton. The static shutdown flag makes a second call, including the one from finalize,
	 * only log and return. Each join waits at most 500 ms, so the nine threads can add about 4.5 s
	 * before the fixed 10 s sleep.
	 */
	public void dispose() {

		String methodName = "dispose";

		logger.info("JcpManager Stopped Issued ***");

		if (shutdown) {
			logger.info("JcpManager Already Stopped ***");
			return;
		}

		shutdown = true;

		// Stop threads if running
		if (jcpMgrThrd != null) {
			jcpMgrThrd.interrupt();
			// An interrupted join is ignored so the remaining stop steps still run.
			try {jcpMgrThrd.join(500);} catch(InterruptedException ex) {}
			jcpMgrThrd = null;
		}
		if (listenerThrd != null) {
			// The exit flag is set before the interrupt, so a worker woken from a sleep or wait
			// sees that it must leave.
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
			jcpHttpServer.stopHttpSrv(5);
			jcpHttpServer = null;
		}

		// Client and server modes are independent and both can be set, so each closes its own
		// connections. Close failures are only logged at debug level, so shutdown carries on.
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
		// The singleton is cleared only after threads, server and connections have been stopped.
		instance = null;
	}

	@Override
	protected void finalize() throws Throwable {

		// Harmless if dispose already ran, because of the shutdown flag.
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
		int size = cnctGrpArray.length;
		int csize = 0;
		String destName = null;
		JcpCnctHost curHost = null;
		JcpCnctGroup wkCnctGrp[] = new JcpCnctGroup[size];
		List<String> conList = new ArrayList<String>();
		String[] conArray = null;

		// Scans a copy of the slot references, so groups added during the scan do not affect the
		// loop. The group objects themselves are still shared.
		System.arraycopy(cnctGrpArray, 0, wkCnctGrp, 0, size);

		for (i = 0; i < size; i++) {

			// Unused slots of the group array are empty
			if (wkCnctGrp[i] == null) {
				continue;
			}

			// Only pull Vector queue list
			if (wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.HTTP && wkCnctGrp[i].getProtocolType() != AbsCnct.ProtocolType.MQ) {

				String port = null;
				destName = wkCnctGrp[i].getDestination();
				// The port comes from the group, so every connection in it reports the same port.
				port = Integer.toString(wkCnctGrp[i].getAgpAccessPort());
				for (x = 0; x < wkCnctGrp[i].getHostList().size(); x++) {
					try {
						curHost = (JcpCnctHost) wkCnctGrp[i].getHostList().get(x);
						List cnctList = curHost.getCnctList();
						csize = cnctList.size();
						for (j = 0; j < csize; j++) {

							// Groups that are neither HTTP nor MQ are expected to hold VecCnct
							// connections.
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
		if (conList.size() > 0) {

			conArray = conList.toArray(new String [conList.size()]);
		}
		return conArray;
	}

	public void webSndStr(JcpWebAccess ws, final String methodName, final String machineName, final String instanceName, final String metricClass, final String metricName, final String metricValue) {

		String errMsg = null;

		// An empty webSite turns metric posting off completely.
		if (webSite.isEmpty()) {
			return;
		}
		if (ws == null) {
			// A JcpWebAccess created here lives only for this call. The caller's reference stays
			// null.
			ws = new JcpWebAccess(webSite);
		}
		// Post failures are logged as warnings and never reach the caller.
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

		if (arrayWk[0] != null) {
			command = arrayWk[0];
		}

		// Command names are case-sensitive, except adddyn.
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
			StringBuffer rspBuf = new StringBuffer(200);
			if (modeClient) {
				Boolean fFound = rspStatReset(rspBuf, AbsCnct.ProtocolType.VECTOR_HDR);
				if (!fFound) {
					response = "--- No VEC Groups found ---";
				} else {
					response = rspBuf.toString();
				}
			}
			// Server-mode statistics are reset as well when both modes are on.
			if (modeServer) {
				rspSvStatsReset(rspBuf);
			}
		} else if (command.equals("allstatreset")) {
			StringBuffer rspBuf = new StringBuffer(200);
			if (modeClient) {
				// allstatreset ignores whether each protocol found any group and returns whatever
				// was written to the buffer.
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


			String dest = "none";
			String nbr = "0";
			// Leaving out the count means one socket is added. An explicit 0 is refused below.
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
				}
			}

			// Queue connect change request
			int index = JcpCnctGroup.findDestIndex(cnctGrpArray, dest);
			if (index < 0) {
				response = "No destination group found: "+request;
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
			} else if (iNbr != 0){
				// The whole raw request is queued on the synchronized cmdRunList and handled
				// later, so this reply only means it was accepted.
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
			// setloglvl needs both a level and an item. The level name is matched without regard
			// to case, and an unknown name returns before any level changes.
			if(arrayWk.length < 3) {
				response = "Missing parameters, please validate syntax.";
				errMsg = methodName+" "+response;
				logger.warn(errMsg);
				return response;
			}
			String sLevel = arrayWk[1];
			String item = arrayWk[2];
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

}
