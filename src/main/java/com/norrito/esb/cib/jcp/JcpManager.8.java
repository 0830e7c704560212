package com.norrito.esb.cib.jcp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.Priority;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.net.SyslogAppender;

/**
* JcpManager
* 
* Manages the client and server connection groups and reports their state.
*/
public class JcpManager implements Runnable {

	private static Logger logger = Logger
			.getLogger(JcpManager.class);

	/**
	 * These flags decide which sections rspJcpStatus prints. Client mode is on and server mode off
	 * unless they are changed elsewhere.
	 */
	private static boolean modeClient = true;
	private static boolean modeServer = false;

	/**
	 * The array has a fixed capacity of 200 groups. The status reports read all of its slots.
	 */
	private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

	// Client stuff
	private List cliAsyncList = Collections.synchronizedList(new LinkedList());
	private Hashtable correlHash = new Hashtable(100);

	// Server stuff
	private List accessList = Collections.synchronizedList(new LinkedList());
	private LinkedBlockingQueue<JcpReqObj> srvReqQueue = new LinkedBlockingQueue<JcpReqObj>();
	private Hashtable correlCnctHash = new Hashtable(100);
	private List cnctSrvList = Collections.synchronizedList(new LinkedList());

	/**
	 * Log Appender holder class
	 */
	private class LogAppender {
		/**
		 * Holds the name and default threshold of a known appender. The name is matched against
		 * live appender names, ignoring case, and the default is applied on RESET.
		 */
		public String name = "";
		public String className = "";
		public Priority defaultThreshold = Level.WARN;

		public LogAppender() {}
	}

	private List<LogAppender> logAppenderList = new ArrayList<LogAppender>();
	/**
	 * This is the level RESET restores on the logger. It starts at WARN.
	 */
	private Level originalLoggerLevel = Level.WARN;

	/**
	 * Query and display current Log Level
	 */
	public String getLogLevel() {
		String methodName = "getLogLevel";
		String response = "";
		String errMsg = "";
		Appender currentAp = null;
		Priority currThreshold = Level.OFF;
		boolean found = false;

		// The response always begins with the logger level, so each appender line below is
		// preceded by a newline.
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
						// In log4j, DailyRollingFileAppender and RollingFileAppender extend
						// FileAppender, so any file appender takes this first branch.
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
							// An appender of unknown type ends the search with found set, so it
							// gets neither a response line nor a "not found" warning.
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
		String methodName = "setLogLevel";
		String response = "";
		String errMsg = "";
		Appender currentAp = null;
		Level oldLevel = logger.getEffectiveLevel();
		Priority newLevel = Level.OFF;
		Priority oldThreshold = Level.OFF;
		boolean doLogger = false;
		boolean doAll = false;

		// item selects the scope. "all" sets the logger and every known appender, "logger" sets
		// only the logger, and any other value is matched, ignoring case, against appender names.
		// item must not be null.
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
			// RESET restores the logger to originalLoggerLevel, and each appender to its own
			// defaultThreshold.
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
			// For "logger" the appenders are left as they are. "all" goes on to them.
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
							if (logLevel == JcpLevel.RESET) {
								newLevel = lap.defaultThreshold;
								// A null default stops the search with found already true. The
								// appender keeps its current threshold and gets no response line.
								if (newLevel == null) {
									logger.info("Appender: " + lap.name + " default threshold is null");
									break;
								}
							}
							// Rolling file appenders also match FileAppender here. Each branch
							// reads the old threshold before overwriting it, so the response can
							// show both values.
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
							// The "to:" part shows the requested level, which may be RESET, while
							// "Current setting" shows the threshold actually applied.
							response += ("Appender: " + currentAp.getName() + ", threshold changed from: " + 
									oldThreshold.toString() + " to: " + logLevel.toString() + " Current setting: " +
									newLevel.toString());
							errMsg = methodName + response;
							logger.info(errMsg);
							break;
						}
						// For a named item, the first appender that matched ends the scan, so only
						// one appender with that name is changed.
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
			// This is reached only for a named item. found is reset for each appender and stays
			// true only when the loop broke on a match.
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
		// This is the fixed array capacity, 200, not the number of groups in use. Per-protocol
		// counts come from getCnctCountByProto.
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
		int j = 0;
		int csize = 0;
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. Times are
		// shown in GMT.
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

		csize = cnctSrvList.size();
		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("Server Connections: " + csize + "\n");
		rspBuf.append("-------------------------------------------------\n");

		for (j = 0; j < csize; j++) {
			// Every entry in the server list is cast to VecCnct.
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
			// %12d right-pads each counter to width 12 so the columns line up. Larger values widen
			// the column.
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
		int vecSize = getCnctCountByProto(AbsCnct.ProtocolType.VECTOR_HDR);
		int allSize = cnctGrpArray.length;
		int csize = 0;
		JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[allSize];
		// A fresh formatter is built on each call because SimpleDateFormat is not thread-safe. All
		// times are shown in GMT.
		SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

		// The report walks this copy of the slot references, so a slot replaced during the report
		// does not change which group is read.
		System.arraycopy(cnctGrpArray, 0, wkCnctGrp, 0, allSize);

		rspBuf.append("-------------------------------------------------\n");
		rspBuf.append("VEC Client Destination Groups: " + vecSize + "\n");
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

			// Host count and hosts are read again on each pass. An IndexOutOfBoundsException skips
			// only the current host, and later hosts are still listed.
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
						// The port comes from the group's MQ port list at the same index as the
						// host, so that list must run parallel to the host list. If it is shorter,
						// the exception below drops the rest of this host after part of its text
						// has already been written.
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
						// Timings are shown only when detail is requested and the group does PUTs.
						// rspCvStatus always passes false.
						if (showDetail && wkCnct.getCnctGroup().getMqActionType() == MqCnct.MqActionType.PUT) {
							rspBuf.append("Put Timings in milliseconds: \n");
		
							// There are six buckets with inclusive bounds. With thresholds of 10
							// and 50, the first two rows read "0 - 10" and "11 - 50", and the last
							// row counts times above threshold 5. %12s right-aligns each label in
							// 12 characters.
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
		// This line is printed only when no slot held an MQ group.
		if (!fFound) {
			rspBuf.append("--- no MQ groups found ---\n");		
		}
	}


}
