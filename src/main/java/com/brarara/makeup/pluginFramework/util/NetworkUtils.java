package com.brarara.makeup.pluginFramework.util;

import android.content.Context;

import com.brarara.businessPolicy.util.NetworkUtil;

/**
 * The plugin service's network helpers, over businessPolicy's NetworkUtil.
 */
public class NetworkUtils {

	/** -1 without a network, 1 on wifi, 2 on a mobile network (the service then reads 1 KB chunks). */
	public static int getNetworkType(Context context) {
		String type = NetworkUtil.getNetworkType(context);
		if ("wifi".equals(type)) {
			return 1;
		}
		if ("2g".equals(type) || "3g".equals(type) || "4g".equals(type)) {
			return 2;
		}
		return -1;
	}

	/** Saves what url answers into the file path; false when nothing was saved. */
	public static boolean downloadFile(String url, String path) {
		if (url == null || url.length() == 0) {
			return false;
		}
		return NetworkUtil.downloadFile(url, path, path);
	}
}
