package com.norrito.odt.restfw.provider;

import java.util.List;

/**
 * ServiceRegistration Java Bean represents the registration configuration of a
 * particular service system.
 *
 */
public class ServiceRegistration {
	/**
	 * Part of both the service path and the supplier znode path.
	 */
	private String systemId;
	/**
	 * JSON text written as-is to a znode. Null skips supplier registration.
	 */
	private String suppliers;
	/**
	 * Each entry is registered as its own service instance. Must be non-null.
	 */
	private List<String> swaggerURL;
	/**
	 * Get the systemId
	 *
	 * @return
	 */
	public String getSystemId() {
		return systemId;
	}

	/**
	 * Set the systemId
	 *
	 * @param systemId
	 */
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * Get the suppliers
	 *
	 * @return
	 */
	public String getSuppliers() {
		return suppliers;
	}

	/**
	 * Set the Suppliers
	 *
	 * @param suppliers Json String
	 */
	public void setSuppliers(String suppliers) {
		this.suppliers = suppliers;
	}

	/**
	 * Returns the Swagger URL.
	 *
	 * @return
	 */
	public List<String> getSwaggerURL() {
		return swaggerURL;
	}

	/**
	 * Sets the Swagger URL.
	 *
	 * @param swaggerURL
	 */
	public void setSwaggerURL(List<String> swaggerURL) {
		this.swaggerURL = swaggerURL;
	}

}
