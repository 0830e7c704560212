/*
 * Groups a list of extension bean infos under one wrapper element and wires them into
 * unmarshalling and serialization for XML and JSON. While loaders are built, every extension's
 * element and attribute properties are registered on one shared loader: an ExtensionLoader for XML
 * or a JsonStructureLoader for JSON, created from the first extension and reused for the rest. The
 * wrapper name and the fixed name ExtensionPoint are then mapped to that loader in the parent's
 * handlers. On output, only extensions whose hasValue is true are written, inside an XML wrapper
 * element or a JSON array named after the wrapper.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.ExtensionPropertyLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Loader;
import com.norrito.otm.jaxb.runtime.versioned.ExtensionBeanInfo;
import com.norrito.otm.jaxb.util.QNameMap;
import com.norrito.otm.runtime.json.stax.JsonStructureLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class ExtensionProperty<BeanT> implements Property<BeanT> {


    /**
     * Fixed local name that is also routed to the shared loader, so an element with this name is
     * read the same way as the wrapper.
     */
    private static final String EXTENSION_POINT = "ExtensionPoint";
    /**
     * Wrapper name built from the constructor's QName; it serves both as a handler key and as the
     * name of the output element or array.
     */
    private Name name;
    private OTMJAXBContext context;
    /**
     * Kept across calls: once it has been built from the first extension bean info, later JSON
     * builds on this instance reuse it.
     */
    private JsonStructureLoader jsonLoader;
    /**
     * Extension infos in the order given; the constructor stores the list reference as passed.
     */
    private List<ExtensionBeanInfo<BeanT>> beanInfos;
    private static Logger log = LoggerFactory.getLogger(ExtensionProperty.class);

    public ExtensionProperty(OTMJAXBContext context, List<ExtensionBeanInfo<BeanT>> extList,
                             QName qname) throws IllegalAnnotationsException, ClassNotFoundException, OTMException {

        this.beanInfos = extList;
        this.context = context;
        this.name = context.getNameBuilder().createElementName(qname);
    }


    @Override
    public void buildChildElementUnmarshallers(UnmarshallerChain chain, QNameMap<ChildLoader> handlers
            , OTMJAXBContext.MediaType mediaType) throws OTMException {

        // Single pass over all extensions; each one adds its properties to the same loader and
        // registers its own element name there.
        Iterator<ExtensionBeanInfo<BeanT>> it = beanInfos.iterator();
        ExtensionPropertyLoader.ExtensionLoader loader = null;
        while (it.hasNext()) {
            ExtensionBeanInfo<BeanT> ebi = it.next();
            Property<BeanT>[] props = ebi.getProperties();
            Name name = ebi.getName();
            List<OTMAttributeProperty> ap = ebi.getAttributeProperties();

            // Stays null when there are no attribute properties; the size checks below keep the
            // null array from being passed on.
            OTMAttributeProperty[] attProp = null;
            if (ap.size() > 0)
                attProp = (OTMAttributeProperty[]) ap.toArray(new OTMAttributeProperty[ap.size()]);

            if (mediaType == OTMJAXBContext.MediaType.XML) {
                if (loader == null)
                    loader = (new ExtensionPropertyLoader(ebi)).new ExtensionLoader();

                if (props.length > 0)
                    buildChildUnMarshallers(props, chain, loader, mediaType);
                if (ap.size() > 0) {
                    buildChildUnMarshallers(attProp, chain, loader, mediaType);
                }


                // Each extension's own element name maps back to the shared loader, so that
                // element is also read by it.
                loader.unmarshallers.put(name.nsUri, name.localName, new ChildLoader(loader, null));

            }
            if (mediaType == OTMJAXBContext.MediaType.JSON) {

                if (jsonLoader == null)
                    jsonLoader = (JsonStructureLoader) new JsonStructureLoader(ebi);
                if (jsonLoader != null) {
                    if (props.length > 0)
                        buildChildUnMarshallers(props, chain, jsonLoader, mediaType);

                    if (ap.size() > 0) {
                        buildChildUnMarshallers(attProp, chain, jsonLoader, mediaType);
                    }


                    // JSON keys carry no namespace, so each extension's local name goes into the
                    // parent handlers under an empty namespace.
                    handlers.put("", name.localName, new ChildLoader(jsonLoader, null));
                }
            }
        }


        // After the loop, the wrapper name and ExtensionPoint are mapped both in the JSON loader's
        // own child table and in the parent handlers. With an empty extension list and no earlier
        // JSON build, the loader is still null, and the parent entries wrap a null loader.
        if (mediaType == OTMJAXBContext.MediaType.JSON) {
            if (jsonLoader != null) {
                jsonLoader.childUnmarshallers.put("", this.name.localName, new ChildLoader(jsonLoader, null));

                jsonLoader.childUnmarshallers.put("", EXTENSION_POINT, new ChildLoader(jsonLoader, null));
            }
            handlers.put("", this.name.localName, new ChildLoader(jsonLoader, null));
            handlers.put("", EXTENSION_POINT, new ChildLoader(jsonLoader, null));
        } else if (mediaType == OTMJAXBContext.MediaType.XML) {
            // XML keys keep the wrapper's namespace URI, and ExtensionPoint is registered under
            // that same namespace.
            handlers.put(this.name.nsUri, this.name.localName, new ChildLoader(loader, null));
            handlers.put(this.name.nsUri, EXTENSION_POINT, new ChildLoader(loader, null));
        }
    }


    @Override
    public void reset(BeanT o) throws AccessorException {

    }

    @Override
    public void serializeBody(BeanT beanT, Serializer target, Object outerPeer) throws SAXException, AccessorException, IOException, XMLStreamException {
        // Filtering happens first, so a bean with no populated extension gets no wrapper at all.
        List<ExtensionBeanInfo> beanInfos = checkValue(beanT, target);

        if (beanInfos.size() > 0) {

            OTMJAXBContext.MediaType mediaType = target.getMediaType();
            // Any media type other than JSON or XML writes nothing.
            if (mediaType.equals(OTMJAXBContext.MediaType.JSON)) {
                serializeJSON(beanT, target, beanInfos);
            } else if (mediaType.equals(OTMJAXBContext.MediaType.XML)) {
                serializeXML(beanT, target, beanInfos);
            }
        }

    }

    /**
     * Builds a new list of the infos that report a value for this bean, keeping their order. For
     * example, with three extensions where only the second holds data, the result contains just
     * that one.
     */
    private List<ExtensionBeanInfo> checkValue(BeanT beanT, Serializer target) throws AccessorException, SAXException {
        List<ExtensionBeanInfo> newBeanInfos = new ArrayList<>();
        for (ExtensionBeanInfo<BeanT> info : beanInfos) {
            if (info.hasValue(beanT, target))
                newBeanInfos.add(info);
        }

        return newBeanInfos;
    }

    @Override
    public void serializeURIs(BeanT beanT, Serializer target) throws SAXException, AccessorException {

    }

    @Override
    public boolean hasSerializeURIAction() {
        return false;
    }

    @Override
    public String getIdValue(BeanT bean) throws AccessorException, SAXException {

        return null;
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.ELEMENT;
    }

    @Override
    public Accessor getElementPropertyAccessor(String nsUri, String localName) {

        return null;
    }

    @Override
    public void wrapUp() {

    }

    @Override
    public RuntimePropertyInfo getInfo() {

        return null;
    }

    @Override
    public boolean isHiddenByOverride() {

        return false;
    }

    @Override
    public void setHiddenByOverride(boolean b) {

    }

    @Override
    public String getFieldName() {
        return null;
    }

    @Override
    public Type getType() {

        return null;
    }

    /**
     * False for any bean; serializeBody makes its own check for each extension instead.
     */
    @Override
    public boolean hasValue(BeanT o, Serializer w) {
        return false;
    }


    /**
     * Walks the properties from last to first and registers each on the given loader according to
     * its kind. Attributes go into the loader's attribute or field table. Element-like properties
     * become either direct leaf field readers for JSON or handlers that the property adds to the
     * loader's child table itself.
     */
    private void buildChildUnMarshallers(Property[] properties,
                                         UnmarshallerChain chain, Loader loader, OTMJAXBContext.MediaType mediaType) throws OTMException {

        for (int i = properties.length - 1; i >= 0; i--) {
            Property p = (Property) properties[i];

            switch (p.getKind()) {
                case ATTRIBUTE: {

                    // JSON has no attributes, so an attribute becomes a plain field keyed by its
                    // local name; XML keys it by its full QName.
                    SerializeAttributeProperty ap = (SerializeAttributeProperty) p;
                    if (mediaType == OTMJAXBContext.MediaType.JSON) {
                        JsonStructureLoader jsonLoader = (JsonStructureLoader) loader;
                        jsonLoader.fieldUnmarshallers.put(ap.getName().localName, ap.getTransducedAccessor());
                    } else if (mediaType == OTMJAXBContext.MediaType.XML) {
                        final ExtensionPropertyLoader.ExtensionLoader extensionLoader = (ExtensionPropertyLoader.ExtensionLoader) loader;
                        extensionLoader.attUnmarshallers.put(ap.getName().toQName(), ap.getTransducedAccessor());

                    }

                    break;
                }
                // ELEMENT and REFERENCE have no break and fall through into the MAP and VALUE
                // handling below.
                case ELEMENT:
                case REFERENCE: {

                }
                case MAP:
                case VALUE: {
                    try {
                        if (mediaType == OTMJAXBContext.MediaType.JSON) {
                            OTMSingleElementLeafProperty selp = null;
                            JsonStructureLoader jsonLoader = (JsonStructureLoader) loader;
                            // A single leaf element becomes a direct mapping from the tag's local
                            // name to its transduced accessor.
                            if (p instanceof OTMSingleElementLeafProperty) {
                                selp = (OTMSingleElementLeafProperty) p;
                                if (loader instanceof JsonStructureLoader)
                                    jsonLoader.fieldUnmarshallers.put(selp.getTagName().localName, selp.getTransducedAccessor());
                                else if (loader instanceof ExtensionPropertyLoader.ExtensionLoader) {
                                    ExtensionPropertyLoader.ExtensionLoader extLoader = (ExtensionPropertyLoader.ExtensionLoader) loader;
                                    p.buildChildElementUnmarshallers(chain, extLoader.unmarshallers, mediaType);
                                }
                            } else {
                                try {
                                    // Structured children register their own handlers in the JSON
                                    // loader's child table.
                                    p.buildChildElementUnmarshallers(chain, jsonLoader.childUnmarshallers, OTMJAXBContext.MediaType.JSON);
                                } catch (OTMException e) {
                                    log.error(e.getMessage(), e);
                                    throw new OTMException(e.getMessage(), e);
                                }

                            }
                        } else if (mediaType == OTMJAXBContext.MediaType.XML && loader instanceof ExtensionPropertyLoader.ExtensionLoader) {
                            // For XML, every element-like property registers itself in the
                            // ExtensionLoader's unmarshaller table.
                            ExtensionPropertyLoader.ExtensionLoader extLoader = (ExtensionPropertyLoader.ExtensionLoader) loader;
                            p.buildChildElementUnmarshallers(chain, extLoader.unmarshallers, mediaType);
                        }
                    } catch (OTMException e) {
                        // Any OTMException is logged and rethrown wrapped, which stops
                        // registration of the properties not yet visited.
                        log.error(e.getMessage(), e);
                        throw new OTMException(e);
                    }


                }
                // The MAP and VALUE branch also falls through to here, where it only breaks.
                default:
                    break;
            }
        }
    }


    private void serializeJSON(BeanT beanT, Serializer target, List<ExtensionBeanInfo> beans) throws SAXException, AccessorException, IOException, XMLStreamException {

        // JSON form: one array named after the wrapper, with each populated extension written as a
        // root inside it.
        target.startArray(this.name);
        for (ExtensionBeanInfo<BeanT> info : beans) {
            info.serializeRoot(beanT, target);
        }
        target.endArray();
    }

    private void serializeXML(BeanT beanT, Serializer target, List<ExtensionBeanInfo> beans) throws SAXException, AccessorException, IOException, XMLStreamException {
        // XML form: the wrapper element is opened with no namespace declarations or attributes of
        // its own, each populated extension is written as a root child, and then the wrapper is
        // closed.
        target.startElement(this.name, beanT);
        target.endNamespaceDecls(null);
        target.endAttributes();
        for (ExtensionBeanInfo<BeanT> info : beans) {
            info.serializeRoot(beanT, target);
        }
        target.endElement();
    }
}
