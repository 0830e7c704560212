package com.norrito.odt.restfw.plugin.common.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is the annotation that needs to be used to identify a specific exception mapper.
 * Since the same response status code can be communicated to the client multiple ways, one
 * has to identify through this annotation > the response status code and the exact response
 * that must be returned. This is used in conjunction with implementations of {@link OTMExceptionMapper}
 * annotated with this annotation. These implementations should be registered through the Service Provider
 * Interface (http://docs.oracle.com/javase/6/docs/api/java/util/ServiceLoader.html). Essentially, a Java service
 * provider configuration file MUST exist in META-INF/services/com.norrito.odt.restfw.plugin.common.exceptions.OTMExceptionMapper,
 * which list the {@link OTMExceptionMapper} implementaions that can be matched against. If there is a conflict,
 * then one would get unpredictable results.
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface OTMExceptionInfo {

    /**
     * the status code; a negative value matches any status code.
     *
     * @return int[] status codes.
     */
    int[] statusCode() default { -1 };
    /**
     * the response namespace value.
     *
     * @return String value representing the namesapce for the response.
     */
    String responseNS();
    /**
     * a specific response class that is identified through a name.
     *
     * @return the response class name.
     */
    String responseName();
    /**
     * the version of the response.
     *
     * @return The version string of the response.
     */
    String[] responseVersions();
}
