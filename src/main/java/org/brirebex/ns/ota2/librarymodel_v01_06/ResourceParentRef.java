package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResourceParentRef complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ResourceParentRef"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="parent" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="parentParamGroup" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="pathTemplate" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceParentRef", propOrder = {
    "documentation"
})
public class ResourceParentRef {

    // All three attributes below are required by the schema but held as plain Strings. A null
    // value is omitted on output rather than rejected. Only Documentation is a child element, so
    // propOrder has a single entry.
    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    // Stored as given; nothing here resolves it to another object.
    @XmlAttribute(name = "parent", required = true)
    protected String parent;
    @XmlAttribute(name = "parentParamGroup", required = true)
    protected String parentParamGroup;
    // Stored verbatim; no template syntax is parsed or checked here.
    @XmlAttribute(name = "pathTemplate", required = true)
    protected String pathTemplate;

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
     * Gets the value of the parent property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParent() {
        return parent;
    }

    /**
     * Sets the value of the parent property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParent(String value) {
        this.parent = value;
    }

    /**
     * Gets the value of the parentParamGroup property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentParamGroup() {
        return parentParamGroup;
    }

    /**
     * Sets the value of the parentParamGroup property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentParamGroup(String value) {
        this.parentParamGroup = value;
    }

    /**
     * Gets the value of the pathTemplate property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPathTemplate() {
        return pathTemplate;
    }

    /**
     * Sets the value of the pathTemplate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPathTemplate(String value) {
        this.pathTemplate = value;
    }

}
