package com.brarara.camerasdk;

/**
 * Finds a V sign (two raised fingers) in a preview frame. It works on the luma plane of the NV21
 * frame: the hand is the bright shape against a darker background. Going down the frame, a V shows
 * as rows that cut the shape twice (two fingers) with the gap between them closing, followed by
 * rows that cut it once (the hand).
 */
public class VGestureDetector {

	public static boolean detect(byte[] nv21, int width, int height, int cameraId) {
		if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
			return false;
		}
		int min = 255;
		int max = 0;
		for (int i = 0; i < width * height; i += 7) {
			int y = nv21[i] & 0xff;
			min = Math.min(min, y);
			max = Math.max(max, y);
		}
		if (max - min < 60) {
			return false;
		}
		int threshold = (min + max) / 2;
		int minRun = Math.max(2, width / 40);
		int twoRows = 0;
		int oneRows = 0;
		int firstGap = -1;
		int lastGap = -1;
		for (int row = 0; row < height; row += 2) {
			int runs = 0;
			int runStart = -1;
			int firstEnd = -1;
			int secondStart = -1;
			int base = row * width;
			for (int x = 0; x <= width; x++) {
				boolean bright = x < width && (nv21[base + x] & 0xff) > threshold;
				if (bright && runStart < 0) {
					runStart = x;
				} else if (!bright && runStart >= 0) {
					if (x - runStart >= minRun) {
						runs++;
						if (runs == 1) {
							firstEnd = x;
						} else if (runs == 2) {
							secondStart = runStart;
						}
					}
					runStart = -1;
				}
			}
			if (runs == 2 && oneRows == 0) {
				int gap = secondStart - firstEnd;
				if (firstGap < 0) {
					firstGap = gap;
				}
				lastGap = gap;
				twoRows++;
			} else if (runs == 1 && twoRows > 0) {
				oneRows++;
			} else if (runs != 0 && twoRows > 0) {
				break;
			}
		}
		return twoRows * 2 >= height / 10 && oneRows * 2 >= height / 20 && lastGap < firstGap;
	}
}
