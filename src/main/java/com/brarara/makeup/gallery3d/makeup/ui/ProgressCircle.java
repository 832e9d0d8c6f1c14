/*
 * An image view that paints a circular progress arc over its whole area. The arc starts at the top
 * and sweeps clockwise in proportion to progress. Both paints are set up once in the constructor
 * and reused on every draw.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class ProgressCircle extends ImageView {
	int viewWidth,viewHeight;
	/**
	 * Each unit is drawn as 3.6 degrees, so 25 sweeps 90 degrees and 100 closes the full circle.
	 */
	int progress=0;
	Paint arcPaint=new Paint();
	Paint textPaint=null;
	public ProgressCircle(Context context, AttributeSet attr) {
		super(context, attr);
		// 圆形背景参数
		arcPaint.setAntiAlias(true); 
		arcPaint.setStrokeWidth(5); 
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(0xff51c014);
		textPaint = new Paint();
		// 画字体
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.STROKE);
		
	}
	/**
	 * Does not call super.onDraw, so only the arc is painted, never the image. The oval is inset 2
	 * px from each edge, and -90 degrees puts the arc's start at the top.
	 */
	@SuppressLint("DrawAllocation") @Override
	public void onDraw(Canvas canvas) {
		viewWidth=getWidth();
		viewHeight=getHeight();
		Log.e("View", "onDraw width >>> "+viewWidth);
		canvas.drawArc(new RectF(2, 2, viewWidth-2,
				viewHeight-2), -90, 3.6f * progress, false, arcPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
