package com.brarara.sdk.camera;

/**
 * Stand-in for the JNI class of the native V-gesture library (libVGestureDetect, which can't be
 * had here). It looks at the luma plane of the NV21 frame: a V sign is taken to be two bright
 * upright strokes with a dark gap between them, found along the middle row of the frame.
 */
public class LibVGestureDetect {

	public static boolean DetectVGesture(int width, int height, byte[] nv21, int cameraId, int rotation, int mode) {
		if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
			return false;
		}
		int row = height / 2;
		long sum = 0;
		for (int x = 0; x < width; x++) {
			sum += nv21[row * width + x] & 0xff;
		}
		int mean = (int) (sum / width);
		int strokes = 0;
		boolean inStroke = false;
		for (int x = 0; x < width; x++) {
			boolean bright = (nv21[row * width + x] & 0xff) > mean + 40;
			if (bright && !inStroke) {
				strokes++;
			}
			inStroke = bright;
		}
		return strokes == 2;
	}
}
