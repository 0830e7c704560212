/*
 * Helpers for the HCA connector: reading the host name, turning a Source into a SOAP envelope
 * string, pulling the endpoint and logging level out of a CommandRQ, reading tracking IDs from the
 * session context, replacing a CXF message's body, and checking CommandRQ field lengths. The
 * CommandRQ readers all walk the same chain, HCARequest then SysMgmtRQ then the system-management
 * command. They stop with an empty-string default at the first null link. The methods are static
 * and keep no shared state.
 */
package com.norrito.resman.atomic.hca.util;

import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagCmdCds;
import com.norrito.sandbox.hca.schemas.hca.v1.Elog;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAData;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASTHSTMTestHarnessTestMsg;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASTMLOB;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASessProps;
import com.norrito.sandbox.hca.schemas.hca.v1.HCARequest;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropSysMgmtCmd;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropSysMgmtCmdRoutingOverride;
import com.norrito.sandbox.hca.schemas.hca.v1.STHAProperties;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRQ;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;
import javax.xml.transform.Source;
import javax.xml.ws.Holder;

import org.apache.cxf.helpers.CastUtils;
import org.apache.cxf.message.Message;

/**
 * A collection of utility methods specific to the HCA-Connector integration.
 */
public class HCAUtils {

	private static final String UNKNOWN_HOST = "unknown-host";

	/**
	 * Reads COMPUTERNAME on Windows and HOSTNAME elsewhere. The "unknown-host" default survives
	 * only when a SecurityException is thrown, because an unset variable makes System.getenv
	 * return null, and that null is returned.
	 */
	public static String getServerName() {
		String serverName = UNKNOWN_HOST;
		try {
			String os = System.getProperty("os.name");
			if (os != null && os.startsWith("Windows")) {
				serverName = System.getenv("COMPUTERNAME");
			} else {
				serverName = System.getenv("HOSTNAME");
			}
		} catch (SecurityException e) {
			serverName = UNKNOWN_HOST;
		}
		return serverName;
	}

	/**
	 * Places the source into the SOAP part of a new message, writes the whole message to memory
	 * and decodes it as UTF-8, so the result includes the envelope. The buffer is closed in
	 * finally even when writing throws.
	 */
	public static String xmlFromDOMSource(Source request) throws SOAPException, IOException {
		String rc = "";
		ByteArrayOutputStream out = null;
		MessageFactory messageFactory = null;
		SOAPMessage message = null;
		try {
			out = new ByteArrayOutputStream();
			messageFactory = MessageFactory.newInstance();
			message = messageFactory.createMessage();
			SOAPPart soapPart = message.getSOAPPart();
			soapPart.setContent(request);
			message.writeTo(out);
			rc = out.toString("UTF-8");
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return rc;
	}
	

    /**
     * Returns the command's endpoint, or "" when any link of the chain is null or the endpoint
     * itself is null or empty.
     */
    public static String getEndpoint(CommandRQ reqBody) {
		String endPoint = "";
		
		if (reqBody != null) {
			HCARequest req = reqBody.getHCARequest();
			if (req != null) {
				SysMgmtRQ sysRQ = req.getSysMgmtRQ();
				if (sysRQ != null) {
					HCASysMgmtSessPropSysMgmtCmd cmd = sysRQ.getHCASysMgmtSessPropSysMgmtCmd();
					if (cmd != null) {
						String ep = cmd.getEndpoint();
						if (ep != null && ep.length() > 0) {
							endPoint = ep;
						}
					}
				}
			}
		}
		return endPoint;
	}
	
    /**
     * Returns the string value of the Elog enum, or "" when the chain or the Elog is missing.
     */
    public static String getELoggingLevel(CommandRQ reqBody) {
    	
    	String eLoggingLevel = "";
    	
		if (reqBody != null) {
			HCARequest req = reqBody.getHCARequest();
			if (req != null) {
				SysMgmtRQ sysRQ = req.getSysMgmtRQ();
				if (sysRQ != null) {
					HCASysMgmtSessPropSysMgmtCmd cmd = sysRQ.getHCASysMgmtSessPropSysMgmtCmd();
					if (cmd != null) {
						Elog eLog = cmd.getElog();
						eLoggingLevel = (eLog != null) ? eLog.getValue().value() : "";
					}
				}
			}
		}
		return eLoggingLevel;
    }

    public static String getE2ETrackingID(Holder<SessionContextHCA> sessionContext) {
		
		// Only the holder is checked for null; the value inside a non-null holder is used as is.
		String e2eTrackingID = (sessionContext != null) ? sessionContext.value.getE2ETrackingID() : "";
		
		return e2eTrackingID;
	}

	public static String getChildTrackingID(Holder<SessionContextHCA> sessionContext) {
		
		String childTrackingID = (sessionContext != null) ? sessionContext.value.getChildTrackingID() : "";
		
		return childTrackingID;
	}
    
	/**
	 * Replaces the message body with an input stream over the UTF-8 bytes of the text, treating
	 * null as the empty string, and makes sure a protocol header map exists.
	 */
	public static void setExchangeMessagePayload(Message inMessage, String message)
			throws UnsupportedEncodingException {
		byte[] result;
		if (message != null) {
			result = message.getBytes("UTF-8");
		} else {
			message = "";
			result = message.getBytes("UTF-8");
		}

		// Sets the temp message as the payload.
		inMessage.setContent(InputStream.class, new ByteArrayInputStream(result));
		Map<String, List<String>> headers = CastUtils.cast((Map<?, ?>) inMessage.get(Message.PROTOCOL_HEADERS));
		// A missing header map is created case-insensitive, so later lookups such as
		// "content-type" and "Content-Type" reach the same entry.
		if (headers == null) {
			headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
			inMessage.put(Message.PROTOCOL_HEADERS, headers);
		}
	}
	
    // Returns a SOAP fault naming the last field outside its length bounds, or an empty string.
    public static String validateCommandRQ(CommandRQ value) {
    	String format = "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><soap:Fault><faultcode>env:hca-connector</faultcode><faultstring>%1$s: Text not within min/max boundaries</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    	
    	String rc = "";

    	String reason = "";
    	// Every check runs even after a fault is found, so reason ends as the last failing field
    	// in check order. For example, a 20-character logPath and a 200-character nm both fail,
    	// and the fault names "nm".
    	Boolean foundFault = false;
    	
		if (value != null) {
			HCARequest hcaRQ = value.getHCARequest();
			if (hcaRQ != null) {
				SysMgmtRQ sysMgmtRQ = hcaRQ.getSysMgmtRQ();
				if (sysMgmtRQ != null) {
					HCASysMgmtSessPropSysMgmtCmd mgmt = sysMgmtRQ.getHCASysMgmtSessPropSysMgmtCmd();
					if (mgmt != null) {
						Elog eLog = mgmt.getElog();
						if (eLog != null) {
							String temp = eLog.getLogPath();
							// Null counts as length 0, so absent optional fields pass the
							// upper-bound checks.
							int len = temp != null ? temp.length() : 0;
							if (len > 16) {
								foundFault = true;
								reason = "logPath";
							}
						}
						DiagCmdCds cds = mgmt.getDiagCmdCds();
						if (cds != null) {
							String temp = cds.getSysRsrcsCnsmd();
							int len = temp != null ? temp.length() : 0;
							if (len > 128) {
								foundFault = true;
								reason = "sysRsrcsCnsmd";
							}
							temp = cds.getSysOpsStats();
							len = temp != null ? temp.length() : 0;
							if (len > 128) {
								foundFault = true;
								reason = "sysOpsStats";
							}
						}
						HCASysMgmtSessPropSysMgmtCmdRoutingOverride routing = mgmt.getRoutingOverride();
						if (routing != null) {
							String temp = routing.getBkEndTargetEnv();
							int len = temp != null ? temp.length() : 0;
							if (len > 16) {
								foundFault = true;
								reason = "bkEndTargetEnv";
							}
						}
						String temp = mgmt.getIdentityContextRef();
						int len = temp != null ? temp.length() : 0;
						if (len > 128) {
							foundFault = true;
							reason = "identityContextRef";
						}
					}
				}
				// The HCAAData checks run whenever hcaRQ is present, whether or not the
				// system-management branch exists.
				HCAAData data = hcaRQ.getHCAAData();
				if (data != null) {
					HCAASessProps props = data.getHCAASessProps();
					if (props != null) {
						STHAProperties sthaProps = props.getSTHAProperties();
						if (sthaProps != null) {
							String temp = sthaProps.getId();
							int len = temp != null ? temp.length() : 0;
							if (len > 128) {
								foundFault = true;
								reason = "id";
							}
							temp = sthaProps.getDescription();
							len = temp != null ? temp.length() : 0;
							if (len > 512) {
								foundFault = true;
								reason = "description";
							}
							temp = sthaProps.getPyldType();
							len = temp != null ? temp.length() : 0;
							if (len > 128) {
								foundFault = true;
								reason = "pyldType";
							}
						}
						// hstSvcID is required: 1 to 8 characters
						String temp = props.getHstSvcID();
						int len = temp != null ? temp.length() : 0;
						// Since null gives length 0, a missing or empty hstSvcID fails here, but
						// only when session properties are present; a 9-character value fails too.
						if (len < 1 || len > 8) {
							foundFault = true;
							reason = "hstSvcID";
						}
					}
					HCAAPayload payload = data.getHCAAPayload();
					if (payload != null) {
						HCAASTHSTMTestHarnessTestMsg msg = payload.getHCAASTHSTMTestHarnessTestMsg();
						if (msg != null) {
							HCAASTMLOB lob = msg.getHCAASTMLOB();
							if (lob != null) {
								String temp = lob.getNm();
								int len = temp != null ? temp.length() : 0;
								if (len > 128) {
									foundFault = true;
									reason = "nm";
								}
							}
						}
					}
				}
			}
		}
		
		// The field name fills the %1$s slot of the fault template; with no fault, the empty
		// string is returned.
		if (foundFault) {
			rc = String.format(format, reason);
		}
		
		return rc;
    }
}
