package com.brarara.albumsdk.util;

import android.content.Context;

import com.brarara.albumsdk.app.AlbumSdk;

/** The one AlbumSdk of the process; null until SdkInitializer.init has run. */
public class AlbumSdkProvider {

	private static AlbumSdk sdk;

	static synchronized void create(Context context) {
		if (sdk == null) {
			sdk = new AlbumSdk();
		}
	}

	public static synchronized AlbumSdk get(Context context) {
		return sdk;
	}
}
