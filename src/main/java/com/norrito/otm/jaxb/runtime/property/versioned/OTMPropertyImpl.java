/*
 * Base class for versioned runtime properties: it records the node's versioned Java type, version
 * and JSON version, and attaches version converters read from OTMConverter annotations. The
 * node-based constructor resolves the type and updates class-wide state describing the previously
 * built property to compute the same flag. It then calls setOTMConverter, which hands each
 * annotation to getOTMVersionConverter. That method builds the converter through
 * getConverterInstance and, when the parent's version lies in the annotation's range, registers it
 * by converter type. getElementName and getElementVersion build versioned XML names by appending
 * "/v" and a version to a namespace.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.v2.model.core.ClassInfo;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.OpenEnum;
import com.norrito.otm.core.VersionMappingsLoader;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.converters.DefaultClosedEnumConverter;
import com.norrito.otm.jaxb.converters.DefaultJavaTypeConverter;
import com.norrito.otm.jaxb.converters.OTMConverter;
import com.norrito.otm.jaxb.converters.OTMConverterType;
import com.norrito.otm.jaxb.converters.OTMConverters;
import com.norrito.otm.jaxb.converters.OTMJavaTypeConverter;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;
import com.norrito.otm.jaxb.converters.RequiredValueConverter;
import com.norrito.otm.jaxb.model.runtime.RuntimeAttributePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeTypeRef;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.RequiredConverterLoader;
import com.norrito.otm.jaxb.runtime.property.PropertyImpl;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.sourcegen.common.util.ParentNameSpace;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class OTMPropertyImpl<BeanT> extends PropertyImpl<BeanT> implements VersionedProperty {
    /**
     * values for previous element
     */
    private volatile static PropertyNode persistedNode;
    /**
     * Value type name of the previously constructed property; compared with the current one,
     * ignoring case, to set same.
     */
    private volatile static String globalValueType;
    /**
     * Name of the previously built node; a non-null value here and in globalValueType means a
     * property has already been built.
     */
    private volatile static String persistedNodeName;
    /**
     * Not volatile; it is read and written only inside the synchronized block of the node-based
     * constructor.
     */
    private static boolean persistedPropCollection;

    /**
     * Copied from the node; only required nodes get a REQUIRED converter registered.
     */
    protected final boolean isRequired;
    protected Accessor acc;
    /**
     * Versioned Java type resolved from the node's type name; it stays null after the info-only
     * constructor until setMyType is called.
     */
    protected Class myType;
    protected Versioned parent;
    protected String jsonVersion;
    /**
     * The node's own version. It goes into unversioned element namespaces unless the type is a
     * leaf or marked ParentNameSpace, and it is passed to closed enum converters.
     */
    protected String version;
    protected OTMJAXBContext context;

    /**
     * The {@link OTMVersionConverter} used to convert enum values between versions.
     */
    protected OTMVersionConverter enumConverter;
    /**
     * True when the property built just before this one through the node-based constructor had the
     * same node name, the same collection flag and a value type name equal ignoring case.
     */
    protected boolean same;

    private final Logger logger = LoggerFactory.getLogger(OTMPropertyImpl.class);
    /**
     * Public constructor signature that a DefaultClosedEnumConverter subclass must declare to be
     * built for an ENUM annotation. The arguments are passed as property class, mapping loader,
     * version, default value and context.
     */
    public static final Class[] DEFAULT_CLOSED_ENUM_CONVERTER_CONSTRUCTOR_KEY = {
        Class.class, VersionMappingsLoader.class,
        String.class, String.class, OTMJAXBContext.class };

    /**
     * parent must be non-null, because the converter range checks read the parent's version during
     * construction.
     */
    public OTMPropertyImpl(OTMJAXBContext context, RuntimePropertyInfo prop, PropertyNode node, Versioned parent)
        throws OTMException {
        super(context, prop);
        this.parent = parent;
        this.context = context;
        isRequired = node.isRequired();
        try {
            // Resolved through the overridable getClass, which runs here before any subclass field
            // initializers.
            myType = getClass(node.getType());
        } catch (ClassNotFoundException |
            IllegalAccessException |
            IllegalArgumentException |
            InvocationTargetException |
            NoSuchMethodException |
            SecurityException e) {
            logger.error("ERROR", e);
            throw new OTMException(e);
        }
        version = node.getVersion();
        jsonVersion = node.getJsonVersion();
        String valueType = prop.getAccessor().getValueType().getName();
        same = false;
        // The static fields are shared by every instance, so the compare and the update happen
        // together under the class lock, and the result depends on construction order. Example:
        // two consecutive single properties named "amount" with the same value type give the
        // second one same = true; a differently named property built in between makes it false.
        synchronized (OTMPropertyImpl.class) {
        if (globalValueType != null && persistedNodeName != null && node.getName().equals(persistedNode.getName())
            && prop.isCollection() == persistedPropCollection) {
            same = valueType.equalsIgnoreCase(globalValueType);
        }
        // Recorded even when the comparison fails, so the next construction compares against this
        // node.
        persistedNode = node;
        globalValueType = valueType;
        persistedNodeName = node.getName();
        persistedPropCollection = prop.isCollection();
        }
        // prevclass is the runtime class of the property info object.
        Class prevclass = prop.getClass();
        // For each constant of myType, setOTMConverter runs once for every constant of prevclass
        // that comes before the first one with the same toString. When either class is not an
        // enum, it runs exactly once.
        if (myType.isEnum() && prevclass.isEnum()) {
            Enum[] mytypeEnums = (Enum[]) (myType.getEnumConstants());
            Enum[] prevEnums = (Enum[]) (prevclass.getEnumConstants());
            for (Enum e : mytypeEnums) {
                for (Enum o : prevEnums) {
                    if (o.toString().equals(e.toString())) {
                        break;
                    } else {
                        setOTMConverter(prop, node, myType);
                    }
                }
            }
        } else {
            setOTMConverter(prop, node, myType);
        }
    }

    /**
     * With no node, this constructor sets no version, parent, context or converters, and
     * isRequired is false; myType stays null until setMyType.
     */
    public OTMPropertyImpl(OTMJAXBContext context, RuntimeElementPropertyInfo prop) {
        super(context, prop);
        myType = null;
        isRequired = false;
    }

    public Versioned getParent() {
        return parent;
    }

    @Override
    public void setParent(Versioned parent) {
        this.parent = parent;
    }

    /**
     * Creates the converter described by the given {@link OTMConverter} if the parent version lies
     * within its version range, and registers it on this property as cardinality, required, Java
     * type or enum converter according to its type.
     *
     * @return the created converter, or {@code null} if the converter does not apply
     * @throws OTMException
     */

    protected OTMVersionConverter<?, ?> getOTMVersionConverter(OTMConverter verConverter,
                                                               RuntimePropertyInfo prop,
                                                               PropertyNode node) throws OTMException {
        // Returns null when the parent version is out of range or getConverterInstance produced
        // nothing. A converter is still returned when none of the type rules below registered it.
        OTMVersionConverter otmVerConverter = null;
        // checking OTM Version is in present version range.
        // if it is less than fromVersion or
        // greater than toVersion then it will not apply
        // conversion.
        if (OTMVersionConverter.applyConverter(parent.getVersion(), verConverter.fromVersion(),
            verConverter.toVersion())) {
            // The property's individual Java type, passed to the converter as its source class.
            Class propType = (Class) prop.getIndividualType();
            try {
                otmVerConverter = getConverterInstance(verConverter, propType);

                if (otmVerConverter != null && verConverter.type() != null) {
                    // Cardinality converters are registered only for nodes with maxOccurs of 1 or
                    // less.
                    if (OTMConverterType.CARDINALITY.equals(verConverter.type())
                        && Integer.valueOf(node.getMaxOccurs()).intValue() <= 1) {
                        otmVerConverter.setType(verConverter.type());
                        setCardinalityConverter(otmVerConverter);
                    }

                    // Required converters apply only to required nodes. The instance must
                    // implement RequiredValueConverter, and it is registered with the shared
                    // RequiredConverterLoader under myType as well as on this property.
                    if (OTMConverterType.REQUIRED.equals(verConverter.type())
                        && isRequired) {
                        otmVerConverter.setType(verConverter.type());
                        // updating RequiredConverterLoader for required converter conversion
                        RequiredConverterLoader.getInstance().register(
                            (RequiredValueConverter) otmVerConverter, myType);
                        setRequiredConverter(otmVerConverter);
                    }

                    if (OTMConverterType.JAVA_TYPE.equals(verConverter.type())) {
                        otmVerConverter.setType(verConverter.type());
                        Class c = (Class) prop.getIndividualType();
                        // A Java type converter is registered only when the property's type
                        // differs from the versioned type and the converter reports it can convert
                        // from the first to the second.
                        if (!myType.equals(c)) {
                            OTMJavaTypeConverter jConverter = (OTMJavaTypeConverter) otmVerConverter;
                            if (jConverter.isConvertible(c, myType)) {
                                setJavaTypeConverter((OTMJavaTypeConverter) otmVerConverter);
                            }
                        }
                    }

                    // enum type converter, not set for open enums
                    if (OTMConverterType.ENUM.equals(verConverter.type())
                        && myType.getAnnotation(OpenEnum.class) == null) {
                        otmVerConverter.setType(verConverter.type());
                        // setEnumConverter replaces any earlier enum converter, so the last
                        // applicable annotation processed wins.
                        setEnumConverter(otmVerConverter);
                    }
                }

                // The default value is copied onto every created converter, whether or not a type
                // rule registered it.
                if (otmVerConverter != null && verConverter.defaultValue() != null) {
                    otmVerConverter.setDefaultValue(verConverter.defaultValue());
                }
            } catch (InvocationTargetException |
                InstantiationException |
                NoSuchMethodException |
                IllegalAccessException e) {
                // Reflection failures while building a custom converter are logged and rethrown as
                // OTMException.
                logger.error("ERROR", e);
                throw new OTMException(e);
            }
        }
        return otmVerConverter;
    }

    /**
     * Applies the converters declared on the property and, for enum types, on the type itself.
     *
     * @param prop
     * @param node
     * @param myType
     * @throws OTMException
     */
    protected void setOTMConverter(RuntimePropertyInfo prop,
                                   PropertyNode node,
                                   Class myType) throws OTMException {
        // get otmConverters and update otmVerConverter list
        OTMConverters otmConverters = prop.readAnnotation(OTMConverters.class);
        // Annotations are processed in a fixed order: the repeated OTMConverters list, then a
        // single OTMConverter on the property, then one on the enum type. Each return value is
        // discarded, so registration inside getOTMVersionConverter is the only effect.
        if (otmConverters != null) {
            for (OTMConverter verConverter : otmConverters.value()) {
                getOTMVersionConverter(verConverter, prop, node);
            }
        }

        // get otmConverter and update otmVerConverter
        OTMConverter otmConverter = prop.readAnnotation(OTMConverter.class);
        if (otmConverter != null) {
            getOTMVersionConverter(otmConverter, prop, node);
        }

        // get otmConverter declared on the enum type itself
        if (myType.isEnum()) {
            // Reads the myType parameter, not the field; the constructor passes the field's value.
            otmConverter = (OTMConverter) myType.getAnnotation(OTMConverter.class);
            if (otmConverter != null) {
                getOTMVersionConverter(otmConverter, prop, node);
            }
        }
    }

    /**
     * The DEFAULT marker class yields the default Java type or closed enum converter for JAVA_TYPE
     * or ENUM, and null for any other type. The two default classes, when named explicitly, are
     * built directly whatever the type. For ENUM, a DefaultClosedEnumConverter subclass is built
     * through the constructor key, and any other class is replaced by the default closed enum
     * converter. All remaining classes are created with their no-argument constructor.
     */
    protected OTMVersionConverter getConverterInstance(OTMConverter otmConverter,
                                                       Class<?> propClazz) throws OTMException,
        InstantiationException,
            IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Class<?> converterClass = otmConverter.clazz();
        OTMVersionConverter ovc = null;
        OTMConverterType type = otmConverter.type();
        if (converterClass.equals(OTMConverter.DEFAULT.class)) {
            if (type == OTMConverterType.JAVA_TYPE) {
                // Converts between the property's individual class and the versioned type myType.
                ovc = new DefaultJavaTypeConverter(propClazz, myType);
            } else if (type == OTMConverterType.ENUM) {
                ovc =
                    new DefaultClosedEnumConverter<>(propClazz,
                        VersionMappingsLoader.getInstance(), version,
                        otmConverter.defaultValue(), context);
            }
        } else
            if (converterClass.equals(DefaultJavaTypeConverter.class)) {
                ovc = new DefaultJavaTypeConverter(propClazz, myType);
            } else
                if (converterClass.equals(DefaultClosedEnumConverter.class)) {
                    ovc =
                        new DefaultClosedEnumConverter<>(propClazz,
                            VersionMappingsLoader.getInstance(),
                            version,
                            otmConverter.defaultValue(), context);
                } else
                    if (type == OTMConverterType.ENUM) {
                        if (DefaultClosedEnumConverter.class.isAssignableFrom(converterClass)) {
                            Constructor<?> constructor =
                                converterClass.getConstructor(
                                    DEFAULT_CLOSED_ENUM_CONVERTER_CONSTRUCTOR_KEY);
                            ovc =
                                (OTMVersionConverter) constructor.newInstance(propClazz,
                                    VersionMappingsLoader.getInstance(), version,
                                    otmConverter.defaultValue(),
                                    context);
                        } else {
                            ovc =
                                new DefaultClosedEnumConverter<>(propClazz,
                                    VersionMappingsLoader.getInstance(),
                                    version,
                                    otmConverter.defaultValue(), context);
                        }

                    } else {
                        ovc = (OTMVersionConverter) converterClass.newInstance();
                    }

        return ovc;
    }


    @Override
    public Class getVersionedType() {
        return myType;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public String getJsonVersion() {
        return jsonVersion;
    }

    /**
     * Get Element name for attribute
     *
     * @param prop {@link RuntimeAttributePropertyInfo}
     * @param context {@link OTMJAXBContext}
     * @return {@link QName}
     * @throws OTMException
     */
    protected QName getElementName(RuntimeAttributePropertyInfo prop,
                                   OTMJAXBContext context) throws OTMException {
        // The first letter of the name is upper-cased. Example: property "code" whose parent class
        // namespace is N and whose element version is 2 gives QName(N + "/v2", "Code").
        String localName = prop.getName();
        localName = localName.substring(0, 1).toUpperCase() + localName.substring(1);
        String uri =
            ((ClassInfo) prop.parent()).getTypeName().getNamespaceURI() + "/v"
                + getElementVersion(prop, context);
        // Interned so that equal namespace and local names share one String instance.
        return new QName(uri.intern(), localName.intern());
    }

    /**
     * Returns null for properties that are neither attribute nor element infos.
     */
    protected Name getElementName(OTMJAXBContext context, RuntimePropertyInfo prop) throws OTMException {
        Name tagName = null;
        if (prop instanceof RuntimeAttributePropertyInfo) {
            tagName = context.getNameBuilder().createElementName(getElementName((RuntimeAttributePropertyInfo) prop, context));
        } else if (prop instanceof RuntimeElementPropertyInfo) {
            // Only the first type reference's tag name is used.
            RuntimeTypeRef ref = (RuntimeTypeRef) ((RuntimeElementPropertyInfo) prop).getTypes().get(0);
            QName qname = ref.getTagName();
            String nsUri = qname.getNamespaceURI();
            // A namespace that already carries a version is kept unchanged; otherwise the element
            // version is appended, as for attributes.
            if (VersionUtils.hasVersion(nsUri)) {
                tagName = context.getNameBuilder().createElementName(qname);
            } else {
                String ver = getElementVersion(prop, context);
                nsUri = qname.getNamespaceURI() + "/v" + ver;
                tagName = context.getNameBuilder().createElementName(nsUri.intern(), qname.getLocalPart());
            }
        }
        return tagName;
    }

    /**
     * Needs myType and parent set; isLeaf here tests myType against the property's referenced
     * types.
     */
    private String getElementVersion(RuntimePropertyInfo prop,
                                     OTMJAXBContext context) throws OTMException {
        // Leaf properties and types marked with ParentNameSpace use the parent version,
        // others use their own type version
        String ver = version;
        if (myType.getAnnotation(ParentNameSpace.class) != null ||
            OTMPropertyFactory.isLeaf(prop, myType, context)) { ver = parent.getVersion(); }
        return ver;
    }

    public OTMVersionConverter getEnumConverter() {
        return enumConverter;
    }

    public void setEnumConverter(OTMVersionConverter enumConverter) {
        this.enumConverter = enumConverter;
    }

    /**
     * Overridable hook; the node-based constructor uses it to resolve myType.
     */
    protected Class<?> getClass(String nodeType)
        throws ClassNotFoundException,
            IllegalAccessException,
            IllegalArgumentException,
            InvocationTargetException,
            NoSuchMethodException,
            SecurityException {
        return VersionUtils.getClass(nodeType);
    }

    /**
     * Identical classes are valid. Two enums are valid when every constant of myType has a
     * constant in other with the same toString, so {A,B} against {A,B,C} passes but {A,B,C}
     * against {A,B} fails, and an enum with no constants yields false. Any other pair is invalid.
     */
    private boolean validateTypes(Class<?> myType, Class<?> other, String version) {
        boolean valid = false;
        if (myType == other) {
            valid = true;
        } else {
            if (myType.isEnum() && other.isEnum()) {
                Enum[] mytypeEnums = (Enum[]) (myType.getEnumConstants());
                Enum[] otherEnums = (Enum[]) (other.getEnumConstants());
                boolean found = false;
                for (Enum e : mytypeEnums) {
                    for (Enum o : otherEnums) {
                        if (o.toString().equals(e.toString())) {
                            found = true;
                            break;
                        } else {
                            found = false;
                        }
                    }
                    // The first constant of myType with no match ends the check with false.
                    if (!found) {
                        valid = false;
                        return valid;
                    }
                    valid = true;
                }
                return valid;
            } else {
                if (myType != other) {
                    valid = false;
                }
            }
        }
        return valid;
    }

    /*
     * Find Super Class of specified class
     *
     * @param c Class
     *
     * @return Class
     */
    protected Class getSuperclass(Class c) {
        // Walks c's ancestors, excluding c itself and Object, and returns myType if it appears
        // among them, otherwise null. Example: with C extends B extends A and myType A,
        // getSuperclass(C) returns A; with myType D it returns null.
        Class sc = null;
        if (c.getSuperclass() != null) {
            sc = c.getSuperclass();

            while (sc != null) {
                if (sc == Object.class) {
                    sc = null;
                } else {
                    if (sc.equals(myType)) {
                        return sc;
                    } else {
                        sc = sc.getSuperclass();
                    }
                }
            }
            return sc;
        }
        return sc;
    }

    /**
     * Holds the value computed at construction; the setters do not recompute it.
     */
    public boolean getSame() {
        return same;
    }

    /**
     * Affects later getElementVersion calls and later enum converter construction; converters
     * already built keep the string they were given.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void setJsonVersion(String jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    /**
     * Replaces the type used by later converter checks, getElementVersion and getSuperclass; the
     * same flag and converters already registered are not recomputed.
     */
    public void setMyType(Class clazz) {
        this.myType = clazz;
    }
}
