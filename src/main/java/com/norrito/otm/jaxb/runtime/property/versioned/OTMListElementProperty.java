/*
 * Binds a list-valued property written as one element that carries the whole list, converting
 * between the list and text with a list transducer built from the property's single type
 * reference. For XML, one handler keyed by the element's namespace and name reads the text as a
 * leaf, using the type's default value. For JSON that handler is replaced by an item loader that
 * reads each entry under an empty namespace and adds it through the lister. Serialization writes
 * nothing for a null list, and wrapUp drops the property info, so handlers must be built before it
 * runs.
 */
package com.norrito.otm.jaxb.runtime.property.versioned;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.PropertyKind;
import com.sun.xml.bind.v2.runtime.Name;
import com.norrito.otm.core.Versioned;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.model.runtime.RuntimeClassInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeElementPropertyInfo;
import com.norrito.otm.jaxb.model.runtime.RuntimeTypeRef;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.Serializer;
import com.norrito.otm.jaxb.runtime.Transducer;
import com.norrito.otm.jaxb.runtime.XMLSerializer;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.ListTransducedAccessorImpl;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.DefaultValueLoaderDecorator;
import com.norrito.otm.jaxb.runtime.unmarshaller.LeafPropertyLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Loader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Receiver;
import com.norrito.otm.jaxb.runtime.unmarshaller.TextLoader;
import com.norrito.otm.jaxb.util.QNameMap;
import com.norrito.otm.sourcegen.versioning.model.PropertyNode;

import java.io.IOException;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

/**
 * List-valued element property with OTM-specific behavior.
 * 
 * @param <BeanT>
 * @param <ListT>
 * @param <ItemT>
 */

public class OTMListElementProperty<BeanT, ListT, ItemT> extends
    OTMArrayProperty<BeanT, ListT, ItemT> {
  /**
   * This is the tag name that surrounds the repeated value tags.
   */
  private final Name tagName;

  /**
   * Default value to be set when the element is absent.
   */
  private final String defaultValue;

  /**
   * Used to convert value objects to/from texts.
   */
  private final TransducedAccessor<BeanT> xacc;

  /**
   * Read by createBodyUnmarshaller for its type refs; wrapUp clears it.
   */
  protected RuntimeElementPropertyInfo prop;

  public OTMListElementProperty(OTMJAXBContext grammar, RuntimeElementPropertyInfo prop,
      PropertyNode node, Versioned parent, List<RuntimeClassInfo> allApplicableRciList,
      List<PropertyNode> applicableChildNodes) throws ClassNotFoundException, OTMException {
    super(grammar, prop, node, parent, allApplicableRciList, applicableChildNodes);
    this.prop = prop;

    // The constructor relies on exactly one type ref. With assertions disabled, extra refs are
    // ignored here but are still looped over in createBodyUnmarshaller.
    assert prop.isValueList();
    assert prop.getTypes().size() == 1;

    RuntimeTypeRef ref = prop.getTypes().get(0);
    // in this case, tag name inherit the property name
    this.tagName = getElementName(grammar, prop);
    this.defaultValue = ref.getDefaultValue();

    Transducer xducer = ref.getTransducer();
    // acc and lister come from the superclass, so super must run first; the list accessor reads
    // and writes the whole list through them.
    this.xacc = new ListTransducedAccessorImpl<BeanT, ListT, ItemT>(xducer, acc, lister);

  }

  @Override
  public PropertyKind getKind() {
    return PropertyKind.ELEMENT;
  }

  @Override
  public void buildChildElementUnmarshallers(UnmarshallerChain chain,
      QNameMap<ChildLoader> handlers, OTMJAXBContext.MediaType mediaType) {

    Loader loader = new LeafPropertyLoader(xacc);

    // The default value applies only on the XML path, because the JSON branch below replaces this
    // loader.
    loader = new DefaultValueLoaderDecorator(loader, defaultValue);
    String uri = tagName.nsUri;
    if (mediaType == OTMJAXBContext.MediaType.JSON) {
      UnmarshallerChain bodyChain = new UnmarshallerChain(chain.context);
      QNameMap<ChildLoader> bodyLoaders = new QNameMap<ChildLoader>();
      createBodyUnmarshaller(bodyChain, bodyLoaders, mediaType);
      loader = new OTMArrayProperty.ItemsLoader(acc, lister, bodyLoaders);
      // JSON handlers drop the namespace, so a JSON field matches on local name alone.
      uri = "";
    }

    handlers.put(uri, tagName.localName, new ChildLoader(loader, null));
  }

  private void createBodyUnmarshaller(UnmarshallerChain chain, QNameMap<ChildLoader> loaders,
      OTMJAXBContext.MediaType mediaType) {
    int offset = chain.allocateOffset();
    // receiver impl receives the value in an array at this offset.
    Receiver recv = new ReceiverImpl(offset, javaTypeConverter, parent, acc, lister);
    // Every type ref is keyed by the same tag name. With the single ref the constructor asserts,
    // one item loader is registered.
    for (RuntimeTypeRef typeRef : prop.getTypes()) {
      Transducer xducer = typeRef.getTransducer();

      Loader item = new TextLoader(xducer);
      String uri = tagName.nsUri;
      if (mediaType == OTMJAXBContext.MediaType.JSON) {
        uri = "";
      }
      loaders.put(uri, tagName.localName, new ChildLoader(item, recv));
    }
  }

  @Override
  public void serializeBody(BeanT bean, Serializer serializer, Object outerPeer)
      throws SAXException, AccessorException, IOException, XMLStreamException {
    // A null list writes nothing at all.
    ListT list = acc.get(bean);
    if (list != null) {
      // When the list text needs namespace declarations, the element is written step by step so
      // they can be declared between the start tag and the end of attributes. This branch casts
      // the serializer to XMLSerializer, so it needs that subtype.
      if (xacc.useNamespace()) {
        serializer.startElement(tagName, null);
        xacc.declareNamespace(bean, (XMLSerializer) serializer);
        serializer.endNamespaceDecls(list);
        serializer.endAttributes();
        xacc.writeText(serializer, bean, fieldName);
        serializer.endElement();
      } else {
        xacc.writeLeafElement(serializer, tagName, bean, fieldName);
      }
    }
  }

  @Override
  public Accessor getElementPropertyAccessor(String nsUri, String localName) {
    // Returns the raw accessor only for an exact match on both namespace and local name of the
    // tag; any other name yields null.
    if (tagName != null && tagName.equals(nsUri, localName))
      return acc;
    return null;
  }

  @Override
  public void wrapUp() {
    super.wrapUp();
    // Because prop is cleared after super.wrapUp, the JSON path of buildChildElementUnmarshallers
    // must not run afterwards, since createBodyUnmarshaller reads prop.
    prop = null;
  }


  @Override
  public boolean hasValue(BeanT bean, Serializer serializer) throws AccessorException {
    boolean isValue = false;
    // Presence only checks for null, so an empty list still counts as a value.
    ListT list = acc.get(bean);
    if (list != null) {
      isValue = true;
    }
    
    return isValue;
  }
}
