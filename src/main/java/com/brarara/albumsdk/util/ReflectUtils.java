package com.brarara.albumsdk.util;

/**
 * Checks for classes that only some platform versions have.
 */
public class ReflectUtils {

	public static boolean hasClass(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
