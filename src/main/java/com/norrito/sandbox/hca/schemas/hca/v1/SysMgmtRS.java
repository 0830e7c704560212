package com.norrito.sandbox.hca.schemas.hca.v1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.brirebex.otm.common.v0.ExtensionPoint;
import org.w3._2001.xmlschema.Adapter1;

/**
 * <p>Java-класс для SysMgmt_RS complex type.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * 
 * <pre>
 * &lt;complexType name="SysMgmt_RS">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="HCASysMgmtSessProps_RS" type="{http://www.norrito.com/sandbox/hca/schemas/hca/v1}HCASysMgmtSessProps_RS" minOccurs="0"/>
 *         &lt;element name="DiagnosticCmds" type="{http://www.norrito.com/sandbox/hca/schemas/hca/v1}DiagnosticCmds" minOccurs="0"/>
 *         &lt;element name="HCASysMgmtRsnTxt" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://www.brirebex.org/OTM/Common/v0}ExtensionPoint" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="sysActionCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sysRetryCnt" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="sysRsnCd" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sysReasonSource" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sysReturnCode" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="sysSoapFaultHandler" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SysMgmt_RS", propOrder = {
    "hcaSysMgmtSessPropsRS",
    "diagnosticCmds",
    "hcaSysMgmtRsnTxt",
    "extensionPoint"
})
public class SysMgmtRS {

    // All four child elements are optional and are written in propOrder sequence only when
    // non-null. propOrder lists only elements, because XML attributes have no order.
    @XmlElement(name = "HCASysMgmtSessProps_RS")
    protected HCASysMgmtSessPropsRS hcaSysMgmtSessPropsRS;
    @XmlElement(name = "DiagnosticCmds")
    protected DiagnosticCmds diagnosticCmds;
    // Null leaves the element out, while an empty string writes an empty element, so a reader can
    // tell the two apart.
    @XmlElement(name = "HCASysMgmtRsnTxt")
    protected String hcaSysMgmtRsnTxt;
    // The explicit namespace is needed because ExtensionPoint comes from the OpenTravel common
    // schema, not this package's default namespace.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // Required, like sysReturnCode, yet JAXB still marshals a response where either is null by
    // dropping the attribute. Whoever builds a response must set both. Attributes are not affected
    // by elementFormDefault, so they carry no namespace.
    @XmlAttribute(name = "sysActionCode", required = true)
    protected String sysActionCode;
    // xs:integer is unbounded, hence BigInteger rather than int. Conversion between attribute text
    // and the number goes through Adapter1 instead of JAXB's built-in one. A missing attribute
    // yields null, not zero, so check for null before comparing.
    @XmlAttribute(name = "sysRetryCnt")
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger sysRetryCnt;
    // This optional string attribute, like sysReasonSource and sysSoapFaultHandler, is null when
    // absent in the XML and omitted when null on marshal.
    @XmlAttribute(name = "sysRsnCd")
    protected String sysRsnCd;
    @XmlAttribute(name = "sysReasonSource")
    protected String sysReasonSource;
    @XmlAttribute(name = "sysReturnCode", required = true)
    protected String sysReturnCode;
    @XmlAttribute(name = "sysSoapFaultHandler")
    protected String sysSoapFaultHandler;

    /**
     * Возвращает значение свойства hcaSysMgmtSessPropsRS.
     * 
     * @return
     *     possible object is
     *     {@link HCASysMgmtSessPropsRS }
     *     
     */
    public HCASysMgmtSessPropsRS getHCASysMgmtSessPropsRS() {
        return hcaSysMgmtSessPropsRS;
    }

    /**
     * Задает значение свойства hcaSysMgmtSessPropsRS.
     * 
     * @param value
     *     allowed object is
     *     {@link HCASysMgmtSessPropsRS }
     *     
     */
    public void setHCASysMgmtSessPropsRS(HCASysMgmtSessPropsRS value) {
        this.hcaSysMgmtSessPropsRS = value;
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
     * Возвращает значение свойства hcaSysMgmtRsnTxt.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHCASysMgmtRsnTxt() {
        return hcaSysMgmtRsnTxt;
    }

    /**
     * Задает значение свойства hcaSysMgmtRsnTxt.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHCASysMgmtRsnTxt(String value) {
        this.hcaSysMgmtRsnTxt = value;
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

    /**
     * Возвращает значение свойства sysActionCode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysActionCode() {
        return sysActionCode;
    }

    /**
     * Задает значение свойства sysActionCode.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysActionCode(String value) {
        this.sysActionCode = value;
    }

    /**
     * Возвращает значение свойства sysRetryCnt.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSysRetryCnt() {
        return sysRetryCnt;
    }

    /**
     * Задает значение свойства sysRetryCnt.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSysRetryCnt(BigInteger value) {
        this.sysRetryCnt = value;
    }

    /**
     * Возвращает значение свойства sysRsnCd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysRsnCd() {
        return sysRsnCd;
    }

    /**
     * Задает значение свойства sysRsnCd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysRsnCd(String value) {
        this.sysRsnCd = value;
    }

    /**
     * Возвращает значение свойства sysReasonSource.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysReasonSource() {
        return sysReasonSource;
    }

    /**
     * Задает значение свойства sysReasonSource.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysReasonSource(String value) {
        this.sysReasonSource = value;
    }

    /**
     * Возвращает значение свойства sysReturnCode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysReturnCode() {
        return sysReturnCode;
    }

    /**
     * Задает значение свойства sysReturnCode.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysReturnCode(String value) {
        this.sysReturnCode = value;
    }

    /**
     * Возвращает значение свойства sysSoapFaultHandler.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSysSoapFaultHandler() {
        return sysSoapFaultHandler;
    }

    /**
     * Задает значение свойства sysSoapFaultHandler.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSysSoapFaultHandler(String value) {
        this.sysSoapFaultHandler = value;
    }

}
