package com.norrito.odt.restfw.plugin.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * OTMAction is an annotation on operations which represent services that must
 * be authorized using the XACML-based security model.
 *
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface OTMAction
{
  /**
   * The name of the action.  Should follow a camel-cased method naming convention but
   * with capitalized leading character instead of lowercase.
   *
   */
  String value();
}
