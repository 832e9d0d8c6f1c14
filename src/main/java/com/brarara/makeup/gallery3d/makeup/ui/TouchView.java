/*
 * An ImageView that draws editing aids over a face photo and turns touches into edits: draggable
 * face points, a magnifier, a direction arrow for manual thinning, and callout labels. Face data
 * comes in through setPoints as a flat int array in base-image pixels. Every draw and touch
 * converts between those coordinates and view pixels with getWidth()/baseWidth and
 * getHeight()/baseHeight, so setBaseSize must run before the view is drawn or touched.
 * onTouchEvent picks a mode on ACTION_DOWN, updates shared fields such as selectedPoint, magnifier
 * and touchPoint on ACTION_MOVE, and reports results through AdjustCallback and ManualThinCallback
 * on ACTION_UP; onDraw then paints from that state. The frame is zoomed and moved directly with
 * setFrame and layout, either step by step from a Handler or by the zoomTo methods, which first
 * restore the rectangle captured on the first draw.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.panel.ThinFaceController.ManualThinCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The view sets its own frame and layout bounds while handling touches, so its position and size
 * can drift from what the parent's layout params say until the parent lays it out again.
 */
public class TouchView extends ImageView {

	/**
	 * Receives point adjustments, the release of a dragged point, and tap positions in base-image
	 * coordinates.
	 */
	public interface AdjustCallback {
		/**
		 * Called with a point's list index and side while a drag starts, and with -1 and the side
		 * on every ACTION_UP to mark the end of a gesture.
		 */
		public void onPointAdjust(int point, int side);

		public void onCircleReleased();

		/**
		 * Used both for spot removal and for the bigger-chest tap; x and y are base-image pixels,
		 * not view pixels.
		 */
		public void onClearSpot(int x, int y);
	}

	// 触摸圈半径尺寸
	private int touchRadius = 2;
	/**
	 * Stays true until the first onDraw, which stores the current frame in frameRect for
	 * restoreFrame.
	 */
	private boolean firstDraw = true;
	private int screenHeight;
	private int screenWidth;
	private Paint pointPaint;
	/**
	 * 点选择状态
	 */
	private static final int POINT_SEL_MODE = 5;
	/**
	 * 美容祛斑
	 */
	private static final int CLEARSPOT_SEL_MODE = 6;
	/**
	 * 手动瘦脸
	 */
	private static final int MANUAL_THIN_MODE = 7;
	/**
	 * 美容大胸
	 */
	private static final int BIGGER_CHEST_MODE = 8;
	/**
	 * Last raw screen position of the finger; drag mode uses the value from the previous event
	 * before it is overwritten.
	 */
	private int rawX;
	private int rawY;
	/**
	 * 是否绘制点和点圈
	 */
	private boolean needDrawCircle;
	/**
	 * 绘制出产标签
	 */
	private boolean needDrawProduce;
	/**
	 * 当前选择点在包围框的左右侧,默认左侧
	 */
	private int side = 0;
	/**
	 * 当前选择点
	 */
	private Point selectedPoint;
	/**
	 * 人脸的点坐标
	 */
	private List<Point> points;

	/**
	 * Distance of the finger from the view origin at the last manual-thin redraw, used to skip
	 * redraws for moves of 2 px or less.
	 */
	private double lastDistance;
	/**
	 * Face-box centre in view pixels, set on every manual-thin move; drawArrow reads it as the
	 * arrow's target on the first draw of a stroke.
	 */
	private PointF lastPoint;
	private int maxSize = 200;
	/**
	 * 图片点的坐标
	 */
	private int[] pointCoords;
	/**
	 * 触摸点相对控件左上角的偏移
	 */
	private int offsetX, offsetY;
	/**
	 * 触摸事件监听器
	 */
	private AdjustCallback adjustCallback;
	/**
	 * 该touchview大小是否已初始化
	 */
	private boolean sizeInitialized = false;
	/**
	 * 包围框长和高
	 */
	private int faceWidth, faceHeight;
	/**
	 * 是否显示放大镜
	 */
	private boolean showMagnifier = false;

	/**
	 * Set on ACTION_DOWN in manual-thin mode so drawMagnifier draws an arrow instead of a dot;
	 * cleared on ACTION_UP.
	 */
	private boolean arrowMode = false;

	/**
	 * Set by a clear-spot move that comes within touchRadius of an edge; ACTION_UP then skips
	 * onClearSpot.
	 */
	private boolean spotOutOfBounds;

	/**
	 * Finger position captured on the first arrow draw of a stroke, and the fixed origin for the
	 * arrow direction after that.
	 */
	PointF anchorPoint;
	/**
	 * 动画
	 */
	private TranslateAnimation slideAnimation;
	/**
	 * 手动瘦脸模式，触摸屏幕拖放的点
	 */
	PointF touchPoint;
	/**
	 * Last in-bounds touch position in view pixels; the point and spot modes compare each move
	 * against it before accepting it.
	 */
	private float downX, downY;
	/**
	 * 包围框位置
	 */
	private int faceLeft, faceTop;
	/**
	 * 触摸模式
	 */
	private int mode = 0;
	/**
	 * 放大镜图片
	 */
	private Bitmap sourceBitmap;
	/**
	 * Half the width of the decoded loupe bitmap; it sets the magnifier bounds size and the shader
	 * offset.
	 */
	private int halfMagnifierSize;
	/**
	 * 放大镜shader
	 */
	private ShapeDrawable magnifier;
	/**
	 * 放大镜背景缩放比例
	 */
	private float scale = 1.5f;
	/**
	 * Reused for the shader's local translation on every move, so no new Matrix is allocated per
	 * event.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * 宽高即背景缩放起始基础值，用于判断缩放整体效果
	 */
	private int baseWidth, baseHeight;
	/**
	 * 缩放动画
	 */
	private Handler handler;
	// 缩放速度
	private float step = 0.015f;
	/**
	 * 出产标签内容
	 */
	private Map<Integer, String> produceKeyMap;
	/**
	 * 出产标签
	 */
	private Bitmap produceLabelBitmap;
	private Paint labelPaint;
	private MakeUpActivity activity;
	/**
	 * Filled from the point array by setPoints; no other shown code reads it.
	 */
	private int baseValue;
	private Paint linePaint;
	/**
	 * Set by drawArrow just before drawArrowLine runs, because drawArrowLine draws onto this field
	 * and takes no canvas argument.
	 */
	private Canvas drawCanvas;
	/**
	 * 当前放大镜图片资源
	 */
	private int drawableId;
	private Paint centerCirclePaint;
	/**
	 * Static, so it is shared by every instance of the view.
	 */
	private static float strokeWidth = 2.0f;
	private boolean faceSpot, manualThin;
	private ManualThinCallback manualThinCallback;
	/**
	 * Lets collapseStep switch from shrinking to growing. Once it is true and the height has
	 * passed minHeight, neither branch runs, which ends the message loop.
	 */
	private boolean animating = false;
	private PointF startPoint, endPoint;
	/**
	 * Written on every ACTION_DOWN; nothing in the shown code reads it.
	 */
	long downTime;

	/**
	 * Size captured on the first touch event only; later zooms do not update it.
	 */
	private float initialWidth, initialHeight;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 */
	public TouchView(Context context, int screenWidth, int screenHeight) {
		// The context must be a MakeUpActivity, because the cast below fails for any other
		// context.
		super(context);
		setPadding(0, 0, 0, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		activity = (MakeUpActivity) context;
		// A Handler built with no arguments uses the looper of the thread that builds the view.
		// Message 1001 grows the frame one step and any other message shrinks it, each re-posting
		// itself until its stop condition holds.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1001) {
					expandStep();
				} else {
					collapseStep();
				}
			}

		};

	}

	/**
	 * 获取文字高度
	 */
	public static float getFontHeight(Paint paint) {
		// Ascent is negative, so descent minus ascent gives the full glyph height used to size the
		// label box.
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	/**
	 * 获取文字宽度
	 */
	public static float measureTextWidth(Paint paint, String text) {
		return paint.measureText(text);
	}

	/**
	 * 计算两点距离
	 * 
	 * @param event
	 * @return
	 */
	private float getTouchDistance(MotionEvent event) {
		// Reads pointer indices 0 and 1, so this must only be called while at least two pointers
		// are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 绘制出产标记
	 * 
	 * @param canvas
	 */
	private void drawProduceLabels(Canvas canvas) {
		// Does nothing until setProduceKeyMap has supplied at least one entry.
		if (produceKeyMap == null || produceKeyMap.isEmpty()) {
			return;
		}
		// Stored coordinates are in base-image pixels; multiplying by these ratios moves them onto
		// the current zoomed view. For example, view width 2160 over baseWidth 1080 gives a ratio
		// of 2, so x=300 is drawn at 600.
		double xRatio = getWidth() * 1.0 / baseWidth; // x方向缩放比例
		double yRatio = getHeight() * 1.0 / baseHeight; // y方向缩放比例
		float canvasX, canvasY;
		// Only the keys 13, 10, 7 and 12 place a label, each at a fixed pair of entries from
		// pointCoords; any other key is ignored.
		for (int key : produceKeyMap.keySet()) {
			if (produceKeyMap.get(key) == null)
				continue;
			if (key == 13) {
				canvasX = (float) (((pointCoords[38]) * xRatio));
				canvasY = (float) ((pointCoords[47]) * yRatio);
				drawProduceLabel(canvas, produceKeyMap.get(key), canvasX, canvasY);
			} else if (key == 10) {
				canvasX = (float) (((pointCoords[14]) * xRatio));
				canvasY = (float) ((pointCoords[13]) * yRatio);
				drawProduceLabel(canvas, produceKeyMap.get(key), canvasX, canvasY);
			} else if (key == 7) {
				canvasX = (float) (((pointCoords[8]) * xRatio));
				canvasY = (float) ((pointCoords[7]) * yRatio);
				drawProduceLabel(canvas, produceKeyMap.get(key), canvasX, canvasY);
			} else if (key == 12) {
			// Key 12 is placed horizontally halfway between entries 40 and 50. For example, 200
			// and 300 give 200 + 50 = 250 before scaling.
			canvasX = (float) (((pointCoords[50] - pointCoords[40]) / 2 + pointCoords[40]) * xRatio);
			canvasY = (float) ((pointCoords[51]) * yRatio);
			drawProduceLabel(canvas, produceKeyMap.get(key), canvasX, canvasY);
		}
		}
	}

	

	/**
	 * 绘制中心点
	 * 
	 * @param canvas
	 * @param rect
	 */
	private void drawCenterCircle(Canvas canvas, Rect rect) {
		if (centerCirclePaint == null) {
			centerCirclePaint = new Paint();
			centerCirclePaint.setStyle(Style.STROKE);
			centerCirclePaint.setAntiAlias(true);
			centerCirclePaint.setColor(Color.CYAN);
			centerCirclePaint.setStrokeWidth(strokeWidth);
		}
		// touchRadius is in dp, so the centre mark keeps the same physical size on every screen
		// density.
		int dp = AppUtils.dpToPx(activity.getApplicationContext(), touchRadius);
		// Marks the exact middle of the magnifier bounds, which is the spot that a spot-removal
		// tap will target.
		canvas.drawCircle(rect.left + rect.width() / 2, rect.top + rect.height() / 2, dp, centerCirclePaint);
	}

	/**
	 * 绘制出产标签
	 * 
	 * @param canvas
	 * @param labelX
	 * @param labelY
	 */
	private void drawProduceLabel(Canvas canvas, String cont, float labelX, float labelY) {
		if (labelPaint == null) {
			labelPaint = new Paint();
			labelPaint.setAntiAlias(true);
			labelPaint.setStyle(Style.FILL);
		}
		// The label bitmap is decoded once and decoded again only if it has been recycled.
		if (produceLabelBitmap == null || produceLabelBitmap.isRecycled()) {
			produceLabelBitmap = BitmapFactory.decodeResource(getResources(), activity.getResources().getIdentifier("makeup_produce_label", "drawable", activity.getPackageName()));
		}
		canvas.drawBitmap(produceLabelBitmap, labelX, labelY, labelPaint);
		// The text size is set after the bitmap is drawn but before measuring, because textWidth
		// and textHeight size the callout box below.
		labelPaint.setTextSize(dpToPx(activity, 10));
		float textWidth = measureTextWidth(labelPaint, cont);
		float textHeight = getFontHeight(labelPaint);
		// 对角线上的点
		float front = labelX + produceLabelBitmap.getWidth() / 2;
		float up = labelY + produceLabelBitmap.getHeight();
		Path produceLabel = new Path();
		produceLabel.moveTo(front, up);
		produceLabel.lineTo(front + produceLabelBitmap.getWidth() / 2, up + produceLabelBitmap.getHeight() / 2);
		produceLabel.lineTo(front + textWidth / 2 + textHeight, up + produceLabelBitmap.getHeight() / 2);
		produceLabel.lineTo(front + textWidth / 2 + textHeight, up + produceLabelBitmap.getHeight() / 2 + textHeight * 2);
		produceLabel.lineTo(front - textWidth / 2 - textHeight, up + produceLabelBitmap.getHeight() / 2 + textHeight * 2);
		produceLabel.lineTo(front - textWidth / 2 - textHeight, up + produceLabelBitmap.getHeight() / 2);
		produceLabel.lineTo(front - produceLabelBitmap.getWidth() / 2, up + produceLabelBitmap.getHeight() / 2);
		produceLabel.close();
		// Fills the callout with semi-transparent black (alpha 0x9F) first, then switches to white
		// so the text on top stays readable.
		labelPaint.setColor(0x9F000000);
		canvas.drawPath(produceLabel, labelPaint);
		labelPaint.setColor(Color.WHITE);
		// The baseline sits 1.5 text heights below the box top, which centres the text in a box
		// two text heights tall.
		canvas.drawText(cont, front - textWidth / 2, up + produceLabelBitmap.getHeight() / 2 + textHeight * 3 / 2, labelPaint);
	}

	/**
	 * 更新选择点位于包围框的左右侧
	 */
	private void updateSide(Point point) {
		// side becomes 1 when the point lies right of the face-box centre. For example, faceLeft
		// 100 and faceWidth 400 give a centre at 300, so x=320 gives side 1 and x=300 gives 0.
		if (point != null)
			side = (point.x > (faceLeft + faceWidth / 2)) ? 1 : 0;
	}

	/**
	 * 结束移动时，通知手动瘦脸变动
	 */
	private void notifyThinChanged(PointF startPoint, PointF endPoint) {
		// Called with nulls on ACTION_UP in every mode except manual-thin and bigger-chest, and
		// with the stroke's base-image ends when a manual-thin stroke finishes.
		if (manualThinCallback != null)
			manualThinCallback.onStrokeEnd(startPoint, endPoint);
	}

	/**
	 * 移动时，通知手动瘦脸变动
	 */
	private void notifyThinMove(View view, Point startPoint, Point endPoint) {
		// Receives the face centre in view pixels as start and the raw screen finger position as
		// end; the two points are in different coordinate spaces.
		if (manualThinCallback != null)
			manualThinCallback.onStrokeStart(view, startPoint, endPoint);
	}

	/**
	 * @param drawable
	 * @return 当前放大镜图片是否已是所选资源
	 */
	private boolean isDrawableSelected(String drawable) {
		// Returns false whenever no drawable id has been cached yet (drawableId is 0); setDrawable
		// treats false as a reason to decode the bitmap again.
		return drawableId != 0 && (drawableId == AppUtils.getResourceId(activity, "drawableName", "drawable"));
	}

	/**
	 * 绘制点和点圈
	 */
	private void drawCircles(Canvas canvas) {
		if (pointPaint == null) {
			pointPaint = new Paint();
			pointPaint.setStyle(Style.STROKE);
			pointPaint.setAntiAlias(true);
			pointPaint.setColor(com.brarara.beautysnap.R.color.makeup_circle);
			pointPaint.setStrokeWidth(1.0f);
		}
		// Two passes over the points: cyan fills first, then white outlines at the same centres,
		// so every dot gets a ring. The selected point is left out of both passes.
		pointPaint.setStyle(Style.FILL);
		pointPaint.setColor(Color.CYAN);
		int x, y;
		double xRatio = getWidth() * 1.0 / baseWidth; // x方向缩放比例
		double yRatio = getHeight() * 1.0 / baseHeight; // y方向缩放比例
		MakeUpActivity activity = (MakeUpActivity) getContext();
		// Dot radius is 2 dp. For example, on a density-3 screen that is 6 px.
		int radius = activity.dpToPx(2);
		for (Point point : points) {
			if (point != selectedPoint) {
				x = (int) (point.x * xRatio);
				y = (int) (point.y * yRatio);
				canvas.drawCircle(x, y, radius, pointPaint);
			}
		}
		pointPaint.setStyle(Style.STROKE);
		pointPaint.setStrokeWidth(2.0f);
		pointPaint.setColor(Color.WHITE);
		for (Point point : points) {
			if (point != selectedPoint) {
				x = (int) (point.x * xRatio);
				y = (int) (point.y * yRatio);
				canvas.drawCircle(x, y, radius, pointPaint);
			}
		}
		// The selected point is drawn yellow only while the magnifier is hidden; during a drag the
		// loupe takes its place.
		if (selectedPoint != null && !showMagnifier) {
			pointPaint.setStyle(Style.FILL);
			pointPaint.setColor(Color.YELLOW);
			canvas.drawCircle((int) (selectedPoint.x * xRatio), (int) (selectedPoint.y * yRatio), radius, pointPaint);

			pointPaint.setStyle(Style.STROKE);
			pointPaint.setStrokeWidth(2.0f);
			pointPaint.setColor(Color.WHITE);
			canvas.drawCircle((int) (selectedPoint.x * xRatio), (int) (selectedPoint.y * yRatio), radius, pointPaint);
		}
	}

	/**
	 * 在放大镜中心绘制指向拖动方向的箭头
	 */
	private void drawArrow(Canvas canvas, Rect frame) {
		// On the first draw of a stroke, the last touch becomes the anchor and touchPoint is
		// replaced by lastPoint. ACTION_UP in manual thin mode clears both, so the next stroke
		// starts again. Nothing is drawn until touchPoint is set.
		if (touchPoint == null) {
			return;
		}
		if (anchorPoint == null) {
			anchorPoint = new PointF(touchPoint.x, touchPoint.y);
			touchPoint = new PointF(lastPoint.x, lastPoint.y);
		}
		drawCanvas = canvas;
		PointF startPoint = new PointF();
		PointF endPoint = new PointF();
		initArrowPaint();
		// The arrow starts at the magnifier's centre. Its length is 3/8 of the half-diagonal. For
		// example, a 200x200 frame gives a half-diagonal of about 141.4, so arrowLength2 is about
		// 53.0.
		startPoint.x = frame.left + frame.width() / 2;
		startPoint.y = frame.top + frame.height() / 2;
		double halfDiagonal = Math.sqrt(Math.pow(frame.width() / 2, 2) + Math.pow(frame.height() / 2, 2));
		double arrowLength = halfDiagonal / 4;
		double arrowLength2 = arrowLength / 2 + arrowLength;
		double deltaX, deltaY;
		// A purely vertical drag would divide by zero in the slope, so it gets its own branch that
		// points straight up or down.
		if (touchPoint.x - anchorPoint.x == 0.0f) {
			if (touchPoint.y > anchorPoint.y) {
				deltaY = arrowLength2;
			} else {
				deltaY = -arrowLength2;
			}
			endPoint.x = (float) (startPoint.x + 0);
			endPoint.y = (float) (startPoint.y + deltaY);
		} else {
			// With slope m, deltaX = L/sqrt(1+m²) and deltaY = m*deltaX, so the vector has length
			// L. For example, m=1 and L=53 give deltaX = deltaY ≈ 37.5. The signs are then set by
			// the quadrant of the drag, with screen y increasing downward.
			double slope = Math.abs((touchPoint.y - anchorPoint.y) / (touchPoint.x - anchorPoint.x));
			deltaX = Math.sqrt(Math.pow(arrowLength2, 2) / (1 + Math.pow(slope, 2)));
			deltaY = slope * deltaX;
			if (touchPoint.x < anchorPoint.x) {
				if (touchPoint.y < anchorPoint.y) {
					deltaX = -deltaX;
					deltaY = -deltaY;
				} else {
					deltaX = -deltaX;
				}
			} else if (touchPoint.y < anchorPoint.y) {
				deltaY = -deltaY;
			}
			endPoint.x = (float) (startPoint.x + deltaX);
			endPoint.y = (float) (startPoint.y + deltaY);
		}

		drawArrowLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
	}

	/**
	 * 选择点
	 */
	private boolean selectPoint(int x, int y) {
		// Returns false right away while points are hidden, so a tap can fall through to the other
		// modes in onTouchEvent.
		if (needDrawCircle) {
			double xRatio = getWidth() * 1.0 / baseWidth; // x方向缩放比例
			double yRatio = getHeight() * 1.0 / baseHeight; // y方向缩放比例
			MakeUpActivity activity = (MakeUpActivity) getContext();
			// The hit box extends radius*4 (16 dp) each way on each axis, using a square test
			// rather than a distance test. The first point in list order that hits wins.
			int radius = activity.dpToPx(4);
			for (Point point : points) {
				if (Math.abs(x - (int) (point.x * xRatio)) < radius * 4 && Math.abs(y - (int) (point.y * yRatio)) < radius * 4) {
					selectedPoint = point;
					updateSide(selectedPoint);
					// points.indexOf gives the same index as the loop position here, because the
					// matched point comes from this list.
					adjustCallback.onPointAdjust(points.indexOf(point), side);
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * @param x
	 * @param y
	 *            通知点调整
	 */
	private void notifyPointAdjust(int x, int y) {
		if (adjustCallback != null)
			adjustCallback.onPointAdjust(x, y);
	}

	/**
	 * 绘制放大镜
	 */
	private void drawMagnifier(Canvas canvas) {
		if (magnifier != null) {
			magnifier.draw(canvas);
			// The centre dot radius is 1/20 of the magnifier width. For example, 200 px bounds
			// give a 10 px dot.
			Rect bounds = magnifier.getBounds();
			int radius = (int) (bounds.width() * 1.0 / 20);
			// The paint is created only when neither spot nor arrow mode is active; until then
			// drawBitmap and drawCircle receive whatever the field holds.
			if (magnifierPaint == null) {
				if (!faceSpot && !arrowMode) {
					magnifierPaint = new Paint();
					magnifierPaint.setStyle(Style.FILL);
					magnifierPaint.setAntiAlias(true);
					magnifierPaint.setColor(Color.RED);
				}
			}
			if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
				// Stretches the whole loupe frame bitmap over the shader-filled oval, so the frame
				// is drawn on top of the magnified image.
				canvas.drawBitmap(sourceBitmap, new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), bounds, magnifierPaint);
			}

			if (faceSpot) {
				drawCenterCircle(canvas, bounds);
			} else if (arrowMode) {
				drawArrow(canvas, bounds);
			} else {
				canvas.drawCircle(bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2, radius, magnifierPaint);
			}
		}
	}

	/**
	 * 放大当前包围框一个步进的距离
	 */
	private void expandStep() {
		// In portrait the height governs and in landscape the width. Each step adds 1.5% of the
		// size to every side (3% in total), re-posting every 20 ms until the governing size
		// reaches the screen's.
		if (screenHeight >= screenWidth) {
			if (getHeight() < screenHeight) {
				scaleFrame(step, 3);
			} else {
				return;
			}
		} else {
			if (getWidth() < screenWidth) {
				scaleFrame(step, 3);
			} else {
				return;
			}
		}
		handler.sendEmptyMessageDelayed(1001, 20);
	}

	/**
	 * 缩放当前包围框一个步进的距离，并置于顶部栏下方
	 */
	private void collapseStep() {
		// 顶部高度
		int topBarHeight = 50;
		// minHeight is the screen height less 210 dp. The frame shrinks every 50 ms until it is no
		// taller than this, then grows back in steps. Nothing runs in landscape.
		int minHeight = screenHeight - AppUtils.dpToPx(activity, 210);
		if (screenHeight >= screenWidth) {
			if (getHeight() <= minHeight) {
				animating = true;
				scaleFrame(step, 3);
				// After each resize the view is pinned 50 dp below the top while keeping its
				// current height, so repeated steps do not drift vertically.
				setLayoutBounds(getLeft(), AppUtils.dpToPx(activity, topBarHeight), getRight(), AppUtils.dpToPx(activity, topBarHeight) + getHeight());
				handler.sendEmptyMessageDelayed(1002, 50);
			} else if (getHeight() > minHeight && !animating) {
				scaleFrame(step, 4);
				setLayoutBounds(getLeft(), AppUtils.dpToPx(activity, topBarHeight), getRight(), AppUtils.dpToPx(activity, topBarHeight) + getHeight());
				handler.sendEmptyMessageDelayed(1002, 50);
			}
		}
	}

	/**
	 * 绑定screenshot的背景图片
	 */
	private void setDrawable(String name) {
		// 获得activity上背景图
		View rootView =(View)getParent();
		// The parent is measured and its drawing cache is built so the screen under this view can
		// be copied; the copy becomes the magnified image.
		rootView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		rootView.buildDrawingCache();
        Bitmap backbitmap = rootView.getDrawingCache();
		if (backbitmap == null) {
			Log.e(logTag, "获取缓存图失败");
			return;
		}
		// The copy is made in RGB_565 and the cache is destroyed further down, so only the scaled
		// bitmap stays in the shader.
		Bitmap background = backbitmap.copy(Bitmap.Config.RGB_565, true);
		Bitmap scaledBackground = null;
		/**
		 * 定义缩放比例，由几个因子决定，按需要调整
		 */
		scale = (float) 2 - (getHeight() * 1.0f / baseHeight) * (faceHeight) / screenWidth;
		if (scale < 1) {
			scale = 1;
		}
		if (background != null) {
			try {
				if (!background.isRecycled()) {
					scaledBackground = Bitmap.createScaledBitmap(background, (int) (background.getWidth() * scale), (int) (background.getHeight() * scale), true);
				}
			} catch (OutOfMemoryError oom) {
				oom.printStackTrace();
			}
		}
		
		if (background != null && !background.isRecycled()) {
			background.recycle();
		}
		rootView.destroyDrawingCache();

        if (scaledBackground != null) {
			BitmapShader bitmapshader = new BitmapShader(scaledBackground, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// One ShapeDrawable is reused across drags. The manual-thin ACTION_UP sets it to null,
			// so the next call here creates it again.
			if (magnifier == null) {
				magnifier = new ShapeDrawable(new OvalShape());
			}
			magnifier.getPaint().setShader(bitmapshader);

			if (sourceBitmap == null || sourceBitmap.isRecycled() || !isDrawableSelected(name)) { // 如果当前选中圈不一样，重绘位图
				drawableId = activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
				sourceBitmap = BitmapFactory.decodeResource(this.getResources(), drawableId);
				// The loupe bitmap's half width becomes the magnifier's half size, so the oval
				// bounds always match the frame image.
				halfMagnifierSize = sourceBitmap.getWidth() / 2;
			}
        }
	}

	/**
	 * @param dp
	 * @return dp转px
	 */
	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
		// 2.625 gives 26.75, which becomes 26.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 恢复frame
	 */
	public void restoreFrame() {
		// Before the first draw frameRect is null and nothing happens, so the zoomTo methods then
		// start from the current frame.
		if (frameRect != null) {
			this.setFrame(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
		}
	}

	private Paint magnifierPaint;
	private String logTag = "TouchView";
	public Rect frameRect;

	public void initArrowPaint() {
		if (linePaint == null) {
			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setColor(Color.WHITE);
			linePaint.setStyle(Style.STROKE);
			linePaint.setStrokeWidth(5.0f);
		}
	}

	/**
	 * Uses drawCanvas and linePaint, so drawArrow must have set the canvas and initArrowPaint must
	 * have run first.
	 */
	public void drawArrowLine(float startX, float startY, float endX, float endY) {

		// Each half of the arrow head turns atan(3.5/8) ≈ 0.412 rad (about 23.6°) from the shaft
		// and is sqrt(76.25) ≈ 8.7 px long.
		double angle = Math.atan(3.5 / 8); // 箭头角度
		double arrowLength = Math.sqrt(8 * 8 + 3.5 * 3.5); // 箭头的长度
		// The shaft vector is rotated by plus and minus the head angle and rescaled to the head
		// length. Subtracting each result from the tip gives the two barb ends.
		double[] arrowXY_1 = rotatePoint(endX - startX, endY - startY, angle, true, arrowLength);
		double[] arrowXY_2 = rotatePoint(endX - startX, endY - startY, -angle, true, arrowLength);
		double x_3 = endX - arrowXY_1[0]; // (x3,y3)是第一端点
		double y_3 = endY - arrowXY_1[1];
		double x_4 = endX - arrowXY_2[0]; // (x4,y4)是第二端点
		double y_4 = endY - arrowXY_2[1];
		int xi1, yi1, xi2, yi2;
		xi1 = new Double(x_3).intValue();
		yi1 = new Double(y_3).intValue();
		xi2 = new Double(x_4).intValue();
		yi2 = new Double(y_4).intValue();
		// 绘制箭头线
		drawCanvas.drawLine(startX, startY, endX, endY, linePaint);
		Path arrowPath = new Path();
		arrowPath.moveTo(endX, endY);
		arrowPath.lineTo(xi1, yi1);
		arrowPath.lineTo(xi2, yi2);
		arrowPath.close();
		drawCanvas.drawPath(arrowPath, linePaint);
	}

	/**
	 * 在当前缩放基础上继续动态缩放
	 * 
	 * @param ratio
	 *            放缩幅度
	 * @param state
	 *            3 放大 / 4 缩小
	 */
	public void scaleFrame(float ratio, int state) {
		// Grows (3) or shrinks (4) the frame about its centre by ratio times the current size on
		// each side, truncated to int. For example, 1000x800 with ratio 0.015 becomes 1030x824.
		// Any other state does nothing.
		if (state == 3) {
			this.setFrame(getLeft() - (int) (getWidth() * ratio), getTop() - (int) (getHeight() * ratio), getRight() + (int) (getWidth() * ratio), getBottom() + (int) (getHeight() * ratio));
		} else if (state == 4) {
			this.setFrame(getLeft() + (int) (getWidth() * ratio), getTop() + (int) (getHeight() * ratio), getRight() - (int) (getWidth() * ratio), getBottom() - (int) (getHeight() * ratio));
		}
	}

	/**
	 * @param width
	 * @param height
	 *            初始化背景图片尺寸
	 */
	public void setBaseSize(int width, int height) {
		this.baseWidth = width;
		this.baseHeight = height;
	}

	/**
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 *            改变布局位置
	 */
	public void setLayoutBounds(int left, int top, int right, int bottom) {
		// Calls layout directly, so the position lasts only until the parent lays out its children
		// again.
		layout(left, top, right, bottom);
	}

	/**
	 * 旋转向量，并可按指定长度缩放
	 */
	public double[] rotatePoint(double srcX, double srcY, double angle, boolean isChOrig, double r) {
		double[] xy = new double[2];
		double x = Math.cos(angle) * srcX - Math.sin(angle) * srcY;
		double y = Math.sin(angle) * srcX + Math.cos(angle) * srcY;
		// The vector is normalised and scaled to r only when isChOrig is true; otherwise both
		// entries stay 0. A zero-length source vector makes length 0.
		if (isChOrig) {
			double length = Math.sqrt(x * x + y * y);
			xy[0] = x / length * r;
			xy[1] = y / length * r;
		}
		return xy;
	}

	/**
	 * 恢复调整到一开始
	 */
	public void resetAndCollapse() {
		restoreFrame();
		// Clearing animating first lets collapseStep begin with its shrinking branch.
		animating = false;
		collapseStep();
	}

	/**
	 * 全脸缩放并居中
	 */
	public void alignFaceCenter() {
		restoreFrame();
		// The ratio is chosen so the face grows relative to 20% of the screen width. For example,
		// screenWidth 1080 and faceWidth 432 give 0.5, which adds half the width to each side and
		// doubles the frame.
		scaleFrame((screenWidth * 0.2f) / faceWidth, 3);
		double alignRatio = (getWidth() * 1.0) / screenWidth;
		// The gap between the base-image centre and the face-box centre is converted to screen
		// pixels and then to the zoomed frame. Moving the frame by that amount brings the face to
		// the centre.
		int deltaX = (int) ((baseWidth / 2 - faceLeft - faceWidth / 2) * (screenWidth * 1.0 / baseWidth) * alignRatio);
		int deltaY = (int) ((baseHeight / 2 - faceTop - faceHeight / 2) * (screenWidth * 1.0 / baseWidth) * alignRatio);
		setLayoutBounds(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

	/**
	 * 居中脸颊
	 */
	public void zoomToCheek() {
		restoreFrame();
		// The width and height come from fixed entries of pointCoords. A zero width would make the
		// scale ratio divide by zero.
		int w = pointCoords[18] - pointCoords[14];
		int h = pointCoords[17] - pointCoords[13];
		// 按照前额宽度缩放
		scaleFrame((screenWidth * 0.1f) / w, 3);
		double deltaZoom = (getWidth() * 1.0) / screenWidth;
		int deltaX = (int) (((baseWidth / 2 - (pointCoords[14] + w / 2)) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		int deltaY = (int) (((baseHeight / 2 - (pointCoords[13] + h / 2)) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		setLayoutBounds(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

	/**
	 * 居中眼睛
	 */
	public void zoomToEyes() {
		restoreFrame();
		int w = pointCoords[26] - pointCoords[22];
		int h = pointCoords[25] - pointCoords[21];
		// The target is 15% of the screen width; the centring then follows the same steps as
		// zoomToCheek.
		scaleFrame((screenWidth * 0.15f) / w, 3);
		double deltaZoom = (getWidth() * 1.0) / screenWidth;
		int deltaX = (int) (((baseWidth / 2 - (pointCoords[22] + w / 2)) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		int deltaY = (int) (((baseHeight / 2 - (pointCoords[21] + h / 2)) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		setLayoutBounds(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

	/**
	 * 居中下巴
	 */
	public void zoomToChin() {
		restoreFrame();
		int w = pointCoords[34] - pointCoords[30];
		scaleFrame((screenWidth * 0.2f) / w, 3);
		double deltaZoom = (getWidth() * 1.0) / screenWidth;
		int deltaX = (int) (((baseWidth / 2 - (pointCoords[30] + w / 2)) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		// Only the horizontal position is centred on a midpoint; vertically the single entry
		// pointCoords[31] is moved to the centre.
		int deltaY = (int) (((baseHeight / 2 - pointCoords[31]) * (screenWidth * 1.0 / baseWidth)) * deltaZoom);
		setLayoutBounds(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

	public void zoomToMouth() {
		restoreFrame();
		int w = pointCoords[40] - pointCoords[36];
		int h = pointCoords[47] - pointCoords[39];
		scaleFrame((screenWidth * 0.15f) / w, 3);
		// Unlike the other zoom methods, this one converts the vertical gap with the height ratios
		// instead of the width ratio.
		double xDeltaZoom = (getWidth() * 1.0) / screenWidth;
		double yDeltaZoom = (getHeight() * 1.0) / screenHeight;
		int deltaX = (int) (((baseWidth / 2 - (pointCoords[36] + w / 2)) * (screenWidth * 1.0 / baseWidth)) * xDeltaZoom);
		int deltaY = (int) (((baseHeight / 2 - (pointCoords[39] + h / 2)) * (screenHeight * 1.0 / baseHeight)) * yDeltaZoom);
		setLayoutBounds(getLeft() + deltaX, getTop() + deltaY, getRight() + deltaX, getBottom() + deltaY);
	}

	/**
	 * @param adjustCallbackListener
	 *            设置点调整回调
	 */
	public void setAdjustCallBack(AdjustCallback adjustCallbackListener) {
		// A null listener is ignored, so once a callback is set it cannot be cleared through this
		// method.
		if (adjustCallbackListener != null) {
			this.adjustCallback = adjustCallbackListener;
		}
	}

	/**
	 * 设置祛斑模式
	 */
	public void setFaceSpot(boolean isFaceSpot) {
		this.faceSpot = isFaceSpot;
	}

	/**
	 * 设置手动瘦脸模式
	 */
	public void setManualThin(boolean isManualThin) {
		manualThin = isManualThin;
	}

	public boolean isManualMode() {
		return manualThin;
	}

	public boolean isOperating() {
		// True only while a face point is being dragged.
		return mode == POINT_SEL_MODE;
	}

	/**
	 * @return 返回是否可以绘制点/点圈
	 */
	public boolean getNeedDrawCircle() {
		return needDrawCircle;
	}

	/**
	 * 设置是否绘制点/点圈
	 */
	public void setNeedDrawCircle(boolean isDraw) {
		this.needDrawCircle = isDraw;
		if (!isDraw) {
			// Hiding the points also drops the selection, so a later show does not start with a
			// point still highlighted.
			selectedPoint = null;
		}
		invalidate();
	}

	/**
	 * @return 返回是否可以绘制出产标签
	 */
	public boolean getNeedDrawProduce() {
		return needDrawProduce;
	}

	/**
	 * @param isDraw
	 *            设置是否可以绘制出产标签
	 */
	public void setNeedDrawProduce(boolean isDraw) {
		this.needDrawProduce = isDraw;
	}

	/**
	 * @param manualThinCallbackListener
	 *            设置手动瘦脸回调
	 */
	public void setManualThinCallBack(ManualThinCallback manualThinCallbackListener) {
		this.manualThinCallback = manualThinCallbackListener;
	}

	/**
	 * 设置出产标签内容
	 */
	public void setProduceKeyMap(Map<Integer, String> produceKeyMap) {
		this.produceKeyMap = produceKeyMap;
	}

	/**
	 * 设置脸部点坐标及包围框
	 */
	public void setPoints(int[] pointCoords) {
		this.pointCoords = pointCoords;
		points = new ArrayList<Point>();
		// i advances twice per iteration (++i inside, then i++), so 62 values give 31 points from
		// even/odd x,y pairs.
		for (int i = 0; i < 62; i++) {
			Point point = new Point(pointCoords[i], pointCoords[++i]);
			points.add(point);
		}
		// Entries 96 to 99 hold the face box as left, top, width and height, so the array must
		// have at least 100 entries.
		faceLeft = pointCoords[96];
		faceTop = pointCoords[97];
		faceWidth = pointCoords[98];
		faceHeight = pointCoords[99];
		baseValue = pointCoords[55];
	}

	/**
	 * @return 获取当前脸部点的坐标
	 */
	public List<Integer> getPoints() {
		// Flattens the points back to x,y pairs in list order. Dragging changes the Point objects
		// in place, so moved points come back with their new positions.
		List<Integer> datas = new ArrayList<Integer>();
		for (Point point : points) {
			datas.add(point.x);
			datas.add(point.y);
		}
		return datas;
	}

	/**
	 * 重新加载当前脸部点的坐标
	 */
	public void reloadPoints() {
		// Rebuilds the points only after setPoints has run once. The new list holds new Point
		// objects taken from the activity's array.
		if (points != null) {
			points = new ArrayList<Point>();
			for (int i = 0; i < 62; i++) {
				Point point = new Point(activity.getTouchPoints()[i], activity.getTouchPoints()[++i]);
				points.add(point);
			}
			invalidate();
		}
	}

	/**
	 * 是否显示圈
	 */
	public boolean isCircleVisible() {
		return needDrawCircle;
	}

	/**
	 * 保存当前控件的尺寸
	 */
	private int savedWidth, savedHeight;
	private int savedLeft, savedTop;

	public void saveLayoutState() {
		// Records size and position; restoreLayoutState applies only the width and height, through
		// the FrameLayout params.
		savedWidth = getWidth();
		savedHeight = getHeight();
		savedLeft = getLeft();
		savedTop = getTop();
	}

	public void restoreLayoutState() {
		// The cast requires the parent to be a FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.width = savedWidth;
		params.height = savedHeight;
		setLayoutParams(params);
	}

	/**
	 * @return 返回是否没有手动瘦脸回调
	 */
	public boolean hasNoThinCallback() {
		return manualThinCallback == null;
	}

	public boolean isShowingMagnifier() {
		return showMagnifier;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if (firstDraw) {
				// The frame seen on the first draw becomes the rectangle that restoreFrame and the
				// zoom methods go back to.
				frameRect = new Rect(getLeft(), getTop(), getRight(), getBottom());
				firstDraw = false;
			}
			// Drawing order is points, then magnifier, then labels, so the magnifier covers points
			// and labels cover both.
			if (needDrawCircle) {
				drawCircles(canvas); // 绘制触摸点
			}
			if(showMagnifier){
				drawMagnifier(canvas);
			}
			if (needDrawProduce) {
				drawProduceLabels(canvas);
			}
		} catch (Exception exception) {
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The initial size is taken on the first touch rather than at construction, when the view
		// has no size yet.
		if (!sizeInitialized) {
			initialHeight = getHeight();
			initialWidth = getWidth();
			sizeInitialized = true;
		}
		int action = event.getAction();
		// Masking removes the pointer index bits, so pointer-down and pointer-up events compare
		// equal to their constants.
		action = action & MotionEvent.ACTION_MASK;
		switch (action) {
		// 非多点触摸
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			if (event.getPointerCount() == 2) {
				mode = 2; // 检测到两点触摸
				pinchStartDistance = getTouchDistance(event);// 计算两点按下间距
				break;
			}

			rawX = (int) event.getRawX();
			rawY = (int) event.getRawY();
			// The offsets are the finger's raw screen position minus the view's left and top,
			// which map a touch to view pixels even after the view has been moved.
			offsetX = rawX - getLeft(); // x轴距离左边界的距离
			offsetY = rawY - getTop(); // y轴距离上边界的距离

			/**
			 * mode: 0 无 1 拖动 2 双指缩放 5 脸型点调整 6 美容祛斑 7 手动瘦脸 8 美容大胸
			 */
			downX = event.getX();
			downY = event.getY();
			// Modes are tried in order: a hit on a visible face point wins; otherwise the
			// activity's state chooses manual-thin, clear-spot or bigger-chest; and drag mode 1 is
			// left in place when none of them apply.
			if (selectPoint(offsetX, offsetY) && mode != 2) {
				mode = POINT_SEL_MODE;
				setDrawable("makeup_enlarge_background");
				showMagnifier = true;
            } else {
				// 切换手动瘦脸
				if (activity.hasAdjustedBeauty()) {
					mode = MANUAL_THIN_MODE;
					showMagnifier = true;
					arrowMode = true;
					float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
					float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
					// The stroke start is stored in base-image pixels. For example, event x 600
					// with ratio 2 gives 300.
					float x = (int) (event.getX() / xDeltaRatio);
					float y = (int) (event.getY() / yDeltaRatio);
					startPoint = new PointF(x, y);
					setDrawable("makeup_enlarge_background");
					break;
                } else {

					// 切换到普通编辑美型页面
					if (!activity.isMakeupModeActive()) {
				    	mode = 1;
			 		}
					// 切换到祛斑模式
					if (activity.isMakeupModeActive()) {
						mode = CLEARSPOT_SEL_MODE;
						setDrawable("makeup_enlarge_background");
						showMagnifier = true;

						break;
                    } else {
						// 切换到大胸模式
						if (activity.isBeautyModeActive()) {
							mode = BIGGER_CHEST_MODE;
						}
					}
				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				// 拖动状态
				// 图片宽度超过屏幕时才可拖动
				if (getWidth() > activity.getScreenSize().x) {
					int left = rawX - offsetX;
					int top = rawY - offsetY;
					setLayoutBounds(left, top, left + getWidth(), top + getHeight());
					rawX = (int) event.getRawX();
					rawY = (int) event.getRawY();
				}

			} else if (mode == 2) {
				// 缩放状态
				// 计算当前两点按下间距
				float endDis = getTouchDistance(event);
				// Pinch steps only while the fingers are over 10 px apart and the view is wider
				// than 70 px. Each change of more than 5 px scales by one step and resets the
				// baseline, so the zoom follows the fingers step by step.
				if (endDis > 10f) {
					pinchDistance = endDis;
					float dis = pinchDistance - pinchStartDistance;
					if (dis == 0)
						break;
					if (Math.abs(dis) > 5f && getWidth() > 70) {
						if (dis > 0) {
							scaleFrame(step, 3); // 放大
						} else {
							scaleFrame(step, 4); // 缩小
						}
						pinchStartDistance = pinchDistance;
					}
					
				}
				showMagnifier = false;
			} else if (mode == POINT_SEL_MODE) {
				float x = event.getX();
				float y = event.getY();
				float moveX = x - downX;
				float moveY = y - downY;
				// A move that would leave the view bounds is rejected and the point stays where it
				// was. Returning false ends handling of this event.
				if (downX + moveX < 0 || moveX + downX > getWidth() || downY + moveY < 0 || downY + moveY > getHeight()) {
					return false;
				} else {
					downX = x;
					downY = y;
				}
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				offsetX = rawX - getLeft(); // x轴距离左边界的距离
				offsetY = rawY - getTop(); // y轴距离上边界的距离

				float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
				float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
				// Converts the touch into base-image pixels. For example, offsetX 600 with a view
				// twice the base width gives 300.
				int x2 = (int) (offsetX / xDeltaRatio);
				int y2 = (int) (offsetY / yDeltaRatio);
				/**
				 * 设置当前选中点
				 */
				selectedPoint.set(x2, y2);
				if (magnifier != null) {
					// Shifts the scaled screenshot so the point under the finger, at rawX*scale,
					// lands halfMagnifierSize into the shader's space.
					matrix.setTranslate(halfMagnifierSize - rawX * scale, halfMagnifierSize - rawY * scale);
					magnifier.getPaint().getShader().setLocalMatrix(matrix);

					// Near the top of the screen the loupe would be cut off, so it moves below the
					// finger. For example, with half size 100, rawY above 400 puts it from
					// offsetY-300 to offsetY-100, and otherwise from offsetY+100 to offsetY+300.
					if (rawY > halfMagnifierSize * 4) {
						// 放大镜显示在触点上方
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize - halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize - halfMagnifierSize
								* 2);
					} else {
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize + halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize + halfMagnifierSize
								* 2);
					}
					showMagnifier = true;
				}

				invalidate();

			} else if (mode == CLEARSPOT_SEL_MODE) {
				int radius = AppUtils.dpToPx(activity.getApplicationContext(), touchRadius);
				float x = event.getX();
				float y = event.getY();
				float moveX = x - downX;
				float moveY = y - downY;
				// The allowed area is inset by touchRadius on every side, so the centre mark of
				// the spot magnifier can never sit on the edge.
				if (downX + moveX < radius || moveX + downX > getWidth() - radius || downY + moveY < radius || downY + moveY > getHeight() - radius) {
					spotOutOfBounds = true;
					return false;
				} else {
					spotOutOfBounds = false;
					downX = x;
					downY = y;
				}
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				offsetX = rawX - getLeft(); // x轴距离左边界的距离
				offsetY = rawY - getTop(); // y轴距离上边界的距离
				float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
				float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
				int x2 = (int) (offsetX / xDeltaRatio);
				int y2 = (int) (offsetY / yDeltaRatio);
				if (magnifier != null) {
					matrix.setTranslate(halfMagnifierSize - rawX * scale, halfMagnifierSize - rawY * scale);
					magnifier.getPaint().getShader().setLocalMatrix(matrix);
					if (rawY > halfMagnifierSize * 4) {
						// 放大镜显示在触点上方
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize - halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize - halfMagnifierSize
								* 2);
					} else {
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize + halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize + halfMagnifierSize
								* 2);
					}

					showMagnifier = true;
				}
				invalidate();
			} else if (mode == MANUAL_THIN_MODE) {
				View view = (View) getParent();
				// The parent is measured again on each move before its size is used to derive the
				// stroke start passed to the callback.
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
				float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
				lastPoint = new PointF((faceLeft + faceWidth / 2) * xDeltaRatio, (faceTop + faceHeight / 2) * yDeltaRatio);
				notifyThinMove(view, new Point((int) ((faceLeft + faceWidth / 2) * xDeltaRatio), (int) ((faceTop + faceHeight / 2) * yDeltaRatio)), new Point((int) (event.getRawX()),
						(int) (event.getRawY())));
				if (magnifier != null) {
					matrix.setTranslate(halfMagnifierSize - rawX * scale, halfMagnifierSize - rawY * scale);
					magnifier.getPaint().getShader().setLocalMatrix(matrix);
					if (rawY > halfMagnifierSize * 4) {
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize - halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize - halfMagnifierSize
								* 2);
					} else {
						magnifier.setBounds(offsetX - halfMagnifierSize, offsetY - halfMagnifierSize + halfMagnifierSize * 2, offsetX + halfMagnifierSize, offsetY + halfMagnifierSize + halfMagnifierSize
								* 2);
					}
					// touchPoint is set only when a magnifier exists. Without one, the redraw
					// check below never passes and no arrow is drawn.
					touchPoint = new PointF(event.getX(), event.getY());
					showMagnifier = true;
				}
				// Measures the finger's distance from the view's top-left corner. Redraws happen
				// only when that distance changes by more than 2 px, which limits how often
				// invalidate runs.
				double distanceFromAnchor = Math.sqrt(Math.pow(event.getX(), 2) + Math.pow(event.getY(), 2));
				if (Math.abs(distanceFromAnchor - lastDistance) > 2 && touchPoint != null) {
					Log.e(logTag, "invalidate");
					lastDistance = distanceFromAnchor;
					invalidate();
				}
			}
			break;
		// 有手指离开屏幕，但屏幕还有触点（手指）
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one finger of a pinch ends the gesture; the remaining finger does not resume
			// dragging.
			mode = 0;
			break;
		// 手指离开屏幕时
		case MotionEvent.ACTION_UP:
			// A clear-spot tap reports its base-image position only if the last move stayed in
			// bounds. It breaks out before the snap-back code, so the frame stays where it is.
			if (mode == 6) {
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				offsetX = rawX - getLeft(); // x轴距离左边界的距离
				offsetY = rawY - getTop(); // y轴距离上边界的距离
				float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
				float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
				int x2 = (int) (offsetX / xDeltaRatio);
				int y2 = (int) (offsetY / yDeltaRatio);
				mode = 0;
				// 消除祛斑
				if (!spotOutOfBounds) {
					Log.e(logTag, "ACTION_UP_CLEAR_SPOT");
					adjustCallback.onClearSpot(x2, y2);
				}
				showMagnifier = false;
				invalidate();
				break;
			}
			// The bigger-chest tap goes through onClearSpot too, but unlike mode 6 it then falls
			// through into the snap-back and cleanup below.
			if (mode == 8) {
				rawX = (int) event.getRawX();
				rawY = (int) event.getRawY();
				offsetX = rawX - getLeft(); // x轴距离左边界的距离
				offsetY = rawY - getTop(); // y轴距离上边界的距离
				float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
				float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
				int x2 = (int) (offsetX / xDeltaRatio);
				int y2 = (int) (offsetY / yDeltaRatio);
				mode = 0;
				// 大胸调整
				Log.e(logTag, "ACTION_UP_BIGGER_CHEST");
				adjustCallback.onClearSpot(x2, y2);
            } else {
				if (mode == 7) {
					float xDeltaRatio = (getWidth() * 1.0f / baseWidth);
					float yDeltaRatio = (getHeight() * 1.0f / baseHeight);
					float x = (int) (event.getX() / xDeltaRatio);
					float y = (int) (event.getY() / yDeltaRatio);
					endPoint = new PointF(x, y);
					showMagnifier = false;
					arrowMode = false;
					// Setting the magnifier and arrow anchors to null makes the next stroke build
					// a new magnifier and capture a new anchor in drawArrow.
					magnifier = null;
					anchorPoint = null;
					touchPoint = null;
					notifyThinChanged(startPoint, endPoint);
					invalidate();
					break;
				} else {
					notifyThinChanged(null, null);
				}
			}
			// Snap-back runs only while face points are hidden, so adjusting points never moves
			// the frame.
			if (!needDrawCircle) {
				int offsetT;
				int offsetL;

				/**
				 * 若移动到屏幕外弹回屏幕
				 */
				if (getHeight() <= screenHeight) {
					// A frame that fits the screen height is centred vertically once its top or
					// bottom goes past the screen. offsetT stores the old top minus the new one,
					// so the animation starts from where the view was.
					int distance = (screenHeight - getHeight()) / 2;
					if (getTop() < 0) {
						offsetT = getTop() - distance;
						layout(getLeft(), distance, getRight(), getHeight() + distance);
                    } else if (getBottom() >= screenHeight) {
						offsetT = getTop() - distance;
						layout(getLeft(), distance, getRight(), getHeight() + distance);
					} else {
						offsetT = 0;
					}
                } else {
					// A frame taller than the screen is pinned so no gap shows: the top goes to 0
					// if it had moved down, or the bottom goes to the screen edge if it had moved
					// up.
					offsetT = getTop();
					int offsetB = getBottom() - screenHeight;
					if (offsetT > 0) {
						layout(getLeft(), 0, getRight(), getHeight() + 0);
                    } else if (offsetB < 0) {
						layout(getLeft(), screenHeight - getHeight(), getRight(), screenHeight);
						offsetT = offsetB;
					} else {
						offsetT = 0;
					}
				}

				if (getWidth() <= screenWidth) {
					// A frame that fits the screen width is always centred horizontally. For
					// example, screenWidth 1080 and width 900 give 90. A left of -50 gives offsetL
					// = -140, and the view slides from there to 90.
					int distance = (screenWidth - getWidth()) / 2;
					if (getLeft() < 0) {
						offsetL = getLeft() - distance;
                    } else if (getRight() > screenWidth) {
						offsetL = getRight() - screenWidth + distance;
                    } else {
						offsetL = getLeft() - distance;
					}
					layout(distance, getTop(), getWidth() + distance, getBottom());
                } else {
					offsetL = getLeft();
					int offsetR = getRight() - screenWidth;
					if (offsetL > 0) {
						layout(0, getTop(), getWidth() + 0, getBottom());
                    } else if (offsetR < 0) {
						layout(screenWidth - getWidth(), getTop(), screenWidth, getBottom());
						offsetL = offsetR;
					} else {
						offsetL = 0;
					}
				}

				/**
				 * 尺寸过小时放大到至少屏幕的3/5
				 */

				while (getHeight() < screenHeight * 3 / 5 && getWidth() < screenWidth * 3 / 5) {
					scaleFrame(step, 3);
				}

				if (offsetL != 0 || offsetT != 0) {
					// 从原位置平移回弹到新位置
					slideAnimation = new TranslateAnimation(offsetL, 0, offsetT, 0);
					slideAnimation.setDuration(400);
					startAnimation(slideAnimation);
				}
			}

			showMagnifier = false;
			arrowMode = false;

			// 通知点移动结束
			notifyPointAdjust(-1, side);
			if (mode == POINT_SEL_MODE) {
				notifyCircleReleased();
			}
			mode = 0;
			if (selectedPoint != null) {
				selectedPoint = null;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The second finger starts a pinch only when the two fingers are more than 10 px
			// apart, whatever mode was active before.
			if (getTouchDistance(event) > 10f) {
				// 缩放状态
				mode = 2;
				// 计算当前两点按下间距
				pinchStartDistance = getTouchDistance(event);
			}
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture. The only early false returns are the
		// out-of-bounds moves in the point and spot modes.
		return true;
	}

	/**
	 * 通知圈释放
	 */
	private void notifyCircleReleased() {
		if (adjustCallback != null)
			adjustCallback.onCircleReleased();
	}

	/**
	 * During a pinch, pinchStartDistance holds the baseline and is reset to pinchDistance after
	 * each scale step.
	 */
	private float pinchDistance;
	private float pinchStartDistance;

}
