package com.norrito.odt.restfw.plugin.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * OTMResource is an annotation used to attach metadata to OTM-based
 * JAX-RS services.
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface OTMResource
{
  /**
   * The URL namespace to be applied to exception payloads.
   *
   */
  String namespace();

  /**
   * The local name portion of the exception resource.
   *
   */
  String localName();

  /**
   * The TPF system ID unique for this service (this should generally match the
   * local name of the service's request payload).
   */
  String systemId();

  /**
   * The list of supported API suppliers.
   */
  String[] suppliers() default {};

  /**
   * The list of supported API versions for this operation.
   */
  String[] supportedVersions() default {};
}
