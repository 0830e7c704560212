package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Shares its simple name with java.util.TimeZone. Inside this package the bare name means this
 * class; elsewhere, code importing both must qualify one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeZone", propOrder = {
    "value"
})
public class TimeZone {

    @XmlValue
    protected String value;
    // The offset is kept as plain text. No format or range is checked, and nothing ties it to the
    // zone value or to daylightSavingsInd.
    @XmlAttribute(name = "utcOffset")
    protected String utcOffset;
    // Primitive, so always written. It is false when unset.
    @XmlAttribute(name = "daylightSavingsInd")
    protected boolean daylightSavingsInd;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the utcOffset property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUtcOffset() {
        return utcOffset;
    }

    /**
     * Sets the value of the utcOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUtcOffset(String value) {
        this.utcOffset = value;
    }

    /**
     * Gets the value of the daylightSavingsInd property.
     * 
     */
    public boolean isDaylightSavingsInd() {
        return daylightSavingsInd;
    }

    /**
     * Sets the value of the daylightSavingsInd property.
     * 
     */
    public void setDaylightSavingsInd(boolean value) {
        this.daylightSavingsInd = value;
    }

}
