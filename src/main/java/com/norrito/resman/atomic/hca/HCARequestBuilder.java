/*
 * Assembles a CommandRQ request tree from values collected through chained setters, each of which
 * returns the builder itself. Fields hold the settings between calls. build() reads them all,
 * picks the payload element by payload type, and wires session properties, the system management
 * command, optional diagnostics and wrapper attributes into new objects. Diagnostic items are
 * added beforehand through addDiagnosticCommandItem. It filters them by the time stamp mode of the
 * current diagnostic settings and labels each with its position, the server name and process id
 * captured once at class load, and the application id. The payload type must be set before build()
 * is called.
 */
package com.norrito.resman.atomic.hca;

import com.norrito.otm.builtins.tp.message.v1_0_0.BaseRequest;
import com.norrito.otm.builtins.tp.msgcommon.v1_0_0.LoggingLevel;
import com.norrito.resman.atomic.hca.util.HCAUtils;
import com.norrito.sandbox.hca.schemas.hca.v1.AAAWorkAreaLevel;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagCmdCds;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagnosticCmdItem;
import com.norrito.sandbox.hca.schemas.hca.v1.DiagnosticCmds;
import com.norrito.sandbox.hca.schemas.hca.v1.ELoggingEnum;
import com.norrito.sandbox.hca.schemas.hca.v1.Elog;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAData;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAPayload;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASDOAttributes;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASTHSTMTestHarnessTestMsg;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAASessProps;
import com.norrito.sandbox.hca.schemas.hca.v1.HCAAVersion;
import com.norrito.sandbox.hca.schemas.hca.v1.HCARequest;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropSysMgmtCmd;
import com.norrito.sandbox.hca.schemas.hca.v1.HCASysMgmtSessPropSysMgmtCmdRoutingOverride;
import com.norrito.sandbox.hca.schemas.hca.v1.MessageExchangePatterns;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.sandbox.hca.schemas.hca.v1.QualityOfServiceEnum;
import com.norrito.sandbox.hca.schemas.hca.v1.STHAProperties;
import com.norrito.sandbox.hca.schemas.hca.v1.STHAResponse;
import com.norrito.sandbox.hca.schemas.hca.v1.STHASysMgmt;
import com.norrito.sandbox.hca.schemas.hca.v1.SysMgmtRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.TimestampEnum;
import com.norrito.sandbox.hca.schemas.hca.v1.WorkAreaEnum;

import java.lang.management.ManagementFactory;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HCA Request Builder makes it easy to create a CommandRQ element using builder patterns to set and set only 
 * needed elements. Use the methods setXXXX(..) with XXXX naming elements in the schema.
 * 
 */
public class HCARequestBuilder {
	
	/**************** Static Initialization Block - BEGIN ********************/
	
	private final static DiagCmdCds DEFAULT_DIAGCMDCDS;
	
	/**
	 * Reported as the who part of each diagnostic item unless setApplicationId replaces it before
	 * the item is added.
	 */
	private final static String DEFAULT_APPID = "HCA.STHA";
	
	/**
	 * Keys of the key=value pairs that buildDiagnosticItemValue joins into one item value.
	 */
	private final static String DIAG_ITEM_WHEN = "when";
	private final static String DIAG_ITEM_WHAT = "what";
	private final static String DIAG_ITEM_WHAT_TS = "TimeStamp";
	private final static String DIAG_ITEM_WHERE = "where";
	private final static String DIAG_ITEM_WHERE_PID = "pid";
	private final static String DIAG_ITEM_WHO = "who";
	private final static String DIAG_ITEM_WHY = "why";


	
	/**
	 * Maps a time stamp mode to the diagnostic item types it accepts; declared above the static
	 * block so the map already exists when initEligibility fills it, and modes without an entry
	 * accept nothing.
	 */
	private static Map<TimestampEnum, List<DiagnosticItemType>> diagnosticEligibility = new HashMap<TimestampEnum, List<DiagnosticItemType>>();


	static {
        // Any failure here is rethrown as ExceptionInInitializerError, so the class cannot be used
        // if the server name lookup or any other setup step fails.
        try {
        	// Default diagnostic settings given to every builder that does not call
        	// setDiagnosticSettings; its ENTRY_AND_EXIT mode makes all four item types registered
        	// in initEligibility eligible.
        	DiagCmdCds dcc = new DiagCmdCds();
        	dcc.setSysRsrcsCnsmd("Nodes=TPF; ecbExistTime; CPUMills; DiskRd; DiskWrt; PrgCalls");
        	dcc.setSysOpsStats("Nodes=TPF;IStrm=Current");
        	dcc.setTimeStamp(TimestampEnum.ENTRY_AND_EXIT);
        	
        	DEFAULT_DIAGCMDCDS = dcc;
        	
        	// Fills serverName and pid; those fields are declared further down without
        	// initializers, so the values set here are not overwritten when their declarations are
        	// reached in textual order.
        	initEnvironmentInfo();
        	
        	initEligibility();

        } catch (Throwable t) {
            throw new ExceptionInInitializerError(t);
        }		
	}
	
	
	
	/**************** Static Initialization Block - END ********************/

	/**************** Instance Fields - BEGIN ********************/	
	
	private String scrollingIndicator = "";

	private String endpoint;

	private String hostServiceId;
	
	/**
	 * The only field build() checks: a null type makes build() throw IllegalArgumentException, and
	 * the type decides which payload element is filled and how the length is computed.
	 */
	private PayloadTypeEnum payloadType;
	
	/**
	 * Used by the print, term and event payload types; its length becomes the payload length
	 * unless a type overrides it, so "ABC" gives "3" and null gives an empty length.
	 */
	private String textPayload;
	
	private String GTIDLEIDOvrd;
	
	private String IdentityContextRef;
	
	/**
	 * Structured record for the DIR, KLR and NWB types; DIR sends its application data text as is.
	 */
	private StructuredDataRecord sdPayload;
	
	/**
	 * When not null, replaces sdPayload for KLR_1_1 only.
	 */
	private List<StructuredDataRecord> sdPayloadList = null;
	
	private HCAASTHSTMTestHarnessTestMsg sthPayload;
	
	/**
	 * Diagnostic settings and commands are attached to the request only while this is true; items
	 * can still be collected while it is false.
	 */
	private boolean diagnosticsEnabled = false;
	
	private DiagCmdCds diagnosticSettings = DEFAULT_DIAGCMDCDS;
	
	private DiagnosticCmds diagnosticCommands;
	
	private String applicationId = DEFAULT_APPID;

	private STHAProperties sthProperties;

	private STHASysMgmt sthSysMgmt;

	private STHAResponse sthResponse;

	private ELoggingEnum eLogValue = ELoggingEnum.NONE;
	
	/**
	 * Development by default, whose empty value leaves the Elog log path unset; of the LogPathEnum
	 * constants only QA has a non-empty path.
	 */
	private LogPathEnum logPathValue = LogPathEnum.Development;
	
	/**
	 * Only applied to the request for STM_1_1 payloads.
	 */
	private HCASysMgmtSessPropSysMgmtCmdRoutingOverride routingOverride; 
	
	private MessageExchangePatterns messageExchangePatterns = MessageExchangePatterns.RR;
	
	private BigInteger retryCnt = BigInteger.ZERO;
	
	private BigInteger expiryOvrd = null;
	
	private QualityOfServiceEnum qos = null;
	
	/**
	 * Only sent when workAreaEnum is set, because build() skips the whole work area level
	 * otherwise.
	 */
	private Boolean pushPopIndicator = false;
	
	private WorkAreaEnum workAreaEnum = null;
	
	private Boolean pciIndicator = false;
	
	private HCAAVersion hcaaVersion = null;
	
	private HCAASDOAttributes hcaaSDOAttributes = null;
	
	private String authorizedBy;
	
	private Boolean returnSOAPFaultValue = false;
	
	private LoggingLevel overrideLogging;

	private BaseRequest.OverridePCC overridePCC = null;
	
	private BaseRequest.TicketAgency ticketAgency = null;
	
	private String traceID;

	private String transactionID;
	
	/**************** Instance Fields - END ********************/
	

	/**
	 * Default Constructor.
	 */
	public HCARequestBuilder() {
		// Empty.
	}
	

	/**
	 * Baseline constructor requiring these three fields for a complete request header.
	 * 
	 * @param endpoint
	 * @param hostServiceId
	 * @param payloadType
	 */
	public HCARequestBuilder(String endpoint, String hostServiceId, PayloadTypeEnum payloadType) {
		this.endpoint = endpoint;
		this.hostServiceId = hostServiceId;
		this.payloadType = payloadType;
	}
	
	/**
	 * Main method that actually build the command request object. Use other methods with Fluent APIs 
	 * to set only the elements that are needed.
	 * 
	 * @return Fully formed CommandRQ object
	 */
	public CommandRQ build() {
		CommandRQ requestWrapper = null;
		
		requestWrapper = new CommandRQ();

		// Fresh objects are made on each call, so repeated calls do not reuse nodes from earlier
		// requests.
		HCASysMgmtSessPropSysMgmtCmd sysMgmtCmd = new HCASysMgmtSessPropSysMgmtCmd();
		HCAASessProps sessProps = new HCAASessProps();
		SysMgmtRQ sysMgmtRq = new SysMgmtRQ();
		HCARequest  request = new HCARequest();
		HCAAData requestData = new HCAAData();
		HCAAPayload payload = new HCAAPayload();
		Elog elog = new Elog();
		AAAWorkAreaLevel workAreaLevel = new AAAWorkAreaLevel();
		
		// -1 marks an unknown length and is later written as an empty string; the structured and
		// test harness cases below replace it.
		int payloadLength = (textPayload == null ? -1 : textPayload.length());		
		
		// Checked after the objects above exist but before any field is read into them.
		if (payloadType == null) {
			throw new java.lang.IllegalArgumentException("Payload type not specified for the HCA request.");
		}

		//Set the payload from the request
		switch (payloadType) {          
			// Print, term and event families each put the raw text into their own element, and the
			// length stays that of textPayload.
			case PR_1_1:
			case PR_1_P_1_1:
			case PR_1_J_1_11:
			case PR_1_G_1_1:
			case PR_1_A_1_1:
			case PRGA_1_1:
			case PRPG_1_1:                        
				payload.setHCAAPrint(textPayload);
				break;
			case TE_1_1:
			case TE_1_P_1_1:
			case TE_1_J_1_1:
			case TE_1_G_1_1:
			case TE_1_A_1_1:
			case TEGA_1_1:
			case TEPG_1_1:
				payload.setHCAATerm(textPayload);
				break;
			case EV_1_1:
			case EV_1_P_1_1:
			case EV_1_J_1_1:
			case EV_1_G_1_1:
			case EV_1_A_1_1:
			case EVGA_1_1:
			case EVPG_1_1:
				payload.setHCAAEVENT(textPayload);
				break;					
			// Test harness messages carry their own session properties and the routing override,
			// and send no payload length.
			case STM_1_1:
				payload.setHCAASTHSTMTestHarnessTestMsg(sthPayload);
				sessProps.setSTHAProperties(sthProperties);
				sessProps.setSTHASysMgmt(sthSysMgmt);
				sessProps.setSTHAResponse(sthResponse);
				payloadLength = -1;				
				sysMgmtCmd.setRoutingOverride(routingOverride); 
				break;
			// Uses the record's application data directly, and the length is that text's length.
			case DIR_1_1:
				String dirPayload = sdPayload.getApplicationData();
				payload.setHCAADIR(dirPayload);
				payloadLength = dirPayload.length();
				break;
			// A set record list takes precedence; otherwise the single sdPayload is wrapped in a
			// one-element list so the same processor call handles both.
			case KLR_1_1:
				String klrPayload = 
					sdPayloadList == null 
					? StructuredDataProcessor.buildPayload(payloadType, Collections.singletonList(sdPayload), this.scrollingIndicator)
					: StructuredDataProcessor.buildPayload(payloadType, sdPayloadList, this.scrollingIndicator);
				payload.setHCAAKLR(klrPayload);
				payloadLength = klrPayload.length();
				break;
			// Unlike KLR, NWB always builds from the single sdPayload and ignores sdPayloadList.
			case NWB_1_1:
				String nwbPayload = StructuredDataProcessor.buildPayload(payloadType, sdPayload, scrollingIndicator);
				payload.setHCAANWB(nwbPayload);
				payloadLength = nwbPayload.length();
				break;
			// Other types leave the payload empty but still report the length of textPayload, if
			// one was set.
			default:
				break;
		}
	
		elog.setValue(eLogValue);
		// An empty path value, as for Development, means no log path is written.
		if ((logPathValue != null) && (logPathValue.value().length() >0 )) {
			elog.setLogPath(logPathValue.value());
		}
		
		if (workAreaEnum != null) {
			workAreaLevel.setPushPopInd(pushPopIndicator);
			workAreaLevel.setValue(workAreaEnum);
			sysMgmtCmd.setAAAWorkAreaLevel(workAreaLevel);
		}

		sysMgmtCmd.setMep(messageExchangePatterns);
		sysMgmtCmd.setEndpoint(endpoint);
		sysMgmtCmd.setIdentityContextRef(IdentityContextRef);
		sysMgmtCmd.setElog(elog);
		sysMgmtCmd.setGTIDLEIDOvrd(GTIDLEIDOvrd);
		sysMgmtCmd.setExpiryOvrd(expiryOvrd);
		sysMgmtCmd.setQOS(qos);
		sessProps.setHstSvcID(hostServiceId);
		sessProps.setPyldTyp(payloadType);
		// Example: a 120-character text gives "120", while -1 gives "".
		sessProps.setPyldLngth(payloadLength < 0 ? "" : (payloadLength+""));
		sessProps.setPCIInd(pciIndicator);
		sessProps.setHCAAVersion(hcaaVersion);
		sessProps.setSDOAttributes(hcaaSDOAttributes);
		
		// An empty command list is created when no item was ever added and kept in the field, so
		// later builds from this builder send the same object.
		if (diagnosticsEnabled) {
			if (diagnosticCommands == null) {
				diagnosticCommands = new DiagnosticCmds();
			}
			sysMgmtCmd.setDiagCmdCds(this.diagnosticSettings);
			sysMgmtRq.setDiagnosticCmds(this.diagnosticCommands);
		}
		
		// Data stitching.
		sysMgmtRq.setHCASysMgmtSessPropSysMgmtCmd(sysMgmtCmd);
		
		requestData.setHCAASessProps(sessProps);
		requestData.setHCAAPayload(payload);
		
		request.setRetryCnt(retryCnt);
		request.setSysMgmtRQ(sysMgmtRq);
		request.setHCAAData(requestData);
		
		requestWrapper.setHCARequest(request);
			
		// Wrapper-level attributes are copied even when null; returnSoapFault defaults to false.
		requestWrapper.setAuthorizedBy(this.authorizedBy);
		requestWrapper.setOverrideLogging(this.overrideLogging);
		requestWrapper.setOverridePCC(this.overridePCC);
		requestWrapper.setReturnSoapFault(this.returnSOAPFaultValue);
		requestWrapper.setTicketAgency(this.ticketAgency);
		requestWrapper.setTraceId(this.traceID);
		requestWrapper.setTransactionId(this.transactionID);

		return requestWrapper;
	}
	
	/**************** Builder Methods - BEGIN ********************/
	
	public String getPROCEDURE_RECORD_LOGICAL_SEG() {
		return this.scrollingIndicator;
	}
	
	
	/**
	 * Stored as the scrolling indicator passed to StructuredDataProcessor for KLR and NWB
	 * payloads; defaults to an empty string.
	 */
	public HCARequestBuilder setPROCEDURE_RECORD_LOGICAL_SEG(String scrollingIndicator) {
		this.scrollingIndicator = scrollingIndicator;
		return this;
	}
	
	public HCARequestBuilder setEndpoint(String endpoint) {
		this.endpoint = endpoint;
		return this;
	}

	public HCARequestBuilder setHostServiceId(String hostServiceId) {
		this.hostServiceId = hostServiceId;
		return this;
	}
	
	public HCARequestBuilder setPayloadType(PayloadTypeEnum payloadType) {
		this.payloadType = payloadType;
		return this;
	}
	
	/**
	 * Text payload for the print, term and event types, and also the length source for types the
	 * switch does not handle.
	 */
	public HCARequestBuilder setPayload(String textPayload) {
		this.textPayload = textPayload;
		return this;
	}
	
	/**
	 * Structured record used by DIR, NWB and, when no list is set, KLR.
	 */
	public HCARequestBuilder setPayload(StructuredDataRecord sdPayload) {
		this.sdPayload = sdPayload;
		return this;
	}
	
	/**
	 * Sets all four test harness parts together; build() uses them only for STM_1_1.
	 */
	public HCARequestBuilder setPayload(HCAASTHSTMTestHarnessTestMsg sthPayload,  STHAProperties sthProperties, STHASysMgmt sthSysMgmt, STHAResponse sthResponse) {
		this.sthPayload = sthPayload;
		this.sthProperties = sthProperties;
		this.sthSysMgmt = sthSysMgmt;
		this.sthResponse = sthResponse;
		return this;
	}
	
	public HCARequestBuilder setDiagnosticsEnabled(boolean diagnosticsEnabled) {
		this.diagnosticsEnabled = diagnosticsEnabled;
		return this;
	}
	
	/**
	 * Replaces the default settings; their time stamp mode also decides which later
	 * addDiagnosticCommandItem calls take effect, so set this before adding items.
	 */
	public HCARequestBuilder setDiagnosticSettings(DiagCmdCds diagnosticSettings) {
		this.diagnosticSettings = diagnosticSettings;
		return this;
	}


	/**
	 * Read when a diagnostic item is added, not at build time, so items added earlier keep the old
	 * id.
	 */
	public HCARequestBuilder setApplicationId(String applicationId) {
		this.applicationId = applicationId;
		return this;
	}


	public HCARequestBuilder seteLogValue(ELoggingEnum eLogValue) {
		this.eLogValue = eLogValue;
		return this;
	}


	public HCARequestBuilder setLogPathValue(LogPathEnum logPathValue) {
		this.logPathValue = logPathValue;
		return this;
	}


	public HCASysMgmtSessPropSysMgmtCmdRoutingOverride getRoutingOverride() {
		return routingOverride;
	}


	public HCARequestBuilder setRoutingOverride(HCASysMgmtSessPropSysMgmtCmdRoutingOverride routingOverride) {
		this.routingOverride = routingOverride;
		return this;
	}


	public List<StructuredDataRecord> getSdPayloadList() {
		return sdPayloadList;
	}


	/**
	 * For KLR_1_1 this list wins over the single record from setPayload.
	 */
	public HCARequestBuilder setSdPayloadList(List<StructuredDataRecord> sdPayloadList) {
		this.sdPayloadList = sdPayloadList;
		return this;
	}


	public String getGTIDLEIDOvrd() {
		return GTIDLEIDOvrd;
	}

	public HCARequestBuilder setGTIDLEIDOvrd(String gTIDLEIDOvrd) {
		GTIDLEIDOvrd = gTIDLEIDOvrd;
		return this;
	}

	public String getIdentityContextRef() {
		return IdentityContextRef;
	}

	public HCARequestBuilder setIdentityContextRef(String identityContextRef) {
		IdentityContextRef = identityContextRef;
		return this;
	}

	public MessageExchangePatterns getMessageExchangePatterns() {
		return messageExchangePatterns;
	}

	public HCARequestBuilder setMessageExchangePatterns(MessageExchangePatterns messageExchangePatterns) {
		this.messageExchangePatterns = messageExchangePatterns;
		return this;
	}

	public BigInteger getRetryCnt() {
		return retryCnt;
	}

	public HCARequestBuilder setRetryCnt(BigInteger retryCnt) {
		this.retryCnt = retryCnt;
		return this;
	}

	public BigInteger getExpiryOvrd() {
		return expiryOvrd;
	}

	public HCARequestBuilder setExpiryOvrd(BigInteger expiryOvrd) {
		this.expiryOvrd = expiryOvrd;
		return this;
	}

	public QualityOfServiceEnum getQos() {
		return qos;
	}

	public HCARequestBuilder setQos(QualityOfServiceEnum qos) {
		this.qos = qos;
		return this;
	}

	public WorkAreaEnum getWorkAreaEnum() {
		return workAreaEnum;
	}

	/**
	 * A null value drops both the work area level and the push/pop flag from the request.
	 */
	public HCARequestBuilder setWorkAreaEnum(WorkAreaEnum workAreaEnum) {
		this.workAreaEnum = workAreaEnum;
		return this;
	}

	public Boolean getPushPopIndicator() {
		return pushPopIndicator;
	}

	public HCARequestBuilder setPushPopIndicator(Boolean pushPopIndicator) {
		this.pushPopIndicator = pushPopIndicator;
		return this;
	}

	public Boolean getPciIndicator() {
		return pciIndicator;
	}

	public HCARequestBuilder setPciIndicator(Boolean pciIndicator) {
		this.pciIndicator = pciIndicator;
		return this;
	}

	public HCAAVersion getHcaaVersion() {
		return hcaaVersion;
	}

	public HCARequestBuilder setHcaaVersion(HCAAVersion hcaaVersion) {
		this.hcaaVersion = hcaaVersion;
		return this;
	}

	public HCAASDOAttributes getHcaaSDOAttributes() {
		return hcaaSDOAttributes;
	}

	public HCARequestBuilder setHcaaSDOAttributes(HCAASDOAttributes hcaaSDOAttributes) {
		this.hcaaSDOAttributes = hcaaSDOAttributes;
		return this;
	}

	public String getAuthorizedBy() {
		return authorizedBy;
	}

	public HCARequestBuilder setAuthorizedBy(String authorizedBy) {
		this.authorizedBy = authorizedBy;
		return this;
	}

	public LoggingLevel getOverrideLogging() {
		return overrideLogging;
	}

	public HCARequestBuilder setOverrideLogging(LoggingLevel overrideLogging) {
		this.overrideLogging = overrideLogging;
		return this;
	}

	public Boolean getReturnSOAPFaultValue() {
		return returnSOAPFaultValue;
	}

	public HCARequestBuilder setReturnSOAPFaultValue(Boolean returnSOAPFaultValue) {
		this.returnSOAPFaultValue = returnSOAPFaultValue;
		return this;
	}

	public BaseRequest.OverridePCC getOverridePCC() {
		return overridePCC;
	}

	public HCARequestBuilder setOverridePCC(BaseRequest.OverridePCC overridePCC) {
		this.overridePCC = overridePCC;
		return this;
	}

	public BaseRequest.TicketAgency getTicketAgency() {
		return ticketAgency;
	}

	public HCARequestBuilder setTicketAgency(BaseRequest.TicketAgency ticketAgency) {
		this.ticketAgency = ticketAgency;
		return this;
	}


	public String getTransactionID() {
		return transactionID;
	}


	public HCARequestBuilder setTransactionID(String transactionID) {
		this.transactionID = transactionID;
		return this;
	}


	public String getTraceID() {
		return traceID;
	}


	public HCARequestBuilder setTraceID(String traceID) {
		this.traceID = traceID;
		return this;
	}
	
	/**************** Builder Methods - END ********************/

	/**************** Diagnostic Methods - BEGIN ********************/
	public HCARequestBuilder addDiagnosticCommandItem(DiagnosticItemType type) {
		
		// Ineligible types are dropped without error and the builder is still returned; with mode
		// ENTRY, HCARqstExit is ignored while HCARqstEntry becomes item "01".
		if (this.isEligible(type)) {
	
			DiagnosticCmdItem item = new DiagnosticCmdItem();

			// Must exist before numbering, since buildDiagnosticItemNumber counts its current
			// items.
			if (this.diagnosticCommands == null) {
				this.diagnosticCommands = new DiagnosticCmds();
			}
			
			// The number is computed before the add, so it is the new item's 1-based position.
			item.setNm(buildDiagnosticItemNumber());
			item.setVal(buildDiagnosticItemValue(type));
			
			this.diagnosticCommands.getItem().add(item);
		}
		
		return this;
	}

	


	/**
	 * Check the diagnostic item passed in is eligible for display based on 
	 * the diagnosticSettings key : diagnosticSettings.getTimeStamp() value.
	 * 
	 * @param type
	 * @return
	 */
	private boolean isEligible(DiagnosticItemType type) {
		boolean result = false;
		
		// Uses the settings in place at call time; a mode with no map entry yields false.
		TimestampEnum diagnosticMode =  this.diagnosticSettings.getTimeStamp(); 
		List<DiagnosticItemType> list = diagnosticEligibility.get(diagnosticMode);
		
		if (list != null) {
			result = list.contains(type);
		}
		
		return result;
	}

	/**
	 * Two-digit, zero-padded 1-based position: the first item is "01", the ninth "09", the tenth
	 * "10" and the hundredth "100".
	 */
	private String buildDiagnosticItemNumber() {
		String result;
		
		// Calc proper order for the item. 
		int nextItemNumber = this.diagnosticCommands.getItem().size() + 1;
		// Determine the qualified number label.
		result = nextItemNumber > 9 ? nextItemNumber + "" : "0" + nextItemNumber;
		
		return result;
	}
	
	private String buildDiagnosticItemValue(DiagnosticItemType type) {
		
		//VALUE:when=<timestamp>, what=TimeStamp, where=<server>;pid=<pid>, who=<application id>, why=<item type>
		StringBuilder cmdItmValBuilder = new StringBuilder(256);
		String time = createDiagCmdItmValue();

		// Pairs are joined by ", " except where and pid, which are joined by ";"; serverName and
		// pid come from class load, applicationId from this builder.
		cmdItmValBuilder
		.append(DIAG_ITEM_WHEN).append("=").append(time)
		.append(", ")
		.append(DIAG_ITEM_WHAT).append("=").append(DIAG_ITEM_WHAT_TS)
		.append(", ")
		.append(DIAG_ITEM_WHERE).append("=").append(serverName).append(";").append(DIAG_ITEM_WHERE_PID).append("=").append(pid)
		.append(", ")
		.append(DIAG_ITEM_WHO).append("=").append(applicationId)
		.append(", ")
		.append(DIAG_ITEM_WHY).append("=").append(type.toString());
		
		return cmdItmValBuilder.toString();		
	}

	/**
	 * Local date and time in the default time zone as year-month-day, a literal T, then 24-hour
	 * time with three-digit milliseconds; month, day, hour, minute and second are zero-padded to
	 * two digits.
	 */
	private static String createDiagCmdItmValue() {
		final String format = "%1$tY-%1$tm-%1$tdT%1$tH:%1$tM:%1$tS.%1$tL";
		String rc = "";
		Calendar today = Calendar.getInstance();
		rc = String.format(format, today);
		return rc;
	}

	private static String serverName;
	private static String pid;
	
	private static void initEnvironmentInfo() {
		serverName = HCAUtils.getServerName();

		// get name representing the running Java virtual machine.
		String fullProcessName = ManagementFactory.getRuntimeMXBean().getName();
		// The runtime name is split at "@" and its first part kept, so "1234@box" gives "1234"; a
		// name without "@" is kept whole, and a null name gives an empty pid.
		if (fullProcessName != null) {
			if(fullProcessName.contains("@")) {
				pid = fullProcessName.split("@")[0];
			} else {
				pid = fullProcessName;
			}
		} else {
			pid = "";
		}
	}
	
	/**
	 * ENTRY allows only the two entry types, EXIT only the two exit types, and ENTRY_AND_EXIT all
	 * four.
	 */
	private static void initEligibility() {
		List<DiagnosticItemType> entryList = new ArrayList<DiagnosticItemType>();
		List<DiagnosticItemType> exitList = new ArrayList<DiagnosticItemType>();
		List<DiagnosticItemType> entryExitList = new ArrayList<DiagnosticItemType>();
		
		entryList.add(DiagnosticItemType.HCARqstEntry);
		entryList.add(DiagnosticItemType.HCARspEntry);
		diagnosticEligibility.put(TimestampEnum.ENTRY, entryList);

		exitList.add(DiagnosticItemType.HCARqstExit);
		exitList.add(DiagnosticItemType.HCARspExit);
		diagnosticEligibility.put(TimestampEnum.EXIT, exitList);

		entryExitList.add(DiagnosticItemType.HCARqstEntry);
		entryExitList.add(DiagnosticItemType.HCARspEntry);
		entryExitList.add(DiagnosticItemType.HCARqstExit);
		entryExitList.add(DiagnosticItemType.HCARspExit);
		diagnosticEligibility.put(TimestampEnum.ENTRY_AND_EXIT, entryExitList);
	}

	
	/**************** Diagnostic Methods - END ********************/

	
}
