package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An example value of a library member (its Example elements).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Example")
public class Example {
}
