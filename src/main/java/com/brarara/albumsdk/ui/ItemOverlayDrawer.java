package com.brarara.albumsdk.ui;

import android.graphics.Paint;

/**
 * Draws a line of text (e.g. a section label) with its top left corner at a point.
 */
public class ItemOverlayDrawer {
	private final String text;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ItemOverlayDrawer(String text, int textSizePx, int color) {
		this.text = text;
		paint.setTextSize(textSizePx);
		paint.setColor(color);
	}

	public static ItemOverlayDrawer newInstance(String text, int textSizePx, int color) {
		return new ItemOverlayDrawer(text, textSizePx, color);
	}

	public void draw(GLCanvas canvas, int x, int y) {
		canvas.getCanvas().drawText(text, x, y - paint.ascent(), paint);
	}
}
