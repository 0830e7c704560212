package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that no provider VersionMap
 * has a matching resource version
 *
 */
public class VersionNegotiationResourceVersionMismatchException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationResourceVersionMismatchException() {
        // Carries RESOURCE_VERSION_MISMATCH. Callers catching the base type can tell this case
        // apart by the subclass.
        this(RESOURCE_VERSION_MISMATCH);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationResourceVersionMismatchException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }

    /**
     * @param message the exception message
     * @param obj The object.
     */
    public VersionNegotiationResourceVersionMismatchException(final String message, final Object obj) {
        super(message, obj);
    }

}
