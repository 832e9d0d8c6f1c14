package com.brarara.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 解码本地图片文件，失败时返回 null。
 */
public class BitmapLoader {

	public static Bitmap loadBitmap(Context context, String localPath) {
		try {
			return BitmapFactory.decodeFile(localPath);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	public static Bitmap load(Context context, String localPath) {
		return loadBitmap(context, localPath);
	}
}
