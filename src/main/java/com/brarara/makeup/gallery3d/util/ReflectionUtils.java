package com.brarara.makeup.gallery3d.util;

public class ReflectionUtils {

	/** Whether the class has a public method with this name and these parameter types. */
	public static boolean hasMethod(Class<?> clazz, String name, Class<?>... params) {
		try {
			clazz.getMethod(name, params);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}
}
