package com.brarara.library.util;

import java.nio.charset.Charset;

/**
 * 上报前对设备标识做编码（{@link Base64Codec}）；null 编码为空串。
 */
public class EncryptUtil {

	public static String encrypt(String value) {
		if (value == null) {
			return "";
		}
		return Base64Codec.encode(value.getBytes(Charset.forName("UTF-8")));
	}
}
