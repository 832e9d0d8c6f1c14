/*
 * Sizes itself to the preview aspect ratio in one of two modes chosen in onMeasure. The fit mode
 * shrinks one side to fit inside the space it is offered. The full-screen mode scales up to the
 * stored preview size and may grow larger than the parent. setAspectRatio and setFullScreen
 * request a new layout. setPreviewSize does not, so it takes effect at the next measure. The size
 * listener is told the final size.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 *  The layout resizes itself to the specified aspect ratio.
 */
public class PreviewFrameLayout extends RelativeLayout {
	/**
	 * 是否全屏显示预览
	 */
	private boolean fullScreen = false;
	private int previewWidth = 0;
	private int previewHeight = 0;
	private int cameraId ;  //前后摄像头
	public void setPreviewSize(int width, int height) {
		previewWidth = width;
		previewHeight = height;
	}

    /**
     * This stays 0 until setAspectRatio is called, and onMeasure divides by it, so it must be set
     * before the first layout.
     */
    private double aspectRatio;

    public PreviewFrameLayout(Context context) {
        super(context);
    }

    public PreviewFrameLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PreviewFrameLayout(Context context, AttributeSet attr, int defaultStyle) {
        super(context, attr, defaultStyle);
    }

    @Override
    protected void onFinishInflate() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Get the padding of the border background.
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        // Get the size of the camera preview
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);
		// Full-screen mode ignores padding and the offered height. For example, with width 1080,
		// ratio 0.75 and a stored height of 1920: h=1440, times≈1.333, so the result is 1440x1920.
		if(fullScreen){
			//需要全屏显示，将预览放大
			double ratio = (double)this.previewHeight/(double)this.previewWidth;
			int h = Math.round((float)(previewWidth/aspectRatio));
			// When the stored height is not larger than h, the size stays width by
			// width/aspectRatio.
			if(this.previewHeight>h){
				double times = this.previewHeight/(double)h;
				h = Math.round((float)(times*h));
				previewWidth = Math.round((float)(times*previewWidth));				
			}else if(this.previewHeight==h){	
				
			}
			previewHeight = h;
		}else{
			//需要显示整个预览，只缩小，不放大
	        if (previewWidth - hPadding > (previewHeight - vPadding) * aspectRatio) {
	            // Halving, rounding and then doubling makes the content size even.
	            previewWidth = Math.round((float)((previewHeight - vPadding) * aspectRatio) / 2) * 2 + hPadding;
	        } else {
	            previewHeight = Math.round((float)((previewWidth - hPadding)  / aspectRatio) / 2) * 2 + vPadding;
	        }			
		}

        // EXACTLY makes the children see the adjusted size as fixed.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (onSizeChangedListener != null)
			onSizeChangedListener.onSizeChanged(w, h);
    }

    public void setAspectRatio(double ratio) {
        if (ratio <= 0.0) throw new IllegalArgumentException();

        int orientation = getResources().getConfiguration().orientation;
        // In portrait the ratio is inverted, so 4/3 becomes 0.75, to match the rotated preview.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) ratio = 1 / ratio;
        // A layout is requested only when the ratio really changes.
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		requestLayout();
	}

	/* A callback called whenever the view dimension is changed. */
	public static interface OnSizeChangedListener {
		public void onSizeChanged(int width, int height);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		onSizeChangedListener = listener;
	}

	private OnSizeChangedListener onSizeChangedListener;
}
