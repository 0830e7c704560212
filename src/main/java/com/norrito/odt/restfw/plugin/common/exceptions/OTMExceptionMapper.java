package com.norrito.odt.restfw.plugin.common.exceptions;

import javax.ws.rs.core.Response;

/**
 * Interface dedicated to implementing transformations between OTM {@link ServiceException}
 * and HTTP {@link Response} objects.
 */
public interface OTMExceptionMapper {
    /**
     * Converts a thrown exception into an HTTP {@link Response} that can be returned.
     *
     * @param t The exception to be translated into a WebService compliant exception
     * @param responseVersion The response version.
     *
     * @return The HTTP {@link Response} object to be returned.
     */
    Response toResponse(Throwable t, String responseVersion);

}
