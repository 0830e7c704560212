package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that all operations are missing for all resources (on the provider
 * side)
 *
 */
public class VersionNegotiationProviderOperationsMissingException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationProviderOperationsMissingException() {
        // Carries PROVIDER_OPERATIONS_MISSING. Callers catching the base type can tell this case
        // apart by the subclass.
        this(PROVIDER_OPERATIONS_MISSING);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationProviderOperationsMissingException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationProviderOperationsMissingException(final String message, final Object obj) {
        super(message, obj);
    }
}
