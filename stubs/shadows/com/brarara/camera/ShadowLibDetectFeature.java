package com.brarara.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the native DetectFeature library as bound by
 * com.brarara.camera.LibDetectFeature; the library can't be had here. Only the natives the code
 * calls have a body (the rest answer 0), each a plain pixel operation: unsharp mask, hue shift,
 * colour filters, and a box-blur bokeh with a sharp circle.
 */
@Implements(LibDetectFeature.class)
public class ShadowLibDetectFeature {

	/** dst = src + amount% of (src - blurred src), where the difference is above threshold. */
	@Implementation
	protected static int UnsharpMask(Bitmap src, Bitmap dst, int amount, int radius, int threshold, int type) {
		int[] pixels = pixels(src);
		if (pixels == null || !writable(src, dst)) {
			return 0;
		}
		int[] blurred = blur(pixels, src.getWidth(), src.getHeight(), Math.max(1, radius));
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int b = blurred[i];
			pixels[i] = Color.argb(Color.alpha(c), sharpen(Color.red(c), Color.red(b), amount, threshold),
					sharpen(Color.green(c), Color.green(b), amount, threshold),
					sharpen(Color.blue(c), Color.blue(b), amount, threshold));
		}
		put(dst, pixels);
		return 1;
	}

	/** In place: dst's hue turned by hue * 1.8 degrees (hue -100..100); src gives the size. */
	@Implementation
	protected static int ColorTran(Bitmap src, Bitmap dst, int hue, int x, int y, int type) {
		int[] pixels = pixels(dst);
		if (pixels == null || !writable(src, dst)) {
			return 0;
		}
		float[] hsv = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			Color.colorToHSV(pixels[i], hsv);
			hsv[0] = ((hsv[0] + hue * 1.8f) % 360 + 360) % 360;
			pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
		}
		put(dst, pixels);
		return 1;
	}

	/**
	 * In place: 0 grey, 1 sepia, 2 cool, 5 warm, 7 high contrast, 9 faded; any other type lifts
	 * the brightness by 5 per type step.
	 */
	@Implementation
	protected static int FilterTranForm2(Bitmap bitmap, int type, int level) {
		int[] pixels = pixels(bitmap);
		if (pixels == null || !bitmap.isMutable()) {
			return 0;
		}
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			int grey = (r * 30 + g * 59 + b * 11) / 100;
			switch (type) {
			case 0:
				r = g = b = grey;
				break;
			case 1:
				r = grey + 40;
				g = grey + 20;
				b = grey - 20;
				break;
			case 2:
				r -= 20;
				b += 30;
				break;
			case 5:
				r += 30;
				b -= 20;
				break;
			case 7:
				r = (r - 128) * 3 / 2 + 128;
				g = (g - 128) * 3 / 2 + 128;
				b = (b - 128) * 3 / 2 + 128;
				break;
			case 9:
				r = (r + grey) / 2 + 30;
				g = (g + grey) / 2 + 30;
				b = (b + grey) / 2 + 30;
				break;
			default:
				r += type * 5;
				g += type * 5;
				b += type * 5;
				break;
			}
			pixels[i] = Color.argb(Color.alpha(c), clamp(r), clamp(g), clamp(b));
		}
		put(bitmap, pixels);
		return 1;
	}

	/**
	 * mode 0: dst = blurred src; -2: releases the native state, of which this stand-in keeps none, so
	 * dst is left as it is (the bokeh panel calls it on hide, after its result was committed); 1 (and
	 * other modes): the circle (x, y, radius) is copied sharp from src; -1: the circle is blurred.
	 */
	@Implementation
	protected static int FocusBlurEffectByUser(Bitmap src, Bitmap dst, int x, int y, int radius, int mode) {
		int[] pixels = pixels(src);
		if (pixels == null || !writable(src, dst)) {
			return 0;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int blurRadius = Math.max(2, Math.min(w, h) / 60);
		if (mode == 0) {
			put(dst, blur(pixels, w, h, blurRadius));
			return 1;
		}
		if (mode == -2) {
			return 1;
		}
		int[] result = pixels(dst);
		int[] from = mode == -1 ? blur(pixels, w, h, blurRadius) : pixels;
		for (int py = Math.max(0, y - radius); py <= Math.min(h - 1, y + radius); py++) {
			for (int px = Math.max(0, x - radius); px <= Math.min(w - 1, x + radius); px++) {
				if ((px - x) * (px - x) + (py - y) * (py - y) <= radius * radius) {
					result[py * w + px] = from[py * w + px];
				}
			}
		}
		put(dst, result);
		return 1;
	}

	private static boolean writable(Bitmap src, Bitmap dst) {
		return dst != null && dst.isMutable() && dst.getWidth() == src.getWidth() && dst.getHeight() == src.getHeight();
	}

	private static int[] pixels(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	private static void put(Bitmap bitmap, int[] pixels) {
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	private static int sharpen(int value, int blurred, int amount, int threshold) {
		int diff = value - blurred;
		return Math.abs(diff) < threshold ? value : clamp(value + diff * amount / 100);
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}

	/** Box blur, one pass across and one down. */
	private static int[] blur(int[] pixels, int w, int h, int radius) {
		int[] across = new int[pixels.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				across[y * w + x] = average(pixels, y * w, 1, x, w, radius);
			}
		}
		int[] result = new int[pixels.length];
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				result[y * w + x] = average(across, x, w, y, h, radius);
			}
		}
		return result;
	}

	private static int average(int[] pixels, int start, int step, int at, int length, int radius) {
		int a = 0, r = 0, g = 0, b = 0, n = 0;
		for (int i = Math.max(0, at - radius); i <= Math.min(length - 1, at + radius); i++) {
			int c = pixels[start + i * step];
			a += Color.alpha(c);
			r += Color.red(c);
			g += Color.green(c);
			b += Color.blue(c);
			n++;
		}
		return Color.argb(a / n, r / n, g / n, b / n);
	}
}
