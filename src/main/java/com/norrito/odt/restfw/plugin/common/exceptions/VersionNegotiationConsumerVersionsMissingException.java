package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that the consumer VersionMap does
 * not have any versions for matchingoperation
 *
 */
public class VersionNegotiationConsumerVersionsMissingException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationConsumerVersionsMissingException() {
        // Carries CONSUMER_VERSIONS_MISSING. Callers catching the base type can tell this case
        // apart by the subclass.
        this(CONSUMER_VERSIONS_MISSING);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationConsumerVersionsMissingException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationConsumerVersionsMissingException(final String message, final Object obj) {
        super(message, obj);
    }

}
