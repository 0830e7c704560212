package com.norrito.esb.cib.jcp;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Builds the per-group connection settings from a Properties set. Each bld method handles one
 * property: the text after a fixed-length prefix of the property name picks a slot in
 * cnctGrpArray. The slot's JcpCnctGroup is created on first use, so properties for one group can
 * come in any order.
 */
public class JcpManager implements Runnable {

    private static String hostName = null;

    /**
     * Public, static and not final: bldHttpServiceUpText replaces this value, and the new text is
     * shared by every JcpManager in the JVM.
     */
    public static String LB_SERVICE_UP = "Service is Up";
    /**
     * Replaced by bldHttpServiceDownText. Like LB_SERVICE_UP, the value is shared by all
     * instances.
     */
    public static String LB_SERVICE_DOWN = "Service is Down";

    // connection groups, indexed by the numeric suffix of the property name
    private JcpCnctGroup[] cnctGrpArray = new JcpCnctGroup[200];

    /**
     * Sets the HTTP send queue size of the group named by the suffix after the first 13 characters
     * of name. If a 13-character prefix is followed by "12", group 12 is used. If nothing follows
     * the prefix, group 0 is used.
     */
    private void bldHttpThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        // Gives StringIndexOutOfBoundsException if name is shorter than 13 characters.
        String strNbr = name.substring(13);
        if (!strNbr.equals("")) {
            try {
                // The suffix must parse to 0..199. A value like "-1" or "200" parses, but the
                // array access below then throws ArrayIndexOutOfBoundsException rather than
                // JcpException.
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            // strNbr is reused for the value, so the message below reports the bad value rather
            // than the suffix. trim is needed because parseInt rejects blanks. A key with no value
            // gives null here, and trim then throws NullPointerException.
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpSendQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Same pattern as bldHttpThrdQueue, with a 17-character prefix; sets the HTTP receive queue
     * size.
     */
    private void bldHttpRecvThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Sets the thread pool maximum; the suffix starts after 11 characters. No check is made
     * against the minimum.
     */
    private void bldThrdPoolMax(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setThrdPoolMax(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Sets the thread pool minimum, using the same 11-character prefix length as bldThrdPoolMax.
     */
    private void bldThrdPoolMin(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setThrdPoolMin(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }


    /**
     * Stores the raw URL text for the group. Only the key is trimmed, not the value.
     */
    private void bldHttpUrl(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(7);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setHttpUrl(wkStr);
    }

    /**
     * The suffix is still validated and the group is still created, but the text goes to the
     * static LB_SERVICE_UP, not to the group.
     */
    private void bldHttpServiceUpText(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        LB_SERVICE_UP = wkStr;
    }

    /**
     * Replaces the static LB_SERVICE_DOWN text, then sets the load-balancer status to down.
     */
    private void bldHttpServiceDownText(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        LB_SERVICE_DOWN = wkStr;

        // Runs after the assignment above, so anything it reads from LB_SERVICE_DOWN sees the
        // configured text.
        setHttpSrvLbStatusDown();
    }

    /**
     * Sets the HTTP receive thread pool maximum; the suffix starts after 19 characters.
     */
    private void bldHttpRecvThrdPoolMax(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvThrdPoolMax(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Sets the HTTP receive thread pool minimum; the suffix starts after 19 characters.
     */
    private void bldHttpRecvThrdPoolMin(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpRecvThrdPoolMin(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Only a value equal to "yes", ignoring case, turns the flag on. Any other value leaves it as
     * it was and never clears it. The value is not trimmed, so "yes " with a trailing blank does
     * not match.
     */
    private void bldHttpServer(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpServerInd(true);
        }
    }

    /**
     * Sets the listen port as parsed. The range is not checked here.
     */
    private void bldHttpListenPort(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpListenPort(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Sets the server response timeout; the units are whatever setHttpServerRspTimeout expects.
     */
    private void bldHttpSrvRspTimeout(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(17);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setHttpServerRspTimeout(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }


    /**
     * Same yes-only rule as bldHttpServer: other values leave the dynamic URL flag unchanged.
     */
    private void bldHttpDynamicUrl(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpDynamicUrl(true);
        }
    }

    /**
     * Same yes-only rule: only "yes", ignoring case, sets discard-response.
     */
    private void bldHttpDiscardResponse(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(19);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpDiscardResponse(true);
        }
    }
    /**
     * Stores the content text as given, without trimming.
     */
    private void bldHttpContent(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setHttpContent(wkStr);
    }

    /**
     * Same yes-only rule, for accepting compressed responses.
     */
    private void bldHttpAcceptCompressed(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(20);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpAcceptCompressed(true);
        }
    }

    /**
     * Same yes-only rule, for a shared thread pool.
     */
    private void bldHttpThrdPoolShared(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpThreadPoolShared(true);
        }
    }

    /**
     * Same yes-only rule, for sending compressed requests.
     */
    private void bldHttpSendCompressed(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setHttpSendCompressed(true);
        }
    }

    /**
     * Accepts GET or PUT in any case. Any other value throws JcpException, and a missing value
     * throws NullPointerException.
     */
    private void bldMqType(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(6);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        // The value is not trimmed, so "GET " does not match and falls through to the exception.
        if (wkStr.toUpperCase().equals("GET")) {
            cnctGrpArray[index].setMqActionType(MqCnct.MqActionType.GET);
        } else if (wkStr.toUpperCase().equals("PUT")) {
            cnctGrpArray[index].setMqActionType(MqCnct.MqActionType.PUT);
        } else {
            throw new JcpException("Properties file: Invalid value for mqType: " + name + " value: " + wkStr);
        }
    }

    /**
     * Maps the four names below, in any case, to MqTransType. Anything else is rejected with
     * JcpException.
     */
    private void bldMqTransType(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(11);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.toUpperCase().equals("REQUEST")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.REQUEST);
        } else if (wkStr.toUpperCase().equals("RESPONSE")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.RESPONSE);
        } else if (wkStr.toUpperCase().equals("REQUEST_WITH_RESPONSE")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.REQUEST_WITH_RESPONSE);
        } else if (wkStr.toUpperCase().equals("RESPONSE_BY_CORREL")) {
            cnctGrpArray[index].setMqTransType(MqCnct.MqTransType.RESPONSE_BY_CORREL);
        } else {
            throw new JcpException("Properties file: Invalid value for mqTransType: " + name + " value: " + wkStr);
        }
    }

    /**
     * Stores the response destination text without trimming.
     */
    private void bldMqResponseDest(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(14);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        cnctGrpArray[index].setMqResponseDest(wkStr);
    }

    /**
     * Splits a "~"-separated host list and appends one host per entry, each with a minimum of one
     * connection. StringTokenizer skips empty tokens, so "a~~b" yields two hosts. A second call
     * for the same group appends more hosts and does not replace the list.
     */
    public void bldMqHostList(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String tempList = p.getProperty(name).trim();
        StringTokenizer st = new StringTokenizer(tempList, "~");
        while (st.hasMoreTokens()) {
            // This local variable hides the static hostName field; the field is not changed here.
            String hostName = (String) st.nextElement();
            JcpCnctHost newHost = new JcpCnctHost();
            newHost.setHostIp(hostName);
            newHost.setMinConns(1);
            cnctGrpArray[index].getHostList().add(newHost);
        }
    }

    /**
     * The value is read before the group is created. The order makes no difference, because
     * neither step depends on the other.
     */
    public void bldMqChannel(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(9);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        String wkStr = p.getProperty(name.trim());
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }
        cnctGrpArray[index].setMqChannel(wkStr);
    }

    /**
     * Stores the put character set text as given, without trimming.
     */
    public void bldMqPutCharSet(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(12);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        String wkStr = p.getProperty(name.trim());
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }
        cnctGrpArray[index].setMqPutCharSet(wkStr);

    }
    /**
     * Parses a "~"-separated port list into Integers, for example "1414~1415" gives [1414, 1415].
     * Entries are not trimmed, so a blank beside a "~" makes parseInt fail and throws
     * JcpException.
     */
    private void bldMqPortList(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }

        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            String tempList = p.getProperty(name).trim();
            StringTokenizer st = new StringTokenizer(tempList, "~");
            while (st.hasMoreTokens()) {
                String strPort = (String) st.nextElement();
                // The list is created only when the first port arrives. If the value has no
                // tokens, a group that had no list is left with a null list.
                if (cnctGrpArray[index].getMqPortList() == null) {
                    cnctGrpArray[index].setMqPortList(new ArrayList<Integer>());
                }
                cnctGrpArray[index].getMqPortList().add(Integer.parseInt(strPort));
            }
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Stores the trimmed queue name. A missing value throws NullPointerException.
     */
    public void bldMqQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(7);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqQueueName(p.getProperty(name).trim());
    }

    /**
     * Stores the trimmed reply-to queue name.
     */
    public void bldMqReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(10);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqReplyToQueueName(p.getProperty(name).trim());
    }

    /**
     * Stores the trimmed reply-to queue name used for responses; the suffix starts after 18
     * characters.
     */
    public void bldMqResponseReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(18);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        cnctGrpArray[index].setMqResponseReplyToQueueName(p.getProperty(name).trim());
    }


    /**
     * Sets the receive-by-correlation queue size; the suffix starts after 23 characters.
     */
    private void bldMqRecvByCorrelThrdQueue(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(23);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        try {
            strNbr = p.getProperty(name).trim();
            cnctGrpArray[index].setMqRecvByCorrelQueueSize(Integer.parseInt(strNbr));
        } catch (java.lang.NumberFormatException ex) {
            throw new JcpException("Properties file: Invalid " + name + " value: " + strNbr);
        }
    }

    /**
     * Same yes-only rule: only "yes", ignoring case, enables a dynamic reply-to queue.
     */
    private void bldMqUseDynamicReplyToQ(Properties p, String name) throws JcpException {
        int index = 0;
        String strNbr = name.substring(20);
        if (!strNbr.equals("")) {
            try {
                index = Integer.parseInt(strNbr);
            } catch (java.lang.NumberFormatException ex) {
                throw new JcpException("Properties file: Invalid suffix number " + name + " value: " + strNbr);
            }
        }
        if (cnctGrpArray[index] == null) {
            cnctGrpArray[index] = new JcpCnctGroup();
        }

        String wkStr = p.getProperty(name.trim());
        if (wkStr.equalsIgnoreCase("yes")) {
            cnctGrpArray[index].setMqUseDynamicReplyToQ(true);
        }
    }

}
