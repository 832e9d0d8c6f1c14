package com.brarara.makeup.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in (Robolectric shadow) for the native DetectFeature library as bound by
 * com.brarara.makeup.camera.LibDetectFeature; the library can't be had here. Only the natives the
 * code calls have a body; the rest answer 0. No face is really found: a face box and its feature
 * points are placed from the image's size (a flat, one-colour image has no face), and the last
 * face is kept for the calls that take none. Makeup blends a rose colour into the region the
 * given face points span, with a strength taken from the caller's values, and the beauty params
 * reshape or lighten parts of the face (see beautify); decorations are placed
 * on the last face; image IO really decodes, scales, rotates and writes.
 */
@Implements(LibDetectFeature.class)
public class ShadowLibDetectFeature {
	/** Feature points as fractions (per mille) of the face box: brows, eyes, nose, mouth, chin. */
	private static final int[][] FEATURES = { { 200, 250 }, { 400, 250 }, { 600, 250 }, { 800, 250 },
			{ 250, 380 }, { 350, 380 }, { 650, 380 }, { 750, 380 }, { 500, 550 }, { 350, 750 },
			{ 650, 750 }, { 500, 800 }, { 500, 980 } };
	private static final int ROSE = 0xE0506E;

	/** The last face found: left, top, width, height in the image's pixels. */
	private static int[] lastFace;

	@Implementation
	protected static int InitFindFace(Context context) {
		return context == null ? 0 : 1;
	}

	/** 1 when the directory holds the face cascade file, else 0. */
	@Implementation
	protected static int InitCascadeFile(String dir) {
		return dir != null && new File(dir, "haarcascade_frontalface_alt2.xml").isFile() ? 1 : 0;
	}

	@Implementation
	protected static int GetFullFaceData(Bitmap bitmap, int[] fullFacePos, int[] labValues) {
		if (bitmap == null || bitmap.isRecycled() || isFlat(bitmap)) {
			return 0;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int faceW = w / 2;
		int faceH = Math.min(h * 3 / 5, faceW * 4 / 3);
		return fill(new int[] { (w - faceW) / 2, (h - faceH) / 3, faceW, faceH }, fullFacePos, labValues);
	}

	/** The face box is placed around the two eye points the user set (x1, y1, x2, y2). */
	@Implementation
	protected static int ManualGetFullFaceData(Bitmap bitmap, int[] eyes, int[] fullFacePos, int[] labValues) {
		if (bitmap == null || eyes == null || eyes.length < 4) {
			return 0;
		}
		int eyeDistance = Math.abs(eyes[2] - eyes[0]);
		if (eyeDistance == 0) {
			return 0;
		}
		int faceW = eyeDistance * 2;
		int faceH = faceW * 4 / 3;
		int left = Math.max(0, Math.min(eyes[0], eyes[2]) - eyeDistance / 2);
		int top = Math.max(0, (eyes[1] + eyes[3]) / 2 - faceH * 38 / 100);
		faceW = Math.min(faceW, bitmap.getWidth() - left);
		faceH = Math.min(faceH, bitmap.getHeight() - top);
		if (faceW <= 0 || faceH <= 0) {
			return 0;
		}
		return fill(new int[] { left, top, faceW, faceH }, fullFacePos, labValues);
	}

	@Implementation
	protected static int MakeupFace(Bitmap src, Bitmap dst, int[] facePoints, String path, int[] param) {
		return blendIntoFace(src, dst, facePoints, strength(param));
	}

	/**
	 * A spot param (pType 14, pArray x, y, radius triples) is cleared: each disc takes the mean
	 * colour of the ring around it. The other params blend into the face as below, as strong as
	 * their pArray values (all zero: the photo stays as it is).
	 */
	@Implementation
	protected static int MakeupFaceWithJson(Bitmap src, Bitmap dst, int[] facePoints, String path, String json) {
		if (json == null || json.length() == 0) {
			return 0;
		}
		String valuesText = json;
		try {
			JSONArray params = new JSONObject(json).getJSONArray("stylePara");
			JSONArray others = new JSONArray();
			int[] spots = null;
			valuesText = "";
			for (int i = 0; i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
				valuesText += param.optJSONArray("pArray") + " ";
				if (param.optInt("pType") == 14) {
					JSONArray values = param.getJSONArray("pArray");
					spots = new int[values.length()];
					for (int j = 0; j < spots.length; j++) {
						spots[j] = values.getInt(j);
					}
				} else {
					others.put(param);
				}
			}
			if (spots != null) {
				int ret = others.length() > 0
						? MakeupFaceWithJson(src, dst, facePoints, path, new JSONObject().put("stylePara", others).toString())
						: copy(src, dst);
				return ret == 1 ? clearSpots(dst, spots) : ret;
			}
		} catch (Exception notJson) {
		}
		Matcher numbers = Pattern.compile("\\d+").matcher(valuesText);
		List<Integer> values = new ArrayList<Integer>();
		while (numbers.find() && values.size() < 1000) {
			values.add(Integer.parseInt(numbers.group().length() > 6 ? "0" : numbers.group()));
		}
		int[] param = new int[values.size()];
		for (int i = 0; i < param.length; i++) {
			param[i] = values.get(i);
		}
		return beautify(src, dst, facePoints, path, json, param);
	}

	/** Scales each channel by its value out of 50, in place. */
	@Implementation
	protected static int ColorBalance(Bitmap bitmap, int r, int g, int b, int percent) {
		if (bitmap == null || !bitmap.isMutable()) {
			return 0;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			int c = pixels[i];
			pixels[i] = Color.argb(Color.alpha(c), Math.min(255, Color.red(c) * r / 50),
					Math.min(255, Color.green(c) * g / 50), Math.min(255, Color.blue(c) * b / 50));
		}
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return 1;
	}

	/**
	 * The decoration named by the param's "pName" is the image res/&lt;type&gt;/&lt;name&gt; under the
	 * decorate directory whose type and name join to pName. It is scaled to the last face and
	 * placed where its type belongs (hats on the head, glasses on the eyes, beards on the chin,
	 * necklaces under it, an earring at the side that pArray[4] gives), moved by the preset; out
	 * gets left, top (and width, height when it has room).
	 */
	@Implementation
	protected static Bitmap GetModelAreaWithJson(String decorateDir, String json, int[] out, int[] preset) {
		if (lastFace == null || decorateDir == null || json == null) {
			return null;
		}
		JSONObject param;
		try {
			param = new JSONObject(json);
		} catch (Exception e) {
			return null;
		}
		String name = param.optString("pName");
		File[] types = new File(decorateDir, "res").listFiles();
		if (name.length() == 0 || types == null) {
			return null;
		}
		for (File type : types) {
			File[] files = type.listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				String base = file.getName();
				int dot = base.lastIndexOf('.');
				if (dot > 0 && name.equals(type.getName() + base.substring(0, dot))) {
					Bitmap decoration = BitmapFactory.decodeFile(file.getPath());
					if (decoration == null) {
						return null;
					}
					JSONArray pArray = param.optJSONArray("pArray");
					return place(decoration, type.getName(), pArray == null ? 0 : pArray.optInt(4), out, preset);
				}
			}
		}
		return null;
	}

	private static Bitmap place(Bitmap decoration, String type, int side, int[] out, int[] preset) {
		int left = lastFace[0], top = lastFace[1], faceW = lastFace[2], faceH = lastFace[3];
		int width = "earring".equals(type) ? Math.max(1, faceW / 5) : faceW;
		int height = Math.max(1, decoration.getHeight() * width / decoration.getWidth());
		int x = left;
		int y;
		if ("glass".equals(type)) {
			y = top + faceH * 38 / 100 - height / 2;
		} else if ("beard".equals(type)) {
			y = top + faceH * 80 / 100 - height / 2;
		} else if ("necklace".equals(type)) {
			y = top + faceH;
		} else if ("earring".equals(type)) {
			x = side == 0 ? left - width / 2 : left + faceW - width / 2;
			y = top + faceH * 55 / 100;
		} else {
			y = top - height / 2;
		}
		out[0] = x + (preset != null && preset.length > 0 ? preset[0] : 0);
		out[1] = y + (preset != null && preset.length > 1 ? preset[1] : 0);
		if (out.length > 3) {
			out[2] = width;
			out[3] = height;
		}
		return Bitmap.createScaledBitmap(decoration, width, height, true);
	}

	/** Decodes the file, 1 in scaleSize pixels per side, into a mutable ARGB bitmap. */
	@Implementation
	protected static Bitmap loadJpegToBitmap(String path, int scaleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, scaleSize);
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inMutable = true;
		return BitmapFactory.decodeFile(path, options);
	}

	/** A new bitmap, rotated by degree and scaled down so that it is at most maxWidth wide. */
	@Implementation
	protected static Bitmap ResizeAndRotateImg(Bitmap bitmap, int maxWidth, int degree) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		int rotatedWidth = degree % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
		if (maxWidth > 0 && rotatedWidth > maxWidth) {
			float scale = maxWidth / (float) rotatedWidth;
			matrix.postScale(scale, scale);
		}
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return result == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : result;
	}

	/** Writes the bitmap as a JPEG file: 1 when written, 0 when not. */
	@Implementation
	protected static int SaveBitmapToJPG(Bitmap bitmap, String path, int quality, int left) {
		if (bitmap == null || path == null) {
			return 0;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out) ? 1 : 0;
		} catch (IOException e) {
			return 0;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	private static boolean isFlat(Bitmap bitmap) {
		int first = bitmap.getPixel(0, 0);
		int stepX = Math.max(1, bitmap.getWidth() / 16);
		int stepY = Math.max(1, bitmap.getHeight() / 16);
		for (int y = 0; y < bitmap.getHeight(); y += stepY) {
			for (int x = 0; x < bitmap.getWidth(); x += stepX) {
				if (bitmap.getPixel(x, y) != first) {
					return false;
				}
			}
		}
		return true;
	}

	/** Writes the box and its feature points: fullFacePos = box then pairs, labValues = pairs. */
	private static int fill(int[] box, int[] fullFacePos, int[] labValues) {
		lastFace = box;
		if (fullFacePos != null) {
			for (int i = 0; i < fullFacePos.length; i++) {
				fullFacePos[i] = i < 4 ? box[i] : featureCoordinate(box, (i - 4) / 2, (i - 4) % 2);
			}
		}
		if (labValues != null) {
			for (int i = 0; i < labValues.length; i++) {
				labValues[i] = featureCoordinate(box, i / 2, i % 2);
			}
		}
		return 1;
	}

	private static int featureCoordinate(int[] box, int point, int axis) {
		return box[axis] + box[axis + 2] * FEATURES[point % FEATURES.length][axis] / 1000;
	}

	/** The mean of the positive values, clipped to 10..100 percent; 0 when there is none. */
	private static int strength(int[] values) {
		int sum = 0, count = 0;
		if (values != null) {
			for (int v : values) {
				if (v > 0) {
					sum += v;
					count++;
				}
			}
		}
		return count == 0 ? 0 : Math.max(10, Math.min(100, sum / count));
	}

	/**
	 * dst = src with ROSE blended into the region that the face points (x, y pairs) span; points
	 * outside the image are left out. Without usable points the last face's box is used, else the
	 * middle of the image.
	 */
	private static int blendIntoFace(Bitmap src, Bitmap dst, int[] facePoints, int strength) {
		if (src == null || dst == null || !dst.isMutable() || src.getWidth() != dst.getWidth()
				|| src.getHeight() != dst.getHeight()) {
			return 0;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int left = w, top = h, right = -1, bottom = -1;
		for (int i = 0; facePoints != null && i + 1 < facePoints.length; i += 2) {
			int x = facePoints[i], y = facePoints[i + 1];
			if (x > 0 && y > 0 && x < w && y < h) {
				left = Math.min(left, x);
				top = Math.min(top, y);
				right = Math.max(right, x);
				bottom = Math.max(bottom, y);
			}
		}
		int[] box;
		if (right > left && bottom > top) {
			box = new int[] { left, top, right - left + 1, bottom - top + 1 };
		} else {
			box = lastFace != null ? lastFace : new int[] { w / 4, h / 4, w / 2, h / 2 };
		}
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = Math.max(0, box[1]); y < Math.min(h, box[1] + box[3]); y++) {
			for (int x = Math.max(0, box[0]); x < Math.min(w, box[0] + box[2]); x++) {
				int c = pixels[y * w + x];
				pixels[y * w + x] = Color.argb(Color.alpha(c), mix(Color.red(c), Color.red(ROSE), strength),
						mix(Color.green(c), Color.green(ROSE), strength), mix(Color.blue(c), Color.blue(ROSE), strength));
			}
		}
		dst.setPixels(pixels, 0, w, 0, 0, w, h);
		return 1;
	}

	private static int copy(Bitmap src, Bitmap dst) {
		if (src == null || dst == null || !dst.isMutable() || src.getWidth() != dst.getWidth()
				|| src.getHeight() != dst.getHeight()) {
			return 0;
		}
		int[] pixels = new int[src.getWidth() * src.getHeight()];
		src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		dst.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return 1;
	}

	private static int clearSpots(Bitmap dst, int[] spots) {
		for (int i = 0; i + 2 < spots.length; i += 3) {
			int cx = spots[i], cy = spots[i + 1], r = Math.max(1, spots[i + 2] / 2);
			long red = 0, green = 0, blue = 0, n = 0;
			for (int y = cy - r - 2; y <= cy + r + 2; y++) {
				for (int x = cx - r - 2; x <= cx + r + 2; x++) {
					int d = (x - cx) * (x - cx) + (y - cy) * (y - cy);
					if (x >= 0 && y >= 0 && x < dst.getWidth() && y < dst.getHeight() && d > r * r && d <= (r + 2) * (r + 2)) {
						int c = dst.getPixel(x, y);
						red += Color.red(c);
						green += Color.green(c);
						blue += Color.blue(c);
						n++;
					}
				}
			}
			if (n == 0) {
				continue;
			}
			int mean = Color.rgb((int) (red / n), (int) (green / n), (int) (blue / n));
			for (int y = Math.max(0, cy - r); y <= Math.min(dst.getHeight() - 1, cy + r); y++) {
				for (int x = Math.max(0, cx - r); x <= Math.min(dst.getWidth() - 1, cx + r); x++) {
					if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) {
						dst.setPixel(x, y, mean);
					}
				}
			}
		}
		return 1;
	}

	private static int mix(int from, int to, int percent) {
		return from + (to - from) * percent / 200;
	}

	/**
	 * The beauty params reshape or lighten parts of the face the points give (feature order as in
	 * FEATURES: brows 0-3, eyes 4-7, nose 8, mouth 9-11, chin 12), after the other params blended
	 * as above: 18 thin face (pArray: strength) pulls the jaw line in, 19 (x0, y0, x1, y1, strength
	 * per stroke) pushes the pixels at each stroke's start towards its end, 16 chin pulls the chin
	 * up, 15 big eyes (last value) magnifies the eyes, 5 bright eyes and 17 teeth lighten the eyes
	 * and the mouth, 20 chest (x, y, radius per tap) magnifies each tapped disc. Without beauty
	 * params, or without the face points, the rose blend alone.
	 */
	private static int beautify(Bitmap src, Bitmap dst, int[] facePoints, String path, String json, int[] numbers) {
		JSONArray beauty = new JSONArray();
		JSONArray others = new JSONArray();
		try {
			JSONArray params = new JSONObject(json).getJSONArray("stylePara");
			for (int i = 0; i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
				int type = param.optInt("pType");
				(type == 5 || (type >= 15 && type <= 20) ? beauty : others).put(param);
			}
		} catch (Exception notJson) {
		}
		if (beauty.length() == 0 || facePoints == null || facePoints.length < 26) {
			return blendIntoFace(src, dst, facePoints, strength(numbers));
		}
		int ret;
		try {
			ret = others.length() > 0
					? MakeupFaceWithJson(src, dst, facePoints, path, new JSONObject().put("stylePara", others).toString())
					: copy(src, dst);
		} catch (Exception e) {
			return 0;
		}
		if (ret != 1) {
			return ret;
		}
		int[] p = facePoints;
		int faceWidth = Math.max(1, (p[6] - p[0]) * 10 / 6);
		int eyeRadius = Math.max(2, (p[10] - p[8]) * 6 / 5);
		for (int i = 0; i < beauty.length(); i++) {
			JSONObject param = beauty.optJSONObject(i);
			JSONArray a = param.optJSONArray("pArray");
			if (a == null || a.length() == 0) {
				continue;
			}
			int s = a.optInt(a.length() - 1);
			switch (param.optInt("pType")) {
			case 18:
				thin(dst, p[16], p[17], p[25] + faceWidth / 10, faceWidth, s);
				break;
			case 19:
				for (int j = 0; j + 4 < a.length(); j += 5) {
					push(dst, a.optInt(j), a.optInt(j + 1), a.optInt(j + 2), a.optInt(j + 3), a.optInt(j + 4));
				}
				break;
			case 16:
				chin(dst, p[24], p[21], p[25] + faceWidth / 10, faceWidth, s);
				break;
			case 15:
				magnify(dst, (p[8] + p[10]) / 2, p[9], eyeRadius, s);
				magnify(dst, (p[12] + p[14]) / 2, p[13], eyeRadius, s);
				break;
			case 5:
				lighten(dst, (p[8] + p[10]) / 2, p[9], eyeRadius, eyeRadius, s);
				lighten(dst, (p[12] + p[14]) / 2, p[13], eyeRadius, eyeRadius, s);
				break;
			case 17:
				lighten(dst, p[22], (p[19] + p[23]) / 2, Math.max(2, (p[20] - p[18]) / 2), Math.max(1, (p[20] - p[18]) / 6), s);
				break;
			case 20:
				for (int j = 0; j + 2 < a.length(); j += 3) {
					magnify(dst, a.optInt(j), a.optInt(j + 1), Math.max(2, a.optInt(j + 2)), 60);
				}
				break;
			default:
				break;
			}
		}
		return 1;
	}

	/** Rows from the nose down to below the chin are squeezed towards the face's middle, more further down. */
	private static void thin(Bitmap bitmap, int cx, int fromY, int toY, int faceWidth, int strength) {
		int[] in = pixels(bitmap);
		int w = bitmap.getWidth();
		int[] out = in.clone();
		for (int y = Math.max(0, fromY); y < Math.min(bitmap.getHeight(), toY); y++) {
			float t = (y - fromY) / (float) Math.max(1, toY - fromY);
			for (int x = Math.max(0, cx - faceWidth); x < Math.min(w, cx + faceWidth); x++) {
				int sx = Math.round(cx + (x - cx) * (1 + strength / 200f * t));
				if (sx >= 0 && sx < w) {
					out[y * w + x] = in[y * w + sx];
				}
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, bitmap.getHeight());
	}

	/** Rows from the mouth down to below the chin are pulled up, more further down. */
	private static void chin(Bitmap bitmap, int cx, int fromY, int toY, int faceWidth, int strength) {
		int[] in = pixels(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] out = in.clone();
		for (int y = Math.max(0, fromY); y < Math.min(h, toY); y++) {
			int sy = Math.round(y + (y - fromY) * strength / 300f);
			for (int x = Math.max(0, cx - faceWidth / 2); x < Math.min(w, cx + faceWidth / 2); x++) {
				if (sy < h) {
					out[y * w + x] = in[sy * w + x];
				}
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
	}

	/** The disc around (cx, cy) shows its middle larger. */
	private static void magnify(Bitmap bitmap, int cx, int cy, int radius, int strength) {
		int[] in = pixels(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] out = in.clone();
		for (int y = Math.max(0, cy - radius); y < Math.min(h, cy + radius); y++) {
			for (int x = Math.max(0, cx - radius); x < Math.min(w, cx + radius); x++) {
				double d = Math.hypot(x - cx, y - cy);
				if (d < radius) {
					double k = 1 - strength / 250.0 * (1 - d / radius);
					int sx = (int) Math.round(cx + (x - cx) * k);
					int sy = (int) Math.round(cy + (y - cy) * k);
					out[y * w + x] = in[sy * w + sx];
				}
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
	}

	/** Pixels around the stroke's start are moved towards its end, by strength percent of the stroke. */
	private static void push(Bitmap bitmap, int x0, int y0, int x1, int y1, int strength) {
		int[] in = pixels(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] out = in.clone();
		int radius = Math.max(10, (int) Math.hypot(x1 - x0, y1 - y0));
		for (int y = Math.max(0, y0 - radius * 2); y < Math.min(h, y0 + radius * 2); y++) {
			for (int x = Math.max(0, x0 - radius * 2); x < Math.min(w, x0 + radius * 2); x++) {
				double d = Math.hypot(x - (x0 + x1) / 2.0, y - (y0 + y1) / 2.0) / (radius * 1.5);
				if (d < 1) {
					double k = strength / 100.0 * (1 - d) * (1 - d);
					int sx = (int) Math.round(x - (x1 - x0) * k);
					int sy = (int) Math.round(y - (y1 - y0) * k);
					if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
						out[y * w + x] = in[sy * w + sx];
					}
				}
			}
		}
		bitmap.setPixels(out, 0, w, 0, 0, w, h);
	}

	/** The ellipse around (cx, cy) is lightened towards white by up to strength / 2 percent. */
	private static void lighten(Bitmap bitmap, int cx, int cy, int rx, int ry, int strength) {
		int[] px = pixels(bitmap);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		for (int y = Math.max(0, cy - ry); y < Math.min(h, cy + ry + 1); y++) {
			for (int x = Math.max(0, cx - rx); x < Math.min(w, cx + rx + 1); x++) {
				double dx = (x - cx) / (double) rx, dy = (y - cy) / (double) ry;
				if (dx * dx + dy * dy <= 1) {
					int c = px[y * w + x];
					px[y * w + x] = Color.argb(Color.alpha(c), mix(Color.red(c), 255, strength),
							mix(Color.green(c), 255, strength), mix(Color.blue(c), 255, strength));
				}
			}
		}
		bitmap.setPixels(px, 0, w, 0, 0, w, h);
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return px;
	}
}
