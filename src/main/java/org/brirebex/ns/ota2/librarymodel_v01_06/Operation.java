package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With FIELD access JAXB binds the fields below directly and ignores the accessors. The names in
 * propOrder must therefore equal the Java field names, and their order is the child-element order
 * written on marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Operation", propOrder = { "documentation", "equivalent", "extension", "request", "response",
		"notification" })
public class Operation {
	
	@XmlElement(name = "Documentation")
	protected Documentation documentation;
	@XmlElement(name = "Equivalent")
	protected List<Equivalent> equivalent;
	@XmlElement(name = "Extension")
	protected Extension extension;
	// Request, Response and Notification are all optional Facet children, so any of them may be
	// null.
	@XmlElement(name = "Request")
	protected Facet request;
	@XmlElement(name = "Response")
	protected Facet response;
	@XmlElement(name = "Notification")
	protected Facet notification;
	// required=true is schema metadata only. Unmarshalling does not reject a document without
	// Name, so this field may still be null.
	@XmlAttribute(name = "Name", required = true)
	protected String name;
	// A Boolean wrapper lets an absent attribute stay null. isNotExtendable can therefore return
	// null, and unboxing its result directly throws NullPointerException.
	@XmlAttribute(name = "notExtendable")
	protected Boolean notExtendable;
	// The leading underscore only avoids the Java keyword; the XML attribute is still "extends".
	@XmlAttribute(name = "extends")
	protected String _extends;
	
	/**
	 * Gets the value of the documentation property.
	 * 
	 * @return possible object is {@link Documentation }
	 * 
	 */
	public Documentation getDocumentation() {
		return documentation;
	}
	
	/**
	 * Sets the value of the documentation property.
	 * 
	 * @param value allowed object is {@link Documentation }
	 * 
	 */
	public void setDocumentation(Documentation value) {
		this.documentation = value;
	}
	
	/**
	 * Gets the value of the equivalent property.
	 * 
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the JAXB object. This is
	 * why there is not a <CODE>set</CODE> method for the equivalent property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getEquivalent().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Equivalent }
	 * 
	 * 
	 */
	public List<Equivalent> getEquivalent() {
		// Because the list is created lazily, this getter never returns null. An empty list
		// marshals to no Equivalent elements, just as null does.
		if (equivalent == null) {
			equivalent = new ArrayList<Equivalent>();
		}
		return this.equivalent;
	}
	
	/**
	 * Gets the value of the extension property.
	 * 
	 * @return possible object is {@link Extension }
	 * 
	 */
	public Extension getExtension() {
		return extension;
	}
	
	/**
	 * Sets the value of the extension property.
	 * 
	 * @param value allowed object is {@link Extension }
	 * 
	 */
	public void setExtension(Extension value) {
		this.extension = value;
	}
	
	/**
	 * Gets the value of the request property.
	 * 
	 * @return possible object is {@link Facet }
	 * 
	 */
	public Facet getRequest() {
		return request;
	}
	
	/**
	 * Sets the value of the request property.
	 * 
	 * @param value allowed object is {@link Facet }
	 * 
	 */
	public void setRequest(Facet value) {
		this.request = value;
	}
	
	/**
	 * Gets the value of the response property.
	 * 
	 * @return possible object is {@link Facet }
	 * 
	 */
	public Facet getResponse() {
		return response;
	}
	
	/**
	 * Sets the value of the response property.
	 * 
	 * @param value allowed object is {@link Facet }
	 * 
	 */
	public void setResponse(Facet value) {
		this.response = value;
	}
	
	/**
	 * Gets the value of the notification property.
	 * 
	 * @return possible object is {@link Facet }
	 * 
	 */
	public Facet getNotification() {
		return notification;
	}
	
	/**
	 * Sets the value of the notification property.
	 * 
	 * @param value allowed object is {@link Facet }
	 * 
	 */
	public void setNotification(Facet value) {
		this.notification = value;
	}
	
	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}
	
	/**
	 * Gets the value of the notExtendable property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isNotExtendable() {
		return notExtendable;
	}
	
	/**
	 * Sets the value of the notExtendable property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setNotExtendable(Boolean value) {
		this.notExtendable = value;
	}
	
	/**
	 * Gets the value of the extends property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExtends() {
		return _extends;
	}
	
	/**
	 * Sets the value of the extends property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setExtends(String value) {
		this._extends = value;
	}
	
}
