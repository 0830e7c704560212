/*
 * Provider property keys, bean names and a package name, added to the inherited framework
 * constants.
 */
package com.norrito.odt.restfw.provider;

import com.norrito.odt.restfw.common.FrameworkConstants;

public class FrameworkProviderConstants extends FrameworkConstants
{
	public static final String FRAMEWORK_PROVIDER_JAXRS_PROVIDER_PACKAGE = "com.norrito.odt.restfw.provider.jaxrs";

	/**
	 * Comma-separated list of resource packages; startup fails if it is absent or empty.
	 */
	public static final String FRAMEWORK_USER_PACKAGES = "com.norrito.odt.restfw.provider.packages";

	public static final String SERVICE_REGISTRAR_BEAN_NAME = "serviceRegistrar";

	public static final String SERVICE_REGISTRATION_BEAN_NAME  = "serviceRegistration";

	/**
	 * Parsed as a boolean system property; only "true", in any case, skips registration.
	 */
	public final static String DISABLE_REGISTRATION = "com.norrito.odt.restfw.provider.disableRegistration";

	public final static String SSL_PORT = "com.norrito.odt.restfw.registration.sslPort";
}
