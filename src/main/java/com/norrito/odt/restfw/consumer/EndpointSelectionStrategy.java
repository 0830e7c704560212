package com.norrito.odt.restfw.consumer;

import com.google.common.base.Preconditions;
import com.norrito.odt.restfw.common.EndpointSelectionConstants;
import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;

import java.util.List;

import org.apache.curator.x.discovery.ProviderStrategy;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.details.InstanceProvider;
import org.apache.curator.x.discovery.strategies.RoundRobinStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs prior to the Consumer invoking an operation.
 * 
 * Implements the retrieval of all ServiceInstance objects from ZooKeeper and then applies the logic of the
 * configured algorithm to determine which endpoint to use.
 * 
 *
 */
public final class EndpointSelectionStrategy implements ProviderStrategy<ResourceDescriptor> {

    /** The instance of this strategy. */
    private static volatile EndpointSelectionStrategy strategy = null;
    
    /** The logger. */
    private Logger logger = LoggerFactory.getLogger(EndpointSelectionStrategy.class);

    // region id supplied in properties file at consumer level
    /** The region id. */
    private RegionId regionId;
    
    /** The consumer geolocation. */
    // geolocation data supplied in properties file at consumer level
    private double[] consumerGeolocation;

    // original configuration criterion
    /** The Round Robin provider strategy. */
    private ProviderStrategy<ResourceDescriptor> providerStrategy = new RoundRobinStrategy<ResourceDescriptor>();

    // private constructor to prevent instances from being instantiated elsewhere
    /**
 * Instantiates a new endpoint selection strategy.
 *
 * @param regionId the region id
 * @param consumerGeolocation the consumer geolocation
 */
private EndpointSelectionStrategy(RegionId regionId, double[] consumerGeolocation) {
        this.regionId = regionId;
        this.consumerGeolocation = consumerGeolocation == null ? consumerGeolocation : consumerGeolocation.clone();
    }

    /**
     * Instantiates a new endpoint selection strategy.
     *
     * @param consumerGeolocation the consumer geolocation
     */
    EndpointSelectionStrategy(double[] consumerGeolocation) {
        this(RegionId.ADC, consumerGeolocation);
        setStrategy(this);
    }

    /**
     * Returns the EndpointSelectionStrategy instance; only one instance of EndpointSelectionStrategy will exist.
     *
     * @param regionId the region id
     * @param consumerGeolocation the consumer geolocation
     * @return the endpoint selection strategy
     */
    public static EndpointSelectionStrategy retrieveInstance(RegionId regionId, double[] consumerGeolocation) {

        if (strategy == null) {
            synchronized (EndpointSelectionStrategy.class) {
                if (strategy == null) {
                    strategy = new EndpointSelectionStrategy(regionId, consumerGeolocation);
                }
            }
        }

        return strategy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ServiceInstance<ResourceDescriptor> getInstance(InstanceProvider<ResourceDescriptor> instanceProvider)
            throws Exception {

        Preconditions.checkNotNull(instanceProvider);

        List<ServiceInstance<ResourceDescriptor>> instances = instanceProvider.getInstances();

        Preconditions.checkNotNull(instances);

        if (instances.isEmpty()) {
            throw new ResourceUnavailableException("No ServiceInstances are registered under the selected zknode");
        }

        boolean hasRegionId = checkRegionId();
        boolean hasGeolocation = checkGeolocation();

        ServiceInstance<ResourceDescriptor> selectedInstance = null;

        boolean defaultAlgorithm = true;

        String algorithmUsed = "";

        for (ServiceInstance<ResourceDescriptor> instance : instances) {
            // the payload object sent by the provider, containing the algorithm chosen
            ResourceDescriptor payload = instance.getPayload();

            if (payload == null) {
                continue;
            }

            // what type of algorithm-based endpoint selection, if any, does the provider specify?
            EndpointSelectionConstants algorithm = payload.getAlgorithm();

            if (algorithm == null) {
                continue;
            }

            // execute the algorithm specified by the provider
            switch (algorithm) {
 
            case LOCAL_REGION_ONLY:
                if (!hasRegionId) {
                    logger.warn("Provider [{}] specifies LOCAL_REGION_ONLY algorithm, but consumer not properly configured.",
                            instance.getName());
                    defaultAlgorithm = true;
                } else {
 
                    selectedInstance = LocalRegionOnlyAlgorithm.getInstance().executeAlgorithm(instances, regionId);
                    algorithmUsed = "LOCAL_REGION_ONLY";
                    defaultAlgorithm = false;
                }

                break;

            case CLOSEST_TO_CORE:
                selectedInstance = ClosestToCoreAlgorithm.getInstance().executeAlgorithm(instances, null);
                algorithmUsed = "CLOSEST_TO_CORE";
                defaultAlgorithm = false;

                break;

            case CLOSEST_TO_CALLER:
                if (!hasGeolocation) {
                    logger.warn("Provider [{}] specifies CLOSEST_TO_CALLER algorithm, but consumer not properly configured.",
                            instance.getName());

                    if (hasRegionId) { // use LOCAL_REGION_ONLY instead

                        selectedInstance = LocalRegionOnlyAlgorithm.getInstance()
                                .executeAlgorithm(instances, regionId);

                        if (selectedInstance != null) {
                            algorithmUsed = "LOCAL_REGION_ONLY";
                            defaultAlgorithm = false;
                        } else {
                            logger.warn("Tried to use LOCAL_REGION_ONLY, but consumer not configured properly.");
                            defaultAlgorithm = true;
                        }

                    } else {
                        defaultAlgorithm = true;
                    }
                } else {
                    // hand the service instances and consumer geolocation array to the ClosestToCaller algorithm

                    selectedInstance = ClosestToCallerAlgorithm.getInstance().executeAlgorithm(instances,
                            consumerGeolocation);
                    algorithmUsed = "CLOSEST_TO_CALLER";
                    defaultAlgorithm = false;
                }

                break;

            default:
                // provider set an algorithm using EndpointSelectionConstants
                // this algorithm has not been implemented yet
                break;

            }

            break; // break out of for loop after we check one instance
        }

        // Otherwise, if no algorithm could be applied, use the original RoundRobinStrategy.
        if (defaultAlgorithm) {

            selectedInstance = useRoundRobin(instanceProvider);
            algorithmUsed = "ROUND_ROBIN";
        }

        if (selectedInstance == null) {

            ResourceUnavailableException exception = new ResourceUnavailableException(
                    "No registered service instances found.");
            logger.error("No registered service instances found.", exception);

            throw exception;
        }

        logger.info("{} algorithm used to select endpoint.", algorithmUsed);

        return selectedInstance;

    }

    /**
     * Check geolocation.
     *
     * @return true, if successful
     */
    private boolean checkGeolocation() {

        if (consumerGeolocation != null && consumerGeolocation.length == 2) // double check that if the geolocation property was set, it is 2-dimensional 
        {
            return true;
        } else {
            logger.warn("Geolocation information not configured for consumer service.");
            return false;
        }
    }

    /**
     * Check region id.
     *
     * @return true, if successful
     */
    private boolean checkRegionId() {

        if (regionId != null) {
            return true;
        } else {
            logger.warn("Region ID not configured for consumer service.");
            return false;
        }
    }

    /**
     * Use round robin.
     *
     * @param instanceProvider the instance provider
     * @return the service instance
     * @throws Exception the exception
     */
    private ServiceInstance<ResourceDescriptor> useRoundRobin(InstanceProvider<ResourceDescriptor> instanceProvider)
            throws Exception {

        logger.info(
                "****WARNING**** The RoundRobinStrategy is being used to select the registered zknode instances. Please configure an EndpointResolutionStrategy algorithm for better performance");
        ServiceInstance<ResourceDescriptor> selectedInstance = providerStrategy.getInstance(instanceProvider);

        if (selectedInstance == null) {
            logger.warn("No registered service instances found using the Round Robin Strategy.");
        }

        return selectedInstance;
    }

    /**
     * Sets the strategy.
     *
     * @param strategy the new strategy
     */
    static void setStrategy(EndpointSelectionStrategy strategy) {
        EndpointSelectionStrategy.strategy = strategy;
    }

    /**
     * Sets the provider strategy.
     *
     * @param providerStrategy the new provider strategy
     */
    void setProviderStrategy(ProviderStrategy<ResourceDescriptor> providerStrategy) {
        this.providerStrategy = providerStrategy;
    }

    /**
     * Sets the logger.
     *
     * @param logger the new logger
     */
    void setLogger(Logger logger) {
        this.logger = logger;
    }
}
