package com.norrito.odt.restfw.plugin.common.versionMap;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Operation Version Map data object
 */
@JsonPropertyOrder({"name", "methodName", "pathTemplate", "versions"})
public class Operation implements NameComparable {

    private String name;
    
    // Jackson fills a TreeSet, so versions are ordered by Version.compareTo. Two entries with the
    // same resourceVersion collapse into one, even if their content or accept versions differ.
    @JsonDeserialize(as = TreeSet.class)
    private NavigableSet<Version> versions;
    
    private String methodName;
    
    private String pathTemplate;

    // Leaves every field null. name and versions must be set before equals or hashCode is called.
    public Operation() {
    }

    /**
     * Operation constructor
     *
     * @param name     Operation name
     * @param versions ImplementedVersions set
     */
    public Operation(final String name, final NavigableSet<Version> versions) {
        // Both constructors store the caller's set as given, not a copy, so later changes to that
        // set show up here.
        this.name = name;
        this.versions = versions;
    }
    
    /**
     * Operation constructor
     *
     * @param name         Operation name
     * @param methodName   Http Method
     * @param pathTemplate PathTemplate
     * @param versions     ImplementedVersions set
     */
    public Operation(final String name, final String methodName, final String pathTemplate, final NavigableSet<Version> versions) {
        this.name = name;
        this.versions = versions;
        this.methodName = methodName;
        this.pathTemplate = pathTemplate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets name of the Operation.
     *
     * @param name name of the operation
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Get a Set of implemented Versions associated to an Operation.
     *
     * @return a Set of implemented Versions
     */
    public NavigableSet<Version> getVersions() {
        return versions;
    }

    /**
     * Set the Set of implemented Versions associated to an Operation.
     *
     * @param implementedVersion A set of implementedVersions.
     */
    public void setVersions(final NavigableSet<Version> implementedVersion) {
        this.versions = implementedVersion;
    }
    
    /**
     * Get Http Method
     *
     * @return Http Method
     */
    public String getmethodName() {
        return methodName;
    }

    /**
     * Set Http Method 
     *
     * @param method Http Method
     */
    public void setmethodName(final String method) {
        this.methodName = method;
    }
    
    /**
     * Get Path Template
     *
     * @return Path Template
     */
    public String getpathTemplate() {
        return pathTemplate;
    }

    /**
     * Set Path Template
     *
     * @param path Path Template
     */
    public void setpathTemplate(final String path) {
        this.pathTemplate = path;
    }   

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Operation that = (Operation) o;

        // name must be non-null here. A null methodName or pathTemplate equals only another null.
        if (!name.equals(that.name)) return false;
        if (methodName == null) {
	        if (that.methodName != null) {
	        	return false;
	        }
        } else if (!methodName.equals(that.methodName)) {
        	return false;
        }
        if (pathTemplate == null) {
    	    if (that.pathTemplate != null) {
    	    	return false;
    	    }
        } else if (!pathTemplate.equals(that.pathTemplate)) {
        	return false;
        }        
        // When versions is a TreeSet, its equality tests membership through compareTo, so versions
        // that differ only in content or accept version count as equal.
        return versions.equals(that.versions);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + versions.hashCode();
        // A null methodName or pathTemplate hashes as 0, consistent with equals treating two nulls
        // as equal.
        result = 31 * result + (methodName == null ? 0 : methodName.hashCode());
        result = 31 * result + (pathTemplate == null ? 0 : pathTemplate.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("VersionMapOperation{");
        sb.append("name='").append(name).append('\'');
        sb.append(", method =").append(methodName);
        sb.append(", pathTemplate=").append(pathTemplate);
        sb.append(", versions=").append(versions);
        sb.append('}');
        return sb.toString();
    }
}
