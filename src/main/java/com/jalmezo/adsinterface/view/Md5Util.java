package com.jalmezo.adsinterface.view;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {


	/**
	 * Generates an MD5 hash of an InputStream.
	 *
	 * @param  data the input stream. It is consumed until exhausted and
	 *         then closed.
	 * @return the hex-encoded String of the MD5, or null if the MD5
	 *         algorithm is not available.
	 */
	/**
	 * MD5 of the file at path, as md5Hex gives it; null when the file can't be opened.
	 */
	public static String getFileMd5(String path) {
		try {
			return md5Hex(new FileInputStream(path));
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	public static String md5Hex(InputStream data) {
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			return computeDigest(digester, data);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	private static String computeDigest(MessageDigest digest, InputStream data) {
		byte[] buffer = new byte[8192];
		int bytesRead;
		try {
			// Stops when read returns 0 or -1, consuming the stream.
			while((bytesRead = data.read(buffer)) > 0) {
				digest.update(buffer, 0, bytesRead);
			}
			byte[] digestBits = digest.digest();
			// BigInteger drops leading zero digits. %32s pads with spaces, and those become '0',
			// so the output is always 32 chars.
			return String.format("%32s", new BigInteger(1, digestBits).toString(16)).replace(' ', '0');
		} catch (IOException e) {
			// Read failures become unchecked, so md5Hex declares no IOException.
			throw new RuntimeException("Unable to process file for MD5", e);
		} finally {
			if (data != null) {
				try {
					data.close();
				} catch (IOException e) { }
			}
		}
	}


}
