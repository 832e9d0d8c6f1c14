package com.brarara.library.util;

/**
 * 通过反射读 android.os.SystemProperties；读不到时返回默认值。
 */
public class SystemPropertyUtil {

	public static int getInt(String key, int def) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			return (Integer) clazz.getMethod("getInt", String.class, int.class).invoke(null, key, def);
		} catch (Throwable e) {
			return def;
		}
	}
}
