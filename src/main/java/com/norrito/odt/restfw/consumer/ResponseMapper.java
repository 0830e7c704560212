/*
 * Contract for turning a JAX-RS Response into a thrown ServiceException, and for registering the
 * exception mappings this uses.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import java.util.List;

import javax.ws.rs.core.Response;

public interface ResponseMapper {

    public void toException(Response response) throws ServiceException;

    public void addExceptionHandler(List<ExceptionMappingInfo> exceptionMappingInfo);
}
