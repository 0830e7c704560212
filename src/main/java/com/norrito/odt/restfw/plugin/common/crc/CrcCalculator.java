package com.norrito.odt.restfw.plugin.common.crc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

/**
 * CRC32 of a list of names, taken in sorted order so the order of the list does not matter.
 */
public class CrcCalculator {

	private CrcCalculator() {
	}

	public static String calculateCRC(List<String> names) {
		List<String> sorted = new ArrayList<>(names);
		Collections.sort(sorted);
		CRC32 crc = new CRC32();
		crc.update(String.join(",", sorted).getBytes(StandardCharsets.UTF_8));
		return Long.toString(crc.getValue());
	}
}
