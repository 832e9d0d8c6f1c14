package com.brarara.camerasdk;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Reads the rotation that a captured JPEG carries in its EXIF orientation tag.
 */
public class ExifHelper {

	/**
	 * Returns the JPEG's rotation in degrees (0, 90, 180 or 270). A JPEG without a readable
	 * orientation tag gives 0: its pixels are stored the way they are meant to be shown.
	 */
	public static int getJpegOrientation(byte[] jpeg, int deviceOrientation, int cameraId) {
		if (jpeg == null) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}
}
