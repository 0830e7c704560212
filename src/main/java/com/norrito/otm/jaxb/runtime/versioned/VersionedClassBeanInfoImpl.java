/*
 * Builds the runtime binding metadata for one class at one schema version, driven by a version
 * graph instead of by the class's own property list alone. The constructor registers the bean info
 * under its version, turns each property node of the graph into a versioned property, and appends
 * one extension property or extension-point property. It then resolves the version listener and,
 * through the parent version, the versioned superclass. Open-enum converters are collected while
 * properties are created and inherited from the superclass, then handed to the XML and JSON
 * loaders in initLoaders. Element names and root serialization carry the version as a
 * "/v<version>" namespace suffix.
 */
package com.norrito.otm.jaxb.runtime.versioned;

import com.sun.xml.bind.v2.model.core.ID;
import com.sun.xml.bind.v2.runtime.AttributeAccessor;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.OpenEnum;
import com.norrito.otm.core.VersionMappingsLoader;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.converters.OpenEnumConverter;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeEnumLeafInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.runtime.ClassBeanInfoImpl;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.OTMVersionListener;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.XMLSerializer;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.versioned.ExtensionPointProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.ExtensionProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.OTMPropertyFactory;
import com.norrito.otm.jaxb.runtime.property.versioned.VersionedProperty;
import com.norrito.otm.jaxb.runtime.unmarshaller.XsiTypeLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.versioned.VersionedJsonStructureLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.versioned.VersionedStructureLoader;
import com.norrito.otm.jaxb.util.ExtensionPointQName;
import com.norrito.otm.sourcegen.versioning.model.EnumGraph;
import com.norrito.otm.sourcegen.versioning.model.Extension;
import com.norrito.otm.sourcegen.versioning.model.ExtensionGraph;
import com.norrito.otm.sourcegen.versioning.model.ExtensionType;
import com.norrito.otm.sourcegen.versioning.model.ObjectGraph;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;
import com.norrito.otm.sourcegen.versioning.model.VersionGraph;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;
import org.xml.sax.SAXException;

public class VersionedClassBeanInfoImpl<BeanT> extends ClassBeanInfoImpl<BeanT> implements AttributeAccessor<BeanT>,
        Versioned {
    /**
     * Version name taken from the graph; used in element namespaces, extension version keys and
     * the serializer's version.
     */
    protected String version = null;

    /**
     * JSON-specific version name from the same graph, exposed through the Versioned interface.
     */
    protected String jsonVersion = null;

    /**
     * Version of the base class to bind against; when null, the constructor does not resolve a
     * versioned superclass.
     */
    protected String parentVersion = null;

    private final static Logger logger =
            LoggerFactory.getLogger(VersionedClassBeanInfoImpl.class);

    /**
     * Listener resolved per bound class in the constructor; a failure to instantiate it aborts
     * construction.
     */
    protected OTMVersionListener otmVersionListener = null;

    /**
     * Converters for properties whose type is an open enum; this bean's own converters come first,
     * then those inherited from a Versioned superclass.
     */
    private List<OpenEnumConverter> enumConverters = new ArrayList<>();

    public VersionedClassBeanInfoImpl(OTMJAXBContext owner, RuntimeClassInfo ci, VersionGraph graph,
                                      List<RuntimeClassInfo> allApplicableRci) {
        super(owner, ci);

        this.version = graph.getName();
        this.jsonVersion = graph.getJsonName();
        this.parentVersion = graph.getParentVersion();
        this.rciList = allApplicableRci;

        // Registration happens before any property is built, so the handler already holds this
        // instance while property creation runs.
        owner.getVersionedBeanInfoHandler().addBeanInfo(ci.getClazz(), this, version, owner);

        // Properties come back in graph-node order; the extension entry added below always goes
        // after them.
        List<Property> allProps = handleVersioning(graph, owner);
        Set<Extension> extensions = new LinkedHashSet<>();
        ObjectGraph og = null;
        ExtensionGraph extGraph = null;
        // Only object graphs carry an extension graph; for other graphs og stays null and no
        // extension entry is added.
        if (graph instanceof ObjectGraph) {
            og = (ObjectGraph) graph;
            extGraph = og.getExtensionGraph();
            if (extGraph != null) {
                extensions = extGraph.getExtensions();
            }
        }
        // A non-empty extension set yields a full ExtensionProperty; an extension graph with no
        // extensions still gets an empty extension point, whose QName depends on the name suffix
        // and the group-by flag.
        if (CollectionUtils.isNotEmpty(extensions)) {
            handleExtensions(og, owner, ci, allProps);
        }
        else if (extGraph != null) {
            ExtensionType extType = getExtensionType(extGraph.getName());
            Property p = new ExtensionPointProperty(getExtensionQName(extType, extGraph.isGroupBy()));
            allProps.add(p);
        }

        try {
            otmVersionListener = VersionUtils.getVersionListener(ci.getClazz());
        }
        catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        // The list is frozen into the array only after the extension entry has been appended.
        properties = allProps.toArray(new Property[allProps.size()]);

        if (parentVersion != null) {
            if (ci.getBaseClass() != null) {
                // The base class is looked up at the parent version, not at this bean's version,
                // so a v2 type can extend a v1 base.
                this.superClazz = owner.getOrCreate(ci.getBaseClass(), parentVersion);
            }
        }

        // Inherited converters are appended after the ones gathered while creating this class's
        // own properties.
        if (superClazz instanceof Versioned) {
            List<OpenEnumConverter> superConverters = ((Versioned) superClazz).getOpenEnumConverters();

            enumConverters.addAll(superConverters);
        }

    }

    /**
     * Maps a name to an extension type by its suffix, checked in the order shown; for example
     * "HotelSummary" gives SUMMARY. A name with none of these suffixes yields null.
     */
    private ExtensionType getExtensionType(String name) {
        ExtensionType et = null;
        if (name.endsWith("Summary")) {
            et = ExtensionType.SUMMARY;
        }
        else if (name.endsWith("Detail")) {
            et = ExtensionType.DETAIL;
        }
        else if (name.endsWith("Choice")) {
            et = ExtensionType.CHOICE;
        }
        else if (name.endsWith("Shared")) {
            et = ExtensionType.SHARED;
        }
        else if (name.endsWith("Query")) {
            et = ExtensionType.QUERY;
        }
        else if (name.endsWith("Custom")) {
            et = ExtensionType.CUSTOM;
        }
        else if (name.endsWith("Update")) {
            et = ExtensionType.UPDATE;
        }
        return et;
    }

    /**
     * Walks every property node of the graph and creates a property for each runtime property info
     * with the same name. It looks first on this class; only if nothing matches there does it
     * search the base classes, walking up the whole base chain. Nodes with no matching info
     * anywhere produce no property. The graph must be an ObjectGraph, or the cast throws
     * ClassCastException.
     */
    protected List<Property> handleVersioning(VersionGraph graph, OTMJAXBContext context) {
        List<Property> allProps = new LinkedList<>();

        Set<PropertyNode> nodes = ((ObjectGraph) graph).getPropertyNodes();

        // Child-flagged nodes are collected up front so the same list can be handed to every
        // property the factory creates.
        List<PropertyNode> applicableChildNodes = new ArrayList<>();
        for (PropertyNode node : nodes) {
            if (node.getChildFlag()) {
                applicableChildNodes.add(node);
            }
        }

        for (PropertyNode node : nodes) {
            // The copy is taken per node; matching does not stop at the first hit, so each info
            // with the node's name yields a property.
            List<RuntimePropertyInfo> infos = new ArrayList<RuntimePropertyInfo>(ci.getProperties());
            boolean found = false;
            for (RuntimePropertyInfo info : infos) {
                String name = node.getName();
                if (info.getName().equals(name)) {
                    found = true;
                    createProperty(context, info, node, allProps, rciList, applicableChildNodes);
                }
            }
            if (!found) {
                RuntimeClassInfo cbi = ci.getBaseClass();
                while (cbi != null) {
                    List<RuntimePropertyInfo> baseInfos = new ArrayList<RuntimePropertyInfo>(cbi.getProperties());
                    for (RuntimePropertyInfo info : baseInfos) {
                        String name = node.getName();
                        if (info.getName().equals(name)) {
                            createProperty(context, info, node, allProps, rciList, applicableChildNodes);
                        }
                    }
                    cbi = cbi.getBaseClass();
                }
            }
        }
        return allProps;
    }

    /**
     * Builds one ExtensionBeanInfo per extension and wraps them all in a single ExtensionProperty
     * added to props. If creating that property fails, the error is logged and no extension
     * property is added, so construction continues without it.
     */
    protected void handleExtensions(ObjectGraph graph, OTMJAXBContext context,
                                    RuntimeClassInfo ci, List<Property> props) {

        List<ExtensionBeanInfo<BeanT>> extList = new ArrayList<>();

        ExtensionType et = null;
        boolean groupBy = false;

        Set<Extension> ext = graph.getExtensionGraph().getExtensions();
        if (ext != null && CollectionUtils.isNotEmpty(ext)) {
            for (Extension en : ext) {
                // Overwritten on each pass, so the QName below uses the type and group-by flag of
                // the last extension iterated.
                et = en.getType();
                groupBy = en.isGroupBy();

                // Combines this bean's version with the extension's; for example version "1" with
                // extension version "2" gives "1_2" and a namespace ending in "/v1_2".
                String extVersion = this.version + "" + '_' + en.getVersion();
                String localName = en.getName();
                String uri = ci.getTypeName().getNamespaceURI() + '/' + 'v' + extVersion;

                // Registers this same bean info under the combined extension version; the owner
                // argument is passed as null here, unlike in the constructor.
                context.getVersionedBeanInfoHandler().addBeanInfo(ci.getClazz(), this, extVersion, null);

                final QName typeName = new QName(uri.intern(), localName.intern());
                ExtensionBeanInfo<BeanT> extensionInfo
                        = new ExtensionBeanInfo<BeanT>(context, ci, jaxbType, typeName, true, false, false, en);
                extList.add(extensionInfo);
            }

            QName extQname = getExtensionQName(et, groupBy);
            try {
                ExtensionProperty<BeanT> ep =
                        new ExtensionProperty<BeanT>(context, extList, extQname);
                props.add(ep);
            }
            catch (IllegalAnnotationsException | ClassNotFoundException | OTMException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Without group-by, every type shares the plain extension-point QName. With group-by, the
     * QName is chosen by type, and a null type yields null.
     */
    private QName getExtensionQName(ExtensionType et, boolean groupby) {
        QName qName = null;
        if (!groupby) {
            qName = ExtensionPointQName.EXTENSION_POINT_QNAME;
        }
        else {
            if (et != null) {
                if (et == ExtensionType.SUMMARY) {
                    qName = ExtensionPointQName.EXTENSION_POINT_SUMMARY_QNAME;
                }
                if (et == ExtensionType.CHOICE) {
                    qName = ExtensionPointQName.EXTENSION_POINT_CHOICE_QNAME;
                }
                if (et == ExtensionType.CUSTOM) {
                    qName = ExtensionPointQName.EXTENSION_POINT_CUSTOM_QNAME;
                }
                if (et == ExtensionType.DETAIL) {
                    qName = ExtensionPointQName.EXTENSION_POINT_DETAIL_QNAME;
                }
                if (et == ExtensionType.QUERY) {
                    qName = ExtensionPointQName.EXTENSION_POINT_QUERY_QNAME;
                }
                if (et == ExtensionType.SHARED) {
                    qName = ExtensionPointQName.EXTENSION_POINT_SHARED_QNAME;
                }
                if (et == ExtensionType.UPDATE) {
                    qName = ExtensionPointQName.EXTENSION_POINT_UPDATE_QNAME;
                }
            }
        }
        return qName;
    }

    @SuppressWarnings("unchecked")
    private void createProperty(OTMJAXBContext context, RuntimePropertyInfo info, PropertyNode node,
                                List<Property> allProps,
                                List<RuntimeClassInfo> allApplicableRci,
                                List<PropertyNode> applicableChildNodes) {

        VersionedProperty p;
        try {
            p = OTMPropertyFactory.create(context, info, node, this, allApplicableRci, applicableChildNodes);
            p.setParent(this);
            allProps.add((Property) p);

            if (info.id() == ID.ID) {
                idProperty = (Property) p;
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

        OpenEnumConverter enumConverter = getEnumConverter(p, context);
        if (enumConverter != null) {
            enumConverters.add(enumConverter);
        }

    }

    /**
     * Returns null unless the property's versioned type carries OpenEnum. Otherwise it builds a
     * converter from this version's enum graph and the highest version's graph. The enum must
     * declare a constant named OTHER_, since Enum.valueOf throws IllegalArgumentException
     * otherwise, and the same applies to every value named in either graph.
     */
    protected OpenEnumConverter getEnumConverter(VersionedProperty property, OTMJAXBContext context) {
        OpenEnumConverter enumConverter = null;
        Class<?> propType = property.getVersionedType();
        if (propType.getAnnotation(OpenEnum.class) != null) {
            String version = property.getVersion();

            // Create an Enum converter to convert $Other in this version
            // to the most recent.

            @SuppressWarnings("unchecked")
            Class<? extends Enum> enumType = (Class<? extends Enum>) propType;
            Enum other = Enum.valueOf(enumType, "OTHER_");

            VersionMappingsLoader mappingsLoader = context.getMappingsLoader();
            EnumGraph graph = (EnumGraph) mappingsLoader.getVersionGraph(version, propType);
            // The highest graph lists the values the converter maps toward; the version graph
            // lists what this version may carry.
            EnumGraph highestGraph = (EnumGraph) mappingsLoader.getHighestVersion(propType);

            try {
                enumConverter = VersionUtils.getOpenEnumConverter(enumType,
                        graph.isOpen(), highestGraph.isOpen());
            }
            catch (OTMException otme) {
                throw new RuntimeException(otme.getMessage(), otme);
            }

            List<Enum> highestValues = new ArrayList<>();
            for (String node : highestGraph.getValues()) {
                highestValues.add(Enum.valueOf(enumType, node));
            }

            // OTHER_ counts as a valid value only in graphs marked open; for example an open
            // highest graph with values A and B yields [A, B, OTHER_].
            if (highestGraph.isOpen()) {
                highestValues.add(other);
            }

            List<Enum> allowedValues = new ArrayList<>();
            for (String node : graph.getValues()) {
                allowedValues.add(Enum.valueOf(enumType, node));
            }
            if (graph.isOpen()) {
                allowedValues.add(other);
            }

            // Get the fields on the object for the OpenEnum and its
            // Extension
            Field[] fields = this.jaxbType.getDeclaredFields();

            Field enumField = null;
            // Takes the first declared field of the enum's type; only fields declared directly on
            // this class are searched, not inherited ones.
            for (Field field : fields) {
                if (field.getType().equals(enumType)) {
                    enumField = field;
                    ReflectionUtils.makeAccessible(enumField);
                    break;
                }
            }

            Field extensionField = null;
            // Looking for something like MyEnumExtension or
            // simply 'extension'
            for (Field field : fields) {
                // With no break, the last matching String field wins; the expected name is the
                // enum field name plus "Extension", or just "extension".
                if (field.getType().equals(String.class)) {
                    final String name = field.getName();
                    final String enumFieldName = enumField != null ? (enumField.getName() + "Extension") : null;

                    if (name.equals(enumFieldName) ||
                            name.equals(("Extension").toLowerCase(Locale.ENGLISH))) {
                        extensionField = field;
                        ReflectionUtils.makeAccessible(extensionField);
                    }
                }
            }
            // Need to get a transducer for the enum as it really isn't
            // particularly complicated to work with (and really pointless to
            // reimplement here!)
            Transducer transducer = null;
            try {
                // The enum's runtime leaf info doubles as its transducer, so it is found by
                // comparing classes across all enums in the context's type set.
                for (RuntimeEnumLeafInfo e : context.getTypeInfoSet().enums().values()) {
                    if (e.getClazz().equals(enumType)) {
                        transducer = (Transducer) e;
                        break;
                    }
                }
            }
            catch (IllegalAnnotationsException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            // An enum that the context does not know stops construction here instead of leaving
            // the converter without a transducer.
            if (null == transducer) {
                throw new IllegalArgumentException(
                        String.format(
                                "Enum %s is not known to this context.", enumType.getName()));
            }

            enumConverter.setAllowedValues(allowedValues);
            enumConverter.setEnumField(enumField);
            enumConverter.setExtensionField(extensionField);
            enumConverter.setOther(other);
            enumConverter.setHighestVersionValues(highestValues);
            enumConverter.setTransducer(transducer);
        }
        return enumConverter;
    }

    /**
     * Only reports whether every property has element-only content; the Property array itself is
     * assembled in the constructor from the version graph, not from ps.
     */
    @Override
    protected boolean buildProperties(Collection<? extends RuntimePropertyInfo> ps,
                                      OTMJAXBContext owner) {
        // The result starts at true and is combined with &=, so it is true only when every
        // property has element-only content.
        boolean elementOnly = true;

        for (RuntimePropertyInfo info : ps) {
            elementOnly &= info.elementOnlyContent();

        }

        return elementOnly;
    }

    @Override
    protected Name getElementName(final RuntimeClassInfo ci,
                                  final OTMJAXBContext owner) {

        // Keeps the class's local name but adds the version to the namespace; for example "urn:x"
        // with version "1_0" becomes "urn:x/v1_0".
        final QName qname = ci.getElementName();
        final String localName = qname.getLocalPart().intern();
        final String newNs = new StringBuilder(qname.getNamespaceURI()).append('/').append('v').append(this.version)
                .toString().intern();
        return owner.getNameBuilder().createElementName(newNs, localName);
    }

    /*
     * @see com.norrito.otm.jaxb.runtime.ClassBeanInfoImpl#serializeRoot(java.lang.Object,
     * com.norrito.otm.jaxb.runtime.XMLSerializer)
     */
    public void serializeRoot(final BeanT bean, final XMLSerializer target) throws SAXException, IOException,
            XMLStreamException {
        // The version is set on the serializer before the root is written, so the delegated
        // serialization runs under this bean's version.
        target.setVersion(version);
        super.serializeRoot(bean, target);
    }

    @Override
    protected void initLoaders(OTMJAXBContext context) {
        if (loader == null) {
            final VersionedStructureLoader vsl = new VersionedStructureLoader(this);
            // Set the enum converter
            vsl.setEnumConverter(enumConverters);
            loader = vsl;
            // Classes with subclasses get an xsi:type-aware loader for substitution; others reuse
            // the plain structure loader.
            if (ci.hasSubClasses()) {
                loaderWithTypeSubst = new XsiTypeLoader(this);
            }
            else {
                loaderWithTypeSubst = loader;
            }

            vsl.init(context, this, ci.getAttributeWildcard());
        }
        if (null == jsonLoader) {
            final VersionedJsonStructureLoader jsl = new VersionedJsonStructureLoader(this);
            // Set the enum converter
            jsl.setEnumConverter(enumConverters);
            jsonLoader = jsl;
            jsl.init(context, this, ci.getAttributeWildcard());
        }
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#getVersion()
     */
    @Override
    public String getVersion() {
        return version;
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#setVersion()
     */
    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#getJsonVersion()
     */
    @Override
    public String getJsonVersion() {
        return jsonVersion;
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#setJsonVersion()
     */
    @Override
    public void setJsonVersion(String jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#getOpenEnumConverters()
     */
    @Override
    public List<OpenEnumConverter> getOpenEnumConverters() {
        // Returns the live list, not a copy; a subclass bean info appends this list to its own
        // converters during construction.
        return enumConverters;
    }

    /*
     * (non-Javadoc)
     * @see com.norrito.otm.core.Versioned#getVersionListener()
     */
    @Override
    public OTMVersionListener getVersionListener() {
        return otmVersionListener;
    }
}
