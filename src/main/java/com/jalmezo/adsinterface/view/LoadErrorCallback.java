package com.jalmezo.adsinterface.view;

public interface LoadErrorCallback {
	/**
	 * e may be null, as ImageLoader2 sends for an empty url.
	 */
	void onLoadError(String url, Throwable e);
}
