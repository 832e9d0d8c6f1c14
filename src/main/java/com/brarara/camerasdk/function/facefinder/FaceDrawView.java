/*
 * Draws four marker bitmaps on a View, positioned and rotated from four tracked points Q, R, S and
 * T. Callers set the points, the source size, the per-axis scale to view coordinates, the camera
 * id and the face and fun flags. onDraw then calls drawFaceOverlay, which scales the points,
 * derives anchor points through FacePointMover, decodes the bitmaps and draws each one rotated by
 * computeAngleLeft or computeAngleRight. cameraId is static, so every instance shares it.
 * setSourceSize must come before setPoints so that front-camera mirroring uses the right size.
 */
package com.brarara.camerasdk.function.facefinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.view.View;

import com.brarara.Point;
import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;

import java.util.Random;

@SuppressLint("DrawAllocation")
public class FaceDrawView extends View {

	private Paint paint;
	/**
	 * Static, so setCameraId on any instance changes the value every instance uses. 0 picks the
	 * Q-anchored layout in drawFaceOverlay, and 1 enables mirroring in setPoints.
	 */
	static int cameraId = 0;
	
	private Point pointQ;
	private Point pointR;
	private Point pointS;
	private Point pointT;
	private Point[] partPoints;
	private boolean drawPartPoint;
	private float scaleX;
	private float scaleY;
	private float smileLevel;
	private float blinkLevel;
	private long lastCheckTime;
	private int objectType,sourceWidth,sourceHeight;
	
	private String label;
	private Rect bounds;
	private float textSize;
	private String ageText = "Years";
	private String boyText = "Boy";
	private String girlText = "Girl";
	private String beautyAfterText = "";
	private boolean funFlag = false;
	private boolean faceFlag = false;
	private boolean autoBeauty = false;
	private int autoBeautyLevel;
	/**
	 * -1 marks no eye position; in fun mode onDraw picks the labelled bitmaps only while eyeX
	 * differs from -1.
	 */
	private int eyeX, eyeY;
	
	private int randomOffset = new Random().nextInt(5);
	private Random random = new Random(4);
	
	/**
	 * Takes the text size and label strings from resources, sets up a white anti-aliased fill
	 * paint, and starts with zero scale and eye position -1.
	 */
	public FaceDrawView(Context context) {
		super(context);
		textSize = context.getResources().getDimension(ResourceIds.DimenRes.gycamera_face_age_text_size);
		if (context != null) {
			ageText = context.getString(ResourceIds.StringRes.gycamera_age_face_age);
			boyText = context.getString(ResourceIds.StringRes.gycamera_age_face_boy);
			girlText = context.getString(ResourceIds.StringRes.gycamera_age_face_girl);
			beautyAfterText = context.getString(ResourceIds.StringRes.gycamera_beauty_after);
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(4f);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);

		pointQ = new Point();
		pointR = new Point();
		pointS = new Point();
		pointT = new Point();
		
		partPoints = new Point[12];
		for (int i = 0; i < partPoints.length; i++) {
			partPoints[i] = new Point(-1, -1);
		}
		drawPartPoint = false;
		scaleX =0;
		scaleY =0;
		smileLevel = 0;
		blinkLevel = 0 ;
		eyeX = -1;
		eyeY = -1;
		label = new String();
		bounds = new Rect(0, 0, 0, 0);
	}

	/**
	 * Halves both sides with integer division, so a 101x60 bitmap gives scales 50/101 and 30/60
	 * and a 50x30 result; filtering is on for the downscale.
	 */
	private Bitmap scaleHalf(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		int newWidth = width / 2;
		int newHeight = height / 2;

		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Recomputes the scaled points and derived anchors on each call, decodes the four bitmaps and
	 * draws them through drawRotatedBitmap. The cameraId parameter hides the static field of the
	 * same name. Returns the FacePointMover.stepHalf result for the Q/R pair.
	 */
	private FacePoint drawFaceOverlay(Canvas canvas_bmp, Paint paint, boolean labelFlag, int cameraId) {

		// ~转换屏幕坐标
		scaledPointQ = new FacePoint(pointQ.getX() * scaleX, pointQ.getY() * scaleY);
		// Until setScale is called both scales are 0, so every scaled point lands at the origin.
		scaledPointS = new FacePoint(pointS.getX() * scaleX, pointS.getY() * scaleY);
		scaledPointR = new FacePoint(pointR.getX() * scaleX, pointR.getY() * scaleY);
		scaledPointT = new FacePoint(pointT.getX() * scaleX, pointT.getY() * scaleY);

		// 计算关键点(0.1比例)
		vecRToQ = new FacePointMover().stepTenth(scaledPointR, scaledPointQ);
		vecRToT = new FacePointMover().stepTenth(scaledPointR, scaledPointT);
		vecQToR = new FacePointMover().stepTenth(scaledPointQ, scaledPointR);
		vecQToS = new FacePointMover().stepTenth(scaledPointQ, scaledPointS);
		vecSToQ = new FacePointMover().stepTenth(scaledPointS, scaledPointQ);
		vecSToT = new FacePointMover().stepTenth(scaledPointS, scaledPointT);
		vecTToS = new FacePointMover().stepTenth(scaledPointT, scaledPointS);
		vecTToR = new FacePointMover().stepTenth(scaledPointT, scaledPointR);
		// These two are built from vecTToR and vecSToQ rather than from the source points.
		vecNToF = new FacePointMover().stepTenth(vecTToR, vecSToQ);
		vecFToN = new FacePointMover().stepTenth(vecSToQ, vecTToR);
		Bitmap lbitmap = null;
		Bitmap rbitmap = null;
		Bitmap lbbitmap = null;
		Bitmap rbbitmap = null;
		
		if (labelFlag) {
			lbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_lt);
			rbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_rt);
			lbbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_lb);
			rbbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_rb);
		} else {
			lbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_lt_default);
			rbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_rt_default);
			lbbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_lb_default);
			rbbitmap = BitmapFactory.decodeResource(this.getResources(), ResourceIds.DrawableRes.gycamera_face_rb_default);
		}

		// When the gap between the two derived points on the Q–R side is narrower than lbitmap,
		// all four images are halved together; e.g. a 120-pixel image and a 90-pixel gap give
		// 60-pixel images.
		int distanceBetweenRAndQ = distance(vecQToR, vecRToQ);
		FacePoint rt = null;
		
		if (distanceBetweenRAndQ < lbitmap.getWidth()) {	

			// 角标图片缩小一半
			lbitmap = scaleHalf(lbitmap);
			rbitmap = scaleHalf(rbitmap);
			lbbitmap = scaleHalf(lbbitmap);
			rbbitmap = scaleHalf(rbbitmap);
		}
		
		// Any other id swaps Q with R and S with T in every anchor and angle argument, which swaps
		// the left and right anchors.
		if (cameraId == 0) {
			drawRotatedBitmap(canvas_bmp, lbitmap, scaledPointQ.getX(), scaledPointQ.getY(), paint, computeAngleLeft(vecQToR, scaledPointQ));
			drawRotatedBitmap(canvas_bmp, rbitmap, vecRToQ.getX(), vecRToQ.getY(), paint, computeAngleRight(vecRToQ, scaledPointR));
			drawRotatedBitmap(canvas_bmp, lbbitmap, vecSToQ.getX(), vecSToQ.getY(), paint, computeAngleLeft(vecFToN, vecSToQ));
			drawRotatedBitmap(canvas_bmp, rbbitmap, vecNToF.getX(), vecNToF.getY(), paint, computeAngleRight(vecNToF, vecTToR));
			rt = new FacePointMover().stepHalf(scaledPointQ, scaledPointR);
		}else {
			drawRotatedBitmap(canvas_bmp, lbitmap, scaledPointR.getX(), scaledPointR.getY(), paint, computeAngleLeft(vecRToQ, scaledPointR));
			drawRotatedBitmap(canvas_bmp, rbitmap, vecQToR.getX(), vecQToR.getY(), paint, computeAngleRight(vecQToR, scaledPointQ));
			drawRotatedBitmap(canvas_bmp, lbbitmap, vecTToR.getX(), vecTToR.getY(), paint, computeAngleLeft(vecNToF, vecTToR));
			drawRotatedBitmap(canvas_bmp, rbbitmap, vecFToN.getX(), vecFToN.getY(), paint, computeAngleRight(vecFToN, vecSToQ));
			rt = new FacePointMover().stepHalf(scaledPointR, scaledPointQ);	
		}
		return rt;
	}

	/**
	 * Returns true when the last accepted call was 1 to 999 ms ago. Otherwise it stores now as the
	 * new reference and returns false. A zero or negative elapsed time counts as accepted.
	 */
	private boolean isWithinCooldown() {
		long now = System.currentTimeMillis();
		long elapsed = now - lastCheckTime;
		boolean skip = 0 < elapsed && elapsed < 1000;
		if (!skip)
			lastCheckTime = now;
		return skip;
	}

	private int distance(FacePoint a, FacePoint b) {
		double dx = Math.abs(a.x - b.x);
		double dy = Math.abs(a.y - b.y);
		return (int) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Angle in degrees, within -180..180, of the line through two points. Example: p1=(0,10) and
	 * p2=(10,0) give asin(10/14.14)=45. p1 is not above p2, so the sign stays, and x1<x2 turns it
	 * into 180-45=135.
	 */
	int computeAngleLeft(FacePoint p1, FacePoint p2) {
		int x1 = (int) p1.getX();
		int x2 = (int) p2.getX();
		int y1 = (int) p1.getY();
		int y2 = (int) p2.getY();

		int dx = Math.abs(x1 - x2);
		int dy = Math.abs(y1 - y2);
		double hyp = Math.sqrt(dx * dx + dy * dy);
		// dy is divided by a double, so this is real division. For coincident points hyp is 0, the
		// quotient is NaN and Math.round gives 0.
		int ret = Math.round((float) (Math.asin(dy / hyp) / Math.PI * 180.0));

		if (p1.getY() < p2.getY()) {
			ret = 0 - ret;
		}
		if (ret < 0) {
			if (x1 < x2) {
				ret = -180 - ret;
			}
		}
		else if (ret > 0) {
			if (x1 < x2) {
				ret = 180 - ret;
			}
		}else if (ret == 0 && x1 < x2) {
			ret = 180 - ret;
		}

		return ret;
	}

	public void setScale(float x, float y) {
		scaleX = x;
		scaleY = y;
	}

	public void setSourceSize(int sourceWidth, int sourceHeight) {
		this.sourceWidth =  sourceWidth;
		this.sourceHeight = sourceHeight;
	}
	/**
	 * The canvas is rotated around the anchor and the bitmap is drawn with its top-left corner at
	 * that anchor. The rotation is then undone so later draws are unaffected. Angle 0 skips both
	 * rotations.
	 */
	void drawRotatedBitmap(Canvas canvas, Bitmap src, float centerX, float centerY, Paint paint, float angle) {
		if (angle != 0){
			canvas.rotate(angle, centerX, centerY);
		}
		canvas.drawBitmap(src, centerX, centerY, paint);

		if (angle != 0){
			canvas.rotate(-angle, centerX, centerY);
		}
	}

	public void setPoints(final Point q, final Point r, final Point s, final Point t) {
		pointQ = q;
		pointR = r;
		pointS = s;
		pointT = t;
		// With camera 1 and the front-camera flip option on, each point is mirrored through the
		// source size; e.g. sourceWidth 640 and x 100 give x 540. If setSourceSize was never
		// called, the sizes are 0 and coordinates just change sign.
		if (cameraId == 1 && CameraConfig.frontCameraYuvFlip.getValue().booleanValue()) {
			pointQ = new Point(sourceWidth - q.getX(),sourceHeight - q.getY());
			pointR = new Point(sourceWidth - r.getX(),sourceHeight - r.getY());
			pointS = new Point(sourceWidth - s.getX(),sourceHeight - s.getY());
			pointT = new Point(sourceWidth - t.getX(),sourceHeight - t.getY());
		}
	}

	FacePoint vecQToR, vecRToQ, vecQToS, vecSToQ, vecRToT, vecTToR, vecSToT, vecTToS, vecNToF, vecFToN;
	FacePoint scaledPointQ, scaledPointS, scaledPointR, scaledPointT;

	/**
	 * Compute the angle of rotation for an image that is overlaid over a pair of
	 * adjacent points.
	 * 
	 * @param p1
	 * @param p2
	 * @return the rotation angle in degrees
	 */
	int computeAngleRight(FacePoint p1, FacePoint p2) {
		int x1 = (int) p1.getX();
		int x2 = (int) p2.getX();
		int y1 = (int) p1.getY();
		int y2 = (int) p2.getY();
		int dx = Math.abs(x1 - x2);
		int dy = Math.abs(y1 - y2);
		double hyp = Math.sqrt(dx * dx + dy * dy);
		int ret = Math.round((float) (Math.asin(dy / hyp) / Math.PI * 180.0));

		// Mirror of computeAngleLeft with both comparisons flipped. p1=(10,0) and p2=(0,10) give
		// 45; the sign stays because p1.y is not greater, and x1>x2 gives 135.
		if (p1.getY() > p2.getY()) {
			ret = 0 - ret;
		}

		if (ret < 0) {
			if (x1 > x2) {
				ret = -180 - ret;
			}
		}
		else if (ret > 0) {
			if (x1 > x2) {
				ret = 180 - ret;
			}
		}
		else if (ret == 0 && x1 > x2) {
			ret = 180 - ret;
		}
		return ret;
	}

	/**
	 * eyeX changes at most once per second through isWithinCooldown, while eyeY follows every
	 * call.
	 */
	public void setBlinkPosition(int x, int y) {
		if (!isWithinCooldown()) {
			eyeX = x;
		}
		eyeY = y;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A new green stroke paint is made on each frame, and drawBitmap receives this paint
		// rather than the white field paint.
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.GREEN);
		paint.setAntiAlias(true);

		// A face without fun mode draws the default bitmaps, and fun mode draws the labelled set
		// once an eye position exists. With neither flag set, nothing is drawn.
		if (faceFlag && !funFlag) { //有脸
			boolean blinkFlag = false;
			drawFaceOverlay(canvas, paint, blinkFlag, cameraId);
		} else if (funFlag) {
			if (eyeX != -1) {
				boolean blinkFlag = true;
				drawFaceOverlay(canvas, paint, blinkFlag, cameraId);
			} else {
				boolean blinkFlag = false;
				drawFaceOverlay(canvas, paint, blinkFlag, cameraId);
			}
		}
		if (objectType == 1 || objectType == 2 || (eyeX != -1 && funFlag)) {	
		}else {
			paint.setColor(Color.WHITE);
		}
	}

	public void setAutoBeauty(boolean autoBeauty) {
		this.autoBeauty = autoBeauty;
	}

	public void setAutoBeautyLevel(int autoBeautyLevel) {
		this.autoBeautyLevel = autoBeautyLevel;
	}

	public void setBlinkLevel(float blinkLevel) {
		this.blinkLevel = blinkLevel;
	}

	public void setCameraId(int cameraId) {
		FaceDrawView.cameraId = cameraId;
	}

	public void setDrawPartPoint(boolean drawPartPoint) {
		this.drawPartPoint = drawPartPoint;
	}

	public void setFaceFlag(boolean faceFlag) {
		this.faceFlag = faceFlag;
	}

	public void setFunFlag(boolean flag) {
		this.funFlag = flag;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public void setPartPoint(Point[] partPoint) {
		this.partPoints = partPoint;
	}

	public void setSmileLevel(float smileLevel) {
		this.smileLevel = smileLevel;
	}

}
