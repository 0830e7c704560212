package org.brirebex.common.message;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;
import org.brirebex.common.EnumBookingChannelBase;
import org.brirebex.common.EnumTravelSectorBase;
import org.brirebex.common.TimeZone;

/**
 * <p>
 * Java class for MessageHeader complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageHeader", propOrder = { "identification", "targetSystem", "language", "correlation", "pointOfSale", "results" })
@XmlRootElement(name = "MessageHeader")
public class MessageHeader {

	// Field access: JAXB reads and writes these fields directly, so the getters and setters play
	// no part in the XML, and element names come from the annotations. The propOrder above must
	// name every element field; adding one without listing it makes JAXB context creation fail.
	// The required flag only shapes a generated schema. A null required field is left out on
	// marshal, not rejected.
	@XmlElement(name = "Identification", required = true)
	protected MessageHeader.Identification identification;
	// This is the nested MessageHeader.TargetSystem with type and name attributes. It is a
	// different class from org.brirebex.common.TargetSystem used in OTA2Payload.
	@XmlElement(name = "TargetSystem")
	protected MessageHeader.TargetSystem targetSystem;
	@XmlElement(name = "Language")
	protected MessageHeader.Language language;
	// Correlation has no fields, so an instance marshals as an empty Correlation element. Any
	// content inside a Correlation element that is read is not kept. It is separate from the
	// correlationID attribute of Identification.
	@XmlElement(name = "Correlation")
	protected MessageHeader.Correlation correlation;
	// Declared required, yet nothing forces an entry: an empty list writes no PointOfSale element
	// at all. The list order is the order in which the elements are written.
	@XmlElement(name = "PointOfSale", required = true)
	protected List<MessageHeader.PointOfSale> pointOfSale;
	// Null leaves the Results element out. When present, its status attribute is the only required
	// attribute it has.
	@XmlElement(name = "Results")
	protected MessageHeader.Results results;

	/**
	 * Gets the value of the identification property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link MessageHeader.Identification }
	 *     
	 */
	public MessageHeader.Identification getIdentification() {
		return identification;
	}

	/**
	 * Sets the value of the identification property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link MessageHeader.Identification }
	 *     
	 */
	public void setIdentification(MessageHeader.Identification value) {
		this.identification = value;
	}

	/**
	 * Gets the value of the targetSystem property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link MessageHeader.TargetSystem }
	 *     
	 */
	public MessageHeader.TargetSystem getTargetSystem() {
		return targetSystem;
	}

	/**
	 * Sets the value of the targetSystem property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link MessageHeader.TargetSystem }
	 *     
	 */
	public void setTargetSystem(MessageHeader.TargetSystem value) {
		this.targetSystem = value;
	}

	/**
	 * Gets the value of the language property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link MessageHeader.Language }
	 *     
	 */
	public MessageHeader.Language getLanguage() {
		return language;
	}

	/**
	 * Sets the value of the language property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link MessageHeader.Language }
	 *     
	 */
	public void setLanguage(MessageHeader.Language value) {
		this.language = value;
	}

	/**
	 * Gets the value of the correlation property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link MessageHeader.Correlation }
	 *     
	 */
	public MessageHeader.Correlation getCorrelation() {
		return correlation;
	}

	/**
	 * Sets the value of the correlation property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link MessageHeader.Correlation }
	 *     
	 */
	public void setCorrelation(MessageHeader.Correlation value) {
		this.correlation = value;
	}

	/**
	 * Gets the value of the pointOfSale property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the pointOfSale property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * <pre>
	 *    getPointOfSale().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link MessageHeader.PointOfSale }
	 * 
	 * 
	 */
	public List<MessageHeader.PointOfSale> getPointOfSale() {
		// Created on first access, so this never returns null and callers add to the returned list
		// directly; there is no setter. Until the first call the field stays null, so an untouched
		// header holds no list.
		if (pointOfSale == null) {
			pointOfSale = new ArrayList<MessageHeader.PointOfSale>();
		}
		return this.pointOfSale;
	}

	/**
	 * Gets the value of the results property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link MessageHeader.Results }
	 *     
	 */
	public MessageHeader.Results getResults() {
		return results;
	}

	/**
	 * Sets the value of the results property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link MessageHeader.Results }
	 *     
	 */
	public void setResults(MessageHeader.Results value) {
		this.results = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Correlation {


	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Identification {

		/**
		 * Declared required, but the setter accepts null, which then leaves the attribute out. The
		 * schema type is xs:dateTime.
		 */
		@XmlAttribute(name = "timeStamp", required = true)
		@XmlSchemaType(name = "dateTime")
		protected DateTime timeStamp;
		/**
		 * messageID and correlationID are free strings; nothing here checks their format or
		 * length.
		 */
		@XmlAttribute(name = "messageID")
		protected String messageID;
		@XmlAttribute(name = "correlationID")
		protected String correlationID;
		/**
		 * Boxed so that null can mean absent and leave the attribute out. The setter does not
		 * check the nonNegativeInteger schema type, so a negative value is stored as given.
		 */
		@XmlAttribute(name = "sequenceNbr")
		@XmlSchemaType(name = "nonNegativeInteger")
		protected Integer sequenceNbr;

		/**
		 * Gets the value of the timeStamp property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link org.joda.time.DateTime }
		 *     
		 */
		public DateTime getTimeStamp() {
			return timeStamp;
		}

		/**
		 * Sets the value of the timeStamp property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link org.joda.time.DateTime }
		 *     
		 */
		public void setTimeStamp(DateTime value) {
			this.timeStamp = value;
		}

		/**
		 * Gets the value of the messageID property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getMessageID() {
			return messageID;
		}

		/**
		 * Sets the value of the messageID property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setMessageID(String value) {
			this.messageID = value;
		}

		/**
		 * Gets the value of the correlationID property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getCorrelationID() {
			return correlationID;
		}

		/**
		 * Sets the value of the correlationID property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setCorrelationID(String value) {
			this.correlationID = value;
		}

		/**
		 * Gets the value of the sequenceNbr property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link Integer }
		 *     
		 */
		public Integer getSequenceNbr() {
			return sequenceNbr;
		}

		/**
		 * Sets the value of the sequenceNbr property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link Integer }
		 *     
		 */
		public void setSequenceNbr(Integer value) {
			this.sequenceNbr = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Language {

		/**
		 * The collapsing adapter acts when reading: leading and trailing whitespace is removed and
		 * inner runs become one space. Values set in code are written unchanged. Both attributes
		 * have schema type xs:language, and nothing here checks the tag.
		 */
		@XmlAttribute(name = "primary")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "language")
		protected String primary;
		@XmlAttribute(name = "secondary")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlSchemaType(name = "language")
		protected String secondary;

		/**
		 * Gets the value of the primary property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getPrimary() {
			return primary;
		}

		/**
		 * Sets the value of the primary property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setPrimary(String value) {
			this.primary = value;
		}

		/**
		 * Gets the value of the secondary property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getSecondary() {
			return secondary;
		}

		/**
		 * Sets the value of the secondary property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setSecondary(String value) {
			this.secondary = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "type", "company", "bookingChannelInfo", "agent", "airInfo", "location", "position" })
	public static class PointOfSale {

		// The element is required, yet the field may be null. PointOfSale.Type and
		// BookingChannelInfo.Type are two different nested classes with the same simple name, so
		// imports and references must name the enclosing class.
		@XmlElement(name = "Type", required = true)
		protected MessageHeader.PointOfSale.Type type;
		@XmlElement(name = "Company")
		protected String company;
		// This is a single field, so a PointOfSale holds at most one BookingChannelInfo.
		@XmlElement(name = "BookingChannelInfo")
		protected MessageHeader.PointOfSale.BookingChannelInfo bookingChannelInfo;
		@XmlElement(name = "Agent")
		protected MessageHeader.PointOfSale.Agent agent;
		@XmlElement(name = "AirInfo")
		protected MessageHeader.PointOfSale.AirInfo airInfo;
		@XmlElement(name = "Location")
		protected MessageHeader.PointOfSale.Location location;
		@XmlElement(name = "Position")
		protected String position;
		// requestorID is the only required attribute of PointOfSale, and a null value is left out
		// on marshal rather than rejected. The attributes below are all optional and written only
		// when non-null.
		@XmlAttribute(name = "requestorID", required = true)
		protected String requestorID;
		@XmlAttribute(name = "idContext")
		protected String idContext;
		@XmlAttribute(name = "url")
		protected String url;
		// travelSegment is typed as EnumTravelSectorBase, so code can set only that enum's
		// constants.
		@XmlAttribute(name = "travelSegment")
		protected EnumTravelSectorBase travelSegment;
		@XmlAttribute(name = "messagePassword")
		protected String messagePassword;
		@XmlAttribute(name = "domain")
		protected String domain;

		/**
		 * Gets the value of the type property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PointOfSale.Type }
		 *     
		 */
		public PointOfSale.Type getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PointOfSale.Type }
		 *     
		 */
		public void setType(PointOfSale.Type value) {
			this.type = value;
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
		 * Gets the value of the bookingChannelInfo property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PointOfSale.BookingChannelInfo }
		 *     
		 */
		public PointOfSale.BookingChannelInfo getBookingChannelInfo() {
			return bookingChannelInfo;
		}

		/**
		 * Sets the value of the bookingChannelInfo property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PointOfSale.BookingChannelInfo }
		 *     
		 */
		public void setBookingChannelInfo(PointOfSale.BookingChannelInfo value) {
			this.bookingChannelInfo = value;
		}

		/**
		 * Gets the value of the agent property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PointOfSale.Agent }
		 *     
		 */
		public PointOfSale.Agent getAgent() {
			return agent;
		}

		/**
		 * Sets the value of the agent property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PointOfSale.Agent }
		 *     
		 */
		public void setAgent(PointOfSale.Agent value) {
			this.agent = value;
		}

		/**
		 * Gets the value of the airInfo property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PointOfSale.AirInfo }
		 *     
		 */
		public PointOfSale.AirInfo getAirInfo() {
			return airInfo;
		}

		/**
		 * Sets the value of the airInfo property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PointOfSale.AirInfo }
		 *     
		 */
		public void setAirInfo(PointOfSale.AirInfo value) {
			this.airInfo = value;
		}

		/**
		 * Gets the value of the location property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link PointOfSale.Location }
		 *     
		 */
		public PointOfSale.Location getLocation() {
			return location;
		}

		/**
		 * Sets the value of the location property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link PointOfSale.Location }
		 *     
		 */
		public void setLocation(PointOfSale.Location value) {
			this.location = value;
		}

		/**
		 * Gets the value of the position property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getPosition() {
			return position;
		}

		/**
		 * Sets the value of the position property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setPosition(String value) {
			this.position = value;
		}

		/**
		 * Gets the value of the requestorID property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getRequestorID() {
			return requestorID;
		}

		/**
		 * Sets the value of the requestorID property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setRequestorID(String value) {
			this.requestorID = value;
		}

		/**
		 * Gets the value of the idContext property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getIdContext() {
			return idContext;
		}

		/**
		 * Sets the value of the idContext property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setIdContext(String value) {
			this.idContext = value;
		}

		/**
		 * Gets the value of the url property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getUrl() {
			return url;
		}

		/**
		 * Sets the value of the url property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setUrl(String value) {
			this.url = value;
		}

		/**
		 * Gets the value of the travelSegment property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link EnumTravelSectorBase }
		 *     
		 */
		public EnumTravelSectorBase getTravelSegment() {
			return travelSegment;
		}

		/**
		 * Sets the value of the travelSegment property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link EnumTravelSectorBase }
		 *     
		 */
		public void setTravelSegment(EnumTravelSectorBase value) {
			this.travelSegment = value;
		}

		/**
		 * Gets the value of the messagePassword property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getMessagePassword() {
			return messagePassword;
		}

		/**
		 * Sets the value of the messagePassword property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setMessagePassword(String value) {
			this.messagePassword = value;
		}

		/**
		 * Gets the value of the domain property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getDomain() {
			return domain;
		}

		/**
		 * Sets the value of the domain property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setDomain(String value) {
			this.domain = value;
		}


		/**
		 * <p>
		 * Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Agent {

			/**
			 * All four Agent attributes are optional strings with no format check. An Agent with
			 * every field null marshals as an empty element.
			 */
			@XmlAttribute(name = "sine")
			protected String sine;
			@XmlAttribute(name = "pseudoCityCode")
			protected String pseudoCityCode;
			@XmlAttribute(name = "dutyCode")
			protected String dutyCode;
			@XmlAttribute(name = "terminalID")
			protected String terminalID;

			/**
			 * Gets the value of the sine property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getSine() {
				return sine;
			}

			/**
			 * Sets the value of the sine property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setSine(String value) {
				this.sine = value;
			}

			/**
			 * Gets the value of the pseudoCityCode property.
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
			 * Sets the value of the pseudoCityCode property.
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
			 * Gets the value of the dutyCode property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getDutyCode() {
				return dutyCode;
			}

			/**
			 * Sets the value of the dutyCode property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setDutyCode(String value) {
				this.dutyCode = value;
			}

			/**
			 * Gets the value of the terminalID property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getTerminalID() {
				return terminalID;
			}

			/**
			 * Sets the value of the terminalID property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setTerminalID(String value) {
				this.terminalID = value;
			}

		}


		/**
		 * <p>
		 * Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class AirInfo {

			/**
			 * With field access the attribute name comes from the annotation, so the field ersp
			 * and the accessors getERSP and setERSP can be renamed without changing the XML. The
			 * same holds for isoCountry and isoCurrency in Location.
			 */
			@XmlAttribute(name = "ERSP")
			protected String ersp;
			@XmlAttribute(name = "airlineVendorID")
			protected String airlineVendorID;
			/**
			 * airportCode has schema type anySimpleType, so any text is stored as is; nothing here
			 * restricts its form.
			 */
			@XmlAttribute(name = "airportCode")
			@XmlSchemaType(name = "anySimpleType")
			protected String airportCode;
			@XmlAttribute(name = "firstDeparturePoint")
			protected String firstDeparturePoint;

			/**
			 * Gets the value of the ersp property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getERSP() {
				return ersp;
			}

			/**
			 * Sets the value of the ersp property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setERSP(String value) {
				this.ersp = value;
			}

			/**
			 * Gets the value of the airlineVendorID property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getAirlineVendorID() {
				return airlineVendorID;
			}

			/**
			 * Sets the value of the airlineVendorID property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setAirlineVendorID(String value) {
				this.airlineVendorID = value;
			}

			/**
			 * Gets the value of the airportCode property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getAirportCode() {
				return airportCode;
			}

			/**
			 * Sets the value of the airportCode property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setAirportCode(String value) {
				this.airportCode = value;
			}

			/**
			 * Gets the value of the firstDeparturePoint property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getFirstDeparturePoint() {
				return firstDeparturePoint;
			}

			/**
			 * Sets the value of the firstDeparturePoint property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setFirstDeparturePoint(String value) {
				this.firstDeparturePoint = value;
			}

		}


		/**
		 * <p>
		 * Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "type", "name" })
		public static class BookingChannelInfo {

			@XmlElement(name = "Type")
			protected MessageHeader.PointOfSale.BookingChannelInfo.Type type;
			@XmlElement(name = "Name")
			protected String name;
			// Primitive boolean: a missing primaryInd attribute reads as false, and the attribute
			// is always written. After a round trip, absent and false cannot be told apart.
			@XmlAttribute(name = "primaryInd")
			protected boolean primaryInd;
			@XmlAttribute(name = "id")
			protected String id;

			/**
			 * Gets the value of the type property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link PointOfSale.BookingChannelInfo.Type }
			 *     
			 */
			public PointOfSale.BookingChannelInfo.Type getType() {
				return type;
			}

			/**
			 * Sets the value of the type property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link PointOfSale.BookingChannelInfo.Type }
			 *     
			 */
			public void setType(PointOfSale.BookingChannelInfo.Type value) {
				this.type = value;
			}

			/**
			 * Gets the value of the name property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getName() {
				return name;
			}

			/**
			 * Sets the value of the name property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setName(String value) {
				this.name = value;
			}

			/**
			 * Gets the value of the primaryInd property.
			 * 
			 */
			public boolean isPrimaryInd() {
				return primaryInd;
			}

			/**
			 * Sets the value of the primaryInd property.
			 * 
			 */
			public void setPrimaryInd(boolean value) {
				this.primaryInd = value;
			}

			/**
			 * Gets the value of the id property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getId() {
				return id;
			}

			/**
			 * Sets the value of the id property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setId(String value) {
				this.id = value;
			}


			/**
			 * <p>
			 * Java class for anonymous complex type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class Type {

				// The enum value becomes the text content of the Type element, with extension as
				// an attribute on it. Because of XmlValue this class may hold no element fields;
				// adding one makes JAXB context creation fail.
				@XmlValue
				protected EnumBookingChannelBase value;
				// Optional and written only when non-null.
				@XmlAttribute(name = "extension")
				protected String extension;

				/**
				 * Gets the value of the value property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link EnumBookingChannelBase }
				 *     
				 */
				public EnumBookingChannelBase getValue() {
					return value;
				}

				/**
				 * Sets the value of the value property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link EnumBookingChannelBase }
				 *     
				 */
				public void setValue(EnumBookingChannelBase value) {
					this.value = value;
				}

				/**
				 * Gets the value of the extension property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getExtension() {
					return extension;
				}

				/**
				 * Sets the value of the extension property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setExtension(String value) {
					this.extension = value;
				}

			}

		}


		/**
		 * <p>
		 * Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "timeZone" })
		public static class Location {

			@XmlElement(name = "TimeZone")
			protected TimeZone timeZone;
			// Schema type anySimpleType: any string is accepted, with no length or case check.
			@XmlAttribute(name = "ISOCountry")
			@XmlSchemaType(name = "anySimpleType")
			protected String isoCountry;
			@XmlAttribute(name = "ISOCurrency")
			protected String isoCurrency;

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
			 * Gets the value of the isoCountry property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getISOCountry() {
				return isoCountry;
			}

			/**
			 * Sets the value of the isoCountry property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setISOCountry(String value) {
				this.isoCountry = value;
			}

			/**
			 * Gets the value of the isoCurrency property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getISOCurrency() {
				return isoCurrency;
			}

			/**
			 * Sets the value of the isoCurrency property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setISOCurrency(String value) {
				this.isoCurrency = value;
			}

		}


		/**
		 * <p>
		 * Java class for anonymous complex type.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Type {

			/**
			 * This Type carries only the extension attribute and no text content. It marshals as
			 * an empty Type element when extension is null.
			 */
			@XmlAttribute(name = "extension")
			protected String extension;

			/**
			 * Gets the value of the extension property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getExtension() {
				return extension;
			}

			/**
			 * Sets the value of the extension property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setExtension(String value) {
				this.extension = value;
			}

		}

	}


	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Results {

		/**
		 * The three indicators are primitive booleans. A missing attribute reads as false and each
		 * is always written, so a Results element always carries failureInd, retryInd and
		 * compensationInd. Nothing here ties failureInd to status; callers keep the two
		 * consistent.
		 */
		@XmlAttribute(name = "failureInd")
		protected boolean failureInd;
		/**
		 * Declared required, but a null status is accepted and then left out on marshal.
		 */
		@XmlAttribute(name = "status", required = true)
		protected EnumProcessingStatus status;
		@XmlAttribute(name = "retryInd")
		protected boolean retryInd;
		@XmlAttribute(name = "compensationInd")
		protected boolean compensationInd;

		/**
		 * Gets the value of the failureInd property.
		 * 
		 */
		public boolean isFailureInd() {
			return failureInd;
		}

		/**
		 * Sets the value of the failureInd property.
		 * 
		 */
		public void setFailureInd(boolean value) {
			this.failureInd = value;
		}

		/**
		 * Gets the value of the status property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link EnumProcessingStatus }
		 *     
		 */
		public EnumProcessingStatus getStatus() {
			return status;
		}

		/**
		 * Sets the value of the status property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link EnumProcessingStatus }
		 *     
		 */
		public void setStatus(EnumProcessingStatus value) {
			this.status = value;
		}

		/**
		 * Gets the value of the retryInd property.
		 * 
		 */
		public boolean isRetryInd() {
			return retryInd;
		}

		/**
		 * Sets the value of the retryInd property.
		 * 
		 */
		public void setRetryInd(boolean value) {
			this.retryInd = value;
		}

		/**
		 * Gets the value of the compensationInd property.
		 * 
		 */
		public boolean isCompensationInd() {
			return compensationInd;
		}

		/**
		 * Sets the value of the compensationInd property.
		 * 
		 */
		public void setCompensationInd(boolean value) {
			this.compensationInd = value;
		}

	}


	/**
	 * <p>
	 * Java class for anonymous complex type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class TargetSystem {

		/**
		 * Only type passes through the collapsing adapter. Whitespace in a read type value is
		 * normalised, while name keeps its whitespace as read.
		 */
		@XmlAttribute(name = "type")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String type;
		@XmlAttribute(name = "name")
		protected String name;

		/**
		 * Gets the value of the type property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setType(String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return
		 *     possible object is
		 *     {@link String }
		 *     
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *     allowed object is
		 *     {@link String }
		 *     
		 */
		public void setName(String value) {
			this.name = value;
		}

	}

}
