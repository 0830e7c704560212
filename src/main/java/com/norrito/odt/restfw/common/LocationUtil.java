package com.norrito.odt.restfw.common;

/**
 * Geolocations are "latitude,longitude" text in decimal degrees; a RegionId name stands for the
 * coordinates of that region.
 */
public class LocationUtil {
	private static final double EARTH_RADIUS_KM = 6371.0;

	private LocationUtil() {
	}

	/**
	 * Returns the "lat,lon" text for a RegionId name or for "lat,lon" text itself, null for
	 * anything else.
	 */
	public static String getCoordinates(String geolocation) {
		String location = geolocation.trim();
		for (RegionId regionId : RegionId.values()) {
			if (regionId.name().equalsIgnoreCase(location)) {
				return regionId.getGeoVals();
			}
		}
		try {
			convert(location);
			return location;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Converts "lat,lon" text into {lat, lon}.
	 */
	public static double[] convert(String coordinates) {
		String[] parts = coordinates.split(",");
		if (parts.length != 2) {
			throw new IllegalArgumentException("Geolocation must be \"latitude,longitude\": " + coordinates);
		}
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	/**
	 * Great-circle distance in kilometres between two points given in degrees.
	 */
	public static float computeDistance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
	}
}
