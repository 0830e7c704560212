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
 * <p>Java class for HCASysMgmtSessProp_SysMgmtCmd complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HCASysMgmtSessProp_SysMgmtCmd", propOrder = {
    "aaaWorkAreaLevel",
    "endpoint",
    "gtidleidOvrd",
    "expiryOvrd",
    "identityContextRef",
    "diagCmdCds",
    "routingOverride",
    "elog",
    "extensionPoint"
})
public class HCASysMgmtSessPropSysMgmtCmd {

    // Child elements follow propOrder, which names fields, so keep it in step when renaming.
    // AAAWorkAreaLevel, GTIDLEIDOvrd and IdentityContextRef are optional and null when absent.
    @XmlElement(name = "AAAWorkAreaLevel")
    protected AAAWorkAreaLevel aaaWorkAreaLevel;
    // This element is required, yet it is a plain String with no check on set. A null means the
    // element is omitted, and the output no longer matches the schema.
    @XmlElement(name = "Endpoint", required = true)
    protected String endpoint;
    @XmlElement(name = "GTIDLEIDOvrd")
    protected String gtidleidOvrd;
    // type = String.class gives the XML-side type that Adapter1 converts to and from BigInteger.
    // The element is declared xs:integer, so its value is not limited to long range.
    @XmlElement(name = "ExpiryOvrd", type = String.class)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "integer")
    protected BigInteger expiryOvrd;
    @XmlElement(name = "IdentityContextRef")
    protected String identityContextRef;
    // This element is required, like Endpoint, and equally unchecked here.
    @XmlElement(name = "DiagCmdCds", required = true)
    protected DiagCmdCds diagCmdCds;
    // This is optional, and null means no RoutingOverride element is written.
    @XmlElement(name = "RoutingOverride")
    protected HCASysMgmtSessPropSysMgmtCmdRoutingOverride routingOverride;
    // This is optional, and null when no Elog element is present.
    @XmlElement(name = "Elog")
    protected Elog elog;
    // This element is in the OpenTravel common namespace, not this package's namespace.
    @XmlElement(name = "ExtensionPoint", namespace = "http://www.brirebex.org/OTM/Common/v0")
    protected ExtensionPoint extensionPoint;
    // mep and qOS are optional attributes. Input text matching no enum constant leaves the field
    // null.
    @XmlAttribute(name = "mep")
    protected MessageExchangePatterns mep;
    // The field is named qos, but the XML attribute is qOS, and the accessors are getQOS and
    // setQOS.
    @XmlAttribute(name = "qOS")
    protected QualityOfServiceEnum qos;

    /**
     * Gets the value of the aaaWorkAreaLevel property.
     * 
     * @return
     *     possible object is
     *     {@link AAAWorkAreaLevel }
     *     
     */
    public AAAWorkAreaLevel getAAAWorkAreaLevel() {
        return aaaWorkAreaLevel;
    }

    /**
     * Sets the value of the aaaWorkAreaLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link AAAWorkAreaLevel }
     *     
     */
    public void setAAAWorkAreaLevel(AAAWorkAreaLevel value) {
        this.aaaWorkAreaLevel = value;
    }

    /**
     * Gets the value of the endpoint property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Sets the value of the endpoint property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndpoint(String value) {
        this.endpoint = value;
    }

    /**
     * Gets the value of the gtidleidOvrd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGTIDLEIDOvrd() {
        return gtidleidOvrd;
    }

    /**
     * Sets the value of the gtidleidOvrd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGTIDLEIDOvrd(String value) {
        this.gtidleidOvrd = value;
    }

    /**
     * Gets the value of the expiryOvrd property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getExpiryOvrd() {
        // This is null when no ExpiryOvrd element is present. Otherwise it is arbitrary precision,
        // so converting it with intValue can silently drop high-order bits.
        return expiryOvrd;
    }

    /**
     * Sets the value of the expiryOvrd property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setExpiryOvrd(BigInteger value) {
        this.expiryOvrd = value;
    }

    /**
     * Gets the value of the identityContextRef property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentityContextRef() {
        return identityContextRef;
    }

    /**
     * Sets the value of the identityContextRef property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentityContextRef(String value) {
        this.identityContextRef = value;
    }

    /**
     * Gets the value of the diagCmdCds property.
     * 
     * @return
     *     possible object is
     *     {@link DiagCmdCds }
     *     
     */
    public DiagCmdCds getDiagCmdCds() {
        // This can be null even though the schema requires the element, when the object was built
        // in code.
        return diagCmdCds;
    }

    /**
     * Sets the value of the diagCmdCds property.
     * 
     * @param value
     *     allowed object is
     *     {@link DiagCmdCds }
     *     
     */
    public void setDiagCmdCds(DiagCmdCds value) {
        this.diagCmdCds = value;
    }

    /**
     * Gets the value of the routingOverride property.
     * 
     * @return
     *     possible object is
     *     {@link HCASysMgmtSessPropSysMgmtCmdRoutingOverride }
     *     
     */
    public HCASysMgmtSessPropSysMgmtCmdRoutingOverride getRoutingOverride() {
        return routingOverride;
    }

    /**
     * Sets the value of the routingOverride property.
     * 
     * @param value
     *     allowed object is
     *     {@link HCASysMgmtSessPropSysMgmtCmdRoutingOverride }
     *     
     */
    public void setRoutingOverride(HCASysMgmtSessPropSysMgmtCmdRoutingOverride value) {
        this.routingOverride = value;
    }

    /**
     * Gets the value of the elog property.
     * 
     * @return
     *     possible object is
     *     {@link Elog }
     *     
     */
    public Elog getElog() {
        return elog;
    }

    /**
     * Sets the value of the elog property.
     * 
     * @param value
     *     allowed object is
     *     {@link Elog }
     *     
     */
    public void setElog(Elog value) {
        this.elog = value;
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

    /**
     * Gets the value of the mep property.
     * 
     * @return
     *     possible object is
     *     {@link MessageExchangePatterns }
     *     
     */
    public MessageExchangePatterns getMep() {
        return mep;
    }

    /**
     * Sets the value of the mep property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageExchangePatterns }
     *     
     */
    public void setMep(MessageExchangePatterns value) {
        this.mep = value;
    }

    /**
     * Gets the value of the qos property.
     * 
     * @return
     *     possible object is
     *     {@link QualityOfServiceEnum }
     *     
     */
    public QualityOfServiceEnum getQOS() {
        return qos;
    }

    /**
     * Sets the value of the qos property.
     * 
     * @param value
     *     allowed object is
     *     {@link QualityOfServiceEnum }
     *     
     */
    public void setQOS(QualityOfServiceEnum value) {
        this.qos = value;
    }

}
