package com.norrito.sandbox.hca.schemas.hca.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * XML values are capitalised words (Get, Put, Delete), distinct from the upper-case constant
 * names.
 */
@XmlType(name = "StructuredDataRequestOperations_Enum")
@XmlEnum
public enum StructuredDataRequestOperationsEnum {


    /**
     * Specifies that the Get operation is to be performed
     *             
     */
    @XmlEnumValue("Get")
    GET("Get"),

    /**
     * Specifies that the Put operation is to be performed
     *             
     */
    @XmlEnumValue("Put")
    PUT("Put"),

    /**
     * Specifies that the Delete operation is to be performed
     *             
     */
    @XmlEnumValue("Delete")
    DELETE("Delete");
    private final String value;

    StructuredDataRequestOperationsEnum(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-sensitive: "GET" or "get" throws IllegalArgumentException, as does null.
     */
    public static StructuredDataRequestOperationsEnum fromValue(String v) {
        for (StructuredDataRequestOperationsEnum c : StructuredDataRequestOperationsEnum.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
