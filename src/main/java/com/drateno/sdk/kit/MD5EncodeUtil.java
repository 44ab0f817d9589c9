package com.drateno.sdk.kit;

import java.security.MessageDigest;

public class MD5EncodeUtil {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of s; null if MD5 is unavailable.
	 */
	public static String MD5Encode(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder buffer = new StringBuilder();
			for (byte b : digest) {
				buffer.append(String.format("%02x", b & 0xff));
			}
			return buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
