/*
 * The XML text of each status is the mixed-case value in its XmlEnumValue. So "Success" unmarshals
 * to SUCCESS, while "SUCCESS" in a document matches no constant.
 */
package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Status of the processing of a message (MessageHeader.Results.status).
 */
@XmlType(name = "Enum_ProcessingStatus")
@XmlEnum
public enum EnumProcessingStatus {

    @XmlEnumValue("Success")
    SUCCESS,
    @XmlEnumValue("Failure")
    FAILURE,
    @XmlEnumValue("Other_")
    OTHER;

}
