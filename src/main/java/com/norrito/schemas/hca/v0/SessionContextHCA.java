package com.norrito.schemas.hca.v0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-класс для SessionContextHCA complex type.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * 
 * <pre>
 * &lt;complexType name="SessionContextHCA">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InteractionMgrID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="E2ETrackingID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ChildTrackingID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="OriginApplication" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CustomerProfileID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ExternalSessionToken" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SessionDisposition" type="{}SessionDisposition_Enum"/>
 *         &lt;element name="PseudoCityCode" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="EmulationPCC" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TPFSYSID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LDVOverride" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="NameValuePair" type="{}NameValuePair" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="MasterGTIDOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element ref="{http://www.norrito.com/schemas/hca/v0}GAAPOvrd" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SessionContextHCA", propOrder = {
    "interactionMgrID",
    "e2ETrackingID",
    "childTrackingID",
    "originApplication",
    "customerProfileID",
    "externalSessionToken",
    "sessionDisposition",
    "pseudoCityCode",
    "emulationPCC",
    "tpfsysid",
    "ldvOverride",
    "nameValuePair",
    "masterGTIDOvrd",
    "gaapOvrd"
})
public class SessionContextHCA {

    // Elements are written in propOrder sequence, matching the schema, and a field renamed without
    // updating propOrder makes JAXB context creation fail. Optional fields are null when absent
    // and left out when null.
    @XmlElement(name = "InteractionMgrID")
    protected String interactionMgrID;
    // This is one of four required elements, together with OriginApplication, CustomerProfileID
    // and SessionDisposition. JAXB does not check required on marshal, so a null here is silently
    // dropped and the output no longer matches the schema. Set all four before sending.
    @XmlElement(name = "E2ETrackingID", required = true)
    protected String e2ETrackingID;
    @XmlElement(name = "ChildTrackingID")
    protected String childTrackingID;
    @XmlElement(name = "OriginApplication", required = true)
    protected String originApplication;
    @XmlElement(name = "CustomerProfileID", required = true)
    protected String customerProfileID;
    @XmlElement(name = "ExternalSessionToken")
    protected String externalSessionToken;
    // This required element only takes the SessionDispositionEnum constants, not free text. Like
    // the other required fields, a null is dropped on marshal.
    @XmlElement(name = "SessionDisposition", required = true)
    protected SessionDispositionEnum sessionDisposition;
    @XmlElement(name = "PseudoCityCode")
    protected String pseudoCityCode;
    @XmlElement(name = "EmulationPCC")
    protected String emulationPCC;
    @XmlElement(name = "TPFSYSID")
    protected String tpfsysid;
    @XmlElement(name = "LDVOverride")
    protected String ldvOverride;
    // Repeating element: each list entry becomes one NameValuePair element, in list order. An
    // empty or never-created list writes none. Reach it only through the lazily created list in
    // getNameValuePair.
    @XmlElement(name = "NameValuePair")
    protected List<NameValuePair> nameValuePair;
    @XmlElement(name = "MasterGTIDOvrd")
    protected String masterGTIDOvrd;
    // This refers to the global GAAPOvrd element. It shares this package's namespace, so no
    // namespace attribute is needed.
    @XmlElement(name = "GAAPOvrd")
    protected GAAPOvrd gaapOvrd;

    /**
     * Возвращает значение свойства interactionMgrID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getInteractionMgrID() {
        return interactionMgrID;
    }

    /**
     * Задает значение свойства interactionMgrID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setInteractionMgrID(String value) {
        this.interactionMgrID = value;
    }

    /**
     * Возвращает значение свойства e2ETrackingID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getE2ETrackingID() {
        return e2ETrackingID;
    }

    /**
     * Задает значение свойства e2ETrackingID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setE2ETrackingID(String value) {
        this.e2ETrackingID = value;
    }

    /**
     * Возвращает значение свойства childTrackingID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getChildTrackingID() {
        return childTrackingID;
    }

    /**
     * Задает значение свойства childTrackingID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setChildTrackingID(String value) {
        this.childTrackingID = value;
    }

    /**
     * Возвращает значение свойства originApplication.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginApplication() {
        return originApplication;
    }

    /**
     * Задает значение свойства originApplication.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginApplication(String value) {
        this.originApplication = value;
    }

    /**
     * Возвращает значение свойства customerProfileID.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCustomerProfileID() {
        return customerProfileID;
    }

    /**
     * Задает значение свойства customerProfileID.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCustomerProfileID(String value) {
        this.customerProfileID = value;
    }

    /**
     * Возвращает значение свойства externalSessionToken.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExternalSessionToken() {
        return externalSessionToken;
    }

    /**
     * Задает значение свойства externalSessionToken.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExternalSessionToken(String value) {
        this.externalSessionToken = value;
    }

    /**
     * Возвращает значение свойства sessionDisposition.
     * 
     * @return
     *     possible object is
     *     {@link SessionDispositionEnum }
     *     
     */
    public SessionDispositionEnum getSessionDisposition() {
        return sessionDisposition;
    }

    /**
     * Задает значение свойства sessionDisposition.
     * 
     * @param value
     *     allowed object is
     *     {@link SessionDispositionEnum }
     *     
     */
    public void setSessionDisposition(SessionDispositionEnum value) {
        this.sessionDisposition = value;
    }

    /**
     * Возвращает значение свойства pseudoCityCode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPseudoCityCode() {
        return pseudoCityCode;
    }

    /**
     * Задает значение свойства pseudoCityCode.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPseudoCityCode(String value) {
        this.pseudoCityCode = value;
    }

    /**
     * Возвращает значение свойства emulationPCC.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEmulationPCC() {
        return emulationPCC;
    }

    /**
     * Задает значение свойства emulationPCC.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEmulationPCC(String value) {
        this.emulationPCC = value;
    }

    /**
     * Возвращает значение свойства tpfsysid.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTPFSYSID() {
        return tpfsysid;
    }

    /**
     * Задает значение свойства tpfsysid.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTPFSYSID(String value) {
        this.tpfsysid = value;
    }

    /**
     * Возвращает значение свойства ldvOverride.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLDVOverride() {
        return ldvOverride;
    }

    /**
     * Задает значение свойства ldvOverride.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLDVOverride(String value) {
        this.ldvOverride = value;
    }

    /**
     * Gets the value of the nameValuePair property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the nameValuePair property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNameValuePair().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameValuePair }
     * 
     * 
     */
    public List<NameValuePair> getNameValuePair() {
        // The list is created on first access, so callers never get null and can add to it
        // directly. It is live and has no setter, so replace its contents with clear() and
        // addAll(). Field access lets JAXB fill the field itself on unmarshal.
        if (nameValuePair == null) {
            // An ArrayList keeps insertion order, which is the order in which the elements are
            // marshalled.
            nameValuePair = new ArrayList<NameValuePair>();
        }
        return this.nameValuePair;
    }

    /**
     * Возвращает значение свойства masterGTIDOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMasterGTIDOvrd() {
        return masterGTIDOvrd;
    }

    /**
     * Задает значение свойства masterGTIDOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMasterGTIDOvrd(String value) {
        this.masterGTIDOvrd = value;
    }

    /**
     * Возвращает значение свойства gaapOvrd.
     * 
     * @return
     *     possible object is
     *     {@link GAAPOvrd }
     *     
     */
    public GAAPOvrd getGAAPOvrd() {
        return gaapOvrd;
    }

    /**
     * Задает значение свойства gaapOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link GAAPOvrd }
     *     
     */
    public void setGAAPOvrd(GAAPOvrd value) {
        this.gaapOvrd = value;
    }

}
