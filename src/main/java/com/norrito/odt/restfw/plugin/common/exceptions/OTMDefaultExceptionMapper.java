package com.norrito.odt.restfw.plugin.common.exceptions;

import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import javax.ws.rs.core.Response;

/**
 * OTM Default Exception to be used when we don't do have a Mapper for specific error.
 */
public interface OTMDefaultExceptionMapper {

    /**
     * Converts a thrown exception into an HTTP {@link Response} that can be returned.
     *
     * @param t The exception to be translated into a WebService compliant exception
     * @param exceptionMapping The OTM exceptioninfo mapping
     *
     * @return The HTTP {@link Response} object to be returned.
     */
    Response toResponse(Throwable t, ExceptionMappingInfo exceptionMapping);
}
