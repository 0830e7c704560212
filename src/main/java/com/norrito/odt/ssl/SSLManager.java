/*
 * Reads aesssl.properties from the classpath once and caches it; the static getters return store
 * paths and still-encrypted phrases from it. getTrustStoreAES decrypts the trust store phrase with
 * AESCrypter, loads the JKS trust store once and caches it. Both lazy loaders are static
 * synchronized, so they share the class monitor.
 */
package com.norrito.odt.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Properties;

public class SSLManager {
	private static final String AES_PROPERTIES_FILE_NAME = "aesssl.properties";
	private static KeyStore trustStore = null;
	private static Properties properties = null;

	public SSLManager() {

	}

	public static String getTrustStoreLocation() {
		String trustStoreFile = getAESProperties().getProperty(SSLConstants.TRUSTSTORE_PATH);
		return trustStoreFile;
	}

	public static String getKeyStoreLocation() {
		String keyStoreFile = getAESProperties().getProperty(SSLConstants.KEYSTORE_PATH);
		return keyStoreFile;
	}
	
	public static String getTrustStorePhrase() {
		String trustStorePhrase = getAESProperties().getProperty(SSLConstants.TRUSTSTORE_PHRASE);
		return trustStorePhrase;
	}

	public static String getKeyStorePhrase() {
		String keyStorePhrase = getAESProperties().getProperty(SSLConstants.KEYSTORE_PHRASE);
		return keyStorePhrase;
	}

	public static synchronized KeyStore getTrustStoreAES() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException {
		// The field is set only after a successful load, so a failed attempt leaves it null and
		// the next call tries again; once set, the store is never reloaded.
		if( null == trustStore) {
			Properties props = getAESProperties();
			// The path comes from the properties and is resolved by the context class loader of
			// the calling thread.
			try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(props.getProperty(SSLConstants.TRUSTSTORE_PATH))) {
				KeyStore store = KeyStore.getInstance("JKS");
				String keyStorePhrase = getTrustStorePhrase();
				
				if (keyStorePhrase == null) {
					throw new IllegalStateException("The KeyStore pass phrase was not set in properties.");
				}
				
				try {
					// Any decryption failure surfaces as an IllegalStateException.
					keyStorePhrase = AESCrypter.decrypt(keyStorePhrase);
				} catch (Exception e) {
					throw new IllegalStateException("The decryptor failed to decrypt pass phrase");
				}
				
				store.load(is, keyStorePhrase.toCharArray());
				trustStore = store;
			}
		};
		
		return trustStore;
	}
	
	/**
	 * True selects the key store phrase and false the trust store phrase; a null argument throws
	 * NullPointerException when it is unboxed.
	 */
	public String returnKeyPhrase(Boolean isKey) throws Exception{
		String encryptedKeyPhrase, keyPhrase;
		if(isKey)
			encryptedKeyPhrase = getKeyStorePhrase();
		else
			encryptedKeyPhrase = getTrustStorePhrase();
		
		keyPhrase = AESCrypter.decrypt(encryptedKeyPhrase);
		return keyPhrase;
	}

	private static synchronized Properties getAESProperties() {
		if ( null == properties) {
			Properties loaded = new Properties();
			// Looked up by bare name, so the file must sit at the root of the classpath.
			try (InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(AES_PROPERTIES_FILE_NAME)){
				loaded.load(is);
				// Assigned only after load returns, so a failed read leaves the cache empty for a
				// later retry.
				properties = loaded;
			} catch (IOException e) {
				// we allow the checked exception to become unchecked
				// we didn't load an important property file
				// and nothing else can go without it.				
				throw new IllegalStateException("Failed to load properties file.");
			} 
		}
		return properties;
	}
	
	
}
