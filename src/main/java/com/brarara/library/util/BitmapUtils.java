/*
 * Decodes an image Uri into a bitmap and corrects it for EXIF orientation. decodeUri gets a file
 * path from UriUtils and rejects images under 50 px on a side. It decodes the full JPEG through
 * FaceDetector and, on OutOfMemoryError, retries with power-of-two downsampling. It then reads the
 * orientation and hands the bitmap, screen width and degrees to FaceDetector.resizeAndRotate. The
 * other helpers map orientations to degrees, compute a sample size, recycle bitmaps and delegate
 * loading to BitmapLoader.
 */
package com.brarara.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.brarara.library.face.FaceDetector;

import java.io.File;
import java.io.InputStream;

public class BitmapUtils {

	public static int getRotationDegrees(int orientation) {
		// Any orientation other than the three rotations, such as normal or mirrored, gives 0.
		int rotation = 0;
		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
			rotation = 90;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
			rotation = 180;
		} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
			rotation = 270;
		}
		return rotation;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int widthRatio = (int) Math.round((float) width / (float) reqWidth);
			final int heightRatio = (int) Math.round((float) height / (float) reqHeight);

			// Taking the smaller rounded ratio keeps the decoded image near the requested size on
			// at least one side. For example, 4000x3000 against 1000x1000 gives ratios 4 and 3, so
			// the result is 3.
			inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	public static Bitmap decodeUri(Uri uri, Activity activity) {
		InputStream stream = null;
		Bitmap bitmap = null;
		Bitmap cropBitmap = null;
		int degree = 0;
		int inSampleSize = 1;
		try {
			String path = UriUtils.getFilePath(activity, uri);
			if (TextUtils.isEmpty(path)) {
				return bitmap;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int width = options.outWidth;
			int height = options.outHeight;
			if (width < 50 || height < 50) {
				return bitmap;
			}
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			try{
				bitmap = FaceDetector.loadJpegToBitmap(path);
			} catch (OutOfMemoryError oom) {
				// halve the size until the longer side is at most 2400 px
				while(!(width <= height && height <= 2400) && !(width > height && width <=2400)){
					// For example, 5000x3000 halves twice to 1250x750, giving inSampleSize 4.
					width = width / 2;
					height = height / 2;
					inSampleSize = inSampleSize * 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = inSampleSize;
				stream = activity.getContentResolver().openInputStream(Uri.fromFile(new File(path)));
				bitmap = BitmapFactory.decodeStream(stream, null, options);
				AppUtils.closeQuietly(stream);
			}
			
			degree = getRotationDegrees(UriUtils.getExifOrientation(activity, uri));
			cropBitmap = FaceDetector.resizeAndRotate(bitmap, screenWidth, degree);
			return cropBitmap;
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Recycles the intermediate full-size decode whether or not resizing succeeded; on
			// success the caller receives cropBitmap.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			AppUtils.closeQuietly(stream);
		}
		return bitmap;
	}

	/**
	 * Calls {@link Bitmap#recycle()} method of {@code bitmap} and marks the
	 * reference for garbage collector. As a result any access to the bitmap
	 * will fail immediately.
	 * 
	 * @param bitmap
	 *            the bitmap to recycle
	 */
	public static void recycle(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				// Any Throwable from recycle is logged as a warning, not rethrown.
				bitmap.recycle();
			} catch (Throwable e) {
				Log.w("BitmapUtils", "unable recycle bitmap", e);
			}
		}
	}


	public static Bitmap loadBitmap(Context context, String localPath) {
		return BitmapLoader.loadBitmap(context, localPath);
	}
}
