/*
 * Sends one command to the command service and turns the reply into a response wrapper.
 * invokeService checks the credentials, builds a session context from them and a CommandRQ from
 * the request wrapper, gets the port from a factory on first use, calls it, and hands the reply to
 * getHCAResponse. The session context travels in a JAX-WS Holder, and the session token the
 * service returns is written back into the caller's credential object. Callers that reuse that
 * object across calls therefore carry the session forward. Static initialization sets two system
 * properties before any instance method runs.
 */
package com.norrito.nextgenticket.hca;

import com.norrito.nextgenticket.hca.dto.HCACredentialInfo;
import com.norrito.nextgenticket.hca.dto.HCARequestWrapper;
import com.norrito.nextgenticket.hca.dto.HCAResponseWrapper;
import com.norrito.resman.atomic.hca.DiagnosticItemType;
import com.norrito.resman.atomic.hca.HCAConnectorFactory;
import com.norrito.resman.atomic.hca.HCARequestBuilder;
import com.norrito.resman.atomic.hca.StructuredDataRecord;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandFault;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRQ;
import com.norrito.sandbox.hca.schemas.hca.v1.CommandRS;
import com.norrito.sandbox.hca.schemas.hca.v1.HCACommandPortType;
import com.norrito.sandbox.hca.schemas.hca.v1.PayloadTypeEnum;
import com.norrito.schemas.hca.v0.SessionContextHCA;

import javax.xml.ws.Holder;

import org.springframework.stereotype.Component;

@Component
public class HCAConnectorImpl implements HCAConnector {

	private static final String HCA_CONFIG_FILE = "hca-jcp-config.xml";

	private static final String JCP_MANAGER = "JCPManager";

	/**
	 * The port for every call. It stays null until the first invokeService call or setHcaService
	 * fills it, and is reused after that.
	 */
	private HCACommandPortType hcaService;

	static{
		// Runs once when the class is initialized, so MULE_APP and MULE_ENV are set before
		// invokeService first asks the factory for a port. An existing MULE_ENV is kept; only a
		// missing one becomes qa.
		String mule_env = System.getProperty("MULE_ENV");
		System.out.println("mule_env	"+mule_env);
		System.setProperty("MULE_APP", "hca");
		System.setProperty("MULE_ENV", mule_env != null ? mule_env : "qa");
	}
	@Override
	public HCAResponseWrapper invokeService(HCACredentialInfo hcaCredentialInfo, HCARequestWrapper requestWrapper)
			throws CommandFault {
		HCAResponseWrapper hcaResponseWrapper = null;
		// Credentials without an origin application or a customer profile ID return null at once,
		// before any request is built or the service is contacted.
		if (hcaCredentialInfo == null || hcaCredentialInfo.getOriginApplication() == null
				|| hcaCredentialInfo.getCustomerProfileId() == null) {
			return null;
		}

		
		SessionContextHCA sessionContext = getSessionContext(hcaCredentialInfo);
		// A null wrapper, a null payload type or an unsupported type makes getCommandRQ throw
		// CommandFault, which this method does not catch.
		CommandRQ request = getCommandRQ(requestWrapper);
		CommandRS response = null;
		
		// The port is created on demand unless setHcaService has already supplied one.
		if(hcaService==null){
			HCAConnectorFactory factory = HCAConnectorFactory.getInstance(HCA_CONFIG_FILE);
			hcaService = factory.getHCAService(JCP_MANAGER);
		}
		System.out.println("hcaService	"+ hcaService);
		Holder<SessionContextHCA> contextHolder = new Holder<SessionContextHCA>(sessionContext);
		try {
			response = hcaService.command(contextHolder, request);
			System.out.println("response	"+response);
			// The holder carries the context back from the service. When its external session
			// token is present, it overwrites the caller's token, so the next call built from the
			// same credentials sends it.
			SessionContextHCA sessionContextRsp = contextHolder.value;
			if (sessionContextRsp.getExternalSessionToken() != null) {
				hcaCredentialInfo.setSessionToken(sessionContextRsp.getExternalSessionToken());
			}

			
			hcaResponseWrapper = getHCAResponse(response, requestWrapper.getPayloadType());
		} catch (CommandFault e) {
			
			// Service faults go to the caller. Any other exception is only printed, and the method
			// then returns null because hcaResponseWrapper was never set.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hcaResponseWrapper;
	}

	/**
	 * Returns null unless the response, data and payload levels of the reply are all present.
	 * Otherwise the raw CommandRS becomes the first entry of getHcaResponses, and either the error
	 * text or the payload field chosen by payloadType is stored. Error text takes priority: when
	 * present, the response string stays unset. The three TE types share the terminal field, and
	 * unlisted types leave the response string null.
	 */
	private HCAResponseWrapper getHCAResponse(CommandRS response, PayloadTypeEnum payloadType) {
		if (response == null || response.getHCAResponse() == null || response.getHCAResponse().getHCAAData() == null
				|| response.getHCAResponse().getHCAAData().getHCAAPayload() == null) {
			return null;
		}
		HCAResponseWrapper hcaResponseWrapper = new HCAResponseWrapper();
		hcaResponseWrapper.getHcaResponses().add(response);
		if (response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError() != null) {
			hcaResponseWrapper.setErrorMsg(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAAError().getValue());
		}else{
			switch (payloadType) {
			case DIR_1_1:
				hcaResponseWrapper.setResponseString(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAADIR());
				break;
			case KLR_1_1:
				hcaResponseWrapper.setResponseString(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAAKLR());
				break;
			case TE_1_P_1_1:
			case TE_1_J_1_1:
			case TE_1_G_1_1:
				hcaResponseWrapper.setResponseString(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAATerm());
				break;
			case NWB_1_1:
				hcaResponseWrapper.setResponseString(response.getHCAResponse().getHCAAData().getHCAAPayload().getHCAANWB());
				break;
			default:
				break;
			}
		}
		return hcaResponseWrapper;
	}

	/**
	 * Builds the request with diagnostics on and entry and exit items, then chooses the payload
	 * form by type. DIR and NWB wrap the payload text in a new StructuredDataRecord as its
	 * application data. KLR sends the record the caller set and ignores the payload text. The TE
	 * types send the text unchanged.
	 */
	private CommandRQ getCommandRQ(HCARequestWrapper requestWrapper) throws CommandFault {
		CommandRQ request = null;
		if(requestWrapper==null){
			throw new CommandFault("Invalid Payload");
		}
		HCARequestBuilder builder = new HCARequestBuilder()
				.setEndpoint(requestWrapper.getEndPoint())
				.setHostServiceId(requestWrapper.getHostServiceId())
				.setDiagnosticsEnabled(true)
				.addDiagnosticCommandItem(DiagnosticItemType.HCARqstEntry)
				.addDiagnosticCommandItem(DiagnosticItemType.HCARqstExit);

		if(requestWrapper.getPayloadType()==null){
			throw new CommandFault("Invalid Payload");
		}
		builder.setPayloadType(requestWrapper.getPayloadType());
		switch (requestWrapper.getPayloadType()){
			case DIR_1_1:
				StructuredDataRecord sdRecord = new StructuredDataRecord();
				sdRecord.setApplicationData(requestWrapper.getPayloadValue());
				builder.setPayload(sdRecord);
				break;
			case KLR_1_1:
				sdRecord = requestWrapper.getStructuredDataRecord();
				builder.setPayload(sdRecord);
				break;
			case TE_1_P_1_1:
			case TE_1_J_1_1:
			case TE_1_G_1_1:
				builder.setPayload(requestWrapper.getPayloadValue());
				break;
			case NWB_1_1:
				sdRecord = new StructuredDataRecord();
				sdRecord.setApplicationData(requestWrapper.getPayloadValue());
				builder.setPayload(sdRecord);
				break;
			default:
				throw new CommandFault("Invalid Payload");
		}
		request = builder.build();
		return request;
	}

	private SessionContextHCA getSessionContext(HCACredentialInfo hcaCredentialInfo) {
		SessionContextHCA sessionContext = new SessionContextHCA();
		sessionContext.setE2ETrackingID(hcaCredentialInfo.getE2ETrackingId());
		// The child ID is the tracking ID with ch in front, so abc123 gives chabc123. A null
		// tracking ID gives chnull through string concatenation.
		sessionContext.setChildTrackingID("ch" + sessionContext.getE2ETrackingID());

		sessionContext.setCustomerProfileID(hcaCredentialInfo.getCustomerProfileId());
		sessionContext.setOriginApplication(hcaCredentialInfo.getOriginApplication());

		// Carries the token that invokeService saved from the previous reply, or null until a
		// reply has supplied one.
		sessionContext.setExternalSessionToken(hcaCredentialInfo.getSessionToken());
		sessionContext.setSessionDisposition(hcaCredentialInfo.getSessionDispositionEnum());
		sessionContext.setPseudoCityCode(hcaCredentialInfo.getPseudoCityCode());

		return sessionContext;
	}

	/**
	 * Lets a caller supply the port, so invokeService skips the factory lookup.
	 */
	public void setHcaService(HCACommandPortType hcaService) {
		this.hcaService = hcaService;
	}

}
