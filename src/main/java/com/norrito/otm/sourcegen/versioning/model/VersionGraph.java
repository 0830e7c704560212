package com.norrito.otm.sourcegen.versioning.model;

/**
 * An interface which is satisfied for version-object-graphs or version
 * enum-graphs.
 */
public interface VersionGraph {

    /**
     * @return String
     */
    public String getName();

    /**
     * @return String
     */
    public String getJsonName();

    /**
     * @return String
     */
    public String getParentVersion();
}
