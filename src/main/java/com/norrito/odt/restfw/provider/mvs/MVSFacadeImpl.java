package com.norrito.odt.restfw.provider.mvs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for classes implementing an MVS facade
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface MVSFacadeImpl {

	/**
	 * @return the identifier of the version of this MVS facade implementation 
	 */
	String version();
}
