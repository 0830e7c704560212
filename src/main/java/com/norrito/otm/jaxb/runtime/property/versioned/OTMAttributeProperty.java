/*
 * Binds one versioned property as a named attribute. Construction resolves the attribute name, the
 * raw accessor and a text converter; the converter is wrapped in a version-aware accessor when the
 * base class already holds any converter. Serialization prints the value through that converter
 * and writes it as an attribute, except that a collection under JSON is written as a leaf element.
 * Unmarshalling is wired only for JSON: a handler keyed by the attribute's local name reads either
 * a single leaf value or, for collections with a lister, a list of items. Both constructors set
 * acc before resolving the converter, because the wrapper is built around it.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.IllegalAnnotationsException;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimeAttributePropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeNonElement;
import com.norrito.otm.jaxb.model.runtime.RuntimePropertyInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.Transducer;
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
import com.norrito.otm.jaxb.util.QNameMap;
import com.norrito.otm.jaxb.v2.model.nav.ReflectionNavigator;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * Attribute property with OTM versioning support.
 * 
 * @param <BeanT>
 */

public class OTMAttributeProperty<BeanT> extends OTMElementAttributeProperty<BeanT> implements
    VersionedProperty, SerializeAttributeProperty<BeanT> {
  /**
   * Raw property accessor taken from the property info. It is also the inner accessor of any
   * version wrapper, so reset writes through it directly.
   */
  protected Accessor acc;
  protected OTMListElementProperty listProp;

  /**
   * Attribute name.
   */
  private Name attName;

  /**
   * To convert an object to/from text.
   */
  private TransducedAccessor<BeanT> xacc;
  /**
   * Set to true if the value is a collection.
   */
  private boolean isCollection;

  /**
   * Only the attribute-info constructor assigns this. Element-based instances keep it null, and
   * createBodyUnmarshaller then registers no item loader.
   */
  private RuntimeAttributePropertyInfo prop;

  /**
   * Created only by the attribute-info constructor, so element-based instances never take the
   * collection branch in buildChildElementUnmarshallers.
   */
  private Lister lister;

  /**
   * Constructor.
   * 
   * @param context
   * @param prop
   */
  public OTMAttributeProperty(OTMJAXBContext context, RuntimeAttributePropertyInfo prop,
      PropertyNode node, Versioned parent, List<RuntimeClassInfo> allApplicableRci,
      List<PropertyNode> applicableChildNodes) throws ClassNotFoundException, OTMException {
    super(context, prop, node, parent, allApplicableRci, applicableChildNodes);
    this.prop = prop;
    this.attName = context.getNameBuilder().createAttributeName(prop.getXmlName());
    this.acc = prop.getAccessor();
    this.isCollection = prop.isCollection();
    this.xacc = findTransducedAccessor(context, prop);

    this.lister =
        Lister.create(ReflectionNavigator.INSTANCE.erasure(prop.getRawType()), prop.id(),
            prop.getAdapter());
  }

  /**
   * Constructor for attributes built from element property info.
   * 
   * @param context
   * @param prop
   */
  public OTMAttributeProperty(OTMJAXBContext context, RuntimeElementPropertyInfo prop,
      PropertyNode node, Versioned parent, List<RuntimeClassInfo> allApplicableRciList,
      List<PropertyNode> applicableChildNodes) throws ClassNotFoundException, OTMException {
    super(context, prop, node, parent, allApplicableRciList, applicableChildNodes);
    // Element-based attributes use an empty namespace and the property's plain name, both
    // interned.
    this.attName = context.getNameBuilder().createAttributeName("".intern(), prop.getName().intern());
    this.acc = prop.getAccessor();
    this.isCollection = prop.isCollection();
    // Neither prop nor lister is assigned on this path, so both stay null for this instance.
    this.xacc = findTransducedAccessor(context, prop);
  }

  private TransducedAccessor<BeanT> findTransducedAccessor(OTMJAXBContext context,
      RuntimePropertyInfo prop) throws OTMException {
    TransducedAccessor xacc = this.xacc;
    try {
      RuntimeNonElement elem = getElement(context, myType);
      xacc = TransducedAccessor.get(context, prop, elem);
      // setConverter returns null when no version converter is set at this point in construction,
      // and the plain accessor from TransducedAccessor.get is then kept.
      OTMVersionTransducedAccessor otmXacc = setConverter(acc, xacc, elem);
      if (otmXacc != null) {
        xacc = otmXacc;
      }
      return xacc;
    } catch (IllegalAnnotationsException e) {
      // Annotation errors raised while resolving the accessor reach the constructors as
      // OTMException.
      throw new OTMException(e);
    }
  }

  @Override
  public Versioned getParent() {
    return parent;
  }

  @Override
  public void setParent(Versioned parent) {
    this.parent = parent;
  }

  @Override
  public String getVersion() {
    return version;
  }

  @Override
  public Class getVersionedType() {
    return myType;
  }

  @Override
  public void reset(BeanT bean) throws AccessorException {
    // Writes null through the raw accessor, bypassing any version converters held in xacc.
    acc.set(bean, null);
  }

  @Override
  public String getIdValue(BeanT bean) throws AccessorException, SAXException {
    // Result is null when there is no converter or the value prints as null; otherwise it is the
    // printed text, produced with the shared Serializer instance.
    String beanString = null;
    if (xacc != null) {
      CharSequence cs = xacc.print(bean, Serializer.getInstance());
      if (cs != null) {
        beanString = cs.toString();
      }
    }
    return beanString;
  }

  @Override
  public void buildChildElementUnmarshallers(UnmarshallerChain chain,
      QNameMap<ChildLoader> handlers, OTMJAXBContext.MediaType mediaType) throws OTMException {

    // Only JSON input is supported; any other media type raises IllegalStateException.
    if (mediaType == OTMJAXBContext.MediaType.JSON) {

      Loader loader = new LeafPropertyLoader(xacc);
      // For attributes the default passed to the decorator is always null.
      String defaultValue = null;
      loader = new DefaultValueLoaderDecorator(loader, defaultValue);
      String uri = "";
      // Item loaders go into a separate chain and map, so the receiver offset is allocated on
      // bodyChain, not on the caller's chain.
      UnmarshallerChain bodyChain = new UnmarshallerChain(chain.context);
      QNameMap<ChildLoader> bodyLoaders = new QNameMap<ChildLoader>();
      if (isCollection && lister != null) {
        createBodyUnmarshaller(bodyChain, bodyLoaders, mediaType);
        // For collections the single-value loader is replaced. ItemsLoader reads each item through
        // the body loaders and adds it to the list via the lister.
        loader = new OTMArrayProperty.ItemsLoader(acc, lister, bodyLoaders);
      }
      // Registered under the empty namespace and the attribute's local name.
      handlers.put(uri, attName.localName, new ChildLoader(loader, null));
    } else {
      throw new IllegalStateException();
    }
  }

  private void createBodyUnmarshaller(UnmarshallerChain chain, QNameMap<ChildLoader> loaders,
      OTMJAXBContext.MediaType mediaType) {
    int offset = chain.allocateOffset();
    // receiver impl receives the value in an array at this offset.
    Receiver recv = new ReceiverImpl(offset, javaTypeConverter, parent, acc, lister);
    String uri = "";
    // Skipped when prop is null (element-based construction), which leaves the item map empty.
    if (prop != null) {
      Transducer xducer = prop.getTransducer();

      Loader item = new TextLoader(xducer);

      loaders.put(uri, attName.localName, new ChildLoader(item, recv));
    }
  }

  @Override
  public PropertyKind getKind() {
    return PropertyKind.ATTRIBUTE;
  }

  @Override
  public void serializeAttributes(BeanT bean, Serializer serializer) throws SAXException,
      AccessorException, IOException, XMLStreamException {

    // Example: a list-typed property under JSON goes through writeLeafElement with the field name.
    // The same property under XML, or a scalar under JSON, is printed and emitted as one
    // attribute, and only when the printed text is non-null.
    if (serializer.getMediaType() == OTMJAXBContext.MediaType.JSON && isCollection) {
      xacc.writeLeafElement(serializer, attName, bean, fieldName);
    } else {
      CharSequence value = xacc.print(bean, serializer);
      if (value != null) {
        serializer.attribute(attName, value.toString(), acc.getValueType());
      }
    }
  }

  @Override
  public int compareTo(SerializeAttributeProperty that) {
    // Orders properties by their attribute Name alone.
    return attName.compareTo(that.getName());
  }

  @Override
  public Name getName() {
    return attName;
  }

  @Override
  public TransducedAccessor getTransducedAccessor() {

    return xacc;

  }

  @Override
  public boolean isCollection() {
    return isCollection;
  }

  @Override
  public boolean hasValue(BeanT bean, Serializer serializer) throws AccessorException, SAXException {
    boolean isValue = false;
    // Presence is decided by printing the value, so any converters in xacc run here too, and a
    // value that prints as null counts as absent.
    CharSequence value = xacc.print(bean, serializer);
    if (value != null) {
      isValue = true;
    }
    
    return isValue;
  }
}
