/*
 * Picks a provider endpoint for one resource operation by comparing the caller's local version map
 * with the version maps that providers publish as payloads in the ZooKeeper registry, and wraps
 * the chosen Curator ServiceProvider in a ProviderResourceSelector. executeVersionNegotiation
 * first checks the local map, then walks the candidate service versions in order: it checks each
 * registry path, starts a provider, reads one instance's payload and looks for the highest
 * resource version both sides share. Each stage a candidate passes clears a failure flag, and
 * validateVersionNegotiationErrors turns the flags left set into a specific exception.
 * executeManualVersionSelection skips matching and uses the version already stored on the key.
 * Both methods use the shared zkClient and the ZookeeperServiceDiscovery singleton, and leave the
 * provider inside a returned selector started.
 */
package com.norrito.odt.restfw.consumer;

import com.norrito.odt.restfw.common.RegionId;
import com.norrito.odt.restfw.common.ResourceDescriptor;
import com.norrito.odt.restfw.common.ZookeeperServiceDiscovery;
import com.norrito.odt.restfw.common.exceptions.ResourceUnavailableException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationConsumerOperationMismatchException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationConsumerOperationsMissingException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationConsumerResourceMismatchException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationConsumerVersionsMissingException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationDisabledException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationProviderOperationMismatchException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationProviderOperationsMissingException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationProviderResourceMismatchException;
import com.norrito.odt.restfw.plugin.common.exceptions.VersionNegotiationResourceVersionMismatchException;
import com.norrito.odt.restfw.plugin.common.versionMap.Operation;
import com.norrito.odt.restfw.plugin.common.versionMap.Resource;
import com.norrito.odt.restfw.plugin.common.versionMap.Version;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMap;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMapUtil;

import java.io.IOException;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.x.discovery.ServiceInstance;
import org.apache.curator.x.discovery.ServiceProvider;
import org.apache.zookeeper.data.Stat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VersionNegotiator {

  private static final Logger logger = LoggerFactory.getLogger(VersionNegotiator.class);
  /**
   * Joins registry path segments; for environment "prod", resourcePath "/orders" and version "v2"
   * the checked path is "/prod/orders/v2" and the service name is "/orders/v2".
   */
  private static final String PATH_DELIMITER = "/";
  /**
   * Used both for the existence checks on version paths and for building service discovery, so
   * replacing it through setZkClient affects every later call.
   */
  private CuratorFramework zkClient;

  public VersionNegotiator(CuratorFramework zkClient) {
    this.zkClient = zkClient;
  }

  /**
   * Returns a selector bound to the first candidate version whose provider shares a resource
   * version with the local map, sets that version on resourceKey, and throws an unchecked
   * VersionNegotiationException subtype when nothing matches; it returns null without validation
   * as soon as a candidate's registry path is missing or has no children.
   */
  ResourceSelector<ResourceDescriptor> executeVersionNegotiation(ResourceKey resourceKey,
      final String resourceName, final String resourcePath, final String operationName,
      final List<String> serviceVersions, String environment, final VersionMap versionMap,
      final RegionId regionId, final double[] coordinates) throws ResourceUnavailableException {

    // Runs before any registry access, so a bad local map throws without opening a provider.
    final NavigableSet<Version> localVersions =
        validateLocalVersionMap(resourceName, operationName, versionMap);

    ResourceSelector<ResourceDescriptor> resourceSelector = null;
    ServiceProvider<ResourceDescriptor> serviceProvider = null;
    // Each flag starts true and is cleared once any candidate gets past that stage, so a flag
    // still true means no candidate reached it; for example, if "v1" lacks the resource and "v2"
    // has it with no operations, only the operations-missing flag stays set.
    boolean zookeeperRemoteVersionMapsMissing = true;
    boolean zookeeperRemoteResourceMismatch = true;
    boolean zookeeperRemoteOperationsMissing = true;
    boolean zookeeperOperationMismatch = true;
    // Set on the first version match; from then on the outer loop stops at its next pass, whether
    // or not a selector was built.
    String zkServiceVersion = null;

    for (final String serviceVersion : serviceVersions) {

      // A match on an earlier entry ends the search, so entries are tried in the caller's list
      // order.
      if (zkServiceVersion != null) {
        break;
      }

      if (StringUtils.isEmpty(serviceVersion)) {
        // Skip empty version entries
        continue;
      }

      // Safety check if serviceProvider is not null but we need to move to next resource version
      closeServiceProvider(serviceProvider);

      // Closing the previous iteration's provider first keeps at most one provider open when the
      // loop moves to the next candidate.
      String resourceVersionKey =
          resourcePath + PATH_DELIMITER + serviceVersion;
      // The version path must exist and have registered instances
      try {
        final Stat zPath =
            zkClient.checkExists().forPath(PATH_DELIMITER + environment + resourceVersionKey);
        // This return leaves the whole method, so later candidates are not tried and the error
        // flags are never checked.
        if ((zPath == null) || (zPath.getNumChildren() < 1)) {
          return null;
        }
      } catch (final Exception e) {
        logger.error("Service Version path does not exist:" + resourceVersionKey, e);
        return null;
      }

      // The strategy from EndpointSelectionStrategy uses regionId and coordinates to choose which
      // registered instance getInstance returns.
      serviceProvider =
          ZookeeperServiceDiscovery.getInstance().createServiceDiscovery(environment, zkClient)
              .serviceProviderBuilder()
              .providerStrategy(EndpointSelectionStrategy.retrieveInstance(regionId, coordinates))
              .serviceName(resourceVersionKey).build();
      try {
        serviceProvider.start();
      } catch (final Exception e) {
        // Cleared so the closing calls at the next pass and after the loop skip a provider that
        // never started.
        serviceProvider = null;
        logger.error("Could not start ServiceProvider for service: " + resourceVersionKey, e);
        continue;
      }

      ServiceInstance<ResourceDescriptor> serviceInstance;
      try {
        // On failure the started provider stays referenced and is closed at the next candidate or
        // after the loop.
        serviceInstance = serviceProvider.getInstance();
      } catch (final Exception e) {
        logger.error("Could not retrieve ServiceInstance for service: " + resourceVersionKey, e);
        continue;
      }

      // A missing payload skips the candidate without clearing any flag.
      final ResourceDescriptor description = serviceInstance.getPayload();
      
      if (description == null) {
        continue;
      }
      
      final VersionMap providerVersionMap =
          description.getVersionMap();
      if (providerVersionMap != null) {
        zookeeperRemoteVersionMapsMissing = false;
      } else {
        continue;
      }

      // Resource names are matched through VersionMapUtil, the same lookup used for the local map.
      final Resource providerResource =
          VersionMapUtil.getMatchingTypeFromName(resourceName, providerVersionMap.getResources());
      if (providerResource != null) {
        zookeeperRemoteResourceMismatch = false;
      } else {
        // Zk Resource mismatch
        continue;
      }

      final Set<Operation> providerOperations = providerResource.getOperations();
      if (CollectionUtils.isNotEmpty(providerOperations)) {
        zookeeperRemoteOperationsMissing = false;
      } else {
        // Zk Operation is null or empty
        continue;
      }

      final Operation providerOperation =
          VersionMapUtil.getMatchingTypeFromName(operationName, providerOperations);

      if (providerOperation != null) {
        zookeeperOperationMismatch = false;
      } else {
        // Error Zk Operation not matched
        continue;
      }

      // Order version maps from highest to lowest and see if there is a match
      Version providerServiceVersion = null;
      final NavigableSet<Version> providerVersions = providerOperation.getVersions();


      // Local versions are tried highest first and, for each, provider versions highest first, so
      // the highest local version the provider also lists wins; with local {1.0, 2.0} and provider
      // {1.0, 3.0} the result is "1.0".
      for (final Version localVersion : localVersions.descendingSet()) {
        final String localResourceVersion = localVersion.getResourceVersion();
        for (final Version providerVersion : providerVersions.descendingSet()) {
          final String providerResourceVersion = providerVersion.getResourceVersion();
          // Only resource version strings are compared; content and accept versions are copied
          // from the matched provider entry afterwards.
          if ((localResourceVersion != null)
              && (localResourceVersion.equals(providerResourceVersion))) {
            // Match found
            zkServiceVersion = localResourceVersion;
            providerServiceVersion = providerVersion;
            break;
          }
        }
        // When the match equals the candidate being tried, the open provider is already registered
        // under that version and is reused; otherwise it is replaced by one for the matched
        // version's major part.
        if (zkServiceVersion != null) {
          // Match found
          resourceKey.setVersion(zkServiceVersion);
          // If current version is the same then return current Resource Selector Strategy effective
          // immediately
          // Else create the correct Resource Selector strategy for the ZkServiceVersion and return
          if (zkServiceVersion.equals(serviceVersion)) {
            // Same server config, use it
            resourceSelector = new ProviderResourceSelector(serviceProvider);
            if (providerServiceVersion != null) {
              resourceSelector.setContentVersion(providerServiceVersion.getContentVersion());
              resourceSelector.setAcceptVersion(providerServiceVersion.getAcceptVersion());
            }
            break;
          }

          // Close the current service provider
          try {
            if (serviceProvider != null) {
              serviceProvider.close();
            }
          } catch (final IOException e) {
            logger.error("Could not close ServiceProvider for service: " + resourceVersionKey, e);
            // This continue, like the one after a failed start, moves on to the next local
            // version; zkServiceVersion stays set, so the outer loop ends after this candidate.
            continue;
          }

          // Provider for the matching resource version
          resourceVersionKey =
              resourcePath + PATH_DELIMITER + StringUtils.substringBefore(zkServiceVersion, "_");
          // The registry path carries only the part before "_", so a match of "v2_1" opens the
          // service "/orders/v2".
          serviceProvider =
              ZookeeperServiceDiscovery.getInstance()
                  .createServiceDiscovery(environment, zkClient).serviceProviderBuilder()
                  .providerStrategy(EndpointSelectionStrategy.retrieveInstance(regionId, coordinates))
                  .serviceName(resourceVersionKey).build();
          try {
            serviceProvider.start();
          } catch (final Exception e) {
            serviceProvider = null;
            logger.error(
                "Could not start ServiceProvider for service: " + resourceVersionKey, e);
            continue;
          }
          resourceSelector = new ProviderResourceSelector(serviceProvider);
          if (providerServiceVersion != null) {
            resourceSelector.setContentVersion(providerServiceVersion.getContentVersion());
            resourceSelector.setAcceptVersion(providerServiceVersion.getAcceptVersion());
          }
          break;
        }
      }

    }

    // A provider is closed here only when no selector holds it; a returned selector keeps its
    // provider running.
    if (resourceSelector == null) {
      closeServiceProvider(serviceProvider);
    }

    // Called only when the loop finishes normally; with an empty or all-blank serviceVersions list
    // every flag is still true, so the first check throws.
    validateVersionNegotiationErrors(zookeeperRemoteVersionMapsMissing,
        zookeeperRemoteResourceMismatch, zookeeperRemoteOperationsMissing, zookeeperOperationMismatch,
        resourceSelector);

    return resourceSelector;
  }
  
  /**
   * Uses the version already set on resourceKey without negotiating. Its major part must equal an
   * entry of serviceVersions, since the registry paths carry only the major version (see
   * ResourceUtils.getServicePath); otherwise null is returned, as it is when the path is
   * missing or has no children.
   */
  public ResourceSelector<ResourceDescriptor> executeManualVersionSelection(
      ResourceKey resourceKey, final String resourcePath,
      final String operationName, final List<String> serviceVersions,
      String environment, VersionMap versionMap, final RegionId regionId,
      final double[] coordinates)
      throws ResourceUnavailableException {

    ResourceSelector<ResourceDescriptor> resourceSelector = null;

    String zkServiceVersion = null;
    Stat zPath = null;
    // Drops everything from the first "_", so a key version of "v2_1" is compared as "v2"; a
    // version without "_" is kept whole.
    final String version = StringUtils.substringBefore(resourceKey.getVersion(), "_");

    // Make sure the requested version is among the service versions
    for (final String entry : serviceVersions) {
      // Uses exact, case-sensitive string equality against each entry.
      if (entry.equals(version)) {
        zkServiceVersion = entry;
        break;
      }
    }

    if (zkServiceVersion != null) {
      final String resourceVersionKey = resourcePath
          + PATH_DELIMITER + zkServiceVersion;

      try {
        zPath = zkClient.checkExists().forPath(
            PATH_DELIMITER + environment + resourceVersionKey);
        if ((zPath == null) || (zPath.getNumChildren() < 1)) {
          return null;
        }
      } catch (final Exception e) {
        logger.error("Service Version path does not exist:"
            + resourceVersionKey, e);
        return null;
      }

      ServiceProvider<ResourceDescriptor> serviceProvider = ZookeeperServiceDiscovery.getInstance()
          .createServiceDiscovery(environment, zkClient).serviceProviderBuilder()
          .providerStrategy(EndpointSelectionStrategy.retrieveInstance(regionId, coordinates))
          .serviceName(resourceVersionKey).build();
      
      try {
        serviceProvider.start();
        resourceSelector = new ProviderResourceSelector(serviceProvider);

        // Without a local version map the selector is returned with no content or accept version
        // set.
        if (versionMap != null) {
          for (final Resource resourceIterator : versionMap.getResources()) {
            // The resource is matched against the local part of the key's resource name, not
            // through VersionMapUtil.
            if (resourceIterator.getName().equals(resourceKey.getResource().getLocalPart())) {
              for (final Operation operationIterator : resourceIterator
                  .getOperations()) {
                if (operationIterator.getName().equals(operationName)) {
                  // Found the Operation Match
                  // Set AcceptVersion and ContentVersion
                  Version selectedVersion = operationIterator.getVersions().first();
                  // Starts from the lowest version in the set and walks it in ascending order, so
                  // the last version matching either the full key version or its major part wins;
                  // with no match the lowest version is used.
                  for (final Version versionIterator : operationIterator.getVersions()) {
                    if (resourceKey.getVersion().equals(versionIterator.getResourceVersion())
                        || version.equals(versionIterator.getResourceVersion())) {
                      selectedVersion = versionIterator;
                    }
                  }
                  resourceSelector.setContentVersion(
                      selectedVersion.getContentVersion());
                  resourceSelector.setAcceptVersion(
                      selectedVersion.getAcceptVersion());
                }
              }
            }
          }
        }
        return resourceSelector;
      } catch (final Exception e) {
        // Covers both a failed start, which leaves resourceSelector null, and a failure while
        // reading the version map, which returns the selector with whatever versions were already
        // set.
        logger.error(
            "Could not start ServiceProvider"
                + " for service: " + resourceVersionKey, e);
        return resourceSelector;
      }
    }// Else return null
    return resourceSelector;
  }
  
  /**
   * Checks run from the earliest stage to the latest, so only the first stage that no candidate
   * passed is reported; when every stage was passed but no selector exists, the versions
   * themselves did not match.
   */
  private void validateVersionNegotiationErrors(boolean zookeeperRemoteVersionMapsMissing,
      boolean zookeeperRemoteResourceMismatch,
      boolean zookeeperRemoteOperationsMissing,
      boolean zookeeperOperationMismatch,
      ResourceSelector<ResourceDescriptor> resourceSelector)  {

    if (zookeeperRemoteVersionMapsMissing) {
      throwVersionNegotiationException(new VersionNegotiationDisabledException());
    } else if (zookeeperRemoteResourceMismatch) {
      throwVersionNegotiationException(new VersionNegotiationProviderResourceMismatchException());
    } else if (zookeeperRemoteOperationsMissing) {
      throwVersionNegotiationException(new VersionNegotiationProviderOperationsMissingException());
    } else if (zookeeperOperationMismatch) {
      throwVersionNegotiationException(new VersionNegotiationProviderOperationMismatchException());
    } else if (resourceSelector == null) {
      throwVersionNegotiationException(new VersionNegotiationResourceVersionMismatchException());
    }
    
  }
  
  /**
   * Throwing a generic E without a throws clause compiles only because VersionNegotiationException
   * is unchecked; the error is logged before it propagates.
   */
  private <E extends VersionNegotiationException> void throwVersionNegotiationException(E e) {
    logger.error(e.getMessage(), e);
    throw e;
  }

  /**
   * Validates the local version map for the given resource and operation and returns its versions.
   */
  private NavigableSet<Version> validateLocalVersionMap( final String resourceName, final String operationName,final VersionMap versionMap) {

    // Any failure in the local version map results in a failed version negotiation.
    Resource localResource = null;
    localResource = VersionMapUtil.getMatchingTypeFromName(resourceName,versionMap.getResources());
    if (localResource == null) {
      throwVersionNegotiationException(new VersionNegotiationConsumerResourceMismatchException()); 
    }
  
    // This placeholder is always replaced by the lookup or followed by a throw, so it never
    // reaches the null check unchanged.
    Operation localOperation = new Operation();
    Set<Operation> localOperations = localResource.getOperations();
    if (!CollectionUtils.isEmpty(localOperations)) {
      localOperation = VersionMapUtil.getMatchingTypeFromName(operationName, localOperations);
    } else {
      throwVersionNegotiationException(new VersionNegotiationConsumerOperationsMissingException());
    }
    
    if (localOperation == null) {
      throwVersionNegotiationException(new VersionNegotiationConsumerOperationMismatchException());
    }
  
    NavigableSet<Version> localVersions = localOperation.getVersions();
    // An empty version set is rejected here, so the matching loop always has at least one local
    // version to try.
    if (CollectionUtils.isEmpty(localVersions)) {
      throwVersionNegotiationException(new VersionNegotiationConsumerVersionsMissingException());
    }
    return localOperation.getVersions();
  }

  /**
   * Closing failures are only logged, so cleanup never interrupts the caller.
   */
  private void closeServiceProvider(ServiceProvider<ResourceDescriptor> serviceProvider) {
    if (serviceProvider != null) {
      try {
        serviceProvider.close();
      } catch (final IOException e) {
        logger.error(e.getMessage(), e);
      }
    }
  }

  /**
   * Replaces the client for all later calls on this instance; not synchronized with calls in
   * progress.
   */
  protected void setZkClient(CuratorFramework zk) {
    zkClient = zk;
  }

}
