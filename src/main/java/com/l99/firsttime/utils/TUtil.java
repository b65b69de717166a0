package com.l99.firsttime.utils;

import java.io.UnsupportedEncodingException;

/**
 * TEA, the cipher of the device registration: the server sends the sid encrypted with the 128-bit
 * key held in the resource array rr (four ints). Blocks are 8 bytes, read as two big-endian ints,
 * 32 rounds; the plain text is UTF-8, padded with zero bytes to a whole block.
 */
public class TUtil {

	private static final int DELTA = 0x9E3779B9;

	private static final int ROUNDS = 32;

	/**
	 * Decrypts data (a whole number of 8-byte blocks) with the four key words and gives the text
	 * without its zero padding.
	 */
	public static String decryptByT(byte[] data, int[] key) {
		byte[] plain = new byte[data.length];
		for (int offset = 0; offset + 8 <= data.length; offset += 8) {
			int v0 = readInt(data, offset);
			int v1 = readInt(data, offset + 4);
			int sum = DELTA * ROUNDS;
			for (int i = 0; i < ROUNDS; i++) {
				v1 -= ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
				v0 -= ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
				sum -= DELTA;
			}
			writeInt(plain, offset, v0);
			writeInt(plain, offset + 4, v1);
		}
		int length = plain.length;
		while (length > 0 && plain[length - 1] == 0) {
			length--;
		}
		try {
			return new String(plain, 0, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int readInt(byte[] b, int offset) {
		return ((b[offset] & 0xff) << 24) | ((b[offset + 1] & 0xff) << 16) | ((b[offset + 2] & 0xff) << 8)
				| (b[offset + 3] & 0xff);
	}

	private static void writeInt(byte[] b, int offset, int v) {
		b[offset] = (byte) (v >>> 24);
		b[offset + 1] = (byte) (v >>> 16);
		b[offset + 2] = (byte) (v >>> 8);
		b[offset + 3] = (byte) v;
	}

}
