/*
 * Turns a non-success JAX-RS response into a thrown ServiceException and, where it can, attaches
 * the error body unmarshalled into a model object. addExceptionHandler builds up a list of
 * ExceptionMappingInfo entries and indexes them in a map keyed by response version plus status
 * code. toException reads that map to choose the target class for JSON bodies. Any unmarshalling
 * failure is logged and swallowed, so the caller still gets the exception built from the status
 * alone.
 */
package com.norrito.odt.restfw.consumer;

import com.sun.xml.bind.api.impl.NameConverter;
import com.norrito.odt.restfw.common.ResourceUtils;
import com.norrito.odt.restfw.jaxrs.OTMContextResolver;
import com.norrito.odt.restfw.plugin.common.exceptions.ServiceException;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;
import com.norrito.otm.jaxb.runtime.OTMJAXBContext;
import com.norrito.otm.jaxb.runtime.unmarshaller.OTMUnmarshaller;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defaults to exception mapping at the response instance level.
 */
public class DefaultResponseMapper implements ResponseMapper {

    /** The JSON string. */
    private static final String JSON = "json";
    
    /** The XML string. */
    private static final String XML = "xml";
    
    /** The Common package. */
    private static final String COMMON_PACKAGE = "com.norrito.model.common";
    
    /** The exceptions. */
    private List<ExceptionMappingInfo> exceptions = new ArrayList<>();
    
    /** The exception mappings map. */
    private Map<String, ExceptionMappingInfo> exceptionMappingsMap = new HashMap<>();
    
    /** The Constant logger. */
    private static final Logger logger = LoggerFactory.getLogger(DefaultResponseMapper.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public void toException(Response response) throws ServiceException {
        int statusCode = response.getStatus();

        // No mapping required -- safe to exit.
        if (statusCode >= 200 && statusCode <= 299) {
            // Any status from 200 to 299 returns without throwing; every other status, including
            // 1xx and 3xx, reaches the throw at the end.
            return;
        }

        // Only an InputStream entity is decoded; any other entity, including null, leaves result
        // null.
        Object responseObject = response.getEntity();
        Object result = null;
        String clazz = null;

        if (responseObject instanceof InputStream) {
            // Declared outside the try so the catch block can log whatever bytes were read; a
            // failure before reading logs an empty payload.
            byte[] bytes = new byte[0];
            try (OTMUnmarshaller unm = OTMContextResolver.getContext().createUnmarshaller()) {
                try (InputStream is = (InputStream) responseObject) {
                    // The whole stream is buffered so the bytes remain available for logging; an
                    // empty body skips unmarshalling and result stays null.
                    bytes = ResourceUtils.getBytes(is);
                    if (bytes.length > 0) {
                        try (InputStream payload = new ByteArrayInputStream(bytes)) {
                            // The Content-Version header, possibly null, goes to the unmarshaller
                            // and also forms the first half of the mapping key.
                            String version = response.getHeaderString("Content-Version");
                            unm.setProperty("com.norrito.otm.jaxb.unmarshaller.inputVersion", version);
                            MediaType mediaType = response.getMediaType();
                            // A null media type or an xml subtype takes the plain unmarshal in the
                            // else branch; json takes the typed path; any other subtype leaves
                            // result null.
                            if (mediaType != null && !mediaType.getSubtype().equalsIgnoreCase(XML)) {
                                if (mediaType.getSubtype().equalsIgnoreCase(JSON)) {
                                    unm.setProperty("com.norrito.otm.jaxb.mediaType", 
                                            OTMJAXBContext.MediaType.JSON);
                                    String className = response.getHeaderString("Common-Package");                                    
                                    if (!exceptionMappingsMap.isEmpty()) {
                                        // The key is built as in setExceptionMappings, so version
                                        // "2.0" with status 404 looks up "2.0404", and a missing
                                        // header looks up "null404".
                                        ExceptionMappingInfo exceptionInfo = exceptionMappingsMap.get(version
                                                + statusCode);                                        
                                        // The mapped class name is the Java package derived from
                                        // the response type's namespace, followed by its local
                                        // part.
                                        if (null != exceptionInfo)
                                            clazz = getPackage(exceptionInfo.getResponseType()
                                                    .getNamespaceURI())
                                                    + "."

                                                    + exceptionInfo.getResponseType().getLocalPart();
                                    }
                                    
                                    // A class name from the header takes precedence over the mapped exception class.
                                    if (className == null)
                                        className = clazz;                                       
                                    
                                    if (className != null) {
                                        // A class without JAXB annotations makes loadBindingType
                                        // throw, which lands in the catch below and leaves result
                                        // null.
                                        Class<?> type = loadBindingType(className);
                                        result = unm.unmarshal(payload, type);
                                    } else {
                                        // With no class name from the header or the mapping, the
                                        // unmarshaller is handed the common model package to
                                        // resolve the type.
                                        Package pkg = Package.getPackage(COMMON_PACKAGE);
                                        result = unm.unmarshal(payload, pkg);
                                    }                                    
                                }
                            } else {
                                // XML or no media type: unmarshal directly.
                                result = unm.unmarshal(payload);
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                // Line breaks become underscores so the payload stays on a single log line; bytes
                // are decoded with the platform default charset.
                String clean = new String(bytes).replace('\n', '_').replace('\r', '_');
                logger.error("Failed to unmarshall the Result during response processing. Payload: " + clean, exception);
            }
        }

        // Thrown on every non-2xx path, with result null whenever decoding was skipped or failed.
        throw ServiceException.toServiceException(statusCode, response.getStatusInfo().getReasonPhrase(), result);
    }

    /**
     * Add exception handler.
     *
     * @param exceptions the exceptions
     * @see com.norrito.odt.restfw.consumer.ResponseMapper#addExceptionHandler(java.util.List)
     */
    @Override
    public void addExceptionHandler(List<ExceptionMappingInfo> exceptions) {
        // Mappings build up across calls, and the whole list is re-indexed each time, so a later
        // entry with the same version and status replaces an earlier one in the map.
        this.exceptions.addAll(exceptions);
        setExceptionMappings(this.exceptions);
    }

    /**
     * Sets the exception mappings.
     *
     * @param exceptionMappings the new exception mappings
     */
    public void setExceptionMappings(List<ExceptionMappingInfo> exceptionMappings) {
        // An empty list leaves the map unchanged; entries are only added or overwritten, never
        // removed.
        if (!exceptionMappings.isEmpty()) {
            for (ExceptionMappingInfo exceptionMapping : exceptionMappings) {
                // String concatenation, e.g. version "1.0" and status 500 give "1.0500".
                String compositeKey = exceptionMapping.getResponseVersion() + exceptionMapping.getStatusCode();
                 exceptionMappingsMap.put(compositeKey, exceptionMapping);
             }
        }
    }
    
    /**
     * Gets the package.
     *
     * @param namespaceURI the namespace URI
     * @return the package
     */
    public String getPackage(String namespaceURI) {
        // JAXB's smart converter turns a namespace URI into a Java package name following the JAXB
        // naming rules.
        final NameConverter conv = NameConverter.smart;
        return conv.toPackageName(namespaceURI);
    }

    /**
     * Loads the JAXB bound type used to unmarshal an error payload.
     *
     * @param className the fully qualified class name
     * @return the bound type
     * @throws ClassNotFoundException if the class cannot be found
     */
    private static Class<?> loadBindingType(String className) throws ClassNotFoundException {
        // Loads through this class's class loader without running static initializers.
        Class<?> type = Class.forName(className, false, DefaultResponseMapper.class.getClassLoader());
        // Either annotation is enough for the type to be accepted.
        if (!type.isAnnotationPresent(XmlRootElement.class) && !type.isAnnotationPresent(XmlType.class)) {
            throw new IllegalArgumentException("Not a JAXB bound type: " + className);
        }
        return type;
    }
}
