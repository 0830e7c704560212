/*
 * Base for factories that fill `currentObject` and return themselves cast to `FACTORY` for
 * chaining. It fills the object either by copying an object's bean properties into a new instance
 * of its class, or by unmarshalling XML or JSON from a URL. Unmarshalling uses one `JAXBContext`
 * kept in a static field and created on first use. For JSON, the unmarshaller also receives a
 * `Package` derived from the subclass's package; it is computed once and cached per instance.
 */
package com.norrito.otm.sourcegen.common.builder.factory;

import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.OTMContextFactory;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;

import java.io.InputStream;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.springframework.beans.BeanUtils;

/**
 * @param T specfic type associated with the specific factory type
 * @param FACTORY factory type against which methods will be called
 * @param BASE builder type from which a builder can be generated
 */
public abstract class AbstractOTMBuilderFactory<T, FACTORY, BASE>
    implements IOTMBuilderFactory<T, FACTORY, BASE> {


  /**
   * Shared context, created lazily on first use.
   */
  private volatile static JAXBContext context;

  protected Object currentObject;

  protected AbstractOTMBuilderFactory() {

  }

  @Override
  public FACTORY buildUpon(Object original) throws OTMBuilderFactoryException {
    try {
      // Needs a no-arg constructor that `newInstance` can call; a null `original` fails at
      // `getClass()` with a `NullPointerException`.
      currentObject = morph(original.getClass().newInstance(), original);
      return (FACTORY) this;
    } catch (InstantiationException | IllegalAccessException e) {
      throw new OTMBuilderFactoryException(e);
    }
  }

  @Override
  public FACTORY toExample(URL source, OTMJAXBContext.MediaType mediaType) throws OTMBuilderFactoryException {

    if (null == source) {
      throw new IllegalArgumentException("Source is null.");

    }

    if (null == mediaType) {
      // A null media type falls back to XML.
      mediaType = OTMJAXBContext.MediaType.XML;
    }

    // The stream closes on every path, and any failure, including one from unmarshalling, is
    // wrapped in `OTMBuilderFactoryException`.
    try (InputStream is = source.openStream()) {

      final OTMUnmarshaller unm = (OTMUnmarshaller) getContext().createUnmarshaller();
      unm.setProperty("com.norrito.otm.jaxb.mediaType", mediaType);

      if (mediaType == OTMJAXBContext.MediaType.JSON) {

        if (typePackage == null) {
          String p = this.getClass().getPackage().getName();
          // Removes every occurrence of ".builders", so "a.b.builders" becomes "a.b".
          p = p.replace(".builders", "");
          typePackage = Package.getPackage(p);
        }

        currentObject = unm.unmarshal(is, typePackage);
      } else {
        currentObject = unm.unmarshal(is);
      }



      return (FACTORY) this;
    } catch (Exception e) {
      throw new OTMBuilderFactoryException(e);

    }

  }

  /**
   * Builds the context on the first call and returns the same one afterwards.
   */
  private synchronized JAXBContext getContext() throws JAXBException, OTMException {
    if (null == context) {
      context = OTMContextFactory.createContext();
    }

    return context;
  }

  private Package typePackage;

  /**
   * Copies matching bean properties from `original` onto `copy` with Spring `BeanUtils`; a null
   * `original` returns `copy` untouched.
   */
  protected <K, S> K morph(K copy, S original) throws OTMBuilderFactoryException {
    if (null != original) {
      BeanUtils.copyProperties(original, copy);
    }
    return copy;
  }
}
