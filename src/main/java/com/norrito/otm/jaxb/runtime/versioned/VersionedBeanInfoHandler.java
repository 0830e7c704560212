package com.norrito.otm.jaxb.runtime.versioned;

import com.norrito.otm.core.VersionUtils;
import com.norrito.otm.jaxb.converters.OTMVersionConverter;
import com.norrito.otm.jaxb.runtime.JaxBeanInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Caches bean infos and facet converters per class and version, and the highest version seen for each class.
 */
public class VersionedBeanInfoHandler {

    /**
     * Class to version to bean info; inner maps are created on first add. Plain HashMaps, so
     * concurrent use needs outside locking.
     */
    private Map<Class<?>, Map<String, JaxBeanInfo>> classMap = new HashMap<Class<?>, Map<String, JaxBeanInfo>>();

    /**
     * Facet converters have no effect on contains, getVersions or the highest-version record.
     */
    private Map<Class<?>, Map<String, OTMVersionConverter>> facetConverterMap
            = new HashMap<Class<?>, Map<String, OTMVersionConverter>>();

    /**
     * Written only by addBeanInfo.
     */
    private Map<Class<?>, String> highestVersionMap = new HashMap<Class<?>, String>();

    /**
     * a map of child class names to versions
     */
    private Map<String, String> childClassMap = new HashMap<String, String>();

    /**
     * Get the beanInfo for a particular class for a particular version
     *
     * @param c
     * @param version
     * @return
     */
    public JaxBeanInfo getBeanInfo(Class<?> c, String version) {
        // Null when either the class or the version is unknown.
        JaxBeanInfo info = null;
        Map<String, JaxBeanInfo> versionMap = classMap.get(c);
        if (versionMap != null) {
            info = versionMap.get(version);
        }
        return info;
    }

    /**
     * @param c
     * @param version
     * @return
     */
    public OTMVersionConverter getFacetConverter(Class<?> c, String version) {
        OTMVersionConverter info = null;
        Map<String, OTMVersionConverter> versionMap = facetConverterMap.get(c);
        if (versionMap != null) {
            info = versionMap.get(version);
        }
        return info;
    }

    /**
     * Check if we've seen this class before
     *
     * @param c
     * @return
     */
    public boolean contains(Class c) {
        // True once any bean info has been added for the class; facet converters do not count.
        return classMap.containsKey(c);

    }

    /**
     * Check whether the specific version exists for the specified class
     *
     * @param c
     * @param version
     * @return
     */
    public boolean contains(Class c, String version) {
        boolean hasIt = false;
        Map<String, JaxBeanInfo> map = classMap.get(c);
        if (map != null) {
            hasIt = map.containsKey(version);
        }
        return hasIt;
    }

    /**
     * Add a beanInfo to the map.
     *
     * @param c
     * @param cbi
     * @param version
     * @param context
     */
    public void addBeanInfo(Class c, VersionedClassBeanInfoImpl cbi, String version, OTMJAXBContext context) {
        Map<String, JaxBeanInfo> versionMap = classMap.get(c);
        if (null == versionMap) {
            versionMap = new HashMap<String, JaxBeanInfo>();
            classMap.put(c, versionMap);
        }

        if (context != null) {
            for (Map.Entry<Class<?>, Set<String>> entry : context.getChildVersionMap().entrySet()) {

                // Records one version per child class, taken from the set's iterator, so its
                // iteration order decides which one. An existing entry is never overwritten, and
                // an empty set throws NoSuchElementException.
                if (!childClassMap.containsKey(entry.getKey().getName())) {
                    childClassMap.put(entry.getKey().getName(), entry.getValue().iterator().next());
                }
            }
        }
        // Adding a version again replaces the earlier bean info.
        versionMap.put(version, cbi);
        String ver = highestVersionMap.get(c);
        if (ver != null) {
            // The recorded highest version changes only when isHigherVersion(new, current) is
            // true; the first version added becomes the initial value.
            if (VersionUtils.isHigherVersion(version, ver)) {
                highestVersionMap.put(c, version);
            }

        } else {
            highestVersionMap.put(c, version);
        }

    }

    /**
     * Get the map of versions for a particular class
     *
     * @param c
     * @return
     */
    public Map<String, JaxBeanInfo> getVersions(Class c) {
        // Null for an unseen class. Otherwise the cached map itself is returned, so changes to it
        // alter the cache.
        return classMap.get(c);
    }

    /**
     * an 'Enum' facet converter.
     *
     * @param facetConverter
     * @param type
     * @param version
     */
    public void addFacetConverter(OTMVersionConverter facetConverter, Class type, String version) {
        Map<String, OTMVersionConverter> versionMap = facetConverterMap.get(type);
        if (null == versionMap) {
            versionMap = new HashMap<String, OTMVersionConverter>();
            facetConverterMap.put(type, versionMap);
        }
        // A converter for an existing type and version replaces the earlier one.
        versionMap.put(version, facetConverter);
    }

    /**
     * Get the highest version for the class in question
     *
     * @param cls
     * @return
     */
    public String getHighestVersion(Class<?> cls) {
        // Null until a bean info has been added for the class.
        return highestVersionMap.get(cls);
    }


}
