package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A binding of one version within version-bindings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class VersionBinding {
}
