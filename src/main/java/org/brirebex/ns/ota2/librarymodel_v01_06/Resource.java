package org.brirebex.ns.ota2.librarymodel_v01_06;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Resource complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="Resource"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Documentation" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Documentation" minOccurs="0"/&gt;
 *         &lt;element name="ResourceParentRef" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}ResourceParentRef" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Extension" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Extension" minOccurs="0"/&gt;
 *         &lt;element name="ParamGroup" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}ParamGroup" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="ActionFacet" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}FacetAction" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Action" type="{http://www.OpenTravel.org/ns/OTA2/LibraryModel_v01_06}Action" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="businessObjectRef" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="basePath" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="abstract" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="firstClass" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Resource", propOrder = {
    "documentation",
    "resourceParentRef",
    "extension",
    "paramGroup",
    "actionFacet",
    "action"
})
public class Resource {

    // Elements are marshalled in propOrder sequence, which mirrors the schema sequence:
    // Documentation, ResourceParentRef, Extension, ParamGroup, ActionFacet, Action. Reordering
    // propOrder changes the output order and can make documents invalid against the schema.
    // Attributes are not part of this order.
    @XmlElement(name = "Documentation")
    protected Documentation documentation;
    // Optional and repeatable; null until first read or filled by unmarshalling.
    @XmlElement(name = "ResourceParentRef")
    protected List<ResourceParentRef> resourceParentRef;
    @XmlElement(name = "Extension")
    protected Extension extension;
    @XmlElement(name = "ParamGroup")
    protected List<ParamGroup> paramGroup;
    // The XML element is ActionFacet while the item type is FacetAction. The element name comes
    // from the annotation, not from the class name.
    @XmlElement(name = "ActionFacet")
    protected List<FacetAction> actionFacet;
    @XmlElement(name = "Action")
    protected List<Action> action;
    // Required in the schema, but nothing here prevents a null name, which simply drops the
    // attribute from the output.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "businessObjectRef")
    protected String businessObjectRef;
    @XmlAttribute(name = "basePath")
    protected String basePath;
    // The leading underscore is needed because abstract is a Java keyword; the XML attribute name
    // comes from the annotation. As a primitive it defaults to false and is always written, so a
    // document without the attribute reads back as false.
    @XmlAttribute(name = "abstract", required = true)
    protected boolean _abstract;
    // Primitive like _abstract, so it has no null state and always appears in marshalled output.
    @XmlAttribute(name = "firstClass", required = true)
    protected boolean firstClass;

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
     * Gets the value of the resourceParentRef property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the resourceParentRef property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getResourceParentRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ResourceParentRef }
     * 
     * 
     */
    public List<ResourceParentRef> getResourceParentRef() {
        // Lazily created, so the getter never returns null. The returned list is live, so adding
        // to it adds ResourceParentRef elements to the output.
        if (resourceParentRef == null) {
            resourceParentRef = new ArrayList<ResourceParentRef>();
        }
        return this.resourceParentRef;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return
     *     possible object is
     *     {@link Extension }
     *     
     */
    public Extension getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *     allowed object is
     *     {@link Extension }
     *     
     */
    public void setExtension(Extension value) {
        this.extension = value;
    }

    /**
     * Gets the value of the paramGroup property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paramGroup property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getParamGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ParamGroup }
     * 
     * 
     */
    public List<ParamGroup> getParamGroup() {
        // Same lazy, live-list rule as getResourceParentRef.
        if (paramGroup == null) {
            paramGroup = new ArrayList<ParamGroup>();
        }
        return this.paramGroup;
    }

    /**
     * Gets the value of the actionFacet property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actionFacet property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getActionFacet().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link FacetAction }
     * 
     * 
     */
    public List<FacetAction> getActionFacet() {
        // Same lazy, live-list rule. Items are FacetAction objects, written as ActionFacet
        // elements.
        if (actionFacet == null) {
            actionFacet = new ArrayList<FacetAction>();
        }
        return this.actionFacet;
    }

    /**
     * Gets the value of the action property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the action property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getAction().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link Action }
     * 
     * 
     */
    public List<Action> getAction() {
        // Same lazy, live-list rule; an empty list produces no Action elements.
        if (action == null) {
            action = new ArrayList<Action>();
        }
        return this.action;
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
     * Gets the value of the businessObjectRef property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBusinessObjectRef() {
        return businessObjectRef;
    }

    /**
     * Sets the value of the businessObjectRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBusinessObjectRef(String value) {
        this.businessObjectRef = value;
    }

    /**
     * Gets the value of the basePath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBasePath() {
        return basePath;
    }

    /**
     * Sets the value of the basePath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBasePath(String value) {
        this.basePath = value;
    }

    /**
     * Gets the value of the abstract property.
     * 
     */
    public boolean isAbstract() {
        // The accessor is named isAbstract even though the field is _abstract.
        return _abstract;
    }

    /**
     * Sets the value of the abstract property.
     * 
     */
    public void setAbstract(boolean value) {
        this._abstract = value;
    }

    /**
     * Gets the value of the firstClass property.
     * 
     */
    public boolean isFirstClass() {
        return firstClass;
    }

    /**
     * Sets the value of the firstClass property.
     * 
     */
    public void setFirstClass(boolean value) {
        this.firstClass = value;
    }

}
