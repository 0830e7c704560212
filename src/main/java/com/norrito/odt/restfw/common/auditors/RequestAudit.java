package com.norrito.odt.restfw.common.auditors;

/**
 * Adds the request line to the fields shared with response audits.
 */
public class RequestAudit extends Audit {

	private String requestUrl;
	private String requestMethod;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

}
