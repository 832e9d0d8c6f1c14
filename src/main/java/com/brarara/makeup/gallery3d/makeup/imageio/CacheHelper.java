package com.brarara.makeup.gallery3d.makeup.imageio;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Switches the cache directory name per action (e.g. "makeup_module_save", "theme3"). Only the last
 * name set for each context is kept.
 */
public class CacheHelper {
	private static final WeakHashMap<Context, String> cacheDirs = new WeakHashMap<Context, String>();

	public static void setCacheDir(Context context, String name) {
		cacheDirs.put(context, name);
	}

	public static void initCache(Context context) {
		cacheDirs.remove(context);
	}

	public static void clearCache(Context context) {
		cacheDirs.remove(context);
	}
}
