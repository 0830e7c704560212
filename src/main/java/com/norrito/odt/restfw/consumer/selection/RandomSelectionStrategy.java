/*
 * Picks a uniformly random instance from the cache's current list after the quarantine filter in
 * checkList.
 */
package com.norrito.odt.restfw.consumer.selection;

import java.security.SecureRandom;
import java.util.List;

import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

public class RandomSelectionStrategy<T> extends QuarantiningSelectionStrategy<T>
{
    public RandomSelectionStrategy(ServiceCache<T> cache)
    {
        super(cache);
    }

    @Override
    public Object select() throws SelectionException
    {
        SecureRandom random = new SecureRandom();
        List<ServiceInstance<T>> instanceList = cache.getInstances();
        
        instanceList = checkList(instanceList);
        
        // checkList guarantees a non-empty list, so the bound is positive and the index falls in 0
        // to size-1.
        int index = random.nextInt(instanceList.size());
        
        return instanceList.get(index);
    }
}
