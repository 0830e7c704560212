/*
 * Builds the runtime property object for one versioned property node, picking an implementation
 * class from the property kind, the node's cardinality and whether the node's type is a leaf.
 * create resolves the node's type through VersionUtils and computes the leaf flag with isLeaf. The
 * kind switch then builds attribute, value and value-list properties directly. Any case that
 * leaves the result null falls back to a constructor looked up in the static propImpls table.
 * OTMPropertyImpl also calls isLeaf when it picks which version goes into an element's namespace.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.v2.model.core.ID;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimeAttributePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeNonElement;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeTypeInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeValuePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.SingleMapNodeProperty;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * Versioning aware field creation
 * 
 */
public abstract class OTMPropertyFactory {
    /**
     * A private constructor on an abstract class means only the static members are ever used.
     */
    private OTMPropertyFactory() {
    }

    /**
     * Filled once by the static initializer; a slot stays null wherever the class table below
     * holds null.
     */
    private static final Constructor<? extends VersionedProperty>[] propImpls;

    static {
        // indexed by (leaf ? 0 : 6) + (collection ? 3 : 0) + property kind index
        Class<? extends Property>[] implClasses = new Class[] { OTMSingleElementLeafProperty.class,
                null,
                null,
                OTMArrayElementLeafProperty.class,
                null,
                null,

                OTMSingleElementNodeProperty.class,
                OTMSingleReferenceNodeProperty.class,
                SingleMapNodeProperty.class,
                OTMArrayElementNodeProperty.class,
                OTMArrayReferenceNodeProperty.class,
                null,
        };

        propImpls = new Constructor[implClasses.length];

        // The constructor array has the same length and order as the class table, so a table index
        // addresses both.
        for (int i = 0; i < propImpls.length; i++) {
            if (implClasses[i] != null) {
                // The first public constructor of each class is taken. create invokes it with six
                // arguments (context, info, node, parent, class info list, child node list), so
                // that constructor must accept exactly those.
                propImpls[i] = (Constructor<? extends VersionedProperty>) implClasses[i]
                    .getConstructors()[0];
            }
        }
    }

    /**
     * Checked failures from resolving the node type, and IllegalAnnotationsException from the
     * single element constructors, are rethrown as OTMException.
     */
    public static VersionedProperty create(OTMJAXBContext grammar,
                                           RuntimePropertyInfo info,
                                           PropertyNode node,
                                           Versioned parent,
                                           List<RuntimeClassInfo> allApplicableRci,
                                           List<PropertyNode> applicableChildNodes)
        throws ClassNotFoundException,
            OTMException {

        VersionedProperty p = null;

        PropertyKind kind = info.kind();
        // A maxOccurs of 2 or more selects the collection half of a table row; 0 or 1 selects the
        // single half.
        boolean isCollection =
            (Integer.valueOf(node.getMaxOccurs()).intValue() > 1) ;
        Type type;
        try {
            // The leaf test and the table index both use this resolved versioned type, not the raw
            // type recorded in info.
            type = VersionUtils.getClass(node.getType());
        } catch (ClassNotFoundException |
            IllegalAccessException |
            IllegalArgumentException |
            InvocationTargetException |
            NoSuchMethodException |
            SecurityException e) {

            throw new OTMException(e);
        }
        boolean isLeaf = isLeaf(info, type, grammar);

        // Read before the switch because the fallback table lookup adds it to the row offset.
        int kindIndex = kind.propertyIndex;
        switch (kind) {
        case ATTRIBUTE:
            // The node's own attribute flag is checked first. An ATTRIBUTE info whose node is not
            // an attribute is built as a single element property instead, leaf or node according
            // to isLeaf.
            if (node.isAttribute()) {
                p =
                    new OTMAttributeProperty<>(grammar,
                        (RuntimeAttributePropertyInfo) info, node, parent,
                        allApplicableRci, applicableChildNodes);
                break;
            }
            try {
                if (isLeaf) {
                    p =
                        new OTMSingleElementLeafProperty<>(grammar, info, node,
                            parent, allApplicableRci, applicableChildNodes);
                    // A break inside the try block exits the switch, so an ATTRIBUTE info never
                    // reaches the table.
                    break;
                } else {
                    p =
                        new OTMSingleElementNodeProperty<>(grammar, info, node,
                            parent, allApplicableRci, applicableChildNodes);
                    break;
                }
            } catch (IllegalAnnotationsException e) {
                throw new OTMException(e);
            }
        case VALUE:
            p =
                new OTMValueProperty<>(grammar,
                    (RuntimeValuePropertyInfo) info, node, parent,
                    allApplicableRci, applicableChildNodes);
            break;
        // ELEMENT is built directly only for attribute nodes and value lists; any other element
        // property leaves p null and goes to the table.
        case ELEMENT:
            if (node.isAttribute()) {
                p =
                    new OTMAttributeProperty<>(grammar,
                        (RuntimeElementPropertyInfo) info, node, parent,
                        allApplicableRci, applicableChildNodes);
                break;
            }
            if (((RuntimeElementPropertyInfo) info).isValueList()) {
                p =
                    new OTMListElementProperty<>(grammar,
                        (RuntimeElementPropertyInfo) info, node, parent,
                        allApplicableRci, applicableChildNodes);
            }
            break;
        // MAP and REFERENCE are always built from the table.
        case MAP:
        case REFERENCE:
            break;
        default:
            assert false;
            break;
        }

        // Row offset 0 or 6 for leaf or non-leaf, plus 3 for a collection, plus the kind index.
        // Example: a non-leaf collection with kind index 1 gives 6 + 3 + 1 = 10, which is
        // OTMArrayReferenceNodeProperty.
        if (null == p) {
            Constructor<? extends VersionedProperty> c =
                propImpls[(isLeaf ? 0 : 3 * 2) + (isCollection ? 3 : 0)
                    + kindIndex];

            try {
                p =
                    c.newInstance(grammar, info, node, parent, allApplicableRci,
                        applicableChildNodes);
            } catch (InstantiationException e) {
                // Reflection access failures become the matching linkage Errors, so they pass the
                // method's throws clause unchecked.
                throw new InstantiationError(e.getMessage());

            } catch (IllegalAccessException e) {
                throw new IllegalAccessError(e.getMessage());

            } catch (InvocationTargetException e) {
                // Unwraps the constructor's own failure. OTMException is rethrown as declared;
                // other checked causes are wrapped in AssertionError.
                Throwable t = e.getCause();

                if (t instanceof OTMException)
                    throw (OTMException) t;
                if (t instanceof Error)
                    throw (Error) t;
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                throw new AssertionError(t);
            }
        }
        return p;
    }

    /**
     * A type counts as a leaf when it is primitive. It also counts when info references exactly
     * one type and the context maps t to a non-element type that is an IDREF or has a transducer.
     * Every other case returns false, including a t that maps to an element type.
     */
    static boolean isLeaf(RuntimePropertyInfo info, Type t,
                          OTMJAXBContext grammar) throws OTMException {
        if (t instanceof Class) {
            Class c = (Class) t;
            if (c.isPrimitive())
                return true;
        }

        Collection<? extends RuntimeTypeInfo> types = info.ref();
        // Properties with zero or several referenced types are never leaves, even when t would map
        // to a non-element.
        if (types.size() != 1)
            return false;

        RuntimeTypeInfo rti = null;
        try {
            rti = grammar.getTypeInfoSet().getTypeInfo(t);
        } catch (IllegalAnnotationsException e) {
            throw new OTMException(e);
        }
        if (rti instanceof RuntimeNonElement) {
            // IDREF properties are leaves whether or not a transducer exists.
            if (info.id() == ID.IDREF)
                return true;
            return ((RuntimeNonElement) rti).getTransducer() == null ? false
                    : true;
        }

        return false;

    }
}
