package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.exceptions.InvocationException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

/**
 * The purpose of the ODT Invocation interface is to provide similar functionality to 
 * JAX-RS Invocation to enable interception capabilities. The invocation interface
 * is different in the sense that it therefore expects construction of the whole client
 * including authentication, URI, query parameters etc. etc.
 * 
 * Methods are included to return a typed response or simply invoke the request without a 
 * response. 
 * 
 *
 */
public interface ODTInvocation {
	
	/**
	 * Invoke the client with this ODT Invocation
	 * @param responseType The return type of the method.
	 * @return The response for the request as a type
	 * @throws InvocationException
	 * @throws ServiceException
	 */
	<T> T invoke(Class<T> responseType) throws InvocationException, ServiceException;
	
	/**
	 * Invoke the client with this ODT Invocation that has a non-return method.
	 * @throws InvocationException
	 * @throws ServiceException
	 */
	void invoke() throws InvocationException, ServiceException;

}
