package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SimpleFacet complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SimpleFacet"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="Equivalent" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Equivalent" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Example" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Example" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleFacet", propOrder = {
    "documentation",
    "equivalent",
    "example"
})
public class SimpleFacet {

    // Same child elements as Simple, but the only attribute is a required type with no name.
    // Element order follows propOrder.
    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    @XmlElement(name = "Equivalent")
    protected List<Equivalent> equivalent;
    @XmlElement(name = "Example")
    protected List<Example> example;
    // Required by the schema, but null is accepted here and omitted on output.
    @XmlAttribute(name = "type", required = true)
    protected String type;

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
        // Lazily created and live. The getter never returns null, and an empty list produces no
        // Equivalent elements.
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
        // Same lazy, live-list rule as getEquivalent.
        if (example == null) {
            example = new ArrayList<Example>();
        }
        return this.example;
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

}
