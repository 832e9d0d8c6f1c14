package com.brarara.albumsdk.ui;

import android.os.SystemClock;

/**
 * The clock animations run on.
 */
public class AnimationTime {

	public static long get() {
		return SystemClock.uptimeMillis();
	}
}
