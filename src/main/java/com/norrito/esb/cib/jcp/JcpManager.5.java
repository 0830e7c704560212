package com.norrito.esb.cib.jcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Loads the JCP manager settings from a properties file on the classpath. Mode, host name, message
 * level and HTTP contexts are held in static fields; timeouts, ports and connection groups are
 * held per instance.
 */
public class JcpManager implements Runnable
{
    private static JcpManager wkInstance;
    private static Logger logger = Logger.getLogger(JcpManager.class);
    //default mode client
    private static boolean modeClient = true;
    private static boolean modeServer = false;
    private static Level msgLvl = null;
    private static String hostName = null;
    private static String muleEnv = "dv";
    private static String muleApp = "";
    private static String configPath = "/conf";
    private static String configFilePre = "jcpMgr";
    private static String configFileExt = ".properties";
    private static String configFile = null;
    /**
     * At most 20 HTTP contexts are kept, filled from slot 0 upward.
     */
    private static String[] contextArray = new String[20];
    private String agpIpCmd = "LST";
    private String agpConfigSer = "";
    private String webSite = "";
    private int listenerPort = 31433;
    private int agpConfigPort = 4010;
    private int jcpMgrThrdTout = 30;
    private int statsMonTout = 30;
    private int asyMonTimeout = 5000;
    private int timeoutRequest = 30;
    private int responseTimeout = 30000; // 30 seconds
    private int onHoldTimeout = 15000;
    private int keepAliveTout = 0;
    private int dynamicCnctTout = 0;
    private int dynamicCnctShutDownWait = 120;
    private int dynamicCnctCloseCoolDown = 180;
    private String dftExclIp = "10.7.80.11~10.7.80.12";
    private int httpPort = 0;
    private int cnctTimeout = 30;
    private int thrdCancelTimeout = 2;
    private boolean useDftAgp = false;
    private String serverRouteType = "";
    private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200]; // preset array to 200 entries
    
    /**
     * Purpose: Retrieve and interpret the properties defined parameters.
     * Properties with a numeric suffix are passed to their builder, which converts the
     * suffix to an integer and uses it to identify the connection group entry.
     * @exception JcpException All errors are reported in a exception in JCP format
     */
    private void getProperties() throws JcpException
    {
        String p_Method = "getProperties";
        InputStream is = null;
        String errMsg = null;
        Properties p = new Properties();        
        // Example: with muleApp "" and muleEnv "dv" the file looked up is
        // /conf/jcpMgrdv.properties.
        String wkConf = configFilePre + muleApp + muleEnv + configFileExt;
        // Any newline in the built name becomes a space, so the lookup and the log lines below
        // stay on one line.
        configFile = wkConf.replace('\n', ' ');
        
        // A leading "/" makes this an absolute classpath lookup. wkInstance must already be set
        // before this method runs.
        URL url = wkInstance.getClass().getResource(configPath + "/" + configFile);
        if (url == null)
        {
            // url is null, file does not exist
            throw new JcpException("Properties file: "
                        + configPath + "/" + configFile + " not found");
        }
        else
        {
            // log where the file was found
            errMsg = "Properties file: " + configFile + " found at: " + url.getFile();
            logger.info(errMsg);            
        }
        try {
            is = url.openStream();
            p.load(is);
            // Each key is matched either exactly or by prefix. Prefix keys carry a numeric suffix
            // that chooses the connection group, and a key that matches nothing is only logged.
            Enumeration eString = p.propertyNames();
            while (eString.hasMoreElements()) {
                String wkName = (String) eString.nextElement();
                // Newlines in a key are turned into spaces before matching, so such a key matches
                // none of the names below and falls through to the warning.
                String name = wkName.replace('\n', ' ');
                if (name.equals("agpIpCmd")) 
                {
                    agpIpCmd = p.getProperty("agpIpCmd").trim();
                }
                else if (name.equals("agpConfigSer"))
                {
                    // Stored without trimming, unlike agpIpCmd above, so any trailing spaces in
                    // the file are kept.
                    agpConfigSer = p.getProperty("agpConfigSer");
                }
                else if (name.equals("dftExclIp"))
                {
                    // This replaces the whole default list, not just part of it.
                    dftExclIp = p.getProperty("dftExclIp");
                }
                else if (name.equals("useDftAgp"))
                {
                    String wkStr = p.getProperty("useDftAgp");
                    // Only the exact strings "yes" and "YES" turn the flag on. Any other value,
                    // including "Yes", leaves it unchanged, and nothing here ever sets it back to
                    // false.
                    if (wkStr.equals("yes") || wkStr.equals("YES")) 
                    {
                        useDftAgp = true;
                    }
                }
                else if (name.startsWith("destination")) 
                {
                	bldDestination(p, name);
                }
                else if (name.startsWith("dftAgpIp")) 
                {
                    bldDftAgpIp(p, name); 
                }
                else if (name.startsWith("agpAccessPort")) 
                {
                    bldAgpAccessPort(p, name);
                }
                else if (name.startsWith("minConns")) 
                {
                    bldMinConns(p, name);
                }
                else if (name.startsWith("protocol")) 
                {
                    bldProtocol(p, name);  
                }
                else if (name.startsWith("httpServer")) 
                {
                	bldHttpServer(p, name);
                }
                else if (name.startsWith("httpListenPort")) 
                {
                	bldHttpListenPort(p, name);
                }
                else if (name.startsWith("httpSrvRspTimeout"))
                {
                	bldHttpSrvRspTimeout(p, name);
                }
                else if (name.startsWith("httpDynamicUrl"))
                {
                	bldHttpDynamicUrl(p, name);
                }
                else if (name.startsWith("httpDiscardResponse"))
                {
                	bldHttpDiscardResponse(p, name);
                }
                else if (name.startsWith("httpUrl"))
                {
                	bldHttpUrl(p, name);
                }
                else if (name.startsWith("httpServiceUpText"))
                {
                	bldHttpServiceUpText(p, name);
                }
                else if (name.startsWith("httpServiceDownText"))
                {
                	bldHttpServiceDownText(p, name);
                }
                else if (name.startsWith("httpContent"))
                {
                	bldHttpContent(p, name);
                }
                else if (name.startsWith("httpAcceptCompressed"))
                {
                	bldHttpAcceptCompressed(p, name);
                }
                else if (name.startsWith("httpThrdPoolShared"))
                {
                	bldHttpThrdPoolShared(p, name);
                }
                else if (name.startsWith("httpSendCompressed"))
                {
                	bldHttpSendCompressed(p, name);
                }
                else if (name.startsWith("httpRecvThrdPoolMin"))
                {
                	bldHttpRecvThrdPoolMin(p, name);
                }
                else if (name.startsWith("httpRecvThrdPoolMax"))
                {
                	bldHttpRecvThrdPoolMax(p, name);
                }
                else if (name.startsWith("httpRecvThrdQueue"))
                {
                	bldHttpRecvThrdQueue(p, name);
                }
                else if (name.startsWith("thrdPoolMin"))
                {
                	bldThrdPoolMin(p, name);
                }
                else if (name.startsWith("thrdPoolMax"))
                {
                	bldThrdPoolMax(p, name);
                }
                else if (name.startsWith("httpThrdQueue"))
                {
                	bldHttpThrdQueue(p, name);
                }
                // end of HTTP specific properties
                else if (name.startsWith("mqHostList")) 
                {
                	bldMqHostList(p, name);
                } 
                else if (name.startsWith("mqPortList"))
                {
                	bldMqPortList(p, name);
                }
                else if (name.startsWith("mqType"))
                {
                	bldMqType(p, name);
                }
                else if (name.startsWith("mqTransType"))
                {
                	bldMqTransType(p, name);
                }
                else if (name.startsWith("mqChannel")) 
                {
                	bldMqChannel(p, name);
                } 
                else if (name.startsWith("mqPutCharSet"))
                {
                	bldMqPutCharSet(p, name);
                }
                else if (name.startsWith("mqQManagerList"))
                {
                	bldMqQManagerList(p, name);
                }
                else if (name.startsWith("mqReplyToQManagerList"))
                {
                	bldMqReplyToQManagerList(p, name);
                }
                else if (name.startsWith("mqQueue"))
                {
                	bldMqQueue(p, name);
                }
                else if (name.startsWith("mqReplyToQ"))
                {
                	bldMqReplyToQ(p, name);
                }
                else if (name.startsWith("mqResponseReplyToQ"))
                {
                	bldMqResponseReplyToQ(p, name);
                }
                else if (name.startsWith("mqRecvByCorrelThrdQueue"))
                {
                	bldMqRecvByCorrelThrdQueue(p, name);
                }
                else if (name.startsWith("mqUseDynamicReplyToQ"))
                {
                	bldMqUseDynamicReplyToQ(p, name);
                }
                else if (name.startsWith("mqRecvTimeout"))
                {
                	bldMqRecvTimeout(p, name);
                }
                else if (name.startsWith("mqMsgExpireTime"))
                {
                	bldMqMsgExpireTime(p, name);
                }
                else if (name.startsWith("mqSendCorrelAsMsgId"))
                {
                	bldMqSendCorrelAsMsgId(p, name);
                }
                else if (name.startsWith("mqResponseDest"))
                {
                	bldMqResponseDest(p, name);
                }
                else if (name.startsWith("routeType"))
                {
                	bldRouteType(p, name);
                }
                else if (name.startsWith("reconnectSlowDownInterval"))
                {
                	bldReconnectSlowDownInterval(p, name);
                }
                else if (name.startsWith("useConfigService")) {
                	bldUseConfigService(p, name);
                }
                else if (name.startsWith("bypassSendingKeepAlives"))
                {
                	bldBypassSendingKeepAlives(p, name);
                }
                else if (name.equals("hostName"))
                {
                    // This is a static field, so the value is shared by every instance.
                    hostName = p.getProperty("hostName");
                }
                else if (name.equals("mode")) 
                {
                    // Mode values are case-sensitive, and anything other than client, server or
                    // both aborts the whole load. "both" is the only value that enables both
                    // flags.
                    String strWk = p.getProperty("mode");
                    if (strWk.equals("client"))
                    {
                        modeClient = true;
                        modeServer = false;
                    }
                    else if (strWk.equals("server")) 
                    {
                        modeClient = false;
                        modeServer = true;
                    }
                    else if (strWk.equals("both"))
                    {
                        modeClient = true;
                        modeServer = true; // support both client and server configurations
                    }
                    else 
                    {
                        throw new JcpException("Properties file: Invalid mode type, value: "
                                + strWk);
                    }
                }
                else if (name.equals("serverRouteType"))
                {
                	// Stored as read, and an empty value is accepted.
                	serverRouteType = p.getProperty("serverRouteType");
                }
                else if (name.equals("webSite"))
                {
                	webSite = p.getProperty("webSite");
                }
                else if (name.equals("agpConfigPort"))
                {
                    String strWk = p.getProperty("agpConfigPort").trim();
                    try
                    {
                        // No range check here, so any int is accepted, including zero or negative
                        // numbers.
                        agpConfigPort = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid agpConfigPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("jcpMgrThrdTout")) 
                {
                    String strWk = p.getProperty("jcpMgrThrdTout").trim();
                    try
                    {
                        jcpMgrThrdTout = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid jcpMgrThrdTout value: "
                                + strWk);
                    }
                }
                else if (name.equals("statsMonTout")) 
                {
                    String strWk = p.getProperty("statsMonTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 10-90 inclusive. A value outside it and a non-number both fail
                        // with the same message.
                        if (intWk >= 10 && intWk <= 90) {
                            statsMonTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid statsMonTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid statsMonTout value: " + strWk);
                    }                    
                }
                else if (name.equals("listenerPort"))
                {
                    String strWk = p.getProperty("listenerPort").trim();
                    try
                    {
                        // No range check, so any parsable int becomes the listener port.
                        listenerPort = Integer.parseInt(strWk);
                    } catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid listenerPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("cnctTimeout"))
                {
                    String strWk = p.getProperty("cnctTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 10-90 inclusive. Out-of-range and unparsable values report
                        // different messages.
                        if (intWk >= 10 && intWk <= 90) {
                            cnctTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: cnctTimeout value out of range: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid cnctTimeout value: " + strWk);
                    }
                }
                else if (name.equals("thrdCancelTimeout"))
                {
                    String strWk = p.getProperty("thrdCancelTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 1-60 inclusive.
                        if (intWk >= 1 && intWk <= 60) 
                        {
                            thrdCancelTimeout = intWk;
                        } 
                        else
                        {
                            throw new JcpException("Properties file: thrdCancelTimeout value out of range: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new JcpException("Properties file: Invalid thrdCancelTimeout value: " + strWk);
                    }
                }
                else if (name.equals("asyMonTimeout"))
                {
                    String strWk = p.getProperty("asyMonTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // The default of 5000 applies only when the key is absent. A configured
                        // value must be within 10000-120000 or the load fails.
                        if (intWk >= 10000 && intWk <= 120000) {
                            asyMonTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid asyMonTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid asyMonTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("timeoutRequest"))
                {
                    String strWk = p.getProperty("timeoutRequest").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 1-120 inclusive.
                        if (intWk >= 1 && intWk <= 120) {
                            timeoutRequest = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid timeoutRequest value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid timeoutRequest value: " + strWk);
                    }                    
                }
                else if (name.equals("responseTimeout"))
                {
                    String strWk = p.getProperty("responseTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Milliseconds, as the field default notes. Accepted range is
                        // 10000-120000, so 10 s to 2 min.
                        if (intWk >= 10000 && intWk <= 120000) {
                            responseTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid responseTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid responseTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("onHoldTimeout"))
                {
                    String strWk = p.getProperty("onHoldTimeout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Accepted range is 1000-90000, and the value is stored unconverted.
                        if (intWk >= 1000 && intWk <= 90000) {
                            onHoldTimeout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid onHoldTimeout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid onHoldTimeout value: " + strWk);
                    }                    
                }
                else if (name.equals("keepAliveTout")) 
                {
                    String strWk = p.getProperty("keepAliveTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // The default 0 remains only when the key is absent. A configured value
                        // must be 1-90.
                        if (intWk >= 1 && intWk <= 90) {
                            keepAliveTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid keepAliveTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid keepAliveTout value: " + strWk);
                    }                    
                }
                else if (name.equals("dynamicCnctTout"))
                {
                    String strWk = p.getProperty("dynamicCnctTout").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // The default 0 remains only when the key is absent. A configured value
                        // must be 300-172800.
                        if (intWk >= 300 && intWk <= 172800) {
                            dynamicCnctTout = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctTout value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctTout value: " + strWk);
                    }
                }
                else if (name.equals("dynamicCnctShutDownWait"))
                {
                    String strWk = p.getProperty("dynamicCnctShutDownWait").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 5-300 inclusive.
                        if (intWk >= 5 && intWk <= 300) {
                            dynamicCnctShutDownWait = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctShutDownWait value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctShutDownWait value: " + strWk);
                    }
                }
                else if (name.equals("dynamicCnctCloseCoolDown"))
                {
                    String strWk = p.getProperty("dynamicCnctCloseCoolDown").trim();
                    try {
                        int intWk = Integer.parseInt(strWk);
                        // Range 60-1200 inclusive.
                        if (intWk >= 60 && intWk <= 1200) {
                            dynamicCnctCloseCoolDown = intWk;
                        } else {
                            throw new JcpException("Properties file: Invalid dynamicCnctCloseCoolDown value: " + strWk);
                        }
                    }
                    catch (NumberFormatException ex) {
                        throw new JcpException("Properties file: Invalid dynamicCnctCloseCoolDown value: " + strWk);
                    }
                }
                else if (name.equals("httpPort"))
                {
                    String strWk = p.getProperty("httpPort").trim();
                    try
                    {
                        // No range check, and the field keeps 0 when the key is absent.
                        httpPort = Integer.parseInt(strWk);
                    }
                    catch (NumberFormatException ex)
                    {
                        throw new JcpException("Properties file: Invalid httpPort value: "
                                + strWk);
                    }
                }
                else if (name.equals("httpContext"))
                {
                	// store in the first free context slot
                	for (int i = 0; i < contextArray.length; i++)
                	{
                		if (contextArray[i] == null)
                		{
                            contextArray[i] = p.getProperty("httpContext").trim();
                            break;
                		}
                	}
                }
                else if (name.equals("msgLvl")) {
                	// A numeric level goes to the int overload and anything else to the string
                	// overload. Upper-casing first means lower-case level names reach toLevel in
                	// upper case.
                	String strLvl = p.getProperty("msgLvl").trim().toUpperCase();
                	try {
                		int lvlInt = Integer.parseInt(strLvl);
                		msgLvl = JcpLevel.toLevel(lvlInt, Level.INFO);
                	}
                	catch (NumberFormatException ex) {
                		msgLvl = JcpLevel.toLevel(strLvl, Level.INFO);  
                	}
                }
                else
                {
                    // Unknown keys are tolerated, so a misspelled key silently leaves its setting
                    // at the default.
                    errMsg = "Properties file: Invalid properties entry: " + name;
                    logger.warn(errMsg);
                }
            }
            
        } catch (IOException e) {
            throw new JcpException("Properties file: " + configFile + " IO Err "
                    + e.getMessage());
        }
        
        // The stream is non-null here because openStream succeeded above. A failure to close is
        // only logged, and the loaded settings are kept.
        try {
            is.close();
        } catch (IOException e) {
            errMsg = "Properties file failed to close: " + configFile;
            logger.warn(errMsg);
        }
        // now recopy array to a new array dropping the unused trailing entries
        int i;
        // Finds the highest non-null connection group, with an empty loop body. Example: if slots
        // 0 and 3 are filled, the loop stops at 3 and i becomes 4, so slots 0-3 are kept and slots
        // 1-2 stay null. The loop never tests slot 0, so the result has at least one entry even
        // when no group was configured.
        for (i = cnctGrpArray.length - 1; i > 0 && cnctGrpArray[i] == null; i--);
        i++;
        JcpCnctGroup[] wkArray = new JcpCnctGroup[i];
        System.arraycopy(cnctGrpArray, 0, wkArray, 0, i); 
        cnctGrpArray = wkArray;
    }
    
    public void bldDestination(Properties p, String name) throws JcpException
    {
        int index = 0;
        // 11 is the length of "destination", so the rest is the suffix: "destination3" selects
        // group 3, and a bare "destination" selects group 0. The suffix must parse as an int
        // within 0-199 to fit the preset array.
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	// Groups are created lazily by whichever property for that index is read first, and later
    	// properties fill the same object. Properties enumeration order is unspecified, so this is
    	// what lets keys for one group come in any order.
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
    	cnctGrpArray[index].setDestination(p.getProperty(name).trim());
    }
    
    public void bldDftAgpIp(Properties p, String name) throws JcpException
    {
        int index = 0;
        // 8 is the length of "dftAgpIp". Example: "dftAgpIp1" selects group 1.
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
    	cnctGrpArray[index].setDftAgpIp(p.getProperty(name).trim());
    }

    public void bldAgpAccessPort(Properties p, String name) throws JcpException
    {
        int index = 0;
        // 13 is the length of "agpAccessPort". Example: "agpAccessPort2" selects group 2.
        String strNbr = name.substring(13);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
        // strNbr is reused for the property value so that the error message shows the bad value
        // rather than the suffix.
        try {
        	strNbr = p.getProperty(name).trim();
        	cnctGrpArray[index].setAgpAccessPort(Integer.parseInt(strNbr));
        } catch (NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    public void bldMinConns(Properties p, String name) throws JcpException
    {
        int index = 0;
        // 8 is the length of "minConns". Example: "minConns4" selects group 4.
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}
        // The value must parse as an int, and no range is enforced here.
        try {
        	strNbr = p.getProperty(name).trim();
        	cnctGrpArray[index].setMinConns(Integer.parseInt(strNbr));
        } catch (NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    public void bldProtocol(Properties p, String name) throws JcpException
    {
        int index = 0;
        // 8 is the length of "protocol". Example: "protocol0" and "protocol" both select group 0.
        String strNbr = name.substring(8);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number "
                        + name + " value: " + strNbr);
            }
    	}
    	if (cnctGrpArray[index] == null) {
    		cnctGrpArray[index] = new JcpCnctGroup();
    	}

    	String wkStr = p.getProperty(name.trim());
    	// Protocol names are compared ignoring case, so "HTTP", "Http" and "http" all select HTTP.
    	// Any other value aborts the load.
    	if (wkStr.equalsIgnoreCase("vechdr")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.VECTOR_HDR);
    	} 
    	else if (wkStr.equalsIgnoreCase("http")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.HTTP);
    	} 
    	else if (wkStr.equalsIgnoreCase("mq")) 
    	{
            cnctGrpArray[index].setProtocolType(AbsCnct.ProtocolType.MQ);
    	} 
    	else 
    	{
            throw new JcpException("Invalid value for protocol type: " + name + " value: " + wkStr);
    	}
    }
}
