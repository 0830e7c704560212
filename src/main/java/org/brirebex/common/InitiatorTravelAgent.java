package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for InitiatorTravelAgent complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * 
 * <pre>
 * &lt;complexType name="InitiatorTravelAgent">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="companyName" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="dutyCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="pseudoCityCode" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="terminalID" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InitiatorTravelAgent", propOrder = {
    "value"
})
public class InitiatorTravelAgent {

    // Text content of the element. propOrder refers to this field by name, so a rename must be
    // mirrored there or JAXB context creation fails.
    @XmlValue
    protected String value;
    // Every attribute here is an optional, unvalidated String, and null means the attribute is
    // absent.
    @XmlAttribute(name = "companyName")
    protected String companyName;
    // No format check is applied. Any string is stored as given.
    @XmlAttribute(name = "dutyCode")
    protected String dutyCode;
    // The XML name "pseudoCityCode" is fixed by the annotation, so a field rename leaves the wire
    // format unchanged.
    @XmlAttribute(name = "pseudoCityCode")
    protected String pseudoCityCode;
    // The attribute is spelled "terminalID" with a capital ID. Because the name comes from the
    // annotation, a change in its case changes the XML that is produced and the XML that is
    // accepted.
    @XmlAttribute(name = "terminalID")
    protected String terminalID;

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
     * Gets the value of the companyName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Sets the value of the companyName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCompanyName(String value) {
        this.companyName = value;
    }

    /**
     * Gets the value of the dutyCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDutyCode() {
        return dutyCode;
    }

    /**
     * Sets the value of the dutyCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDutyCode(String value) {
        this.dutyCode = value;
    }

    /**
     * Gets the value of the pseudoCityCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPseudoCityCode() {
        return pseudoCityCode;
    }

    /**
     * Sets the value of the pseudoCityCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPseudoCityCode(String value) {
        this.pseudoCityCode = value;
    }

    /**
     * Gets the value of the terminalID property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTerminalID() {
        return terminalID;
    }

    /**
     * Sets the value of the terminalID property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTerminalID(String value) {
        this.terminalID = value;
    }

}
