package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that a request resource is not found on any of 
 * the resources (on the provider side)
 *
 */
public class VersionNegotiationProviderResourceMismatchException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationProviderResourceMismatchException() {
        // Carries PROVIDER_RESOURCE_MISMATCH. Callers catching the base type can tell this case
        // apart by the subclass.
        this(PROVIDER_RESOURCE_MISMATCH);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationProviderResourceMismatchException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationProviderResourceMismatchException(final String message, final Object obj) {
        super(message, obj);
    }

}
