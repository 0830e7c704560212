package com.norrito.odt.restfw.plugin.common;

import com.norrito.odt.restfw.plugin.common.signature.ExceptionMappingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.xml.namespace.QName;

/**
 * The transport- and service-agnostic superclass that serves as the
 * foundation for all OTM-based service implementations.  This class
 * does not make any assumptions about networking protocols, message-passing
 * keywords, or exception-handling mechanisms.
 */
public abstract class AbstractResource
{
  //---------------------------------------------------------------------------
  // Class Data
  //---------------------------------------------------------------------------

  /**
   * The special exception mapping that will be applied for cases when no
   * exception mapping is found for a Throwable to be converted into a response
   * entity.
   */
  public static final ExceptionMappingInfo DEFAULT_EXCEPTION_MAPPING =
    new ExceptionMappingInfo(500, "2",
                             new QName("http://schemas.example/schema/odt/jaxrs", "FooResult"), "2");

  //---------------------------------------------------------------------------
  // Data Members
  //---------------------------------------------------------------------------

  /**
   * The headers from the HTTP request being processed by this resource instance.
   * Value will be injected by the JAX-RS runtime in supporting environments, or
   * by the test harness in testing environments.
   */
  @Context
  private HttpHeaders httpHeaders;

  /**
   * A map of exception contracts contained within a resource keyed
   * to the concatenation of request version and HTTP status code.
   */
  private Map<String, ExceptionMappingInfo> exceptionMappingsMap;

  /**
   * The request version of the last exception mapping supplied, used when the
   * request's {@code Content-Version} and {@code Accept-Version} headers
   * are not present.
   */
  private String latestRequestVersion;

  //---------------------------------------------------------------------------
  // Constructors
  //---------------------------------------------------------------------------

  /**
   * Constructor.
   */
  public AbstractResource()
  {
    // Created once per instance; setExceptionMappings clears and refills this same map.
    exceptionMappingsMap = new HashMap<>();
  }

  //---------------------------------------------------------------------------
  // Interface
  //---------------------------------------------------------------------------

  /**
   * Set the complete list of mappings of exception types to response
   * payloads.  This method should only be called by
   * generated resource classes.
   *
   * @param exceptionMappings The list of mappings between validation failures
   *  as expressed by {@link ServiceException} instances
   */
  public void setExceptionMappings(List<ExceptionMappingInfo> exceptionMappings)
  {
    // Each call replaces all earlier mappings; a null list leaves no mappings and no latest
    // version, so every lookup falls back to the default mapping.
    exceptionMappingsMap.clear();
    latestRequestVersion = null;

    if (exceptionMappings != null)
    {
      for (ExceptionMappingInfo exceptionMapping : exceptionMappings)
      {
        // Overwritten for every entry, so the fallback version is that of the last mapping in the
        // list, not the highest.
        latestRequestVersion = exceptionMapping.getRequestVersion();

        // Version text followed directly by the status code, e.g. version "2" and status 404 give
        // "2404". A later entry with the same key replaces an earlier one.
        String compositeKey =
          (exceptionMapping.getRequestVersion() + exceptionMapping.getStatusCode());

        exceptionMappingsMap.put(compositeKey, exceptionMapping);
      }
    }
  }

  /**
   * Get the exception mapping info for a given status code and current client API version.
   *
   * @param statusCode An HTTP status code representing a {@link ServiceException} to be converted
   *  into a response entity
   */
  public ExceptionMappingInfo getExceptionMappingInfo(int statusCode)
  {
    // Built the same way as in setExceptionMappings, so the header version must be written exactly
    // as the mapping's request version. httpHeaders must be injected or set first.
    String compositeKey = (getRequestVersion() + statusCode);
    ExceptionMappingInfo exceptionMapping = exceptionMappingsMap.get(compositeKey);

    // If none of the exact exception mappings provided apply, fall back to the
    // default mapping.
    if (exceptionMapping == null)
    {
      // The default mapping carries status 500.
      exceptionMapping = DEFAULT_EXCEPTION_MAPPING;
    }

    return exceptionMapping;
  }

  //---------------------------------------------------------------------------
  // Implementation
  //---------------------------------------------------------------------------

  /*
   * Retrieve the correct version of the request payload schema
   * (always as an integer, *NEVER* in dotted-string notation).
   */
  private String getRequestVersion()
  {
    // Check for an explicit request payload version.
    String requestVersion = httpHeaders.getHeaderString("Content-Version");

    // If no request payload version, then check for an explicit expected response version.
    if (requestVersion == null)
    {
      // Content-Version wins over Accept-Version when both are present.
      requestVersion = httpHeaders.getHeaderString("Accept-Version");
    }

    // If no explicit request payload version or expected response version,
    // use the last request version known for this API.
    if (requestVersion == null)
    {
      // Null when no mappings were set, which leads to "0" below.
      requestVersion = latestRequestVersion;
    }

    // If neither in-message-specified version or number of versions is
    // specified, default to version 0 (purely non-versioned operation).
    return ((requestVersion == null) ? "0" : requestVersion);
  }

  /**
   * Set the headers of the incoming HTTP request.
   *
   * @param headers The HTTP headers of the incoming HTTP request
   */
  public void setHttpHeaders(HttpHeaders headers)
  {
    this.httpHeaders = headers;
  }
}
