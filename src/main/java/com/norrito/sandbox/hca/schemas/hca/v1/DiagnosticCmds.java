package com.norrito.sandbox.hca.schemas.hca.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * 
 *         The meaning of the attributes
 *         nm and cd and description
 *         is the same as in the
 *         Control
 *         Code/Description/Text objects.
 *         The code (cd) and the Name (nm)
 *         are the same value in this case.
 *         
 * 
 * <p>Java class for DiagnosticCmds complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagnosticCmds">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Item" type="{http://www.norrito.com/sandbox/hca/schemas/HCA/v1}DiagnosticCmdItem" maxOccurs="unbounded"/>
 *         &lt;element name="ExtensionPoint" type="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosticCmds", propOrder = {
    "item",
    "extensionPoint"
})
public class DiagnosticCmds {

    // required = true reflects the schema rule of at least one Item. The list may still be null or
    // empty, and marshalling then writes no Item element at all.
    @XmlElement(name = "Item", required = true)
    protected List<DiagnosticCmdItem> item;
    // This element lives in the OpenTravel common namespace, not this package's namespace.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Gets the value of the item property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the item property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DiagnosticCmdItem }
     * 
     * 
     */
    public List<DiagnosticCmdItem> getItem() {
        // The list is created on first call, so callers always get a non-null list. Every call
        // returns that same live instance.
        if (item == null) {
            item = new ArrayList<DiagnosticCmdItem>();
        }
        // Items added to or removed from this list change what gets marshalled. The list keeps
        // items in insertion order, which is the XML order.
        return this.item;
    }

    /**
     * Gets the value of the extensionPoint property.
     * 
     * @return
     *     possible object is
     *     {@link ExtensionPoint }
     *     
     */
    public ExtensionPoint getExtensionPoint() {
        return extensionPoint;
    }

    /**
     * Sets the value of the extensionPoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExtensionPoint }
     *     
     */
    public void setExtensionPoint(ExtensionPoint value) {
        this.extensionPoint = value;
    }

}
