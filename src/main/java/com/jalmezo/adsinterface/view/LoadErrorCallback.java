package com.jalmezo.adsinterface.view;

public interface LoadErrorCallback {
	/**
	 * url may hold a message instead of a URL, and e may be null, as ImageLoader2 sends for an
	 * empty url.
	 */
	void onLoadError(String url, Throwable e);
}
