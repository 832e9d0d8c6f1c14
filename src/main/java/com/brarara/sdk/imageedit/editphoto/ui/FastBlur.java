/*
 * Blurs a bitmap with a box blur of radius 8, a 17-pixel window, averaging alpha, red, green and
 * blue separately. blurPass averages rows and writes them transposed. The second call, with width
 * and height swapped, therefore blurs the columns and leaves the result back in row order in pix.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.graphics.Bitmap;

public class FastBlur {
	private static int clamp(int p, int p2, int p3) {
		if (p < p2)
			return p2;
		else if (p > p3)
			return p3;
		return p;
	}

	public static Bitmap blur(Bitmap orimage) {
		int w = orimage.getWidth(), h = orimage.getHeight();
		int[] pix = new int[w * h];
		int[] pix2 = new int[w * h];
		Bitmap resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		orimage.getPixels(pix, 0, w, 0, 0, w, h);

		int repeats = 1;
		for (int i = 0; i < repeats; i++) {
			blurPass(pix, pix2, w, h, 8);
			blurPass(pix2, pix, h, w, 8);
		}

		resultBitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return resultBitmap;
	}

	// horizontal box blur of each row; the result is written transposed so a second pass blurs the columns
	private static void blurPass(int[] pix, int[] pix2, int w, int h, int radius) {
		int wm = w - 1;
		int div = radius * 2 + 1;
		int asum, rsum, gsum, bsum, x, y, i, p, p1, p2, yi, yw;
		// Holds sum / div for every possible channel sum; 17 values sum to at most 4335, below the
		// 17*256 table size.
		int[] divsum = new int[(div << 8)];
		for (i = 0; i < (div << 8); i++) {
			divsum[i] = (i / div);
		}
		yw = yi = 0;
		for (y = 0; y < h; y++) {
			asum = rsum = gsum = bsum = 0;
			for (i = -radius; i <= radius; i++) {
				// Indices outside the row clamp to the edge, so at x = 0 pixel 0 counts nine
				// times.
				p = pix[yi + clamp(i, 0, w - 1)];
				asum += (p >> 24) & 0xff;
				rsum += (p & 0xff0000) >> 16;
				gsum += (p & 0x00ff00) >> 8;
				bsum += p & 0x0000ff;
			}
			int index = y;
			for (x = 0; x < w; x++) {
				// Starting at y and stepping by h stores row y as column y.
				pix2[index] = (divsum[asum] << 24) | (divsum[rsum] << 16) | (divsum[gsum] << 8) | divsum[bsum];
				p1 = pix[yw + clamp(x + radius + 1, 0, wm)];
				p2 = pix[yw + clamp(x - radius, 0, wm)];
				asum += ((p1 >> 24) & 0xff) - ((p2 >> 24) & 0xff);
				rsum += ((p1 & 0xff0000) - (p2 & 0xff0000)) >> 16;
				gsum += ((p1 & 0x00ff00) - (p2 & 0x00ff00)) >> 8;
				bsum += (p1 & 0x0000ff) - (p2 & 0x0000ff);
				index += h;
			}
			yw += w;
			yi += w;
		}
	}

}
