/*
 * Hashes a string with SHA-1 and renders the digest as text, returning null if the algorithm is
 * unavailable.
 */
package com.drateno.sdk.kit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHAUtils {

	public static String getSHA(String info) {
		String signStr	= null;
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.update(info.getBytes());
			signStr		= getString(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return signStr;
	}

	private static String getString(byte[] b) {
		StringBuffer buffer	= new StringBuffer();
		for (int i = 0; i < b.length; i ++) {
			// Appends each signed byte in decimal with no separator, e.g. bytes -1 and 16 give
			// "-116".
			buffer.append(b[i]);
		}
		return buffer.toString();
	}
}
