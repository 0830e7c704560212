package com.norrito.odt.restfw.common;

/**
 * The endpoint selection algorithm a provider asks its consumers to use.
 */
public enum EndpointSelectionConstants {
	LOCAL_REGION_ONLY, CLOSEST_TO_CORE, CLOSEST_TO_CALLER, ROUND_ROBIN
}
