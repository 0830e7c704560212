package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValueWithAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ValueWithAttributes"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="ValueDocumentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="Equivalent" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Equivalent" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Example" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Example" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Attribute" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Attribute" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Indicator" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Indicator" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueWithAttributes", propOrder = {
    "documentation",
    "valueDocumentation",
    "equivalent",
    "example",
    "attribute",
    "indicator"
})
public class ValueWithAttributes {

    // Marshalled in propOrder sequence: Documentation, ValueDocumentation, Equivalent, Example,
    // Attribute, Indicator. propOrder names these Java fields, so renaming a field means updating
    // propOrder as well.
    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    // Same Documentation type as the field above but bound to a separate ValueDocumentation
    // element, which is always written after Documentation. The two must not be swapped when
    // copying.
    @XmlElement(name = "ValueDocumentation")
    protected Documentation valueDocumentation;
    @XmlElement(name = "Equivalent")
    protected List<Equivalent> equivalent;
    @XmlElement(name = "Example")
    protected List<Example> example;
    // Attribute here is a model class written as an element named Attribute, not an XML attribute.
    @XmlElement(name = "Attribute")
    protected List<Attribute> attribute;
    // Optional and repeatable; null until first read or filled by unmarshalling.
    @XmlElement(name = "Indicator")
    protected List<Indicator> indicator;
    // name and type are required by the schema, but both setters accept null, which leaves the
    // attribute out on output.
    @XmlAttribute(name = "name", required = true)
    protected String name;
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
     * Gets the value of the valueDocumentation property.
     * 
     * @return
     *     possible object is
     *     {@link Documentation }
     *     
     */
    public Documentation getValueDocumentation() {
        return valueDocumentation;
    }

    /**
     * Sets the value of the valueDocumentation property.
     * 
     * @param value
     *     allowed object is
     *     {@link Documentation }
     *     
     */
    public void setValueDocumentation(Documentation value) {
        this.valueDocumentation = value;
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
     * Gets the value of the attribute property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Attribute }
     * 
     * 
     */
    public List<Attribute> getAttribute() {
        // Same lazy, live-list rule; items marshal as Attribute child elements.
        if (attribute == null) {
            attribute = new ArrayList<Attribute>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the indicator property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the indicator property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getIndicator().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Indicator }
     * 
     * 
     */
    public List<Indicator> getIndicator() {
        // Same lazy, live-list rule; an empty list produces no Indicator elements.
        if (indicator == null) {
            indicator = new ArrayList<Indicator>();
        }
        return this.indicator;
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

}
