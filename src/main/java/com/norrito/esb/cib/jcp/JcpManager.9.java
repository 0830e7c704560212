package com.norrito.esb.cib.jcp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;
import org.apache.log4j.Logger;

public class JcpManager implements Runnable
{
   // reference logger object
   private static Logger logger = Logger.getLogger(JcpManager.class);

   // connection timeout and thread cancel timeout (in seconds)
   private int cnctTimeout = 30;  // default of 30 secs
   private int thrdCancelTimeout = 2;  // default of 2 secs

   // array of all connection groups (MQ, HTTP or VECTOR)
   private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

   // VectorServer - synch list of server class/object
   private List cnctSrvList = Collections.synchronizedList(new LinkedList());

   /**
    * Respond with HTTP connection status.
    */
   public void rspHttpStatus(StringBuffer rspBuf)
   {
      int i = 0, j = 0;
      int httpSize = getCnctCountByProto(AbsCnct.ProtocolType.HTTP);
      int allSize = this.cnctGrpArray.length;
      boolean fFound = false;

      JcpCnctGroup[] wkCnctGrp = new JcpCnctGroup[allSize];
      // A new formatter is made per call because SimpleDateFormat is not thread-safe. GMT is set
      // so reported times do not depend on the host time zone.
      SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
      sDf.setTimeZone(TimeZone.getTimeZone("GMT"));

      // Only the references are copied; the group objects are shared with the live array.
      System.arraycopy(this.cnctGrpArray, 0, wkCnctGrp, 0, allSize);  // copy entire destination array
      rspBuf.append("-------------------------------------------------\n");
      rspBuf.append("HTTP Destination Groups: " + httpSize + "\n");

      for (i=0; i < this.cnctGrpArray.length; i++)
      {
         if (wkCnctGrp[i].getProtocolType() == AbsCnct.ProtocolType.HTTP)
         {
            // This is set before the try, so a group that fails to print still counts as found.
            fFound = true;
            try
            {
               // Only the first host and its first connection are reported for each HTTP group. An
               // empty list throws, and that group is skipped after a warning.
               JcpCnctHost curHost = (JcpCnctHost)wkCnctGrp[i].getHostList().get(0);
               HttpCnct wkCnct = (HttpCnct)curHost.getCnctList().get(0);          
               rspBuf.append("-------------------------------------------------\n");
               rspBuf.append("Dest: " + wkCnctGrp[i].getDestination() + "\n"); 
               rspBuf.append("Name: " + wkCnct.getCnctName() + "\n");                  	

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

               // Counts are right-aligned to 12 characters so the Send and Recv columns line up;
               // longer values widen the line.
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

      // Returns true when any group has the protocol, even if some resets failed.
      return fFound;
   }   
	
   /**
    * Respond with vector (VS) statistics reset.
    */
   public void rspSvStatsReset(StringBuffer rspBuf)
   {
      int j = 0;
      int csize = 0;

      // The size is read once. If the list shrinks during the loop, get throws, and the single
      // catch skips all remaining servers.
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
      // A negative index from findDestIndex means the name is not defined.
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
      if (checkIfDestExists(newDestName))
      {
         String errMsg = "createDynamicMqDest: new Dest " + newDestName + " already exists."; 
         logger.warn(errMsg);
         return;
      }   

      // Only an MQ group can serve as the template, because its MQ settings are copied below.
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
         for (int i = 0; i < copyGroup.getHostList().size(); i++)
         {
            JcpCnctHost newHost = new JcpCnctHost();
            newHost.setHostIp(((JcpCnctHost) copyGroup.getHostList().get(i)).getHostIp());
            // Each host is set to one connection; the loop below uses the group's getMinConns
            // count.
            newHost.setMinConns(1);  // just 1 connection per host
            newGroup.getHostList().add(newHost);
         }
         // The port list is copied into a new ArrayList, so later changes to the template's port
         // list do not reach the new group.
         newGroup.setMqPortList(new ArrayList<>(copyGroup.getMqPortList()));
         newGroup.setMqChannel(copyGroup.getMqChannel());
         // The queue name is the destination name itself.
         newGroup.setMqQueueName(newDestName);
         newGroup.setMqMsgExpireTime(copyGroup.getMqMsgExpireTime());
         newGroup.setMqPutCharSet(copyGroup.getMqPutCharSet());

         // add the group to the array of destination groups, as long as it does not already exist
         synchronized (this.cnctGrpArray)
         {
            // The group is looked up again under the lock because another thread may have added
            // the same name since the first check. The first check only avoids building a group
            // that would be thrown away.
            if (checkIfDestExists(newDestName))
            {
               String errMsg = "createDynamicMqDest: check 2 - new Dest " + newDestName + " already exists."; 
               logger.warn(errMsg);
               return;
            }   
            
            // The array is grown by one and the field replaced instead of changing it in place, so
            // a reader holding the old array still sees a complete, unchanged array.
            int newLen = this.cnctGrpArray.length + 1;
            JcpCnctGroup[] wkArray = new JcpCnctGroup[newLen];
            System.arraycopy(this.cnctGrpArray, 0, wkArray, 0, this.cnctGrpArray.length); // copy existing to new array
            // The group is in the array before its connections start, so lookups by name already
            // find it while they connect.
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
               // Example: host 0 and destination "RPLY.Q" give the name "CMQ0-RPLY.Q".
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
               // Port list and queue manager list are read by host position, so each needs at
               // least as many entries as the host list. A shorter list throws, the outer catch
               // logs it, and the group stays in the array with only the connections started so
               // far.
               mqCnct.setHostPort((Integer)newGroup.getMqPortList().get(hostIndex));
               mqCnct.setQueueManager((String)newGroup.getMqQueueManagerList().get(hostIndex));
               mqCnct.setMqChannel(newGroup.getMqChannel());

               // Expiry and receive timeout are set only when positive; otherwise the MqCnct keeps
               // its own value. The receive timeout comes from the new group, not from the
               // template.
               if (newGroup.getMqMsgExpireTime() > 0)
                  mqCnct.setMsgExpireTimeSecs(newGroup.getMqMsgExpireTime());

               if (newGroup.getMqRecvTimeout() > 0)
                  mqCnct.setRecvTimeout(newGroup.getMqRecvTimeout());

               // set queue name here, since we have the destination available to us
               mqCnct.setQueueName(newGroup.getMqQueueName());

               // add new connection to host connection list
               curHost.getCnctList().add(mqCnct);

               // The total count is also the inner loop bound used when destroying the group.
               newGroup.setTotalConns(newGroup.getTotalConns() + 1);

               // start the cycle thread for the new connection
               CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(mqCnct, 1); 
               // Each connection runs its own cycle thread, so this method returns without waiting
               // for connections to open.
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
      try
      {
         // A missing name returns true, the same as "not yet in wait status", so callers treat it
         // as already released.
         int index = JcpCnctGroup.findDestIndex(this.cnctGrpArray, destName);
         if (index < 0)
         {
            String errMsg = "DestroyDynamicMqDest: Dest " + destName + " does not exist."; 
            logger.warn(errMsg);
            return(true); // return indicating already released
         }   

         // synchronize on the main array prior to releasing and destroying the given dynamic MQ queue   
         synchronized (this.cnctGrpArray)
         {   
            JcpCnctGroup cnctGroup = this.cnctGrpArray[index];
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
                  
                  for (int k = 0; k < curHost.getCnctList().size(); k++)
                  {
                     // get mqCnct and look at its status to see if open or waiting
                     MqCnct mqCnct = (MqCnct)curHost.getCnctList().get(k);
                     // A group is destroyed only once no connection has status 2 on and every
                     // connection has status 16 on. Otherwise the method returns without changing
                     // anything, so callers can call it again later.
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
                   // The connection and host lists are cleared before the group leaves the array,
                   // so any caller still holding the group sees no hosts.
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
      // This counts destination groups, not connections.
      int count = 0;

      for (int i=0; i < this.cnctGrpArray.length; i++)
      {
         if (this.cnctGrpArray[i].getProtocolType() == protocolType)
            count++;
      }

      return count;
   }
}
