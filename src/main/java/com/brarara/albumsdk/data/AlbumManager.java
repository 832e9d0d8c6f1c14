package com.brarara.albumsdk.data;

import android.content.Context;

/** Holds the album's state for the application. */
public class AlbumManager {

	private final Context context;

	public AlbumManager(Context context) {
		this.context = context;
	}
}
