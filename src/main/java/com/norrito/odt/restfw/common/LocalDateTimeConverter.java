/*
 * JAX-RS parameter converter between strings and Joda LocalDateTime, using the Joda string
 * constructor and toString; null stays null.
 */
package com.norrito.odt.restfw.common;

import javax.ws.rs.ext.ParamConverter;

import org.joda.time.LocalDateTime;

public class LocalDateTimeConverter implements ParamConverter<LocalDateTime> {

  @Override
  public LocalDateTime fromString(String date) {
    return null == date ? null : new LocalDateTime(date);
  }

  @Override
  public String toString(LocalDateTime date) {
    return null == date ? null : date.toString();
  }
}
