/*
 * Holds what a resource registers under: its base path, two coordinate arrays, a region, an
 * endpoint selection algorithm, operations keyed by name, exposed URLs and a version map.
 * Coordinate arrays are copied on every get and set, so outside code cannot change them in place.
 * The two maps are stored and returned as given. Deprecated accessors read and write the same
 * fields as the current ones, and equals and hashCode cover all eight fields.
 */
package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMap;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Container for resource details when registering/adding a resource to the
 * registry
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResourceDescriptor {
	private String basePath;
	/**
	 * Copied with clone() in each accessor; null passes through unchanged, so an unset location
	 * stays null rather than becoming an empty array.
	 */
	private double[] geolocation;
	private double[] coreGeolocation;
	private RegionId regionId;
	private EndpointSelectionConstants algorithm;
	/**
	 * Starts as an empty HashMap so a new descriptor has no operations rather than null; the
	 * getter hands back this same map, so changes made through it change the descriptor.
	 */
	private Map<String, OperationDetails> operations = new HashMap<String, OperationDetails>();
	private Map<String, String> exposedUrls = new HashMap<String, String>();

	private VersionMap versionMap;

	public ResourceDescriptor() {
		super();
	}

	public RegionId getRegionId() {
		return regionId;
	}

	public void setRegionId(RegionId regionId) {
		this.regionId = regionId;
	}

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public double[] getGeolocation() {
		return geolocation == null ? geolocation : geolocation.clone();
	}

	public void setGeolocation(double[] geolocation) {
		this.geolocation = geolocation == null ? geolocation : geolocation.clone();
	}

	/**
	 * @return the Coordinates for getting connected to the Supplier
	 */
	@Deprecated
	public double[] getGeoLocation() {
		// Reads the same field as getGeolocation; only the capitalisation of the accessor differs,
		// so either property name reads and writes one value.
		return geolocation == null ? geolocation : geolocation.clone();
	}

	/**
	 * @param geolocation
	 *            the coordinates for getting connected to the supplier
	 */
	@Deprecated
	public void setGeoLocation(double[] geolocation) {
		this.geolocation = geolocation == null ? geolocation : geolocation.clone();
	}

	public double[] getCoreGeolocation() {
		return coreGeolocation == null ? coreGeolocation : coreGeolocation.clone();
	}

	public void setCoreGeolocation(double[] coreGeolocation) {
		this.coreGeolocation = coreGeolocation == null ? coreGeolocation : coreGeolocation.clone();
	}

	public Map<String, OperationDetails> getOperations() {
		return operations;
	}

	public void setOperations(Map<String, OperationDetails> resourceDetails) {
		// Accepts null; equals and hashCode then treat the map as absent instead of failing.
		this.operations = resourceDetails;
	}

	public Map<String, String> getExposedUrls() {
		return exposedUrls;
	}

	public void setExposedUrls(Map<String, String> exposedUrls) {
		this.exposedUrls = exposedUrls;
	}

	public EndpointSelectionConstants getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(EndpointSelectionConstants algorithm) {
		this.algorithm = algorithm;
	}

	public VersionMap getVersionMap() {
		return versionMap;
	}

	public void setVersionMap(VersionMap versionMap) {
		this.versionMap = versionMap;
	}

	@Deprecated
	public VersionMap getVersionMapJSON() {
		return versionMap;
	}

	@Deprecated
	public void setVersionMapJSON(VersionMap versionMapJSON) {
		// Writes the same field as setVersionMap, so whichever of the two setters is called last
		// wins.
		this.versionMap = versionMapJSON;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;

		ResourceDescriptor that = (ResourceDescriptor) o;

		if (basePath != null ? !basePath.equals(that.basePath) : that.basePath != null) {
			return false;
		}
		// Arrays are compared by element values, not identity, since the accessors hand out
		// copies.
		if (!Arrays.equals(geolocation, that.geolocation)) {
			return false;
		}
		if (!Arrays.equals(coreGeolocation, that.coreGeolocation)) {
			return false;
		}
		// regionId and algorithm are compared by reference with !=, while the other object fields
		// use equals.
		if (regionId != that.regionId) {
			return false;
		}
		if (algorithm != that.algorithm) {
			return false;
		}
		if (operations != null ? !operations.equals(that.operations) : that.operations != null) {
			return false;
		}
		if (exposedUrls != null ? !exposedUrls.equals(that.exposedUrls) : that.exposedUrls != null) {
			return false;
		}
		return versionMap != null ? versionMap.equals(that.versionMap) : that.versionMap == null;
	}

	@Override
	public int hashCode() {
		int result = basePath != null ? basePath.hashCode() : 0;
		// Uses the same fields as equals, each folded in with the usual multiply-by-31 step and 0
		// for null, so equal descriptors hash alike.
		result = 31 * result + Arrays.hashCode(geolocation);
		result = 31 * result + Arrays.hashCode(coreGeolocation);
		result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
		result = 31 * result + (algorithm != null ? algorithm.hashCode() : 0);
		result = 31 * result + (operations != null ? operations.hashCode() : 0);
		result = 31 * result + (exposedUrls != null ? exposedUrls.hashCode() : 0);
		result = 31 * result + (versionMap != null ? versionMap.hashCode() : 0);
		return result;
	}
}
