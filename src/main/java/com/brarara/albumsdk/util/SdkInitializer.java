package com.brarara.albumsdk.util;

import android.content.Context;

/** Sets the album SDK up for this application; AlbumSdkProvider hands out the result. */
public class SdkInitializer {

	public static void init(Context context) {
		AlbumSdkProvider.create(context.getApplicationContext());
	}
}
