package com.brarara.albumsdk.exif;

import java.util.HashMap;
import java.util.Map;

/**
 * The EXIF values an ExifParser found, by tag id.
 */
public class ExifData {

	private final Map<Short, Object> values = new HashMap<Short, Object>();

	void setTagValue(short tagId, Object value) {
		values.put(tagId, value);
	}

	/**
	 * Returns the value of the tag, or null when the image has none.
	 */
	public Object getTagValue(short tagId) {
		return values.get(tagId);
	}
}
