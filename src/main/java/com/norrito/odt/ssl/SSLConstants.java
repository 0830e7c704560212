/*
 * Property keys that SSLManager reads from aesssl.properties to find the stores and their
 * encrypted pass phrases.
 */
package com.norrito.odt.ssl;

public class SSLConstants {
	public static final String TRUSTSTORE_PATH = "com.norrito.odt.ssl.truststore.path";
	public static final String KEYSTORE_PATH = "com.norrito.odt.ssl.keystore.path";
	public static final String KEYSTORE_PHRASE = "com.norrito.odt.ssl.keystore.phrase";
	public static final String TRUSTSTORE_PHRASE = "com.norrito.odt.ssl.truststore.phrase";
}
