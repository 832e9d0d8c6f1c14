package com.brarara.sdk.imageedit.editphoto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.sdk.imageedit.editphoto.rotate.EditPanel;

/**
 * Mosaic brush for MosaicTool. The source is drawn fitted into the view; dragging paints the
 * pixelated source along the finger, the eraser paints the source back. Painting marks the panel
 * changed, so its confirm commits getmosaiBitmap().
 */
public class MosaicView extends View {
	private EditPanel panel;
	private Bitmap srcBmp;
	private Bitmap mosaicBmp;
	private Bitmap resultBmp;
	private Canvas resultCanvas;
	private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect displayRect = new Rect();
	private boolean erase = false;
	private int strokeWidth = 20;
	private float lastX = Float.NaN;
	private float lastY = Float.NaN;

	public MosaicView(Context context) {
		super(context);
	}

	public MosaicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditMode(EditPanel panel) {
		this.panel = panel;
	}

	public void setSrcBmp(Bitmap bmp) {
		srcBmp = bmp;
		resultBmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
		resultCanvas = new Canvas(resultBmp);
		// Pixelate by scaling down to blocks and back up without filtering.
		int block = Math.max(4, Math.max(bmp.getWidth(), bmp.getHeight()) / 40);
		Bitmap small = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / block), Math.max(1, bmp.getHeight() / block), false);
		mosaicBmp = Bitmap.createScaledBitmap(small, bmp.getWidth(), bmp.getHeight(), false);
		small.recycle();
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		setErase(erase);
		resetState();
		requestLayout();
		invalidate();
	}

	public void setErase(boolean erase) {
		this.erase = erase;
		Bitmap pattern = erase ? srcBmp : mosaicBmp;
		if (pattern != null) {
			brushPaint.setShader(new BitmapShader(pattern, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
	}

	public void setStrokeWidth(int width) {
		strokeWidth = width;
	}

	/** Ends the current stroke, so the next touch starts a new one. */
	public void resetState() {
		lastX = Float.NaN;
		lastY = Float.NaN;
	}

	public Bitmap getmosaiBitmap() {
		return resultBmp;
	}

	public void release() {
		for (Bitmap b : new Bitmap[] { mosaicBmp, resultBmp }) {
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}
		}
		mosaicBmp = null;
		resultBmp = null;
		resultCanvas = null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (srcBmp == null) {
			return;
		}
		// Fit the bitmap into the view, keeping its aspect ratio, and centre it.
		int width = right - left;
		int height = bottom - top;
		float scale = Math.min((float) width / srcBmp.getWidth(), (float) height / srcBmp.getHeight());
		int w = (int) (srcBmp.getWidth() * scale);
		int h = (int) (srcBmp.getHeight() * scale);
		displayRect.set((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (resultBmp != null && !resultBmp.isRecycled()) {
			canvas.drawBitmap(resultBmp, null, displayRect, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (resultCanvas == null || displayRect.width() == 0) {
			return false;
		}
		// View coordinates to bitmap coordinates.
		float scale = (float) resultBmp.getWidth() / displayRect.width();
		float x = (event.getX() - displayRect.left) * scale;
		float y = (event.getY() - displayRect.top) * scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (Float.isNaN(lastX)) {
				lastX = x;
				lastY = y;
			}
			brushPaint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density * scale);
			resultCanvas.drawLine(lastX, lastY, x, y, brushPaint);
			lastX = x;
			lastY = y;
			if (panel != null) {
				panel.changed = true;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		}
		return true;
	}
}
