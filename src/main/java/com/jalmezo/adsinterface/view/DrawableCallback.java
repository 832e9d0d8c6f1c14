/*
 * Receives the drawable once AsyncImageView displays an image whose bitmap is present.
 */
package com.jalmezo.adsinterface.view;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
	public void onDrawableLoaded(Drawable drawable);
}
