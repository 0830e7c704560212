package com.norrito.otm.runtime.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation used to denote the name that will use to namespace the package and
 * schemaLocation in the generated XSD
 * 
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface OTMModelOwnerName {
    /**
     * REQUIRED The unique name of the OTM library owner
     */
    String value();
}
