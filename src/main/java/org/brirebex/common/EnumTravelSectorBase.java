package org.brirebex.common;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Enum_TravelSector_Base.
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * <pre>
 * &lt;simpleType name="Enum_TravelSector_Base"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="Activity/Attraction/Theme Park"/&gt;
 *     &lt;enumeration value="Airline"/&gt;
 *     &lt;enumeration value="Bed And Breakfast/Hostel"/&gt;
 *     &lt;enumeration value="Car Rental"/&gt;
 *     &lt;enumeration value="Casino"/&gt;
 *     &lt;enumeration value="Convention/Visitor Bureau"/&gt;
 *     &lt;enumeration value="Cruise Line"/&gt;
 *     &lt;enumeration value="Ferry"/&gt;
 *     &lt;enumeration value="Golf"/&gt;
 *     &lt;enumeration value="Ground Transportation: Black Car/Limousine"/&gt;
 *     &lt;enumeration value="Ground Transportation: Bus/Taxi"/&gt;
 *     &lt;enumeration value="Hotel/Resort"/&gt;
 *     &lt;enumeration value="Multi Modal Packages"/&gt;
 *     &lt;enumeration value="Passenger Rail Line"/&gt;
 *     &lt;enumeration value="Restaurant"/&gt;
 *     &lt;enumeration value="Spa"/&gt;
 *     &lt;enumeration value="Tour Operator: Day Tour"/&gt;
 *     &lt;enumeration value="Tour Operator: Package Tour"/&gt;
 *     &lt;enumeration value="Travel Agent"/&gt;
 *     &lt;enumeration value="Travel Market Research Organization"/&gt;
 *     &lt;enumeration value="Travel Insurance"/&gt;
 *     &lt;enumeration value="Travel Media"/&gt;
 *     &lt;enumeration value="Vacation Rental"/&gt;
 *     &lt;enumeration value="Other_"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "Enum_TravelSector_Base")
@XmlEnum
public enum EnumTravelSectorBase {

    @XmlEnumValue("Activity/Attraction/Theme Park")
    ACTIVITY_ATTRACTION_THEME_PARK("Activity/Attraction/Theme Park"),
    @XmlEnumValue("Airline")
    AIRLINE("Airline"),
    @XmlEnumValue("Bed And Breakfast/Hostel")
    BED_AND_BREAKFAST_HOSTEL("Bed And Breakfast/Hostel"),
    @XmlEnumValue("Car Rental")
    CAR_RENTAL("Car Rental"),
    @XmlEnumValue("Casino")
    CASINO("Casino"),
    @XmlEnumValue("Convention/Visitor Bureau")
    CONVENTION_VISITOR_BUREAU("Convention/Visitor Bureau"),
    @XmlEnumValue("Cruise Line")
    CRUISE_LINE("Cruise Line"),
    @XmlEnumValue("Ferry")
    FERRY("Ferry"),
    @XmlEnumValue("Golf")
    GOLF("Golf"),
    @XmlEnumValue("Ground Transportation: Black Car/Limousine")
    GROUND_TRANSPORTATION_BLACK_CAR_LIMOUSINE("Ground Transportation: Black Car/Limousine"),
    @XmlEnumValue("Ground Transportation: Bus/Taxi")
    GROUND_TRANSPORTATION_BUS_TAXI("Ground Transportation: Bus/Taxi"),
    @XmlEnumValue("Hotel/Resort")
    HOTEL_RESORT("Hotel/Resort"),
    @XmlEnumValue("Multi Modal Packages")
    MULTI_MODAL_PACKAGES("Multi Modal Packages"),
    @XmlEnumValue("Passenger Rail Line")
    PASSENGER_RAIL_LINE("Passenger Rail Line"),
    @XmlEnumValue("Restaurant")
    RESTAURANT("Restaurant"),
    @XmlEnumValue("Spa")
    SPA("Spa"),
    @XmlEnumValue("Tour Operator: Day Tour")
    TOUR_OPERATOR_DAY_TOUR("Tour Operator: Day Tour"),
    @XmlEnumValue("Tour Operator: Package Tour")
    TOUR_OPERATOR_PACKAGE_TOUR("Tour Operator: Package Tour"),
    @XmlEnumValue("Travel Agent")
    TRAVEL_AGENT("Travel Agent"),
    @XmlEnumValue("Travel Market Research Organization")
    TRAVEL_MARKET_RESEARCH_ORGANIZATION("Travel Market Research Organization"),
    @XmlEnumValue("Travel Insurance")
    TRAVEL_INSURANCE("Travel Insurance"),
    @XmlEnumValue("Travel Media")
    TRAVEL_MEDIA("Travel Media"),
    @XmlEnumValue("Vacation Rental")
    VACATION_RENTAL("Vacation Rental"),
    /**
     * The XML text has a trailing underscore, so fromValue("Other_") returns OTHER and
     * fromValue("Other") throws.
     */
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumTravelSectorBase(String v) {
        value = v;
    }

    /**
     * Returns the constant whose text equals v exactly, including case, spaces and punctuation, so
     * "airline" or "Hotel / Resort" is rejected. A null v matches nothing. Any miss throws
     * IllegalArgumentException with v as the message, so this never returns null.
     */
    public static EnumTravelSectorBase fromValue(String v) {
        // Linear scan over the 24 constants in declaration order. All texts are distinct, so the
        // order never changes which constant is returned.
        for (EnumTravelSectorBase c: EnumTravelSectorBase.values()) {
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
