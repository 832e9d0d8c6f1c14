/*
 * Touch height maps to progress, with the top as the maximum. Every progress change made through
 * this class is followed by onSizeChanged with the current size, which runs SeekBar's size
 * handling again with width and height swapped. setThumbOffsetDefault picks a thumb offset
 * dimension from the screen density.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.brarara.albumsdk.base.ResourceUtil;

/**
 * Vertical seek bar: drawn rotated by -90 degrees with width and height swapped.
 */
public class SeekBarView extends SeekBar {
	private OnSeekBarChangeListener changeListener;

	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBarView(Context context) {
		super(context);
	}

	public SeekBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onDraw(Canvas c) {
		// For a view 300 tall, canvas x of 0 lands at screen y 300 and x of 300 at screen y 0, so
		// the bar runs from bottom to top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Measuring with the specs swapped and then swapping the results gives a bar laid out
		// along the height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing the sizes swapped makes SeekBar lay out its track along the height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// With max 100 and height 300, a touch at y 75 gives 100 - 25 = 75. Touches
				// outside the bar are clamped by setProgress to the range 0 to max.
				setProgressAndThumb(getMax()
						- (int) (getMax() * event.getY() / getHeight()));
				Log.i("Progress", getProgress() + "");
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
			default:
				break;
			}
			return true;
		} else {
			return false;
		}
	}

	public void setFromActivityResultProgress(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		this.changeListener = l;
		super.setOnSeekBarChangeListener(l);
	}

	public synchronized void setProgressAndThumb(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
	
	public void setThumbOffsetDefault(Context context){
		//获取屏幕的dpi值
		int dpi = ResourceUtil.getDensityDpi(context);
		Log.e("tag","tag"+dpi);	//判断dpi值返回
		// Only a dpi from 121 to 160 uses gycamera_Offsetone; every other dpi, such as 120, 240,
		// 320 or 480, uses gycamera_OffsetTwo.
		if(dpi == 120){
			float dimension = context.getResources().getDimension(ResourceUtil.getDimenId(context, "gycamera_OffsetTwo"));
			this.setThumbOffset((int)dimension);
		}else if(dpi > 120 && dpi <= 160){
			float dimension = context.getResources().getDimension(ResourceUtil.getDimenId(context, "gycamera_Offsetone"));
			this.setThumbOffset((int)dimension);
		}else if(dpi == 240){
			float dimension = context.getResources().getDimension(ResourceUtil.getDimenId(context, "gycamera_OffsetTwo"));
			this.setThumbOffset((int)dimension);
		}else if(dpi == 320){
			float dimension = context.getResources().getDimension(ResourceUtil.getDimenId(context, "gycamera_OffsetTwo"));
			this.setThumbOffset((int)dimension);
		}else {
			float dimension = context.getResources().getDimension(ResourceUtil.getDimenId(context, "gycamera_OffsetTwo"));
			this.setThumbOffset((int)dimension);
		}
	}
}
