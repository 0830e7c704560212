/*
 * Turns a ServiceException into a JAX-RS Response. The status and entity come from the exception,
 * and the Content-Version header carries the response version from the mapping info.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.plugin.common.exceptions.OTMDefaultExceptionMapper;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import javax.ws.rs.core.Response;

public class DefaultExceptionMapper implements OTMDefaultExceptionMapper {

	@Override
	public Response toResponse(Throwable throwable, ExceptionMappingInfo exceptionMappingInfo) {
		// The throwable must be a ServiceException; any other type fails this cast with
		// ClassCastException before a response is built.
		ServiceException e = (ServiceException) throwable;
		Object result = e.getResult();
		Response.ResponseBuilder rb = Response.status(e.getResponseStatusCode());
		rb = rb.entity(result);
		rb.header("Content-Version", exceptionMappingInfo.getResponseVersion());
		return rb.build();
	}
}
