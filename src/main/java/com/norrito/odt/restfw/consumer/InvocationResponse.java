package com.norrito.odt.restfw.consumer;

/**
 * InvocationResponse interface marker for invocation responses from outbound calls.
 */
public interface InvocationResponse {

}
