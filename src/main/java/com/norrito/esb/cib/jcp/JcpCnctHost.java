package com.norrito.esb.cib.jcp;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * JcpCnctHost contains the address and the port of a server.
 * <p>
 * It also contains the list of connections opened to the server.
 */
public class JcpCnctHost
{
	private String		hostIp			= "";
	/**
	 * Same default value as agpAccessPort in JcpCnctGroup.
	 */
	private int			hostPort		= 2753;
	/**
	 * Wrapped with Collections.synchronizedList, so single calls are synchronized. Iterating it
	 * still requires holding the list's lock.
	 */
	private List		cnctList		= Collections.synchronizedList(new LinkedList());	// list of connections
	private int			minConns		= 0;	// the minimum number of connections to this host
	private int			addedConns		= 0;
	private int			nextCnct		= 0;
	private int			flags			= 0;

	public JcpCnctHost()
	{
	}

	/** returns the host ip - used to contact the server for this destination/service.
	 * 
	 * @return the host ip
	 */
	public String getHostIp()
	{
		return hostIp;
	}

	/**
	 * Sets the host ip - used to contact the server for this destination/service.
	 * 
	 * @param hostIp the host ip
	 */
	public void setHostIp(String hostIp)
	{
		this.hostIp = hostIp;
	}

	/** returns the host port - to which port to contact on the server for this destination/service.
	 * 
	 * @return the host port
	 */
	public int getHostPort()
	{
		return hostPort;
	}

	/**
	 * Sets the host port - to which port to contact on the server for this destination/service.
	 * 
	 * @param hostPort the host port
	 */
	public void setHostPort(int hostPort)
	{
		this.hostPort = hostPort;
	}

	/**
	 * returns the cnct list - which contains the sessions that have been opened.
	 * 
	 * @return the cnct list
	 */
	public List getCnctList()
	{
		return cnctList;
	}

	/**
	 * sets the cnct list - which contains the sessions that have been opened.
	 * 
	 * @param cnctList the cnct list
	 */
	public void setCnctList(List cnctList)
	{
		// Replaces the synchronized list with the caller's list as given. Callers should pass a
		// synchronized one if it is shared between threads.
		this.cnctList = cnctList;
	}

	/**
	 * returns the next session to use.
	 * 
	 * @return the next session to use
	 */
	public int getNextCnct()
	{
		return nextCnct;
	}

	/**
	 * Sets the next session to use.
	 * 
	 * @param nextCnct the next session to use
	 */
	public void setNextCnct(int nextCnct)
	{
		this.nextCnct = nextCnct;
	}

	/** returns the number of connections that have been added to the cnctList.
	 * 
	 * @return the added connections
	 */
	public int getAddedConns()
	{
		return addedConns;
	}

	/**
	 * Sets the added connections for the cnctList.
	 * 
	 * @param addedConns the added connections
	 */
	public void setAddedConns(int addedConns)
	{
		this.addedConns = addedConns;
	}

	/**
	 * True only when every bit of flag is set. A flag of 0 always yields true.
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
	 * Sets or clears every bit in the mask. Other bits stay as they were.
	 */
	public void setFlagOn(int flag, boolean ind)
	{
		if (ind == true)
			this.flags |= flag;
		else
			this.flags &= ~flag;
	}

	/** returns the minimum connections at this particular host.
	 * 
	 * @return the minimum connections at this particular host
	 */
	public int getMinConns()
	{
		return minConns;
	}

	/**
	 * Sets the minimum connections for this object.
	 * 
	 * @param minConns the minimum connections for this object
	 */
	public void setMinConns(int minConns)
	{
		this.minConns = minConns;
	}
}
