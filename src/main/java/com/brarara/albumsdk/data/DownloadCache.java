package com.brarara.albumsdk.data;

import android.content.Context;

import java.io.File;

/** A download cache in dir, holding at most maxBytes. */
public class DownloadCache {

	private final Context context;
	private final File dir;
	private final long maxBytes;

	public DownloadCache(Context context, File dir, long maxBytes) {
		this.context = context;
		this.dir = dir;
		this.maxBytes = maxBytes;
	}
}
