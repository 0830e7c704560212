package org.brirebex.common;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The detailed data policy, written as its own element where a DataPolicy is referred to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataPolicy_Detail")
@XmlRootElement(name = "DataPolicyDetail")
public class DataPolicyDetail extends DataPolicy {
}
