package com.norrito.odt.restfw.common;

import java.util.Objects;

/**
 * A path or query parameter of a resource operation.
 */
public class OperationParameter {

	/**
	 * Where the parameter goes; the value is the Swagger "in" value.
	 */
	public enum Location {
		PATH("path"), QUERY("query");

		private final String value;

		Location(String value) {
			this.value = value;
		}

		/**
		 * Returns the Location for a Swagger "in" value, or null when there is none.
		 */
		public static Location fromValue(String value) {
			for (Location location : values()) {
				if (location.value.equalsIgnoreCase(value)) {
					return location;
				}
			}
			return null;
		}
	}

	private String name;
	private Location location;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (getClass() != o.getClass()))
			return false;
		OperationParameter that = (OperationParameter) o;
		return Objects.equals(name, that.name) && location == that.location;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, location);
	}
}
