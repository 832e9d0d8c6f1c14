package com.brarara.albumsdk.app;

import com.brarara.albumsdk.ui.GLRoot;
import com.brarara.library.app.BaseActivity;

/**
 * An activity whose views draw through one GLRoot; a BaseActivity, so it closes on the exit
 * broadcasts.
 */
public abstract class AbstractGalleryActivity extends BaseActivity {
	private GLRoot glRoot;

	public GLRoot getGLRoot() {
		if (glRoot == null) {
			glRoot = new GLRoot(this);
		}
		return glRoot;
	}
}
