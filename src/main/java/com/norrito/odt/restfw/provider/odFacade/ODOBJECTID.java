/*
 * Empty URType class that ODOBJECT extends to add its item list and child.
 */
package com.norrito.odt.restfw.provider.odFacade;

import com.norrito.otm.jaxb.runtime.URType;

public class ODOBJECTID implements URType {
}
