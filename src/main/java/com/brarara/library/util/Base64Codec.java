/*
 * Converts between bytes and standard Base64 text with '=' padding. encode emits four alphabet
 * characters per three input bytes and adds a space after every 60 characters. decodeToStream
 * skips whitespace between four-character groups and writes the decoded bytes, and decode collects
 * them into a byte array.
 */
package com.brarara.library.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {

	/* 在 base64 中有一组字母顺序 base64chars */
	private static final char ALPHABET[] = { 'A', 'B', 'C', 'D', 'E', 'F', 'G',
			'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
			'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g',
			'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
			'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', '+', '/' };

	/** 逆向查找（已知字符） */
	private static int decodeSextet(char ch) {
		// Maps one character to its 6-bit value; for example, 'c' gives 2 + 26 = 28. '=' counts as
		// 0 so a padded group still combines, and any other character throws RuntimeException.
		int value = 0;
		if (ch >= 'A' && ch <= 'Z') {
			value = ch - 'A';
		} else if (ch >= 'a' && ch <= 'z') {
			value = ch - 'a' + 26;
		} else if (ch >= '0' && ch <= '9') {
			value = ch - '0' + 26 + 26;
		} else {
			switch (ch) {
			case '+':
				value = 62;
				break;
			case '/':
				value = 63;
				break;
			case '=':
				value = 0;
				break;
			default: {
				throw new RuntimeException("unexpected code: " + ch);
			}
			}
		}
		return value;
	}

	/** 编码 */
	public static String encode(byte[] data) {
		int a;

		int b;

		int c;

		int len = data.length;
		StringBuffer ret = new StringBuffer((len * 3) / 2);
		int d = len;
		int i = 0;
		int n = 0;

		// Each full three-byte group becomes four 6-bit indexes: bytes 0x4D 0x61 0x6E give 19, 22,
		// 5 and 46, which is "TWFu".
		while (i <= d - 3) {
			a = data[i] & 0xFF;
			b = data[i + 1] & 0xFF;
			c = data[i + 2] & 0xFF;
			ret.append(ALPHABET[a >> 2 & 0x3F]);
			ret.append(ALPHABET[(a << 4 | b >> 4) & 0x3F]);
			ret.append(ALPHABET[(b << 2 | c >> 6) & 0x3F]);
			ret.append(ALPHABET[c & 0x3F]);
			i += 3;

			// a space after every 15 groups
			if (n++ >= 14) {
				ret.append(" ");
				n = 0;
			}

		}

		// Two leftover bytes give three characters, the last with its low two bits zero, then one
		// '='. A single leftover byte gives two characters, then "==".
		if (i == d - 2) {
			a = data[i] & 0xFF;
			b = data[i + 1] & 0xFF;
			ret.append(ALPHABET[a >> 2 & 0x3F]);
			ret.append(ALPHABET[(a << 4 | b >> 4) & 0x3F]);
			ret.append(ALPHABET[b << 2 & 0x3F]);
			ret.append("=");
		} else if (i == d - 1) {
			a = data[i] & 0xFF;
			ret.append(ALPHABET[a >> 2 & 0x3F]);
			ret.append(ALPHABET[a << 4 & 0x3F]);
			ret.append("==");
		}
		return ret.toString();
	}

	private static void decodeToStream(String s, OutputStream out)
			throws IOException {
		int i = 0;
		int len = s.length();
		do {
			// Skips spaces and control characters, including the spaces encode inserts. They are
			// skipped only before a group, not inside one.
			for (; i < len && s.charAt(i) <= ' '; i++)
				;
			if (i == len)
				break;
			// Assumes four characters remain; a truncated group throws
			// StringIndexOutOfBoundsException.
			int tri = (decodeSextet(s.charAt(i)) << 18)
					+ (decodeSextet(s.charAt(i + 1)) << 12)
					+ (decodeSextet(s.charAt(i + 2)) << 6)
					+ decodeSextet(s.charAt(i + 3));
			out.write(tri >> 16 & 0xff);
			// A '=' in the third place means one real byte, and in the fourth place two. Decoding
			// stops at the first padded group and ignores anything after it.
			if (s.charAt(i + 2) == '=') {
				break;
			}
			out.write(tri >> 8 & 0xff);
			if (s.charAt(i + 3) == '=') {
				break;
			}
			out.write(tri & 0xff);
			i += 4;
		} while (true);
		return;
	}

	/** 解码 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeToStream(s, bos);
		} catch (IOException e) {
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
			bos = null;
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}

}
