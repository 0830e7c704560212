/**
 * Elements of this package are qualified with this namespace (OTA2Envelope refers to its payloads
 * by it); attributes stay unqualified.
 */
@XmlSchema(namespace = "http://brirebex.org/common/message/v02", elementFormDefault = XmlNsForm.QUALIFIED)
@XmlJavaTypeAdapters({
    @XmlJavaTypeAdapter(type = DateTime.class, value = DateTimeAdapter.class)
})
package org.brirebex.common.message;

import com.norrito.otm.runtime.adapters.DateTimeAdapter;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapters;

import org.joda.time.DateTime;
