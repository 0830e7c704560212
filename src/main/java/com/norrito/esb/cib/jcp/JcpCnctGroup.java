package com.norrito.esb.cib.jcp;

import java.util.ArrayList;
import java.util.List;

/**
 * JcpCnctGroup contains the connection settings shared by the Jcp's that serve one logical
 * destination, together with the list of hosts serving it and the HTTP and MQ specific settings.
 */
public class JcpCnctGroup
{
	/**
	 * Looks for a JcpCnctGroup matching the supplied destination in an array of JcpCnctGroup.
	 * An array with a single element always matches at index 0.
	 * 
	 * @param cnctGrpArray an array of JcpCnctGroup
	 * @param destination the destination to match
	 * @return the matching index, or -1 if none matches
	 */
	public static int findDestIndex(JcpCnctGroup[] cnctGrpArray, String destination)
	{
		// Stays -1 unless a destination matches or the array has exactly one element.
		int index = -1;
		// This check runs before the single-element shortcut, so a null destination returns -1
		// even when only one group exists.
		if (destination == null)
			return -1;
		
		// The array must not be null, because its length is read unconditionally. An empty array
		// skips the loop and returns -1. A lone group is returned at index 0 without comparing its
		// destination, so it serves any non-null destination.
		if (cnctGrpArray.length != 1)
		{
			for (int i = 0; i < cnctGrpArray.length; i++)
			{
				// Null slots are skipped. A group whose destination is null never matches, because
				// equals is called on the argument.
				if (cnctGrpArray[i] != null)
					if (destination.equals(cnctGrpArray[i].destination))
					{
						index = i;
						// Stops at the first match, so with duplicate destinations the lowest
						// index wins. Example: destinations {"A", "B", "A"} looked up with "A"
						// give 0.
						break;
					}
			}		
		}
		else
			index = 0;	
				
		return index;
	}

	/**
	 * The logical destination served by this group.
	 */
	private String destination = "";

	/**
	 * The default agp ip for the destination.
	 */
	private String dftAgpIp = "10.7.122.28";

	private ArrayList jcpList = new ArrayList(); // a list of Jcp's to associate with this destination

	/**
	 * Starts at 0. Nothing in this class keeps it within the bounds of jcpList.
	 */
	private int listIndex; // current position in the jcp list

	/**
	 * Specifies the port to use to talk to the agp.
	 */
	private int agpAccessPort = 2753;

	/**
	 * The minimum number of connections for this group.
	 */
	private int minConns = 1;

	/**
	 * The current number of open connections.
	 */
	private int totalConns = 0;

	/**
	 * The number of connections that has been added to the pool;
	 */
	private int addedConns = 0;

	/**
	 * List of hosts serving this destination.
	 */
	private ArrayList hostList = new ArrayList();

	/**
	 * Keeps track of the next host index in the hostList to try.
	 */
	private int nextHost = 0;

	/**
	 * Bit set read and written through isFlagOn and setFlagOn. It starts with no bits set.
	 */
	private int flags = 0;

	private boolean useConfigService = false;

	/**
	 * When set, sending keep alive messages is bypassed.
	 */
	private boolean bypassSendingKeepAlives = false;

	/**
	 * Null until set.
	 */
	private String routeType = null;

	/**
	 * Protocol used to communicate between sender and receiver. Default is VECTOR_HDR.
	 */
	private AbsCnct.ProtocolType protocolType = AbsCnct.ProtocolType.VECTOR_HDR;

	/**
	 * Where specified, apply to this JCP connection only.
	 */
	private int thrdPoolMin = -1; // for pooling

	/**
	 * Where specified, apply to this JCP connection only.
	 */
	private int thrdPoolMax = -1; // for pooling

	/**
	 * Reconnect slow down interval for this group; -1 when not specified.
	 */
	private int reconnectSlowDownInterval = -1;

	/**
	 * Where specified, apply to connection only.
	 */
	private int httpSendQueueSize = -1;

	/**
	 * If true, the http url may be given dynamically instead of using httpUrl.
	 */
	private boolean httpDynamicUrl = false;

	/**
	 * Flag to discard the http response.
	 */
	private boolean httpDiscardResponse = false;

	/**
	 * Null until set. With httpDynamicUrl on, the url may be supplied at run time instead.
	 */
	private String httpUrl = null; // HTTP URL

	private String httpContent = null;

	/** Specifies that compressed http responses are accepted */
	private boolean httpAcceptCompressed = false;

	/** Specifies that http requests are sent compressed */
	private boolean httpSendCompressed = false;

	/** Specifies http as client or server */
	private boolean httpServerInd = false;

	/** Shared ThreadPool between client and server */
	private boolean httpThreadPoolShared = false;

	/**
	 * Http listen port; -1 when not specified.
	 */
	private int httpListenPort = -1;

	/**
	 * Time the http server has to send the response back for a call. Default is 30.
	 */
	private int httpServerRspTimeout = 30;

	/**
	 * Where specified, apply to connection only.
	 */
	private int httpRecvThrdPoolMin = -1; // for pooling

	/**
	 * Where specified, apply to connection only.
	 */
	private int httpRecvThrdPoolMax = -1; // for pooling

	/**
	 * Where specified, apply to connection only.
	 */
	private int httpRecvQueueSize = -1;

	/**
	 * Where specified, apply to connection only.
	 */
	private int mqRecvByCorrelQueueSize = -1;

	private MqCnct.MqActionType mqActionType = MqCnct.MqActionType.GET;

	private MqCnct.MqTransType mqTransType = MqCnct.MqTransType.REQUEST;

	/**
	 * Expiry time for put messages; -1 when not specified.
	 */
	private int mqMsgExpireTime = -1;

	/**
	 * Receive timeout for get; -1 when not specified.
	 */
	private int mqRecvTimeout = -1;

	private String mqChannel = null; // channel name

	/**
	 * Filled only through setMqPortList, which takes a raw ArrayList, so the element type is not
	 * checked at compile time. Callers must store Integer values, or reading an element as Integer
	 * throws ClassCastException.
	 */
	private List<Integer> mqPortList = null; // queue manager port list

	/**
	 * Null until set, like the reply-to queue manager list and the port list.
	 */
	private ArrayList mqQueueManagerList = null; // queue manager list

	private ArrayList mqReplyToQueueManagerList = null; // reply to queue manager list

	/**
	 * Specifies the name of the queue where we are to read from (for mqActionType==get)
	 * or write to (for mqActionType==put).
	 */
	private String mqQueueName = null;

	/**
	 * Specifies the name of the reply to queue, where we are to get the reply messages.
	 */
	private String mqReplyToQueueName = null;

	/**
	 * This response reply to queue is used for the response side only.
	 */
	private String mqResponseReplyToQueueName = null;

	/**
	 * The destination where responses are to be sent.
	 */
	private String mqResponseDest = null;

	/**
	 * Indicates whether the correlation id is sent as the message id.
	 */
	private boolean mqSendCorrelAsMsgId = false;

	/**
	 * Use dynamic reply-to-queue.
	 */
	private boolean mqUseDynamicReplyToQ = false;

	/**
	 * Run time indication that we are using dynamic replyToQ.
	 */
	private boolean mqDynamicReplyToInd = false;

	/**
	 * Run time indication that dynamic replyToQ is just starting.
	 */
	private boolean mqDynamicReplyToJustStartingInd = true;

	/**
	 * Charset name used for MQ puts unless it is replaced.
	 */
	private String mqPutCharSet = "UTF-8";

	/**
	 * Every field starts at the default declared above. Int settings left at -1 mean not
	 * specified.
	 */
	public JcpCnctGroup()
	{
	}

	public String getDestination()
	{
		return destination;
	}

	public void setDestination(String destination)
	{
		this.destination = destination;
	}

	/**
	 * @return the dftAgpIp
	 */
	public String getDftAgpIp()
	{
		return dftAgpIp;
	}

	/**
	 * @param dftAgpIp the dftAgpIp to set
	 */
	public void setDftAgpIp(String dftAgpIp)
	{
		this.dftAgpIp = dftAgpIp;
	}

	/**
	 * Returns the list of jcp's for this object.
	 * 
	 * @return the list of jcp's for this object
	 */
	public ArrayList getJcpList()
	{
		// Returns the stored list itself, not a copy, so changes made through it change this
		// group.
		return jcpList;
	}

	/**
	 * Sets the list of jcp's for this object.
	 * 
	 * @param jcpList the list of jcp's for this object
	 */
	public void setJcpList(ArrayList jcpList)
	{
		// Stores the given reference without copying. Passing null makes getJcpList return null.
		this.jcpList = jcpList;
	}

	/**
	 * @return the listIndex
	 */
	public int getListIndex()
	{
		return listIndex;
	}

	/**
	 * @param listIndex the listIndex to set
	 */
	public void setListIndex(int listIndex)
	{
		// Not range checked against jcpList.
		this.listIndex = listIndex;
	}

	/**
	 * Returns the agpAccessPort for this object.
	 * 
	 * @return the agpAccessPort for this object
	 */
	public int getAgpAccessPort()
	{
		return agpAccessPort;
	}

	/**
	 * Sets the agpAccessPort for this object.
	 * 
	 * @param agpAccessPort the agpAccessPort for this object
	 */
	public void setAgpAccessPort(int agpAccessPort)
	{
		this.agpAccessPort = agpAccessPort;
	}

	/**
	 * @return the minConns
	 */
	public int getMinConns()
	{
		return minConns;
	}

	/**
	 * @param minConns the minConns to set
	 */
	public void setMinConns(int minConns)
	{
		this.minConns = minConns;
	}

	public int getAddedConns()
	{
		return addedConns;
	}

	public void setAddedConns(int addedConns)
	{
		// addedConns and totalConns are separate counters. Changing one does not change the other.
		this.addedConns = addedConns;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	/**
	 * True only when every bit of flag is set in flags. Example: flags 0b0101 gives true for
	 * 0b0100 and false for 0b0110. A flag of 0 always yields true.
	 */
	public boolean isFlagOn(int flag)
	{
		boolean ind = false;
		if ((this.flags & flag) == flag)
			ind = true;
		else
			ind = false;

		return ind;
	}

	/**
	 * Sets or clears every bit of the mask and leaves the other bits as they are. Example: flags
	 * 0b0101 with setFlagOn(0b0001, false) becomes 0b0100.
	 */
	public void setFlagOn(int flag, boolean ind)
	{
		if (ind == true)
			this.flags |= flag;
		else
			this.flags &= ~flag;
	}

	/**
	 * @return the hostList
	 */
	public ArrayList getHostList()
	{
		return hostList;
	}

	/**
	 * @param hostList the hostList to set
	 */
	public void setHostList(ArrayList hostList)
	{
		// Stored without copying, like jcpList. nextHost is not adjusted when the list is
		// replaced.
		this.hostList = hostList;
	}

	/**
	 * @return the nextHost
	 */
	public int getNextHost()
	{
		return nextHost;
	}

	/**
	 * @param nextHost the nextHost to set
	 */
	public void setNextHost(int nextHost)
	{
		// Not checked against the size of hostList.
		this.nextHost = nextHost;
	}

	/**
	 * @return the totalConns
	 */
	public int getTotalConns()
	{
		return totalConns;
	}

	/**
	 * @param totalConns the totalConns to set
	 */
	public void setTotalConns(int totalConns)
	{
		this.totalConns = totalConns;
	}

	/**
	 * @return the useConfigService
	 */
	public boolean getUseConfigService()
	{
		return useConfigService;
	}

	/**
	 * @param useConfigService the useConfigService to set
	 */
	public void setUseConfigService(boolean useConfigService)
	{
		this.useConfigService = useConfigService;
	}

	public boolean getBypassSendingKeepAlives()
	{
		return bypassSendingKeepAlives;
	}

	public void setBypassSendingKeepAlives(boolean bypassSendingKeepAlives)
	{
		this.bypassSendingKeepAlives = bypassSendingKeepAlives;
	}

	/**
	 * Returns the protocolType for this object.
	 * 
	 * @return the protocolType for this object
	 */
	public AbsCnct.ProtocolType getProtocolType()
	{
		return protocolType;
	}

	/**
	 * Sets the protocolType for this object.
	 * 
	 * @param protocolType the protocolType for this object
	 */
	public void setProtocolType(AbsCnct.ProtocolType protocolType)
	{
		this.protocolType = protocolType;
	}

	/**
	 * @return the thrdPoolMin
	 */
	public int getThrdPoolMin()
	{
		return thrdPoolMin;
	}

	/**
	 * @param thrdPoolMin the thrdPoolMin to set
	 */
	public void setThrdPoolMin(int thrdPoolMin)
	{
		this.thrdPoolMin = thrdPoolMin;
	}

	/**
	 * @return the thrdPoolMax
	 */
	public int getThrdPoolMax()
	{
		return thrdPoolMax;
	}

	/**
	 * @param thrdPoolMax the thrdPoolMax to set
	 */
	public void setThrdPoolMax(int thrdPoolMax)
	{
		this.thrdPoolMax = thrdPoolMax;
	}

	/**
	 * @return the httpUrl
	 */
	public String getHttpUrl()
	{
		return httpUrl;
	}

	/**
	 * @param httpUrl the httpUrl to set
	 */
	public void setHttpUrl(String httpUrl)
	{
		this.httpUrl = httpUrl;
	}

	/**
	 * @return the httpContent
	 */
	public String getHttpContent()
	{
		return httpContent;
	}

	/**
	 * @param httpContent the httpContent to set
	 */
	public void setHttpContent(String httpContent)
	{
		this.httpContent = httpContent;
	}

	/**
	 * @return the httpAcceptCompressed
	 */
	public boolean getHttpAcceptCompressed()
	{
		return httpAcceptCompressed;
	}

	/**
	 * @param httpAcceptCompressed the httpAcceptCompressed to set
	 */
	public void setHttpAcceptCompressed(boolean httpAcceptCompressed)
	{
		this.httpAcceptCompressed = httpAcceptCompressed;
	}

	/**
	 * @return the httpSendCompressed
	 */
	public boolean getHttpSendCompressed()
	{
		return httpSendCompressed;
	}

	/**
	 * @param httpSendCompressed the httpSendCompressed to set
	 */
	public void setHttpSendCompressed(boolean httpSendCompressed)
	{
		this.httpSendCompressed = httpSendCompressed;
	}

	public MqCnct.MqActionType getMqActionType()
	{
		return mqActionType;
	}

	public void setMqActionType(MqCnct.MqActionType mqActionType)
	{
		this.mqActionType = mqActionType;
	}

	/**
	 * @return the mqMsgExpireTime
	 */
	public int getMqMsgExpireTime()
	{
		return mqMsgExpireTime;
	}

	/**
	 * @param mqMsgExpireTime the mqMsgExpireTime to set
	 */
	public void setMqMsgExpireTime(int mqMsgExpireTime)
	{
		this.mqMsgExpireTime = mqMsgExpireTime;
	}

	/**
	 * @return the mqRecvTimeout
	 */
	public int getMqRecvTimeout()
	{
		return mqRecvTimeout;
	}

	/**
	 * @param mqRecvTimeout the mqRecvTimeout to set
	 */
	public void setMqRecvTimeout(int mqRecvTimeout)
	{
		this.mqRecvTimeout = mqRecvTimeout;
	}

	/**
	 * @return the mqQueueName
	 */
	public String getMqQueueName()
	{
		return mqQueueName;
	}

	/**
	 * @param mqQueueName the mqQueueName to set
	 */
	public void setMqQueueName(String mqQueueName)
	{
		this.mqQueueName = mqQueueName;
	}

	/**
	 * @return the mqReplyToQueueName
	 */
	public String getMqReplyToQueueName()
	{
		return mqReplyToQueueName;
	}

	/**
	 * @param mqReplyToQueueName the mqReplyToQueueName to set
	 */
	public void setMqReplyToQueueName(String mqReplyToQueueName)
	{
		this.mqReplyToQueueName = mqReplyToQueueName;
	}

	/**
	 * @return the httpDynamicUrl
	 */
	public boolean getHttpDynamicUrl()
	{
		return httpDynamicUrl;
	}

	/**
	 * @param httpDynamicUrl the httpDynamicUrl to set
	 */
	public void setHttpDynamicUrl(boolean httpDynamicUrl)
	{
		this.httpDynamicUrl = httpDynamicUrl;
	}

	/**
	 * @return the httpDiscardResponse
	 */
	public boolean getHttpDiscardResponse()
	{
		return httpDiscardResponse;
	}

	/**
	 * @param httpDiscardResponse the httpDiscardResponse to set
	 */
	public void setHttpDiscardResponse(boolean httpDiscardResponse)
	{
		this.httpDiscardResponse = httpDiscardResponse;
	}

	/**
	 * @return the mqChannel
	 */
	public String getMqChannel()
	{
		return mqChannel;
	}

	/**
	 * @param mqChannel the mqChannel to set
	 */
	public void setMqChannel(String mqChannel)
	{
		this.mqChannel = mqChannel;
	}

	/**
	 * @return the mqQueueManagerList
	 */
	public ArrayList getMqQueueManagerList()
	{
		return mqQueueManagerList;
	}

	/**
	 * @param mqQueueManagerList the mqQueueManagerList to set
	 */
	public void setMqQueueManagerList(ArrayList mqQueueManagerList)
	{
		this.mqQueueManagerList = mqQueueManagerList;
	}

	/**
	 * @return the routeType
	 */
	public String getRouteType()
	{
		return routeType;
	}

	/**
	 * @param routeType the routeType to set
	 */
	public void setRouteType(String routeType)
	{
		this.routeType = routeType;
	}

	public MqCnct.MqTransType getMqTransType()
	{
		return mqTransType;
	}

	public void setMqTransType(MqCnct.MqTransType mqTransType)
	{
		this.mqTransType = mqTransType;
	}

	/**
	 * Returns true if mqSendCorrelAsMsgId is set.
	 * 
	 * @return true if mqSendCorrelAsMsgId is set
	 */
	public boolean getMqSendCorrelAsMsgId()
	{
		return mqSendCorrelAsMsgId;
	}

	/**
	 * Sets the mqSendCorrelAsMsgId to the given val.
	 * 
	 * @param mqSendCorrelAsMsgId the value for sent correl as msg id ind
	 */
	public void setMqSendCorrelAsMsgId(boolean mqSendCorrelAsMsgId)
	{
		this.mqSendCorrelAsMsgId = mqSendCorrelAsMsgId;
	}

	/**
	 * Returns the mq response destination for this object.
	 * 
	 * @return the mq response destination for this object
	 */
	public String getMqResponseDest()
	{
		return mqResponseDest;
	}

	/**
	 * Sets the mqResponseDest for this object.
	 * 
	 * @param mqResponseDest the mqResponseDest for this object
	 */
	public void setMqResponseDest(String mqResponseDest)
	{
		this.mqResponseDest = mqResponseDest;
	}

	/**
	 * @return the mqRecvByCorrelQueueSize
	 */
	public int getMqRecvByCorrelQueueSize()
	{
		return mqRecvByCorrelQueueSize;
	}

	/**
	 * @param mqRecvByCorrelQueueSize the mqRecvByCorrelQueueSize to set
	 */
	public void setMqRecvByCorrelQueueSize(int mqRecvByCorrelQueueSize)
	{
		this.mqRecvByCorrelQueueSize = mqRecvByCorrelQueueSize;
	}

	/**
	 * @return the mqPortList
	 */
	public List<Integer> getMqPortList()
	{
		return mqPortList;
	}

	/**
	 * @param mqPortList the mqPortList to set
	 */
	public void setMqPortList(ArrayList mqPortList)
	{
		this.mqPortList = mqPortList;
	}

	/**
	 * @return the mqResponseReplyToQueueName
	 */
	public String getMqResponseReplyToQueueName()
	{
		return mqResponseReplyToQueueName;
	}

	/**
	 * @param mqResponseReplyToQueueName the mqResponseReplyToQueueName to set
	 */
	public void setMqResponseReplyToQueueName(String mqResponseReplyToQueueName)
	{
		this.mqResponseReplyToQueueName = mqResponseReplyToQueueName;
	}

	/**
	 * Returns true if mqUseDynamicReplyToQ is set.
	 * 
	 * @return true if mqUseDynamicReplyToQ is set
	 */
	public boolean getMqUseDynamicReplyToQ()
	{
		return mqUseDynamicReplyToQ;
	}

	/**
	 * Sets the mqUseDynamicReplyToQ to the given val.
	 * 
	 * @param mqUseDynamicReplyToQ the value for use dynamic reply-to-queue ind
	 */
	public void setMqUseDynamicReplyToQ(boolean mqUseDynamicReplyToQ)
	{
		this.mqUseDynamicReplyToQ = mqUseDynamicReplyToQ;
	}

	/**
	 * @return the mqPutCharSet
	 */
	public String getMqPutCharSet()
	{
		return mqPutCharSet;
	}

	/**
	 * @param mqPutCharSet the mqPutCharSet to set
	 */
	public void setMqPutCharSet(String mqPutCharSet)
	{
		this.mqPutCharSet = mqPutCharSet;
	}

	/**
	 * @return the mqReplyToQueueManagerList
	 */
	public ArrayList getMqReplyToQueueManagerList()
	{
		return mqReplyToQueueManagerList;
	}

	/**
	 * @param mqReplyToQueueManagerList the mqReplyToQueueManagerList to set
	 */
	public void setMqReplyToQueueManagerList(ArrayList mqReplyToQueueManagerList)
	{
		this.mqReplyToQueueManagerList = mqReplyToQueueManagerList;
	}

	/**
	 * Returns true if mqDynamicReplyToInd is set.
	 * 
	 * @return true if mqDynamicReplyToInd is set
	 */
	public boolean getMqDynamicReplyToInd()
	{
		return mqDynamicReplyToInd;
	}

	/**
	 * Sets the mqDynamicReplyToInd to the given val.
	 * 
	 * @param mqDynamicReplyToInd the value for dynamic reply-to-queue ind
	 */
	public void setMqDynamicReplyToInd(boolean mqDynamicReplyToInd)
	{
		this.mqDynamicReplyToInd = mqDynamicReplyToInd;
	}

	/**
	 * Returns true if mqDynamicReplyToJustStartingInd is set.
	 * 
	 * @return true if mqDynamicReplyToJustStartingInd is set
	 */
	public boolean getMqDynamicReplyToJustStartingInd()
	{
		return mqDynamicReplyToJustStartingInd;
	}

	/**
	 * Sets the mqDynamicReplyToJustStartingInd to the given val.
	 * 
	 * @param mqDynamicReplyToJustStartingInd the value for dynamic reply-to-queue just starting ind
	 */
	public void setMqDynamicReplyToJustStartingInd(boolean mqDynamicReplyToJustStartingInd)
	{
		// The field starts true, so it reports starting until a caller sets it false.
		this.mqDynamicReplyToJustStartingInd = mqDynamicReplyToJustStartingInd;
	}

	/**
	 * @return the httpServerInd
	 */
	public boolean getHttpServerInd()
	{
		return httpServerInd;
	}

	/**
	 * @param httpServerInd the httpServerInd to set
	 */
	public void setHttpServerInd(boolean httpServerInd)
	{
		this.httpServerInd = httpServerInd;
	}

	/**
	 * @return the httpListenPort
	 */
	public int getHttpListenPort()
	{
		return httpListenPort;
	}

	/**
	 * @param httpListenPort the httpListenPort to set
	 */
	public void setHttpListenPort(int httpListenPort)
	{
		this.httpListenPort = httpListenPort;
	}

	/**
	 * @return the httpServerRspTimeout
	 */
	public int getHttpServerRspTimeout()
	{
		return httpServerRspTimeout;
	}

	/**
	 * @param httpServerRspTimeout the server response timeout value to set
	 */
	public void setHttpServerRspTimeout(int httpServerRspTimeout)
	{
		// Stays 30 when never set.
		this.httpServerRspTimeout = httpServerRspTimeout;
	}

	/**
	 * @return the httpRecvThrdPoolMin
	 */
	public int getHttpRecvThrdPoolMin()
	{
		return httpRecvThrdPoolMin;
	}

	/**
	 * @param httpRecvThrdPoolMin the httpRecvThrdPoolMin to set
	 */
	public void setHttpRecvThrdPoolMin(int httpRecvThrdPoolMin)
	{
		this.httpRecvThrdPoolMin = httpRecvThrdPoolMin;
	}

	/**
	 * @return the httpRecvThrdPoolMax
	 */
	public int getHttpRecvThrdPoolMax()
	{
		return httpRecvThrdPoolMax;
	}

	/**
	 * @param httpRecvThrdPoolMax the httpRecvThrdPoolMax to set
	 */
	public void setHttpRecvThrdPoolMax(int httpRecvThrdPoolMax)
	{
		this.httpRecvThrdPoolMax = httpRecvThrdPoolMax;
	}

	/**
	 * @return the httpRecvQueueSize
	 */
	public int getHttpRecvQueueSize()
	{
		return httpRecvQueueSize;
	}

	/**
	 * @param httpRecvQueueSize the httpRecvQueueSize to set
	 */
	public void setHttpRecvQueueSize(int httpRecvQueueSize)
	{
		this.httpRecvQueueSize = httpRecvQueueSize;
	}

	/**
	 * @return the httpSendQueueSize
	 */
	public int getHttpSendQueueSize()
	{
		return httpSendQueueSize;
	}

	/**
	 * @param httpSendQueueSize the httpSendQueueSize to set
	 */
	public void setHttpSendQueueSize(int httpSendQueueSize)
	{
		this.httpSendQueueSize = httpSendQueueSize;
	}

	/**
	 * Returns httpThreadPoolShared.
	 * 
	 * @return the httpThreadPoolShared
	 */
	public boolean getHttpThreadPoolShared()
	{
		return httpThreadPoolShared;
	}

	/**
	 * Sets HttpThreadPoolShared to true/false.
	 * 
	 * @param httpThreadPoolShared the httpThreadPoolShared to set
	 */
	public void setHttpThreadPoolShared(boolean httpThreadPoolShared)
	{
		this.httpThreadPoolShared = httpThreadPoolShared;
	}

	/**
	 * Returns the reconnect slow down interval for this object.
	 * 
	 * @return the reconnect slow down interval for this object
	 */
	public int getReconnectSlowDownInterval()
	{
		return reconnectSlowDownInterval;
	}

	/**
	 * Sets the reconnect slow down interval for this object.
	 * 
	 * @param reconnectSlowDownInterval the reconnect slow down interval for this object
	 */
	public void setReconnectSlowDownInterval(int reconnectSlowDownInterval)
	{
		this.reconnectSlowDownInterval = reconnectSlowDownInterval;
	}
}
