package com.brarara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor face finder SDK (a native library that can't be had here). It works on
 * the luma plane of an NV21 preview frame: each "face" is the box around one connected region of
 * pixels that stand out from the frame's mean brightness (a region under 1% of the frame is noise;
 * at most maxFaces, in reading order); a flat frame has none. Levels, age and gender are plain
 * measures of each box, so they follow the picture.
 */
public class gyFaceFinder {

	private static class Finder {
		int width;
		int height;
		int maxFaces;
		byte[] frame;
		List<int[]> boxes = new ArrayList<int[]>();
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
		finder.maxFaces = maxFaces;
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
		f.boxes.clear();
		if (deviation < 8) {
			return 0;
		}
		boolean[] seen = new boolean[size];
		int[] stack = new int[size];
		for (int start = 0; start < size && f.boxes.size() < f.maxFaces; start++) {
			if (seen[start] || Math.abs((nv21[start] & 0xff) - mean) <= deviation) {
				continue;
			}
			// Left, top, right, bottom of the region grown from this pixel.
			int[] box = { f.width, f.height, -1, -1 };
			int marked = 0, depth = 0;
			seen[start] = true;
			stack[depth++] = start;
			while (depth > 0) {
				int p = stack[--depth];
				int x = p % f.width, y = p / f.width;
				marked++;
				box[0] = Math.min(box[0], x);
				box[1] = Math.min(box[1], y);
				box[2] = Math.max(box[2], x);
				box[3] = Math.max(box[3], y);
				int[] next = { x > 0 ? p - 1 : -1, x < f.width - 1 ? p + 1 : -1, p - f.width, p + f.width };
				for (int q : next) {
					if (q >= 0 && q < size && !seen[q] && Math.abs((nv21[q] & 0xff) - mean) > deviation) {
						seen[q] = true;
						stack[depth++] = q;
					}
				}
			}
			if (marked * 100 >= size) {
				f.boxes.add(box);
			}
		}
		count[0] = f.boxes.size();
		return 0;
	}

	public static synchronized int getFaceInfo(int handle, int index, FaceInfo.IntValue id, Point[] rect) {
		int[] b = face(handle, index);
		if (b == null) {
			return -1;
		}
		id.setIntValue(index);
		set(rect[0], b[0], b[1]);
		set(rect[1], b[2], b[1]);
		set(rect[2], b[0], b[3]);
		set(rect[3], b[2], b[3]);
		return 0;
	}

	/** Contrast of the upper half of the box: open eyes give a busy band. */
	public static synchronized int getBlinkLevel(int handle, int index, FaceInfo.IntValue level) {
		int[] b = face(handle, index);
		if (b == null) {
			return -1;
		}
		level.setIntValue(100 - Math.min(100, contrast(finders.get(handle), b, b[1], (b[1] + b[3]) / 2)));
		return 0;
	}

	/** Contrast of the lowest third of the box: a wide mouth gives a busy band. */
	public static synchronized int getSmileLevel(int handle, int index, FaceInfo.IntValue level) {
		int[] b = face(handle, index);
		if (b == null) {
			return -1;
		}
		level.setIntValue(Math.min(100, contrast(finders.get(handle), b, b[3] - (b[3] - b[1]) / 3, b[3])));
		return 0;
	}

	/** Age grows with the box's mean brightness; gender tells a box brighter than the frame (0). */
	public static synchronized int getAgeGender(int handle, int index, FaceInfo.IntValue age, FaceInfo.IntValue gender) {
		int[] b = face(handle, index);
		if (b == null) {
			return -1;
		}
		Finder f = finders.get(handle);
		int mean = mean(f, b, b[1], b[3]);
		age.setIntValue(10 + mean * 50 / 255);
		gender.setIntValue(mean > f.frameMean ? 0 : 1);
		return 0;
	}

	/** Eyes, nose and mouth corners at fixed fractions of the box, as many as the array holds. */
	public static synchronized int getFacialParts(int handle, int index, Point[] parts) {
		int[] b = face(handle, index);
		if (b == null) {
			return -1;
		}
		int[][] fractions = { { 30, 35 }, { 70, 35 }, { 50, 55 }, { 35, 75 }, { 65, 75 }, { 50, 80 } };
		int w = b[2] - b[0];
		int h = b[3] - b[1];
		for (int i = 0; i < parts.length; i++) {
			int[] fr = fractions[i % fractions.length];
			set(parts[i], b[0] + w * fr[0] / 100, b[1] + h * fr[1] / 100);
		}
		return 0;
	}

	public static synchronized int finalize(int handle) {
		return finders.remove(handle) == null ? -1 : 0;
	}

	/** The box {left, top, right, bottom} of a found face, or null. */
	private static int[] face(int handle, int index) {
		Finder f = finders.get(handle);
		if (f == null || index < 0 || index >= f.boxes.size()) {
			return null;
		}
		return f.boxes.get(index);
	}

	private static void set(Point p, int x, int y) {
		if (p != null) {
			p.setX(x);
			p.setY(y);
		}
	}

	private static int mean(Finder f, int[] b, int fromY, int toY) {
		long sum = 0;
		int n = 0;
		for (int y = Math.max(0, fromY); y <= toY && y < f.height; y++) {
			for (int x = b[0]; x <= b[2]; x++) {
				sum += f.frame[y * f.width + x] & 0xff;
				n++;
			}
		}
		return n == 0 ? 0 : (int) (sum / n);
	}

	private static int contrast(Finder f, int[] b, int fromY, int toY) {
		int mean = mean(f, b, fromY, toY);
		long sum = 0;
		int n = 0;
		for (int y = Math.max(0, fromY); y <= toY && y < f.height; y++) {
			for (int x = b[0]; x <= b[2]; x++) {
				sum += Math.abs((f.frame[y * f.width + x] & 0xff) - mean);
				n++;
			}
		}
		return n == 0 ? 0 : (int) (sum / n);
	}
}
