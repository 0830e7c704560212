/*
 * Names the three client transports; value() gives the label, and fromValue reverses it by exact
 * match or throws IllegalArgumentException.
 */
package com.norrito.resman.atomic.hca.util;

public enum HCAConnectorType
{
  JCPManager("JcpManager"),
  MQConnector("MQConnector"),
  HTTP("TpfConnector");
  private final String strValue;

  private HCAConnectorType(String v)
  {
    strValue = v;
  }

  public String value()
  {
    return strValue;
  }

  public static HCAConnectorType fromValue(String v)
  {
    for (HCAConnectorType c : HCAConnectorType.values())
    {
      if (c.strValue.equals(v))
      {
        return c;
      }
    }
    throw new IllegalArgumentException(v);
  }
}
