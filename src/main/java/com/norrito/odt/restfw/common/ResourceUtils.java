package com.norrito.odt.restfw.common;

import com.norrito.odt.restfw.common.exceptions.ObjectFaultException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

/**
 * utility to support resources exposed by odt rest runtime.
 */
public abstract class ResourceUtils {
	/**
	 * Matches one to three numbers joined by underscores, such as "2_1_0", "2_1" or "2"; absent
	 * parts are captured as null.
	 */
	private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)(?:\\_(\\d+))?(?:\\_(\\d+))?");
	/**
	 * Matches a namespace version segment such as "/v2_1_0"; substring(2) later drops the "/v".
	 */
	private static final Pattern NS_VERSION_PATTERN = Pattern.compile("/v" + VERSION_PATTERN.pattern());
	private static final String HTTP = "http://";
	public static final String BASE_RESOURCE_PATH = "resources";
	public static final String BASE_SUPPLIER_PATH = "suppliers";
	private static final String FS = "/";

	private ResourceUtils() {
		super();
	}

	/**
	 * @param String namespace
	 * @param String localName
	 * @param String systemId
	 * @return String
	 */
	public static String getServicePath(String namespace, String localName, String systemId) {
		StringBuilder registryPath = null;
		namespace = namespaceFormatter(namespace);
		Matcher matcher = NS_VERSION_PATTERN.matcher(namespace);
		String version = null;
		if (matcher.find()) {
			version = matcher.group();
			if (version.length() > 0) {
				version = version.substring(2);
				// Removing extension of version from namespace as we don't include
				// extension with version for zookeeper path
				version = version.split("_")[0];
			}
		}

		// replaceAll removes every version segment from the path, but only the first one found
		// supplies the version.
		registryPath = new StringBuilder(matcher.replaceAll(""));
		registryPath.append(FS + localName);
		if (systemId != null) {
			registryPath.append(FS + systemId);
		}
		if (version != null) {
			registryPath.append(FS);
			registryPath.append(version);
		}
		return registryPath.toString();
	}

	/**
	 * @param qname
	 * @param systemId
	 * @return
	 **/
	public static String getSupplierRegistryPath(QName qname, String systemId) {
		// Drops the last segment of the service path before prefixing the registry base path
		String path = getServicePath(qname.getNamespaceURI(), qname.getLocalPart(), systemId);
		// The path always holds "/" + localName, so lastIndexOf is never -1. With a version,
		// "example.org/ns/Foo/S1/2" becomes "resources/example.org/ns/Foo/S1".
		path = path.substring(0, path.lastIndexOf(FS));
		path = getRegistryPath(path);
		return path;

	}

	/**
	 * @param servicePath
	 * @return
	 */
	public static String getRegistryPath(String servicePath) {
		return BASE_RESOURCE_PATH + FS + servicePath;
	}

	/**
	 * @param version1
	 * @param version2
	 * @return
	 */
	public static boolean isValidVersion(String version1, String version2) {
		// Two versions are compared part by part, e.g. "2_1_0" is newer than "1_9_5".
		// A null version counts as -1, so two nulls give true.
		if (version1 != null && version2 != null) {
			int[] parts1 = splitVersionIdentifier(version1);
			int[] parts2 = splitVersionIdentifier(version2);
			for (int i = 0; i < parts1.length; i++) {
				if (parts1[i] != parts2[i]) {
					return parts1[i] > parts2[i];
				}
			}
			return true;
		}
		// With a null side, only the -1 counts: the result is true exactly when version2 is null.
		return version2 == null;
	}

	/**
	 * 
	 * @param version1
	 * @param version2
	 * @return boolean
	 */
	public static boolean isMatchingVersions(String version1, String version2) {
		// True only when every part is equal. Absent parts count as 0, so "2" matches "2_0_0". A
		// null on one side gives false, and two nulls throw.
		int[] ver1Parts = new int[0];
		int[] ver2Parts = new int[0];
		boolean isMatching = false;
		boolean val1 = false;
		boolean val2 = false;
		boolean val3 = false;
		if (version1 == null && version2 == null) {
			throw new ObjectFaultException("Both versions cannot be of null value at isMatchingVersions");
		}
		if (null != version1) {
			ver1Parts = splitVersionIdentifier(version1);
		}
		if (null != version2) {
			ver2Parts = splitVersionIdentifier(version2);
		}
		if (ver1Parts.length > 0 && ver2Parts.length > 0 && ver1Parts.length == ver2Parts.length) {
			for (int i = 0; ver1Parts.length > i; i++) {
				for (int j = 0; ver2Parts.length > j; j++) {
					if (i == j) {
						if (i == 0) {
							if (ver1Parts[i] == ver2Parts[j]) {
								val1 = true;
							}
						} else if (i == 1) {
							if (ver1Parts[i] == ver2Parts[j]) {
								val2 = true;
							}
						} else if (i == 2) {
							if (ver1Parts[i] == ver2Parts[j]) {
								val3 = true;
							}
						}
					}
				}
			}
		}
		if (ver1Parts.length == 3 && ver2Parts.length == 3 && val1 && val2 && val3) {
			isMatching = true;
		}
		return isMatching;
	}

	/**
	 * Always returns three ints. Absent parts are 0, and input the pattern does not fully match
	 * gives {0, 0, 0}.
	 */
	private static int[] splitVersionIdentifier(String versionIdentifier) {
		int[] versionParts;
		Matcher m = VERSION_PATTERN.matcher(versionIdentifier);
		if (m.matches()) {
			versionParts = new int[3];
			for (int i = 0; i < 3; ++i) {
				String versionPart = m.group(i + 1);
				versionParts[i] = Integer.parseInt(versionPart == null ? "0" : versionPart);
			}
		} else {
			versionParts = new int[] { 0, 0, 0 };
		}
		return versionParts;
	}

	private static String namespaceFormatter(String namespace) {
		String ns = namespace;
		int idx = namespace.indexOf(HTTP);
		if (idx >= 0) {
			ns = ns.replaceAll(HTTP, "");
		}
		return ns;
	}

	/**
	 * Unlike getServicePath, this keeps the full version: "/v2_1_0" gives "2_1_0". It returns null
	 * when there is no "/v" segment.
	 */
	public static String getVersion(String namespace) {
		Matcher matcher = NS_VERSION_PATTERN.matcher(namespace);
		String version = null;
		if (matcher.find()) {
			version = matcher.group();
			if (version.length() > 0) {
				version = version.substring(2);
			}
		}
		return version;
	}

	public static String stripVersion(String namespace) {
		// Cuts at the last "/"; a namespace with no "/" throws StringIndexOutOfBoundsException.
		return namespace.substring(0, namespace.lastIndexOf(FS));
	}

	public static byte[] getBytes(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];

		int bytesRead;
		// read returns -1 only at the end of the stream, so a read of zero bytes just loops again.
		while ((bytesRead = is.read(buffer, 0, buffer.length)) >= 0) {
			baos.write(buffer, 0, bytesRead);
		}
		// Closes the stream it was given, so the caller must not read it afterwards.
		is.close();

		return baos.toByteArray();
	}
}
