package com.norrito.odt.restfw.consumer.selection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.curator.x.discovery.ServiceCache;
import org.apache.curator.x.discovery.ServiceInstance;

/**
 * Select instances, but quarantine those that appear problematic so they are not selected for a certain period of time.
 * The number of registered client errors required and the time spent in quarantine are configurable. This strategy may
 * be best to use in conjunction with another strategy such as {@link RandomSelectionStrategy} or
 * {@link RoundRobinSelectionStrategy}.
 */
public abstract class QuarantiningSelectionStrategy<T> extends AbstractSelectionStrategy<T>
{
    // 30 seconds
    private static final long DEFAULT_TIMEOUT_MS = 30 *  1000L;
    
    /**
     * Error count at which an instance stops being selected; with the default of 2, one error
     * leaves it selectable and a second removes it.
     */
    private static final int DEFAULT_THRESHOLD = 2;
    
    private final ConcurrentMap<ServiceInstance<T>, Status> statuses = new ConcurrentHashMap<ServiceInstance<T>, Status>();
    private final AtomicLong lastPurge = new AtomicLong(System.currentTimeMillis());
    
    private final long duration;
    private final int errorThreshold;
    
    public QuarantiningSelectionStrategy(ServiceCache<T> cache)
    {
        super(cache);
        // Both settings are read from system properties when the strategy is built; duration is in
        // milliseconds and defaults to 30000.
        duration = Long.getLong("com.norrito.odt.restfw.quarantine.duration", DEFAULT_TIMEOUT_MS);
        errorThreshold = Integer.getInteger("com.norrito.odt.restfw.quarantine.errors", DEFAULT_THRESHOLD);
    }
    
    @Override
    protected List<ServiceInstance<T>> checkList(List<ServiceInstance<T>> instanceList) throws SelectionException
    {
        // Filtering works on a copy, so the list passed in is never changed by the removals below.
        List<ServiceInstance<T>> list = new ArrayList<ServiceInstance<T>>(super.checkList(instanceList));
        // Purging and filtering are skipped while nothing has been quarantined.
        if (!statuses.isEmpty())
        {
            purge();
            Iterator<ServiceInstance<T>> iter = list.iterator();
            while (iter.hasNext())
            {
                ServiceInstance<T> instance = iter.next();
                if (!apply(instance))
                {
                    iter.remove();
                }
            }
            // If every instance is quarantined, the unfiltered list is returned, so selection
            // still yields an instance instead of failing.
            if (!list.isEmpty())
            {
                instanceList = list;
            }
        }
        return instanceList;
    }
    
    @Override
    public void quarantine(Object instance)
    {
        purge();
        Status newStatus = new Status();
        // putIfAbsent makes concurrent reports for one instance share a single Status, so no error
        // is lost; the quarantine period runs from the first error, not the latest. The argument
        // must be a ServiceInstance, as returned by select.
        Status oldStatus = statuses.putIfAbsent((ServiceInstance<T>)instance, newStatus);
        Status useStatus = (oldStatus != null) ? oldStatus : newStatus;
        useStatus.errorCount.incrementAndGet();
    }
    
    /**
     * True when the instance may be selected: it has no status, or fewer errors than the
     * threshold.
     */
    protected boolean apply(ServiceInstance<T> instance)
    {
        Status status = statuses.get(instance);
        if (status == null)
        {
            return true;
        }
        else
        {
            // client errors only count if there are at least X of them
            return status.errorCount.get() < errorThreshold;
        }
    }
    
    /**
     * Drops statuses at least duration old, but runs at most once per half duration; with 30000 ms
     * that is at most every 15000 ms, so an entry can outlive its duration until a later call
     * purges.
     */
    protected void purge()
    {
        // check if it's been at least half the timeout since the last purge
        long localLastPurge = lastPurge.get();
        long ticksSinceLastPurge = System.currentTimeMillis() - localLastPurge;
        if (ticksSinceLastPurge < (duration / 2))
        {
            return;
        }
        // another thread may have already purged
        if (!lastPurge.compareAndSet(localLastPurge, System.currentTimeMillis()))
        {
            return;
        }
        // and now we purge
        for (Iterator<Map.Entry<ServiceInstance<T>, Status>> it = statuses.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry<ServiceInstance<T>, Status> entry = it.next();
            long elapsedMs = System.currentTimeMillis() - entry.getValue().startMs;
            if (elapsedMs >= duration)
            {
                it.remove();
            }
        }
    }
    
    protected static class Status
    {
        /**
         * Quarantine age is measured from when this status was created, i.e. the first error.
         */
        private final long startMs = System.currentTimeMillis();
        private final AtomicLong errorCount = new AtomicLong(0);
    }
}
