/*
 * Loads Swagger documents from streams or classpath resources and turns them into registry data.
 * The service name and QName come from the x-otm-resource vendor extension. That extension is
 * converted into OtmResource, then passed to ResourceUtils.getServicePath or used to build a
 * QName. getResourceDescriptor builds a base path from the context path, the system id and the
 * document's own base path. It then attaches one OperationDetails per operation found under the
 * document's paths.
 */
package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.models.HttpMethod;
import io.swagger.models.Operation;
import io.swagger.models.Path;
import io.swagger.models.Swagger;
import io.swagger.models.parameters.Parameter;
import io.swagger.parser.SwaggerParser;
import io.swagger.util.Json;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Retrieves the resource path from the swagger information
 */
public class SwaggerParseUtil {
	private static final Logger logger = LoggerFactory.getLogger(SwaggerParseUtil.class);

	public static final String OTM_SWAGGER_EXTENSION = "x-otm-resource";
	private static final String FS = "/";

	private SwaggerParseUtil() {
		super();
	}

	private static String getJsonString(InputStream inputStream) throws IOException {
		String json = null;
		if (inputStream != null) {
			byte[] bytes = IOUtils.toByteArray(inputStream);
			// Bytes are decoded with the platform default charset; a null stream gives null JSON
			// rather than an exception.
			json = new String(bytes);
		}
		return json;
	}

	public static Swagger getSwagger(InputStream inputStream) throws IOException {
		final String swaggerString = getJsonString(inputStream);
		return new SwaggerParser().parse(swaggerString);
	}

	public static Swagger getSwagger(String swaggerFilePath) throws IOException {
		// The path is looked up on the thread's context class loader, so it names a classpath
		// resource, not a file system path.
		final InputStream inputStream = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(swaggerFilePath);
		// try-with-resources closes the stream after parsing; the alias fis exists only so the
		// stream can be declared there.
		try (InputStream fis = inputStream) {
			return getSwagger(inputStream);
		}
	}

	public static List<Swagger> getSwaggers(List<String> swaggerFilePaths) throws IOException {
		final List<Swagger> swaggers = new ArrayList<>();
		// The returned list follows the order of the input paths; the first failing path stops the
		// loop with its IOException.
		for (String swagger : swaggerFilePaths)
			swaggers.add(getSwagger(swagger));
		return swaggers;
	}

	public static String getServiceName(Swagger swagger, String systemId) throws IOException {
		String registryPath;
		Map<String, Object> vendorExt = swagger.getVendorExtensions();
		registryPath = null;
		if (vendorExt != null) {
			Object otmResourceValue = vendorExt.get(OTM_SWAGGER_EXTENSION);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
			// When the extension is absent, get returns null and the conversion yields null, so
			// the method returns null instead of a path.
			OtmResource otmResource = Json.mapper().convertValue(otmResourceValue, OtmResource.class);
			if (otmResource != null)
				registryPath = ResourceUtils.getServicePath(otmResource.getNamespace(), otmResource.getLocalName(),
						systemId);
		}
		return registryPath;
	}

	public static QName getServiceQName(Swagger swagger) throws IOException {
		Map<String, Object> vendorExt = swagger.getVendorExtensions();
		QName qname = null;
		if (vendorExt != null) {
			Object otmResourceValue = vendorExt.get(OTM_SWAGGER_EXTENSION);
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
			OtmResource otmResource = Json.mapper().convertValue(otmResourceValue, OtmResource.class);
			if (otmResource != null)
				qname = new QName(otmResource.getNamespace(), otmResource.getLocalName());
		}
		return qname;
	}

	public static Map<String, OperationDetails> getPathAndOperationsInformation(Swagger swagger) {
		Map<String, OperationDetails> resourceDetailsMap = new HashMap<>();
		Map<String, Path> pathMap = swagger.getPaths();
		if (pathMap != null) {
			for (Map.Entry<String, Path> entry : pathMap.entrySet()) {
				String pathKey = entry.getKey();
				Path path = pathMap.get(pathKey);
				Map<HttpMethod, Operation> operationsForPath = path.getOperationMap();
				if (operationsForPath != null) {
					for (Map.Entry<HttpMethod, Operation> entryOperations : operationsForPath.entrySet()) {
						Operation operation = entryOperations.getValue();
						OperationDetails operationDetails = new OperationDetails();
						String operationId = operation.getOperationId();
						// The HTTP method name comes from the map key, since the Operation itself
						// does not carry it.
						operationDetails.setMethod(entryOperations.getKey().toString());
						operationDetails.setConsumes(operation.getConsumes());
						operationDetails.setOperationId(operationId);
						List<Parameter> params = operation.getParameters();
						List<OperationParameter> ops = new ArrayList<>();
						for (Parameter param : params) {
							OperationParameter op = new OperationParameter();
							op.setName(param.getName());
							String in = param.getIn();
							// Parameters whose 'in' value maps to no Location are dropped entirely
							// rather than kept without a location.
							OperationParameter.Location location = OperationParameter.Location.fromValue(in);
							if (location != null) {
								op.setLocation(location);
								ops.add(op);
							}
						}
						operationDetails.setParameters(ops);
						// Braces are stripped from template segments, e.g. /orders/{id} becomes
						// /orders/id; the stripped value stays in pathKey for later operations of
						// the same path.
						if (pathKey.contains("{") || pathKey.contains("}")) {
							pathKey = pathKey.replaceAll("\\{", "");
							pathKey = pathKey.replaceAll("\\}", "");
						}
						operationDetails.setPathKey(pathKey);
						operationDetails.setProduces(operation.getProduces());
						// Entries are keyed by operationId, so when two operations share an id,
						// only the last one met in iteration order is kept.
						resourceDetailsMap.put(operationId, operationDetails);
					}
				}
			}
		}
		return resourceDetailsMap;
	}

	public static ResourceDescriptor getResourceDescriptor(Swagger swagger, String contextPath, String systemID) {
		final String swaggerPath = swagger.getBasePath();
		StringBuilder basePath = new StringBuilder();
		if (StringUtils.isNotEmpty(contextPath)) {
			// With context path ctx, system id S1 and Swagger base path /api, the result is
			// /ctx/S1/api; a Swagger base path of just / adds nothing.
			basePath.append(FS + contextPath);
		}
		if (StringUtils.isNotEmpty(systemID)) {
			basePath.append(FS).append(systemID);
		}
		if (StringUtils.isNotEmpty(swaggerPath) && !swaggerPath.trim().equals(FS))
			basePath.append(swaggerPath);

		logger.info("Resource BasePath = {}", basePath);
		ResourceDescriptor resourceDesc = new ResourceDescriptor();
		Map<String, OperationDetails> resourceDetailsMap = getPathAndOperationsInformation(swagger);
		resourceDesc.setBasePath(basePath.toString());
		resourceDesc.setOperations(resourceDetailsMap);
		return resourceDesc;
	}
}
