/*
 * Reads a picture's EXIF orientation from a content Uri and reports free space on the volume that
 * holds a path. The Uri stream is copied to a temporary file because ExifInterface is opened here
 * by file path. The free-space lookup runs from getAvailableSpace into getAvailableBytes, which
 * uses getExistingDirectory to turn a path into a writable directory for StatFs.
 */
package com.brarara.makeup.gallery3d.storage;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.brarara.makeup.config.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StorageHelper {
    public static int readImageOrientation(Context context,Uri uri){
    	int orientation = 0;
		InputStream in = null;
		FileOutputStream outStream = null;
		String filepathName = null;
		 try {
			in = context.getContentResolver().openInputStream(uri);
			filepathName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/temp.jpg";
			outStream = new FileOutputStream(filepathName);
			byte[] buf = new byte[1024];
			int count;
			while((count = in.read(buf))!=-1){
				outStream.write(buf, 0, count);
			}
			in.close();
			outStream.close();
			ExifInterface exifInterface = new ExifInterface(filepathName);
	        orientation = exifInterface.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION,
	                ExifInterface.ORIENTATION_NORMAL);
	        File file = new File(filepathName);
	        file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(in);
			AppUtils.closeQuietly(outStream);
			// Repeats the delete so the temp file is removed even when copying or EXIF parsing
			// throws.
			if (filepathName != null) new File(filepathName).delete();
		}
        // Stays 0 if any step threw, while a readable file without the tag yields
        // ORIENTATION_NORMAL instead.
        return orientation;
    }
    
	public static long getAvailableSpace(File image) {
		if (image != null) {
			try {
				return getAvailableBytes(image.getAbsolutePath());
			} catch (Exception e) {
				// if the external directory is unavailable the image object is
				// likely to be null
			}
		}
		return 0;
	}

	public static String getExistingDirectory(String filePath) {
		if (filePath == null) {
			return null;
		}
		File directoryFile = new File(filePath);
		if (directoryFile == null || !directoryFile.exists()) {
			return null;
		} else {
			if (directoryFile.isDirectory()) {
				return filePath;
			} else {
				// An existing regular file resolves to its parent directory.
				return directoryFile.getParent();
			}
		}
	}

	public static long getAvailableBytes(String filePath) {
		String dbPath = null;
		try {
			dbPath = (filePath == null) ? Environment
					.getExternalStorageDirectory().toString() : filePath;
			String cachePath = getExistingDirectory(dbPath);
			if (cachePath == null) {
				// A missing path falls back to its parent: a missing /a/b/c.jpg gives /a/b, which
				// mkdirs then creates.
				cachePath = new File(dbPath).getParent();
			}

			if (cachePath == null) {
				return -1;
			}
			File cacheDirectory = new File(cachePath);
			cacheDirectory.mkdirs();
			if (cacheDirectory.isDirectory() && cacheDirectory.canWrite()) {
				StatFs stat = new StatFs(cachePath);
				long blockSize = stat.getBlockSize();
				// getAvailableBlocks is widened to long by blockSize, so 1000 blocks of 4096 bytes
				// give 4096000 without int overflow.
				return stat.getAvailableBlocks() * blockSize;
			}
			return -1;
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Exceptions yield 0, while a missing or unwritable directory yields -1.
		return 0;
	}
}
