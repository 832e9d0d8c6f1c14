package com.brarara.albumsdk.ui;

import android.os.Handler;

/**
 * A handler on the thread of the GLRoot's views.
 */
public class RootHandler extends Handler {

	public RootHandler(GLRoot root) {
		super(root.getContext().getMainLooper());
	}
}
