package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder lists only the fields declared here. They follow the inherited ID and Type in the
 * listed order, so reordering the list changes the element order in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionInitiator_Detail", propOrder = {
    "agent",
    "airline",
    "bookingChannel",
    "company",
    "relativeLocation",
    "timeZone",
    "travelSector"
})
public class TransactionInitiatorDetail
    extends TransactionInitiator
{

    // Every element here is optional. A null field is left out when marshalling, and a missing
    // element reads back as null.
    @XmlElement(name = "Agent")
    protected InitiatorTravelAgent agent;
    @XmlElement(name = "Airline")
    protected InitiatorAirline airline;
    @XmlElement(name = "BookingChannel")
    protected InitiatorBookingChannel bookingChannel;
    // Company and RelativeLocation are plain strings with no format check.
    @XmlElement(name = "Company")
    protected String company;
    @XmlElement(name = "RelativeLocation")
    protected String relativeLocation;
    // Resolves to org.brirebex.common.TimeZone, not java.util.TimeZone, because that class lives
    // in this same package.
    @XmlElement(name = "TimeZone")
    protected TimeZone timeZone;
    // Written through the enum's XML value mapping, so only its declared values round-trip.
    @XmlElement(name = "TravelSector")
    protected EnumTravelSector travelSector;

    /**
     * Gets the value of the agent property.
     * 
     * @return
     *     possible object is
     *     {@link InitiatorTravelAgent }
     *     
     */
    public InitiatorTravelAgent getAgent() {
        return agent;
    }

    /**
     * Sets the value of the agent property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiatorTravelAgent }
     *     
     */
    public void setAgent(InitiatorTravelAgent value) {
        this.agent = value;
    }

    /**
     * Gets the value of the airline property.
     * 
     * @return
     *     possible object is
     *     {@link InitiatorAirline }
     *     
     */
    public InitiatorAirline getAirline() {
        return airline;
    }

    /**
     * Sets the value of the airline property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiatorAirline }
     *     
     */
    public void setAirline(InitiatorAirline value) {
        this.airline = value;
    }

    /**
     * Gets the value of the bookingChannel property.
     * 
     * @return
     *     possible object is
     *     {@link InitiatorBookingChannel }
     *     
     */
    public InitiatorBookingChannel getBookingChannel() {
        return bookingChannel;
    }

    /**
     * Sets the value of the bookingChannel property.
     * 
     * @param value
     *     allowed object is
     *     {@link InitiatorBookingChannel }
     *     
     */
    public void setBookingChannel(InitiatorBookingChannel value) {
        this.bookingChannel = value;
    }

    /**
     * Gets the value of the company property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCompany() {
        return company;
    }

    /**
     * Sets the value of the company property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCompany(String value) {
        this.company = value;
    }

    /**
     * Gets the value of the relativeLocation property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelativeLocation() {
        return relativeLocation;
    }

    /**
     * Sets the value of the relativeLocation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelativeLocation(String value) {
        this.relativeLocation = value;
    }

    /**
     * Gets the value of the timeZone property.
     * 
     * @return
     *     possible object is
     *     {@link TimeZone }
     *     
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeZone }
     *     
     */
    public void setTimeZone(TimeZone value) {
        this.timeZone = value;
    }

    /**
     * Gets the value of the travelSector property.
     * 
     * @return
     *     possible object is
     *     {@link EnumTravelSector }
     *     
     */
    public EnumTravelSector getTravelSector() {
        return travelSector;
    }

    /**
     * Sets the value of the travelSector property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumTravelSector }
     *     
     */
    public void setTravelSector(EnumTravelSector value) {
        this.travelSector = value;
    }

}
