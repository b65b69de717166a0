package com.l99.firsttime.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the authorization header: AES (ECB, PKCS5 padding) with the MD5 digest of the key
 * text as its 128-bit key. The same text and key always give the same result, so the server checks
 * a header by encrypting the secret it expects the same way.
 */
public class Cipher {

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private final SecretKeySpec key;

	public Cipher(String key) {
		try {
			this.key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
		} catch (GeneralSecurityException e) {
			// MD5 and UTF-8 are on every Java platform
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encrypts the UTF-8 bytes of text and gives the result in one-line Base64.
	 */
	public String encryptToBase64(String text) {
		try {
			javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(TRANSFORMATION);
			cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key);
			return Base64.encodeBytes(cipher.doFinal(text.getBytes("UTF-8")));
		} catch (GeneralSecurityException e) {
			// AES/ECB/PKCS5Padding is on every Java platform
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
