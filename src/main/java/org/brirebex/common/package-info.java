/**
 * Places every class in this package in one XML namespace with qualified element names, and
 * registers adapters for the whole package.
 */
@XmlSchema(namespace = "http://brirebex.org/common/v02", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapters({
    // Makes JAXB convert Joda DateTime and Period fields, such as TimeWindow's, through the named
    // adapter classes.
    @XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class),
    @XmlJavaTypeAdapter(type = Period.class, value = PeriodAdapter.class)
})
package org.brirebex.common;

import com.norrito.otm.runtime.adapters.DateTimeAdapter;
import com.norrito.otm.runtime.adapters.PeriodAdapter;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
import org.joda.time.Period;
