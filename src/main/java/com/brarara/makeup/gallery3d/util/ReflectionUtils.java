package com.brarara.makeup.gallery3d.util;

/** Looks up members by reflection, for features that only some devices' framework classes have. */
public class ReflectionUtils {

	/** True when clazz has a public method of this name and parameter types. */
	public static boolean hasMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
		try {
			clazz.getMethod(name, parameterTypes);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (SecurityException e) {
			return false;
		}
	}
}
