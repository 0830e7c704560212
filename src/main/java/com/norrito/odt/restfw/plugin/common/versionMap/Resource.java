package com.norrito.odt.restfw.plugin.common.versionMap;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Resource Version Map data object
 */
@JsonPropertyOrder({"name", "basePath", "operations"})
public class Resource implements NameComparable {

    private String name;

    // Jackson fills a LinkedHashSet, so operations keep their JSON order, and an operation equal
    // to an earlier one is dropped.
    @JsonDeserialize(as = LinkedHashSet.class)
    private Set<Operation> operations;
    
    private String basePath;

    // Leaves every field null. name and operations must be set before equals or hashCode is
    // called.
    public Resource() {
    }

    /**
     * Resource constructor
     *
     * @param name       Resource name
     * @param operations Operation set
     */
    public Resource(final String name, final Set<Operation> operations) {
        this.name = name;
        // Both constructors store the caller's set itself, not a copy.
        this.operations = operations;
    }

    /**
     * Resource constructor
     *
     * @param name          Resource name
     * @param basePathPram  Base Path
     * @param operations    Operation set
     */
    public Resource(final String name, final String basePathPram, final Set<Operation> operations) {
        this.name = name;
        this.basePath = basePathPram;
        this.operations = operations;
    }  
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Sets name of the Resource.
     *
     * @param name name of the resource
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Get a Set of Operations associated to a Resource.
     *
     * @return a Set of Operations
     */
    public Set<Operation> getOperations() {
        return operations;
    }

    /**
     * Sets a Set of Operations associated to a Resource.
     *
     * @param operations the operations of the resource
     */
    public void setOperations(final Set<Operation> operations) {
        this.operations = operations;
    }
    
    /**
     * Get base path
     *
     * @return the Base Path
     */
    public String getbasePath() {
        return basePath;
    }

    /**
     * Sets base path
     *
     * @param pathParam base path template
     */
    public void setbasePath(final String pathParam) {
        this.basePath = pathParam;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Resource that = (Resource) o;

        // name must be non-null. A null basePath equals only another null basePath.
        if (!name.equals(that.name)) return false;
        if (basePath == null) {
	        if (that.basePath != null) {
	        	return false;
	        }
        } else if (!basePath.equals(that.basePath)) {
        	return false;
        }
        // Set equality ignores the order of the operations.
        return operations.equals(that.operations);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        // The hash depends on the operations' contents. Changing an Operation after its Resource
        // is placed in a hashed collection breaks lookups of that Resource.
        result = 31 * result + operations.hashCode();
        result = 31 * result + (basePath == null ? 0 : basePath.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("VersionMapResource{");
        sb.append("name='").append(name).append('\'');
        sb.append(", basePath='").append(basePath);
        sb.append(", operations=").append(operations);
        sb.append('}');
        return sb.toString();
    }

}
