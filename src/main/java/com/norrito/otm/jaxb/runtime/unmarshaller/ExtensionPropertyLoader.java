/*
 * Unmarshals the child elements of an extension. A child whose namespace URI and local name are
 * found in the unmarshallers map gets its target from the enclosing bean info's createInstance,
 * and that tag's attributes are parsed into the target through the attribute accessor map. Any
 * other child is captured as DOM through a lax wildcard loader. Nothing here adds entries to
 * either map, so while they are empty every child takes the DOM path.
 */
package com.norrito.otm.jaxb.runtime.unmarshaller;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;
import com.norrito.otm.jaxb.util.QNameMap;

import javax.xml.bind.annotation.W3CDomHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ExtensionPropertyLoader extends StructureLoader {

    public ExtensionPropertyLoader(JaxBeanInfo beanInfo) {
        super(beanInfo);
    }

    public class ExtensionLoader extends Loader {

        /**
         * Child loaders keyed by namespace URI and local name; a hit decides whether a child is
         * loaded as an extension property or captured as DOM.
         */
        public final QNameMap<ChildLoader> unmarshallers = new QNameMap<ChildLoader>();

        /**
         * Unmarshallers for attributes, keyed by attribute name.
         */
        public final QNameMap<TransducedAccessor> attUnmarshallers = new QNameMap<TransducedAccessor>();

        /**
         *{@inheritDoc}
         */
        @Override
        public void childElement(UnmarshallingContext.State state, TagName tagName) throws SAXException {
            ChildLoader child = unmarshallers.get(tagName.uri, tagName.local);
            // Unknown element: a fresh W3CDomHandler behind a lax WildcardLoader captures it, and
            // the child loader is built with a null receiver, so no property receives the result.
            if (child == null) {
                W3CDomHandler handler = new W3CDomHandler();
                WildcardLoader wildcardLoader = new WildcardLoader(handler, WildcardMode.LAX);
                child = new ChildLoader(wildcardLoader, null);
                XmlUnmarshallingContext context = (XmlUnmarshallingContext) state.getContext();
                // The target here is a DomLoader state bound to the current context rather than a
                // bean.
                state.target = new DomLoader(handler).new State(context);
                state.loader = child.loader;
                state.receiver = child.receiver;
            } else {
                XmlUnmarshallingContext context = (XmlUnmarshallingContext) state.getContext();
                // The target is whatever the enclosing bean info's createInstance returns, so
                // attribute values are written into that object.
                Object obj = context.createInstance(ExtensionPropertyLoader.this.beanInfo);
                state.target = obj;
                state.loader = child.loader;
                state.receiver = child.receiver;

                QNameMap<TransducedAccessor> attUnm = getAttributeUnmarshallers(tagName);
                if (attUnm != null) {
                    Attributes atts = tagName.atts;
                    for (int i = 0; i < atts.getLength(); i++) {
                        final String attributeUri = atts.getURI(i);
                        String attributeLocal = atts.getLocalName(i);
                        // A parser that is not namespace aware reports an empty local name, so the
                        // qualified name is used for the lookup instead.
                        if ("".equals(attributeLocal)) {
                            attributeLocal = atts.getQName(i);
                        }
                        String attributeValue = atts.getValue(i);
                        TransducedAccessor transducedAccessor = attUnm.get(attributeUri, attributeLocal);
                        try {
                            // Attributes with no accessor are skipped; an AccessorException from
                            // parsing is passed to handleGenericException instead of leaving this
                            // method directly.
                            if (transducedAccessor != null) {
                                transducedAccessor.parse(obj, attributeValue);
                            }
                        } catch (AccessorException e) {
                            handleGenericException(e, true);
                        }
                    }
                }

            }

        };

        /**
         * Returns the same map whatever the tag; subclasses can override it to pick accessors per
         * element.
         */
        protected QNameMap<TransducedAccessor> getAttributeUnmarshallers(TagName tagName) {
            return attUnmarshallers;
        }

    }

    /*
     * Not needed for extensions.
     */
    @Override
    public void fieldElement(UnmarshallingContext.State state, TagName ea, String arg) throws SAXException {

    }
}
