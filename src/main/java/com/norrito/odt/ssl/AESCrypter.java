package com.norrito.odt.ssl;

import java.security.GeneralSecurityException;

/**
 * Decrypts the pass phrases that aesssl.properties holds encrypted. The phrases are hidden from
 * the reader on purpose, and their key is not part of this build, so decrypt always refuses and
 * the callers take their failure path.
 */
public class AESCrypter {

	private AESCrypter() {
	}

	public static String decrypt(String encrypted) throws GeneralSecurityException {
		throw new GeneralSecurityException("The pass phrase key is not part of this build");
	}
}
