/*
 * Holds the message fields shared by request and response audit records: headers, payload text,
 * content type, resource QName, system ID and a growing list of warnings. Plain setters fill the
 * record and getters read it back. Headers are stored in a case-insensitive map, and warnings can
 * only be appended through this class, never replaced or removed.
 */
package com.norrito.odt.restfw.common.auditors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.commons.collections4.map.CaseInsensitiveMap;

/**
 * 
 * Base class for audits.
 * Subclassed by <b>RequestAudit</b> and <b>ResponseAudit</b>.
 * Contains audit fields common to both requests and responses.
 * Instances can only be constructed through concrete subclasses.
 * @see RequestAudit
 * @see ResponseAudit
 */
public abstract class Audit {

	private Map<String, String> headers;
	private String messagePayload;
	private String contentType;
	private QName resourceName;
	private String systemID;
	private List<String> warnings = new ArrayList<>();

	public Map<String, String> getHeaders() {
		return headers;
	}
	public void setHeaders(Map<String, String> headers) {
		// Wraps the given map in a CaseInsensitiveMap, so a lookup for "content-type" finds a
		// header put as "Content-Type"; getHeaders returns null until this has been called.
		this.headers = new CaseInsensitiveMap<>(headers);
	}
	public String getMessagePayload() {
		return messagePayload;
	}
	public void setMessagePayload(String messagePayload) {
		this.messagePayload = messagePayload;
	}
	public String getSystemID() {
		return systemID;
	}
	public void setSystemID(String systemID) {
		this.systemID = systemID;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public QName getResourceName() {
		return resourceName;
	}
	public void setResourceName(QName resourceName) {
		this.resourceName = resourceName;
	}
	
	public List<String> getWarnings() {
		// Callers get a read-only view, so warnings can only be added through addAllWarnings,
		// which appends in the given order and keeps duplicates.
		return Collections.unmodifiableList(this.warnings);
	}

	public void addAllWarnings(List<String> warnings) {
		this.warnings.addAll(warnings);
	}

}
