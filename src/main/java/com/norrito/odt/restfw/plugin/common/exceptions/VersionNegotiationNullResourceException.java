package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that the a version map cannot be created
 * for a null resource
 *
 */
public class VersionNegotiationNullResourceException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationNullResourceException() {
        // Carries RESOURCE_CANNOT_BE_NULL. Callers catching the base type can tell this case apart
        // by the subclass.
        this(RESOURCE_CANNOT_BE_NULL);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationNullResourceException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationNullResourceException(final String message, final Object obj) {
        super(message, obj);
    }

}
