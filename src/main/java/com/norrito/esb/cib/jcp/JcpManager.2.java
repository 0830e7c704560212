package com.norrito.esb.cib.jcp;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import org.apache.log4j.Logger;

public class JcpManager implements Runnable {
	
	private static Logger logger = Logger.getLogger(JcpManager.class);
	
	private static SecureRandom randomGen = null;
	
	/**
	 * Applied to every client connection; HTTP server connections use the group's response timeout
	 * instead.
	 */
	private int cnctTimeout=30;
	private int thrdCancelTimeout=2;
	
	
	//Connection groups
	private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];
	
	//Correlation keys for client accesses and server enqueue objects.
	private Hashtable correlHash = new Hashtable(100);
	private Hashtable correlCnctHash = new Hashtable(100);

	/**
	 * Synchronized wrapper, so single add or remove calls are thread-safe; iteration still needs
	 * external locking.
	 */
	private List cnctSrvList = Collections.synchronizedList(new LinkedList());	

	
	/**
	 * Builds every group's connections and starts a cycle thread for each; it does not wait for
	 * any of them to connect. Every one of the 200 slots must hold a group.
	 */
	private void initCnct() throws JcpException {
		String methodName = "initCnct";

		String errMsg = null;
		VecCnct vecCnct = null;
		HttpCnct httpCnct = null;
		MqCnct mqCnct = null;
		
		
		for (int i = 0; i < cnctGrpArray.length; i++) {
		
		
			int hostCount = cnctGrpArray[i].getHostList().size();
			// Throwing here for an empty host list is what makes the later get(0) and per-host
			// lookups valid.
			if (hostCount <= 0) {
				errMsg = "initCnct() - The HostList for connection group: "
					+ cnctGrpArray[i].getDestination()
					+ " is empty.";
				throw new JcpException(errMsg);
			}

			// The dash is added only for a non-empty destination, giving names such as CHTP-DEST
			// or just CHTP.
			String destNm = cnctGrpArray[i].getDestination();
			if (!destNm.equals("")) {
				destNm = "-" + destNm;
			}
						
			
			if(cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.HTTP){

				httpCnct = new HttpCnct("CHTP" + destNm);
				
				JcpCnctGroup curGroup = cnctGrpArray[i];
				JcpCnctHost curHost = (JcpCnctHost) curGroup.getHostList().get(0);

				if(curGroup.getHttpServerInd() == true){
					
					httpCnct.setCnctName("CHTPSRV" + destNm);
					httpCnct.setServerMode(true);
					httpCnct.setCnctType(1);
					
					// -1 means no listen port was configured.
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
					
					// A fixed URL is required unless the group resolves its URL dynamically.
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

				// HTTP groups keep their single connection on host 0; closeAllCnct removes it from
				// there.
				curHost.getCnctList().add(httpCnct);
				curGroup.setTotalConns(curGroup.getTotalConns()+1);
				
				//Start a cycle thread to initialize the connection
				CnctCycleThrd cnctCycleThrd = new CnctCycleThrd(httpCnct, 1);
				
				cnctCycleThrd.start();
				
			}
			else if(cnctGrpArray[i].getProtocolType() == AbsCnct.ProtocolType.MQ){
				
				
				JcpCnctGroup curGroup = cnctGrpArray[i];

				if(curGroup.getMqQueueManagerList() == null){
					errMsg = "initCnct() - The MQ Manager list is null, check property file for connection group: " + curGroup.getDestination();
					throw new JcpException(errMsg);
				}
				// Queue manager, port, host and optional reply-to lists are read in parallel by
				// hostIndex, so their sizes must match.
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
						
						// Values of 0 or less leave the connection's own default in place.
						if(curGroup.getMqMsgExpireTime() > 0){
							mqCnct.setMsgExpireTimeSecs(curGroup.getMqMsgExpireTime());  
						}
						if(curGroup.getMqRecvTimeout() > 0){
							mqCnct.setRecvTimeout(curGroup.getMqRecvTimeout());  
						}
						

						
						mqCnct.setQueueName(curGroup.getMqQueueName());  
						
						mqCnct.setReplyToQueueName(curGroup.getMqReplyToQueueName());
						
						// The reply-to list is optional; when present it was checked above to
						// match the queue manager list.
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
				
				// minDiff is what the group minimum needs beyond the sum of the hosts' own
				// minimums.
				minDiff = cnctGrpArray[i].getMinConns() - sumHostMins;
				minAdd = 1;
				minRemain = 0;
				
				// Worked example: group MinConns 7 over 3 hosts with 0 each gives minDiff 7,
				// minAdd 2 and minRemain 1, so the hosts get 3, 2 and 2. Below hostCount, minAdd
				// stays 1: minDiff 2 over 3 hosts gives 1, 1 and 0. When minDiff is 0 or less,
				// host values are left as set.
				if(minDiff >= hostCount){
					minAdd = minDiff / hostCount;
					minRemain = minDiff % hostCount;						
				}
				

				//Loop thru the host list
				for(int hostIndex = 0 ; hostIndex <  hostCount; hostIndex++){

				
					try{
						JcpCnctHost curHost = (JcpCnctHost) cnctGrpArray[i]
						      			.getHostList().get(hostIndex);
						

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

							// The list size grows with each add, so names stay distinct per host,
							// e.g. CVH0C0-DEST, then CVH0C1-DEST.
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

				
				// A host that fails is only logged; the group fails only when no connection at all
				// was created for it.
				if(cnctGrpArray[i].getTotalConns() == 0){
					errMsg = "Cnct errors: No connections to access gateways available.";
					throw new JcpException(errMsg);
				}
			} //else - VectorProtocol
			
		}  //for loop for cnctGrpArray[] - multiple connection groups possible.
		
		
	}
	
	
	
	/**
	 * Non-HTTP lists are drained by removing index 0 once per entry counted up front. A close
	 * error ends that host's loop and leaves its remaining entries in the list.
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
						errMsg = "Close cnct err: " +  vecCnct.getCnctName() + ": " + ex.getMessage();
						logger.info(errMsg);
					}
					catch(IndexOutOfBoundsException ex){
						errMsg = methodName + ": Error closing all connections: " + ex.getMessage();
						logger.warn(errMsg);

					}
					
					// vecCnct holds the last vector connection removed, which may come from an
					// earlier host or group.
					if(vecCnct != null){
						StatsThrd statsThrd = new StatsThrd("StatsMonCli", vecCnct, 1);
						statsThrd.start();
					}
					
				}  //for
				
			}  //else - MQ and VectorProtocol
			
		}  //cnctGrpArray[]  Multiple groups
		
		
	}
	
	
	
	/**
	 * The size is taken once and each connection is closed on its own thread, so this returns
	 * before the closes finish.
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
	 * Round-robin pick: with 3 entries and a stored index of 3, the index wraps, entry 0 is
	 * returned and 1 is stored. An empty list throws IndexOutOfBoundsException.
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
	 * randomGen must be set before this is called. The int is widened to long, so negative values
	 * occur.
	 */
	public  long getNextRandomInt() {

		String methodName = "getNextRandomInt";
		long nextRand = 0;
		
		nextRand = randomGen.nextInt();
		
		
	    return nextRand;
	  }
	
	/**
	 * Returns 0 to 9999 inclusive.
	 */
	public  int getNextRandom9999() {
		String methodName = "getNextRandom9999";
		return randomGen.nextInt(10000);
	  }
	
	public JcpEnqObj removeSrvCorrelKey(String correlKey){
		JcpEnqObj enqObj = null;
		// Hashtable rejects null keys, hence the check; an absent key returns null.
		if(correlKey != null) {
			enqObj = (JcpEnqObj)correlCnctHash.remove(correlKey);
			logger.debug("removeSrvCorrelKey - Attempt to Remove correlKey: " + correlKey);
		}
		else {
			logger.debug("removeSrvCorrelKey - CorrelKey received was null");
		}
		return enqObj;
		
	}
	public JcpAccess removeCliCorrelKey(String correlKey ){
		JcpAccess jcpAcc = null;
		// Hashtable rejects null keys; null is returned when the key is absent or null.
		if(correlKey != null) {
			jcpAcc = (JcpAccess)correlHash.remove(correlKey);
			logger.debug("removeCliCorrelKey - Attempt to remove correlKey: " + correlKey);
		}else {
			logger.debug("removeCliCorrelKey - CorrelKey received was null");
		}
		return jcpAcc;
	}


	
	
}
