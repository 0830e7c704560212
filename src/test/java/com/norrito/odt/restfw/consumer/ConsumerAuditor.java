/*
 * Records every request and response audit it is handed in two static lists, which tests stream
 * afterwards to check what the consumer sent and got back. It reports itself as consumer-side and
 * not provider-side.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;
import com.norrito.odt.restfw.common.auditors.RequestAudit;
import com.norrito.odt.restfw.common.auditors.ResponseAudit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A consumer-side auditor (found through META-INF/services) that keeps what it is handed.
 */
public class ConsumerAuditor implements RESTInvocationAuditor {
	/**
	 * Static, so the instance the service loader creates and the test classes read the same lists.
	 */
	static final List<RequestAudit> requests = new CopyOnWriteArrayList<>();
	static final List<ResponseAudit> responses = new CopyOnWriteArrayList<>();

	@Override
	public void auditRequest(RequestAudit request) {
		requests.add(request);
	}

	@Override
	public void auditResponse(ResponseAudit response) {
		responses.add(response);
	}

	@Override
	public boolean isConsumerSide() {
		return true;
	}

	@Override
	public boolean isProviderSide() {
		return false;
	}
}
