package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for InitiatorAirline complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="InitiatorAirline">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="airportCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="erspCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="firstDeparturePoint" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiatorAirline", propOrder = {
    "value"
})
public class InitiatorAirline {

    // propOrder lists the Java property "value". Renaming this field without updating propOrder
    // makes JAXB context creation fail. Field access means unmarshalling bypasses the setters.
    @XmlValue
    protected String value;
    // An optional plain string with no code-format check. Null means the attribute is absent.
    @XmlAttribute(name = "airportCode")
    protected String airportCode;
    // An independent optional string. Nothing links it to airportCode or to the text content.
    @XmlAttribute(name = "erspCode")
    protected String erspCode;
    // Accepted as any string. Null and empty are both stored unchanged.
    @XmlAttribute(name = "firstDeparturePoint")
    protected String firstDeparturePoint;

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
     * Gets the value of the airportCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAirportCode() {
        return airportCode;
    }

    /**
     * Sets the value of the airportCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAirportCode(String value) {
        this.airportCode = value;
    }

    /**
     * Gets the value of the erspCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getErspCode() {
        return erspCode;
    }

    /**
     * Sets the value of the erspCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setErspCode(String value) {
        this.erspCode = value;
    }

    /**
     * Gets the value of the firstDeparturePoint property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFirstDeparturePoint() {
        return firstDeparturePoint;
    }

    /**
     * Sets the value of the firstDeparturePoint property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFirstDeparturePoint(String value) {
        this.firstDeparturePoint = value;
    }

}
