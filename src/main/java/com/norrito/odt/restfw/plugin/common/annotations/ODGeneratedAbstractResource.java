package com.norrito.odt.restfw.plugin.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ODGeneratedAbstractResource is an annotation to mark a
 * generated Abstract Resource.
 *
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ODGeneratedAbstractResource {

}
