/*
 * A seek bar that shows a popup label above its thumb while it is being touched. A press shows the
 * popup from onTouchEvent, and every onDraw then moves and resizes it to sit over the thumb for
 * the current progress. Releasing or cancelling the touch dismisses it, and setSeekBarText changes
 * the label the popup shows.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.makeup.config.AppUtils;

public class ManaSeekBar extends SeekBar {
	/**
	 * Pixel allowance for the thumb: onDraw subtracts it from the bar width to get the thumb's
	 * travel, and adds half of it back to centre the popup.
	 */
	private final int thumbOffset = 25;
	private static boolean isDebug = false;
	private  View popupView;
	/**
	 * Reused buffer for getLocationOnScreen, holding the bar's screen x at index 0 and y at index
	 * 1.
	 */
	private int[] location;
	private WindowManager windowManager;
	private LayoutInflater layoutInflater;
	private PopupWindow popupWindow;
	public ManaSeekBar(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		logError("wm = "+windowManager.getDefaultDisplay().getWidth()+","+windowManager.getDefaultDisplay().getHeight());
		layoutInflater=LayoutInflater.from(context);
		// The popup layout is inflated once and found by name through AppUtils; its tvPop text
		// view is what setSeekBarText writes to.
		popupView = layoutInflater.inflate(AppUtils.getResourceId(context, "makeup_popwindow_layout", "layout"), null);
		popupText = popupView.findViewById(AppUtils.getResourceId(context, "tvPop", "id"));
		// The inflated view has not been laid out yet, so its width and height are zero here; the
		// update in onDraw later sets the measured size. The final true makes the popup focusable.
		popupWindow = new PopupWindow(popupView,popupView.getWidth(),popupView.getHeight(),true);
		location = new int[2];

	}
	/**
	 * Measures with unspecified specs, so the result is the view's natural width whatever size the
	 * popup currently has.
	 */
	private int measureWidth(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  
				MeasureSpec.makeMeasureSpec(0,  
						MeasureSpec.UNSPECIFIED)); 
		return view.getMeasuredWidth(); 

	}
	/**
	 * Writes to the log only while the static isDebug flag is true, and it starts out false.
	 */
	private void logError(String message){
		if(isDebug){
			Log.d("SeekBarDebug",message);
		}
	}
	private int measureHeight(View view) {
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),  
				MeasureSpec.makeMeasureSpec(0,  
						MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight(); 

	}

	/**
	 * Maps progress to the thumb's x offset in integer maths, multiplying before dividing to keep
	 * precision: progress 50, width 525 and max 100 give 50 * 500 / 100 = 250. getMax() must not
	 * be zero.
	 */
	@Override  
	protected synchronized void onDraw(Canvas canvas) {  
		//调整位置 


		int mOffsetPosition = getProgress() * (getWidth() - thumbOffset) / getMax();
		super.onDraw(canvas);  
		if(popupWindow!=null){
			try{
				getLocationOnScreen(location);
				// Centres the popup horizontally on the thumb by subtracting half its measured
				// width, and puts its bottom on the bar's top (a drop-down popup's y is its top).
				// Any exception from positioning is ignored so drawing still finishes.
				popupWindow.update((mOffsetPosition+location[0]-measureWidth(popupView)/2+thumbOffset/2), location[1]-measureHeight(popupView),measureWidth(popupView), measureHeight(popupView));

			}catch(Exception e){}

		}
	}  


	/**
	 * Shows the popup on press and dismisses it on release or cancel. Every event is still passed
	 * on to SeekBar afterwards, so progress tracking keeps working.
	 */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  

		switch (event.getAction()) { 
		case MotionEvent.ACTION_DOWN: 
			getLocationOnScreen(location);
			logError("mPosition = "+location[0]+","+location[1]);
			logError("event : x = "+event.getX()+" ; y = "+event.getY());
			logError("mPopupWindow = "+popupWindow.getHeight()+","+popupWindow.getWidth());
			// These offsets only place the popup at first; the next onDraw moves it over the
			// thumb.
			popupWindow.showAsDropDown(ManaSeekBar.this, location[0], location[1]-popupWindow.getHeight());
			break; 
		case MotionEvent.ACTION_UP: 
		case MotionEvent.ACTION_CANCEL:
			popupWindow.dismiss(); 
			break;
		default:
			break;
		} 
		return super.onTouchEvent(event);  
	} 
	private TextView popupText;
	/**
	 * Drops the last character of s before showing it, so "ab" shows as "a". s must not be empty,
	 * because substring(0, -1) throws.
	 */
	public void setSeekBarText(String s){
		s=s.substring(0, s.length()-1);
		popupText.setText(s);
	}
}
