package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that the consumer VersionMap does
 * not have any operations for the matching resource
 *
 */
public class VersionNegotiationConsumerOperationsMissingException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationConsumerOperationsMissingException() {
        // Carries CONSUMER_OPERATIONS_MISSING. Callers catching the base type can tell this case
        // apart by the subclass.
        this(CONSUMER_OPERATIONS_MISSING);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationConsumerOperationsMissingException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The Object
     */
    public VersionNegotiationConsumerOperationsMissingException(final String message, final Object obj) {
        super(message, obj);
    }

}
