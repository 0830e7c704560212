/*
 * Contract for choosing a service instance and marking one as failing.
 */
package com.norrito.odt.restfw.consumer.selection;

public interface SelectionStrategy
{
    Object select() throws SelectionException;
    
    void quarantine(Object instance);
}
