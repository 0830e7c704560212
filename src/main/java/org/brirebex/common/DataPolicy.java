package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Data policy of a payload: a root element, so OTA2Payload refers to it and its detail by element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataPolicy")
@XmlSeeAlso({
    DataPolicyDetail.class
})
@XmlRootElement(name = "DataPolicy")
public class DataPolicy {
}
