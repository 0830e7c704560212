package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.brirebex.otm.common.v0.ExtensionPoint;

/**
 * <p>Java-класс для SysMgmt_RQ complex type.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * 
 * <pre>
 * &lt;complexType name="SysMgmt_RQ">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCASysMgmtSessProp_SysMgmtCmd">
 *           &lt;complexType>
 *             &lt;simpleContent>
 *               &lt;extension base="&lt;http://www.norrito.com/sandbox/hca/schemas/hca/v1>HCASysMgmtSessProp_SysMgmtCmd_Types">
 *               &lt;/extension>
 *             &lt;/simpleContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *         &lt;element name="DiagnosticCmds" type="{http://www.norrito.com/sandbox/hca/schemas/hca/v1}DiagnosticCmds" minOccurs="0"/>
 *         &lt;element ref="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SysMgmt_RQ", propOrder = {
    "hcaSysMgmtSessPropSysMgmtCmd",
    "diagnosticCmds",
    "extensionPoint"
})
public class SysMgmtRQ {

    // Required by the schema, but JAXB does not check this when marshalling. A null command is
    // left out, and the request then no longer matches SysMgmt_RQ. Fields must keep the names
    // listed in propOrder, which fixes the element order to the schema sequence. Renaming one
    // without updating propOrder makes JAXB context creation fail.
    @XmlElement(name = "HCASysMgmtSessProp_SysMgmtCmd", required = true)
    protected HCASysMgmtSessPropSysMgmtCmd hcaSysMgmtSessPropSysMgmtCmd;
    // Optional. When this is null, no DiagnosticCmds element is written, and an absent element
    // unmarshals to null.
    @XmlElement(name = "DiagnosticCmds")
    protected DiagnosticCmds diagnosticCmds;
    // The namespace is given here because ExtensionPoint belongs to the OpenTravel common schema.
    // Without it the element would take this package's default namespace and would not match the
    // referenced declaration.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;

    /**
     * Возвращает значение свойства hcaSysMgmtSessPropSysMgmtCmd.
     * 
     * @return
     *     possible object is
     *     {@link HCASysMgmtSessPropSysMgmtCmd }
     *     
     */
    public HCASysMgmtSessPropSysMgmtCmd getHCASysMgmtSessPropSysMgmtCmd() {
        return hcaSysMgmtSessPropSysMgmtCmd;
    }

    /**
     * Задает значение свойства hcaSysMgmtSessPropSysMgmtCmd.
     * 
     * @param value
     *     allowed object is
     *     {@link HCASysMgmtSessPropSysMgmtCmd }
     *     
     */
    public void setHCASysMgmtSessPropSysMgmtCmd(HCASysMgmtSessPropSysMgmtCmd value) {
        this.hcaSysMgmtSessPropSysMgmtCmd = value;
    }

    /**
     * Возвращает значение свойства diagnosticCmds.
     * 
     * @return
     *     possible object is
     *     {@link DiagnosticCmds }
     *     
     */
    public DiagnosticCmds getDiagnosticCmds() {
        return diagnosticCmds;
    }

    /**
     * Задает значение свойства diagnosticCmds.
     * 
     * @param value
     *     allowed object is
     *     {@link DiagnosticCmds }
     *     
     */
    public void setDiagnosticCmds(DiagnosticCmds value) {
        this.diagnosticCmds = value;
    }

    /**
     * Возвращает значение свойства extensionPoint.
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
     * Задает значение свойства extensionPoint.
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
