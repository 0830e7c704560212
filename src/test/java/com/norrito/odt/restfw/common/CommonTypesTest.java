/*
 * Parses the greeting Swagger document from the test classpath and checks what is derived from it:
 * the service QName with its versioned namespace, and for each named operation its path key and
 * its located parameters.
 */
package com.norrito.odt.restfw.common;

import static org.junit.Assert.assertEquals;

import io.swagger.models.Swagger;

import java.util.Map;

import javax.xml.namespace.QName;

import org.junit.Test;

public class CommonTypesTest {

	@Test
	public void swaggerGivesTheOtmResourceAndTheOperationParameters() throws Exception {
		Swagger swagger = SwaggerParseUtil.getSwagger("swagger/greeting.json");
		assertEquals(new QName("http://www.norrito.com/examples/greeting/v1_0_0", "Greeting"), SwaggerParseUtil.getServiceQName(swagger));
		Map<String, OperationDetails> operations = SwaggerParseUtil.getResourceDescriptor(swagger, null, "EXMP").getOperations();
		assertEquals("/hello/name", operations.get("GetHello").getPathKey());
		// GetHello's path holds one placeholder, so exactly one parameter is expected, and it must
		// be a path parameter.
		assertEquals(1, operations.get("GetHello").getParameters().size());
		assertEquals(OperationParameter.Location.PATH, operations.get("GetHello").getParameters().get(0).getLocation());
		// A body parameter has no Location and is left out.
		assertEquals(0, operations.get("Echo").getParameters().size());
	}
}
