/*
 * Keeps in-memory maps keyed by ResourceKey for resource info, versions, versioned resource info
 * and the supplier names attached to each resource and system ID, along with the JAX-RS client
 * used to reach resources. Lookups read these maps directly, and this class never writes to them,
 * so their content depends on whatever code fills the protected fields. The client is set from
 * outside and closed by shutdown.
 */
package com.norrito.odt.restfw.consumer;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.ws.rs.client.Client;
import javax.xml.namespace.QName;

/**
 * Base implementation of <b>ResourceManager</b>.
 * It provides the locations (base URI) of the resources and keeps local registries of resource information.
 *
 */
public abstract class AbstractLocalResourceManager implements ResourceManager {


	protected Client client;
	protected Map<ResourceKey, String> versionMap = new HashMap<>();
	protected Map<ResourceKey, List<String>> sysIdSuppliersMap = new HashMap<>();
	protected Map<ResourceKey, ResourceInfo> registry = new HashMap<>();
	protected Map<ResourceKey, List<ResourceInfo>> versionedRegistry = new HashMap<>();


	public abstract URI getBaseUri();


	@Override
	public ResourceInfo getResourceInfo(ResourceKey rk, String action) {

		// The action argument plays no part; the result depends only on ResourceKey equality, and
		// null means there is no entry.
		return registry.get(rk);

	}

	@Override
	public Set<String> getSystemIdsForSuppliers(List<String> suppliers, QName resource)  {
		// Scans every entry whose key names the requested resource and keeps that key's system ID
		// if its supplier list holds any requested supplier. Example: entries (R, s1)->[x, y] and
		// (R, s2)->[z] with suppliers [y, q] for R give {s1}. Empty suppliers or no matching
		// resource give an empty set.
		Set<String> systemIds = new HashSet<>();
		Set<Entry<ResourceKey, List<String>>> es = sysIdSuppliersMap.entrySet();
		ResourceKey resourceKey = null;

		for (Iterator<Entry<ResourceKey, List<String>>> it = es.iterator(); it.hasNext();) {

			Entry<ResourceKey, List<String>> entryVal = it.next();



			resourceKey = entryVal.getKey();
			if(resourceKey.getResource().equals(resource)) {
				List<String> supplierList = entryVal.getValue();

				for(String  supplier : suppliers) {
					if (supplierList.contains(supplier)) {
						systemIds.add(resourceKey.getSystemId());
						// One matching supplier is enough for this entry, so the rest are skipped.
						break;
					}

				}
			}
		}

		return systemIds;
	}

	@Override
	public void shutdown() {
		// The null check lets shutdown run even when no client was ever set.
		if (client != null) {
			client.close();
		}
	}



	/**
	 * Package-private access to the {@code #versionedRegistry} map.
	 * @return the versioned registry
	 */
	Map<ResourceKey, List<ResourceInfo>> getVersionedRegistry() {
		// Returns the live map, so changes made by the caller show up in this manager.
		return versionedRegistry;
	}


	@Override
	public Client getClient() {
		return this.client;
	}

	@Override
	public void setClient(Client client) {

		this.client = client;

	}

}
