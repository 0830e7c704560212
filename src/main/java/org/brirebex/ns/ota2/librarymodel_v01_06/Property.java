package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Property complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Property"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="Equivalent" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Equivalent" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Example" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Example" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="reference" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="mandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="repeat" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Property", propOrder = {
    "documentation",
    "equivalent",
    "example"
})
public class Property {

    // Fields are bound directly because of the FIELD access type, so JAXB fills them during
    // unmarshalling without calling these setters. The propOrder entries name these Java fields,
    // not the XML element names, so renaming a field means updating propOrder too. Only child
    // elements are ordered; attributes have no position.
    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    // Stays null until it is read through getEquivalent or filled by unmarshalling. A null field
    // and an empty list both marshal to no Equivalent elements.
    @XmlElement(name = "Equivalent")
    protected List<Equivalent> equivalent;
    @XmlElement(name = "Example")
    protected List<Example> example;
    // The required flag only describes the schema. The setter still accepts null, and a null name
    // is left out when marshalling instead of being rejected.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "type", required = true)
    protected String type;
    // Boxed Boolean, so an absent attribute stays null and is distinct from an explicit false. A
    // null value is not written on output.
    @XmlAttribute(name = "reference")
    protected Boolean reference;
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;
    // Kept as free text; no format is checked here.
    @XmlAttribute(name = "repeat")
    protected String repeat;

    /**
     * Gets the value of the documentation property.
     * 
     * @return
     *     possible object is
     *     {@link Documentation }
     *     
     */
    public Documentation getDocumentation() {
        return documentation;
    }

    /**
     * Sets the value of the documentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Documentation }
     *     
     */
    public void setDocumentation(Documentation value) {
        this.documentation = value;
    }

    /**
     * Gets the value of the equivalent property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the equivalent property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getEquivalent().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Equivalent }
     * 
     * 
     */
    public List<Equivalent> getEquivalent() {
        // Creates the list on first access so callers can add items directly. The getter therefore
        // never returns null, but calling it changes the field from null to an empty list.
        if (equivalent == null) {
            equivalent = new ArrayList<Equivalent>();
        }
        return this.equivalent;
    }

    /**
     * Gets the value of the example property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the example property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getExample().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Example }
     * 
     * 
     */
    public List<Example> getExample() {
        // Same lazy creation as the equivalent list. The returned list is the stored one, so edits
        // to it are edits to this object.
        if (example == null) {
            example = new ArrayList<Example>();
        }
        return this.example;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the reference property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isReference() {
        return reference;
    }

    /**
     * Sets the value of the reference property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReference(Boolean value) {
        this.reference = value;
    }

    /**
     * Gets the value of the mandatory property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets the value of the mandatory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

    /**
     * Gets the value of the repeat property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRepeat() {
        return repeat;
    }

    /**
     * Sets the value of the repeat property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRepeat(String value) {
        this.repeat = value;
    }

}
