/*
 * Binds a single-valued reference property of a versioned bean to the element names it may carry,
 * for both marshalling and unmarshalling. The constructor fills expectedElements from the elements
 * of myType at this version, then from subclasses found in the context's child version map.
 * Versioned bean infos are keyed under a namespace with "/v" plus their version appended.
 * Serialization may pass the value through the facet converter, then resolves the latest minor
 * version and writes it as DOM or as a single reference item. The unmarshaller builder reads the
 * version back out of each namespace key to pick loaders, and all paths share the accessor acc.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.ClassFactory;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElement;
import com.norrito.otm.jaxb.model.runtime.RuntimeReferencePropertyInfo;
import com.norrito.otm.jaxb.runtime.ElementBeanInfoImpl;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.OTMVersionAccessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.WildcardLoader;
import com.norrito.otm.jaxb.util.QNameMap;
import com.norrito.otm.runtime.json.stax.JSONSerializer;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.DomHandler;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

public class OTMSingleReferenceNodeProperty<BeanT, ValueT> extends
		OTMElementAttributeProperty<BeanT> {
	/**
	 * Keyed by namespace and local name; for a versioned bean info the namespace is the element's
	 * namespace plus "/v" and the bean info's version, e.g. "ns" with version "1_2" becomes
	 * "ns/v1_2". Subclass entries never overwrite keys already present.
	 */
	private final QNameMap<JaxBeanInfo> expectedElements = new QNameMap<JaxBeanInfo>();
	private final DomHandler domHandler;
	private final WildcardMode wcMode;
	/**
	 * Taken from the context for myType at this version; when null, serializeBody writes the value
	 * unconverted.
	 */
	private final OTMVersionConverter facetConverter;
	/**
	 * Not final because the constructor may replace it with a version accessor after setConverter
	 * runs.
	 */
	private Accessor<BeanT, ValueT> acc;

	public OTMSingleReferenceNodeProperty(OTMJAXBContext context,
			RuntimeReferencePropertyInfo prop,
			PropertyNode node,
			Versioned parent,
			List<RuntimeClassInfo> allApplicableRci,
			List<PropertyNode> applicableChildNodes)
			throws OTMException {
		super(context, prop, node, parent, allApplicableRci, applicableChildNodes);

		// Must run before setConverter below, which wraps whatever accessor is stored here.
		initAccessor(context, prop);

		/*
		 * Initialize the expected child elements based on the type. Map the
		 * versioned types to elements if the element is a versioned node
		 */
		initExpectedElements(context);

		/*
		 * Add the expected elements added by inheritance to the expectedElements
		 */
		addChildExpectedElements(context, context.getChildVersionMap(), allApplicableRci);

		/*
		 * Check if this field is expected in a particular version and hence
		 * needs conversion
		 */
		facetConverter = context.getFacetConverter(myType, version);
		// A wildcard property gets a DOM handler built from the property's handler class; without
		// one, both fields stay null, so serialize never writes DOM and no CATCH_ALL loader is
		// registered.
		if (prop.getWildcard() != null) {
			domHandler = (DomHandler) ClassFactory.create(prop.getDOMHandler());
			wcMode = prop.getWildcard();
		} else {
			domHandler = null;
			wcMode = null;
		}

		Type t = prop.getRawType();
		if (t instanceof ParameterizedType) {
			t = ((ParameterizedType) t).getRawType();
		}

		// When setConverter returns a version accessor, it replaces acc, so every later get and
		// set, including those in the child loaders, goes through it.
		OTMVersionAccessor otmAcc = setConverter(acc, parent.getVersion());
		if (otmAcc != null) {
			acc = otmAcc;
		}
	}

	private void initAccessor(OTMJAXBContext context, RuntimeReferencePropertyInfo prop) {
		Accessor accessor = prop.getAccessor();
		if (accessor != null) {
			// The optimized accessor is stored; if the property has none, acc is left unset here.
			acc = accessor.optimize(context);
		}
	}

	/**
	 * Registers only elements whose type is a Class. Versioned bean infos get the versioned
	 * namespace key, others their plain element name, and put here overwrites any earlier entry
	 * with the same key.
	 */
	private void initExpectedElements(OTMJAXBContext context) throws OTMException {

		Set<? extends RuntimeElement> elements = context.getElements(myType,
				version);
		for (RuntimeElement e : elements) {
			QName baseName = e.getElementName();
			String localName = baseName.getLocalPart();
			Type type = e.getType();
			if (type instanceof Class) {
				
				@SuppressWarnings("rawtypes")
				JaxBeanInfo info = context.getOrCreate(e, version);
				if (info instanceof Versioned) {
					String ns = baseName.getNamespaceURI()+"/v"+((Versioned) info).getVersion();
					ns = ns.intern();
					expectedElements.put(new QName(ns,localName), info);
				} else {
					expectedElements.put(baseName, info);
				}
			}
		}
	}

	/**
	 * A null list adds nothing, and classes absent from the child version map are skipped.
	 */
	private void addChildExpectedElements(OTMJAXBContext context,
			Map<Class<?>, Set<String>> childVersionMap, List<RuntimeClassInfo> allApplicableRci)
			throws OTMException {
		if (allApplicableRci == null) {
			return;
		}
		for (RuntimeClassInfo rci : allApplicableRci) {
			Class<?> c = (Class<?>) rci.getClazz();

			if (!childVersionMap.containsKey(c)) {
				continue;
			}

			verifyRuntimeClassInChildVersionMap(context, childVersionMap, c);
		}
	}

	/**
	 * For each version the map lists for c, c's elements at that version are added only when
	 * getSuperclass(c) equals myType.
	 */
	private void verifyRuntimeClassInChildVersionMap(OTMJAXBContext context,
			Map<Class<?>, Set<String>> childVersionMap, Class<?> c)
			throws OTMException {
		for (String replaceVersion : childVersionMap.get(c)) {
			Class<?> sc = getSuperclass(c);
			if (sc != null && sc.equals(myType)) {
				addExpectedChildElements(context, c, replaceVersion);
			}
		}
	}

	/**
	 * Mirrors initExpectedElements but looks elements up at replaceVersion and adds without
	 * overwriting, so myType's own elements take precedence.
	 */
	private void addExpectedChildElements(OTMJAXBContext context, Class<?> c,
			String replaceVersion) throws OTMException {

		Set<? extends RuntimeElement> elementsSet = context.getElements(c,
				replaceVersion);
		for (RuntimeElement e : elementsSet) {
			QName baseName = e.getElementName();
			String localName = baseName.getLocalPart();
			Type type = e.getType();
			if (type instanceof Class) {
				
				@SuppressWarnings("rawtypes")
				JaxBeanInfo info = context.getOrCreate(e, replaceVersion);
				if (info instanceof Versioned) {
					addVersionedExpectedElements(info, baseName, localName);
				} else {
					addJaxBeanInfoExpectedElements(info, baseName, localName);
				}
			}
		}
	}

	private void addVersionedExpectedElements(JaxBeanInfo info, QName baseName,
			String localName) {
		String ns = baseName.getNamespaceURI() + "/v"
				+ ((Versioned) info).getVersion();
		ns = ns.intern();
		if (!expectedElements.containsKey(ns, localName)) {
			expectedElements.put(new QName(ns, localName), info);
		}
	}

	private void addJaxBeanInfoExpectedElements(JaxBeanInfo info,
			QName baseName, String localName) {
		if (!expectedElements
				.containsKey(baseName.getNamespaceURI(), localName)) {
			expectedElements.put(baseName, info);
		}
	}

	@Override
	public void reset(BeanT bean) throws AccessorException {
		// Clearing means setting the property to null through the possibly version-wrapped
		// accessor.
		acc.set(bean, null);
	}

	@Override
	public String getIdValue(BeanT beanT) {
		return null;
	}

	@Override
	public void serializeBody(BeanT o, Serializer w, Object outerPeer) throws SAXException,
			AccessorException, IOException, XMLStreamException {
		ValueT v = acc.get(o);
		
		// JSON serializers use jsonVersion and all others use version; a null value writes
		// nothing, and conversion happens before bean-info lookup, so the lookup sees the
		// converted value's class.
		String replaceVer = (w instanceof JSONSerializer) ? jsonVersion : version;  
		if (v != null) {
			if (facetConverter != null) {
				v = (ValueT) facetConverter.marshall(v, replaceVer, outerPeer);
			}
			serialize(o, w, v, replaceVer);
		}
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void serialize(BeanT o, Serializer w, ValueT v, String replaceVer)
			throws SAXException, IOException, XMLStreamException {
		try {
			OTMJAXBContext ctxt = w.getGrammar();

			// Only the major part before "_" is kept, and the latest minor known for the value's
			// class replaces it, e.g. "2_1" gives major "2" and then whatever latest "2_x" the
			// version map holds.
			replaceVer = VersionUtils.getLatestMinorVersionFromVersionMap(v
					.getClass(), ctxt, replaceVer.split("_")[0]);
			JaxBeanInfo bi = ctxt.getBeanInfo(v, true, replaceVer);

			// Only when the bean info's type name differs from the value's class is the highest
			// minor of the same major tried, and it is adopted only if a bean info exists for it.
			if (!v.getClass().getName().equals(bi.jaxbType.getName())) {
				String majorVersion = replaceVer.split("_")[0];
				String highestMinorVersion = VersionUtils
						.getLatestMinorVersionFromVersionMap(v.getClass(), ctxt,
								majorVersion);
				if (!replaceVer.equals(highestMinorVersion)) {
					JaxBeanInfo latestBi = ctxt.getBeanInfo(v, true,
							highestMinorVersion);
					if (latestBi != null) {
						bi = latestBi;
						replaceVer = highestMinorVersion;
					}
				}

			}

			// The writer's version is set only for versioned bean infos, so non-versioned items
			// leave it as it was.
			if (bi instanceof Versioned) {
				w.setVersion(replaceVer);
			}

			// An Object-typed bean info with a DOM handler means wildcard content, written as DOM;
			// everything else goes through writeSingleRefItem.
			if (bi.jaxbType == Object.class && domHandler != null) {
				w.writeDom(v, domHandler, o, this.fieldName);
			} else {
				w.writeSingleRefItem(bi, v, w);
			}
		} catch (JAXBException e) {
			// A JAXBException is reported against fieldName instead of propagating, and nothing is
			// written for this value.
			w.reportError(this.fieldName, e);
		}
	}

	@Override
	public void buildChildElementUnmarshallers(UnmarshallerChain chain,
			QNameMap<ChildLoader> handlers, OTMJAXBContext.MediaType mediaType) {
		for (QNameMap.Entry<JaxBeanInfo> n : expectedElements.entrySet()) {
			String uri = n.nsUri;
			// JSON carries no namespaces, so handlers are keyed by local name alone; an existing
			// handler for the same key is kept.
			if (mediaType == OTMJAXBContext.MediaType.JSON) {
				uri = "";
			}
			if (!handlers.containsKey(uri, n.localName)) {
				
				// The version is the text after the last "/v" in the namespace, e.g. "ns/v1_0"
				// yields "1_0", and an exact match with this property's version registers the
				// loader.
				if (this.getVersion().equals(n.nsUri.substring(n.nsUri.lastIndexOf("/v")+2))) {
					
					JaxBeanInfo jbi = n.getValue();
					handlers.put(
							uri,
							n.localName,
							new ChildLoader(jbi.getLoader(chain.context, true, mediaType),
									acc));
					
				} else {
					String majorVersion = this.getVersion().split("_")[0];
					
					// Otherwise an entry of the same major version is accepted only if it is the
					// latest minor for its type, e.g. for property "1_0" the key "ns/v1_3" loads
					// only when "1_3" is the latest "1_x", and "ns/v2_0" never does.
					if (majorVersion.equals(n.nsUri.substring(n.nsUri.lastIndexOf("/v")+2).split("_")[0]) ) {
						String highestMajorVersion  = VersionUtils.getLatestMinorVersionFromVersionMap(
								n.getValue().jaxbType, context, majorVersion);
						if ( (n.nsUri.substring(n.nsUri.lastIndexOf("/v")+2)).equals(highestMajorVersion)) {
							
							JaxBeanInfo jbi = n.getValue();
							handlers.put(
									uri,
									n.localName,
									new ChildLoader(jbi.getLoader(chain.context, true, mediaType),
											acc));
							
						}
					}
				}
			}
		}
		if (domHandler != null) {
			// The wildcard loader catches any element not matched by a named handler.
			handlers.put(CATCH_ALL, new ChildLoader(new WildcardLoader(domHandler, wcMode), acc));
		}
	}

	@Override
	public PropertyKind getKind() {
		return PropertyKind.REFERENCE;
	}

	@Override
	public Accessor getElementPropertyAccessor(String nsUri, String localName) {
		JaxBeanInfo bi = expectedElements.get(nsUri, localName);
		if (bi != null) {
			if (bi instanceof ElementBeanInfoImpl) {

				// this element is a JAXBElement
				final ElementBeanInfoImpl ebi = (ElementBeanInfoImpl) bi;
				// For a JAXBElement bean info, get unwraps a stored JAXBElement to its value, and
				// set wraps a non-null value through createInstanceFromValue, passing null through
				// unchanged.
				return new Accessor<BeanT, Object>(ebi.expectedType) {
					@Override
					@SuppressWarnings("unchecked")
					public Object get(BeanT bean) throws AccessorException {
						ValueT r = acc.get(bean);
						if (r instanceof JAXBElement) {
							return ((JAXBElement<?>) r).getValue();
						}
						return r;
					}

					@Override
					public void set(BeanT bean, Object value)
							throws AccessorException {
						if (value != null) {
							try {
								value = ebi.createInstanceFromValue(value);
							} catch (IllegalAccessException | InvocationTargetException
									| InstantiationException e) {
								// Reflection failures while wrapping are rethrown as
								// AccessorException.
								throw new AccessorException(e);
							}
						}
						acc.set(bean, (ValueT) value);
					}
				};
			} else {
				return acc;
			}
		} else {
			return null;
		}
	}

	@Override
	public boolean hasValue(BeanT o, Serializer w) throws AccessorException {
		
		boolean isValue = false; 
		ValueT v = acc.get(o);
		if(v!= null){
			isValue = true;
		}
		
	  return isValue;
	}
}
