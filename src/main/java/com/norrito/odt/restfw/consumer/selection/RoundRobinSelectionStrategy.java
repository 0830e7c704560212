/*
 * Cycles through the cache's quarantine-filtered instances in list order, using one cursor shared
 * by all callers.
 */
package com.norrito.odt.restfw.consumer.selection;

import java.util.List;

import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

public class RoundRobinSelectionStrategy<T> extends QuarantiningSelectionStrategy<T>
{
    /**
     * Next index to hand out; it is touched only under synchronized (this).
     */
    private int lastSelected = 0;
    
    public RoundRobinSelectionStrategy(ServiceCache<T> cache)
    {
        super(cache);
    }
    
    @Override
    public Object select() throws SelectionException
    {
        int selection;
        Object instance = null;
        
        List<ServiceInstance<T>> instanceList = cache.getInstances();
        
        instanceList = checkList(instanceList);
        
        synchronized (this)
        {
            selection = lastSelected++;
            // In case the list has changed
            if ( selection > instanceList.size() - 1 )
            {
                lastSelected = 0;
                selection = lastSelected++;
            }
        
            instance = instanceList.get(selection);
        }
        return instance;
    }
}
