package com.brarara.makeup.gallery3d.makeup.imageio;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the name of the cache directory each screen switched to last (the name of the action it
 * is doing, e.g. "makeup_main_camera"). initCache starts a screen's entry, clearCache drops it.
 */
public class CacheHelper {

	private static final Map<Context, String> cacheDirs = new WeakHashMap<Context, String>();

	public static synchronized void setCacheDir(Context context, String name) {
		cacheDirs.put(context, name);
	}

	public static synchronized void initCache(Context context) {
		if (!cacheDirs.containsKey(context)) {
			cacheDirs.put(context, null);
		}
	}

	public static synchronized void clearCache(Context context) {
		cacheDirs.remove(context);
	}
}
