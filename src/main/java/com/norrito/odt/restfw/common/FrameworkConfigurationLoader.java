package com.norrito.odt.restfw.common;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

/**
 * The framework's Spring configuration: the property placeholders of {@link FrameworkProperties},
 * the framework settings and the application's context XML (com.norrito.odt.restfw.contextFile,
 * default config/com.norrito.odt.restfw.context.xml on the classpath), which declares the
 * invocationManager, trustStoreManager and serviceRegistrar beans.
 */
@Configuration
@Import(FrameworkProperties.class)
@ImportResource("classpath:${" + FrameworkConstants.CONTEXT_LOCATION + ":" + FrameworkConstants.DEFAULT_CONTEXT_LOCATION + "}")
public class FrameworkConfigurationLoader {

	/**
	 * Registered before the beans of the context XML, so its settings are in place when they are
	 * created.
	 */
	@Bean
	public FrameworkConfiguration frameworkConfiguration() {
		return new FrameworkConfiguration();
	}
}
