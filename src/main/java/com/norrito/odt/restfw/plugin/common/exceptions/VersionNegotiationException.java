/*
 * Unchecked base for version-negotiation failures; each subclass's no-argument constructor passes
 * one of the message constants here. It is not a ServiceException, so unless an OTMExceptionMapper
 * matches the mapping info, ExceptionResponseFactory.toResponse answers it with a bare server
 * error response (500) and no entity.
 */
package com.norrito.odt.restfw.plugin.common.exceptions;

/**
 * Base Version Negotiation RuntimeException that indicates issues with the
 * Content/Accept Version Headers
 *
 */
public class VersionNegotiationException extends RuntimeException {
    /**
     * Public constants give callers and subclasses one shared wording per failure;
     * VersionNegotiationDisabledException uses this one by default.
     */
    public static final String DISABLED = "No providers have version negotiation enabled. The request needs to have "
            + "the Content-Version and Content-Version headers enabled to communicate " + "with a provider";
    public static final String CONSUMER_RESOURCE_MISMATCH = "The consumer VersionMap does not have a matching "
            + "resource";
    /**
     * The CONSUMER_ constants describe the calling side's VersionMap, and the PROVIDER_ ones
     * describe the providers' VersionMaps.
     */
    public static final String PROVIDER_RESOURCE_MISMATCH = "No provider VersionMap has a matching resource";
    public static final String CONSUMER_OPERATIONS_MISSING = "The consumer VersionMap does not have any operations "
            + "for the matching resource";
    public static final String CONSUMER_VERSIONS_MISSING = "The consumer VersionMap does not have any versions for "
            + "matching" + "operation";
    public static final String CONSUMER_OPERATION_MISMATCH = "The consumer VersionMap does not have a "
            + "matching operation";

    public static final String PROVIDER_OPERATION_MISMATCH = "No provider VersionMap has a matching operation";
    public static final String PROVIDER_OPERATIONS_MISSING = "All provider VersionMaps are missing operations for "
            + "the matching resource";

    public static final String RESOURCE_VERSION_MISMATCH = "No provider VersionMap has a matching resource version";

    /**
     * VersionNegotiationNullResourceException and
     * VersionNegotiationResourceMissingOperationException raise these two as their default
     * messages.
     */
    public static final String RESOURCE_CANNOT_BE_NULL = "A version map cannot be created for a null resource.";
    public static final String RESOURCE_OPERATIONS_MISSING = "A resource must have at least one operation";

    /**
     * @param message the exception message.
     */
    public VersionNegotiationException(final String message) {
        super(message);
    }

    /**
     * @param message the exception message.
     * @param object The object.
     */
    public VersionNegotiationException(final String message, final Object object) {
        super(message);

    }

}
