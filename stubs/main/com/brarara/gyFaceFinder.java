package com.brarara;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor face finder SDK (a native library that can't be had here). It works on
 * the luma plane of an NV21 preview frame: the "face" is the box around the pixels that stand out
 * from the frame's mean brightness (one face at most); a flat frame has none. Levels, age and
 * gender are plain measures of that box, so they follow the picture.
 */
public class gyFaceFinder {

	private static class Finder {
		int width;
		int height;
		byte[] frame;
		int faces;
		int left, top, right, bottom;
		int frameMean;
	}

	private static final Map<Integer, Finder> finders = new HashMap<Integer, Finder>();
	private static int nextHandle = 1;

	public static synchronized int initialize(int width, int height, int mode, int maxFaces) {
		if (width <= 0 || height <= 0 || maxFaces <= 0) {
			return -1;
		}
		Finder finder = new Finder();
		finder.width = width;
		finder.height = height;
		int handle = nextHandle++;
		finders.put(handle, finder);
		return handle;
	}

	public static synchronized int detect(int handle, byte[] nv21, int[] count) {
		Finder f = finders.get(handle);
		count[0] = 0;
		if (f == null || nv21 == null || nv21.length < f.width * f.height) {
			return -1;
		}
		int size = f.width * f.height;
		long sum = 0;
		for (int i = 0; i < size; i++) {
			sum += nv21[i] & 0xff;
		}
		int mean = (int) (sum / size);
		long var = 0;
		for (int i = 0; i < size; i++) {
			int d = (nv21[i] & 0xff) - mean;
			var += d * d;
		}
		int deviation = (int) Math.sqrt(var / size);
		f.frame = nv21;
		f.frameMean = mean;
		f.faces = 0;
		if (deviation < 8) {
			return 0;
		}
		int left = f.width, top = f.height, right = -1, bottom = -1, marked = 0;
		for (int y = 0; y < f.height; y++) {
			for (int x = 0; x < f.width; x++) {
				if (Math.abs((nv21[y * f.width + x] & 0xff) - mean) > deviation) {
					marked++;
					if (x < left) left = x;
					if (x > right) right = x;
					if (y < top) top = y;
					if (y > bottom) bottom = y;
				}
			}
		}
		if (marked * 100 < size) {
			return 0;
		}
		f.left = left;
		f.top = top;
		f.right = right;
		f.bottom = bottom;
		f.faces = 1;
		count[0] = 1;
		return 0;
	}

	public static synchronized int getFaceInfo(int handle, int index, FaceInfo.IntValue id, Point[] rect) {
		Finder f = face(handle, index);
		if (f == null) {
			return -1;
		}
		id.setIntValue(index);
		set(rect[0], f.left, f.top);
		set(rect[1], f.right, f.top);
		set(rect[2], f.left, f.bottom);
		set(rect[3], f.right, f.bottom);
		return 0;
	}

	/** Contrast of the upper half of the box: open eyes give a busy band. */
	public static synchronized int getBlinkLevel(int handle, int index, FaceInfo.IntValue level) {
		Finder f = face(handle, index);
		if (f == null) {
			return -1;
		}
		level.setIntValue(100 - Math.min(100, contrast(f, f.top, (f.top + f.bottom) / 2)));
		return 0;
	}

	/** Contrast of the lowest third of the box: a wide mouth gives a busy band. */
	public static synchronized int getSmileLevel(int handle, int index, FaceInfo.IntValue level) {
		Finder f = face(handle, index);
		if (f == null) {
			return -1;
		}
		level.setIntValue(Math.min(100, contrast(f, f.bottom - (f.bottom - f.top) / 3, f.bottom)));
		return 0;
	}

	/** Age grows with the box's mean brightness; gender tells a box brighter than the frame (0). */
	public static synchronized int getAgeGender(int handle, int index, FaceInfo.IntValue age, FaceInfo.IntValue gender) {
		Finder f = face(handle, index);
		if (f == null) {
			return -1;
		}
		int mean = mean(f, f.top, f.bottom);
		age.setIntValue(10 + mean * 50 / 255);
		gender.setIntValue(mean > f.frameMean ? 0 : 1);
		return 0;
	}

	/** Eyes, nose and mouth corners at fixed fractions of the box, as many as the array holds. */
	public static synchronized int getFacialParts(int handle, int index, Point[] parts) {
		Finder f = face(handle, index);
		if (f == null) {
			return -1;
		}
		int[][] fractions = { { 30, 35 }, { 70, 35 }, { 50, 55 }, { 35, 75 }, { 65, 75 }, { 50, 80 } };
		int w = f.right - f.left;
		int h = f.bottom - f.top;
		for (int i = 0; i < parts.length; i++) {
			int[] fr = fractions[i % fractions.length];
			set(parts[i], f.left + w * fr[0] / 100, f.top + h * fr[1] / 100);
		}
		return 0;
	}

	public static synchronized int finalize(int handle) {
		return finders.remove(handle) == null ? -1 : 0;
	}

	private static Finder face(int handle, int index) {
		Finder f = finders.get(handle);
		if (f == null || index < 0 || index >= f.faces) {
			return null;
		}
		return f;
	}

	private static void set(Point p, int x, int y) {
		if (p != null) {
			p.setX(x);
			p.setY(y);
		}
	}

	private static int mean(Finder f, int fromY, int toY) {
		long sum = 0;
		int n = 0;
		for (int y = Math.max(0, fromY); y <= toY && y < f.height; y++) {
			for (int x = f.left; x <= f.right; x++) {
				sum += f.frame[y * f.width + x] & 0xff;
				n++;
			}
		}
		return n == 0 ? 0 : (int) (sum / n);
	}

	private static int contrast(Finder f, int fromY, int toY) {
		int mean = mean(f, fromY, toY);
		long sum = 0;
		int n = 0;
		for (int y = Math.max(0, fromY); y <= toY && y < f.height; y++) {
			for (int x = f.left; x <= f.right; x++) {
				sum += Math.abs((f.frame[y * f.width + x] & 0xff) - mean);
				n++;
			}
		}
		return n == 0 ? 0 : (int) (sum / n);
	}
}
