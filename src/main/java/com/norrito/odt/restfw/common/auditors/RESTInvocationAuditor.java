package com.norrito.odt.restfw.common.auditors;

/**
 * Receives request and response audits; the side flags decide where the framework registers an
 * implementation.
 */
public interface RESTInvocationAuditor {

	public void auditRequest(RequestAudit request);
	
	/**
	 * Called for a response on each side where this auditor is registered.
	 */
	public void auditResponse(ResponseAudit response);
	
	/**
	 * Does this auditor pertain to the consumer side of the communication?
	 * A value of {@code true} means that the framework will register this auditor on the consumer side and source listeners accordingly to trigger it.
	 * It may return {@code true} for both consumer and provide side at the same time.
	 * @see #isProviderSide()
	 * @return {@code true} if this is consumer side, {@code false} otherwise.
	 * 
	 */
	public boolean isConsumerSide();	
	
	/**
	 * Does this auditor pertain to the provider side of the communication?
	 * A value of {@code true} means that the framework will register this auditor on the provider side and source listeners accordingly to trigger it.
	 * It may return {@code true} for both consumer and provide side at the same time.
	 * @see #isConsumerSide()
	 * @return {@code true} if this is provider side, {@code false} otherwise.
	 * 
	 */
	public boolean isProviderSide();
}
