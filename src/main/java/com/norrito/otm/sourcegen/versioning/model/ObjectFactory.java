package com.norrito.otm.sourcegen.versioning.model;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    public VersionBindings createVersionBindings() {
        return new VersionBindings();
    }

    public VersionBinding createVersionBinding() {
        return new VersionBinding();
    }

    public JavaType createJavaType() {
        return new JavaType();
    }

    public PropertyNode createPropertyNode() {
        return new PropertyNode();
    }

    public ObjectGraph createVersionObjectGraph() {
        return new ObjectGraph();
    }

    public EnumGraph createEnumGraph() {
        return new EnumGraph();
    }
}
