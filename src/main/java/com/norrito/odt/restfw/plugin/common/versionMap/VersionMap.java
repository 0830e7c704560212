package com.norrito.odt.restfw.plugin.common.versionMap;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

/**
 * Version Map data object: the resources of a service with their operations and versions. JSON:
 * {"resources":[...]}.
 */
public class VersionMap {

    @JsonDeserialize(as = LinkedHashSet.class)
    private Set<Resource> resources;

    public VersionMap() {
    }

    /**
     * VersionMap constructor
     *
     * @param resources Resource set, stored as is
     */
    public VersionMap(final Set<Resource> resources) {
        this.resources = resources;
    }

    public Set<Resource> getResources() {
        return resources;
    }

    public void setResources(final Set<Resource> resources) {
        this.resources = resources;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(resources, ((VersionMap) o).resources);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(resources);
    }
}
