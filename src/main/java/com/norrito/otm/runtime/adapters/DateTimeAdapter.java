package com.norrito.otm.runtime.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.DateTime;

/**
 * Binds Joda DateTime to xsd:dateTime text for the standard JAXB runtime (ISO 8601, offset kept).
 */
public class DateTimeAdapter extends XmlAdapter<String, DateTime> {

    @Override
    public DateTime unmarshal(String v) {
        return v == null ? null : DateTime.parse(v.trim());
    }

    @Override
    public String marshal(DateTime v) {
        return v == null ? null : v.toString();
    }
}
