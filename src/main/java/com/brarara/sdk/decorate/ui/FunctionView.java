/*
 * Image view that can overlay points on its bitmap. setPoint turns an int array into Points, and
 * setImageBitmap records the bitmap's pixel size. onDraw draws the points only after
 * setNeedDrawableCircle(true), scaling them from image coordinates to the view size.
 */
package com.brarara.sdk.decorate.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarara.LogUtil;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘图
 */
public class FunctionView extends ImageView {
    private Paint paint;
    private boolean drawCircles;

    private List<Point> points;
    private Rect bounds;
    private int imageWidth;
    private int imageHeight;

    /**
     * 人脸绘制的点大小
     */
    private int circleSize = 4;

    public FunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    /**
     * Each point is drawn twice at the same radius: first a cyan filled circle, then a two-pixel
     * white outline over it. The paint is made once and reused, with style and colour reset on
     * every pass.
     */
    private void drawPoints(Canvas canvas) {
        LogUtil.d("FunctionView", "drawCircle");

        if (null == points) {
            LogUtil.d("FunctionView", "drawCircle->null == pointList");
        } else {
            if (paint == null) {
                paint = new Paint();
                paint.setStyle(Style.STROKE);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(android.R.color.holo_blue_bright));
                paint.setStrokeWidth(1);
            }

            paint.setStyle(Style.FILL);
            paint.setColor(Color.CYAN);
            double xAxis = 1;
            double yAxis = 1;
            // Without a recorded image size, the scale stays 1 and points are drawn in view
            // pixels; with a 540-pixel-wide image in a 1080-pixel-wide view, xAxis is 2.0 and x =
            // 100 is drawn at 200.
            if (imageWidth > 0 && imageHeight > 0) {
                xAxis = getWidth() * 1.0 / imageWidth;
                yAxis = getHeight() * 1.0 / imageHeight;
            }
            // circleSize / 2 is integer division, so the default 4 gives a 2 dp radius, converted
            // to pixels.
            int radius = AppUtils.dpToPx(getContext(), circleSize / 2);
            for (Point point : points) {
                canvas.drawCircle((int)(point.x * xAxis), (int)(point.y * yAxis), radius, paint);
            }
            paint.setStyle(Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.WHITE);
            for (Point point : points) {
                canvas.drawCircle((int)(point.x * xAxis), (int)(point.y * yAxis), radius, paint);
            }

        }


    }

    public List<Point> getPointList() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.d("FunctionView", "onDraw");
        if (drawCircles) {
            drawPoints(canvas);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Exceptions from setting the image or reading the background are logged rather than
        // thrown.
        try {
            super.setImageBitmap(bm);
            if (bm != null && !bm.isRecycled()) {
                imageWidth = bm.getWidth();
                imageHeight = bm.getHeight();
                Drawable background = getBackground();
                bounds = background.copyBounds();
            }
        } catch (Throwable e) {
            LogUtil.e("FunctionView", "setImageBitmap", e);
        }

    }

    public void setNeedDrawableCircle(boolean b) {
        drawCircles = b;
        invalidate();
    }

    /**
     * 设置输出的x，y点
     */
    public void setPoint(int[] outpoints) {
        // Each call appends to the existing list, and nothing here clears earlier points; the view
        // is not redrawn until something invalidates it.
        if (outpoints == null || outpoints.length == 0) {
            return;
        }
        if (points == null) {
            points = new ArrayList<Point>();
        }

        try {
            //矫正后的矩形
            points.add(new Point(outpoints[0], outpoints[1]));
            points.add(new Point(outpoints[0] + outpoints[2], outpoints[1] + outpoints[3]));
            //人脸轮廓数据
            for (int i = 4; i < outpoints.length; ++i) {
                points.add(new Point(outpoints[i], outpoints[++i]));
            }
        } catch (Throwable e) {
            LogUtil.e("FunctionView", "setPoint", e);
        }
    }
}
