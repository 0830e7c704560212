package com.norrito.odt.restfw.plugin.common;

/**
 * Enumeration of all valid HTTP method types (not every interface will use all of these).
 */
public enum HttpMethod
{
  /**
   * Declaration order fixes ordinal() and the order of values(); reordering changes both.
   */
  GET,
  PUT,
  POST,
  DELETE,
  OPTIONS,
  HEAD,
  PATCH
}
