package com.norrito.otm.jaxb;

import com.norrito.otm.core.exception.OTMException;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Creates OTM contexts. The default context binds the OTM model packages named, one a line, in every
 * class path resource {@value #PACKAGES_RESOURCE} (this library lists its own; a model jar adds its own).
 */
public final class OTMContextFactory {

    public static final String PACKAGES_RESOURCE = "META-INF/com.norrito.otm.packages";

    private OTMContextFactory() {
    }

    /**
     * Creates the context of the OTM model packages found on the class path.
     */
    public static JAXBContext createContext() throws JAXBException, OTMException {
        ClassLoader loader = OTMContextFactory.class.getClassLoader();
        Set<String> packages = new LinkedHashSet<String>();
        try {
            Enumeration<URL> resources = loader.getResources(PACKAGES_RESOURCE);
            while (resources.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(resources.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                            packages.add(line.trim());
                        }
                    }
                }
            }
            List<Class<?>> factories = new ArrayList<Class<?>>();
            for (String name : packages) {
                factories.add(Class.forName(name + ".ObjectFactory", true, loader));
            }
            return createContext(factories.toArray(new Class[factories.size()]), new HashMap<String, Object>());
        } catch (IOException | ClassNotFoundException e) {
            throw new OTMException("Failed to read the OTM packages of " + PACKAGES_RESOURCE, e);
        }
    }

    /**
     * Creates the context of the given classes. The com.norrito.otm.* properties belong to the versioned
     * runtime and are left aside; the others go to the standard runtime.
     */
    public static JAXBContext createContext(Class[] classes, Map<String, Object> properties)
            throws JAXBException, OTMException {
        Map<String, Object> runtimeProperties = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (!entry.getKey().startsWith(OTMJAXBContext.OTM_PROPERTIES)) {
                runtimeProperties.put(entry.getKey(), entry.getValue());
            }
        }
        return new OTMJAXBContext(JAXBContext.newInstance(classes, runtimeProperties));
    }
}
