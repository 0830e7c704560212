package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Service complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Service"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="Equivalent" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Equivalent" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Operation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Operation" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Service", propOrder = {
    "documentation",
    "equivalent",
    "operation"
})
public class Service {

    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    // Optional and repeatable; null until first read or filled by unmarshalling.
    @XmlElement(name = "Equivalent")
    protected List<Equivalent> equivalent;
    // The schema gives Operation no minOccurs, so at least one Operation element is expected.
    // required=true only records that. The lazy getter starts the list empty, and nothing here
    // checks the count before marshalling.
    @XmlElement(name = "Operation", required = true)
    protected List<Operation> operation;
    // Required by the schema, but a null name is accepted here and omitted on output.
    @XmlAttribute(name = "name", required = true)
    protected String name;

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
        // Lazily created and live, so the getter never returns null and edits go straight into
        // this object.
        if (equivalent == null) {
            equivalent = new ArrayList<Equivalent>();
        }
        return this.equivalent;
    }

    /**
     * Gets the value of the operation property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operation property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getOperation().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Operation }
     * 
     * 
     */
    public List<Operation> getOperation() {
        // Returns the live list, creating it empty on first access. Callers must add at least one
        // Operation for the output to match the schema.
        if (operation == null) {
            operation = new ArrayList<Operation>();
        }
        return this.operation;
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

}
