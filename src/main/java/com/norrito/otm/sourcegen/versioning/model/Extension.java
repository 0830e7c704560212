package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * An extension of an extension graph.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Extension {
}
