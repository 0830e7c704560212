package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that a request operation is not found on any of 
 * the resource operations (on the provider side)
 *
 */
public class VersionNegotiationProviderOperationMismatchException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationProviderOperationMismatchException() {
        // Carries PROVIDER_OPERATION_MISMATCH. Callers catching the base type can tell this case
        // apart by the subclass.
        this(PROVIDER_OPERATION_MISMATCH);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationProviderOperationMismatchException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationProviderOperationMismatchException(final String message, final Object obj) {
        super(message, obj);
    }

}
