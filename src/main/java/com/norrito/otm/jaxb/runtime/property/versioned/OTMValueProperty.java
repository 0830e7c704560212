/*
 * Maps a versioned bean's text value, alone or as a collection, to and from serialized form. The
 * constructor builds a transduced accessor for myType, wrapped by a version accessor when
 * setConverter returns one, and a Lister for collection values. JSON collections are written as
 * leaf elements named attName and read back through an items loader whose single text loader feeds
 * a ReceiverImpl. Every other case writes and reads the value as plain text content.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.ID;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeNonElement;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeValuePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.XMLSerializer;
import com.norrito.otm.jaxb.runtime.property.StructureLoaderBuilder;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.Lister;
import com.norrito.otm.jaxb.runtime.reflect.OTMVersionTransducedAccessor;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.DefaultValueLoaderDecorator;
import com.norrito.otm.jaxb.runtime.unmarshaller.LeafPropertyLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Loader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Receiver;
import com.norrito.otm.jaxb.runtime.unmarshaller.TextLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.ValuePropertyLoader;
import com.norrito.otm.jaxb.util.QNameMap;
import com.norrito.otm.jaxb.v2.model.nav.ReflectionNavigator;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class OTMValueProperty<BeanT> extends OTMElementAttributeProperty<BeanT> {

	private final TransducedAccessor<BeanT> xacc;
	private final Accessor<BeanT, ?> acc;
	private boolean isCollection;
	private Lister lister;
	
	private RuntimeValuePropertyInfo prop;
	/**
	 * An element name with an empty namespace and the property's name; it is the JSON key for
	 * collection values.
	 */
	private Name attName;

	public OTMValueProperty(OTMJAXBContext context,
			RuntimeValuePropertyInfo prop, PropertyNode node, Versioned parent,
			List<RuntimeClassInfo> allApplicableRciList,
			List<PropertyNode> applicableChildNodes) throws ClassNotFoundException, OTMException {
		
		super(context, prop, node, parent, allApplicableRciList, applicableChildNodes);
		
		// Assigned before setTransducedAccessor runs, because that method passes acc to
		// setConverter.
		this.acc = prop.getAccessor();
		this.prop = prop;
		isCollection = prop.isCollection();
		
		attName = context.getNameBuilder().createElementName(
				"".intern(), prop.getName().intern());
		
		xacc = setTransducedAccessor(context, prop);
		// Built from the erased raw type, the ID kind and the adapter; ItemsLoader and
		// ReceiverImpl use it to add collection items.
		lister = Lister
				.create(ReflectionNavigator.INSTANCE
									.erasure(prop.getRawType()),
						prop.id(),
						prop.getAdapter());
	}

	@Override
	public final void serializeBody(BeanT o, Serializer w, Object outerPeer)
			throws SAXException, AccessorException, IOException,
			XMLStreamException {
		// Nothing is written when the transduced accessor reports no value.
		if (hasValue(o, w)) {
			if (w.getMediaType() == OTMJAXBContext.MediaType.JSON && isCollection) {
				xacc.writeLeafElement(w, attName, o, fieldName);
			} else {
				xacc.writeText(w, o, fieldName);
			}
		}
	}

	@Override
	public void serializeURIs(BeanT o, Serializer w) throws SAXException,
			AccessorException {
		// Namespace declarations apply only to XML output; other serializers skip this step.
		if (w instanceof XMLSerializer) {
			xacc.declareNamespace(o, (XMLSerializer) w);
		}

	}

	@Override
	public boolean hasSerializeURIAction() {
		return xacc.useNamespace();
	}

	@Override
	public void buildChildElementUnmarshallers(UnmarshallerChain chainElem,
			QNameMap<ChildLoader> handlers,
			OTMJAXBContext.MediaType mediaType) {
		// For a JSON collection, the handler under attName's local name is an ItemsLoader over a
		// fresh loader map built by createBodyUnmarshaller; the leaf loader with a null default
		// built just before it is replaced and not registered.
		if (mediaType == OTMJAXBContext.MediaType.JSON && isCollection) {
			Loader l = new LeafPropertyLoader(xacc);
			String defaultValue = null;
			l = new DefaultValueLoaderDecorator(l, defaultValue);
			// JSON messages uses local types, so no name spaces
			String uri = "";
			
			UnmarshallerChain c = new UnmarshallerChain(chainElem.context);
			QNameMap<ChildLoader> m = new QNameMap<ChildLoader>();
			
			createBodyUnmarshaller(c, m, mediaType);
			
			l = new OTMArrayProperty.ItemsLoader(acc, lister, m);
			
			handlers.put(uri, attName.localName, new ChildLoader(l, null));
			
		} else {
			// In every other case, text content is handed to a ValuePropertyLoader using the
			// transduced accessor.
			handlers.put(StructureLoaderBuilder.TEXT_HANDLER, new ChildLoader(
					new ValuePropertyLoader(xacc), null));
		}
	}

	/**
	 * Allocates a scope offset in the given chain, then maps attName's local name to a TextLoader
	 * whose results go to a ReceiverImpl that adds each item at that offset; with no prop, no
	 * loader is added.
	 */
	private void createBodyUnmarshaller(UnmarshallerChain chain, QNameMap<ChildLoader> loaders, OTMJAXBContext.MediaType mediaType) {
		
		int offset = chain.allocateOffset();
        Receiver recv = new ReceiverImpl(offset, javaTypeConverter, parent ,acc, lister);

        String uri = "";
        
        if (prop != null) {
                Transducer xducer = prop.getTransducer();
                Loader item = new TextLoader(xducer);
                loaders.put(uri, attName.localName, new ChildLoader(item, recv));
        }
	}

	@Override
	public PropertyKind getKind() {
		return PropertyKind.VALUE;
	}

	@Override
	public void reset(BeanT o) throws AccessorException {
		acc.set(o, null);
	}

	/**
	 * Prints the value through the transduced accessor with Serializer.getInstance(); returns null
	 * when there is no accessor or nothing is printed.
	 */
	@Override
	public String getIdValue(BeanT bean) throws AccessorException, SAXException {
		String beanString = null;
		if (xacc != null) {
			CharSequence cs = xacc.print(bean, Serializer.getInstance());
			if (cs != null) {
				beanString = cs.toString();
			}
		}
		return beanString;
	}
	
	/**
	 * Only simple types, or IDREF properties, are accepted, otherwise OTMException; a
	 * version-converting accessor replaces the plain one when setConverter returns it, and
	 * annotation errors are wrapped in OTMException.
	 */
	private TransducedAccessor<BeanT> setTransducedAccessor(OTMJAXBContext context,
			RuntimePropertyInfo prop) throws OTMException {
		TransducedAccessor xacc = null;
		try {
			RuntimeNonElement elem = getElement(context, myType);
			if (!elem.isSimpleType() && prop.id() != ID.IDREF) {
				throw new OTMException("Invalid java type: "+ myType.getName());
			}
			xacc = TransducedAccessor.get(context, prop, elem);
			OTMVersionTransducedAccessor otmXacc = setConverter(acc, xacc, elem);
			if (otmXacc != null) {
				xacc = otmXacc; 
			}
		} catch(IllegalAnnotationsException e) {
			throw new OTMException(e);
		}
		return xacc;
	}
	
	public TransducedAccessor<BeanT> getTransducedAccessor() {
		return xacc;
	}

	public boolean isCollection() {
		return isCollection;
	}
	
	@Override
	public boolean hasValue(BeanT o, Serializer w) throws AccessorException {
		return xacc.hasValue(o);
	}
	
	
}
