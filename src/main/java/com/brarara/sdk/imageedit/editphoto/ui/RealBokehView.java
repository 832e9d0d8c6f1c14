/*
 * Displays a bitmap fitted and centered in the view and lets the user paint a focus-blur effect on
 * it by dragging. setSourceBitmap must run first: it stores the bitmap and editor, makes a mutable
 * result copy for LibDetectFeature.FocusBlurEffectByUser to write into, and makes an initial
 * native call. onLayout maps the bitmap into displayRect, and onDraw paints the result there.
 * Every ACTION_MOVE converts the first pointer into bitmap pixels and reapplies the effect with
 * eraserMode, while pinches also adjust maxRadius.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.camera.LibDetectFeature;
import com.brarara.sdk.imageedit.editphoto.rotate.BokehTool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") public class RealBokehView extends View {
    // touchMode values
    private static final int ACTION_ZOOM_OUT = 2;
    private static final int ACTION_ZOOM_IN = 3;
    private static final int ACTION_MOVED = 4;

    private Bitmap sourceBitmap;//原图
    private Bitmap resultBitmap;
    private Rect displayRect;

    /**
     * Supplies the changed flag set on every edit and, through activityRef, the parent view
     * measured in setSourceBitmap.
     */
    protected SoftReference<BokehTool> editorRef;

    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private float lastPinchSpacing;
    private final int singleTouchMode = 1;
    private final int multiTouchMode = 2;
    /**
     * pointerMode selects the single- or multi-touch branch of ACTION_MOVE; touchMode records the
     * last move kind as an ACTION_ constant.
     */
    private int pointerMode = singleTouchMode;
    private int touchMode;

    /**
     * Changed only by pinch moves; setSourceBitmap starts it at 70% of the bitmap width.
     */
    private float maxRadius = 50;
    private float focusX = 200;
    private float focusY = 200;

    /**
     * currentRadius and centerX/centerY are read only by applyFocusBlur, after setSourceBitmap
     * sets them to that radius and the bitmap center.
     */
    private float currentRadius = 50;

    private float centerX = 200;
    private float centerY = 200;

    /**
     * During one-finger moves, focusX is kept within minX..imageWidth and focusY within
     * minY..imageHeight.
     */
    private int minX = 0;
    private int minY = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;

    public int bitmapWidth;
    public int bitmapHeight;

    private final int defaultRadius = 7;
    public int blurLevel = defaultRadius;//模糊强度

    private List<Drawable> drawableList = new ArrayList<Drawable>();
    private int eraserMode = 1;//1-原图对焦模糊; -2模糊清空重置

    public RealBokehView(Context context) {
        super(context);
        initDisplayRect();
    }

    public RealBokehView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplayRect();
    }

    public RealBokehView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDisplayRect();
    }

    /**
     * Returns the straight-line distance between pointers 0 and 1. If reading a pointer throws
     * IllegalArgumentException, the unread components stay 0.
     */
    private float pinchSpacing(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            x = Math.abs(event.getX(0) - event.getX(1));
            y = Math.abs(event.getY(0) - event.getY(1));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Static, so every instance of this view shares one tap time.
     */
    private static long lastTapTime;

    /**
     * True when called within 500 ms of the recorded tap, and a true result leaves the time
     * unrecorded. Taps at 0, 300 and 600 ms give true at 300 and false at 600, which becomes the
     * new reference.
     */
    public static boolean isDoubleTap() {
        long currentTapTime = System.currentTimeMillis();
        long timeDiff = currentTapTime - lastTapTime;
        boolean isDoubleTap = (0 < timeDiff && timeDiff < 500);
        if (!isDoubleTap) {
            lastTapTime = currentTapTime;
        }
        return isDoubleTap;
    }

    private void initDisplayRect() {
        displayRect = new Rect();
    }

    public boolean logEnabled = false;

    /**
     * Marks the editor changed, makes the native call with radius -1 and last argument 0, then
     * redraws.
     */
    public void initNativeBitmap() {
        this.editorRef.get().changed = true;
        LibDetectFeature.FocusBlurEffectByUser(sourceBitmap, resultBitmap, 0, 0, -1, 0);
        invalidate();
        if (logEnabled) {
            Log.e("NOBLEST", "=====initNativeBitmap====>>");
        }
    }

    /**
     * resultBitmap is a mutable copy of the source with the same config. The effect calls
     * receive both bitmaps from here on.
     */
    public void setSourceBitmap(Bitmap bmp, BokehTool editor) {
        editorRef = new SoftReference<>(editor);
        this.sourceBitmap = bmp;
        this.resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        touchMode = singleTouchMode;
        minX = 0;
        minY = 0;

        // The view size read here is replaced below by the bitmap size.
        imageWidth = getRight() - getLeft();
        imageHeight = getBottom() - getTop();
        int widthMode = View.MeasureSpec.UNSPECIFIED;
        int widthSize = 0;
        int heightMode = View.MeasureSpec.UNSPECIFIED;
        int heightSize = 0;
        editorRef.get().activityRef.get().mainViewParent.measure(View.MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                View.MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        // The image size is taken from the bitmap, so displayRect starts in bitmap pixels; the
        // requested layout makes onLayout replace it with the fitted view rectangle.
        imageWidth = sourceBitmap.getWidth();
        imageHeight= sourceBitmap.getHeight();

        displayRect = new Rect(minX, minY, imageWidth, imageHeight);
        requestLayout();

        // A layout pass has not run yet, so these are the bitmap's own dimensions.
        bitmapWidth = displayRect.width();
        bitmapHeight = displayRect.height();

        focusX = bitmapWidth / 2;
        centerX = focusX;
        centerY = bitmapHeight / 2;
        maxRadius = bitmapWidth * 0.7f;
        currentRadius = maxRadius;
        initNativeBitmap();
    }

    /**
     * Applies the effect once around centerX/centerY with currentRadius and last argument 1, then
     * redraws.
     */
    public void applyFocusBlur() {
            LibDetectFeature.FocusBlurEffectByUser(sourceBitmap, resultBitmap, (int) centerX, (int) centerY, (int) currentRadius, 1);
            invalidate();
    }

    /**
     * Unlike initNativeBitmap, this neither redraws nor marks the editor changed.
     */
    public void clearNativeBitmap() {
        LibDetectFeature.FocusBlurEffectByUser(sourceBitmap, resultBitmap, 0, 0, -1, -2);
        if (logEnabled) {
            Log.e("NOBLEST", "=====clearNativeBitmap====>>");
        }
    }

    /**
     * Returns the live result bitmap, the same instance that later effect calls write into.
     */
    public Bitmap getResultBmp(){
        return resultBitmap;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setSourceBitmap or once the result is recycled.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            canvas.drawBitmap(resultBitmap, null, displayRect, null);
        }
    }

    private float scaleX = 1;
    private float scaleY = 1;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // fit the image into the view, keeping its aspect ratio and centering it
        int width = right - left;
        int height = bottom - top;
        // Skipped until the image size is known. Taking the smaller scale fits the image inside
        // the view: a 1080x1920 view with a 2000x1500 image gives scaleX 0.54 and scaleY 1.28, so
        // the image is drawn 1080x810 with top 555.
        if (imageWidth > 0 && imageHeight > 0) {
            scaleX = (float) width / (float) imageWidth;
            scaleY = (float) height / (float) imageHeight;
            float scale;
            if (scaleX < scaleY) {
                scale = scaleX;
            } else {
                scale = scaleY;
            }
            int w = (int) (imageWidth * scale);
            int h = (int) (imageHeight * scale);
            int l = (width - w) / 2;
            int t = (height - h) / 2;
            int r = l + w;
            int b = t + h;
            displayRect.set(l, t, r, b);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // scaleS, the bitmap diagonal over the view diagonal, scales the logged focus and sets the
        // brush radius below. It needs sourceBitmap to be set already.
        double viewDiagonal = Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2));
        double bitmapDiagonal = Math.sqrt(Math.pow(sourceBitmap.getWidth(), 2) + Math.pow(sourceBitmap.getHeight(), 2));
        double scaleS = bitmapDiagonal / viewDiagonal;

        // Masking strips the pointer index so secondary-pointer down and up events match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getX();
                lastTouchY = (int) event.getY();
                pointerMode = singleTouchMode;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only reaching exactly two pointers starts a pinch, recording the starting
                // spacing.
                if (event.getPointerCount() == 2) {
                    lastPinchSpacing = pinchSpacing(event);
                    pointerMode = multiTouchMode;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    pointerMode = multiTouchMode;

                } else if (event.getPointerCount() == 1) {
                    // A double tap returns here, back in single-touch mode, without applying the
                    // effect.
                    if (isDoubleTap()) {
                        pointerMode = singleTouchMode;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE: {

                if (event.getPointerCount() == 2 && pointerMode == multiTouchMode) {
                    float pinchSpacing = pinchSpacing(event);

                    if (pinchSpacing > lastPinchSpacing) {
                        touchMode = ACTION_ZOOM_OUT;
                    } else {
                        touchMode = ACTION_ZOOM_IN;
                    }

                    // Growth is allowed while maxRadius is below 1.5 times bitmapWidth, and
                    // shrinking while it is above bitmapWidth / 10 (integer division). The radius
                    // moves by half the spacing change, so a change from 300 to 360 px adds 30.
                    // lastPinchSpacing advances only when the change is applied.
                    if ((touchMode == ACTION_ZOOM_OUT && maxRadius < bitmapWidth * 1.5)
                            || (touchMode == ACTION_ZOOM_IN && maxRadius > bitmapWidth / 10)) {

                        maxRadius = maxRadius + (pinchSpacing - lastPinchSpacing) / 2;
                        lastPinchSpacing = pinchSpacing;
                    }
                } else if (event.getPointerCount() == 1 && pointerMode == singleTouchMode) {
                    float dx = event.getX() - lastTouchX;
                    float dy = event.getY() - lastTouchY;
                    touchMode = ACTION_MOVED;

                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    // Handles the focus case by case: corners snap, edges let the free axis follow
                    // the finger, and interior points follow both axes. Several branches ignore
                    // steps of 2 px or less. Because comparisons are strict, a step landing
                    // exactly on a bound matches no branch and leaves the focus unchanged.
                    if (focusX + dx < minX && focusY + dy < minY) {
                        focusX = minX;
                        focusY = minY;
                    } else if (focusX + dx < minX && focusY + dy > minY
                            && focusY + dy < imageHeight) {
                        if (Math.abs(dy) > 2) {
                            focusX = minX;
                            focusY += dy;
                        }
                    } else if (focusX + dx < minX && focusY + dy > imageHeight) {
                        focusX = minX;
                        focusY = imageHeight;
                    } else if (focusX + dx > imageWidth && focusY + dy < minY) {
                        focusX = imageWidth;
                        focusY = minY;
                    } else if (focusX + dx > imageWidth && focusY + dy > imageHeight) {
                        focusX = imageWidth;
                        focusY = imageHeight;
                    } else if (focusX + dx > minX && focusX + dx < imageWidth
                            && focusY + dy > imageHeight) {
                        focusX += dx;
                        focusY = imageHeight;
                    } else if (focusX + dx > minX && focusX + dx < imageWidth
                            && focusY + dy < minY) {
                        if (Math.abs(dx) > 2) {
                            focusX += dx;
                            focusY = minY;
                        }
                    } else if (focusX + dx > imageWidth && focusY + dy > minY
                            && focusY + dy < imageHeight) {
                        if (Math.abs(dy) > 2) {
                            focusX = imageWidth;
                            focusY += dy;
                        }
                    } else if (focusX + dx > minX && focusX + dx < imageWidth
                            && focusY + dy > minY && focusY + dy < imageHeight) {
                        if (Math.abs(dx) > 2 || Math.abs(dy) > 2) {
                            focusX += dx;
                            focusY += dy;
                        }
                    }
                }

                if (logEnabled) {
                    Log.e("NOBLEST", "==x=>>" + (int) (focusX * scaleS));
                    Log.e("NOBLEST", "==y=>>" + (int) (focusY * scaleS));
                }
                // Reached by every move, pinches included.
                editorRef.get().changed = true;

                // map the touch point from view coordinates to bitmap coordinates
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                // With the layout example, scale is 1080 / 2000 = 0.54, and a touch at (540, 960)
                // maps to bitmap pixel (1000, 750), the image center.
                float scale = (float) (displayRect.right - displayRect.left) / imageWidth;
                int bitmapX = (int) ((touchX - displayRect.left) / scale);
                int bitmapY = (int) ((touchY - displayRect.top) / scale);

                // The radius comes from scaleS alone: a 2500 px bitmap diagonal over a 2200 px
                // view diagonal gives 1.136 * 40, so 45 px. Neither the focus point nor maxRadius
                // is passed.
                LibDetectFeature.FocusBlurEffectByUser(sourceBitmap, resultBitmap, bitmapX, bitmapY,
                        (int) (scaleS * 80 / 2), eraserMode);
                invalidate();
            }
            break;

            default:
                break;
        }
        return true;
    }

    /**
     * Sets the last argument of the effect call made on each move.
     */
    public void setIsBlurEraser(int type) {
        this.eraserMode = type;
    }
}
