/*
 * Draws a circular download indicator over the image: two thin rings, a thick arc between them and
 * a centered percentage. Sizes and paints are fixed in code at construction, while the center is
 * recomputed on every draw from the measured size. setProgress updates the text and arc angle and
 * schedules a redraw.
 */
package com.brarara.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarara.library.Resources2;

/**
 * 进度view
 */
public class DownloadProgressView extends ImageView {

	private Paint circlePaint;
	private Paint progressPaint;
	private Paint textPaint;
	// 颜色
	private int progressColor;
	// 半径
	private float outerRadius;
	private float arcRadius;
	private float innerRadius;
	// 直径
	private float outerDiameter;
	private float innerDiameter;
	private float sweepAngle;
	private RectF arcRect;
	private float textSize;
	private String progressText = "0%";
	private float textHalfWidth;
	private int centerY;
	private int centerX;
	private float textBaselineOffset;
	private float startAngle;
	private Context context;

	public DownloadProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownloadProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * The radii come out as 50 and 43, so arcRadius is 43 + (50 - 43) / 2 = 46.5, which centers
	 * the 10-wide arc stroke between the rings. The measured size is normally still 0 here, which
	 * is why drawProgress recomputes the center and rectangle.
	 */
	private void initSizes() {
		progressColor = getResources().getColor(
				Resources2.Color2.gyl_color_process_download);
		outerDiameter = 100;
		innerDiameter = 86;
		outerRadius = outerDiameter / 2;
		innerRadius = innerDiameter / 2;
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
		arcRadius = innerRadius + (outerRadius - innerRadius) / 2;
		arcRect = new RectF(centerX - arcRadius, centerY - arcRadius, centerX
				+ arcRadius, centerY + arcRadius);
		startAngle = -90;
		sweepAngle = 0;
	}

	private void init(Context context) {
		this.context = context;
		// initSizes must run first because initPaints colors all three paints with progressColor.
		this.initSizes();
		initPaints();
	}

	private void drawProgress(Canvas canvas) {
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;
		arcRect.set(centerX - arcRadius, centerY - arcRadius, centerX
				+ arcRadius, centerY + arcRadius);
		canvas.drawCircle(centerX, centerY, outerRadius, circlePaint);
		canvas.drawCircle(centerX, centerY, innerRadius, circlePaint);
		canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
		// The text is shifted left by half its measured width and down by half the text size so it
		// sits roughly centered.
		canvas.drawText(progressText, centerX - textHalfWidth, centerY
				+ textBaselineOffset, textPaint);
	}

	private void initPaints() {
		textSize = 28;
		textBaselineOffset = textSize / 2;
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(1);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setColor(progressColor);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(10);
		progressPaint.setColor(progressColor);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setColor(progressColor);
		textPaint.setTextSize(textSize);
		progressText = ((int) 0) + "%";
		textHalfWidth = textPaint.measureText(progressText) / 2;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.drawProgress(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Maps a percentage to a clockwise sweep starting at the top (startAngle -90); 25 gives 90
	 * degrees and 100 gives a full circle. postInvalidate lets this be called off the UI thread.
	 */
	public void setProgress(int progress) {
		progressText = ((int) progress) + "%";
		textHalfWidth = textPaint.measureText(progressText) / 2;
		sweepAngle = 360.0F * progress / 100.0F;
		postInvalidate();
	}

}
