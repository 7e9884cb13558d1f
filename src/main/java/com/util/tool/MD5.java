/*
 * Hashes a string to a 32-character hex MD5, which UiUtil uses to name cached image files.
 */
package com.util.tool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String digest(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				// Masking with 0xff turns the signed byte into 0 to 255, so a byte of -1 prints as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run; it is
			// rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
