/*
 * Receives a decoded image or, through the inherited method, a failure for a URL.
 */
package com.jalmezo.adsinterface.view;

import android.graphics.drawable.BitmapDrawable;

public interface BitmapLoadCallback extends LoadErrorCallback {
	void onBitmapLoaded(String url, BitmapDrawable bitmap);
}
