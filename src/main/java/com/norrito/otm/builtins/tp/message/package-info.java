/**
 * Puts the package in the message namespace with qualified element names and maps Joda types for
 * all its JAXB classes.
 */
@XmlSchema(namespace = "http://www.norrito.com/otm/builtins/tp/message/v1_0_0", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapters({
    // DateTime fields, such as the timestamps, go through DateTimeAdapter; Period fields, such as
    // ResponseTime, through PeriodAdapter.
    @XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class),
    @XmlJavaTypeAdapter(type = Period.class, value = PeriodAdapter.class)
})
package com.norrito.otm.builtins.tp.message;

import com.norrito.otm.runtime.adapters.DateTimeAdapter;
import com.norrito.otm.runtime.adapters.PeriodAdapter;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
import org.joda.time.Period;
