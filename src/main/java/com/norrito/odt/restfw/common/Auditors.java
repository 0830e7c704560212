/*
 * Loads RESTInvocationAuditor implementations through ServiceLoader once, when the class is
 * initialized. Each one is sorted into the consumer list, the provider list, both or neither,
 * according to its own side flags. After that, callers only read the lists, through the has*
 * checks and unmodifiable views.
 */
package com.norrito.odt.restfw.common;

import com.norrito.odt.restfw.common.auditors.RESTInvocationAuditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

/**
 * The RESTInvocationAuditor implementations that ServiceLoader finds, split by the side each one
 * pertains to. An auditor that is on both sides is in both lists.
 */
public class Auditors {
	/**
	 * Filled only in the static block; after class initialization nothing in this class adds to
	 * them.
	 */
	private static final List<RESTInvocationAuditor> consumerAuditors = new ArrayList<>();
	private static final List<RESTInvocationAuditor> providerAuditors = new ArrayList<>();

	static {
		// An implementation that fails to load makes class initialization fail, and later uses of
		// Auditors fail with it.
		for (RESTInvocationAuditor auditor : ServiceLoader.load(RESTInvocationAuditor.class)) {
			// An auditor with neither side flag is dropped.
			if (auditor.isConsumerSide()) {
				consumerAuditors.add(auditor);
			}
			if (auditor.isProviderSide()) {
				providerAuditors.add(auditor);
			}
		}
	}

	/**
	 * Private, since everything here is static.
	 */
	private Auditors() {
	}

	public static boolean hasAuditors() {
		return hasConsumerAuditors() || hasProviderAuditors();
	}

	public static boolean hasConsumerAuditors() {
		return !consumerAuditors.isEmpty();
	}

	public static boolean hasProviderAuditors() {
		return !providerAuditors.isEmpty();
	}

	public static List<RESTInvocationAuditor> getConsumerAuditorList() {
		// The view shows the live list but cannot be used to change it.
		return Collections.unmodifiableList(consumerAuditors);
	}

	public static List<RESTInvocationAuditor> getProviderAuditorList() {
		return Collections.unmodifiableList(providerAuditors);
	}
}
