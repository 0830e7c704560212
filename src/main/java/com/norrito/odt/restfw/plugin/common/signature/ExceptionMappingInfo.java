package com.norrito.odt.restfw.plugin.common.signature;

import javax.xml.namespace.QName;

/**
 * This class stores information about an action exception mapping.
 */

public class ExceptionMappingInfo
{
  /**
   * All fields are set only by the constructor and there are no setters, so an instance does not
   * change once built.
   */
  private int statusCode;
  private String requestVersion;
  private QName responseType;
  private String responseVersion;

  /**
   * Constructor
   * @param statusCode the HTTP response status code
   * @param requestVersion the exception request entity version
   * @param responseType the exception response entity type
   * @param responseVersion the exception response entity version
   */
  public ExceptionMappingInfo(int statusCode, String requestVersion, QName responseType, String responseVersion)
  {
    // Values are stored unchecked: the status code is not range-checked, and a null type or null
    // versions are accepted.
    this.statusCode = statusCode;
    this.requestVersion = requestVersion;
    this.responseType = responseType;
    this.responseVersion = responseVersion;
  }

  /**
   * Returns the ExceptionMappingInfo statusCode.
   * @return the ExceptionMappingInfo statusCode
   */
  public int getStatusCode()
  {
    return this.statusCode;
  }

  /**
   * Returns the ExceptionMappingInfo requestVersion.
   * @return the ExceptionMappingInfo requestVersion
   */
  public String getRequestVersion()
  {
    return this.requestVersion;
  }

  /**
   * Returns the ExceptionMappingInfo responseType.
   * @return the ExceptionMappingInfo responseType
   */
  public QName getResponseType()
  {
    return this.responseType;
  }

  /**
   * Returns the ExceptionMappingInfo responseVersion.
   * @return the ExceptionMappingInfo responseVersion
   */
  public String getResponseVersion()
  {
    return this.responseVersion;
  }
}
