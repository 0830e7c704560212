package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParamGroup", propOrder = { "documentation", "parameter" })
public class ParamGroup {
	
	@XmlElement(name = "Documentation")
	protected Documentation documentation;
	@XmlElement(name = "Parameter")
	protected List<Parameter> parameter;
	// Unlike Operation, the attribute names here are lower-case ("name", not "Name"), and
	// documents must use this exact spelling.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// A primitive boolean cannot record absence. A missing idGroup attribute leaves it false,
	// indistinguishable from an explicit false, and required=true is not enforced on
	// unmarshalling.
	@XmlAttribute(name = "idGroup", required = true)
	protected boolean idGroup;
	@XmlAttribute(name = "facetName", required = true)
	protected String facetName;
	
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
	 * Gets the value of the parameter property.
	 * 
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the JAXB object. This is
	 * why there is not a <CODE>set</CODE> method for the parameter property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Parameter }
	 * 
	 * 
	 */
	public List<Parameter> getParameter() {
		// The list is created on first access, so callers can add to getParameter() without a null
		// check. The list returned is the one stored in this object.
		if (parameter == null) {
			parameter = new ArrayList<Parameter>();
		}
		return this.parameter;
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
	 * Gets the value of the idGroup property.
	 * 
	 */
	public boolean isIdGroup() {
		return idGroup;
	}
	
	/**
	 * Sets the value of the idGroup property.
	 * 
	 */
	public void setIdGroup(boolean value) {
		this.idGroup = value;
	}
	
	/**
	 * Gets the value of the facetName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFacetName() {
		return facetName;
	}
	
	/**
	 * Sets the value of the facetName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFacetName(String value) {
		this.facetName = value;
	}
	
}
