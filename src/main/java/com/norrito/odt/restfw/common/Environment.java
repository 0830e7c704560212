package com.norrito.odt.restfw.common;

/**
 * The environments a service registers in; the name is the ZooKeeper base path of the
 * environment.
 */
public enum Environment {
	DV, QA, PF, PP, PN
}
