package com.norrito.odt.restfw.plugin.common.versionMap;

/**
 * An object that can be looked up by its name.
 */
public interface NameComparable {

    /**
     * Return the name of the object.
     *
     * @return the name of the object
     */
    String getName();

}
