/*
 * Carries the outcome of a marshalling step: a payload string or a stream, any warnings gathered,
 * and an error message when one was set. The fields are independent, and nothing ties payload,
 * stream and error together.
 */
package com.norrito.odt.restfw.common.auditors;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarshalResponse {

	private String payLoad;
	
	private List<String> warnings = new ArrayList<>();
	
	private String error;
	
	private InputStream is;
	
	public String getPayload() {
		return payLoad;
	}

	public void setPayload(String payload) {
		this.payLoad = payload;
	}

	public List<String> getWarnings() {
		return Collections.unmodifiableList(this.warnings);
	}

	/**
	 * Appends to the existing list rather than replacing it, so two calls with [a] and then [b]
	 * leave [a, b].
	 */
	public void setWarnings(List<String> warnings) {
		this.warnings.addAll(warnings);
	}

	public InputStream getInputStream() {
		return is;
	}

	public void setInputStream(InputStream is) {
		this.is = is;
	}

	public void setError(String message) {
		this.error = message;
	}
	
	public String getError() {
		return this.error;
	}
}
