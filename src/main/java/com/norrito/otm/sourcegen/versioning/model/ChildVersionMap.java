package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A child version map of an object graph (its child-version-map elements).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class ChildVersionMap {
}
