/*
 * Static factory methods assemble small, fixed Version, Operation, Resource and VersionMap graphs
 * from literal version strings. Each call allocates new sets and objects. Version sets are
 * TreeSets, so they iterate in Version.compareTo order rather than insertion order. Operation and
 * resource sets are LinkedHashSets, which keep insertion order.
 */
package com.norrito.odt.restfw.plugin.common.versionMap;

import java.util.LinkedHashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Utility class to create Configuration Data Objects
 */
public final class VersionMapBuilder {

    /**
     * Private, so no instance is created; every member is static.
     */
    private VersionMapBuilder() {
    }

    /**
     * Build a dummy VersionMapOperation
     *
     * @return a dummy VersionMapOperation
     */
    public static Operation buildVersionMapOperation() {
        final NavigableSet<Version> resourceVersions = new TreeSet<Version>();
        // Sorted by resource version: "0_1_0" precedes "0_1_2" because 0 < 2 at the third number.
        resourceVersions.add(new Version("0_1_0", "0", "0"));
        resourceVersions.add(new Version("0_1_2", "0", "0"));
        return new Operation("Op1", resourceVersions);
    }

    /**
     * Build a dummy VersionMapOperation
     *
     * @return a dummy VersionMapOperation
     */
    public static Operation buildVersionMapOperation2(final String name, final String resourceVersion,
                                                      final String contentVersion, final String acceptversion) {
        final NavigableSet<Version> resourceVersions = new TreeSet<Version>();
        resourceVersions.add(new Version(resourceVersion, contentVersion, acceptversion));
        // The two-argument constructor leaves methodName and pathTemplate null.
        return new Operation(name, resourceVersions);
    }

    /**
     * Build a dummy VersionMapResource
     *
     * @return a dummy VersionMapResource
     */
    public static Resource buildVersionMapResource1() {
        final Set<Operation> operations = new LinkedHashSet<Operation>();
        operations.add(VersionMapBuilder.buildVersionMapOperation());
        return new Resource("Resource1", operations);
    }

    /**
     * Build a dummy VersionMapResource
     *
     * @return a dummy VersionMapResource
     */
    public static Resource buildVersionMapResource2() {
        final Set<Operation> operations = new LinkedHashSet<Operation>();
        operations.add(buildVersionMapOperation2("Op1", "0_1_2", "0", "0"));
        operations.add(buildVersionMapOperation2("Op2", "1", "1", "1"));
        return new Resource("Resource2", operations);
    }

    /**
     * Build a dummy VersionMap
     *
     * @return a dummy VersionMap
     */
    public static VersionMap buildVersionMap() {
        final Set<Resource> versionMapResources = new LinkedHashSet<Resource>();
        versionMapResources.add(VersionMapBuilder.buildVersionMapResource1());
        return new VersionMap(versionMapResources);
    }

    /**
     * Build a dummy VersionMap
     *
     * @return a dummy VersionMap
     */
    public static VersionMap buildCommonVersionMap() {
        final Set<Resource> versionMapResources = new LinkedHashSet<Resource>();
        // Resource2 is added before Resource1, and the LinkedHashSet keeps that order.
        versionMapResources.add(VersionMapBuilder.buildVersionMapResource2());
        versionMapResources.add(VersionMapBuilder.buildVersionMapResource1());
        return new VersionMap(versionMapResources);
    }

    /**
     * Build a dummy Consumer VersionMap
     *
     * @return a dummy VersionMap
     */
    public static VersionMap buildConsumerVersionMap() {
        final Set<Resource> resources = new LinkedHashSet<Resource>();

        Set<Operation> operations = new LinkedHashSet<Operation>();
        NavigableSet<Version> versions = new TreeSet<Version>();
        versions.add(new Version("0_1_0", "0", "0"));
        operations.add(new Operation("Op1", versions));
        resources.add(new Resource("Resource", operations));

        // New sets are needed because Operation and Resource keep the set references they are
        // given. Refilling the earlier sets would change objects already built, along with their
        // hash codes, which depend on those sets, after they were inserted into a hashed set.
        operations = new LinkedHashSet<Operation>();
        versions = new TreeSet<Version>();
        versions.add(new Version("0_1_1", "0", "0"));
        // "0" sorts before "0_1_1": the shared first number is equal, and the shorter array is
        // smaller.
        versions.add(new Version("0", "0", "0"));
        operations.add(new Operation("Op1", versions));
        versions = new TreeSet<Version>();
        versions.add(new Version("0", "0", "0"));
        operations.add(new Operation("Op", versions));
        resources.add(new Resource("Resource1", operations));

        operations = new LinkedHashSet<Operation>();
        versions = new TreeSet<Version>();
        versions.add(new Version("1", "0", "0"));
        // "0_1_3" sorts before "1" because 0 < 1 at the first number, even though it is added
        // second.
        versions.add(new Version("0_1_3", "1", "1"));
        operations.add(new Operation("Op1", versions));
        resources.add(new Resource("Resource2", operations));

        return new VersionMap(resources);
    }

}
