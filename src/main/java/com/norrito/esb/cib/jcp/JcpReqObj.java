/*
 * Carries one client request as mutable fields: message bytes, correlator, destination, source,
 * routing and token data, message type and a charset name. Setters store the given references and
 * getters return them as they are. The String request accessors are the exception: they convert
 * through the platform default charset.
 */
package com.norrito.esb.cib.jcp;

import java.nio.charset.Charset;

/**
 * Class JcpReqObj
 * Client Request object
 *
 */
public class JcpReqObj {

	private byte[]  request       = null;   //  message data
	private byte[]  correlator    = null;   //  correlId or reqId
	private String  destination   = null;   //  target queue or topic
	private String  source        = null;   //  source ip:port
	/**
	 * Starts as the empty string, unlike the other reference fields, which start null.
	 */
	private String  routeType     = "";     //  routing type

	private byte[]  tokenValue    = null; 	//  token value
	private byte    msgType       = 0;      //  request msgType
	private String  optDestRoutingInfo = null; //  optional destination routing info
 	/**
 	 * Not consulted by getRequest or setRequest, which always use the platform default charset.
 	 */
 	private String  charSet      = null;   //  the char set, e.g. "ISO_8859-1" or "UTF-8"
 	

 	//  constructors
 	public JcpReqObj() {
	}

 	public JcpReqObj( String request, byte[] correlator ) {
		// A null string throws NullPointerException here, while setRequest stores null instead.
		this.request = request.getBytes();
		this.correlator = correlator;
	}

 	public JcpReqObj( byte[] request, byte[] correlator ) {
		this.request = request;
		this.correlator = correlator;
	}

 	//  gets and sets
	public String getRequest() { 
		if ( request != null ) {
			// Decodes with the default charset on every call, so bytes set in another encoding may
			// not come back as the same text.
			return new String( request, Charset.defaultCharset() );
		}
		return null; 
	}
	
	public void setRequest( String request ) {
		if ( request != null ) {
			this.request = request.getBytes();
		} else {
			this.request = null;
		}
	}

	public byte[] getByteRequest() { 
		// Returns the stored array itself, so changes made by the caller show up in this object.
		return request; 
	}

	public void setByteRequest( byte[] request ) {
		this.request = request;
	}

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRouteType() {
		return routeType;
	}

	public void setRouteType(String routeType) {
		this.routeType = routeType;
	}
	
	public String getOptDestRoutingInfo() {
		return optDestRoutingInfo;
	}

	public void setOptDestRoutingInfo(String optDestRoutingInfo) {
		this.optDestRoutingInfo = optDestRoutingInfo;
	}
	
	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
}
