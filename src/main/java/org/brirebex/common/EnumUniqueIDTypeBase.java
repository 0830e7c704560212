package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * to be used to identify types of reservations, references and other unique identifiers.
 * <p>
 * Java class for Enum_UniqueID_Type_Base.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;simpleType name="Enum_UniqueID_Type_Base"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Acquirer"/&gt;
 *     &lt;enumeration value="Airline"/&gt;
 *     &lt;enumeration value="Alliance"/&gt;
 *     &lt;enumeration value="Associated Itinerary Reservation"/&gt;
 *     &lt;enumeration value="Associated Reservation"/&gt;
 *     &lt;enumeration value="Associated Shared Reservation"/&gt;
 *     &lt;enumeration value="Booking Agent"/&gt;
 *     &lt;enumeration value="Cancellation"/&gt;
 *     &lt;enumeration value="Car Rental"/&gt;
 *     &lt;enumeration value="Child Reference"/&gt;
 *     &lt;enumeration value="Company"/&gt;
 *     &lt;enumeration value="Confirmation Number"/&gt;
 *     &lt;enumeration value="Contract"/&gt;
 *     &lt;enumeration value="Corporation Representative"/&gt;
 *     &lt;enumeration value="CRO (Customer Reservations Office)"/&gt;
 *     &lt;enumeration value="Cruise Line"/&gt;
 *     &lt;enumeration value="Customer"/&gt;
 *     &lt;enumeration value="Divided Reservation"/&gt;
 *     &lt;enumeration value="Distributor"/&gt;
 *     &lt;enumeration value="ERSP (Electronic Reservation Service Provider)"/&gt;
 *     &lt;enumeration value="Fare Quote"/&gt;
 *     &lt;enumeration value="Ground Transportation Supplier"/&gt;
 *     &lt;enumeration value="Group"/&gt;
 *     &lt;enumeration value="Hotel"/&gt;
 *     &lt;enumeration value="Insurance Agency"/&gt;
 *     &lt;enumeration value="Insurance Agent"/&gt;
 *     &lt;enumeration value="Internet Broker"/&gt;
 *     &lt;enumeration value="Linked Reference"/&gt;
 *     &lt;enumeration value="Master Reference"/&gt;
 *     &lt;enumeration value="Meeting Planning Agency"/&gt;
 *     &lt;enumeration value="Merchant"/&gt;
 *     &lt;enumeration value="Parent Reference"/&gt;
 *     &lt;enumeration value="Profile"/&gt;
 *     &lt;enumeration value="Provisional Reservation"/&gt;
 *     &lt;enumeration value="Purged Master Reference"/&gt;
 *     &lt;enumeration value="Reference"/&gt;
 *     &lt;enumeration value="Reissue/Refund Quote"/&gt;
 *     &lt;enumeration value="Reservation"/&gt;
 *     &lt;enumeration value="Ticket"/&gt;
 *     &lt;enumeration value="Tour Operator"/&gt;
 *     &lt;enumeration value="Travel Agency"/&gt;
 *     &lt;enumeration value="Travel Agent PNR"/&gt;
 *     &lt;enumeration value="Wholesaler"/&gt;
 *     &lt;enumeration value="Other_"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "Enum_UniqueID_Type_Base")
@XmlEnum
public enum EnumUniqueIDTypeBase {

    @XmlEnumValue("Acquirer")
    ACQUIRER("Acquirer"),
    /**
     * "Airline" is also a constant text in EnumTravelSectorBase. The two are separate types, and
     * each fromValue resolves only its own enum, so the same text yields constants that are never
     * equal to each other.
     */
    @XmlEnumValue("Airline")
    AIRLINE("Airline"),
    @XmlEnumValue("Alliance")
    ALLIANCE("Alliance"),
    @XmlEnumValue("Associated Itinerary Reservation")
    ASSOCIATED_ITINERARY_RESERVATION("Associated Itinerary Reservation"),
    @XmlEnumValue("Associated Reservation")
    ASSOCIATED_RESERVATION("Associated Reservation"),
    @XmlEnumValue("Associated Shared Reservation")
    ASSOCIATED_SHARED_RESERVATION("Associated Shared Reservation"),
    @XmlEnumValue("Booking Agent")
    BOOKING_AGENT("Booking Agent"),
    @XmlEnumValue("Cancellation")
    CANCELLATION("Cancellation"),
    @XmlEnumValue("Car Rental")
    CAR_RENTAL("Car Rental"),
    @XmlEnumValue("Child Reference")
    CHILD_REFERENCE("Child Reference"),
    @XmlEnumValue("Company")
    COMPANY("Company"),
    @XmlEnumValue("Confirmation Number")
    CONFIRMATION_NUMBER("Confirmation Number"),
    @XmlEnumValue("Contract")
    CONTRACT("Contract"),
    @XmlEnumValue("Corporation Representative")
    CORPORATION_REPRESENTATIVE("Corporation Representative"),
    /**
     * The parenthesised expansion is part of the value. fromValue("CRO") throws, and only the full
     * "CRO (Customer Reservations Office)" matches.
     */
    @XmlEnumValue("CRO (Customer Reservations Office)")
    CRO_CUSTOMER_RESERVATIONS_OFFICE("CRO (Customer Reservations Office)"),
    @XmlEnumValue("Cruise Line")
    CRUISE_LINE("Cruise Line"),
    @XmlEnumValue("Customer")
    CUSTOMER("Customer"),
    /**
     * DIVIDED_RESERVATION is declared before DISTRIBUTOR, as in the schema listing. values() and
     * ordinal() follow declaration order, so reordering shifts the ordinals of every later
     * constant.
     */
    @XmlEnumValue("Divided Reservation")
    DIVIDED_RESERVATION("Divided Reservation"),
    @XmlEnumValue("Distributor")
    DISTRIBUTOR("Distributor"),
    /**
     * The whole string including the parentheses is required. "ERSP" alone does not match.
     */
    @XmlEnumValue("ERSP (Electronic Reservation Service Provider)")
    ERSP_ELECTRONIC_RESERVATION_SERVICE_PROVIDER("ERSP (Electronic Reservation Service Provider)"),
    @XmlEnumValue("Fare Quote")
    FARE_QUOTE("Fare Quote"),
    @XmlEnumValue("Ground Transportation Supplier")
    GROUND_TRANSPORTATION_SUPPLIER("Ground Transportation Supplier"),
    @XmlEnumValue("Group")
    GROUP("Group"),
    @XmlEnumValue("Hotel")
    HOTEL("Hotel"),
    @XmlEnumValue("Insurance Agency")
    INSURANCE_AGENCY("Insurance Agency"),
    @XmlEnumValue("Insurance Agent")
    INSURANCE_AGENT("Insurance Agent"),
    @XmlEnumValue("Internet Broker")
    INTERNET_BROKER("Internet Broker"),
    @XmlEnumValue("Linked Reference")
    LINKED_REFERENCE("Linked Reference"),
    @XmlEnumValue("Master Reference")
    MASTER_REFERENCE("Master Reference"),
    @XmlEnumValue("Meeting Planning Agency")
    MEETING_PLANNING_AGENCY("Meeting Planning Agency"),
    @XmlEnumValue("Merchant")
    MERCHANT("Merchant"),
    @XmlEnumValue("Parent Reference")
    PARENT_REFERENCE("Parent Reference"),
    @XmlEnumValue("Profile")
    PROFILE("Profile"),
    @XmlEnumValue("Provisional Reservation")
    PROVISIONAL_RESERVATION("Provisional Reservation"),
    @XmlEnumValue("Purged Master Reference")
    PURGED_MASTER_REFERENCE("Purged Master Reference"),
    /**
     * Matching uses whole-string equals, so "Reference" resolves only to REFERENCE, never to
     * CHILD_REFERENCE, LINKED_REFERENCE or the other longer values that end in it.
     */
    @XmlEnumValue("Reference")
    REFERENCE("Reference"),
    /**
     * The slash is part of the value. "Reissue Quote" and "Refund Quote" have no constant.
     */
    @XmlEnumValue("Reissue/Refund Quote")
    REISSUE_REFUND_QUOTE("Reissue/Refund Quote"),
    @XmlEnumValue("Reservation")
    RESERVATION("Reservation"),
    @XmlEnumValue("Ticket")
    TICKET("Ticket"),
    @XmlEnumValue("Tour Operator")
    TOUR_OPERATOR("Tour Operator"),
    @XmlEnumValue("Travel Agency")
    TRAVEL_AGENCY("Travel Agency"),
    @XmlEnumValue("Travel Agent PNR")
    TRAVEL_AGENT_PNR("Travel Agent PNR"),
    @XmlEnumValue("Wholesaler")
    WHOLESALER("Wholesaler"),
    /**
     * The XML text has a trailing underscore: "Other_" maps to OTHER, and "Other" throws in
     * fromValue.
     */
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumUniqueIDTypeBase(String v) {
        value = v;
    }

    /**
     * Linear scan over 44 constants with an exact, case-sensitive comparison. Null or unmatched
     * text throws IllegalArgumentException carrying v, so the method never returns null.
     */
    public static EnumUniqueIDTypeBase fromValue(String v) {
        for (EnumUniqueIDTypeBase c: EnumUniqueIDTypeBase.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    public String value() {
        return value;
    }

}
