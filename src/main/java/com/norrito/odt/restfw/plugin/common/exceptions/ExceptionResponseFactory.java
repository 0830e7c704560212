package com.norrito.odt.restfw.plugin.common.exceptions;

import com.norrito.odt.restfw.plugin.common.AbstractResource;
import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ServiceLoader;

import javax.ws.rs.core.Response;
import javax.xml.namespace.QName;

/**
 * This is the main factory class that is used to translate an exception to a proper HTTP response.
 */
public final class ExceptionResponseFactory {

    /**
     * Only static methods are used, so no instance is ever needed.
     */
    private ExceptionResponseFactory() {
        // no need for external instantiation of a static class.
    }

    /**
     * Transforms an exception into a {@link Response} object that can be returned to the client.
     *
     * @param t                 The exception to be translated into a WebService/WADL compliant exception
     * @param exceptionMapping  The OTM exceptioninfo mapping
     *
     * @return The HTTP {@link Response} object to be returned to the client.
     */
    public static Response toResponse(final Throwable t, final ExceptionMappingInfo exceptionMapping) {
        // Null when exceptionMapping is null or lacks a response namespace, local name or version.
        // The later branches then decide the response.
        final OTMExceptionMapper exceptionMapper = findExceptionMapper(exceptionMapping);
        Throwable throwable = t;
        // Skips wrappers that carry no message of their own, so t must not be null. An exception
        // built only from a cause already has cause.toString() as its message and is not skipped.
        while (throwable.getMessage() == null && throwable.getCause() != null) {
            throwable = throwable.getCause();
        }
        Response response;
        if (exceptionMapper != null) {
            // A non-null mapper implies exceptionMapping is non-null. The mapper gets the
            // unwrapped throwable, which need not be a ServiceException.
            response = exceptionMapper.toResponse(throwable, exceptionMapping.getResponseVersion());
        } else if (throwable instanceof ServiceException && exceptionMapping != null
                && !validateExceptionMappingInfo(exceptionMapping)) {
            // Taken only when the mapping differs from AbstractResource.DEFAULT_EXCEPTION_MAPPING.
            response = getDefaultExceptionMapper(throwable, exceptionMapping);
        } else if (throwable instanceof ServiceException) {
            final ServiceException e = (ServiceException) throwable;
            final Object result = e.getResult();
            // The status comes from the exception. The entity is its result, which may be null,
            // giving no body.
            Response.ResponseBuilder rb = Response.status(e.getResponseStatusCode());
            rb = rb.entity(result);
            response = rb.build();
        } else {
            // Anything that is not a ServiceException and has no matching mapper becomes a bare
            // 500 with no entity.
            final Response.ResponseBuilder rb = Response.serverError();
            response = rb.build();
        }
        return response;
    }

    /**
     * Validate the Exception Mapping Information to validate whether
     * the mappings represents the Default Exception Mapper
     *
     * @param exceptionMapping     The OTM exceptioninfo mapping
     * @return                     true, if the actual mapping is the same as the default one, false otherwise.
     */
    private static boolean validateExceptionMappingInfo(final ExceptionMappingInfo exceptionMapping) {
        // True only when the status, both versions, and the response type's namespace and local
        // part all equal the default. The QName prefix is not compared.
        return (AbstractResource.DEFAULT_EXCEPTION_MAPPING.getStatusCode() == exceptionMapping.getStatusCode())
                && (AbstractResource.DEFAULT_EXCEPTION_MAPPING.getRequestVersion()
                        .equals(exceptionMapping.getRequestVersion()))
                && (AbstractResource.DEFAULT_EXCEPTION_MAPPING.getResponseVersion()
                        .equals(exceptionMapping.getResponseVersion()))
                && (AbstractResource.DEFAULT_EXCEPTION_MAPPING.getResponseType().getNamespaceURI()
                        .equals(exceptionMapping.getResponseType().getNamespaceURI()))
                && (AbstractResource.DEFAULT_EXCEPTION_MAPPING.getResponseType().getLocalPart()
                        .equals(exceptionMapping.getResponseType().getLocalPart()));

    }

    /**
     * Builds the response through the registered Default OTM Exception Mappers.
     *
     * @param t The thrown exception.
     * @param exceptionMappingInfo The OTM exceptioninfo mapping
     *
     * @return The response of the last registered default mapper, otherwise null.
     */
    private static Response getDefaultExceptionMapper(final Throwable t,
                                                      final ExceptionMappingInfo exceptionMappingInfo) {
        Response response = null;
        // every registered default mapper is called; the last one wins
        for (OTMDefaultExceptionMapper mapper : ServiceLoader.load(OTMDefaultExceptionMapper.class)) {
            // Order is the ServiceLoader iteration order, so the provider found last decides.
            response = mapper.toResponse(t, exceptionMappingInfo);
        }
        return response;
    }

    /**
     * Search and identify the OTM Exception Mapper that will be used to handle the exceptions.
     *
     * @param exceptionMapping The OTM exceptioninfo mapping
     * @return The {OTMExceptionMapper} object associated with the class otherwise null.
     */
    private static OTMExceptionMapper findExceptionMapper(final ExceptionMappingInfo exceptionMapping) {
        OTMExceptionMapper exceptionMapper = null;

        // find appropriate mapper. If we do not have a good matching expectation,
        // then do a default. First off, do the namespace
        if (exceptionMapping != null) {
            final QName responseType = exceptionMapping.getResponseType();
            final String responseNS = (responseType == null) ? null : responseType.getNamespaceURI();
            final String responseLocalName = (responseType == null) ? null : responseType.getLocalPart();
            final String responseVersion = exceptionMapping.getResponseVersion();
            final Integer responseStatus = exceptionMapping.getStatusCode();
            // No lookup is done unless namespace, local name and version are all present. A null
            // status still matches mappers that accept any status.
            if ((responseNS != null) && (responseLocalName != null) && (responseVersion != null)) {
                exceptionMapper = getExceptionMapper(responseNS, responseLocalName, responseVersion, responseStatus);
            }
        }
        return exceptionMapper;
    }

    /**
     * Returns the OTM Exception Mapper that handles the exceptions
     *
     * @param responseNS      Response Namespace
     * @param responseLocalName Response class local name
     * @param responseVersion Response Version
     * @param responseStatus  Response Status
     * @return                The OTM Exception mapper class
     */
    private static OTMExceptionMapper getExceptionMapper(final String responseNS,
                                                         final String responseLocalName, final String responseVersion, final Integer responseStatus) {
        OTMExceptionMapper exceptionMapper = null;
        // find service implementations with OTMExceptionInfo annotation
        for (OTMExceptionMapper mapper : ServiceLoader.load(OTMExceptionMapper.class)) {
            // Providers without OTMExceptionInfo are never chosen here.
            if (!mapper.getClass().isAnnotationPresent(OTMExceptionInfo.class)) {
                continue;
            }
            final OTMExceptionInfo mapperInfo = mapper.getClass().getAnnotation(OTMExceptionInfo.class);
            // this is not really a list, but we need some sort of set, basically an array range check.
            final List<String> mapperVersions = Arrays.asList(mapperInfo.responseVersions());
            final List<Integer> statusCodes = getStatusCodes(mapperInfo);
            if (isExceptionInfoMatches(statusCodes, responseNS, responseLocalName, responseVersion, responseStatus,
                    mapperVersions, mapperInfo)) {
                exceptionMapper = mapper;
                // The first match wins, so with overlapping annotations the ServiceLoader order
                // decides. Default mappers work the other way round.
                break;
            }
        }
        return exceptionMapper;
    }

    /**
     * Returns true if the exception info matches for the OTM exception
     * @param statusCodes         The error status codes
     * @param responseNS          Response Namespace
     * @param responseLocalName   Response class local name
     * @param responseVersion     Response Version
     * @param responseStatus      Response Status
     * @param mapperVersions      OTM Mapper versions
     * @param mapperInfo          OTM Mapper Info
     * @return true, if the mapper information matches
     */
    private static boolean isExceptionInfoMatches(final List<Integer> statusCodes, final String responseNS, final String responseLocalName, final String responseVersion, final Integer responseStatus, final List<String> mapperVersions, final OTMExceptionInfo mapperInfo) {
        // An empty status list matches any status, null included. Namespace, name and version must
        // match exactly, case included.
        return ((statusCodes.isEmpty() || statusCodes.contains(responseStatus)) && responseNS.equals(mapperInfo.responseNS())
                && responseLocalName.equals(mapperInfo.responseName()) && mapperVersions.contains(responseVersion));
    }

    /**
     * Returns the status codes; an empty list stands for any status code.
     * @param mapperInfo          OTM Mapper Info
     * @return The status codes
     */
    private static List<Integer> getStatusCodes(final OTMExceptionInfo mapperInfo) {
        final List<Integer> statusCodes = new ArrayList<Integer>();
        // A negative code anywhere empties the list, so the mapper matches every status. {400, -1}
        // gives [], as does the default {-1}. An empty array also gives [].
        for (int code : mapperInfo.statusCode()) {
            if (code < 0) {
                statusCodes.clear();
                break;
            }
            statusCodes.add(code);
        }
        return statusCodes;
    }
}
