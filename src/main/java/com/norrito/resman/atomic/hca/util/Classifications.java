/*
 * Maps a fixed set of classification constants to their exact label strings, and fromValue turns a
 * label back into its constant by a linear, case-sensitive scan.
 */
package com.norrito.resman.atomic.hca.util;

public enum Classifications
{
  APP_LIFECYCLE("AppLifecycle"),
  BILLING("Billing"),
  DIAGNOSTICS("Diagnostics"),
  MIDDLEWARE("Middleware"),
  MONITORING("Monitoring"),
  NETWORK("Network"),
  PCI("PCI"),
  PII("PII"),
  REQ_RESP("ReqResp"),
  SECURITY("Security"),
  SERVER("Server"),
  STATISTICS("Statistics"),
  STORAGE("Storage"),
  UNSET("Unset");
  private final String strValue;

  private Classifications(String v)
  {
    strValue = v;
  }

  public String value()
  {
    return strValue;
  }

  public static Classifications fromValue(String v)
  {
    for (Classifications c : Classifications.values())
    {
      if (c.strValue.equals(v))
      {
        return c;
      }
    }
    // An unknown string, including one that differs only in case, throws with that string as the
    // message.
    throw new IllegalArgumentException(v);
  }
}
