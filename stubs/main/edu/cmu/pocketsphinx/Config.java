package edu.cmu.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for pocketsphinx's SWIG Config (the pocketsphinx_jni library can't be had here): keeps
 * the decoder options by name for {@link Decoder}.
 */
public class Config {
	final Map<String, Object> values = new HashMap<String, Object>();

	public void setString(String key, String value) {
		values.put(key, value);
	}

	public void setFloat(String key, double value) {
		values.put(key, value);
	}

	public void setInt(String key, int value) {
		values.put(key, value);
	}

	public void setBoolean(String key, boolean value) {
		values.put(key, value);
	}

	String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}
}
