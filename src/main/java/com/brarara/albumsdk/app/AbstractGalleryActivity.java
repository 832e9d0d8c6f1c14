package com.brarara.albumsdk.app;

import android.app.Activity;

import com.brarara.albumsdk.ui.GLRoot;

/**
 * An activity whose views draw through one GLRoot.
 */
public abstract class AbstractGalleryActivity extends Activity {
	private GLRoot glRoot;

	public GLRoot getGLRoot() {
		if (glRoot == null) {
			glRoot = new GLRoot(this);
		}
		return glRoot;
	}
}
