package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Version NegotiationException that indicates that no provider has version
 * negotiation enabled
 *
 */
public class VersionNegotiationDisabledException extends VersionNegotiationException {

    /**
     * Default Constructor
     */
    public VersionNegotiationDisabledException() {
        // Carries DISABLED. Callers catching the base type can tell this case apart by the
        // subclass.
        this(DISABLED);
    }

    /**
     * @param message the exception message
     */
    public VersionNegotiationDisabledException(final String message) {
        // The given message replaces the constant, and the subclass type still identifies the
        // case.
        super(message);
    }
    /**
     * @param message the exception message
     * @param obj The object
     */
    public VersionNegotiationDisabledException(final String message, final Object obj) {
        super(message, obj);
    }

}
