/*
 * Wraps a JAX-RS Invocation. Each invoke runs it, reports connection-level failures to the
 * attached ResourceInfo, passes the response through the ResponseMapper, and then reads or closes
 * it. setResponseMapper must be called before invoking, because the mapper is used on every
 * successful call; setInfo is optional.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.exceptions.InvocationException;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

/**
 * Represents an invocation that can be executed on a resource.
 */
public class RestInvocation implements ODTInvocation {

    /**
     * Resource info.
     */
    private ResourceInfo info;

    /**
     * Invocation.
     */
    private final Invocation invocation;

    /**
     * Must be set before invoke; _invoke calls it on every response.
     */
    private ResponseMapper responseMapper;

    // ///////////////////////////////////////////////////////////////////////
    //
    // Constructors
    //
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Instantiates a new rest invocation.
     * 
     * @param invocation the invocation
     */
    RestInvocation(Invocation invocation) {
        this.invocation = invocation;

    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Main Method
    //
    // ///////////////////////////////////////////////////////////////////////

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> T invoke(Class<T> responseType) throws InvocationException, ServiceException {
        Response response = _invoke();
        T t = null;
        try {
            // The response is closed in the finally block even when reading the entity fails.
            t = response.readEntity(responseType);
        } finally {
            response.close();
        }

        return t;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invoke() throws InvocationException, ServiceException {
        Response response = _invoke();
        // The response is only mapped for errors and then closed; nothing is read.
        response.close();
    }

    /**
     * Invokes the service.
     * 
     * @return Response
     * @throws InvocationException the invocation exception
     * @throws ServiceException
     */

    private Response _invoke() throws ServiceException, InvocationException {
        Response response;
        try {
            response = invocation.invoke();
        } catch (ProcessingException pe) {
            Throwable t = pe.getCause();

            // Only connect, timeout and no-route causes are noted, and only when info is set.
            // Every ProcessingException becomes an InvocationException.
            if ((t instanceof ConnectException || t instanceof SocketTimeoutException || t instanceof NoRouteToHostException)
                    && info != null) {
                // ResourceInfo's own noteError does nothing; subclasses may act on it.
                info.noteError();

            }
            throw new InvocationException(pe.getMessage(), pe);
        }

        // Should come here only for successful execution
        boolean mapped = false;
        // If the mapper throws, the response is closed before the exception propagates. Otherwise
        // it is returned open for the caller to read and close.
        try {
            responseMapper.toException(response);
            mapped = true;
        } finally {
            if (!mapped) {
                response.close();
            }
        }
        return response;
    }

    // ///////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    // ///////////////////////////////////////////////////////////////////////

    /**
     * Sets the info.
     * 
     * @param info the info
     */
    protected void setInfo(ResourceInfo info) {
        this.info = info;
    }

    public void setResponseMapper(ResponseMapper responseMapper) {
        this.responseMapper = responseMapper;
    }

}
