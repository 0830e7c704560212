/*
 * An exception carrying a message and an integer indicator, which stays zero unless the
 * two-argument constructor sets it.
 */
package com.norrito.esb.cib.jcp;

/**
 * Exception carrying an optional integer indicator.
 */
public class JcpException extends Exception {

  int indicator = 0;

  public JcpException(String s) {
    super(s);
  }

  public JcpException(String s, int indicator) {
    super(s);
    this.indicator = indicator;
  }

  public int getIndicator() {
    return indicator;
  }
}
