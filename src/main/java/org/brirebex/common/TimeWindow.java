package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

import org.joda.time.DateTime;
import org.joda.time.Period;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeWindow", propOrder = {
    "value"
})
public class TimeWindow {

    // Joda DateTime and Period are immutable, so storing and returning them without copying leaves
    // this object unaffected by callers.
    @XmlValue
    protected DateTime value;
    // windowAfter and windowBefore are separate attributes. Either may be null, which omits it,
    // and nothing here relates them to the value or to each other.
    @XmlAttribute(name = "windowAfter")
    protected Period windowAfter;
    @XmlAttribute(name = "windowBefore")
    protected Period windowBefore;
    // Primitive, so always written. It is false when unset and when the attribute is absent on
    // input.
    @XmlAttribute(name = "crossDateInd")
    protected boolean crossDateInd;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link DateTime }
     *     
     */
    public DateTime getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTime }
     *     
     */
    public void setValue(DateTime value) {
        this.value = value;
    }

    /**
     * Gets the value of the windowAfter property.
     * 
     * @return
     *     possible object is
     *     {@link Period }
     *     
     */
    public Period getWindowAfter() {
        return windowAfter;
    }

    /**
     * Sets the value of the windowAfter property.
     * 
     * @param value
     *     allowed object is
     *     {@link Period }
     *     
     */
    public void setWindowAfter(Period value) {
        this.windowAfter = value;
    }

    /**
     * Gets the value of the windowBefore property.
     * 
     * @return
     *     possible object is
     *     {@link Period }
     *     
     */
    public Period getWindowBefore() {
        return windowBefore;
    }

    /**
     * Sets the value of the windowBefore property.
     * 
     * @param value
     *     allowed object is
     *     {@link Period }
     *     
     */
    public void setWindowBefore(Period value) {
        this.windowBefore = value;
    }

    /**
     * Gets the value of the crossDateInd property.
     * 
     */
    public boolean isCrossDateInd() {
        return crossDateInd;
    }

    /**
     * Sets the value of the crossDateInd property.
     * 
     */
    public void setCrossDateInd(boolean value) {
        this.crossDateInd = value;
    }

}
