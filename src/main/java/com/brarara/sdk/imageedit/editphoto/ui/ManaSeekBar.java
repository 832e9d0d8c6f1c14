/*
 * A SeekBar that shows a popup text bubble above its thumb while it is touched. The constructor
 * inflates the popup layout into a focusable PopupWindow. ACTION_DOWN shows it, every onDraw moves
 * it over the thumb's screen position, and ACTION_UP or ACTION_CANCEL dismisses it. The location
 * array is shared scratch space for getLocationOnScreen in the touch and draw paths.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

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

import com.brarara.res.R2;

public class ManaSeekBar extends SeekBar {
    private static boolean DEBUG = false;
    private WindowManager windowManager;
    private PopupWindow popupWindow = null;
    private LayoutInflater layoutInflater = null;
    private View popupView = null;
    private TextView popupText = null;
    private int[] location = null;
    /**
     * Subtracted from the width when progress is mapped to an x. Example: width 525, max 100,
     * progress 50 gives 50*500/100 = 250.
     */
    private final int thumbOffset = 25;  

    public ManaSeekBar(Context context) {
        this(context, null);
    }

    public ManaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);       
       
        // This constructor builds the popup; the one-argument constructor delegates here.
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        debugLog("wm = " + windowManager.getDefaultDisplay().getWidth() + ","
                + windowManager.getDefaultDisplay().getHeight());

        layoutInflater = LayoutInflater.from(context);
        popupView = layoutInflater.inflate(R2.LayoutRes.sdk_edit_popwindow_layout, null);
        popupText = popupView.findViewById(R2.IdRes.editphoto_tvPop);
        // popupView has not been laid out yet, so its width and height here are 0; onDraw gives
        // the popup its measured size through update.
        popupWindow = new PopupWindow(popupView, popupView.getWidth(),
                popupView.getHeight(), true);
       
        location = new int[] { 0, 0 };
    }

    /**
     * UNSPECIFIED specs measure the view at its natural size; each call runs a full measure pass.
     */
    private int measureWidth(View pView ) {  
        int iWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
        int iHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);  
        pView.measure(iWidthMeasureSpec, iHeightMeasureSpec);            
        return pView.getMeasuredWidth();  
    }  
  
    private void debugLog(String msg) {
        if (DEBUG) {
            Log.d("jjchai", msg);
        }
    }

    private int measureHeight(View pView) {
        int iWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int iHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        pView.measure(iWidthMeasureSpec, iHeightMeasureSpec);
        return pView.getMeasuredHeight();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The multiplication comes before the division so the integer result keeps its precision.
        int thumb_x = (getProgress() *  (getWidth()  -  thumbOffset) ) / getMax();  
		super.onDraw(canvas);
		if(popupWindow != null){
		    try {
		        getLocationOnScreen(location);
	            // Centres the popup on the thumb, shifted 12px, with its bottom on the bar's top (a
	            // drop-down popup's y is its top); errors while positioning are ignored so drawing goes on.
	            popupWindow.update(thumb_x + location[0] - measureWidth(popupView)/2 + 12, location[1] - measureHeight(popupView),
	            		measureWidth(popupView), measureHeight(popupView));
            } catch (Exception e) {
            }	
		}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.getLocationOnScreen(location);
            debugLog("mPosition = " + location[0] + "," + location[1]);
            debugLog("event : x = " + event.getX() + " ; y = " + event.getY());
            debugLog("mPopupWindow = " + popupWindow.getHeight() + ","
                    + popupWindow.getWidth());
            // The offsets are relative to the anchor view; onDraw then sets the popup's final
            // position.
            popupWindow.showAsDropDown(this, location[0], location[1]
                    - popupWindow.getHeight());
            break;
        case MotionEvent.ACTION_UP:      
        case MotionEvent.ACTION_CANCEL:
            popupWindow.dismiss();
            break;
        default:
            break;
        }
        // Returns the SeekBar's own result so dragging still changes the progress.
        return super.onTouchEvent(event);
    }
    
    /**
     * Only the text changes; the popup takes its new measured size on the next onDraw update.
     */
    public void setSeekBarText(String text){
        popupText.setText(text);
    }
}
