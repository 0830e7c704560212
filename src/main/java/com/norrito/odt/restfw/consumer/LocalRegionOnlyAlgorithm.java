/*
 * Picks, from a list of discovered service instances, the first one whose payload region equals
 * the requested region, and returns null when none matches. Callers share one lazily created
 * instance through getInstance; package-private setters let tests swap the logger and the shared
 * instance.
 */
package com.norrito.odt.restfw.consumer;

import com.google.common.base.Preconditions;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;

import java.util.Iterator;
import java.util.List;

import org.apache.curator.x.discovery.ServiceInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A Singleton implementation of an EndpointSelectionAlgorithm.
 * 
 */
public final class LocalRegionOnlyAlgorithm implements EndpointSelectionAlgorithm<RegionId> {

    private static volatile LocalRegionOnlyAlgorithm instance = null;
    /**
     * Kept per instance rather than static so setLogger can replace it on the shared instance.
     */
    private Logger logger = LoggerFactory.getLogger(LocalRegionOnlyAlgorithm.class);

    // -------------------------------------------
    // Prevents instantiation of this class. *
    // -------------------------------------------
    private LocalRegionOnlyAlgorithm() {
		/* Not to be instantiated. */
    }

    /**
     * Return our singleton instance.
     * 
     * @return our singleton instance.
     */
    public static LocalRegionOnlyAlgorithm getInstance() {
        // The instance is created on the first call and then reused until setInstance replaces it.
        if (instance == null) {
            instance = new LocalRegionOnlyAlgorithm();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ServiceInstance<ResourceDescriptor> executeAlgorithm(
            List<ServiceInstance<ResourceDescriptor>> serviceInstances, RegionId regionId)
            throws ResourceUnavailableException {

        Preconditions.checkNotNull(serviceInstances, "ServiceInstance list cannot be null");

        // An empty list is rejected outright instead of yielding a null result.
        if (serviceInstances.isEmpty()) {
            throw new IllegalArgumentException("ServiceInstance list cannot be empty");
        }

        Preconditions.checkNotNull(regionId, "Region ID cannot be null");

        ServiceInstance<ResourceDescriptor> selectedInstance = null;
        ServiceInstance<ResourceDescriptor> instance = null;
        ResourceDescriptor payload = null;
        RegionId instanceRegionId = null;

        for (Iterator<ServiceInstance<ResourceDescriptor>> it = serviceInstances.iterator(); it
                .hasNext();) {
            instance = it.next();
            payload = instance.getPayload();

            // Instances without a payload have no region to compare, so they are skipped with a
            // warning rather than failing the whole selection.
            if (payload == null) {
                logger.warn("Payload empty for service instance [" + instance.getName() + "].");
                continue;
            }

            instanceRegionId = payload.getRegionId();

            // The == operator compares references, so a match needs the very same RegionId object
            // as the payload holds.
            if (regionId == instanceRegionId) {
                selectedInstance = instance;
                // List order decides ties: for instances A and B both in the requested region, A
                // is returned.
                break; // found a match
            }
        }

        if (selectedInstance == null) {
            logger.warn("No service instance selected using LOCAL_REGION_ONLY algorithm.");
        }

        // Null here means no instance with a payload was in the requested region.
        return selectedInstance;
    }

    /**
     * Sets the {@link Logger}. Used primarily for unit testing.
     * 
     * @param logger
     *            the {@link Logger} to set.
     */
    void setLogger(Logger logger) {
        this.logger = logger;
    }

    /**
     * Sets our singleton instance. Used primarily for unit testing.
     * 
     * @param anInstance
     *            our new singleton instance.
     */
    static void setInstance(LocalRegionOnlyAlgorithm anInstance) {
        // Passing null makes the next getInstance call build a fresh instance.
        instance = anInstance;
    }
}
