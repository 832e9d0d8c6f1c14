package com.brarara.makeup.pluginFramework.util;

import android.content.Context;

import com.brarara.makeup.gallery3d.makeup.FileUtils;

/**
 * Unpacks a plugin's icon zip into the app's files, where PluginUtils.decodeInternalBitmap reads
 * the icons by their names.
 */
public class IconUnzipper {

	public static void unzip(Context context, String zipPath) {
		FileUtils.unzip(zipPath, context.getFilesDir().getPath(), false);
	}
}
