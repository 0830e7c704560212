package com.resource.crc;

import java.util.Collections;
import java.util.Map;

/**
 * The CRC list that the example model ships beside its generated abstract resources:
 * ResourceValidator checks each abstract resource's CRC (CrcCalculator over its @Path method names)
 * against it.
 */
public class MasterAbstractCRC {
	private static final Map<String, String> CRCS =
			Collections.singletonMap("com.norrito.examples.model.AbstractGreetingResource", "1337602984");

	public boolean validateAbstractCRC(String className, String crc) {
		return crc.equals(CRCS.get(className));
	}
}
