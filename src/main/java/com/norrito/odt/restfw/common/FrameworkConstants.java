package com.norrito.odt.restfw.common;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * List of constants used within the framework that are either provided by
 * or meant for over-ridden by {@link com.norrito.odt.restfw.common.FrameworkConfigurationLoader}
 */
public abstract class FrameworkConstants {

    /**
     * Property name for the schema-building switch. It is listed in getConstantsList, so it can
     * also be supplied through VCAP_SERVICES or an environment variable of the same name.
     */
    public static final String BUILD_SCHEMA = "com.norrito.otm.jaxb.buildSchemas" ;

    /**
     * Property name for switching off number serialization. It is also listed in getConstantsList,
     * so the environment can supply it.
     */
    public static final String SERIALIZE_NUMBER_DISABLE_SWITCH = "com.norrito.otm.jaxb.serialize.number.disable";

    /**
     * Constant used for when the framework uses a custom framework properties file.
     */
    public static final String CONFIG_LOCATION = "com.norrito.odt.restfw.propertiesFile";

    /**
     * Constant used for when the framework uses a custom framework context xml file.
     */
    public static final String CONTEXT_LOCATION = "com.norrito.odt.restfw.contextFile";

    /**
     * Constant used for when the framework is configured to enable run time JSR 303 annotation based request Validation.
     */
    public static final String ENABLE_VALIDATION = "com.norrito.odt.restfw.enableValidation";

    /**
     * The propertyName for the environment code of the current environment.
     */
    public static final String ENVIRONMENT = "com.norrito.odt.restfw.env";

    /**
     * The environment code, used for the production environment. Other code values are considered to be non-production.
     */
    public static final String PRODUCTION_ENVIRONMENT_STACKATO = "PROD";

    /**
     * The environment code, used for the production environment. Other code values are considered to be non-production.
     */
    public static final String PRODUCTION_ENVIRONMENT_OPENSHIFT = "PN";

    /**
     * A list of Zookeeper Hosts and Port
     */
    public static final String ZOOKEEPER_CONNECT = "com.norrito.odt.restfw.zookeeper";

    /**
     * The region id
     */
    public static final String REGION_ID = "com.norrito.odt.restfw.regionId";
    /**
     * Defines the geolocation
     */
    public static final String GEOLOCATION = "com.norrito.odt.restfw.geolocation";

    /**
     * One or more geolocations defining the core team geographical location
     */
    public static final String CORE_GEOLOCATION = "com.norrito.odt.restfw.coreGeolocation";

    /**
     * Defines the providers endpoint selection algorithm
     */

    public static final String ENDPOINT_SELECTION_ALGORITHM = "com.norrito.odt.restfw.endpointSelectionAlgorithm";
    /**
     * Secure configuration flag
     */
    public static final String SECURE_CONFIGURATION = "com.norrito.odt.restfw.secure";


    /**
     * Property name for the version map. It is not in getConstantsList, so FrameworkProperties
     * never copies it from VCAP_SERVICES or the environment into system properties.
     */
    public static final String VERSION_MAP = "com.norrito.odt.restfw.versionMap";


    /**
     * Listed in getConstantsList, so an environment variable with this exact name is copied into
     * the system properties.
     */
    public static final String DISABLE_VERSION_NEGOTIATION = "com.norrito.odt.restfw.disableVersionNegotiation";

    /**
     * WADL generation disable switch
     */
    public static final String DISABLE_WADL_GENERATION = "com.norrito.odt.restfw.disable.wadl";
    /**
     * Override of above environment property
     */
    public static final String ENVIRONMENT_OVERRIDE = "com.norrito.odt.restfw.env.override";


    /**
     * The number of failed requests allowed before a consumer has that endpoint quarantined. Past this threshold, the
     * endpoint is quarantined for {@link #CONSUMER_QUARANTINE_DURATION} milliseconds.
     */
    public static final String CONSUMER_QUARANTINE_ERRORS = "com.norrito.odt.restfw.quarantine.errors";

    /**
     * The duration, in milliseconds, a consumer has an endpoint quarantined once the {@link #CONSUMER_QUARANTINE_ERRORS}
     * threshold is breached.
     */
    public static final String CONSUMER_QUARANTINE_DURATION = "com.norrito.odt.restfw.quarantine.duration";

    /**
     * Defines the connection timeout when any consumer is talking to providers in milliseconds.
     */
    public static final String CONSUMER_CONNECTION_TIMEOUT = "com.norrito.odt.restfw.client.connectionTimeout";

    /**
     * Defines the read timeout in milliseconds to use when any consumer is talking to providers in milli-seconds.
     */
    public static final String CONSUMER_READ_TIMEOUT = "com.norrito.odt.restfw.client.readTimeout";

    /**
     * Defines the type of client to use when consumers are talking to providers
     */
    public static final String CONSUMER_CLIENT_TYPE = "com.norrito.odt.restfw.client.type";

    /**
     * Defines the max connections to use when consumers are talking to any providers .
     */

    public static final String CONSUMER_MAX_CONNECTIONS = "com.norrito.odt.restfw.client.maxConnections";


    /**
     * Defines the max connections per route
     */
    public static final String CONSUMER_MAX_CONNECTIONS_PER_ROUTE = "com.norrito.odt.restfw.client.maxConnectionsPerRoute";


    /**
     * The TCP/IP address of the current application for service registration purposes. .
     */
    public static final String PROVIDER_APPLICATION_IP = "com.norrito.odt.restfw.registration.ip";

    /**
     * The port of the current application for service registration purposes.
     */
    public static final String PROVIDER_APPLICATION_PORT = "com.norrito.odt.restfw.registration.port";

    /**
     * The SSL get property to get the ssl port
     */

    public static final String PROVIDER_SSL_PORT = "com.norrito.odt.restfw.registration.sslPort";

    /**
     * The base URL of the current application for service registration purposes.
     */
    public static final String PROVIDER_BASE_URL = "com.norrito.odt.restfw.registration.baseUrl";

    /**
     * The base path for resource location for this app.
     */
    public static final String PROVIDER_SERVICE_REG_CONTEXT_PATH
            = "com.norrito.odt.restfw.registration.contextPath";

    /**
     * The provider packages of this app.
     */
    public static final String PROVIDER_PACKAGES = "com.norrito.odt.restfw.provider.packages";

    /**
     * The external URL for this service.
     */
    public static final String EXTERNAL_URL = "com.norrito.odt.restfw.registration.externalUrl";
    /**
     * The internal URL for this service.
     */
    public static final String INTERNAL_URL = "com.norrito.odt.restfw.registration.internalUrl";

    /**
     * The file to read for configuring truststores from the trust service
     */
    public static final String TRUSTSTORE_PATH = "com.norrito.odt.ssl.truststore.path";

    /**
     * The url to read for configuring truststores from the trust service
     */
    public static final String TRUSTSTORE_URL = "com.norrito.odt.ssl.truststore.url";

    /**
     * The path to local store for configuring truststores
     */
    public static final String LOCALSTORE_PATH = "com.norrito.odt.ssl.localstore.path";

    /**
     * Same key string as TRUST_STORE_ID_PHRASE. Only that constant is in getConstantsList, but
     * because the strings are equal, copying it from the environment sets this property too.
     */
    public static final String TRUSTSTORE_PHRASE = "com.norrito.odt.ssl.truststore.phrase";

    /**
     * Disable registration of service with the service registry.
     */
    public static final String PROVIDER_DISABLE_REGISTRATION
            = "com.norrito.odt.restfw.provider.disableRegistration";
    /**
     * Enable the consumer to use SSL certificates.
     */
    public static final String ENABLE_SSL = "com.norrito.odt.consumer.enableSSL";

    /**
     * Name of default configuration file in the application class path.
     */
    public static final String DEFAULT_CONFIG_LOCATION = "config/com.norrito.odt.restfw.properties";

    /**
     * Name of default context file to use in the class path if custom context not found via
     * {@link #CONTEXT_LOCATION}.
     */
    public static final String DEFAULT_CONTEXT_LOCATION = "config/com.norrito.odt.restfw.context.xml";

    /**
     * The path of the framework default version map.
     */
    public static final String VERSION_MAP_PATH = "versionMap/VersionMap.json";

    /**
     * Property selecting the socket implementation for the zookeeper client.
     */
    public static final String ZOOKEEPER_NETTY_CONNECTOR = "zookeeper.clientCnxnSocket";

    /**
     * The Declartaive class to use netty for the zoo keeper connection.
     */
    public static final String ZOOKEEPER_NETTY_DECLARATIVE = "org.apache.zookeeper.ClientCnxnSocketNetty";

    /**
     * Boolean flag indicating we are to use secure with zookeeper and netty
     */
    public static final String ZOOKEEPER_SECURE_CLIENT = "zookeeper.client.secure";

    /**
     * The location of the keystore file
     */
    public static final String ZOOKEEPER_SSL_KEYSTORE_LOCATION = "zookeeper.ssl.keyStore.location";

    /**
     * KeyStore password
     */
    public static final String ZOOKEEPER_SSL_KEYSTORE_KEY = "zookeeper.ssl.keyStore.password";

    /**
     * Trust store location
     */
    public static final String ZOOKEEPER_SSL_TRUSTSTORE_LOCATION = "zookeeper.ssl.trustStore.location";

    /**
     * Truststore password
     */
    public static final String ZOOKEEPER_SSL_TRUSTSTORE_KEY = "zookeeper.ssl.trustStore.password";

    /**
     * KeyStore relative location
     */
    public static final String ZOOKEEPER_SSL_KEY_STORE_PATH = "stores/domain";

    /**
     * Truststore relative location
     */
    public static final String ZOOKEEPER_SSL_TRUST_STORE_PATH = "stores/domainTrust";

    /**
     * param used to set base retry sleep time on the ExponentialBackOffRetry
     */
    public static final String ZOOKEEPER_BASE_SLEEP_TIME = "zookeeper.retry.baseSleepTimeMs";

    /**
     * Default value for the {@link #ZOOKEEPER_BASE_SLEEP_TIME} property
     */
    public static final int ZOOKEEPER_BASE_SLEEP_TIME_DEFAULT_VALUE = 1000;

    /**
     * param used to set max sleep time for the ExponentialBackOffRetry
     */
    public static final String ZOOKEEPER_MAX_SLEEP_TIME = "zookeeper.retry.maxSleepTimeMs";

    /**
     * Default value for the {@link #ZOOKEEPER_MAX_SLEEP_TIME} property
     */
    public static final int ZOOKEEPER_MAX_SLEEP_TIME_DEFAULT_VALUE = 5000;

    /**
     * param used to set max num retries for the ExponentialBackOffRetry
     */
    public static final String ZOOKEEPER_MAX_RETRY = "zookeeper.retry.maxRetries";

    /**
     * Default value for the {@link #ZOOKEEPER_MAX_RETRY} property
     */
    public static final int ZOOKEEPER_MAX_RETRY_DEFAULT_VALUE = 20;


    /**
     * property used to specifically if and how to interact with the trust service via the specified phrase
     */
    public static final String TRUST_STORE_ID_PHRASE = "com.norrito.odt.ssl.truststore.phrase";

    /**
     * property used to specifically if and how to interact with the key service via the specified phrase
     */
    public static final String KEY_STORE_ID_PHRASE = "com.norrito.odt.ssl.keystore.phrase";

    /**
     * The version header that is set in the response to carry the version of the content.
     */
    public static final String CONTENT_VERSION_HEADER = "Content-Version";

    /**
     * The class name header that has to be appended in every response in order to make logging that class name to the
     * ELK.
     */
    public static final String CLASS_NAME_HEADER = "Common-Package";

    /**
     * The Accept version header that we will be relying on for version negotiation.
     */
    public static final String ACCEPT_VERSION_HEADER = "Accept-Version";

    /**
     * Content type header in the consumer request and the response.
     */
    public static final String CONTENT_TYPE_HEADER = "Content-Type";

    /**
     * Accept encoding header in the consumer request sent by the server and the response sent by the provider.
     */
    public static final String ACCEPT_ENCODING_HEADER = "Accept-Encoding";

    /**
     * If the content which is sent by the provider is zipped and has to be sent back to the client it has to set with
     * content encoding header.
     */
    public static final String CONTENT_ENCODING_HEADER = "Content-Encoding";

    /**
     * The Accept header
     */
    public static final String ACCEPT_HEADER = "Accept";

    /**
     * The property value for the report location, where error collector sends the alerts logs etc.
     */
    public static final String REPORT_URL = "reportURL";

    /**
     * The intended usage of this by the framework consumer is to provide a package name for a list of provider
     * providers that implement the framework RS.
     */
    public static final String FRAMEWORK_JAXRS_PROVIDER_PACKAGE = "com.norrito.odt.restfw.jaxrs";

    /**
     * The header prefix for the audit
     */
    public static final String AUDIT_HEADER_PREFIX = "auditheader_";

    /**
     * URL used by reporting stack driver
     */
    public static final String AUDIT_URL_HEADER = "auditheader_url";

    /**
     * The property used to allow exposure of swagger-ui if true.
     */
    public static final String SWAGGER_PATH = "com.norrito.odt.restfw.registration.swaggerURL";

    /**
     * The property name to get maximum payload size of the incoming messages. The value is in bytes.
     */
    public static final String MESSAGE_PAYLOAD_SIZE_LIMIT = "com.norrito.odt.restfw.messagePayloadSizeLimit";

    /**
     * The default payload size limit for all incoming messages. The value is in bytes.
     */
    public static final int MESSAGE_PAYLOAD_SIZE_LIMIT_DEFAULT_VALUE = 2097152;

    /**
     * The endpoint name to get the Health response of the microservice.
     */
    public static final String HEALTH_ENDPOINT = "health";

    /**
     * The endpoint name to get the Readiness response of the springboot service template microservice.
     */
    public static final String OPENSHIFT_READINESS_ENDPOINT = "readiness";

    /**
     * Builds a new mutable list on every call, so a caller can change its copy without affecting
     * other callers. FrameworkProperties looks up every entry by this exact string, first in
     * VCAP_SERVICES and then in the environment. A key left out of this list is never copied into
     * system properties by that class.
     */
    public static List<String> getConstantsList() {
        List<String> constantsList = new ArrayList<>();
        constantsList.add(BUILD_SCHEMA);
        constantsList.add(SERIALIZE_NUMBER_DISABLE_SWITCH);
        constantsList.add(CONFIG_LOCATION);
        constantsList.add(CONTEXT_LOCATION);
        constantsList.add(ENABLE_VALIDATION);
        constantsList.add(ENVIRONMENT);
        // These two entries are environment code values rather than property names. They are still
        // looked up by these strings like every other entry.
        constantsList.add(PRODUCTION_ENVIRONMENT_STACKATO);
        constantsList.add(PRODUCTION_ENVIRONMENT_OPENSHIFT);
        constantsList.add(ZOOKEEPER_CONNECT);
        constantsList.add(REGION_ID);
        constantsList.add(GEOLOCATION);
        constantsList.add(CORE_GEOLOCATION);
        constantsList.add(ENDPOINT_SELECTION_ALGORITHM);
        constantsList.add(CONSUMER_QUARANTINE_ERRORS);
        constantsList.add(CONSUMER_QUARANTINE_DURATION);
        constantsList.add(CONSUMER_CONNECTION_TIMEOUT);
        constantsList.add(CONSUMER_READ_TIMEOUT);
        constantsList.add(PROVIDER_APPLICATION_PORT);
        constantsList.add(PROVIDER_SSL_PORT);
        constantsList.add(PROVIDER_BASE_URL);
        constantsList.add(PROVIDER_SERVICE_REG_CONTEXT_PATH);
        constantsList.add(PROVIDER_DISABLE_REGISTRATION);
        constantsList.add(ENABLE_SSL);
        // In the VCAP pass of FrameworkProperties, the ROUTE environment variable replaces the
        // value found for this key whenever ROUTE is set.
        constantsList.add(PROVIDER_APPLICATION_IP);
        constantsList.add(FrameworkConstants.SECURE_CONFIGURATION);
        // Because this string equals TRUSTSTORE_PHRASE, this one entry covers both constants.
        constantsList.add(FrameworkConstants.TRUST_STORE_ID_PHRASE);
        constantsList.add(FrameworkConstants.KEY_STORE_ID_PHRASE);
        constantsList.add(CONSUMER_CLIENT_TYPE);
        constantsList.add(CONSUMER_MAX_CONNECTIONS);
        constantsList.add(CONSUMER_MAX_CONNECTIONS_PER_ROUTE);
        constantsList.add(EXTERNAL_URL);
        constantsList.add(INTERNAL_URL);
        constantsList.add(ZOOKEEPER_BASE_SLEEP_TIME);
        constantsList.add(ZOOKEEPER_MAX_SLEEP_TIME);
        constantsList.add(ZOOKEEPER_MAX_RETRY);
        constantsList.add(DISABLE_VERSION_NEGOTIATION);
        constantsList.add(SWAGGER_PATH);
        constantsList.add(DISABLE_WADL_GENERATION);
        constantsList.add(MESSAGE_PAYLOAD_SIZE_LIMIT);
        return constantsList;
    }

    /**
     * Writes a system property using this precedence. When the environment defines the key, a
     * system property that is already set wins; otherwise the environment value is used. When the
     * environment does not define the key, the given value is used. Example: env X=a, property X
     * unset, value b gives X=a. Env X=a, property X=c gives X=c. Env X unset gives X=b, even if X
     * was set before.
     */
    public static void setPropertyFileValue(String key, String value) {
        // Rejects a null or empty key up front with a clear message, before any environment or
        // property lookup is made.
        if (StringUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key may not be null or empty.");
        }
        //Put into system props if empty, only if env var not already defined.
        String envValue = System.getenv(key);
        // An empty environment variable counts as absent, so the given value is used instead.
        if (!StringUtils.isEmpty(envValue)) {
            // An empty system property counts as unset here, so the environment value replaces it.
            if (StringUtils.isEmpty(System.getProperty(key))) {
                System.setProperty(key, envValue);
            }
        } else {
            // Overwrites any existing system property. A null value makes System.setProperty throw
            // NullPointerException.
            System.setProperty(key, value);
        }
    }

}
