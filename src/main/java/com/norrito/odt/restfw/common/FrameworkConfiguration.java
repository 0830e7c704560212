package com.norrito.odt.restfw.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The framework settings: the properties file named by com.norrito.odt.restfw.propertiesFile
 * (default config/com.norrito.odt.restfw.properties on the classpath) under the system
 * properties. Each file entry that is not already a system property becomes one, so the framework
 * classes that read system properties see it.
 */
public class FrameworkConfiguration {
	private static final Logger logger = LoggerFactory.getLogger(FrameworkConfiguration.class);

	public FrameworkConfiguration() {
		String resource = System.getProperty(FrameworkConstants.CONFIG_LOCATION, FrameworkConstants.DEFAULT_CONFIG_LOCATION);
		Properties properties = new Properties();
		try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
			if (is != null) {
				properties.load(is);
			}
		} catch (IOException e) {
			logger.warn("Failed to read the framework properties file {}", resource, e);
		}
		for (String name : properties.stringPropertyNames()) {
			if (System.getProperty(name) == null) {
				System.setProperty(name, properties.getProperty(name));
			}
		}
	}

	/**
	 * Returns the setting, or defaultValue when it is not set.
	 */
	public Object getProperty(String name, Object defaultValue) {
		String value = System.getProperty(name);
		return value != null ? value : defaultValue;
	}
}
