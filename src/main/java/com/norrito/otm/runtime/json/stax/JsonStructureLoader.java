/*
 * Turns one JSON object into a new instance of a single bean type. `init` must run before any
 * parse event. It walks the bean's properties and sorts each one into `fieldUnmarshallers`, which
 * parse a scalar straight from a string, or `childUnmarshallers`, which hand nested or array
 * values to another loader. It also records the scope size the chain reached. At parse time
 * `startElement` creates the instance and opens a scope, `fieldElement` and `childElement` fill
 * the instance or delegate, and `leaveElement` closes the scope and fires the after-unmarshal
 * callback.
 */
package com.norrito.otm.runtime.json.stax;

import com.sun.xml.bind.api.AccessorException;
import com.sun.xml.bind.v2.model.core.WildcardMode;
import com.sun.xml.bind.v2.runtime.unmarshaller.TagName;
import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.runtime.ClassBeanInfoImpl;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.property.Property;
import com.norrito.otm.jaxb.runtime.property.SingleElementLeafProperty;
import com.norrito.otm.jaxb.runtime.property.UnmarshallerChain;
import com.norrito.otm.jaxb.runtime.property.ValueProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.OTMSingleElementLeafProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.OTMValueProperty;
import com.norrito.otm.jaxb.runtime.property.versioned.SerializeAttributeProperty;
import com.norrito.otm.jaxb.runtime.reflect.Accessor;
import com.norrito.otm.jaxb.runtime.reflect.TransducedAccessor;
import com.norrito.otm.jaxb.runtime.unmarshaller.ChildLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.JSONWildcardLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.JsonDOMLoader;
import com.norrito.otm.jaxb.runtime.unmarshaller.Loader;
import com.norrito.otm.jaxb.runtime.unmarshaller.UnmarshallingContext;
import com.norrito.otm.jaxb.runtime.unmarshaller.WildcardLoader;
import com.norrito.otm.jaxb.runtime.versioned.ExtensionBeanInfo;
import com.norrito.otm.jaxb.util.QNameMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.W3CDomHandler;
import javax.xml.namespace.QName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class JsonStructureLoader extends Loader {

  private static Logger log = LoggerFactory.getLogger(JsonStructureLoader.class);

  /**
   * The child - incoming element tag name to child's loader.
   */
  final public QNameMap<ChildLoader> childUnmarshallers = new QNameMap<>();

  /**
   * The field - string element name to its transduced accessor.
   */
  final public Map<String, TransducedAccessor> fieldUnmarshallers = new HashMap<>();

  /**
   * The bean type whose instances are created; `childElement` also reads its type names and checks
   * whether it is an `ExtensionBeanInfo`.
   */
  private final JaxBeanInfo beanInfo;

  /**
   * When non-null, `childElement` skips the fallback lookup under the bean's type namespace.
   */
  private ChildLoader catchAll;

  /**
   * When set, text events go to its loader; otherwise `text` drops them.
   */
  private ChildLoader textHandler;

  private Accessor<Object, Map<QName, String>> attCatchAll;

  /**
   * Scope slot count taken from the chain in `init`; `startElement` opens and `leaveElement`
   * closes a scope of exactly this size, so both rely on `init` having run.
   */
  private int frameSize;

  /**
   * Only the bean type is fixed here; both lookup tables stay empty until `init` is called.
   */
  public JsonStructureLoader(JaxBeanInfo beanInfo) {
    super(true);
    this.beanInfo = beanInfo;
  }

  /**
   * Builds the tables from the `beanInfo` argument, not the field. For a class bean it climbs
   * `superClazz` until null, so inherited properties are registered too. A superclass field with
   * the same name as a subclass field is put later and replaces the subclass entry in
   * `fieldUnmarshallers`.
   */
  public void init(OTMJAXBContext context, JaxBeanInfo beanInfo,
      Accessor<?, Map<QName, String>> attWildcard) {

    // One chain is shared by every hierarchy level, so its scope size covers all of them.
    final UnmarshallerChain chain = new UnmarshallerChain(context);

    if (beanInfo instanceof ClassBeanInfoImpl) {

      ClassBeanInfoImpl superclazz = (ClassBeanInfoImpl) beanInfo;

      while (superclazz != null) {
        final Property[] properties = superclazz.getProperties();
        buildChildUnMarshallers(properties, chain);
        superclazz = superclazz.superClazz;
      }

    } else if (beanInfo instanceof ExtensionBeanInfo) {
      ExtensionBeanInfo ebi = (ExtensionBeanInfo) beanInfo;
      buildChildUnMarshallers(ebi.getProperties(), chain);
    }

    // Read only after every level is built, so it reflects whatever those builds added to the
    // chain.
    frameSize = chain.getScopeSize();
  }



  /**
   * The new instance becomes `state.target`, which `fieldElement` and the child loaders write
   * into. The before-unmarshal callback fires before the scope opens.
   */
  @Override
  public void startElement(UnmarshallingContext.State state, TagName tagName) throws SAXException {
    final UnmarshallingContext context = state.getContext();
    Object child = null;

    // only mutable beans are supported here
    assert !beanInfo.isImmutable();
    // The assert only runs with assertions enabled; otherwise an immutable bean reaches
    // `createInstance` unchecked.
    child = context.createInstance(beanInfo);

    state.target = child;

    fireBeforeUnmarshal(beanInfo, child, state);

    context.startScope(frameSize);
  }

  /**
   * Looks up by local name only, so the namespace is ignored, and unknown names are silently
   * skipped. For example, field "count" with value "5" makes the matching accessor parse "5" into
   * the target. Parse failures go to `handleGenericException` instead of propagating directly.
   */
  @Override
  public void fieldElement(UnmarshallingContext.State state, TagName tagName, String value) throws SAXException {
    TransducedAccessor transducedAccessor = fieldUnmarshallers.get(tagName.local);
    if (transducedAccessor != null) {
      try {
        transducedAccessor.parse(state.target, value);
      } catch (AccessorException | SAXException e) {
        handleGenericException(e, true);
      }
    }
  }

  /**
   * Tries an exact uri plus local-name match first. If that fails and `catchAll` is null, it
   * retries with the namespace of the bean's first type name. So a key with uri "" and local
   * "address" can match an entry registered under the bean's own namespace. Extension beans then
   * route any still-unmatched key to a lax wildcard loader that builds DOM. Otherwise it returns
   * and leaves `state.loader` and `state.receiver` as they were.
   */
  @Override
  public void childElement(UnmarshallingContext.State state, TagName tagName) throws SAXException {
    ChildLoader child = childUnmarshallers.get(tagName.uri, tagName.local);


    if (child == null) {

      if (beanInfo != null && beanInfo.getTypeNames() != null) {

        Iterator typeNamesIt = beanInfo.getTypeNames().iterator();
        QName parentQName = null;

        // Only the first type name is tried.
        if (typeNamesIt != null && typeNamesIt.hasNext() && catchAll == null) {

          parentQName = (QName) typeNamesIt.next();
          String parentUri = parentQName.getNamespaceURI();

          child = childUnmarshallers.get(parentUri, tagName.local);
        }
      }

      if (child == null && beanInfo instanceof ExtensionBeanInfo) {

        // A fresh handler and wildcard loader are built for each unmatched key.
        W3CDomHandler handler = new W3CDomHandler();
        WildcardLoader wildcardLoader =
            new JSONWildcardLoader(handler, new JsonDOMLoader(handler), WildcardMode.LAX);

        child = new ChildLoader(wildcardLoader, null);
      }

      // no loader matched this
      if (child == null) {
        return;
      }
    }

    // Following events for this child go to its loader, and its result goes to the receiver.
    state.loader = child.loader;
    state.receiver = child.receiver;
  }

  /**
   * Lists only keys mapped to child loaders; leaf fields are reported by `getExpectedAttributes`.
   */
  @Override
  public Collection<QName> getExpectedChildElements() {
    return childUnmarshallers.keySet();
  }

  /**
   * Each field name becomes a `QName` with no namespace, in a new list on every call.
   */
  @Override
  public Collection<QName> getExpectedAttributes() {
    List<QName> list = new ArrayList<>();

    for (String str : fieldUnmarshallers.keySet()) {
      list.add(new QName(str));
    }

    return list;
  }

  @Override
  public void text(UnmarshallingContext.State state, CharSequence text) throws SAXException {
    if (textHandler != null) {
      textHandler.loader.text(state, text);
    }
  }

  /**
   * The scope is closed before the after-unmarshal callback, which gets `state.prev` as the parent
   * state.
   */
  @Override
  public void leaveElement(UnmarshallingContext.State state, TagName tagName) throws SAXException {
    state.getContext().endScope(frameSize);
    fireAfterUnmarshal(beanInfo, state.target, state.prev);
  }

  public JaxBeanInfo getBeanInfo() {
    return beanInfo;
  }

  /**
   * The tag is ignored; every tag gets the same field table.
   */
  protected Map<String, TransducedAccessor> getAttributeUnmarshallers(TagName tagName) {
    return fieldUnmarshallers;
  }

  /**
   * BeanInfo builder helper method. For the given set of properies, compute the {@link #fieldUnmarshallers} and
   * {@link #childUnmarshallers}
   * 
   * @param properties list of properties that needs to be handled by this structure loader.
   * @param chain transient.
   */
  private void buildChildUnMarshallers(Property[] properties, UnmarshallerChain chain) {

    // Walks properties backwards, so among same-named fields at one level the lowest index is put
    // last and wins.
    for (int i = properties.length - 1; i >= 0; i--) {

      Property p = properties[i];

      switch (p.getKind()) {

        // Every `ATTRIBUTE` property is cast to `SerializeAttributeProperty`; any other class
        // fails with a `ClassCastException`.
        case ATTRIBUTE:
          // handle attribute case which is mapped as collection
          // Used in JSON processing
          SerializeAttributeProperty ap = (SerializeAttributeProperty) p;
          caseAttribute(ap, p, chain);
          break;

        case ELEMENT:
        case REFERENCE:
        case MAP:
          // delegated to the child
          caseMap(p, chain);
          break;

        // A plain `ValueProperty` is always a string field. An `OTMValueProperty` collection is a
        // JSON array and so gets a child loader. Any other `VALUE` class registers nothing.
        case VALUE:
          if (p instanceof ValueProperty) {
            // normal value property case
            final ValueProperty v = (ValueProperty) p;
            fieldUnmarshallers.put(v.getFieldName(), v.getTransducedAccessor());
          } else if (p instanceof OTMValueProperty) {
            // OTM CUSTOM - represent a collection on Value type using JSON array

            final OTMValueProperty v = (OTMValueProperty) p;

            if (v.isCollection()) {
              v.buildChildElementUnmarshallers(chain, childUnmarshallers,
                  OTMJAXBContext.MediaType.JSON);
            } else {
              fieldUnmarshallers.put(v.getFieldName(), v.getTransducedAccessor());
            }

          }
          break;

        // Remaining kinds add no entry, so their keys are skipped at parse time.
        default:
          break;
      }

    }

  }

  /**
   * ChildUnmarshaler helper method. Based on whether property is a single field or list
   * 
   * @param p the property
   * @param chain transient.
   */
  private void caseMap(Property p, UnmarshallerChain chain) {

    // Both single-element leaf kinds are parsed straight from the string and keyed by local tag
    // name. Anything else builds child loaders. An `OTMException` there is logged and rethrown
    // unchecked, which aborts `init`.
    if (p instanceof SingleElementLeafProperty) {

      SingleElementLeafProperty selp = (SingleElementLeafProperty) p;

      fieldUnmarshallers.put(selp.getTagName().localName, selp.getTransducedAccessor());

    } else if (p instanceof OTMSingleElementLeafProperty) {

      OTMSingleElementLeafProperty selp = (OTMSingleElementLeafProperty) p;

      fieldUnmarshallers.put(selp.getTagName().localName, selp.getTransducedAccessor());

    } else {
      try {
        p.buildChildElementUnmarshallers(chain, childUnmarshallers, OTMJAXBContext.MediaType.JSON);
      } catch (OTMException e) {
        log.error(e.getMessage(), e);
        throw new RuntimeException(e.getMessage(), e);
      }
    }
  }

  /**
   * A collection attribute is a JSON array and gets a child loader; a single attribute becomes a
   * field keyed by its local name. Attributes and elements therefore share one key space in
   * `fieldUnmarshallers`.
   */
  private void caseAttribute(SerializeAttributeProperty ap, Property p, UnmarshallerChain chain) {
    if (ap.isCollection()) {

      try {
        p.buildChildElementUnmarshallers(chain, childUnmarshallers, OTMJAXBContext.MediaType.JSON);
      } catch (OTMException e) {
        log.error(e.getMessage(), e);
        throw new RuntimeException(e.getMessage(), e);
      }

    } else {
      fieldUnmarshallers.put(ap.getName().localName, ap.getTransducedAccessor());
    }
  }

}
