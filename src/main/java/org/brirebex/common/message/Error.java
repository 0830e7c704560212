/*
 * Binds a processing condition to a root "Error" element and adds no fields of its own.
 */
package org.brirebex.common.message;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Error")
public class Error
 extends ProcessingCondition
{
}
