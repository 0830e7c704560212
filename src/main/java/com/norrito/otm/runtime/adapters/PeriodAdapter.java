package com.norrito.otm.runtime.adapters;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.joda.time.Period;

/**
 * Binds Joda Period to xsd:duration text for the standard JAXB runtime (ISO 8601, e.g. "PT1.500S").
 */
public class PeriodAdapter extends XmlAdapter<String, Period> {

    @Override
    public Period unmarshal(String v) {
        return v == null ? null : Period.parse(v.trim());
    }

    @Override
    public String marshal(Period v) {
        return v == null ? null : v.toString();
    }
}
