/*
 * Reads a VersionMap from a classpath JSON resource, using one shared Jackson ObjectMapper. The
 * resource name comes from the com.norrito.odt.restfw.versionMap system property. It also offers a
 * null check named isFileEmpty.
 */
package com.norrito.odt.restfw.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.norrito.odt.restfw.plugin.common.versionMap.VersionMap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to perform different kinds of Version Negotiation
 */

public class VersionNegotiationUtil {

	private static final Logger logger = LoggerFactory.getLogger(VersionNegotiationUtil.class);

	private static final ObjectMapper objectMapper = new ObjectMapper();


	@VisibleForTesting
	static final String UTIL_INSTANTIATION = "Cannot instantiate a utility class";

	/**
	 * Non instantiable constructor for this utility class
	 * 
	 * @throws IllegalStateException
	 *             the constructor is not accessible
	 */
	VersionNegotiationUtil() {
		// The package-private constructor throws, so the class is never instantiated; tests can
		// match against the message constant.
		throw new IllegalStateException(UTIL_INSTANTIATION);
	}

	/**
	 * 
	 * to deserialize json to java object
	 * 
	 * @return VersionMap vMap
	 * @throws IOException
	 */
	public static VersionMap deserializeVersionMap() throws IOException {
		final String versionMapPath = System.getProperty("com.norrito.odt.restfw.versionMap");
		// A missing property fails fast with a NullPointerException carrying this message, before
		// any resource lookup.
		Preconditions.checkNotNull(versionMapPath,
				"com.norrito.odt.restfw.versionMap system property cannot be null");
		VersionMap vMap = null;
		final InputStream inputStream = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(versionMapPath);
		try (InputStream fis = inputStream) {
			// A missing resource is logged at debug level and reported as FileNotFoundException;
			// try-with-resources skips closing a null resource.
			if (inputStream == null) {
				final String errorMessage = "VersionMap JSON file: " + versionMapPath + " could not be loaded";
				final FileNotFoundException fileNotFoundException = new FileNotFoundException(errorMessage);
				logger.debug("VersionMap JSON file:could not be loaded. versionMapPath: {} ErrorMessage: {}",
						versionMapPath, fileNotFoundException.getMessage());
				throw fileNotFoundException;
			}
			vMap = objectMapper.readValue(inputStream, VersionMap.class);
		}
		return vMap;

	}

	public static boolean isFileEmpty(Object file) {
		// Returns true only for null; any non-null object, even an empty one, counts as not empty.
		boolean isFileEmpty = false;
		if (null == file) {
			isFileEmpty = true;
		}
		return isFileEmpty;

	}
}
