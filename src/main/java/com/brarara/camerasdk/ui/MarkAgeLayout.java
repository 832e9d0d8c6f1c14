/*
 * Shows an age number and a mark icon in a FrameLayout the user can drag. onFinishInflate finds
 * the text and image children by the tags "txt" and "img". onTouchEvent claims a press only inside
 * the view's screen rectangle. Moving more than 10 pixels drags the view within the bounds from
 * setBoundSize, while a short, still tap posts DelayedReport, which reports type and selectedIndex
 * to the AgeListener 100 ms later. updateDisplay, setAgeValue and selectType change the text and
 * icon, and selectType takes the icon resource from the MarkAgePopup.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.camerasdk.CameraActivity;

import java.util.Calendar;

/**
 * Draggable layout showing the age text and a mark icon.
 */
public class MarkAgeLayout extends FrameLayout {

	/**
	 * Callbacks of the age mark.
	 */
	public interface AgeListener {
		
		public void onAgeChanged(int value, int action);
		
		public void onTypeChanged(int type, int action, int id, boolean reset);
		
		public void onVisibilityChanged(boolean visible);
	}
	
	/**
	 * Reports the current type and selection after a tap.
	 */
	public class DelayedReport implements Runnable {
		
		/**
		 * Runs 100 ms after a still tap and resets tapCount. It reports type as the value and
		 * selectedIndex as the action, but only while a listener and activity are set and the view
		 * is shown.
		 */
		@Override
		public void run() {
			tapCount = 0;
			if (listener != null && isShown() && activity != null) {
				listener.onAgeChanged(type, selectedIndex);
			}
		}
	}
	
	private TextView ageTextView;
	
	private ImageView iconView;
	
	/**
	 * Drag limits from setBoundSize; dragTo clamps the right and bottom edges to these, so they
	 * need setting before the first drag.
	 */
	int boundWidth, boundHeight;
	
	private boolean pressed = false;
	
	int touchStartX, touchStartY;
	
	/**
	 * Last applied position; updateDisplay lays the view out again at this rectangle.
	 */
	private int left, top, right, bottom;
	
	private int downX, downY;
	
	private long lastDownTime = System.currentTimeMillis();

	private AgeListener listener;
	
	private MarkAgePopup popup;
	
	private CameraActivity activity;
	
	public boolean locked = false;
	
	public boolean editable = true;
	
	private int type = 0;
	
	/**
	 * -1 means no selection; selectType sets it to 0 or 1 for those types.
	 */
	private int selectedIndex = -1;
	
	private static int unknownSexIcon = ResourceIds.DrawableRes.gycamera_mark_sex_unknow;
	
	private int iconRes = unknownSexIcon;
	
	private DelayedReport delayedTask = new DelayedReport();
	
	private Handler handler = new android.os.Handler();
	
	/**
	 * Counts downs inside the view since the last report; DelayedReport resets it.
	 */
	private int tapCount = 0;

	public MarkAgeLayout(final Context context) {
		super(context);
	}


	public MarkAgeLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarkAgeLayout(final Context context, final AttributeSet attributeSet, final int defStyle) {
		super(context, attributeSet, defStyle);
	}

	/**
	 * Moves the layout with the pointer, kept inside the bounds.
	 * @param event
	 */
	 private void dragTo(final MotionEvent event) {
		 
		 // Moves by the pointer delta since the last event, then clamps. For example, left 50,
		 // width 100, bound 300 and a 200-pixel move give right 350, which is clamped to 300 with
		 // left 200. The right and bottom clamps run last, so they win when the view is larger
		 // than the bounds.
		 int moveX = (int) event.getRawX() - touchStartX;
		 int moveY = (int) event.getRawY() - touchStartY;
		 int newLeft = getLeft() + moveX;
		 int newTop = getTop() + moveY; 
		 int newRight = getRight() + moveX;
		 int newBottom = getBottom() + moveY; 
		 if (newLeft < 0) {
			 newLeft = 0; 
			 newRight = newLeft + getWidth(); 
		 }
		 if (newRight > boundWidth) {
			 newRight = boundWidth;
			 newLeft = newRight - getWidth();
		 }
		 if (newTop < 0) { 
			 newTop = 0; 
			 newBottom = newTop + getHeight(); 
		 }
		 if (newBottom > boundHeight) { 
			 newBottom = boundHeight; 
			 newTop = newBottom - getHeight();
		 }
		 left = newLeft; 
		 top = newTop; 
		 right = newRight; 
		 bottom = newBottom; 
		 // The margins hold the new position across later layout passes, while layout() moves the
		 // view at once.
		 updateLayoutParams(); 
		 this.layout(left, top, right, bottom); 
		 // Resetting the start point makes the next move relative to this event.
		 touchStartX = (int) event.getRawX(); 
		 touchStartY = (int) event.getRawY();
	 }
	 
	 /**
	  * Whether the pointer has moved away from the down position.
	  * 
	  * @param event
	  * @return true if it moved more than 10 pixels on either axis
	  */
	 private boolean hasMoved(final MotionEvent event) {
		 
		 return (!(Math.abs(this.downX - event.getRawX()) <= 10)) || (!(Math.abs(this.downY - event.getRawY()) <= 10));
	 }
	 
	 /**
	  * Any failure while setting the params is printed and ignored, so the layout() call that
	  * follows still runs.
	  */
	 private void updateLayoutParams() {
		 try {
			 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 params.leftMargin = left;
			 params.topMargin = top;
			 this.setLayoutParams(params);
		 }catch (NoSuchMethodError e) {
			 e.printStackTrace();
		 }catch (Exception e) {
			e.printStackTrace();
		 }
	 }
	 
	 private void saveBounds() {
		 left = getLeft();
		 top = getTop();
		 right = getRight();
		 bottom = getBottom();
	 }
	 
	 /**
	  * Sets the area within which the layout can be dragged.
	  * @param width
	  * @param height
	  */
	 public void setBoundSize(final int width, final int height) {
		 boundWidth = width;
		 boundHeight = height;
	 }
	 
	 /**
	  * Updates the text color, the lock state and the icon.
	  * 
	  * @param iconResId
	  * @param ageColor
	  * @param applyLock
	  */
	 public void updateDisplay(final int iconResId, final int ageColor, final boolean applyLock) {
		 // Locking clears the age text and sets editable to false, which stops setAgeValue and
		 // makes isIconVisible return false.
		 if (ageTextView != null) {
			 ageTextView.setTextColor(ageColor);
			 if (applyLock) {
				 editable = !applyLock;
				 ageTextView.setText("");
			 }else {
				 editable = !applyLock;
			 }
		 }
		 if (iconView != null) {
			iconRes = iconResId;
			iconView.setImageResource(iconRes);
			updateLayoutParams();
			this.layout(left, top, right, bottom); 
		 }
	 }
	 
	 public boolean hasAgeText() {
		 return (this.ageTextView != null && !TextUtils.isEmpty(this.ageTextView.getText().toString()));
	 }
	 
	 /**
	  * Shows the age value.
	  * 
	  * @param value
	  * @param count
	  */
	 public void setAgeValue(final int value, final int count) {
		 if (editable && this.ageTextView != null) {
			 String sAge = "";
			 // value>0 with count!=0 shows the number. value>0 with count 0, or value<=0 with
			 // count<=0, clears the text. value<=0 with count>0 leaves the text unchanged.
			 if (value > 0 && count != 0) {
				 sAge = String.valueOf(value);
			 }
			 if (value > 0 || count <= 0) {
				 this.ageTextView.setText(sAge);
			 }
		 }
	 }

	 /**
	  * Whether the icon is showing a selected mark.
	  *
	  * @return
	  */
	 public boolean isIconVisible() {
		 return (iconView != null 
				 && isShown() 
				 && editable 
				 && iconRes != MarkAgeLayout.unknownSexIcon);
	 }

	 public void show() {
		 this.setVisibility(View.VISIBLE);
	 }
	 
	 /**
	  * Sets the icon for the selected type.
	  * 
	  * @param type
	  * @param id
	  */
	 public void selectType(final int type, final int id) {
		 // Needs both the icon view and the popup; otherwise nothing changes. Types 0 and 1 store
		 // the type as selectedIndex, and other types reset it to -1 only when id<=0 and keep it
		 // otherwise.
		 if (this.iconView != null && this.popup != null) {
			 this.iconRes = this.popup.resolveSelectedMarkId(type, id); 
			 switch (type) {
				 case 0:
					 this.selectedIndex = type;
					 break;
				case 1:
					this.selectedIndex = type;
					break;
				default:
					if (id <= 0) {
						this.selectedIndex = -1;
					}
					break;
			 }
			 this.iconView.setImageResource(this.iconRes);
		 }
	 }
	 
	 public void hide() {
		 this.setVisibility(View.GONE);
	 }

	 @Override
	 protected void onFinishInflate() {
		 super.onFinishInflate();
	
		 ageTextView = (TextView) this.findViewWithTag("txt");
		 iconView = (ImageView) this.findViewWithTag("img");
	 }

	 @Override
	 public boolean onTouchEvent(final MotionEvent event) {
		 switch (event.getAction()) {
			 default:
				 break;
			 case MotionEvent.ACTION_DOWN: {
				 touchStartX = (int) event.getRawX();
				 touchStartY = (int) event.getRawY();
				 int[] location = new int[2];
				 getLocationOnScreen(location);
				 Rect rect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
				 // Presses outside the view's on-screen rectangle are not consumed and fall
				 // through to return false.
				 if (rect.contains(touchStartX, touchStartY)) {
					 saveBounds();
					 pressed = true;
					 tapCount ++;
					 downX = (int) event.getRawX();
					 downY = (int) event.getRawY();
					 lastDownTime = System.currentTimeMillis();
					 if (this.delayedTask != null) {
						 // Cancelling the pending report makes repeated taps restart the 100 ms
						 // wait, so only the last tap reports.
						 this.handler.removeCallbacks(this.delayedTask);
					 }
					 return true;
				 }
			 }
			 break;
			 case MotionEvent.ACTION_UP: {
				 if (this.pressed) {
					 pressed = false;
					 // A tap is an up within 300 ms of the down with no more than 10 pixels of
					 // movement; Calendar and System.currentTimeMillis read the same clock.
					 if (!hasMoved(event) && Calendar.getInstance().getTimeInMillis() - lastDownTime <= 300) {
						 if (this.delayedTask != null) {
							 this.handler.removeCallbacks(this.delayedTask);
							 this.handler.postDelayed(this.delayedTask, 100);
						 }else {
							 this.delayedTask = new DelayedReport();
							 this.handler.postDelayed(this.delayedTask, 100);
						 }
					 }
					 return true;
				 }
			 }
			 break;
			 case MotionEvent.ACTION_MOVE: {
				 // Dragging starts only after the pointer passes the move threshold, and the first
				 // step then covers the whole distance from the down point.
				 if (this.pressed && hasMoved(event)) {
					 dragTo(event);
					 return true;
				 }
			 }
		 }
		 return false;
	 }


	/**
	  * @param cameraActivity Activity
	*/
	public void setActivity(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	/**
	  * @param markAgeLayoutListener listener
	*/
	public void setMarkAgeLayoutListener(AgeListener markAgeLayoutListener) {
		this.listener = markAgeLayoutListener;
	}

	/**
	  * @param markAgePopup markAgePopup
	*/
	public void setMarkAgePopup(MarkAgePopup markAgePopup) {
		this.popup = markAgePopup;
	}

	/**
	  * @param type type reported to the listener
	*/
	public void setType(int type) {
		this.type = type;
	}
}
