/*
 * Holds a system ID, Swagger file list and suppliers text until build copies them into a new
 * ServiceRegistration.
 */
package com.norrito.odt.restfw.provider;

import com.norrito.odt.restfw.provider.exceptions.ServiceRegistrationBuilderException;

import java.util.List;

public class ServiceRegistrationBuilderImpl implements ServiceRegistrationBuilder {

	private String systemID;
	private List<String> swaggerURL;
	private String suppliers;

	/**
	 * Returns the implementation type, a covariant override the interface permits.
	 */
	@Override
	public ServiceRegistrationBuilderImpl systemID(String value) {
		this.systemID = value;
		return this;
	}

	@Override
	public ServiceRegistrationBuilder swaggerFile(List<String> value) {
		this.swaggerURL = value;
		return this;
	}

	@Override
	public ServiceRegistrationBuilder suppliers(String value) {
		this.suppliers = value;
		return this;
	}

	@Override
	public ServiceRegistration build() throws ServiceRegistrationBuilderException {
		// Unset fields pass on as null unchecked; the Swagger list is shared, not copied.
		ServiceRegistration registration = new ServiceRegistration();
		registration.setSwaggerURL(swaggerURL);
		registration.setSystemId(systemID);
		registration.setSuppliers(suppliers);
		return registration;
	}

}
