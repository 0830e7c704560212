/*
 * Lists the processing-condition codes that travel as XML text and maps each constant to its exact
 * wire string. JAXB reads the XmlEnumValue annotations, while value() and fromValue() give Java
 * callers the same two-way mapping.
 */
package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Enum_ProcessingCondition")
@XmlEnum
public enum EnumProcessingCondition {

    @XmlEnumValue("Advisory")
    ADVISORY("Advisory"),
    @XmlEnumValue("ApplicationError")
    APPLICATION_ERROR("ApplicationError"),
    @XmlEnumValue("AuthenticalModel")
    AUTHENTICAL_MODEL("AuthenticalModel"),
    @XmlEnumValue("Authentication")
    AUTHENTICATION("Authentication"),
    @XmlEnumValue("AuthenticationTimeout")
    AUTHENTICATION_TIMEOUT("AuthenticationTimeout"),
    @XmlEnumValue("Authorization")
    AUTHORIZATION("Authorization"),
    @XmlEnumValue("BusinessRule")
    BUSINESS_RULE("BusinessRule"),
    @XmlEnumValue("NoImplementation")
    NO_IMPLEMENTATION("NoImplementation"),
    @XmlEnumValue("ProcessingException")
    PROCESSING_EXCEPTION("ProcessingException"),
    @XmlEnumValue("ProtocolViolation")
    PROTOCOL_VIOLATION("ProtocolViolation"),
    @XmlEnumValue("RequiredFieldMissing")
    REQUIRED_FIELD_MISSING("RequiredFieldMissing"),
    @XmlEnumValue("TransactionModel")
    TRANSACTION_MODEL("TransactionModel"),
    @XmlEnumValue("Unknown")
    UNKNOWN("Unknown"),
    /**
     * The wire string ends in an underscore, so the plain text "Other" matches no constant.
     */
    @XmlEnumValue("Other_")
    OTHER("Other_");
    private final String value;

    EnumProcessingCondition(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks each constant in declaration order with a case-sensitive equals. Any unmatched
     * string, including null, throws an IllegalArgumentException carrying the input.
     */
    public static EnumProcessingCondition fromValue(String v) {
        for (EnumProcessingCondition c: EnumProcessingCondition.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
