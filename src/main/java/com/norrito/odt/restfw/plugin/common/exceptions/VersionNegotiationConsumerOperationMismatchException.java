package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that the consumer VersionMap does
 * not have a matching operation
 *
 */
public class VersionNegotiationConsumerOperationMismatchException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationConsumerOperationMismatchException() {
        // Carries CONSUMER_OPERATION_MISMATCH. Callers catching the base type can tell this case
        // apart by the subclass.
        this(CONSUMER_OPERATION_MISMATCH);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationConsumerOperationMismatchException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The Object
     */
    public VersionNegotiationConsumerOperationMismatchException(final String message, final Object obj) {
        super(message, obj);
    }
}
