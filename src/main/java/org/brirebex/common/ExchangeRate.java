package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import org.joda.time.DateTime;

/**
 * <p>
 * Java class for ExchangeRate complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="ExchangeRate">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.brirebex.org/OTA/2003/05/common>SIGNATURE_Base">
 *       &lt;attribute name="toCurrency" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="exchangeRate" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="exchangeDateTime" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="baseNUC" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="exchangeSourceName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="exchangeSourceURL" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExchangeRate", propOrder = {
    "value"
})
public class ExchangeRate {

    // Text content of the element, held as a plain String with no format check. Field access means
    // JAXB sets all these fields without calling the setters.
    @XmlValue
    protected String value;
    // Optional attribute. It is null when absent, so callers must check before unboxing it to
    // float.
    @XmlAttribute(name = "baseNUC")
    protected Float baseNUC;
    // required = true is only annotation metadata here. The setters accept null, and a new
    // instance has exchangeDateTime, exchangeRate and toCurrency all null until they are set.
    @XmlAttribute(name = "exchangeDateTime", required = true)
    protected DateTime exchangeDateTime;
    // A float holds about 7 significant decimal digits, so a rate written as 0.123456789 is kept
    // as 0.12345679. Because the type is boxed, unboxing a null getExchangeRate() into a float
    // throws NullPointerException.
    @XmlAttribute(name = "exchangeRate", required = true)
    protected Float exchangeRate;
    @XmlAttribute(name = "exchangeSourceName")
    protected String exchangeSourceName;
    // Kept as a String. It is never parsed as a URL, so malformed text is stored as given.
    @XmlAttribute(name = "exchangeSourceURL")
    protected String exchangeSourceURL;
    // No currency-code check is made. Any string, including an empty one, is accepted.
    @XmlAttribute(name = "toCurrency", required = true)
    protected String toCurrency;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the baseNUC property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getBaseNUC() {
        return baseNUC;
    }

    /**
     * Sets the value of the baseNUC property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setBaseNUC(Float value) {
        this.baseNUC = value;
    }

    /**
     * Gets the value of the exchangeDateTime property.
     * 
     * @return possible object is {@link DateTime }
     * 
     */
    public DateTime getExchangeDateTime() {
        return exchangeDateTime;
    }

    /**
     * Sets the value of the exchangeDateTime property.
     * 
     * @param value allowed object is {@link DateTime }
     * 
     */
    public void setExchangeDateTime(DateTime value) {
        this.exchangeDateTime = value;
    }

    /**
     * Gets the value of the exchangeRate property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getExchangeRate() {
        return exchangeRate;
    }

    /**
     * Sets the value of the exchangeRate property.
     * 
     * @param value allowed object is {@link Float }
     * 
     */
    public void setExchangeRate(Float value) {
        this.exchangeRate = value;
    }

    /**
     * Gets the value of the exchangeSourceName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExchangeSourceName() {
        return exchangeSourceName;
    }

    /**
     * Sets the value of the exchangeSourceName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExchangeSourceName(String value) {
        this.exchangeSourceName = value;
    }

    /**
     * Gets the value of the exchangeSourceURL property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExchangeSourceURL() {
        return exchangeSourceURL;
    }

    /**
     * Sets the value of the exchangeSourceURL property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExchangeSourceURL(String value) {
        this.exchangeSourceURL = value;
    }

    /**
     * Gets the value of the toCurrency property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getToCurrency() {
        return toCurrency;
    }

    /**
     * Sets the value of the toCurrency property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setToCurrency(String value) {
        this.toCurrency = value;
    }

}
