/*
 * Six logging levels bound to an XML enumeration, where each constant's XML text is exactly its
 * Java name.
 */
package com.norrito.otm.builtins.tp.msgcommon;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LoggingLevel")
@XmlEnum
public enum LoggingLevel {

    TRACE,

    DEBUG,

    INFO,

    WARN,

    ERROR,

    FATAL;

    /**
     * valueOf matches names case-sensitively and throws IllegalArgumentException for an unknown
     * name.
     */
    public static LoggingLevel fromValue(String v) {
        return valueOf(v);
    }

    public String value() {
        return name();
    }

}
