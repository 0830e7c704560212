package com.norrito.odt.restfw.common;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

/**
 * Hands out the Joda LocalDateTime and LocalTime converters for resource method parameters; other
 * types get null, so Jersey's own converters apply.
 */
public class DateParamProvider implements ParamConverterProvider {

	@SuppressWarnings("unchecked")
	@Override
	public <T> ParamConverter<T> getConverter(Class<T> rawType, Type genericType, Annotation[] annotations) {
		if (LocalDateTime.class.equals(rawType)) {
			return (ParamConverter<T>) new LocalDateTimeConverter();
		}
		if (LocalTime.class.equals(rawType)) {
			return (ParamConverter<T>) new LocalTimeConverter();
		}
		return null;
	}
}
