/*
 * Reads the consumer version map from VersionMapBuilder and checks the newest version of one
 * operation, then checks two HighestCommonVersionSelector classes from different packages on lists
 * of version strings.
 */
package com.norrito.odt.restfw.plugin.common.versionMap;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class VersionMapTest {

	@Test
	public void versionMapsSelectTheHighestCommonVersion() throws Exception {
		VersionMap map = VersionMapBuilder.buildConsumerVersionMap();
		Resource resource = VersionMapUtil.getMatchingTypeFromName("Resource1", map.getResources());
		Operation operation = VersionMapUtil.getMatchingTypeFromName("Op1", resource.getOperations());
		assertEquals("0_1_1", operation.getVersions().last().getResourceVersion());
		// "1" must win over both "0_1_..." strings here, and below, "2_0_1" must win over "2".
		assertEquals("1", HighestCommonVersionSelector.getHighestVersion(Arrays.asList("0_1_2", "1", "0_1_10")));
		assertEquals("2_0_1", com.norrito.odt.restfw.common.HighestCommonVersionSelector.getHighestVersion(Arrays.asList("2", "2_0_1", "1_9")));
	}
}
