/*
 * Four session dispositions. With no XmlEnumValue on any constant, each is written in XML as its
 * constant name.
 */
package com.norrito.schemas.hca.v0;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SessionDisposition_Enum.
 * 
 */
@XmlType(name = "SessionDisposition_Enum")
@XmlEnum
public enum SessionDispositionEnum {

    FIRST,
    MIDDLE,
    LAST,
    ONLY;

}
