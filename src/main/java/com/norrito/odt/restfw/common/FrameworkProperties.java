/*
 * Builds the Spring placeholder configurer that resolves settings from a classpath properties
 * file, letting JVM system properties take precedence over the file. While building it, the method
 * also fills system properties from the environment in two passes. First, framework settings found
 * in the VCAP_SERVICES JSON go through FrameworkConstants.setPropertyFileValue. Then any
 * environment variable named exactly like a framework setting is copied over directly. Because the
 * second pass runs last, an environment variable beats a VCAP value for the same key.
 */
package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.ClassPathResource;

/**
 * Provides the property placeholder configurer and copies framework constants found in the environment into the
 * system properties.
 */
public class FrameworkProperties {

    private static final Logger logger = LoggerFactory.getLogger(FrameworkProperties.class);

    @Bean
    public PropertyPlaceholderConfigurer propertiesConfigurer()
    {
        PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
        // Placeholders are resolved only when the returned configurer later processes bean
        // definitions, so the system properties set further down in this method are visible to it.
        configurer.setSystemPropertiesMode(PropertyPlaceholderConfigurer.SYSTEM_PROPERTIES_MODE_OVERRIDE);
        //Get the path for the property file, falling back to the default location.

        String resource =
                System.getProperty(FrameworkConstants.CONFIG_LOCATION, FrameworkConstants.DEFAULT_CONFIG_LOCATION);

        // A missing properties file does not stop startup; placeholders then come only from system
        // properties.
        configurer.setIgnoreResourceNotFound(true);
        if (resource != null) {
            configurer.setLocation(new ClassPathResource(resource));
        }
        String vcap = System.getenv("VCAP_SERVICES");
        logger.info("VCAP_SERVICES present: " + (vcap != null));

        // The ROUTE value, when present, becomes the registration IP even if VCAP_SERVICES has no
        // such entry.
        String sRegIP = System.getenv().get("ROUTE");
        logger.info("ROUTE:  " + sRegIP + "");


        List<String> frameworkConstantsList = FrameworkConstants.getConstantsList();

        if (vcap != null) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                JsonNode jn = mapper.readTree(vcap);

                String value = null;
                JsonNode node = null;
                for (String frameworkConstant : frameworkConstantsList) {
                    // findValue searches the whole tree at any depth and returns the first field
                    // with this exact name.
                    node = jn.findValue(frameworkConstant);
                    value = (node == null ? null : node.asText());

                    if (frameworkConstant.equals(FrameworkConstants.PROVIDER_APPLICATION_IP)
                            && sRegIP != null) {
                        value = sRegIP;

                    }
                    if (null != value) {
                        logger.info("SETTING FRAMEWORK CONSTANT AND VALUE {}", frameworkConstant," {}", value);
                        FrameworkConstants.setPropertyFileValue(frameworkConstant, value);
                    }
                }

            } catch (IOException e) {
                // Malformed JSON is only logged; the environment-variable pass below still runs.
                logger.error("Failed to initialize VCAP registration file. VCAP file is in error.", e);
            }
        }
        // Runs with or without VCAP_SERVICES and overwrites any value set above.
        setBrownfieldEnvProperties(frameworkConstantsList);
        return configurer;
    }

    protected void setBrownfieldEnvProperties(List<String> frameworkConstantsList) {
        String value = null;
        for (String frameworkConstant : frameworkConstantsList) {
            value = System.getenv(frameworkConstant);
            if (null != value) {
                logger.info("USING BROWNFIELD ENVIRONMENT VARIABLES TO SET FRAMEWORK CONSTANT AND VALUE {}", frameworkConstant," {}", value);
                System.setProperty(frameworkConstant, value);
            }
        }
    }

}
