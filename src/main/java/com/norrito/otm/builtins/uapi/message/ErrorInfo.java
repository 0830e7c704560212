package com.norrito.otm.builtins.uapi.message;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Error information: the type of the ErrorInfo element (ObjectFactory.createErrorInfo).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorInfo")
public class ErrorInfo {
}
