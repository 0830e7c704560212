/*
 * Root element version-bindings, which holds the version-binding children through JAXB field
 * access.
 */
package com.norrito.otm.sourcegen.versioning.model;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Model object used to manage business object bindings using Java JAXB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { })
@XmlRootElement(name = "version-bindings")
public class VersionBindings {

    // Created on the first getBindings call, which returns the live HashSet; callers add bindings
    // to it directly, and the marshalled order is not fixed.
    @XmlElement(name = "version-binding")
    protected Set<VersionBinding> bindings;

    /**
     * @return the bindings
     */
    public Set<VersionBinding> getBindings() {
        if (null == bindings) {
            bindings = new HashSet<VersionBinding>();
        }
        return bindings;
    }
}
