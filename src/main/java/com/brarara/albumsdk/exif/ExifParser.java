package com.brarara.albumsdk.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the camera's EXIF tags of a JPEG through the platform's ExifInterface.
 */
public class ExifParser {

	/** Tag ids (as the signed shorts the callers pass) and their ExifInterface names. */
	private static final short[] TAG_IDS = {
			(short) 0x8827, (short) 0x920A, (short) 0x9209, (short) 0x829A, (short) 0xA403 };
	private static final String[] TAG_NAMES = {
			ExifInterface.TAG_ISO_SPEED_RATINGS, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH,
			ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_WHITE_BALANCE };

	public ExifData parse(InputStream inputStream) throws IOException, ExifException {
		ExifInterface exif;
		try {
			exif = new ExifInterface(inputStream);
		} catch (RuntimeException e) {
			throw new ExifException("unreadable EXIF", e);
		}
		ExifData data = new ExifData();
		for (int i = 0; i < TAG_IDS.length; i++) {
			String value = exif.getAttribute(TAG_NAMES[i]);
			if (value != null) {
				data.setTagValue(TAG_IDS[i], value);
			}
		}
		return data;
	}
}
