/*
 * Draws a set of points over an image, marks the pressed one in red and shows a magnified copy of
 * the view around it. Points come from setPoints, or on the first draw from a built-in table
 * scaled to a named drawable's size. The magnifier captures this view's drawing cache, enlarges it
 * and copies a frame-sized window around the pressed point into the frame set by setFrame.
 * setBackgroundFromView copies part of another view in as the background, after which points are
 * no longer drawn.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.util.ArrayList;
import java.util.List;

public class TipsImageView extends ImageView {

	private Drawable drawable;
	private Context context;
	private Rect bounds;
	/**
	 * 31 x, y pairs, read in order by setPoints.
	 */
	private int[] defaultPoints = new int[] { 52, 37, 66, 28, 96, 39, 132, 38,
			164, 29, 177, 39, 78, 46, 62, 52, 78, 61, 94, 56, 149, 46, 132, 57,
			150, 61, 166, 55, 33, 53, 97, 107, 194, 56, 130, 107, 83, 126, 113,
			122, 143, 126, 113, 128, 113, 132, 113, 141, 42, 103, 180, 109, 91,
			169, 134, 168, 112, 175, 78, 54, 149, 54 };
	private Bitmap backgroundBitmap;
	private List<Point> points;
	private Paint paint;

	/**
	 * -1 means no point is pressed; any other value must be a valid index into points.
	 */
	private int pressIndex = -1;
	/**
	 * 1 until the first drawZoomedRegion sets it to 1.3, and again after reset().
	 */
	private float scale = 1.0F; // 背景拉伸的大小
	private int srcLeft = 0;
	private int srcRight = 0;
	private int srcTop = 0;
	private int srcBottom = 0;
	private int halfWidth;
	private int halfHeight;
	private Bitmap scaledBitmap;
	private Bitmap croppedBitmap;
	private Bitmap drawingCache;
	private boolean backgroundSet;
	private boolean scaleInitialized = false; // 拉伸background
	private String logTag = "TipImageView";
	private MakeUpActivity activity;

	public TipsImageView(Context context) {
		super(context);
		// The context must be a MakeUpActivity or this cast fails.
		this.activity = (MakeUpActivity) context;
		init(context);
	}

	public TipsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (MakeUpActivity) context;
		init(context);
	}

	private void init(Context context) {
		// A drawable set through layout attributes supplies the initial frame; otherwise bounds
		// stays null until setFrame.
		if (this.getDrawable() != null) {
			drawable = this.getDrawable();
			bounds = drawable.getBounds();
		}
		this.context = context;
	}

	private void drawPoints(Canvas canvas) {
		if (paint == null) {
			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(0.01F);
		}
		int radius = activity.dpToPx(1);
		for (Point p : points) {
			paint.setColor(Color.YELLOW);
			canvas.drawCircle(p.x, p.y, radius, paint);
		}
		if (pressIndex != -1) {
			paint.setColor(Color.RED);
			canvas.drawCircle(points.get(pressIndex).x,
					points.get(pressIndex).y, radius, paint);
			drawZoomedRegion(canvas, points.get(pressIndex).x,
					points.get(pressIndex).y);
		}
	}

	private void scaleDefaultPoints() {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				activity.getResources().getIdentifier("makeup_tips_open",
						"drawable", activity.getPackageName()));
		int width = bitmap.getWidth(); // 获取资源位图宽度
		int height = bitmap.getHeight(); // 获取资源位图高度
		// Ratios of the bitmap size to 220: a 440 x 330 bitmap gives 2.0 and 1.5, so the first
		// pair 52, 37 becomes 104, 55. Even indexes hold x, odd ones y.
		float pre_scale_x = (width * 1.0F) / 220;
		float pre_scale_y = (height * 1.0F) / 220;
		for (int i = 0; i < defaultPoints.length; i++) {
			if (i % 2 == 0)
				defaultPoints[i] = (int) (defaultPoints[i] * pre_scale_x);
			else
				defaultPoints[i] = (int) (defaultPoints[i] * pre_scale_y);
		}
		bitmap.recycle();
	}

	public void setPoints(int[] p) {
		// Rescales defaultPoints in place before reading p, so when p is defaultPoints, as from
		// onDraw, the scaled values are read.
		scaleDefaultPoints();
		points = new ArrayList<Point>();
		// p must hold at least 62 values; the ++i makes each pass consume one x, y pair.
		for (int i = 0; i < 62; i++) {
			Point point = new Point(p[i], p[++i]);
			points.add(point);
		}
	}

	public void setPressIndex(int index) {
		this.pressIndex = index;
	}

	public void reset() {
		this.scale = 1.0F;
		this.scaleInitialized = false;
		// Dropping the cache and clearing scaleInitialized make the next drawZoomedRegion capture
		// a fresh image.
		this.setDrawingCacheEnabled(false);
		this.destroyDrawingCache();
		this.invalidate();
	}

	/**
	 * 设置选框
	 */
	public void setFrame(int w, int h, Context context) {
		// Sizes both the magnifier window and the region copied by setBackgroundFromView; it must
		// be set before either runs unless init found a drawable.
		bounds = new Rect(0, 0, w, h);
		this.context = context;
	}

	public void drawZoomedRegion(Canvas canvas, int x, int y) {
		halfWidth = bounds.width() / 2;
		halfHeight = bounds.height() / 2;
		if (!scaleInitialized) {
			this.scale = 1.3F;
			buildDrawingCache();
			drawingCache = getDrawingCache();
			setDrawingCacheEnabled(false);
			scaleInitialized = true;
		}
		if (drawingCache == null || drawingCache.isRecycled()) {
			buildDrawingCache();
			drawingCache = getDrawingCache();
			setDrawingCacheEnabled(false);
		}
		if (drawingCache != null && !drawingCache.isRecycled()) {
			// 放大
			try {
				scaledBitmap = Bitmap.createScaledBitmap(drawingCache,
						(int) (bounds.width() * scale),
						(int) (bounds.height() * scale), true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return;
			}

			int w = scaledBitmap.getWidth();
			int h = scaledBitmap.getHeight();
			// Example: a 200 x 200 frame gives a 260 x 260 copy and half sizes of 100. The point
			// (50, 100) maps to (65, 130), which is too near the left edge, so the window is x
			// 0..200 and y 30..230.
			int sx = (int) (x * scale);
			int sy = (int) (y * scale);
			// Each branch centers a frame-sized window on the point, pushed back inside the
			// enlarged bitmap where it would cross an edge.
			if ((sx - halfWidth) < 0) { // 因为空间不足，将图片拉过来
				if ((sy - halfHeight) < 0) {
					System.out.println("--1");
					srcLeft = 0;
					srcRight = halfWidth * 2;
					srcTop = 0;
					srcBottom = halfHeight * 2;
				} else if ((halfHeight + sy) > h) {
					System.out.println("--3");
					srcLeft = 0;
					srcRight = halfWidth * 2;
					srcTop = h - (halfHeight * 2);
					srcBottom = h;
				} else {
					System.out.println("--2");
					srcLeft = 0;
					srcRight = halfWidth * 2;
					srcTop = sy - halfHeight;
					srcBottom = halfHeight + sy;
				}
			} else if ((halfWidth + sx) > w) { // 因为空间不足，将图片拉过来
				if ((sy - halfHeight) < 0) {
					System.out.println("--4");
					srcRight = w;
					srcLeft = srcRight - (halfWidth * 2);
					srcTop = 0;
					srcBottom = halfHeight * 2;
				} else if ((halfHeight + sy) > h) {
					System.out.println("--6");
					srcRight = w;
					srcLeft = srcRight - (halfWidth * 2);
					srcTop = h - (halfHeight * 2);
					srcBottom = h;
				} else {
					System.out.println("--5");
					srcRight = w;
					srcLeft = srcRight - (halfWidth * 2);
					srcTop = sy - halfHeight;
					srcBottom = halfHeight + sy;
				}
			} else if ((sy - halfHeight) < 0) {
				System.out.println("--7");
				srcLeft = sx - halfWidth;
				srcRight = halfWidth + sx;
				srcTop = 0;
				srcBottom = halfHeight * 2;
			} else if ((halfHeight + sy) > h) {
				System.out.println("--9");
				srcLeft = sx - halfWidth;
				srcRight = halfWidth + sx;
				srcTop = h - (halfHeight * 2);
				srcBottom = h;
			} else {
				System.out.println("--8");
				srcLeft = sx - halfWidth;
				srcRight = halfWidth + sx;
				srcTop = sy - halfHeight;
				srcBottom = halfHeight + sy;
			}
			if (srcRight > scaledBitmap.getWidth()) {
				int dx = scaledBitmap.getWidth() - srcRight;
				srcTop += dx;
				srcRight += dx;
			}
			if (srcBottom > scaledBitmap.getHeight()) {
				int dy = scaledBitmap.getHeight() - srcBottom;
				srcTop += dy;
				srcBottom += dy;
			}
			croppedBitmap = Bitmap.createBitmap(scaledBitmap, srcLeft, srcTop,
					srcRight - srcLeft, srcBottom - srcTop, null, true);
			BitmapDrawable drawable = new BitmapDrawable(getResources(),
					croppedBitmap);
			drawable.setBounds(bounds);
			drawable.draw(canvas);
		}
	}

	/**
	 * 获取指定view中指定区域，设置为背景
	 */
	public void setBackgroundFromView(View v, Point start, Point end) {
		// Set before the capture, so onDraw stops drawing points even if the capture fails.
		backgroundSet = true;
		int rectWidth = bounds.width();
		int rectHeight = bounds.height();
		v.buildDrawingCache();
		Bitmap bitmap = v.getDrawingCache();
		v.setDrawingCacheEnabled(false);

		if (bitmap != null && !bitmap.isRecycled()) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			// Only end places the window: it is centered on end and moved inward at the bitmap's
			// edges.
			Point startP = clampedOrigin(rectWidth, rectHeight, bitmapWidth,
					bitmapHeight, end);
			int l = startP.x;
			int t = startP.y;
			int w = rectWidth;
			int h = rectHeight;
			// A bitmap smaller than the frame can give a negative origin or an overrun, and these
			// steps clip the window. A 100 px frame over an 80 px bitmap gives x -20, clipped to 0
			// with width 80.
			if (l < 0) {
				int dx = 0 - l;
				l += dx;
				w -= dx;
			}
			if (t < 0) {
				int dy = 0 - t;
				t += dy;
				h -= dy;
			}
			if (l + w > bitmapWidth) {
				int dx = bitmapWidth - (l + w);
				w += dx;
			}
			if (t + h > bitmapHeight) {
				int dy = bitmapHeight - (t + h);
				h += dy;
			}
			backgroundBitmap = Bitmap.createBitmap(bitmap, l, t,
					w, h);
			setBackgroundDrawable(new BitmapDrawable(getResources(),
					backgroundBitmap));
		} else {
			// With no capture, the background is removed and the previous copy released.
			setBackgroundDrawable(null);
			if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
		}
		v.destroyDrawingCache();
	}

	private Point clampedOrigin(int rectWidth, int rectHeight, int w, int h,
			Point p) {
		// Example: a 100 x 100 frame over a 300 x 300 bitmap with p at (20, 150) lacks room on the
		// left only, so the origin is (0, 100).
		int x = p.x;
		int y = p.y;
		int hw = rectWidth / 2;
		int hh = rectHeight / 2;
		if (hw > (w - x)) { // 因为空间不足，将图片拉过来
			if (hh > y) {// 右上角
				x = w - rectWidth;
				y = 0;
			} else if (hh > h - y) { // 向下达不到，右下角
				x = w - rectWidth;
				y = h - rectHeight;
			} else {
				x = w - rectWidth;
				y = y - hh;
			}
		} else {
			if (x < hw) { // 左面空间不足
				if (y < hh) { // 左上角
					x = 0;
					y = 0;
				} else if (hh > h - y) { // 左下角
					x = 0;
					y = h - rectHeight;
				} else {// 左边
					x = 0;
					y = y - hh;
				}
			} else {
				if (y < hh) {// 上边
					x = x - hw;
					y = 0;
				} else if (hh > h - y) { // 下边
					x = x - hw;
					y = h - rectHeight;
				} else {// 默认，位置为点击位置，尺寸为矩形选框
					x = x - hw;
					y = y - hh;
				}
			}
		}
		return new Point(x, y);
	}

	public int getPressIndex() {
		return pressIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Once a background has been copied in, no points are drawn.
		if (!backgroundSet)
			if (points != null)
				drawPoints(canvas);
			else {
				setPoints(defaultPoints);
				drawPoints(canvas);
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
