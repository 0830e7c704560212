/*
 * Carries framed messages over one TCP socket, either by connecting out (openCnct) or by taking
 * over a socket accepted elsewhere (setSock, then establishCnct). Each frame is a 4-byte
 * big-endian total length, a 2-byte vector count, a run of id/length/value vectors and then a raw
 * payload. sendData builds a frame from a JcpAccess; recvData reads one frame into a shared
 * buffer, keeps the parsed vectors in fields read by getters and returns the payload. Status bits
 * and counters live in the base class, and closeCnct closes the socket before stopping the worker
 * threads.
 */
package com.norrito.esb.cib.jcp;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class VecCnct extends AbsCnct {

  private String              clsName                = "VecCnct";
  private static Logger       logger                 = Logger.getLogger(VecCnct.class);
  /**
   * Set from JcpManager.getInstance() in recvData just before the pending-request lookup, and
   * shared by every instance.
   */
  private static JcpManager   jcpMgr                 = null;
  private static final int    MINMSGSIZE             = 0;
  /**
   * Upper bound on the frame body (total length minus the 6-byte header), in bytes; recvData
   * rejects anything larger, so a body always fits in buf.
   */
  private static final int    MAXMSGSIZE             = 5 * 1024 * 1024;

  private DataOutputStream    dos                    = null;
  private JcpAccess           jcpAccessLc            = null;

  /**
   * One receive buffer per connection, reused by every recvData call; the payload is copied out or
   * turned into a string before the next call overwrites it.
   */
  private byte[]              buf                    = new byte[MAXMSGSIZE];
  /**
   * Fields from here to msgType hold the vectors of the last frame recvData parsed; recvData
   * clears all of them except sysStatus before parsing, so sysStatus keeps the last value it
   * received.
   */
  private byte[]              correlator             = null;
  private String              destination            = null;
  private byte                undelvInd              = (byte) 0;
  private byte                controlInd             = (byte) 0;
  private String              command                = null;
  private String              sysStatus              = null;
  private byte[]              token                  = null;
  private byte                msgType                = (byte) 0;

  /**
   * Vector ids as they appear in the first byte of each vector on the wire.
   */
  public static final byte    VECCORREL              = 0x1A; //vector id:correlator
  public static final byte    VECDESTIN              = 0x1B; //vector id:destination
  public static final byte    VECUNDELV              = 0x1C; //vector id:undelivered
  public static final byte    VECCONTROL             = 0x1D; //vector id:control
  public static final byte    VECCMD                 = 0x1E; //vector id:command
  public static final byte    VECTOKEN               = 0x1F; //vector id:token
  public static final byte    VECMSGTYPE             = 0x20; //vector id:messageType
  public static final byte    VECDUPMSG              = 0x21; //vector id:possibleDuplicate
  public static final byte    VECSYSSTAT             = 0x22; //vector id:systemStatus

  /**
   * Int forms of the byte ids above, with the same values: 26 is 0x1A, 34 is 0x22.
   */
  public static final int     IVECCORREL             = 26; //vector id:correlator
  public static final int     IVECDESTIN             = 27; //vector id:destination
  public static final int     IVECUNDELV             = 28; //vector id:undelivered
  public static final int     IVECCONTROL            = 29; //vector id:control
  public static final int     IVECCMD                = 30; //vector id:command
  public static final int     IVECTOKEN              = 31; //vector id:token
  public static final int     IVECMSGTYPE            = 32; //vector id:messageType
  public static final int     IVECDUPMSG             = 33; //vector id:possibleDuplicate
  public static final int     IVECSYSSTAT            = 34; //vector id:systemStatus

  //vector id:undelivered:undelivery indicator
  public static final byte[]  UNDELVCR               = { 0x1C, 0x03, 0x01 };
  /**
   * Each UNDELV array is a complete three-byte vector: the id 0x1C, the total length 3, then the
   * indicator byte, which matches UNDELVCOR, UNDELVMSG or UNDELVRED below.
   */
  public static final byte[]  UNDELVCM               = { 0x1C, 0x03, 0x02 };
  public static final byte[]  UNDELVFF               = { 0x1C, 0x03, (byte) 0xFF };
  public static final byte    UNDELVCOR              = 0x01;
  public static final byte    UNDELVMSG              = 0x02;
  public static final byte    UNDELVRED              = (byte) 0xFF;

  //control indicator
  public static final byte    RCYCLE                 = (byte) 0x01;
  public static final byte    CNCTUP                 = (byte) 0x02;
  public static final byte    CNCTDWN                = (byte) 0x03;
  public static final byte    STICKY                 = (byte) 0x04;
  public static final byte    SUPPUPDWN              = (byte) 0x05;
  public static final byte    SRVDISCONN             = (byte) 0x10;
  public static final byte    PROBEREQ               = (byte) 0x20;

  //message type
  public static final byte    QUERY                  = (byte) 0x01;
  public static final byte    REPLY                  = (byte) 0x02;
  public static final byte    ACK                    = (byte) 0x03;
  public static final byte    PERS                   = (byte) 0x04;

  //possible duplicate
  public static final byte    DUP                    = (byte) 0x01;

  private InetAddress         vecInet                = null;
  private String              vecIp                  = null;
  private String              vecHostName            = null;
  private int                 vecPort                = 0;
  /**
   * Read timeout in seconds, applied with setSoTimeout in openCnct and establishCnct; a read that
   * waits longer ends in the timeout path of recvData.
   */
  private int                 cnctTimeout            = 15;
  /**
   * Seconds; closeCnct multiplies this by 1000 before handing it to setCancelThrdWait.
   */
  private int                 thrdCancelTimeout      = 2;
  private Socket              vecSock                = null;
  /**
   * Seconds allowed for the outgoing TCP connect in openCnct, multiplied by 1000 for
   * Socket.connect.
   */
  private int                 connectTimeout         = 12;
  private String              vecDestName            = "";
  private boolean             isDynamic              = false;
  private boolean             isExpired              = false;
  private int                 hostIndex              = 0;
  private Date                createTime             = null;
  private Date                connectTime            = null; // Connection establish or reestablish time
  private JcpCnctGroup        cnctGroup              = null;
  private Date                slowReconnectStartTime = null;
  private boolean             slowReconnectFlag      = false;
  private Date                statResetDate          = new Date();

  /**
   * Records the creation time only; the socket is made later, by openCnct or by setSock.
   */
  public VecCnct(String cnctName) throws JcpException {

    super(cnctName);
    createTime = new Date();
  }

  @Override
  public void openCnct() throws JcpException {

    @SuppressWarnings("unused")
    String methodName = "openCnct";
    String errMsg     = "";

    // Refuses a second open while status bit 1 from an earlier call is still set.
    if (isStatusOn(1)) {
      errMsg = "Error: On openCnct() found VecCnct State already Pending: " + getCnctName() + ' ' + vecIp + "/" + vecPort;
      throw new JcpException(errMsg);
    }
    // Counters and the slow-reconnect flag restart with each open attempt.
    zeroCounts();
    slowReconnectFlag = false;
    try {

      // Bit 1 is set before the connect and replaced by 2 only after the threads start, so a
      // failure in between leaves the status at 1 until a catch below sets 8.
      setStatus(1);
      vecInet = InetAddress.getByName(vecIp);
      vecSock = new Socket();
      vecSock.connect(new InetSocketAddress(vecInet, vecPort), connectTimeout * 1000);
      // Keep-alive, no Nagle delay and address reuse are set on the connected socket before any
      // thread reads or writes it.
      vecSock.setKeepAlive(true);
      vecSock.setTcpNoDelay(true);
      vecSock.setReuseAddress(true);
      vecSock.setSoTimeout(cnctTimeout * 1000);

      errMsg = "Connection opened: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " recvBuf: " + vecSock.getReceiveBufferSize() + " sendBuf: " + vecSock.getSendBufferSize();
      logger.info(errMsg);
      setDateModified(new Date());
      // connectTime moves forward on each successful open, while createTime keeps the constructor
      // time.
      connectTime = new Date();

      try {

        startThrds();
      }
      catch (Exception ex) {
        errMsg = " Threads FAILED startup, ex: " + ex.getMessage();
        try {
          JcpLogStackTrace logStack = new JcpLogStackTrace();
          logStack.logStackTrace(ex, logger);
        }
        catch (Exception x) {
          logger.debug("Invalid log stack");
        }
        throw new JcpException(errMsg);
      }
      setStatus(2);

      //Force updn indicator request for each connect
      sendCntlInd(SUPPUPDWN);
    }
    catch (SocketException ex) {
      setStatus(8);
      errMsg = "Socket Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + ": " + ex.getMessage();
      throw new JcpException(errMsg);
    }
    catch (IOException ex) {
      setStatus(8);
      errMsg = "Socket I/O Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + ": " + ex.getMessage();
      throw new JcpException(errMsg);
    }
    catch (Exception ex) {
      setStatus(8);
      errMsg = methodName + ": " + getCnctName() + ' ' + vecIp + "/" + vecPort + " Exception: " + ex.getMessage();
      try {
        JcpLogStackTrace logStack = new JcpLogStackTrace();
        logStack.logStackTrace(ex, logger);
      }
      catch (Exception x) {
        errMsg = "Invalid log stack";
        logger.debug(errMsg);
      }
      throw new JcpException(errMsg);
    }
  }

  @Override
  public void establishCnct() throws JcpException {

    @SuppressWarnings("unused")
    String methodName = "establishCnct";
    String errMsg     = "";

    // Without a prior setSock there is no socket to describe, so this fails at once.
    if ( vecSock == null ) {

      errMsg = "Socket value is null";
      throw new JcpException(errMsg);
    }
    try {

      vecInet = vecSock.getInetAddress();
      vecIp   = vecInet.getHostAddress();
      vecPort = vecSock.getPort();
      // Host name is upper-cased and cut at the first dot, so a name such as app01.corp.local is
      // stored as APP01; a name with no dot, or starting with one, is kept whole.
      String temp = vecInet.getHostName().trim().toUpperCase();
      int tempIdx = (int)temp.indexOf('.');
      if ( tempIdx > 0 ) {
        setVecHostName(temp.substring(0, tempIdx));
      }
      else {
        setVecHostName(temp);
      }
     
      // Unlike openCnct, the status is set to 2 before the socket options and thread start, and
      // the catches below do not change it.
      setStatus(2);

      vecSock.setKeepAlive(true);
      vecSock.setTcpNoDelay(true);
      vecSock.setSoTimeout(cnctTimeout * 1000);

      errMsg = "Connection accepted: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " recvBuf: " + vecSock.getReceiveBufferSize() + " sendBuf: " + vecSock.getSendBufferSize();
      logger.info(errMsg);
      setDateModified(new Date());

      try {

        startThrds();
      }
      catch ( Exception ex ) {

        errMsg = " Threads FAILED startup";
        try {
          JcpLogStackTrace logStack = new JcpLogStackTrace();
          logStack.logStackTrace(ex, logger);
        }
        catch (Exception x) {
          logger.debug("Invalid log stack");
        }
        throw new JcpException(errMsg);
      }
    }
    catch (SocketException ex) {
      errMsg = "Socket Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + ": " + ex.getMessage();
      throw new JcpException(errMsg);
    }
    catch (IOException ex) {
      errMsg = "Socket I/O Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + ": " + ex.getMessage();
      throw new JcpException(errMsg);
    }
    catch (Exception ex) {
      errMsg = methodName + ": " + getCnctName() + ' ' + vecIp + "/" + vecPort + " Exception: " + ex.getMessage();
      try {
        JcpLogStackTrace logStack = new JcpLogStackTrace();
        logStack.logStackTrace(ex, logger);
      }
      catch (Exception x) {
        logger.debug("Invalid log stack");
      }
      throw new JcpException(errMsg);
    }
  }

  @Override
  public void closeCnct() throws JcpException {

    @SuppressWarnings("unused")
    String methodName = "closeCnct";
    String errMsg     = null;
    String lPortStr   = "NA";

    // Clears bit 2 before touching the socket, so the status is already updated even if the close
    // fails.
    setStatusOn(2, false);
    try {
      if ( vecSock != null ) {
        lPortStr = Integer.toString(vecSock.getLocalPort());
        vecSock.close();
      }
      errMsg = "Connection closed: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + lPortStr;
      logger.info(errMsg);
    }
    catch (IOException ex) {
      errMsg = "Connection closed: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + lPortStr + " FAILED, " + ex.getMessage();
      logger.info(errMsg);
    }
    catch (Exception ex) {
      errMsg = "Exception Closing Connection: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + lPortStr + "Ex: " + ex.getMessage();
      logger.info(errMsg);
    }
    // Dropping the stream makes the next sendData build a new one on whatever socket is current
    // then.
    dos = null;
    try {

      // Thread shutdown runs after the socket close, and a failure here is only logged, so
      // closeCnct itself never throws from this step.
      setCancelThrdWait(thrdCancelTimeout*1000);
      shutdownThrds();
    }
    catch (Exception ex) {
      errMsg = "Connection closed: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + lPortStr + " Threads FAILED shutdown";
      logger.info(errMsg);
    }
  }

  @Override
  public void sendData( JcpAccess jcpAccess ) throws JcpException  {

    @SuppressWarnings("unused")
    String methodName    = "sendData";
    String errMsg        = "";
    int    len           = 0;
    int    lenCorrel     = 0;
    int    lenDest       = 0;
    int    lenToken      = 0;
    int    vecCnt        = 0;
    byte[] correl        = null;
    byte[] sendData      = null;
    byte[] accessToken   = jcpAccess.getTokenValue();
    String correlKey     = null;
    byte   accessMsgType = jcpAccess.getMsgType();

    // Type 0 takes the client branch, which sends getByteRequest and the destination; any other
    // type takes the server branch, which sends getByteResponse.
    if ( getCnctType() == 0 ) {

      correl = jcpAccess.getCorrelator();
      String dest = jcpAccess.getDestination();
      sendData = jcpAccess.getByteRequest();

      //Header info
      vecCnt = 0;
      // Example: an 8-byte correlator (10), destination "Q1" (4), message type QUERY (3), the
      // always-present undelivered vector (3) and a 100-byte payload give len 6+10+4+3+3+100 = 126
      // and vecCnt 4.
      len = 6; //message length(4) and vector count(2)

      //Correlator
      if (correl != null) {
        correlKey  = byteArrayToHexString(correl);
        lenCorrel = correl.length + 2;
        len += lenCorrel;
        vecCnt++;
      }

      //Destination
      if (dest != null) {
        // Length uses the character count, which matches writeBytes below because writeBytes emits
        // one byte per character.
        lenDest = dest.length() + 2;
        len += lenDest;
        vecCnt++;
      }

      //Control indicator
      if ( jcpAccess.getControlInd() != 0 ) {
        len += 3;
        vecCnt++;
      }

      //Token
      if ( accessToken != null ) {
        lenToken = accessToken.length + 2;
        len += lenToken;
        vecCnt++;
      }

      //Message Type
      if ( accessMsgType > 0) {
        len += 3;
        vecCnt++;
      }

      // Every client frame carries UNDELVCR, so vecCnt is always at least 1 here.
      len += UNDELVCR.length;
      vecCnt++;

      //Payload data
      if ( sendData != null ) {
        len += sendData.length;
      }
      try {

        // The stream is created lazily on the first send and reused until closeCnct clears it.
        if ( dos == null ) {
          dos = new DataOutputStream(new BufferedOutputStream(vecSock.getOutputStream()));
        }
        // len already includes the 6 header bytes, and recvData on the other end subtracts them
        // back out.
        dos.writeInt(len);
        dos.writeShort(vecCnt);

        // Write order differs from the order the lengths were summed in, which changes only the
        // layout, not len or vecCnt.
        if (correl != null) {
          dos.write(VECCORREL);
          dos.write(lenCorrel);
          dos.write(correl);
        }

        if (dest != null) {
          dos.write(VECDESTIN);
          dos.write(lenDest);
          dos.writeBytes(dest);
        }

        if ( accessToken != null ) {
          dos.write(VECTOKEN);
          dos.write(lenToken);
          dos.write(accessToken);
        }

        if ( accessMsgType > 0) {
          dos.write(VECMSGTYPE);
          dos.write(0x3);
          dos.write(accessMsgType);
        }

        if (jcpAccess.getControlInd() != (byte) 0) {
          dos.write(VECCONTROL);
          dos.write(0x3);
          dos.write(jcpAccess.getControlInd());
        }
        
        dos.write(UNDELVCR, 0, UNDELVCR.length);

        //data
        if (sendData != null) {
          dos.write(sendData);
        }
        dos.flush();

        //Update Counters
        addSendCount();
        addSendCountTot();
        addSendBytes(len);
        addSendBytesTot(len);

        errMsg = "Data sent to: " + getCnctName() + " len: " + len + " correlator: " + correlKey;
        logger.debug(errMsg);
      } catch (IOException ex) {
        // On a client write failure bit 8 is set and bit 4 cleared, matching what recvData does on
        // client read failures.
        setStatusOn(8, true);
        setStatusOn(4, false);
        errMsg = "OutputStream IO Exception: " + getCnctName() + " correlator: " + correlKey + " : " + ex.getMessage();
        throw new JcpException(errMsg);
      } catch (Exception ex) {
        errMsg = methodName + ": " + getCnctName() + " correlator: " + correlKey + " Send Exception: " + ex.getMessage();
        throw new JcpException(errMsg);
      }
    }
    else {
      //Server
      byte[] correlator = jcpAccess.getCorrelator();
      sendData          = jcpAccess.getByteResponse();

      //Header info
      vecCnt = 0;
      len    = 6; //message length(4) and vector count(2)

      //Correlator
      if ( correlator != null ) {
        correlKey = byteArrayToHexString(correlator);
        lenCorrel = correlator.length + 2;
        len += lenCorrel;
        vecCnt++;
      }

      //Control indicator
      if ( jcpAccess.getControlInd() != 0 ) {
        len += 3;
        vecCnt++;
      }
      //Token
      if ( accessToken != null ) {
        lenToken = accessToken.length + 2;
        len += lenToken;
        vecCnt++;
      }
      //Message Type
      if ( accessMsgType > 0 ) {
        len += 3;
        vecCnt++;
      }
      //Undelivered
      if (jcpAccess.getUndelivered()) {
        len += UNDELVFF.length;
        vecCnt++;

       //set len if returning original request
        if (jcpAccess.getUndelvInd() == UNDELVMSG) {
          if (sendData != null) {
            len += sendData.length;
          }
        }
        else {
          sendData = null;
        }
      }
      else {
        //Payload data
        if ( sendData != null ) {
          len += sendData.length;
        }
      }
      try {
        
        if ( dos == null ) {
          
          dos = new DataOutputStream(new BufferedOutputStream(vecSock.getOutputStream()));
        }
        dos.writeInt(len);
        dos.writeShort(vecCnt);
        
        if (correlator != null) {
          
          dos.write(VECCORREL);
          dos.write(lenCorrel);
          dos.write(correlator);
        }
        
        if ( jcpAccess.getControlInd() != (byte) 0 ) {
          
          dos.write(VECCONTROL);
          dos.write(0x3);
          dos.write(jcpAccess.getControlInd());
        }
        
        if ( accessToken != null ) {
          
          dos.write(VECTOKEN);
          dos.write(lenToken);
          dos.write(accessToken);
        }
        
        if ( accessMsgType > 0 ) {
          
          dos.write(VECMSGTYPE);
          dos.write(0x3);
          dos.write(accessMsgType);
        }
        
        if ( jcpAccess.getUndelivered() ) {
          dos.write(UNDELVFF, 0, UNDELVFF.length);
        }

        //data
        if (sendData != null) {
          dos.write(sendData);
        }
        dos.flush();
        
        //Update Counters
        addSendCount();
        addSendCountTot();
        addSendBytes(len);
        addSendBytesTot(len);
        // Only the server branch stamps the modified date on a send.
        setDateModified(new Date());
        
        errMsg = "Data sent to: " + getCnctName() + " len: " + len + " correlator: " + correlKey;
        logger.debug(errMsg);
      }
      catch (IOException ex) {
        // Server write failures set the whole status to 16 rather than flipping single bits.
        setStatus(16);
        errMsg = "OutputStream IO Exception: " + getCnctName() + " correlator: " + correlKey + " : " + ex.getMessage();
        throw new JcpException(errMsg);
      }
      catch (Exception ex) {
        errMsg = methodName + ": " + getCnctName() + " correlator: " + correlKey + " Send Exception: " + ex.getMessage();
        throw new JcpException(errMsg);
      }
    }
  }

  @Override
  public byte[] recvData() throws JcpException, InterruptedException {

    @SuppressWarnings("unused")
    String methodName = "recvData";
    byte[] response   = null;
    String errMsg     = "";
    int    i          = 0;
    int    vecCount   = 0;
    int    bytesread1 = 0;
    int    bytesread2 = 0;
    int    offset     = 0;
    int    len        = 0;
    int    dataLen    = 0;
    int    j          = 0;
    int    k          = 0;
    int    bufLen     = 128;
    byte[] header     = new byte[6];
    InputStream is    = null;
    String correlKey  = null;
    boolean stringRspInd = false;

    try {

      is = vecSock.getInputStream();
      offset     = 0;
      bufLen     = header.length;
      len        = bufLen;
      bytesread1 = 0;
      // Loops until the 6 header bytes are in or the stream ends; read may return fewer bytes than
      // asked, so offset accumulates and len shrinks to what is still missing.
      while ( bytesread1 >= 0 ) {
        bytesread1 = is.read(header, offset, len);
        if ( bytesread1 == -1 ) {
          break;
        }
        offset += bytesread1;
        if ( offset == bufLen ) {
          break;
        }
        if ( (bufLen-offset) < len ) {
          len = bufLen - offset;
        }
      }
      // On the client any short header is an error; on the server a header that ended with no
      // bytes at all throws an IOException instead, which the IOException handler below deals
      // with.
      if ( offset != bufLen ) {
        if ( getCnctType() == 0 ) {
          setStatusOn(8, true);
          setStatusOn(4, false);
          errMsg = "Failed to read message header: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + ": bytes read: " + offset + " len: " + len + " bufLen: " + bufLen;
          throw new JcpException(errMsg);
        }
        if (offset == 0) {
          // Simulate a timeout if offset is 0
          throw new IOException("simulate timed out");
        }
        setStatus(16);
        errMsg = "Srv failed to read message header, short read: " + getCnctName() + ": bytes read: " + offset + " len: " + len + " bufLen: " + bufLen;
        throw new JcpException(errMsg);
      }
      offset = 0;
      int b0 = 0;
      int b1 = 0;
      int b2 = 0;
      int b3 = 0;

      // Big-endian total length: header 00 00 00 7E gives dataLen 126, and bufLen 120 is the body
      // after the 6 header bytes.
      b0 = (header[0]&0xff) << 24;
      b1 = (header[1]&0xff) << 16;
      b2 = (header[2]&0xff) << 8;
      b3 = (header[3]&0xff) << 0;
      dataLen = (b0+b1+b2+b3);
      bufLen = dataLen - header.length;
      // A total below 6 makes bufLen negative and fails the minimum; a body above MAXMSGSIZE would
      // not fit in buf.
      if ( bufLen < MINMSGSIZE || bufLen > MAXMSGSIZE ) {
        if ( getCnctType() == 0 ) {
          setStatusOn(8, true);
          setStatusOn(4, false);
          if ( bufLen > MAXMSGSIZE ) {
            errMsg = "Cli read failed, length code greater than max size: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " msgLen: " + bufLen + " max len: " + MAXMSGSIZE;
          }
          else {
            errMsg = "Cli read failed, length code less than min size: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " msgLen: " + bufLen + " min len: " + MINMSGSIZE;
          }
          throw new JcpException(errMsg);
        }
        else {

          setStatus(16);
          if ( bufLen > MAXMSGSIZE ) {
            errMsg = "Srv read failed, length code greater than max size: " + getCnctName() + " msgLen: " + bufLen + " max len: " + MAXMSGSIZE;
          }
          else {
            errMsg = "Srv read failed, length code less than min size: " + getCnctName() + " msgLen: " + bufLen + " min len: " + MINMSGSIZE;
          }
          throw new JcpException(errMsg);
        }
      }
      else {

        // Bytes 4 and 5 are the big-endian vector count, e.g. 00 04 gives 4.
        b2 = (header[4]&0xff) << 8;
        b3 = (header[5]&0xff) << 0;
        vecCount = (b2+b3);
        len        = bufLen;
        bytesread2 = 0;
        // Same partial-read loop as for the header, filling buf from index 0 until bufLen bytes
        // are in or the stream ends.
        while ( bytesread2 >= 0 ) {
          bytesread2 = is.read(buf, offset, len);
          if ( bytesread2 == -1 ) {
            break;
          }
          offset += bytesread2;
          if ( offset == bufLen ) {
            break;
          }
          if ( (bufLen-offset) < len ) {
            len = bufLen - offset;
          }
        }
      }
      if ( offset != bufLen ) {
        if ( getCnctType() == 0 ) {
          setStatusOn(8, true);
          setStatusOn(4, false);
          errMsg = "Failed to read full message, short read: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + ": bytes read: " + offset + " len: " + len + " bufLen: " + bufLen;
          throw new JcpException(errMsg);
        }
        else {

          setStatus(16);
          errMsg = "Srv failed to read full message, short read: " + getCnctName() + ": bytes read: " + offset + " len: " + len + " bufLen: " + bufLen;
          throw new JcpException(errMsg);
        }
      }
      addRecvCount();
      addRecvCountTot();
      addRecvBytes(bufLen + header.length);
      addRecvBytesTot(bufLen + header.length);
      setDateModified(new Date());
      // Clears the last frame's vectors so a field absent from this frame reads as null or 0, not
      // a stale value.
      correlator = null;
      destination = null;
      undelvInd = 0;
      controlInd = 0;
      command = null;
      jcpAccessLc = null;
      token = null;
      msgType = 0;
      offset = 0;
      j = 0;
      k = 0;

      //Parse the vectors in the buffer
      for (i = 0; i < vecCount; i++) {
        // From here bufLen counts the unparsed bytes; each vector needs at least its id and length
        // byte.
        if ( bufLen < 2 ) {
          errMsg = "Recv Vector exceeds message length: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " vector: " + i + " remaining len: " + bufLen;
          throw new JcpException(errMsg);
        }
        // The length byte is read signed, so only totals up to 127 pass the check below;
        // single-byte-value vectors need 3, the rest at least 2.
        len = buf[offset + 1];
        int minLen = (buf[offset] == VECUNDELV || buf[offset] == VECCONTROL || buf[offset] == VECMSGTYPE) ? 3 : 2;
        if ( len < minLen || len > bufLen ) {
          errMsg = "Recv Invalid Vector Length: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " Vector Id: " + buf[offset] + " len: " + len + " remaining len: " + bufLen;
          throw new JcpException(errMsg);
        }
        // Any id not listed here, VECDUPMSG included, stops the parse with an error.
        switch (buf[offset]) {
          case VECCORREL:
            len = buf[offset + 1];
            k = offset + 2;
            correlator = new byte[len - 2];
            for (j = 0; j < (len - 2); j++) {
              correlator[j] = buf[k++];
            }
            correlKey = byteArrayToHexString(correlator);
            break;
          case VECDESTIN:
            len = buf[offset + 1];
            destination = new String(buf, offset + 2, len - 2, Charset.defaultCharset() );
            break;
          case VECUNDELV:
            len = buf[offset + 1];
            undelvInd = (byte) buf[offset + 2];
            break;
          case VECCONTROL:
            len = buf[offset + 1];
            controlInd = (byte) buf[offset + 2];
            break;
          case VECCMD:
            len = buf[offset + 1];
            command = new String(buf, offset + 2, len - 2, Charset.defaultCharset());
            break;
          case VECTOKEN:
            len = buf[offset + 1];
            k = offset+2;
            token = new byte[len - 2];
            for (j = 0; j < (len - 2); j++) {
              token[j] = buf[k++];
            }
            break;
          case VECMSGTYPE:
            len = buf[offset + 1];
            msgType = (byte) buf[offset + 2];
            break;
          case VECSYSSTAT:
            len = buf[offset + 1];
            sysStatus = new String(buf, offset + 2, len - 2, Charset.defaultCharset());
            break;
          default:
            errMsg = "Recv Invalid Vector Header Id: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " Vector Id: " + buf[offset];
            throw new JcpException(errMsg);
        }
        // Moving past the vector leaves offset at the next id and, after the last vector, at the
        // start of the payload; example: vectors of 10, 4, 3 and 3 bytes leave offset 20 and
        // bufLen 100.
        offset += len;
        bufLen -= len;
      }
      errMsg = "Data received from: " + getCnctName() + " len: " + dataLen + " correlator: " + correlKey;
      logger.debug(errMsg);
      // Only client-side replies that carry a correlator are matched against a pending request
      // by its hex key. When that request has access option 16, the payload is stored on it as
      // a string and null is returned. The lookup does not wait for a payload: an undelivered
      // reply may carry only the correlator.
      if ( getCnctType() == 0 && correlator != null ) {

        //Look up the pending request for this correlator
        jcpMgr = JcpManager.getInstance();
        // The correlation map is keyed by the same hex string that byteArrayToHexString made from
        // the received correlator.
        jcpAccessLc = (JcpAccess) jcpMgr.getCorrelHash().get(correlKey);
        if ( jcpAccessLc != null && jcpAccessLc.isAccOptOn(16)) {
          stringRspInd = true;
        }
      }
      //Response
      if (bufLen != 0) {
        try {
          if (stringRspInd) {
            String wkStr = new String( buf, offset, bufLen, Charset.defaultCharset() );
            jcpAccessLc.setStrResponse( wkStr );
          }
          else {
            response = new byte[bufLen];
            System.arraycopy(buf, offset, response, 0, bufLen);
          }
        }
        catch (IndexOutOfBoundsException ex) {
          errMsg = "Payload out of bounds exception from: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " offset: " + offset + " len: " + bufLen + " correlator: " + correlKey;
          logger.warn(errMsg);
        }
        catch (ArrayStoreException ex) {
          errMsg = "Payload could not be stored into the response because of a type mismatch, from: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " offset: " + offset + " len: " + bufLen + " correlator: " + correlKey;
          logger.warn(errMsg);
        }
      }
    }
    catch (JcpException ex) {
      throw new JcpException(ex.getMessage());
    }
    catch (IOException ex) {
      // Treated as a timeout only when the first header read threw before returning, leaving
      // bytesread1 at 0, and the message mentions "timed out"; the caller then gets
      // InterruptedException instead of JcpException.
      if (bytesread1 == 0 && ex.getMessage().indexOf("timed out") != -1) {
        errMsg = "Recv Socket IO Exception (Timeout): " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " correlator: " + correlKey;
        throw new InterruptedException(errMsg);
      }
      else {
        if ( getCnctType() == 0 ) {
          setStatusOn(8, true);
          setStatusOn(4, false);
          errMsg = "Recv Socket IO Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " correlator: " + correlKey + ": " + ex.getMessage();
          throw new JcpException(errMsg);
        }
        else {
          setStatus(16);
          errMsg = "Recv Socket IO Exception: " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " correlator: " + correlKey + ": " + ex.getMessage();
          throw new JcpException(errMsg);
        }
      }
    }
    catch (Exception ex) {
      if ( getCnctType() == 0 ) {

        setStatusOn(8, true);
        setStatusOn(4, false);
      }
      else {

        setStatus(16);
      }
      errMsg = methodName + ": " + getCnctName() + ' ' + vecIp + "/" + vecPort + " localPort: " + Integer.toString(vecSock.getLocalPort()) + " correlator: " + correlKey + " Recv Exception: " + ex.getMessage();
      try {
        JcpLogStackTrace logStack = new JcpLogStackTrace();
        logStack.logStackTrace(ex, logger);
      }
      catch (Exception x) {
        logger.debug("Invalid log stack");
      }
      throw new JcpException(errMsg);
    }

    return response;
  }

  /**
   * Queues a message that carries only a control indicator; sendData will send it as a VECCONTROL
   * vector plus the other vectors its branch always adds.
   */
  public void sendCntlInd(byte controlInd) throws JcpException {

    @SuppressWarnings("unused")
    String methodName = "sendCtrlInd";
    String errMsg     = "";

    JcpAccess jcpAwk = new JcpAccess();
    jcpAwk.setControlInd(controlInd);
    enqueLast(jcpAwk);
  }
  
  /**
   * Builds a PROBEREQ message with the given correlator, putting the data where sendData's branch
   * for this connection type reads it: request bytes for type 0, response bytes otherwise.
   */
  public void returnProbe(byte[] correlator, byte[] sendData) throws JcpException {
    @SuppressWarnings("unused")
    String methodName = "sendProbe";
    String errMsg = "";
    JcpAccess jcpAwk = new JcpAccess();
    jcpAwk.setCorrelator(correlator);
    jcpAwk.setControlInd(PROBEREQ);
    if (getCnctType() == 0) {
      jcpAwk.setByteRequest(sendData);
    }
    else {
      jcpAwk.setByteResponse(sendData);
    }
    enqueLast(jcpAwk);
  }

  public InetAddress getInetAddress() {

    return vecInet;
  }

  public Socket getSock() {

    return vecSock;
  }

  /**
   * Only type 1 accepts an outside socket; establishCnct must follow to configure it and start the
   * threads.
   */
  public void setSock(Socket sock) throws JcpException {

    if ( getCnctType() == 1 ) {
      vecSock = sock;
    }
    else {
      throw new JcpException("setSock can only be used in server mode");
    }
  }

  public String getIp() {

    return vecIp;
  }

  public void setIp( String ip ) {

    vecIp = ip;
  }

  public int getPort() {

    return vecPort;
  }

  public void setPort( int port ) {

    vecPort = port;
  }

  public int getCnctTimeout() {
    return cnctTimeout;
  }

  public void setCnctTimeout(int cnctTimeout) {
    this.cnctTimeout = cnctTimeout;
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

  public String getCommand() {
    return command;
  }

  public byte getUndelvInd() {
    return undelvInd;
  }

  public byte getControlInd() {
    return controlInd;
  }

  public JcpAccess getJcpAccess() {
    return jcpAccessLc;
  }

  /**
   * Always true; no frame is treated as partial.
   */
  public boolean isMsgLast() {
    boolean ind = true;
    return ind;
  }

  @Override
  public String toString() {
    StringBuffer buffer = new StringBuffer(100);
    int offset = 0;
    String host = null;
    String metricName = null;
    SimpleDateFormat sDf = new SimpleDateFormat("MM/dd/yyyy  HH:mm:ss");

    try {
      // A null address or lookup failure falls back to the stored IP, with offset left at 0 so the
      // whole string is used.
      host = getInetAddress().getHostName();
      offset = host.indexOf(".");
    } catch (Exception ex) {
      host = getIp();
    }

    if (offset > 0) {
      String wkStr = host.substring(0, offset);
      try {
        Integer.parseInt(wkStr);
        metricName = getCnctName() + ":" + host;
      } catch (NumberFormatException ex) {
        metricName = getCnctName() + ":" + wkStr;
      }
    } else {
      metricName = getCnctName() + ":" + host;
    }
    buffer.append( metricName + " " + getIp() + ":" + getPort() + " ");
    buffer.append("Status: " + getStatusStr() + " ");
    if ( getDateModified() != null ) {
      buffer.append("Modified: " + sDf.format(getDateModified()) + " ");
    }
    else {
      buffer.append("Modified: null");
    }
    // Indexes 0 to 3 are read as received messages, received bytes, sent messages and sent bytes.
    long[] longArray = getStats();
    buffer.append("Recv Msg: "  + Long.toString(longArray[0]) + " ");
    buffer.append("Bytes: "     + Long.toString(longArray[1]) + " ");
    buffer.append("Send Msg: "  + Long.toString(longArray[2]) + " ");
    buffer.append("Bytes: "     + Long.toString(longArray[3]) + " ");
    return buffer.toString();
  }

  public String getVecDestName() {
    return vecDestName;
  }

  public void setVecDestName(String vecDestName) {
    this.vecDestName = vecDestName;
  }

  public boolean isDynamic() {
    return isDynamic;
  }

  public void setDynamic(boolean isDynamic) {
    this.isDynamic = isDynamic;
  }

  public Date getConnectTime() {
    return connectTime;
  }

  public Date getCreateTime() {
    return createTime;
  }

  public int getHostIndex() {
    return hostIndex;
  }

  public void setHostIndex(int hostIndex) {
    this.hostIndex = hostIndex;
  }

  public boolean isExpired() {
    return isExpired;
  }

  public void setExpired(boolean isExpired) {
    this.isExpired = isExpired;
  }

  public byte[] getToken() {
    return token;
  }

  public void setToken(byte[] token) {
    this.token = token;
  }

  public byte getMsgType() {
    return msgType;
  }

  public void setMsgType(byte msgType) {
    this.msgType = msgType;
  }

  public String getVecHostName() {
    return vecHostName;
  }

  public void setVecHostName(String vecHostName) {
    this.vecHostName = vecHostName;
  }

  public int getThrdCancelTimeout() {
    return thrdCancelTimeout;
  }

  public void setThrdCancelTimeout(int thrdCancelTimeout) {
    this.thrdCancelTimeout = thrdCancelTimeout;
  }

  public Date getStatResetDate() {
      return statResetDate;
  }

  @Override
  public void resetStats() {
    setSendBytes(0L);
    setSendBytesTot(0L);
    setSendCount(0L);
    setSendCountTot(0L);
    setRecvBytes(0L);
    setRecvBytesTot(0L);
    setRecvCount(0L);
    setRecvCountTot(0L);
    statResetDate = new Date();
  }

  public JcpCnctGroup getCnctGroup() {
    return cnctGroup;
  }

  public void setCnctGroup(JcpCnctGroup cnctGroup) {
    this.cnctGroup = cnctGroup;
  }

  public boolean isSlowReconnectFlag() {
    return slowReconnectFlag;
  }

  public void setSlowReconnectFlag(boolean slowReconnectFlag) {
    this.slowReconnectFlag = slowReconnectFlag;
  }

  public Date getSlowReconnectStartTime() {
    return slowReconnectStartTime;
  }

  public void setSlowReconnectStartTime(Date slowReconnectStartTime) {
    this.slowReconnectStartTime = slowReconnectStartTime;
  }
  
  public String getSysStatus() {
    return sysStatus;
  }
 
  public void setSysStatus(String sysStatus) {
    this.sysStatus = sysStatus;
  }
 
  /**
   * Returns -1 when no socket exists yet, instead of a port.
   */
  public int getVecLocalPort() {
    if (vecSock != null) {
      return vecSock.getLocalPort();
    }
    return -1;
  }
}
