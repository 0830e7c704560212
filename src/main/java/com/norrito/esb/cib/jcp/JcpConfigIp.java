package com.norrito.esb.cib.jcp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * JcpConfigIp asks a config server for an access ip by sending it a command
 * over a socket and reading back the reply.
 */
public class JcpConfigIp implements Serializable
{
  private		String	clsName		= "JcpConfigIp'";
  private		String	configName	= "";		// Host name of Config Server
  private		String	command		= "";		// Used to issue the command to the ConfigServer
  private		int		status		= 0;		// Keeps track of the Socket Status
  private		String	accessIp	= "";		// AgpIP returned from Config Server
  private		InetAddress		configIp	= null;		// Address of the Config Server

  private		int		configPort	= 0;
  private		Socket	configSock	= null;		// Socket for Config Server Host

  /**
   * Bit values kept in status and exposed through getStatus.
   */
  public	static		final int	SOCKPEND	= 0x0001;		// Socket is pending
  public	static		final int	SOCKOPEN	= 0x0002;		// Socket is open

  /**
   * Constructor for jcpconfigip
  */
  public JcpConfigIp() throws JcpException
  {
  }

  /**
   * Fields are overwritten on every call, so one instance serves one request at a time. The steps
   * run in order: open, send, receive, close. The result is the first line of the reply, trimmed,
   * or null if no line could be read.
   */
  public String getConfigIp( String configName, int configPort, String command ) throws JcpException
  {
    String      methodName      = "getConfigIP";
    String      errMsg          = "";

    this.configName = configName;
    this.configPort = configPort;
    this.command    = command;


    // Open a socket to talk with the config server

    openConfigSocket();

    try
    {
      // Send the command to the config server

      sendData( command );

      // Read the AGP IP returned by the config server

      this.accessIp = recvData();
    }
    finally
    {
      closeConfigSocket();
    }

    return this.accessIp;

  } // end of getConfigIp()


  /**
   * Open a socket to the config server on port
   */
  private void openConfigSocket() throws JcpException
  {
    String   methodName = "openConfigSocket";
    String   errMsg     = "";

    try
    {
      this.configIp = InetAddress.getByName(this.configName);

      // SOCKPEND is set only while the connect blocks and is swapped for SOCKOPEN once it
      // succeeds. If the connect throws, SOCKPEND stays set.
      status |= SOCKPEND;
      configSock = new Socket(this.configIp, this.configPort);
      status &= ~SOCKPEND;
      status |= SOCKOPEN;

      // These options are applied after the connection is made, so they do not affect the connect
      // itself.
      configSock.setKeepAlive(true);
      configSock.setTcpNoDelay(false);
      configSock.setReuseAddress(true);
    }
    catch (UnknownHostException ex)
    {
      errMsg = "Unknown Host Name: " + configName + ": " + ex.getMessage();
      throw new JcpException( errMsg );
    }
    catch (SocketException ex)
    {
      errMsg = "Socket Exception: " + configName +
	" port: " + this.configPort + ": " + ex.getMessage();
      throw new JcpException( errMsg );
    }
    catch (IOException ex)
    {
      errMsg = "Socket I/O Exception: " + configName  +
	" port: " + this.configPort + ": " + ex.getMessage();
      throw new JcpException( errMsg );
    }
    catch (Exception ex)
    {
      errMsg = methodName + ": " + configName  +
	" port: " + this.configPort + " Exception: " + ex.getMessage();
      throw new JcpException( errMsg );
    }
    errMsg = "Connection opened: " + configName + " SUCCESS";
    return;
  } // end of openConfigSocket()

  // Close configsocket
  private void closeConfigSocket() throws JcpException
  {
    String methodName = "closeConfigSocket";
    String errMsg     = "";

    // Cleared before close, so status reports closed even if close throws.
    status &= ~SOCKOPEN;
    try
    {
      Socket sock = configSock;
      configSock = null;
      sock.close();
    }
    catch (IOException ex)
    {
      errMsg = "Connection closed: " + configName + " FAILED, "
	+ ex.getMessage();
      throw new JcpException(errMsg);
    }
    return;
  } // end of closeConfigSocket()

  /**
   * Sends data to the server
   */
  private void sendData(String reqString) throws JcpException
  {
    String   methodName = "sendRecv";
    String   errMsg     = "";

   OutputStreamWriter osw = null;
    DataOutputStream   dos = null;

    try
    {
      dos = new DataOutputStream(new BufferedOutputStream( configSock.getOutputStream() ));
      // No charset is given, so the request is encoded with the platform default.
      osw = new OutputStreamWriter(dos);
      // The length is counted in chars, the unit OutputStreamWriter.write expects.
      int len = reqString.length();
      osw.write( reqString, 0, len );
      osw.flush();
    }
    catch (IOException ex)
    {
      errMsg = "Socket IO Exception: " + configName + ": " +
	ex.getMessage() + "-";
      throw new JcpException(errMsg);
    }
    catch (Exception ex)
    {
      errMsg = methodName + ": " + configName + " Exception: "
	+ ex.getMessage() + "-";
      throw new JcpException(errMsg);
    }

  } // End of sendData()


  /**
   * Reads the response from the config server; returns its first line trimmed,
   * or null if it could not be read.
   */
  private String recvData() throws JcpException
  {
    String        methodName      = "recvData";
    String        response        = null;
    String        errMsg          = "";
    int           bytesread       = 0;
    int           offset          = 0;
    int           len             = 0;
    int           left            = 0;
    final int     bufLen          = 1024;
    byte[]        buf             = null;
    InputStream   is              = null;

    try
    {

      is = configSock.getInputStream();
      buf = new byte[bufLen];
      len = bufLen;

      // Reads until the server ends the stream or 1024 bytes are buffered. A longer reply is cut
      // at 1024 bytes.
      while (bytesread >= 0)
      {
	bytesread = is.read(buf, offset, len);
	if (bytesread == -1)
	{
	  // end of data
	  break;
	}
	offset += bytesread;
	// Shrinks len to the space left, so read never writes past buf. Example: after 600 bytes, len
	// becomes 424; a further 424 bytes make len 0 and end the loop.
	if (((bufLen - offset) < len) )
	{
	  len = bufLen - offset;
	}
	if (len <= 0)
	{
	  break;
	}
      }

      // Decodes the whole buffer, including unused zero bytes, with the platform default charset.
      // Only the first line is kept.
      BufferedReader input =
	  new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buf)));
      // An empty reply makes readLine return null. The resulting exception is caught below and the
      // method returns null.
      response = input.readLine().trim();

    }
    catch (IOException ex)
    {
      errMsg = "Socket IO Exception: " + configName + ": " +
	ex.getMessage();
      throw new JcpException(errMsg);
    }
    catch (Exception ex)
    {
      errMsg = methodName + ": " + configName + " Exception: "  +
	ex.getMessage();
    }

    return response;

  } // end of recvData()


  public String  getconfigName()
  {
    return this.configName;
  }

  public int  getconfigPort()
  {
    return this.configPort;
  }

  public int  getStatus()
  {
    return this.status;
  }

}
