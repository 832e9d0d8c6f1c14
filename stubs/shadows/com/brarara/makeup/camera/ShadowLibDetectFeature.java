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
 * given face points span, with a strength taken from the caller's values; decorations are placed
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
	 * colour of the ring around it. The other params blend into the face as below.
	 */
	@Implementation
	protected static int MakeupFaceWithJson(Bitmap src, Bitmap dst, int[] facePoints, String path, String json) {
		if (json == null || json.length() == 0) {
			return 0;
		}
		try {
			JSONArray params = new JSONObject(json).getJSONArray("stylePara");
			JSONArray others = new JSONArray();
			int[] spots = null;
			for (int i = 0; i < params.length(); i++) {
				JSONObject param = params.getJSONObject(i);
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
		Matcher numbers = Pattern.compile("\\d+").matcher(json);
		List<Integer> values = new ArrayList<Integer>();
		while (numbers.find() && values.size() < 1000) {
			values.add(Integer.parseInt(numbers.group().length() > 6 ? "0" : numbers.group()));
		}
		int[] param = new int[values.size()];
		for (int i = 0; i < param.length; i++) {
			param[i] = values.get(i);
		}
		return blendIntoFace(src, dst, facePoints, strength(param));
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

	/** The mean of the positive values, clipped to 10..100 percent. */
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
		return Math.max(10, Math.min(100, count == 0 ? 0 : sum / count));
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
}
