/*
 * Resolves image Uris for loading. getFilePath turns a file or content Uri into a path, mapping
 * download documents to the public downloads provider and querying the MediaStore DATA column.
 * getExifOrientation copies the Uri's bytes to a temporary file so that ExifInterface can read the
 * orientation tag from a path.
 */
package com.brarara.library.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class UriUtils {

	public static int getExifOrientation(Context context, Uri uri) {

		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getContentResolver().openInputStream(uri);// 将content的URI转为File
			String tempFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp.jpg";
			fos = new FileOutputStream(tempFile);// 保存一个缓存文件temp.jpg在sd卡
			byte data[] = new byte[1024];// 将流转成byte
			int count;
			while ((count = is.read(data)) != -1) {// 将byte写进指定文件
				fos.write(data, 0, count);
			}
			// Both streams are closed before ExifInterface reads the file, so all bytes are
			// flushed; the finally block closes them again quietly.
			is.close();
			fos.close();
			// ExifInterface两个参数 一个代表文件路径名 还有一个判断条件
			ExifInterface exifInterface = new ExifInterface(tempFile);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);// 得到照片角度
			File file = new File(tempFile);
			file.delete();// 删除temp缓存文件
			return orientation;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(is);
			AppUtils.closeQuietly(fos);
		}

		// Any failure returns 0, not ORIENTATION_NORMAL; getRotationDegrees maps both to no
		// rotation.
		return 0;
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static String getFilePath(Context context, Uri uri) {

		String result = null;
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			result = uri.getPath();
		} else {

			Cursor cursor = null;
			String[] projection = { MediaStore.Images.Media.DATA };

			try {
				if (isDownloadsDocument(uri)) {
					String id = getDocumentId(uri);
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
				}
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
			} catch (NullPointerException e) {
			}

			// With no cursor the Uri string itself is returned; a cursor with no rows leaves the
			// result null.
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					result = cursor.getString(columnIndex);
				}
				cursor.close();
			} else {
				result = uri.toString();
			}
		}
		return result;
	}

	public static String getDocumentId(Uri documentUri) {
		final List<String> paths = documentUri.getPathSegments();
		// "document/42" yields "42" and "tree/abc/document/xyz" yields "xyz"; anything else throws
		// IllegalArgumentException.
		if (paths.size() >= 2 && "document".equals(paths.get(0))) {
			// Document ID is the second path segment
			return paths.get(1);
		}
		if (paths.size() >= 4 && "tree".equals(paths.get(0)) && "document".equals(paths.get(2))) {
			// Document ID is the fourth path segment
			return paths.get(3);
		}
		throw new IllegalArgumentException("Invalid URI: " + documentUri);
	}

}
