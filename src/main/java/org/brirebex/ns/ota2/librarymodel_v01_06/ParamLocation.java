/*
 * Maps the three parameter locations to their XML strings Path, Query and Header; value() and
 * fromValue convert between constant and string.
 */
package org.brirebex.ns.ota2.librarymodel_v01_06;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ParamLocation")
@XmlEnum
public enum ParamLocation {
	
	@XmlEnumValue("Path")
	PATH("Path"), @XmlEnumValue("Query")
	QUERY("Query"), @XmlEnumValue("Header")
	HEADER("Header");
	private final String value;
	
	ParamLocation(String v) {
		value = v;
	}
	
	public String value() {
		return value;
	}
	
	/**
	 * The match is exact and case-sensitive, so "path" or null throws IllegalArgumentException.
	 */
	public static ParamLocation fromValue(String v) {
		for (ParamLocation c : ParamLocation.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
	
}
