/*
 * Registers one child loader that reads an extension-point element into a DOM tree through a
 * W3CDomHandler in lax wildcard mode. For XML the loader is keyed by the element's full qualified
 * name; for JSON it is keyed by its local name with an empty namespace. Only the unmarshalling
 * side does any work. Serialization, reset and the ID and URI hooks are empty or return null or
 * false, so this property writes nothing on output and reports itself as an ELEMENT with no
 * accessor, field name or type.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.JSONWildcardLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.JsonDOMLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.WildcardLoader;
import com.norrito.otm.jaxb.util.QNameMap;

import java.io.IOException;
import java.lang.reflect.Type;

import javax.xml.bind.annotation.W3CDomHandler;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Property that loads an extension point element as a DOM wildcard.
 */
public class ExtensionPointProperty<BeanT> implements Property<BeanT> {

    /**
     * Element name the loader is registered under; JSON registration uses only its local part.
     */
    private QName qname;

    public ExtensionPointProperty(QName qname) {
        this.qname = qname;
    }

    @Override
    public void buildChildElementUnmarshallers(UnmarshallerChain chain, QNameMap<ChildLoader> handlers, OTMJAXBContext.MediaType mediaType) throws OTMException {

        OTMJAXBContext context = chain.context;


        W3CDomHandler handler = new W3CDomHandler();
        // Default loader, used for XML; for JSON it is replaced below by a JSON-aware wildcard
        // loader that shares the same DOM handler.
        WildcardLoader sl = new WildcardLoader(handler, WildcardMode.LAX);

        if (mediaType == OTMJAXBContext.MediaType.JSON) {
            // JSON keys carry no namespace, so the name is built from an empty namespace URI and
            // the local part alone.
            Name name = context.getNameBuilder().createElementName("", qname.getLocalPart());
            sl = new JSONWildcardLoader(handler, new JsonDOMLoader(handler), WildcardMode.LAX);
            handlers.put(name, new ChildLoader(sl, null));
        } else if (mediaType == OTMJAXBContext.MediaType.XML) {
            // XML registration uses the full QName, so both namespace and local part must match;
            // any other media type registers nothing.
            handlers.put(qname, new ChildLoader(sl, null));
        }
    }

    @Override
    public void reset(BeanT o) throws AccessorException {

    }

    /**
     * Writes nothing, because extension-point content is only read by this property.
     */
    @Override
    public void serializeBody(BeanT beanT, Serializer target, Object outerPeer) throws SAXException, AccessorException, IOException, XMLStreamException {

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
     * Reports no value for any bean, in line with the empty serializeBody.
     */
    @Override
    public boolean hasValue(BeanT o, Serializer w) throws AccessorException, SAXException {
        return false;
    }

}
