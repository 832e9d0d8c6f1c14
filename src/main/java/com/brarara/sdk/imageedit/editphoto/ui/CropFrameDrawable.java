/*
 * Draws a crop frame: a thin white rectangle, a corner icon at each of its corners and a
 * rule-of-thirds grid inside. setBounds(Rect) grows the requested rectangle by half an icon on
 * every side, and draw and drawGrid inset by that half size again. The frame therefore lies on the
 * requested rectangle, with the icons centered on its corners. The icon is loaded once in the
 * constructor, and its intrinsic size drives every offset.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.brarara.res.R2;

public class CropFrameDrawable extends Drawable {
	private Drawable cropIcon;
	private Paint gridPaint;
	private Paint borderPaint;
	private Context context;
	private int halfIconWidth, halfIconHeight;

	public CropFrameDrawable(Context context) {
		gridPaint = new Paint();
		gridPaint.setARGB(200, 50, 50, 50);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setAntiAlias(true);
		// setColor replaces the whole ARGB value set above, so the strokes are opaque white.
		gridPaint.setColor(Color.WHITE);
		borderPaint = new Paint();
		borderPaint.setARGB(200, 96, 96, 96);
		borderPaint.setStrokeWidth(1);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(Color.GRAY);
		this.context = context;
		loadCropIcon();
	}

	// rule-of-thirds grid inside the frame
	private void drawGrid(Canvas canvas) {
		if (getBounds().right - getBounds().left == 0 || getBounds().bottom - getBounds().top == 0)
			return;
		// Spacing is one third of the inset frame: bounds 0..320 wide with a 20 px icon leave 300
		// px from 10 to 310, so x is 100 and the vertical lines fall at 110 and 210.
		int x = (int) (((double) getBounds().right - getBounds().left - halfIconWidth * 2) / 3);
		int y = (int) (((double) getBounds().bottom - getBounds().top - halfIconHeight * 2) / 3);
		// Four segments given as x,y pairs: two vertical lines across the inset height, then two
		// horizontal lines across the inset width.
		canvas.drawLines(new float[] { getBounds().left + x + halfIconWidth, getBounds().top + halfIconHeight,
				getBounds().left + x + halfIconWidth, getBounds().bottom - halfIconHeight,
				getBounds().right - x - halfIconWidth, getBounds().top + halfIconHeight,
				getBounds().right - x - halfIconWidth, getBounds().bottom - halfIconHeight, getBounds().left + halfIconWidth,
				getBounds().top + y + halfIconHeight, getBounds().right - halfIconWidth, getBounds().top + y + halfIconHeight, getBounds().left + halfIconWidth,
				getBounds().bottom - y - halfIconHeight, getBounds().right - halfIconWidth, getBounds().bottom - y - halfIconHeight }, gridPaint);
	}

	private void loadCropIcon() {
		cropIcon =context.getResources().getDrawable(R2.DrawableRes.sdk_edit_camera_crop);
		halfIconWidth = cropIcon.getIntrinsicWidth() / 2;
		halfIconHeight = cropIcon.getIntrinsicHeight() / 2;
	}

	/**
	 * The full icon width, which is exactly what setBounds(Rect) adds to a rectangle's width.
	 */
	public int getCropWidth() {
		return cropIcon.getIntrinsicWidth();
	}

	public int getCropHeight() {
		return cropIcon.getIntrinsicHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		int left = getBounds().left;
		int top = getBounds().top;
		int right = getBounds().right;
		int bottom = getBounds().bottom;
		Rect rect = new Rect(left + cropIcon.getIntrinsicWidth() / 2, top + cropIcon.getIntrinsicHeight() / 2, right - cropIcon.getIntrinsicWidth() / 2, bottom
				- cropIcon.getIntrinsicHeight() / 2);
		canvas.drawRect(rect, gridPaint);

		// One drawable is re-bounded and drawn at each corner in turn.
		cropIcon.setBounds(left, top, cropIcon.getIntrinsicWidth() + left, cropIcon.getIntrinsicHeight() + top);
		cropIcon.draw(canvas);
		cropIcon.setBounds(right - cropIcon.getIntrinsicWidth(), top, right, cropIcon.getIntrinsicHeight() + top);
		cropIcon.draw(canvas);
		cropIcon.setBounds(left, bottom - cropIcon.getIntrinsicHeight(), cropIcon.getIntrinsicWidth() + left, bottom);
		cropIcon.draw(canvas);
		cropIcon.setBounds(right - cropIcon.getIntrinsicWidth(), bottom - cropIcon.getIntrinsicHeight(), right, bottom);
		cropIcon.draw(canvas);
		drawGrid(canvas);
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setBounds(Rect bounds) {
		// Only this overload expands; setBounds(int, int, int, int) applies its bounds unchanged.
		super.setBounds(new Rect(bounds.left - cropIcon.getIntrinsicWidth() / 2, bounds.top - cropIcon.getIntrinsicHeight() / 2, bounds.right + cropIcon.getIntrinsicWidth() / 2,
				bounds.bottom + cropIcon.getIntrinsicHeight() / 2));
	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}
}
