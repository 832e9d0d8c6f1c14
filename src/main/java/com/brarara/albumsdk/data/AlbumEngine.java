package com.brarara.albumsdk.data;

import android.content.Context;

/** The album's engine, bound to the application context; init() runs once before use. */
public class AlbumEngine {

	private final Context context;
	private boolean initialized;

	public AlbumEngine(Context context) {
		this.context = context.getApplicationContext();
	}

	public void init() {
		initialized = true;
	}
}
