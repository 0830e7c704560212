package com.norrito.otm.sourcegen.common.builder.factory;

import com.norrito.otm.jaxb.runtime.OTMJAXBContext;

import java.net.URL;

/**
 * Parameter names differ from AbstractOTMBuilderFactory. Its third parameter, named BASE there,
 * fills BUILDER here.
 */
public interface IOTMBuilderFactory<BASE, FACTORY, BUILDER> {

  /**
   * Return a factory of {@code FACTORY} from this factory based on an example object of type
   * {@code BASE}.
   * 
   * @return {@code FACTORY}
   */
  FACTORY buildUpon(Object original) throws OTMBuilderFactoryException;

  /**
   * Return a a factory of {@code FACTORY} from sample URL and Media Type
   * 
   * @return {@code FACTORY}
   */
  FACTORY toExample(URL sourceURL, OTMJAXBContext.MediaType mediaType) throws OTMBuilderFactoryException;

  /**
   * Return the underlying builder associated with this factory
   */
  BUILDER toBuilder() throws OTMBuilderFactoryException;
}
