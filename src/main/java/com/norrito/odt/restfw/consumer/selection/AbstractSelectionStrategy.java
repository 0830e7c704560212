/*
 * Base for strategies that pick from a Curator ServiceCache, with a shared guard against empty
 * instance lists.
 */
package com.norrito.odt.restfw.consumer.selection;

import java.util.List;

import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

public abstract class AbstractSelectionStrategy<T> implements SelectionStrategy
{
    protected ServiceCache<T> cache = null;
    
    public AbstractSelectionStrategy(ServiceCache<T> cache)
    {
        super();
        this.cache = cache;
    }
    
    /**
     * Passes a non-empty list through unchanged and throws SelectionException on an empty one, so
     * callers may index the result.
     */
    protected List<ServiceInstance<T>> checkList(List<ServiceInstance<T>> instanceList) throws SelectionException
    {
        if ( instanceList.isEmpty() )
        {
            throw new SelectionException("No instance is available for this ResourceKey");
        }
        
        return instanceList;
    }
}
