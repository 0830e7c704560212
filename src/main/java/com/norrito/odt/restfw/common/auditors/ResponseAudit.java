/*
 * Extends the shared audit record with the HTTP status code, the status message and an elapsed
 * time for a response. An unset status code reads as 0 and an unset elapsed time as 0L, the Java
 * defaults.
 */
package com.norrito.odt.restfw.common.auditors;

public class ResponseAudit extends Audit {

	private int statusCode;
	private String statusMessage;
	private long timeElapsed;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}
	
	public void setTimeElapsed(long timeElapsed) {
		this.timeElapsed = timeElapsed;
	}

	public long getTimeElapsed() {
		return timeElapsed;
	}

	@Override
	public String toString() {
		// Prints the response fields and the inherited ones through their getters; unset
		// references print as null, and warnings print from the read-only view.
		return "ResponseAudit [statusCode=" + statusCode + ", statusMessage=" + statusMessage + ", headers="
				+ getHeaders() + ", messagePayload=" + getMessagePayload() + ", contentType=" + getContentType()
				+ ", resourceName=" + getResourceName() + ", systemID=" + getSystemID()
				 + ", warnings=" + getWarnings() + ", timeElapsed=" + timeElapsed + "]";
	}
	
	
}
