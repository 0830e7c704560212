package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A code list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodeList")
public class CodeList {
}
