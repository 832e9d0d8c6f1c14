package com.brarara.albumsdk.ui;

import android.graphics.Canvas;

/**
 * The canvas GalleryViews draw on, over an android Canvas (no depth: z is ignored).
 */
public class GLCanvas {
	private final Canvas canvas;

	public GLCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void save(int flags) {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void translate(float x, float y, float z) {
		canvas.translate(x, y);
	}

	public void translate(float x, float y) {
		canvas.translate(x, y);
	}
}
