package com.brarara.sourcecenter.util;

import com.brarara.makeup.gallery3d.makeup.FileUtils;

import java.io.File;

public class FileUtil {

	/**
	 * Bytes free for this app at the path, measured on the nearest existing folder. (StatFs is not
	 * used: it reports 0 where the storage has no statistics.)
	 */
	public static long getAvailableStore(String dirPath) {
		File dir = new File(dirPath);
		while (dir != null && !dir.exists()) {
			dir = dir.getParentFile();
		}
		return dir == null ? 0 : dir.getUsableSpace();
	}

	public static void deleteFile(String path) {
		FileUtils.deleteFile(new File(path));
	}
}
