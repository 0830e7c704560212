/*
 * JAXB-bound holder for a named set of extensions plus a groupBy flag, read and written through
 * field access. The extension set is created lazily by its getter and returned live, so callers
 * add entries to it directly; insertion order is kept and duplicates collapse according to
 * Extension's own equals.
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
 * Collects all extensions that will be used on an entity.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "extensions" })
public class ExtensionGraph {

    @XmlElement(name = "extension")
    protected LinkedHashSet<Extension> extensions;

    @XmlAttribute(name = "name")
    protected String name;

    // Bound as an attribute named after the field, since no name is given, and stays false when
    // the attribute is absent.
    @XmlAttribute
    protected boolean groupBy;

    public Set<Extension> getExtensions() {
        if (extensions == null) {
            extensions = new LinkedHashSet<Extension>();
        }
        return extensions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the groupBy
     */
    public boolean isGroupBy() {
        return groupBy;
    }

    /**
     * @param groupBy the groupBy to set
     */
    public void setGroupBy(boolean groupBy) {
        this.groupBy = groupBy;
    }
}
