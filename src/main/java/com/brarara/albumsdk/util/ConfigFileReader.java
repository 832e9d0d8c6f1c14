package com.brarara.albumsdk.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a device config file of "key=value" lines. Blank lines, lines starting with '#' and
 * lines without '=' are skipped.
 */
public class ConfigFileReader {

	/**
	 * Returns null when the file can't be read.
	 */
	public static Map<String, String> readConfig(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			Map<String, String> map = new HashMap<String, String>();
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				int index = line.indexOf('=');
				if (line.startsWith("#") || index < 1) {
					continue;
				}
				map.put(line.substring(0, index).trim(), line.substring(index + 1));
			}
			return map;
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static boolean hasKey(Map<String, String> map, String key) {
		return map != null && map.containsKey(key);
	}
}
