/*
 * JAX-RS parameter converter between strings and Joda LocalTime via parse and toString; null maps
 * to null both ways.
 */
package com.norrito.odt.restfw.common;

import javax.ws.rs.ext.ParamConverter;

import org.joda.time.LocalTime;

public class LocalTimeConverter implements ParamConverter<LocalTime> {

  @Override
  public LocalTime fromString(String date) {
    return null == date ? null : LocalTime.parse(date);
  }

  @Override
  public String toString(LocalTime date) {
    return null == date ? null : date.toString();
  }
}
