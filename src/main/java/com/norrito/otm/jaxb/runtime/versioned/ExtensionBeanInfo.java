/*
 * Describes an extension of a class: the class properties named by the extension's property nodes,
 * split into element and attribute properties. When unmarshalling it creates no object of its own
 * and hands back a bean already on the state stack, so extension content lands in an enclosing
 * bean. When marshalling it writes one element named after the type, holding the extension's
 * attributes and then its element properties. Its version comes from the type's namespace, and its
 * XML and JSON loaders are built in link. It is not registered with the context, and its ID,
 * transducer and loader lookups return null.
 */
package com.norrito.otm.jaxb.runtime.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.jaxb.converters.OpenEnumConverter;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeTypeInfo;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.OTMVersionListener;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.property.AttributeProperty;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.versioned.OTMAttributeProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.OTMPropertyFactory;
import com.norrito.otm.jaxb.runtime.property.versioned.SerializeAttributeProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.VersionedProperty;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.Loader;
import com.norrito.otm.jaxb.runtime.unmarshaller.StructureLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.UnmarshallingContext;
import com.norrito.otm.runtime.json.stax.JsonStructureLoader;
import com.norrito.otm.sourcegen.versioning.model.Extension;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class ExtensionBeanInfo<BeanT> extends JaxBeanInfo<BeanT> implements Versioned {

    /**
     * Element name built from the type name; serializeRoot uses it to open the bracketing element.
     */
    private final Name name;

    /**
     * JSON loader, built once by initLoaders and reachable only through this field, since
     * getLoader returns null.
     */
    public Loader jsonLoader;

    protected Loader loader;

    /**
     * Accessors for the element properties of the extension.
     */
    protected Property<BeanT>[] properties;

    /**
     * Derived from the type's namespace in the constructor; setVersion replaces it but does not
     * recompute extVersion.
     */
    private String version;
    private String jsonVersion;
    private int extVersion;
    private Accessor acc;
    private RuntimeClassInfo ci;
    private Method factoryMethod;
    private Extension extension;


    /**
     * Attribute properties in the order of the extension's property nodes.
     */
    private SerializeAttributeProperty<BeanT>[] attributeProperties;

    public ExtensionBeanInfo(OTMJAXBContext grammar, RuntimeClassInfo ci, Class<BeanT> jaxbType, QName typeName,
            boolean isElement, boolean isImmutable, boolean hasLifecycleEvents, Extension extension) {
        super(grammar, ci, jaxbType, typeName, isElement, isImmutable, hasLifecycleEvents);
        name = grammar.getNameBuilder().createElementName(typeName);
        version = VersionUtils.getVersionFromNamespace(typeName.getNamespaceURI());
        // extVersion is index 2 of the split version identifier: a split of {1, 2, 3} gives 3.
        extVersion = VersionUtils.splitVersionIdentifier(version)[2];
        // handleVersioning takes the extension and class info as arguments because the ci and
        // extension fields are only assigned after it returns.
        handleVersioning(extension, grammar, ci);
        this.ci = ci;
        this.extension = extension;

    }

    /**
     * Retrieve the list of property nodes from the extension and process them.
     *
     * @param extension
     * @param context
     * @param ci
     */
    protected void handleVersioning(Extension extension, OTMJAXBContext context, RuntimeClassInfo ci) {
        List<Property> props = new ArrayList<Property>();
        List<Property> atts = new ArrayList<Property>();
        // Output order follows the extension's property nodes, not the class; a node naming no
        // class property is skipped, and each class property with a matching name yields its own
        // entry.
        for (PropertyNode node : extension.getPropertyNodes()) {
            String name = node.getName();
            for (RuntimePropertyInfo info : ci.getProperties()) {
                if (info.getName().equals(name)) {
                    // we have match
                    try {
                        // Any failure while building a property is rethrown as a RuntimeException,
                        // so the constructor fails rather than leaving a partial property set.
                        VersionedProperty p = OTMPropertyFactory.create(context, info, node, this, null, null);
                        p.setParent(this);
                        if (node.isAttribute()) {
                            atts.add((Property) p);
                        } else {
                            props.add((Property) p);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e.getMessage(), e);
                    }
                }
            }
        }

        properties = props.toArray(new Property[props.size()]);
        // toArray stores into a SerializeAttributeProperty array, so an attribute property of any
        // other type fails here with ArrayStoreException.
        attributeProperties = atts.toArray(new SerializeAttributeProperty[atts.size()]);
    }

    /**
     * Extension bean infos are not registered with the context.
     */
    @Override
    protected void registerBeanInfo(OTMJAXBContext grammar, RuntimeTypeInfo rti) {
    }

    @Override
    public String getElementNamespaceURI(BeanT o) {
        // For an extension the element name is taken from the type name of the bean.
        return getTypeName(o).getNamespaceURI();
    }

    @Override
    public String getElementLocalName(BeanT o) {
        return getTypeName(o).getLocalPart();
    }

    @Override
    public BeanT createInstance(UnmarshallingContext context) throws IllegalAccessException, InvocationTargetException,
            InstantiationException, SAXException {
        // No new object is made: the target two states up is reused, falling back to the parent
        // state's target when that is null, so the current state needs at least two predecessors.
        BeanT bean = (BeanT) context.getCurrentState().prev.prev.target;
        if (bean == null) {
            // typically bean = parent bean
            bean = (BeanT) context.getCurrentState().prev.target;
        }
        return bean;
    }

    @Override
    public boolean reset(BeanT o, UnmarshallingContext context) throws SAXException {
        // we dont 'unmarshall' this object in the standard way
        return false;
    }

    @Override
    public String getId(BeanT o, Serializer serializer) throws SAXException {
        // irrelevant for extensions
        return null;
    }

    /**
     * Writes an element for the extension that brackets its attributes and properties.
     *
     * @param bean
     * @param target
     * @throws SAXException
     * @throws IOException
     * @throws XMLStreamException
     */
    @Override
    public void serializeRoot(BeanT bean, Serializer target) throws SAXException, IOException, XMLStreamException {
        // write an element for the extension to bracket its properties
        target.startElement(name, bean);
        // write out namespace declarations
        target.endNamespaceDecls(bean);
        // Attributes must be written between endNamespaceDecls and endAttributes, and the body
        // only after endAttributes and before the element is closed.
        serializeAttributes(bean, target);
        target.endAttributes();

        serializeBody(bean, target);
        target.endElement();
    }

    /**
     * Serialize the internal properties of this ExtensionBeanInfo - which represents an extension class itself.
     *
     * @param bean
     * @param target
     * @throws SAXException
     * @throws IOException
     * @throws XMLStreamException
     */
    @Override
    public void serializeBody(BeanT bean, Serializer target) throws SAXException, IOException, XMLStreamException {
        // Element properties are written in array order; the first AccessorException ends the loop
        // and is reported to the serializer, so the properties after it are not written.
        try {
            for (Property property : properties) {
                property.serializeBody(bean, target, null);
            }
        } catch (AccessorException e) {
            target.reportError(null, e);
        }
    }

    @Override
    public void serializeAttributes(BeanT bean, Serializer target) throws SAXException, IOException, XMLStreamException {
        // serialize attributes for the bean
        SerializeAttributeProperty<BeanT>[] attributes = attributeProperties;
        // As in serializeBody, the first AccessorException stops the loop and is reported, so the
        // attributes after it are not written.
        try {
            for (SerializeAttributeProperty<BeanT> attribute : attributes) {
                attribute.serializeAttributes(bean, target);
            }
        } catch (AccessorException e) {
            target.reportError(null, e);
        }
    }

    @Override
    public void serializeURIs(BeanT o, Serializer serializer) throws SAXException {
        // irrelevant for extensions

    }

    @Override
    public Loader getLoader(OTMJAXBContext context, boolean typeSubstitutionCapable, OTMJAXBContext.MediaType mediaType) {
        // irrelevant for extensions
        return null;
    }

    @Override
    public Transducer getTransducer() {
        // transducer stuff not needed.
        return null;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getJsonVersion() {
        return jsonVersion;
    }

    @Override
    public void setJsonVersion(String jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    @Override
    public List<OpenEnumConverter> getOpenEnumConverters() {
        return null;// not needed for extensions
    }

    public int getExtVersion() {
        return extVersion;
    }

    /**
     * True if any element property or any qualifying attribute property has a value; empty arrays
     * give false, and each loop stops at its first hit.
     */
    public boolean hasValue(BeanT beanT, Serializer target) throws AccessorException, SAXException {
        boolean propValue = false;
        boolean attValue = false;
        for (Property<BeanT> property : properties) {
            if (property.hasValue(beanT, target)) {
                propValue = true;
                break;
            }
        }
        for (SerializeAttributeProperty<BeanT> attributeProperty : attributeProperties) {
            // Since && binds tighter than ||, this reads as (AttributeProperty with a value) or
            // (OTMAttributeProperty with a value); attribute properties of neither type never
            // count.
            if (attributeProperty instanceof AttributeProperty
                    && ((AttributeProperty) attributeProperty).hasValue(beanT, target) || attributeProperty 
                    instanceof OTMAttributeProperty
                    && ((OTMAttributeProperty) attributeProperty).hasValue(beanT, target)) {
                attValue = true;
                break;
            }
        }
        return propValue || attValue;
    }

    @Override
    protected void link(OTMJAXBContext grammar) {
        // Loaders are built only when class info was supplied.
        if (ci != null) {
            initLoaders(grammar);
        }
    }

    /**
     * Initialize loaders
     *
     * @param context
     */
    protected void initLoaders(OTMJAXBContext context) {
        // Each loader is built at most once, so repeated link calls keep the existing ones; both
        // get this bean info and the class's attribute wildcard.
        if (loader == null) {
            StructureLoader structureLoader;
            structureLoader = new StructureLoader(this);
            // The XML loader is assigned before its init and the JSON loader only after its init
            // returns, so if init throws, only the JSON loader is rebuilt on a later call.
            loader = structureLoader;
            structureLoader.init(context, this, ci.getAttributeWildcard());
        }

        if (null == jsonLoader) {
            JsonStructureLoader jsonStructureLoader = new JsonStructureLoader(this);
            jsonStructureLoader.init(context, this, ci.getAttributeWildcard());
            this.jsonLoader = jsonStructureLoader;
        }
    }

   
    /**
     * Returns the internal array itself, so changes made by a caller alter what is serialized.
     */
    public Property<BeanT>[] getProperties() {
        return properties;
    }

    /**
     * Builds a new list on each call; every attribute property must be an OTMAttributeProperty, or
     * the cast throws ClassCastException.
     */
    public List<OTMAttributeProperty> getAttributeProperties() {
        List<OTMAttributeProperty> otmAttributeProperties = new ArrayList<OTMAttributeProperty>();
        for(SerializeAttributeProperty serializeAttributeProperty:attributeProperties) {
            otmAttributeProperties.add((OTMAttributeProperty) serializeAttributeProperty) ;
        }
        
        return otmAttributeProperties;
            
    }
    
   

    /**
     * @return the name
     */
    public Name getName() {
        return name;
    }

    @Override
    public OTMVersionListener getVersionListener() {
        // With no listener, loaders that look for a Versioned listener skip notification for this
        // bean info.
        return null;
    }

}
