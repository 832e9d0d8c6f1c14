/*
 * Draws a crop frame: a one-pixel white border, a corner image at each corner and a gray
 * three-by-three grid inside. setBounds(Rect) widens the requested rectangle by half a corner
 * image on each side. draw then insets by the same amount, so the border lands on the requested
 * rectangle and each corner image is centered on one of its corners. The corner image is loaded in
 * the constructor and must exist before setBounds or draw run.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CropFrameDrawable extends Drawable {

	private Context context;
	private Paint borderPaint = new Paint();
	/**
	 * One drawable serves all four corners; draw moves its bounds before each of the four draws.
	 */
	private Drawable cornerDrawable;
	private Paint gridPaint;
	private int cornerHalfHeight, cornerHalfWidth;

	@SuppressWarnings("deprecation")
	public CropFrameDrawable(Context context) {
		/* 绘制边框 */
		super();
		this.borderPaint.setARGB(200, 50, 50, 50);
		this.borderPaint.setStrokeWidth(1);
		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setColor(Color.WHITE);
		/* 绘制网格 */
		this.gridPaint = new Paint();
		this.gridPaint.setARGB(200, 96, 96, 96);
		this.gridPaint.setStrokeWidth(1);
		this.gridPaint.setStyle(Paint.Style.STROKE);
		this.gridPaint.setAntiAlias(true);
		this.gridPaint.setColor(Color.GRAY);
		this.context = context;
		// Must run before any setBounds or draw call, since both read cornerDrawable's size.
		loadCornerDrawable();
	}

	private void drawGrid(Canvas canvas) {
		// A zero-width or zero-height frame has nothing to divide, so no grid is drawn.
		if ((this.getBounds().right - this.getBounds().left) == 0
				|| (this.getBounds().bottom - this.getBounds().top) == 0)
			return;
		// One third of the inner rectangle, truncated. With bounds 80..320 and a 40 px wide
		// corner, (240 - 40) / 3 = 66, so the vertical lines sit at x = 166 and 234, inside the
		// border at 100..300.
		int unitV = (int) ((double) (this.getBounds().right
				- this.getBounds().left - this.cornerHalfWidth * 2) / 3);
		int unitH = (int) ((double) (this.getBounds().bottom
				- this.getBounds().top - this.cornerHalfHeight * 2) / 3);
		float[] pts = new float[] {// 垂直的
				this.getBounds().left + unitV + this.cornerHalfWidth,
				this.getBounds().top + this.cornerHalfHeight,
				this.getBounds().left + unitV + this.cornerHalfWidth,
				this.getBounds().bottom - this.cornerHalfHeight,
				this.getBounds().right - unitV - this.cornerHalfWidth,
				this.getBounds().top + this.cornerHalfHeight,
				this.getBounds().right - unitV - this.cornerHalfWidth,
				this.getBounds().bottom - this.cornerHalfHeight,
				// 水平的
				this.getBounds().left + this.cornerHalfWidth,
				this.getBounds().top + unitH + this.cornerHalfHeight,
				this.getBounds().right - this.cornerHalfWidth,
				this.getBounds().top + unitH + this.cornerHalfHeight,
				this.getBounds().left + this.cornerHalfWidth,
				this.getBounds().bottom - unitH - this.cornerHalfHeight,
				this.getBounds().right - this.cornerHalfWidth,
				this.getBounds().bottom - unitH - this.cornerHalfHeight };
		// The 16 values form four start/end pairs: two vertical lines, then two horizontal ones.
		canvas.drawLines(pts, gridPaint);
	}

	private void loadCornerDrawable() {
		// The corner image is found by resource name in the app's own package; this deprecated
		// getDrawable call is why the constructor suppresses deprecation warnings.
		this.cornerDrawable = this.context.getResources().getDrawable(
				this.context.getResources().getIdentifier("makeup_crop",
						"drawable", this.context.getPackageName()));
		this.cornerHalfWidth = this.cornerDrawable.getIntrinsicWidth() / 2;
		this.cornerHalfHeight = this.cornerDrawable.getIntrinsicHeight() / 2;
	}

	public int getCornerWidth() {
		return this.cornerDrawable.getIntrinsicWidth();
	}

	public int getCornerHeight() {
		return this.cornerDrawable.getIntrinsicHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		/* 绘制矩形框 */
		int x1 = this.getBounds().left, y1 = this.getBounds().top, x2 = this
				.getBounds().right, y2 = this.getBounds().bottom;
		// Undoes the widening done in setBounds, giving back the rectangle the caller asked for.
		Rect rect = new Rect(x1 + this.cornerDrawable.getIntrinsicWidth() / 2,
				y1 + this.cornerDrawable.getIntrinsicHeight() / 2,
				x2 - this.cornerDrawable.getIntrinsicWidth() / 2,
				y2 - this.cornerDrawable.getIntrinsicHeight() / 2);
		canvas.drawRect(rect, this.borderPaint);
		/* left top 绘制左上角 */
		this.cornerDrawable.setBounds(x1, y1, x1
				+ this.cornerDrawable.getIntrinsicWidth(), y1
				+ this.cornerDrawable.getIntrinsicHeight());
		this.cornerDrawable.draw(canvas);
		/* right top 绘制右上角 */
		this.cornerDrawable.setBounds(x2
				- this.cornerDrawable.getIntrinsicWidth(), y1, x2, y1
				+ this.cornerDrawable.getIntrinsicHeight());
		this.cornerDrawable.draw(canvas);
		/* left bottom 绘制左下角 */
		this.cornerDrawable.setBounds(x1, y2
				- this.cornerDrawable.getIntrinsicHeight(), x1
				+ this.cornerDrawable.getIntrinsicWidth(), y2);
		this.cornerDrawable.draw(canvas);
		/* right bottom */
		this.cornerDrawable.setBounds(x2
				- this.cornerDrawable.getIntrinsicWidth(), y2
				- this.cornerDrawable.getIntrinsicHeight(), x2, y2);
		this.cornerDrawable.draw(canvas);
		/* 绘制内部网格 */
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
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public void setBounds(Rect rect) {
		// Grows the rectangle by half a corner on each side. For a 40 x 40 corner, (100, 100, 300,
		// 300) becomes (80, 80, 320, 320).
		super.setBounds(new Rect(rect.left
				- this.cornerDrawable.getIntrinsicWidth() / 2, rect.top
				- this.cornerDrawable.getIntrinsicHeight() / 2, rect.right
				+ this.cornerDrawable.getIntrinsicWidth() / 2, rect.bottom
				+ this.cornerDrawable.getIntrinsicHeight() / 2));
	}
}
