/*
 * Two constants, LOCAL and REMOTE, telling where a resource sits.
 */
package com.norrito.odt.restfw.common;

public enum ResourceLocation {
	LOCAL, REMOTE
}
