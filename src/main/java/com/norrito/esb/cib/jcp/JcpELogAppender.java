/*
 * Turns each log4j event into an XML record and sends it as a JMS text message to a logging queue
 * chosen by environment. activateOptions must run first: it reads the host name and address,
 * resolves MULE_ENV through getSysEnv, parses /conf/JcpELogContext.xml into one queue helper per
 * environment enum in myQueues, and picks CFLog. append maps the event level to a string and
 * starts one LogELogThrd per event. That thread splits the formatted text on header delimiters,
 * fills the positional xmlFormat and calls sendMqRequest with CFLog. Failures go to setLastError,
 * which writes a shared static and a per-thread copy, and to the errorHandler.
 */
package com.norrito.esb.cib.jcp;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.norrito.resman.atomic.hca.util.QueueConnectionHelper;

/**
 * Logging appender that sends each log event as an XML record to a JMS logging queue.
 */
public class JcpELogAppender extends AppenderSkeleton {

  /**
   * activateOptions maps each Resource name to one of these constants and maps the MULE_ENV code
   * to another to select CFLog.
   */
  public static enum LoggingQueueEnum {

    ELOGDEV,
    ELOGQA,
    ELOGPERF,
    ELOGUT,
    ELOGPP,
    ELOGPN
  }
  /**
   * Created in activateOptions with one helper per enum; a later Resource that maps to the same
   * enum replaces the earlier one. Sender threads read it without locking.
   */
  private static Map<LoggingQueueEnum, QueueConnectionHelper> myQueues;
  /* ============================================================= */
  /* Private variables */
  /* ============================================================= */
  private static LoggingQueueEnum CFLog = LoggingQueueEnum.ELOGDEV;
  /**
   * Resolved once in activateOptions and written into every record as the SystemId.
   */
  private static String hostName = null;
  /**
   * Written into every record as ServiceIpAddress.
   */
  private static String hostIP = "";
  /**
   * Set by getSysEnv; the MULE_ENV system property wins over the environment variable of the same
   * name.
   */
  private static String muleEnv = null;
  /**
   * Shared by all threads, so concurrent senders can overwrite each other's text; threadLastError
   * keeps each thread's own copy.
   */
  private static String lastError = "";
  /**
   * Text most recently set by the current thread.
   */
  private static final ThreadLocal<String> threadLastError = new ThreadLocal<String>();
  /**
   * The placeholders are positional, %1$s through %15$s, and must match the argument order in
   * LogELogThrd.run. Values are XML-escaped by LogELogThrd.run before insertion,
   * except a transaction's message, which carries its own CDATA.
   */
  static private String xmlFormat = "<EnterpriseLoggingRecord TrackingId=\"%1$s\" Classification=\"%2$s\" LogLevel=\"%3$s\" xmlns=\"http://www.logging.example/common/technical/logging/EnterpriseLoggingRecord_v1\">"
          + "<ServiceInfo ServiceId=\"%4$s\" EventTimeStamp=\"%5$s\" ServiceIpAddress=\"%6$s\" Component=\"%7$s\" Function=\"%8$s\" ServiceVersion=\"%9$s\" InstanceId=\"%10$s\"/>"
          + "<EndUserInfo SystemId=\"%11$s\"></EndUserInfo>"
          + "<ActionInfo Action=\"%12$s\"><ActionData>%13$s</ActionData></ActionInfo>"
          + "<LogMessage encoding=\"%14$s\">%15$s</LogMessage>"
          + "<TransactionFlow /><Workflow />"
          + "</EnterpriseLoggingRecord>";

  @Override
  public void activateOptions() {
    final String methodName = "activateOptions";
    String tempStr = "";
    String errMsg = null;
    LoggingQueueEnum logQEnum = LoggingQueueEnum.ELOGDEV;
    Document doc = null;
    System.out.println("JcpManager - ELogAppender initialization started");
    try {
      // If the local host lookup throws, the outer catch reports it before myQueues is created, so
      // no queues are configured.
      hostName = InetAddress.getLocalHost().getHostName();
      hostIP = InetAddress.getLocalHost().getHostAddress();
      // Replaced on each activation, so calling activateOptions again drops the helpers built from
      // an earlier configuration.
      myQueues = new HashMap<LoggingQueueEnum, QueueConnectionHelper>();
      /* ============================================================= */
      /*
       * Determine if the code running in a Mule environment and/or if Mule is
       * running in DEV, QA, or Production
       */
      /* ============================================================= */
      getSysEnv();
      /* ============================================================= */
      /* We're ready to load the JcpELogContext.xml */
      /* ============================================================= */
      java.net.URL url = this.getClass().getResource("/conf/JcpELogContext.xml");
      if (url == null) {
        setLastError(" ELog configuration file: JcpELogContext.xml not found");
        errMsg = methodName + getLastError();
        System.out.println(errMsg);
        this.errorHandler.error(errMsg);
        return;
      }
      // The resource's presence is checked above through getResource, but its stream is opened
      // separately here, so each failure gets its own message.
      InputStream instrXmlFile = this.getClass().getResourceAsStream("/conf/JcpELogContext.xml");
      if (instrXmlFile == null) {
        setLastError("JcpELogContext.xml file input stream is null");
        errMsg = methodName + " Error opening XML Context file: " + getLastError();
        System.out.println(errMsg);
        this.errorHandler.error(errMsg);
        return;
      }
      // The features are set before the builder is made; if the parser does not support one,
      // setFeature throws and the outer catch reports it.
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

//disable external-general-entities
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);

//disable external-parameter-entities
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

//enable secure processing
      dbFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
      // With validation on, the file must pass its declared DTD, and the handler below turns every
      // validation error into an exception, so an invalid file stops activation.
      dbFactory.setValidating(true);
      DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      // Warnings are ignored, while errors and fatal errors are rethrown as SAXException and
      // caught around parse.
      dBuilder.setErrorHandler(new ErrorHandler() {
        @Override
        public void warning(SAXParseException e) throws SAXException {
          /* Nothing to do for warnings */
        }

        @Override
        public void error(SAXParseException e) throws SAXException {
          String errMsg = "Error encountered parsing XML: " + e.getMessage();
          throw new SAXException(errMsg);
        }

        @Override
        public void fatalError(SAXParseException e) throws SAXException {
          String errMsg = "Fatal Error encountered parsing XML: " + e.getMessage();
          throw new SAXException(errMsg);
        }
      });
      try {
        // On a parse failure the stream is closed and activation returns, so myQueues stays empty
        // and CFLog keeps its previous value.
        doc = dBuilder.parse(instrXmlFile);
      } catch (Exception ex) {
        setLastError("JcpELogContext.xml file parse error: " + ex.getMessage());
        errMsg = methodName + getLastError();
        System.out.println(errMsg);
        this.errorHandler.error(errMsg);
        instrXmlFile.close();
        return;
      }
      instrXmlFile.close();
      doc.getDocumentElement().normalize();
      // Each Resource element becomes one QueueConnectionHelper; getAttribute returns an empty
      // string for an absent attribute.
      NodeList nodeList = doc.getElementsByTagName("Resource");
      for (int i = 0; i < nodeList.getLength(); i++) {
        Node envNode = nodeList.item(i);
        if (envNode.getNodeType() == Node.ELEMENT_NODE) {
          QueueConnectionHelper newQueue = new QueueConnectionHelper();
          Element envElement = (Element) envNode;
          newQueue.setCnxFactoryName(envElement.getAttribute("name"));
          newQueue.setAuthorization(envElement.getAttribute("auth"));
          newQueue.setType(envElement.getAttribute("type"));
          newQueue.setFactory(envElement.getAttribute("factory"));
          newQueue.setDescription(envElement.getAttribute("description"));
          newQueue.setHost(envElement.getAttribute("HOST"));
          tempStr = envElement.getAttribute("PORT");
          // An empty PORT leaves the helper's own value unchanged. A non-numeric PORT, TRAN or
          // MSGEXPIRETIME throws NumberFormatException, which the outer catch reports, and both
          // the remaining resources and the environment selection are skipped.
          if (tempStr.length() > 0) {
            newQueue.setPort(Integer.parseInt(tempStr));
          }
          newQueue.setChannel(envElement.getAttribute("CHAN"));
          tempStr = envElement.getAttribute("TRAN");
          if (tempStr.length() > 0) {
            newQueue.setTransport(Integer.parseInt(tempStr));
          }
          newQueue.setQueueManager(envElement.getAttribute("QMGR"));
          newQueue.setRequestQueueName(envElement.getAttribute("REQUESTQ"));
          newQueue.setReplyQueueName(envElement.getAttribute("REPLYQ"));
          tempStr = envElement.getAttribute("MSGEXPIRETIME");
          if (tempStr.length() > 0) {
            newQueue.setMsgExpireTimeSecs(Integer.parseInt(tempStr));
          }
          // matches needs the whole name to match, and these patterns contain no regex
          // metacharacters, so "jms/EnterpriseLoggingQA" maps to ELOGQA. Any other name is
          // reported and skipped.
          if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingDV")) {
            logQEnum = LoggingQueueEnum.ELOGDEV;
          } else if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingQA")) {
            logQEnum = LoggingQueueEnum.ELOGQA;
          } else if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingPF")) {
            logQEnum = LoggingQueueEnum.ELOGPERF;
          } else if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingUT")) {
            logQEnum = LoggingQueueEnum.ELOGUT;
          } else if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingPP")) {
            logQEnum = LoggingQueueEnum.ELOGPP;
          } else if (newQueue.getCnxFactoryName().matches("jms/EnterpriseLoggingPN")) {
            logQEnum = LoggingQueueEnum.ELOGPN;
          } else {
            setLastError(" Resource name " + newQueue.getCnxFactoryName() + " doesn't match any defined environment names");
            errMsg = methodName + getLastError();
            System.out.println(errMsg);
            this.errorHandler.error(errMsg);
            continue;
          }
          myQueues.put(logQEnum, newQueue);
        }
      }
      /* ============================================================= */
      /* Finished parsing good external xml configuration file */
      /*
       * Determine which Instrumentation resource will be used for this execution
       */
      /* and assign it to the "EnterpriseLoggingxx" */
      /* ============================================================= */
      if (muleEnv != null) {
        // The code is compared without regard to case, so "pp" selects ELOGPP. An unrecognised
        // code leaves envName empty and falls back to DEV below.
        String envName = "";
        if (muleEnv.equalsIgnoreCase("DV")) {
          envName = "DEV";
          CFLog = LoggingQueueEnum.ELOGDEV;
        } else if (muleEnv.equalsIgnoreCase("QA")) {
          envName = "QA";
          CFLog = LoggingQueueEnum.ELOGQA;
        } else if (muleEnv.equalsIgnoreCase("PF")) {
          envName = "PERF";
          CFLog = LoggingQueueEnum.ELOGPERF;
        } else if (muleEnv.equalsIgnoreCase("UT")) {
          envName = "UT";
          CFLog = LoggingQueueEnum.ELOGUT;
        } else if (muleEnv.equalsIgnoreCase("PP")) {
          envName = "PreProd";
          CFLog = LoggingQueueEnum.ELOGPP;
        } else if (muleEnv.equalsIgnoreCase("PN")) {
          envName = "Production";
          CFLog = LoggingQueueEnum.ELOGPN;
        }
        if (envName.length() > 0) {
          System.out.println("ELogAppender queue set to: " + envName);
        } else {
          System.out.println("ELogAppender no match to muleEnv: " + muleEnv + ", queue defaulting to DEV.");
          CFLog = LoggingQueueEnum.ELOGDEV;
        }
      } else {
        // With no MULE_ENV, CFLog keeps its previous value, which starts as ELOGDEV.
        setLastError(" muleEnv is null");
        errMsg = methodName + getLastError();
        System.out.println(errMsg);
        this.errorHandler.error(errMsg);
      }
    } catch (Exception ex) {
      // Any exception not handled above ends up here, leaving myQueues holding only the resources
      // processed so far.
      setLastError(ex.getMessage());
      errMsg = methodName + ": Logging Queue assignment failed " + getLastError();
      System.out.println(errMsg);
      this.errorHandler.error(errMsg);
    }
  }

  @Override
  protected synchronized void append(LoggingEvent event) {
    // An event that arrives without a layout is reported with MISSING_LAYOUT and dropped.
    if (this.layout == null) {
      this.errorHandler.error(" No layout for appender " + name, (java.lang.Exception) null,
              ErrorCode.MISSING_LAYOUT);
      return;
    }
    // The layout output must carry the header delimiters that LogELogThrd splits on.
    String message = this.layout.format(event);
    String instanceID = event.getLoggerName();
    // Levels are compared by reference. Any level not listed stays "DEBUG", and JcpLevel.VERBOSE
    // is reported as "INFO".
    String logLevel = "DEBUG";
    if (event.getLevel() == Level.FATAL) {
      logLevel = "FATAL";
    } else if (event.getLevel() == Level.ERROR) {
      logLevel = "ERROR";
    } else if (event.getLevel() == Level.WARN) {
      logLevel = "WARN";
    } else if (event.getLevel() == Level.INFO) {
      logLevel = "INFO";
    } else if (event.getLevel() == JcpLevel.VERBOSE) {
      logLevel = "INFO";
    } else if (event.getLevel() == Level.DEBUG) {
      logLevel = "DEBUG";
    } else if (event.getLevel() == Level.TRACE) {
      logLevel = "TRACE";
    }
    // Each event gets its own thread, so append does not wait on JMS, and events may reach the
    // queue in a different order from the one they were logged in.
    LogELogThrd logELogThrd = new LogELogThrd(message, instanceID, logLevel);
    logELogThrd.start();
  }

  /**
   * Nothing is released here; the queue helpers stay in myQueues.
   */
  @Override
  public synchronized void close() {
  }

  @Override
  public boolean requiresLayout() {
    // Returning true tells log4j configuration that this appender needs a layout; append also
    // checks for one itself.
    return true;
  }

  /**
   * Reads MULE_ENV first from the environment and then from system properties, so the property
   * wins when both are set. For example, an environment value "QA" with a property value "PN"
   * gives "PN". If neither is set, muleEnv keeps its earlier value.
   */
  private void getSysEnv() {

    int index = -1;
    String errMsg = null;
    String wkEnv = null;

    String jver = System.getProperty("java.version");
    if (jver != null) {
      // Any version string containing "1.4" skips the environment-variable lookup.
      index = jver.indexOf("1.4");
    }
    try {
      /* ============================================================= */
      /* If running in Java prior to 1.5, don't try to get env vars */
      /* ============================================================= */
      wkEnv = null;
      if (index < 0) {
        wkEnv = System.getenv("MULE_ENV");
      }
      if (wkEnv != null) {
        muleEnv = wkEnv;
      }
      wkEnv = System.getProperty("MULE_ENV");
      if (wkEnv != null) {
        muleEnv = wkEnv;
      }
    } catch (Exception ex) {
      errMsg = " System.getenv() not supported: " + ex.getMessage();
      this.errorHandler.error(errMsg);
    }
  }

  /* ============================================================= */
  /* Send a logging message to ELog App */
  /* ============================================================= */
  class LogELogThrd extends Thread {

    String errMsg = null;
    String message = null;
    String eventMsg = "NA";
    String instanceID = null;
    String logLevel = "";
    int severityID = 0;
    int eventID = 7;
    /**
     * Holds the message text left after the header parsing in run.
     */
    String logMessage = null;

    /**
     * This method initializes a new instance of this class.
     *
     * @param message
     * @param instanceID
     * @param logLevel
     */
    public LogELogThrd(String message, String instanceID,
            String logLevel) {
      this.message = message;
      this.instanceID = instanceID;
      this.logLevel = logLevel;
    }

    @Override
    public void run() {
      boolean rc = false;
      final String methodName = "LogELogThrd";
      // Names this thread so its output can be told apart in thread dumps.
      setName(methodName);
      String trackingID = "";
      String classification = "Middleware";
      String serviceID = "JcpManager";
      String systemID = hostName;
      String serviceIPAddress = hostIP;
      String component = "";
      String function = "";
      String serviceVersion = "";
      String action = "Unknown";
      String actionData = "";
      String errMsg = null;
      try {
        /*
         * Split the message on the log4j header delimiter. Expecting: function, component,
         * then the two parts of the log message
         */

        logMessage = message;
        // The limit of 4 keeps any further delimiters inside the last part. For example,
        // "f~!l4j!~c~!l4j!~head~!l4j!~body" gives function "f", component "c" and message "head -
        // body". With fewer parts, the whole text is kept and an error is reported.
        String[] parseArray = logMessage.split("~!l4j!~", 4);
        if (parseArray.length == 4) {
          logMessage = "";
          if (parseArray[0].length() > 0) {
            function = parseArray[0];
          }
          if (parseArray[1].length() > 0) {
            component = parseArray[1];
          }
          if (parseArray[2].length() > 0) {
            logMessage = parseArray[2] + " - ";
          }
          if (parseArray[3].length() > 0) {
            logMessage = logMessage + parseArray[3];
          }
        } else {
          errorHandler.error("ELogAppender: Did not find the log4j header");
        }
        // For example, "TRANS~!jcp!~CS~!jcp!~abc~!jcp!~payload" gives action ClientSend, tracking
        // ID "abc" and message "payload". The first part is dropped, and an unknown code keeps the
        // action "Unknown". If the split finds fewer than 4 parts, the classification is still
        // ReqResp, so the message is inserted unescaped.
        if (logMessage.startsWith("TRANS")) {
          classification = "ReqResp";
          /*
           * Split the transaction header
           */
          String[] messageArray = logMessage.split("~!jcp!~", 4);
          if (messageArray.length == 4) {
            eventMsg = messageArray[1];
            trackingID = messageArray[2];
            logMessage = messageArray[3];
            if (eventMsg.equals("CS")) {
              action = "ClientSend";
            } else if (eventMsg.equals("CA")) {
              action = "ClientAsyncSend";
            } else if (eventMsg.equals("CR")) {
              action = "ClientReceive";
            } else if (eventMsg.equals("SS")) {
              action = "ServerSend";
            } else if (eventMsg.equals("SR")) {
              action = "ServerReceive";
            }
          } else {
            errorHandler.error("ELogAppender: Did not find all 4 components of the Transaction header");
          }
        }
        // The 15 arguments follow the placeholder order. The date is inserted unescaped, and the
        // encoding is always "XML".
        String xmlToLog = String.format(xmlFormat, xmlEscape(trackingID), xmlEscape(classification),
                xmlEscape(logLevel), xmlEscape(serviceID),
                getXmlDate(), xmlEscape(serviceIPAddress), xmlEscape(component), xmlEscape(function),
                xmlEscape(serviceVersion), xmlEscape(instanceID), xmlEscape(systemID), xmlEscape(action),
                xmlEscape(actionData), "XML",
                classification.equals("ReqResp") ? logMessage : xmlEscape(logMessage));
        // CFLog is read when this thread runs, not when the event was appended.
        rc = sendMqRequest(CFLog, xmlToLog);
        if (!rc) {
          // The thread-local is read because sendMqRequest ran on this thread; the static
          // lastError may already hold another thread's text.
          errMsg = methodName + ": sendMqRequest Failed, " + threadLastError.get();
          errorHandler.error(errMsg, (java.lang.Exception) null, ErrorCode.WRITE_FAILURE);
        }
      } catch (Exception ex) {
        errMsg = methodName + ": Ex: " + ex.getMessage();
        errorHandler.error(errMsg, (java.lang.Exception) null, ErrorCode.WRITE_FAILURE);
      }
    }
  }

  /**
   * Opens a new non-transacted, auto-acknowledge session for each message, creates a sender,
   * sends, then closes the sender and the session in finally. The helper's connection is left as
   * qh.start() leaves it. Returns true only after send returns.
   */
  private static boolean sendMqRequest(LoggingQueueEnum connection, String xmlToLog) {
    final String methodName = "sendMqRequest";
    boolean rc = false;
    Queue requestQueue = (Queue) null;
    QueueSender sender = null;
    QueueSession qs = null;
    QueueConnectionHelper qh = null;
    try {
      /* Find the queue helper for the selected queue, start the connection, */
      /* and then validate the queue session is established. */
      qh = myQueues.get(connection);
      // The helper is null when no Resource in the configuration mapped to this environment; that
      // is recorded and false is returned.
      if (qh != null) {
        /*
         * Start the connection
         */

        qh.start();
        qs = qh.getQc().createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

        if (qs != null) {
          /*
           * Get the Request queue for this session. The sender
           * will need this queue to identify where to send
           * the message.
           */
          String queueName = String.format("queue:///%1$s?targetClient=1", qh.getRequestQueueName());
          requestQueue = qs.createQueue(queueName);
          sender = qs.createSender(requestQueue);
          // Messages are sent non-persistent. The time to live set next converts seconds to
          // milliseconds, so 60 gives 60000; in JMS a value of 0 means the message never expires.
          sender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
          /*
           * Messages expire after the number of seconds configured for this queue.
           */

          sender.setTimeToLive(qh.getMsgExpireTimeSecs() * 1000);

          TextMessage tm = qs.createTextMessage(xmlToLog);
          sender.send(tm);
          rc = true;
        } else {
          setLastError(methodName + ": Queue Session is null for" + connection.toString());
        }
      } else {
        setLastError(methodName + ": JcpELogQueueHelper is null for" + connection.toString());
      }
    } catch (JMSException ex) {
      setLastError("JMSException: " + ex.getMessage());
      // The linked exception's message is appended to the text this thread has just recorded.
      Exception linkedEx = ex.getLinkedException();
      if (linkedEx != null) {
        setLastError(threadLastError.get() +
                " - JMS Linked Exception: " + linkedEx.getMessage());
      }
    } catch (Exception ex) {
      setLastError("Exception: " + ex.getMessage());
    } finally {
      // The sender is closed before its session. A close failure overwrites the last error but
      // leaves rc alone, so a completed send still returns true.
      try {
        if (sender != null) {
          sender.close();
        }
      } catch (JMSException ex) {
        setLastError(ex.getMessage());
      }
      try {
        if (qs != null) {
          qs.close();
        }
      } catch (JMSException ex) {
        setLastError(ex.getMessage());
      }
    }
    return rc;
  }

  /**
   * Formats the current instant in the GMT zone as an XML dateTime with a zero offset, creating a
   * new DatatypeFactory on each call.
   */
  private String getXmlDate() throws DatatypeConfigurationException {
    String rc = "";
    GregorianCalendar c = new GregorianCalendar();
    Calendar today = Calendar.getInstance();
    c.setTime(today.getTime());
    c.setTimeZone(TimeZone.getTimeZone("GMT"));
    XMLGregorianCalendar date2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
    rc = date2.toXMLFormat();
    return rc;
  }

  /**
   * Returns the most recent error from any thread.
   */
  public static String getLastError() {
    return lastError;
  }

  /**
   * Writes both the shared static and the calling thread's copy, so code on the same thread can
   * read its own error back through threadLastError.
   */
  public static void setLastError(String lastError) {
    JcpELogAppender.lastError = lastError;
    threadLastError.set(lastError);
  }

  /**
   * Null passes through, and String.format then prints it as "null". The ampersand is replaced
   * first so that the entities added by later replacements are not escaped again; for example,
   * "a<b&c" becomes "a&lt;b&amp;c".
   */
  private static String xmlEscape(String s) {
    if (s == null) {
      return null;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }
}
