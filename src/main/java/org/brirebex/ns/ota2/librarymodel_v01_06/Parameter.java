package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the fields directly. propOrder names fields and fixes the output order as
 * Documentation, Equivalent, Example. fieldName and location are attributes, so they take no place
 * in that order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter", propOrder = { "documentation", "equivalent", "example" })
public class Parameter {
	
	@XmlElement(name = "Documentation")
	protected Documentation documentation;
	@XmlElement(name = "Equivalent")
	protected List<Equivalent> equivalent;
	@XmlElement(name = "Example")
	protected List<Example> example;
	@XmlAttribute(name = "fieldName", required = true)
	protected String fieldName;
	// The attribute text maps through the @XmlEnumValue names of ParamLocation, so only "Path",
	// "Query" and "Header" are valid. required=true is not checked when reading, so this field can
	// be null.
	@XmlAttribute(name = "location", required = true)
	protected ParamLocation location;
	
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
		// Both lists are created on first access. The getter never returns null and hands out the
		// stored list itself, so changes made through it change this object.
		if (equivalent == null) {
			equivalent = new ArrayList<Equivalent>();
		}
		return this.equivalent;
	}
	
	/**
	 * Gets the value of the example property.
	 * 
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the JAXB object. This is
	 * why there is not a <CODE>set</CODE> method for the example property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getExample().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Example }
	 * 
	 * 
	 */
	public List<Example> getExample() {
		if (example == null) {
			example = new ArrayList<Example>();
		}
		return this.example;
	}
	
	/**
	 * Gets the value of the fieldName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFieldName() {
		return fieldName;
	}
	
	/**
	 * Sets the value of the fieldName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setFieldName(String value) {
		this.fieldName = value;
	}
	
	/**
	 * Gets the value of the location property.
	 * 
	 * @return possible object is {@link ParamLocation }
	 * 
	 */
	public ParamLocation getLocation() {
		return location;
	}
	
	/**
	 * Sets the value of the location property.
	 * 
	 * @param value allowed object is {@link ParamLocation }
	 * 
	 */
	public void setLocation(ParamLocation value) {
		this.location = value;
	}
	
}
