/*
 * A JSON-bound record of one API operation: its id, path key, HTTP method, media types,
 * parameters, schemes and vendor extensions. Unknown JSON fields are ignored. List setters store
 * read-only views, and getters hand out read-only views. equals and hashCode both use all eight
 * fields, so equal instances share a hash.
 */
package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OperationDetails {

    private String operationId;
    private String pathKey;
    private List<String> consumes;
    private List<String> produces;
    /**
     * Starts as a mutable list so addParameter works. After setParameters it is a read-only view,
     * and addParameter then throws UnsupportedOperationException, so add parameters before any
     * call to setParameters.
     */
    private List<OperationParameter> parameters = new ArrayList<>();
    private List<String> schemes;
    private final Map<String, Object> vendorExtensions = new HashMap<>();
    private String method;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public List<String> getConsumes() {
        return consumes == null ? null : Collections.unmodifiableList(consumes);
    }

    public void setConsumes(List<String> consumes) {
        // The read-only view wraps the caller's list instead of copying it, so later changes the
        // caller makes to that list still show through.
        this.consumes = consumes == null ? null : Collections.unmodifiableList(consumes);
    }

    public List<String> getProduces() {
        return produces == null ? null : Collections.unmodifiableList(produces);
    }

    public void setProduces(List<String> produces) {
        this.produces = produces == null ? null : Collections.unmodifiableList(produces);
    }

    public List<OperationParameter> getParameters() {
        return Collections.unmodifiableList(parameters);
    }

    public void addParameter(OperationParameter op) {
        parameters.add(op);
    }

    public void setParameters(List<OperationParameter> parameters) {
        this.parameters = parameters == null ? null : Collections.unmodifiableList(parameters);
    }

    public List<String> getSchemes() {
        return schemes == null ? null : Collections.unmodifiableList(schemes);
    }

    public void setSchemes(List<String> schemes) {
        this.schemes = schemes == null ? null : Collections.unmodifiableList(schemes);
    }

    /**
     * Returned as is, so callers fill vendor extensions through this live map; there is no setter.
     */
    public Map<String, Object> getVendorExtensions() {
        return vendorExtensions;
    }

    public String getPathKey() {
        return pathKey;
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Null-safe inequality. Two nulls count as equal. Null against "x" is unequal. "x" against "x"
     * uses equals.
     */
    private boolean areTheseTwoThingsUnequal(final Object left, final Object right) {
        final boolean result;
        if (left != null ? !left.equals(right) : right != null) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @SuppressWarnings("squid:MethodCyclomaticComplexity")
    @Override
    public boolean equals(Object o) {
        // A null argument passes this check. The cast below then yields null, every entry in the
        // array becomes true, and the method returns false.
        if (o != null && getClass() != o.getClass()) {
            return false;
        }

        OperationDetails that = (OperationDetails) o;
        // All eight comparisons are evaluated before any result is checked; there is no early
        // exit.
        boolean[] testsForInequality = new boolean[] {
            that == null || areTheseTwoThingsUnequal(operationId, that.operationId),
            that == null || areTheseTwoThingsUnequal(pathKey, that.pathKey),
            that == null || areTheseTwoThingsUnequal(consumes, that.consumes),
            that == null || areTheseTwoThingsUnequal(produces, that.produces),
            that == null || areTheseTwoThingsUnequal(parameters, that.parameters),
            that == null || areTheseTwoThingsUnequal(schemes, that.schemes),
            that == null || areTheseTwoThingsUnequal(method, that.method),
            that == null || !vendorExtensions.equals(that.vendorExtensions),
        };

        for (boolean doItDiffer : testsForInequality) {
            if (doItDiffer) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = operationId != null ? operationId.hashCode() : 0;
        result = 31 * result + (pathKey != null ? pathKey.hashCode() : 0);
        result = 31 * result + (consumes != null ? consumes.hashCode() : 0);
        result = 31 * result + (produces != null ? produces.hashCode() : 0);
        result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
        result = 31 * result + (schemes != null ? schemes.hashCode() : 0);
        // No null check is needed because vendorExtensions is final and always initialised.
        result = 31 * result + vendorExtensions.hashCode();
        result = 31 * result + (method != null ? method.hashCode() : 0);
        return result;
    }

}
