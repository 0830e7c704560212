/*
 * Pairs a Java type name with the version graphs marshalled for it, each written as an enum-graph
 * or object-graph element depending on its runtime class.
 */
package com.norrito.otm.sourcegen.versioning.model;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Named Java type holding its enum and object version graphs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { })
public class JavaType {

    // A HashSet backs this field, so marshalled order is not fixed, and ObjectGraph entries with
    // the same name count as one entry because its equality uses only the name.
    @XmlElements({
            @XmlElement(type = EnumGraph.class, name = "enum-graph"),
            @XmlElement(type = ObjectGraph.class, name = "object-graph")
    })
    protected Set<VersionGraph> versionGraphs;

    @XmlAttribute(name = "name")
    protected String name;

    /**
     * @return the versionGraphs
     */
    public Set<VersionGraph> getVersionGraphs() {
        if (null == versionGraphs) {
            versionGraphs = new HashSet<VersionGraph>();
        }
        return versionGraphs;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
