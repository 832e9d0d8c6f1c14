/*
 * Copies an input stream into a file, and closes streams while ignoring close errors.
 */
package com.jalmezo.adsinterface.view;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

	public static void closeQuietly(Closeable s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns false without opening anything for an empty path or a null stream, and also returns
	 * false when any exception occurs during the copy. Once the copy starts, both streams are
	 * closed, and an existing file is overwritten.
	 */
	public static boolean writeStreamToFile(String filePath, InputStream in) {
		boolean success = false;
		if (TextUtils.isEmpty(filePath)
				|| in == null) {
			return success;
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(filePath);
			final byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			os.flush();
			success = true;
		} catch (Exception e) {
		} finally {
			closeQuietly(os);
			closeQuietly(in);
		}
		return success;
	}
}
