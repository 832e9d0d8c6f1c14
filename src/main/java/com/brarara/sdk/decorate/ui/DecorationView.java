package com.brarara.sdk.decorate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.brarara.sdk.decorate.DecorateResources;

/**
 * One placed decoration on the decoration parent (an AbsoluteLayout). The bitmap is drawn around
 * its centre (parent coordinates), turned by rotation degrees and scaled. The view keeps itself a
 * square around that centre, big enough for the turned bitmap and its two handles: dragging the
 * bitmap moves it, the control handle (bottom right corner) turns and scales it, the delete handle
 * (top left corner) removes it. Frame and handles show only in edit state.
 */
public class DecorationView extends View {

	public interface OnDecorateListener {
		void onDecorationTouched(View v);

		void onDecorationDeleted(DecorationView v);
	}

	private static final int MODE_NONE = 0;
	private static final int MODE_MOVE = 1;
	private static final int MODE_CONTROL = 2;
	private static final int MODE_DELETE = 3;

	private Bitmap bitmap;
	private final PointF centre = new PointF();
	private float rotation;
	private float scale = 1f;
	private boolean editState;
	private OnDecorateListener listener;
	private final Drawable delIcon;
	private final Drawable controlIcon;
	private final int iconSize;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private int mode = MODE_NONE;
	private final PointF last = new PointF();
	private float startAngle, startDistance, startRotation, startScale;

	public DecorationView(Context context) {
		super(context);
		delIcon = context.getResources().getDrawable(DecorateResources.DrawableRes.de_icon_del);
		controlIcon = context.getResources().getDrawable(DecorateResources.DrawableRes.de_icon_control);
		iconSize = (int) (28 * context.getResources().getDisplayMetrics().density);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
		framePaint.setColor(Color.WHITE);
	}

	/** centre is in the parent's coordinates; rotation in degrees. */
	public void setBitmap(Bitmap bmp, Point centre, float rotation, float scale) {
		this.bitmap = bmp;
		this.centre.set(centre.x, centre.y);
		this.rotation = rotation;
		this.scale = scale;
		updateBounds();
	}

	public void setEditState(boolean editState) {
		this.editState = editState;
		invalidate();
	}

	public void setOnDecorateListener(OnDecorateListener listener) {
		this.listener = listener;
	}

	public void release() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}

	/** The side of the square: the turned bitmap's diagonal plus one handle. */
	private int side() {
		if (bitmap == null) {
			return iconSize;
		}
		double diagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) * scale;
		return (int) Math.ceil(diagonal) + iconSize;
	}

	private void updateBounds() {
		int side = side();
		setLayoutParams(new AbsoluteLayout.LayoutParams(side, side, Math.round(centre.x - side / 2f),
				Math.round(centre.y - side / 2f)));
		invalidate();
	}

	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		// The parent hands in the bitmap's own rectangle; the square around the same centre
		// replaces it, so that turning and the handles are not clipped.
		if (bitmap != null && params instanceof AbsoluteLayout.LayoutParams) {
			int side = side();
			AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) params;
			if (p.width != side || p.height != side) {
				params = new AbsoluteLayout.LayoutParams(side, side, Math.round(centre.x - side / 2f),
						Math.round(centre.y - side / 2f));
			}
		}
		super.setLayoutParams(params);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured empty so a decoration at the photo's edge never grows the decoration parent
		// (which wraps the photo); layout() takes the real size from the layout params.
		setMeasuredDimension(0, 0);
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		android.view.ViewGroup.LayoutParams p = getLayoutParams();
		if (p != null && p.width > 0 && p.height > 0) {
			r = l + p.width;
			b = t + p.height;
		}
		super.layout(l, t, r, b);
	}

	/** The bitmap's corners in this view's coordinates: tl, tr, br, bl as x, y pairs. */
	private float[] corners() {
		float w = bitmap.getWidth() / 2f, h = bitmap.getHeight() / 2f;
		float[] pts = { -w, -h, w, -h, w, h, -w, h };
		Matrix m = new Matrix();
		m.postScale(scale, scale);
		m.postRotate(rotation);
		m.postTranslate(getWidth() / 2f, getHeight() / 2f);
		m.mapPoints(pts);
		return pts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		canvas.save();
		canvas.translate(getWidth() / 2f, getHeight() / 2f);
		canvas.rotate(rotation);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, bitmapPaint);
		canvas.restore();
		if (editState) {
			float[] c = corners();
			for (int i = 0; i < 4; i++) {
				int j = (i + 1) % 4;
				canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
			}
			drawIcon(canvas, delIcon, c[0], c[1]);
			drawIcon(canvas, controlIcon, c[4], c[5]);
		}
	}

	private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
		int half = iconSize / 2;
		icon.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
		icon.draw(canvas);
	}

	private boolean nearCorner(float[] c, int corner, float x, float y) {
		return Math.hypot(x - c[corner * 2], y - c[corner * 2 + 1]) <= iconSize * 0.75f;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		inverse.postTranslate(-getWidth() / 2f, -getHeight() / 2f);
		inverse.postRotate(-rotation);
		inverse.postScale(1f / scale, 1f / scale);
		float[] p = { x, y };
		inverse.mapPoints(p);
		return Math.abs(p[0]) <= bitmap.getWidth() / 2f && Math.abs(p[1]) <= bitmap.getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		// Parent coordinates: this view moves while it is dragged.
		float px = getLeft() + event.getX();
		float py = getTop() + event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float[] c = corners();
			if (editState && nearCorner(c, 0, event.getX(), event.getY())) {
				mode = MODE_DELETE;
			} else if (editState && nearCorner(c, 2, event.getX(), event.getY())) {
				mode = MODE_CONTROL;
				startAngle = angle(px, py);
				startDistance = Math.max(1f, (float) Math.hypot(px - centre.x, py - centre.y));
				startRotation = rotation;
				startScale = scale;
			} else if (onBitmap(event.getX(), event.getY())) {
				mode = MODE_MOVE;
				setEditState(true);
				if (listener != null) {
					listener.onDecorationTouched(this);
				}
			} else {
				mode = MODE_NONE;
				return false;
			}
			last.set(px, py);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_MOVE) {
				centre.offset(px - last.x, py - last.y);
				updateBounds();
			} else if (mode == MODE_CONTROL) {
				float distance = (float) Math.hypot(px - centre.x, py - centre.y);
				rotation = startRotation + angle(px, py) - startAngle;
				scale = Math.max(0.1f, startScale * distance / startDistance);
				updateBounds();
			}
			last.set(px, py);
			return true;
		case MotionEvent.ACTION_UP:
			if (mode == MODE_DELETE && listener != null) {
				listener.onDecorationDeleted(this);
			}
			mode = MODE_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mode = MODE_NONE;
			return true;
		default:
			return mode != MODE_NONE;
		}
	}

	private float angle(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - centre.y, x - centre.x));
	}
}
