package com.brarara.makeup.gallery3d.makeup.imageio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the item thumbnails that the makeup resources keep as files.
 */
public class ImageLoader2 {

	/** Returns null when the file is missing or can't be decoded. */
	public static Bitmap loadBitmapFromPath(Context context, String path) {
		return BitmapFactory.decodeFile(path);
	}
}
