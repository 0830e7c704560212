package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that a resouce does not have any
 * operations
 *
 */
public class VersionNegotiationResourceMissingOperationException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationResourceMissingOperationException() {
        // Carries RESOURCE_OPERATIONS_MISSING. Callers catching the base type can tell this case
        // apart by the subclass.
        this(RESOURCE_OPERATIONS_MISSING);
    }

    /**
     * @param message the message for the exception
     */
    public VersionNegotiationResourceMissingOperationException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the message for the exception
     * @param obj The object 
     */
    public VersionNegotiationResourceMissingOperationException(final String message, final Object obj) {
        super(message, obj);
    }
}
