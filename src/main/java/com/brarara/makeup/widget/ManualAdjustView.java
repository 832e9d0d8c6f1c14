/*
 * Displays an image that the user can drag with one finger and pinch-scale with two, and can show
 * two eye markers that are dragged to new spots under a magnifier. onTouchEvent drives everything
 * through the mode field: ACTION_DOWN picks dragging or marker moving, a second finger switches to
 * scaling, and ACTION_UP snaps the view back inside the screen, enlarges it if it is small and
 * animates the jump. Marker positions are kept in original image pixels and are converted by the
 * ratio of the current view size to the size given to setOriginalSize, which must be called before
 * drawing or touching. The magnifier is a doubled snapshot of the parent drawn in an oval,
 * captured when a marker is pressed.
 */
package com.brarara.makeup.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.brarara.library.Resources2;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualAdjustView extends ImageView {
    /**
     * Raw screen position of the last handled touch; in drag mode it is updated after each layout.
     */
    private int rawX;
    private int rawY;
    /**
     * Raw screen position minus the view's left or top edge. It is set on ACTION_DOWN and again on
     * every marker move, and dragging keeps it fixed so the view follows the finger.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Last in-view touch position, used as the base for the marker move delta.
     */
    private float startX;
    private float startY;
    private float currentDistance;
    /**
     * Finger gap at the last applied scale step; a new step needs the gap to differ from it by
     * more than 5 px.
     */
    private float lastDistance;
    /**
     * Value 5 is also used, while an eye marker is being dragged.
     */
    private int mode = 0; // null：mode = 0；drag：mode = 1；scale：mode = 2；
    private TranslateAnimation animation;
    /**
     * Fraction of the current size that each edge moves per step, so a width of 500 moves each
     * side by 10 and becomes 520.
     */
    private float scaleStep = .02f;

    /**
     * Pixel size of the source bitmap; marker coordinates are stored in this space.
     */
    private int originalWidth;
    private int originalHeight;

    /**
     * Turns on both the drawing of the markers and the hit testing of touches against them.
     */
    private boolean needDrawCircle;
    /**
     * Holds exactly two points once set, and getPointArray reads them by index 0 and 1.
     */
    private List<Point> points;

    private Paint paint;
    private Paint borderPaint;
    /**
     * Oval drawable whose paint shader holds the doubled parent snapshot.
     */
    private ShapeDrawable magnifier;
    /**
     * Frame image stretched over the magnifier bounds; half its width becomes magnifierRadius.
     */
    private Bitmap screenBitmap;
    private boolean showMagnifier = false;
    private Matrix shaderMatrix = new Matrix();
    private int magnifierRadius;

    /**
     * Image coordinates of the marker being dragged, where 0,0 means none; drawEyePoints skips the
     * marker at these coordinates.
     */
    private int selectedX;
    private int selectedY;
    /**
     * The same Point object that is held in points, so setting it moves the marker inside the list
     * itself.
     */
    private Point selectedPoint;

    private Bitmap eyePointBitmap;

    /**
     * Screen bounds that ACTION_UP uses to snap and enlarge the view.
     */
    private int screenWidth;
    private int screenHeight;

    public ManualAdjustView(Context context, int width, int height) {
        super(context);
        this.setPadding(0, 0, 0, 0);
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * 获取两手指间的距离
     */
    private float getPointerDistance(MotionEvent event) {
        float l = 0;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            l = (float) Math.sqrt(x * x + y * y);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return l;
    }

    /**
     * 更新放大镜样式
     */
    private void updateMagnifier() {
        View parent = (View)this.getParent();
        parent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        parent.buildDrawingCache();
        final Bitmap cacheBmp  = parent.getDrawingCache();
        if(cacheBmp != null) {
            Bitmap newBmp= null;
            try{
                newBmp = Bitmap.createScaledBitmap(cacheBmp, cacheBmp.getWidth() * 2, cacheBmp.getHeight() * 2, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            cacheBmp.recycle();
            parent.destroyDrawingCache();

            // 初始化放大镜
            if(newBmp != null) {
                //获取父控件截图
                Shader shader = new BitmapShader(newBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                if (magnifier == null) {
                    magnifier = new ShapeDrawable(new OvalShape());
                }

                magnifier.getPaint().setShader(shader);
                if(screenBitmap == null || screenBitmap.isRecycled()) {
                    screenBitmap = BitmapFactory.decodeResource(getResources(), Resources2.Drawable2.gy_manual_enlarge_background);
                    magnifierRadius = screenBitmap.getWidth() / 2;
                }
            }
        }
    }

    private void layoutView(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    /**
     * 绘制人眼定位点
     */
    private void drawEyePoints(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(Color.CYAN);
            paint.setStrokeWidth(1);
        }

        // The fill style and colour are reapplied on every draw, overriding the stroke settings
        // made when the paint is first created.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.CYAN);

        double xScale = this.getWidth() * 1.0 / originalWidth;
        double yScale = this.getHeight() * 1.0 / originalHeight;

        // 绘制人眼定位点
        if (eyePointBitmap == null) {
            eyePointBitmap = BitmapFactory.decodeResource(getResources(), Resources2.Drawable2.gy_eye_point_image);
        }
        // Without points set, the markers default to one third and two thirds across the image at
        // half its height.
        if (points == null) {
            setPoints(new int[]{originalWidth / 3, originalHeight / 2,
                    originalWidth * 2 / 3, originalHeight / 2});
        }
        for (Point point : points) {
            if (point.x == selectedX && point.y == selectedY) {
                continue; //跳过正在拖动的点
            }

            int x = (int) (point.x * xScale) - eyePointBitmap.getWidth() / 2;
            int y = (int) (point.y * yScale) - eyePointBitmap.getHeight() / 2;
            canvas.drawBitmap(eyePointBitmap, x, y, paint);
        }
    }

    /**
     * 判断是否超出了自定义区域范围
     *
     * @param event MotionEvent
     * @param dx 横坐标偏移量
     * @param dy 纵坐标偏移量
     * @return 如果越界，返回<code>true</code>，否则返回<code>false</code>
     */
    private boolean isOutOfBounds(MotionEvent event, float dx, float dy) {
        // Tests the event position shifted by dx, dy against an inner box. The box leaves a margin
        // of one fifth of the width on each side and one seventh of the height at the top and
        // bottom. With a width of 500, the shifted x must lie strictly between 100 and 400, and
        // the edges count as out of bounds.
        float mX = this.getWidth() / 5.0f;
        float mY = this.getHeight() / 7.0f;
        return (event.getX() + dx) <= mX
                || (event.getX() + dx) >= (this.getWidth() - mX)
                || (event.getY() + dy) <= mY
                || (event.getY() + dy) >= (this.getHeight() - mY);
    }

    /**
     * 绘制放大镜
     */
    private void drawMagnifier(Canvas canvas) {
        // The snapshot oval is drawn first and the frame bitmap is stretched over the same bounds
        // on top of it.
        if (magnifier != null) {
            magnifier.draw(canvas);
            Rect dst = magnifier.getBounds();
            int offset = (int) (dst.width() * 1.0 / 20);
            if (borderPaint == null) {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.FILL);
                borderPaint.setAntiAlias(true);
                borderPaint.setColor(Color.RED);
            }
            if(screenBitmap != null && !screenBitmap.isRecycled()) {
                canvas.drawBitmap(screenBitmap,
                        new Rect(0, 0, screenBitmap.getWidth(), screenBitmap.getHeight()),
                        dst,
                        borderPaint);
            }
        }
    }

    /**
     * 判断是否点击了人脸定位点
     *
     * @param x touch event 横坐标
     * @param y touch event 纵坐标
     */
    private boolean isPointPressed(int x, int y) {
        // Hit tests the touch against each marker scaled to the current view size, using a square
        // that reaches four times padding on each side of the marker centre. The first marker hit
        // becomes the selection for the following moves. Returns false when markers are off, when
        // none are set, or after an error is logged.
        try {
            if (needDrawCircle) {
                double x1Scale = this.getWidth() * 1.0 / originalWidth;
                double y1Scale = this.getHeight() * 1.0 / originalHeight;
                int padding = AppUtils.dipToPx(getContext(), 6);
                if (points == null) { //无数据时
                    return false;
                }
                for(Point point: points) {
                    if (point != null) {
                        if (Math.abs(x - (int)(point.x * x1Scale)) < padding * 4
                                && Math.abs(y - (int)(point.y * y1Scale)) < padding * 4) {
                            selectedX = point.x;
                            selectedY = point.y;
                            selectedPoint = point;
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            Log.e("ManualAdjustView", "isPointPress", th);
        }
        return false;
    }

    /**
     * 对当前View进行缩放
     *
     * @param scale 每次缩放比例：0.0~1.0
     * @param direction 缩放方向：3-宽和高都增大 4-宽和高都减小
     */
    public void scaleView(float scale, int direction) {
        // Moves all four edges outward (3) or inward (4) by scale times the current width or
        // height, which keeps the centre fixed; other directions do nothing. With a frame of
        // 0,0,500,800 and a scale of 0.02, direction 3 gives -10,-16,510,816. setFrame changes the
        // bounds directly without a layout request.
        if (direction == 3) {
            this.setFrame(this.getLeft() - (int) (this.getWidth() * scale),
                    this.getTop() - (int) (this.getHeight() * scale),
                    this.getRight() + (int) (this.getWidth() * scale),
                    this.getBottom() + (int) (this.getHeight() * scale));
        } else if (direction == 4) {
            this.setFrame(this.getLeft() + (int) (this.getWidth() * scale),
                    this.getTop() + (int) (this.getHeight() * scale),
                    this.getRight() - (int) (this.getWidth() * scale),
                    this.getBottom() - (int) (this.getHeight() * scale));
        }
    }

    /**
     * 设置原始图片宽高尺寸
     *
     * @param width 原始图片宽
     * @param height 原始图片高
     */
    public void setOriginalSize(int width, int height) {
        this.originalWidth = width;
        this.originalHeight = height;
    }

    /**
     * 获取当前人眼定位点数组
     *
     * @return 人眼定位点数组
     */
    public int[] getPointArray() {
        // Returns null when no points were set or drawn; otherwise returns x1, y1, x2, y2 of the
        // first two points.
        int[] array = new int[4];
        if (points == null) {
            return null;
        } else {
            array[0] = points.get(0).x;
            array[1] = points.get(0).y;
            array[2] = points.get(1).x;
            array[3] = points.get(1).y;
        }
        return array;
    }

    /**
     * 获取当前人眼定位点
     *
     * @return 人眼定位点列表
     */
    public List<Integer> getPoints() {
        // Flattens the points into x, y pairs in list order; setPoints or a first draw must have
        // filled points beforehand.
        List<Integer> list = new ArrayList<Integer>();
        for (Point point : points) {
            list.add(point.x);
            list.add(point.y);
        }
        return list;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            Log.e("ManualAdjustView", "onDraw");
            // 绘制定位点
            if (needDrawCircle) {
                drawEyePoints(canvas);
            }

            // 绘制放大镜
            if (showMagnifier) {
                // The magnifier is drawn after the markers, so it sits above them.
                drawMagnifier(canvas);
            }
        } catch (Exception e) {
            Log.e("ManualAdjustView", "onDraw", e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int toX=0;
        int toY=0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                selectedX = selectedY = 0;
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                // The offsets come from raw screen coordinates minus the view's edges, and they
                // are also passed to the marker hit test.
                offsetX = rawX - this.getLeft();
                offsetY = rawY - this.getTop();
                startX = event.getX();
                startY = event.getY();
                if (isPointPressed(offsetX, offsetY)) {
                    mode = 5;
                    try {
                        // The snapshot is taken once per press. If it fails, mode returns to 0 and
                        // the following moves are ignored.
                        updateMagnifier();
                    } catch (Throwable t) {
                        Log.e("manualAdjustView", "ontouchevent", t);
                        mode = 0;
                    }
                } else {
                    // Any press away from a marker starts a drag of the whole view.
                    mode = 1;
                }
                if (event.getPointerCount() == 2) {
                    lastDistance = getPointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                selectedX = selectedY = 0;
                // If the view fits vertically, an edge sticking out above the screen or reaching
                // its bottom is pulled back to that screen edge. toY keeps the distance moved so
                // the animation can start from the old spot; with a top of -50 and a height of 800
                // on a 1000 px screen, the view is laid out at top 0 and toY is -50.
                if (this.getHeight() <= screenHeight) {
                    if (this.getTop() < 0) {
                        toY = this.getTop();
                        this.layout(this.getLeft(), 0,
                                this.getRight(), 0 + this.getHeight());
                    } else if (this.getBottom() >= screenHeight) {
                        toY = this.getBottom() - screenHeight;
                        this.layout(this.getLeft(), screenHeight
                                - this.getHeight(), this.getRight(),
                                screenHeight);
                    }
                } else {
                    // A view taller than the screen moves only when its top lies below the screen
                    // top or its bottom lies above the screen bottom; otherwise toY is 0 and the
                    // view stays put.
                    toY = this.getTop();
                    int bottom = this.getBottom() - screenHeight;
                    if (toY > 0) {// 往下拉
                        this.layout(this.getLeft(), 0, this.getRight(), 0
                                + this.getHeight());
                    } else if (bottom < 0) {// 往上拉
                        this.layout(this.getLeft(), screenHeight
                                - this.getHeight(), this.getRight(),
                                screenHeight);
                        toY = bottom;
                    } else {
                        toY = 0;
                    }
                }

                // The same rules are applied horizontally and fill toX.
                if (this.getWidth() <= screenWidth) {
                    if (this.getLeft() < 0) {
                        toX = this.getLeft();
                        this.layout(0, this.getTop(), 0 + this.getWidth(),
                                this.getBottom());
                    } else if (this.getRight() > screenWidth) {
                        toX = this.getRight() - screenWidth;
                        this.layout(screenWidth - this.getWidth(),
                                this.getTop(), screenWidth, this.getBottom());
                    }
                } else {
                    toX = this.getLeft();
                    int right = this.getRight() - screenWidth;
                    if (toX > 0) {// 往右拉
                        this.layout(0, this.getTop(), 0 + this.getWidth(),
                                this.getBottom());
                    } else if (right < 0) {// 往左拉
                        this.layout(screenWidth - this.getWidth(),
                                this.getTop(), screenWidth, this.getBottom());
                        toX = right;
                    } else {
                        toX = 0;
                    }
                }
                // Grows the view step by step until its height reaches four fifths of the screen
                // height or its width reaches four fifths of the screen width, with each step
                // adding 4% to both sizes.
                while (this.getHeight() < (screenHeight * 4 / 5)
                        && this.getWidth() < (screenWidth * 4 / 5)) {
                    scaleView(scaleStep, 3);
                }
                if (toX != 0 || toY != 0) {
                    // The view is already at its final position, so the animation starts offset by
                    // toX, toY and slides back to zero over 400 ms.
                    animation = new TranslateAnimation(toX, 0, toY, 0);
                    animation.setDuration(400);
                    this.startAnimation(animation);
                }
                mode = 0;
                showMagnifier = false;
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger more than 10 px from the first switches to scaling and records
                // the starting gap.
                if (getPointerDistance(event) > 10) {
                    mode = 2;
                    lastDistance = getPointerDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {// 拖拽
                    // Lays the view out from the raw position stored on the previous event minus
                    // the fixed press offset, then stores the new raw position for the next move.
                    int left = rawX - offsetX;
                    int top = rawY - offsetY;
                    layoutView(left, top, left + this.getWidth(), top + this.getHeight());
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                } else if (mode == 2) {// 缩放
                    float w = getPointerDistance(event);
                    if (w > 10) { // 确定为手势缩放
                        currentDistance = w;
                        float distance = currentDistance - lastDistance;
                        // 限制缩小的尺寸
                        if (distance != 0 && Math.abs(distance) > 5 && this.getWidth() > 70) {
                            if (distance > 0) {
                                scaleView(scaleStep, 3);
                            } else {
                                scaleView(scaleStep, 4);
                            }
                            lastDistance = currentDistance;
                        }
                    }
                } else if(mode == 5) { //平移点坐标
                    float currentX = event.getX();
                    float currentY = event.getY();
                    float distanceX = currentX - startX;
                    float distanceY = currentY - startY;

                    //判断是否超出了自定义View区域范围
                    if((startX + distanceX < 0) || (startX + distanceX > this.getWidth()) ||
                            (startY + distanceY < 0) || (startY + distanceY > this.getHeight()) ||
                            ManualAdjustView.this.isOutOfBounds(event, distanceX, distanceY)) {
                        // A move that leaves the view or its inner margin box is dropped without
                        // updating anything; toX is still 0 here, so this returns false.
                        return toX != 0;
                    }

                    startX = currentX;
                    startY = currentY;

                    rawX = (int)event.getRawX();
                    rawY = (int)event.getRawY();
                    offsetX = rawX - this.getLeft();
                    offsetY = rawY - this.getTop();

                    // Converts the touch offset back to image pixels; with a view width of 500 and
                    // an original width of 1000 the ratio is 0.5, so an offset of 150 stores x
                    // 300.
                    float x1Scale = this.getWidth() * 1.0f / originalWidth;
                    float y1Scale = this.getHeight() * 1.0f / originalHeight;

                    //更新选中的点
                    int resultX = (int) (offsetX / x1Scale);
                    int resultY = (int) (offsetY / y1Scale);
                    // Writing into selectedPoint changes the entry in points, and updating
                    // selectedX and selectedY keeps that marker out of drawEyePoints while it is
                    // dragged.
                    selectedPoint.set(resultX, resultY);
                    selectedX = resultX;
                    selectedY = resultY;

                    //更新放大镜
                    if(magnifier != null) {
                        // Shifts the doubled snapshot so that its pixel at twice the raw touch
                        // position lands at magnifierRadius, magnifierRadius.
                        shaderMatrix.setTranslate(magnifierRadius - rawX * 2, magnifierRadius - rawY * 2);
                        magnifier.getPaint().getShader().setLocalMatrix(shaderMatrix);

                        // By default the magnifier is a square whose side is twice the radius,
                        // centred horizontally on the touch with its bottom edge one radius above
                        // it. With a radius of 60 and an offset of 200, 300, it spans 140, 120 to
                        // 260, 240.
                        int left = offsetX - magnifierRadius;
                        int top = offsetY - magnifierRadius  - magnifierRadius * 2;
                        int right = left + magnifierRadius * 2;
                        int bottom = top + magnifierRadius * 2;

                        int viewLeft = 0;
                        int viewTop = 0;
                        int viewRight = this.getWidth();
                        int viewBottom = this.getHeight();
                        // viewLeft through viewBottom mark the part of the view that lies within
                        // the size given by AppUtils.getScreenSize, in view coordinates.
                        if (this.getTop() < 0) {
                            viewTop = -this.getTop();
                        }
                        if (this.getLeft() < 0) {
                            viewLeft = -this.getLeft();
                        }
                        if(this.getRight() > AppUtils.getScreenSize(this.getContext()).x) {
                            viewRight = AppUtils.getScreenSize(this.getContext()).x - this.getLeft();
                        }
                        if(this.getBottom() > AppUtils.getScreenSize(this.getContext()).y) {
                            viewBottom = AppUtils.getScreenSize(this.getContext()).y - this.getTop();
                        }

                        // When there is no room above, the magnifier tries below, then left, then
                        // right, and stays above if none of these fits.
                        if(offsetY - magnifierRadius * 2 < viewTop) {
                            if(offsetY + magnifierRadius * 2 < viewBottom) { //将放大镜移动到下方
                                top = offsetY + magnifierRadius;
                                bottom = top + magnifierRadius * 2;
                            } else if(offsetX - magnifierRadius * 2 > viewLeft) { //移动至左侧
                                left = offsetX - magnifierRadius - magnifierRadius  * 2;
                                top = offsetY - magnifierRadius;

                                right = left + magnifierRadius  * 2;
                                bottom = top + magnifierRadius * 2;
                            } else if(offsetX + magnifierRadius * 2 < viewRight) { //移动至右侧
                                left = offsetX + magnifierRadius;
                                top = offsetY - magnifierRadius;

                                right = left + magnifierRadius  * 2;
                                bottom = top + magnifierRadius * 2;
                            }
                        }
                        magnifier.setBounds(left, top, right, bottom);
                        showMagnifier = true;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends scaling, and the remaining finger does nothing
                // until a new press.
                mode = 0;
                break;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * 是否需要绘制定位点
     *
     * @param needed 是否需要绘制定位点
     */
    public void setNeedDrawCircle(boolean needed) {
        // Does not invalidate, so the change shows on the next draw.
        needDrawCircle = needed;
    }

    /**
     * 设置人眼定位点坐标
     *
     * @param array 定位点数组形式
     */
    public void setPoints(int[] array) {
        // Reads array[0..3] as two x, y pairs; i is also incremented inside the loop body, so
        // exactly two points are built and the array needs at least four entries. The list is
        // replaced, so a previously selected Point no longer belongs to it.
        points = new ArrayList<Point>();
        int x;
        int y;
        for (int i = 0; i < 4; i++) {
            x = array[i];
            y = array[++i];
            Point point = new Point(x, y);
            points.add(point);
        }
    }
}
