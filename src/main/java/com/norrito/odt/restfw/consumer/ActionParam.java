package com.norrito.odt.restfw.consumer;

import java.util.List;

/**
 * Models a parameter for actions.
 * This is the basic class to specify individual parameters during the invocation of an action.
 * If the parameter is created with a list of values, it is a list.
 * If the parameter is created with a single value, it is a single value.
 * T can be <b>String</b>, <b>Number</b>, or <b>Boolean</b>.
 */
public class ActionParam<T> {
	
	private String name;
	private T value;
	private List<T> values;
	
	/**
	 * Single-value form: getValues() returns null.
	 */
	public ActionParam(String name, T value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * List form: getValue() returns null until setValue is called. It is reachable only through
	 * the list factory.
	 */
	private <E> ActionParam(String name, List<T> values) {
		this.name = name;
		this.values = values;
	}
	
	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}
	
	public void setValue(String newValue) {
		this.value = (T) newValue;
	}
	
	public List<T> getValues() {
		return values;
	}
	
	public static ActionParam<String> newParam(String name, String value) {
		return new ActionParam<String>(name, value);
	}
	
	/**
	 * Chosen for any List argument, since the other overloads take single values.
	 */
	public static <E> ActionParam<E> newParam(String name, List<E> values) {
		return new ActionParam<E>(name, values);
	}

	public static ActionParam<Number> newParam(String name, Number value) {
		return new ActionParam<Number>(name, value);
	}
	
	public static ActionParam<Boolean> newParam(String name, Boolean value) {
		return new ActionParam<Boolean>(name, value);
	}
	
}
