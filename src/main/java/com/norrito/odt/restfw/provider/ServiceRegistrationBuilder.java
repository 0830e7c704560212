/*
 * Fluent builder for a ServiceRegistration: each setter returns the builder so calls chain, and
 * build produces the registration.
 */
package com.norrito.odt.restfw.provider;

import com.norrito.odt.restfw.provider.exceptions.ServiceRegistrationBuilderException;

import java.util.List;

public interface ServiceRegistrationBuilder {
	ServiceRegistrationBuilder systemID(String systemID);

	ServiceRegistrationBuilder swaggerFile(List<String> swaggerFile);

	ServiceRegistrationBuilder suppliers(String suppliers);

	ServiceRegistration build() throws ServiceRegistrationBuilderException;
}
