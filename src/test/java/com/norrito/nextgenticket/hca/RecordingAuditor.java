package com.norrito.nextgenticket.hca;

import com.norrito.odt.restfw.common.auditors.Audit;
import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.RequestAudit;
import com.norrito.odt.restfw.common.auditors.ResponseAudit;

import java.util.ArrayList;
import java.util.List;

/**
 * A caller's auditor, found by ServiceLoader (META-INF/services in the test resources): keeps the
 * audits it is handed. It is on neither REST side, so the REST framework leaves it out.
 */
public class RecordingAuditor implements RESTInvocationAuditor {

	private static final List<Audit> audits = new ArrayList<Audit>();

	/** The request and the response audit whose payloads carry the tracking id. */
	static class Calls {
		RequestAudit request;
		ResponseAudit response;
	}

	static synchronized Calls callsOf(String trackingId) {
		Calls calls = new Calls();
		for (Audit audit : audits) {
			if (audit.getMessagePayload().contains(trackingId)) {
				if (audit instanceof RequestAudit) {
					calls.request = (RequestAudit) audit;
				} else {
					calls.response = (ResponseAudit) audit;
				}
			}
		}
		return calls;
	}

	public void auditRequest(RequestAudit request) {
		synchronized (RecordingAuditor.class) {
			audits.add(request);
		}
	}

	public void auditResponse(ResponseAudit response) {
		synchronized (RecordingAuditor.class) {
			audits.add(response);
		}
	}

	public boolean isConsumerSide() {
		return false;
	}

	public boolean isProviderSide() {
		return false;
	}
}
