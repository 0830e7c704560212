/*
 * JAXB-bound object version graph: a named, JSON-named graph with an optional parent version,
 * ordered property nodes, child version maps and one extension graph. Both collections are created
 * lazily by their getters and keep insertion order, while propOrder writes child maps first, then
 * property nodes, then the extension graph. Equality and hashing depend only on the name, so two
 * graphs with the same name are interchangeable in a set such as a JavaType's graph set, whatever
 * their contents.
 */
package com.norrito.otm.sourcegen.versioning.model;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object graph of a versioned entity: its property nodes, child version
 * mappings and extension graph.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "childVersionMap", "propertyNodes", "extensionGraph" })
public class ObjectGraph implements VersionGraph {

    @XmlElement(name = "property-node")
    protected LinkedHashSet<PropertyNode> propertyNodes;
    @XmlElement(name = "child-version-map")
    protected LinkedHashSet<ChildVersionMap> childVersionMap;
    @XmlElement(name = "extension-graph")
    protected ExtensionGraph extensionGraph;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "json-name")
    protected String jsonName;
    @XmlAttribute(name = "parent-version")
    protected String parentVersion;

    public Set<PropertyNode> getPropertyNodes() {
        if (propertyNodes == null) {
            propertyNodes = new LinkedHashSet<PropertyNode>();
        }
        return propertyNodes;
    }

    public ExtensionGraph getExtensionGraph() {
        return extensionGraph;
    }

    public void setExtensionGraph(ExtensionGraph extensionGraph) {
        this.extensionGraph = extensionGraph;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getJsonName() {
        return jsonName;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setJsonName(String value) {
        this.jsonName = value;
    }

    @Override
    public String getParentVersion() {
        return parentVersion;
    }

    public void setParentVersion(String value) {
        this.parentVersion = value;
    }

    /**
     * @return the childVersionMap
     */
    public Set<ChildVersionMap> getChildVersionMap() {
        if (childVersionMap == null) {
            childVersionMap = new LinkedHashSet<ChildVersionMap>();
        }
        return childVersionMap;
    }

    /**
     * @param value
     *            the childVersionMap to set
     */
    public void setChildVersionMap(Set<ChildVersionMap> value) {
        // The argument must be a LinkedHashSet or null; passing any other Set implementation makes
        // this cast throw ClassCastException.
        this.childVersionMap = (LinkedHashSet<ChildVersionMap>) value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Only the name is hashed, matching equals; for example, a null name gives 31 * 1 + 0 =
        // 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        // Delegates to the inverse check, so any object that check does not reject is equal.
        if (objectGraphsNotEqual(obj))
            return false;

        return true;
    }

    /**
     * Returns 'true' if the two object graphs are not equal.
     * 
     * @param obj
     *            the object to compare
     * @return boolean
     */
    private boolean objectGraphsNotEqual(Object obj) {

        // The placeholder keeps other non-null for the name comparison below. It is replaced
        // whenever obj is an ObjectGraph, and for any other obj the null and class checks return
        // first.
        ObjectGraph other = new ObjectGraph();

        if (obj instanceof ObjectGraph) {
            other = (ObjectGraph) obj;
        }

        if (obj == null) {
            return true;
        }

        // Requires an exact class match, so a subclass instance is never equal to a plain
        // ObjectGraph, even with the same name.
        if (this.getClass() != obj.getClass()) {
            return true;
        }

        // Names match when both are null or both are equal strings; a null name against a non-null
        // one is unequal in either direction.
        if ((this.name == null && other.name != null)
                || (this.name != null && !this.name.equals(other.name))) {
            return true;
        }

        return false;
    }
}
