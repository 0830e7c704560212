/*
 * Log levels, each carrying the display text that value returns.
 */
package com.norrito.resman.atomic.hca.util;

public enum LogLevels
{
  TRACE("Trace");
  private final String strValue;

  private LogLevels(String v)
  {
    strValue = v;
  }

  public String value()
  {
    return strValue;
  }
}
