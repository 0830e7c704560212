package com.norrito.schemas.hca.v0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-класс для GAAPOvrd complex type.
 * 
 * <p>Следующий фрагмент схемы указывает, какое содержимое ожидается в классе.
 * 
 * <pre>
 * &lt;complexType name="GAAPOvrd">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="VendorIDOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="VendorTypeOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SourceIDOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SourceTypeOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="IntlCountryCodeOvrd" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GAAPOvrd", propOrder = {
    "vendorIDOvrd",
    "vendorTypeOvrd",
    "sourceIDOvrd",
    "sourceTypeOvrd",
    "intlCountryCodeOvrd"
})
public class GAAPOvrd {

    // Every override is an optional string. A null field is left out on marshal and an absent
    // element unmarshals to null, so absent and null are the same state. Element order follows
    // propOrder, and a field renamed without updating propOrder makes JAXB context creation fail.
    // Besides being nested in SessionContextHCA, this type is a global element in ObjectFactory,
    // so it can be marshalled on its own once wrapped there.
    @XmlElement(name = "VendorIDOvrd")
    protected String vendorIDOvrd;
    @XmlElement(name = "VendorTypeOvrd")
    protected String vendorTypeOvrd;
    @XmlElement(name = "SourceIDOvrd")
    protected String sourceIDOvrd;
    @XmlElement(name = "SourceTypeOvrd")
    protected String sourceTypeOvrd;
    // This is the last element of the sequence. A new override field must be added to propOrder in
    // schema position, or the written order no longer matches GAAPOvrd.
    @XmlElement(name = "IntlCountryCodeOvrd")
    protected String intlCountryCodeOvrd;

    /**
     * Возвращает значение свойства vendorIDOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendorIDOvrd() {
        return vendorIDOvrd;
    }

    /**
     * Задает значение свойства vendorIDOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendorIDOvrd(String value) {
        this.vendorIDOvrd = value;
    }

    /**
     * Возвращает значение свойства vendorTypeOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendorTypeOvrd() {
        return vendorTypeOvrd;
    }

    /**
     * Задает значение свойства vendorTypeOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendorTypeOvrd(String value) {
        this.vendorTypeOvrd = value;
    }

    /**
     * Возвращает значение свойства sourceIDOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceIDOvrd() {
        return sourceIDOvrd;
    }

    /**
     * Задает значение свойства sourceIDOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceIDOvrd(String value) {
        this.sourceIDOvrd = value;
    }

    /**
     * Возвращает значение свойства sourceTypeOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceTypeOvrd() {
        return sourceTypeOvrd;
    }

    /**
     * Задает значение свойства sourceTypeOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceTypeOvrd(String value) {
        this.sourceTypeOvrd = value;
    }

    /**
     * Возвращает значение свойства intlCountryCodeOvrd.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIntlCountryCodeOvrd() {
        return intlCountryCodeOvrd;
    }

    /**
     * Задает значение свойства intlCountryCodeOvrd.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIntlCountryCodeOvrd(String value) {
        this.intlCountryCodeOvrd = value;
    }

}
