/*
 * Holds the three attributes of an enum-graph element. JAXB fills them straight into the fields
 * through field access, and the class exposes them read-only through the VersionGraph getters. Any
 * attribute missing from the XML leaves its field null.
 */
package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * The version graph of an enumeration ("enum-graph" in a java type).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class EnumGraph implements VersionGraph {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "json-name")
    protected String jsonName;
    @XmlAttribute(name = "parent-version")
    protected String parentVersion;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getJsonName() {
        return jsonName;
    }

    @Override
    public String getParentVersion() {
        return parentVersion;
    }
}
