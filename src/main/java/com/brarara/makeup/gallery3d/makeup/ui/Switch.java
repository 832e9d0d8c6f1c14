/*
 * A two-state toggle drawn as a track with a sliding thumb to the right of its label, which can be
 * tapped or dragged. onMeasure sizes the track and thumb and builds the text layouts, and onLayout
 * then places the track at the right edge and sets the thumb from the checked state. onDraw paints
 * track, thumb and text from those fields. onTouchEvent moves thumbPosition during a drag and
 * finishDrag commits the result through setChecked, which also swaps between the on and off track
 * drawables.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import com.brarara.beautysnap.R;

/**
 * A Switch is a two-state toggle switch widget that can select between two
 * options. The user may drag the "thumb&quot; back and forth to choose the
 * selected option, or simply tap to toggle as if it were a checkbox. The
 * {@link #setText(CharSequence) text} property controls the text displayed in
 * the label for the switch.
 */
public class Switch extends CompoundButton {
	/**
	 * Thumb offset in pixels from the track's inner left edge, kept between 0 and
	 * getThumbScrollRange(); it is rounded with +0.5f for drawing and hit testing.
	 */
	private float thumbPosition;
	/**
	 * Reference point of the drag. It is reset after every applied move, so each MOVE adds only
	 * the change since the last one.
	 */
	private float downX;
	private float downY;
	private int touchSlop;
	/**
	 * Fed every touch event; finishDrag reads the fling speed from it, and a release that was not
	 * a drag clears it.
	 */
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int minFlingVelocity;
	private Drawable thumbDrawable;
	private Drawable trackDrawable;
	/**
	 * setChecked points trackDrawable at one of these two, so the track image follows the checked
	 * state.
	 */
	private Drawable offTrackDrawable;
	private Drawable onTrackDrawable;
	/**
	 * Set in onMeasure to maxTextWidth + 2 * innerPadding, and used for hit testing, scroll range
	 * and drawing.
	 */
	private int thumbWidth;
	/**
	 * Track bounds in view coordinates, set by onLayout and read by onDraw and hitThumb.
	 */
	private int trackLeft;
	private int trackTop;
	private int trackRight;
	private int trackBottom;
	private int trackIntrinsicWidth;
	private int switchWidth;
	private int switchHeight;
	private int maxTextWidth;
	private static final int[] CHECKED_STATE_SET = {
			android.R.attr.state_checked };
	/**
	 * Touch state: DOWN is entered when a press lands on the thumb, and DRAGGING once the finger
	 * moves past touchSlop; UP or CANCEL returns to IDLE.
	 */
	private static final int TOUCH_MODE_IDLE = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAGGING = 2;
	private CharSequence onText;
	private CharSequence offText;
	private int touchMode;
	private TextPaint textPaint;
	/**
	 * Built lazily in onMeasure; until the first measure both are null.
	 */
	private Layout onLayout;
	private Layout offLayout;
	private final Rect paddingRect = new Rect();
	private int textGap;
	private int innerPadding;
	private ColorStateList textColors;

	@SuppressWarnings("deprecation")
	public Switch(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so no theme default style is applied.
		this(context, attrs, 0);
	}

	/**
	 * Construct a new Switch with default styling, overriding specific style
	 * attributes as requested.
	 *
	 * @param context
	 *            The Context that will determine this widget's theming.
	 * @param attrs
	 *            Specification of attributes that should deviate from default
	 *            styling.
	 * @param defStyle
	 *            An attribute ID within the active theme containing a reference
	 *            to the default style for this widget. e.g.
	 *            android.R.attr.switchStyle.
	 */
	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.density = res.getDisplayMetrics().density;
		thumbDrawable = res.getDrawable(R.drawable.makeup_about_icon_switch);
		offTrackDrawable = trackDrawable = res
				.getDrawable(R.drawable.makeup_about_bg_switch_off);
		onTrackDrawable = res.getDrawable(R.drawable.makeup_about_bg_switch_on);

		// Both labels are five spaces, so the layouts have a width but draw no visible glyphs.
		onText = "     ";
		offText = "     ";

		// Taken from the off track; onMeasure uses it as the minimum switch width.
		trackIntrinsicWidth = trackDrawable.getIntrinsicWidth();
		maxTextWidth = res.getDimensionPixelSize(R.dimen.switch_text_max_width);
		// The style argument is ignored by setSwitchTextAppearance, which uses fixed resources
		// instead.
		setSwitchTextAppearance(context, android.R.style.TextAppearance_Holo_Small);

		final ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();

		refreshDrawableState();
		// The super constructor may call the overridden setChecked from XML before the drawables
		// exist. Calling it again here makes trackDrawable and thumbPosition match the initial
		// state.
		setChecked(isChecked());
	}

	/**
	 * The layout width is the thumb drawable's intrinsic width, and the text is ellipsized at the
	 * smaller of that width and textWidth.
	 */
	private Layout makeLayout(CharSequence text, int textWidth) {
		int thumbWidth = thumbDrawable.getIntrinsicWidth();
		return new StaticLayout(text, 0, text.length(), textPaint, thumbWidth,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true, TextUtils.TruncateAt.END,
				Math.min(thumbWidth, textWidth));
	}

	/**
	 * Sends a CANCEL copy to CompoundButton, so its press ends without a click toggling the state
	 * a second time. The copy is recycled because it was obtained from the pool.
	 */
	private void cancelTouchEvent(MotionEvent event) {
		MotionEvent cancelEvent = MotionEvent.obtain(event);
		cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancelEvent);
		cancelEvent.recycle();
	}

	private void setCheckedState(boolean isChecked) {
		setChecked(isChecked);
	}

	/**
	 * Called from onTouchEvent to determine if the event is over the thumb.
	 */
	private boolean hitThumb(float x, float y) {
		// Thumb box widened by touchSlop. Example: trackLeft 100, thumbPosition 40, slop 8,
		// thumbWidth 50 and no padding give thumbLeft 132 and thumbRight 182, and the test uses
		// strict inequalities.
		thumbDrawable.getPadding(paddingRect);
		final int thumbTop = trackTop - touchSlop;
		final int thumbLeft = trackLeft
				+ (int) (thumbPosition + 0.5f)
				- touchSlop;
		final int thumbRight = thumbLeft + thumbWidth + paddingRect.left
				+ paddingRect.right + touchSlop;
		final int thumbBottom = trackBottom + touchSlop;
		return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
	}

	/**
	 * Called from onTouchEvent to end a drag operation.
	 */
	private void finishDrag(MotionEvent ev) {
		// Only an UP while the switch is enabled commits a new state. With velocity in px/s, a
		// fling faster than minFlingVelocity decides by direction (rightward means checked), and
		// otherwise the midpoint rule applies. A non-committing end calls setChecked(isChecked())
		// to snap the thumb back.
		touchMode = TOUCH_MODE_IDLE;
		// Up and not canceled, also checks the switch has not been disabled
		// during the drag
		boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP
				&& isEnabled();
		cancelTouchEvent(ev);
		if (commitChange) {
			velocityTracker.computeCurrentVelocity(1000);
			float xvel = velocityTracker.getXVelocity();
			boolean newState;
			if (Math.abs(xvel) > minFlingVelocity) {
				newState = xvel > 0;
			} else {
				newState = getTargetCheckedState();
			}
			setCheckedState(newState);
		} else {
			setCheckedState(isChecked());
		}
	}

	/**
	 * Determines if the switch should be checked based on the passed thumb
	 * position.
	 *
	 * @return true if the switch is on, false otherwise
	 */
	private boolean getTargetCheckedState() {
		// The halving is integer division: a range of 71 gives 35, so position 35 already counts
		// as checked.
		return thumbPosition >= getThumbScrollRange() / 2;
	}

	/**
	 * Example: switchWidth 120, thumbWidth 50 and no track padding give a range of 70. It returns
	 * 0 while there is no track drawable.
	 */
	private int getThumbScrollRange() {
		if (trackDrawable == null) {
			return 0;
		}
		trackDrawable.getPadding(paddingRect);
		return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
	}

	/**
	 * Sets the thumb position based on the checked state of the switch.
	 */
	private void setThumbPosition(boolean checked) {
		thumbPosition = checked ? getThumbScrollRange() : 0.0f;
	}

	/**
	 * Takes the thumb text colors from the label text colors and the thumb
	 * text size from R.dimen.thumb_text_size.
	 *
	 * @param context
	 *            Not used.
	 * @param resid
	 *            Not used.
	 */
	public void setSwitchTextAppearance(Context context, int resid) {
		Resources res = getResources();
		textColors = getTextColors();
		int ts = res.getDimensionPixelSize(R.dimen.thumb_text_size);
		// Requests a new layout only when the size actually changes, because text size affects
		// measuring.
		if (ts != textPaint.getTextSize()) {
			textPaint.setTextSize(ts);
			requestLayout();
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		final int[] myDrawableState = getDrawableState();
		// Set the state of the Drawable
		// Drawable may be null when checked state is set from XML, from super
		// constructor
		if (thumbDrawable != null) {
			// Both null checks guard the super-constructor case described above.
			thumbDrawable.setState(myDrawableState);
		}
		if (trackDrawable != null) {
			trackDrawable.setState(myDrawableState);
		}
		invalidate();
	}

	@Override
	public int getCompoundPaddingRight() {
		// Reserves the switch's width on the right so the label's text wraps before reaching the
		// track, plus textGap when there is a label.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText())) {
			padding += textGap;
		}
		return padding;
	}

	@Override
	public void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		thumbDrawable.jumpToCurrentState();
		trackDrawable.jumpToCurrentState();
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so the checked state can be merged in without overflowing the
		// array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	/**
	 * The track is drawn over its full bounds, then drawing is clipped to its inner horizontal
	 * area so the thumb never paints over the track's side padding. save and restore undo the clip
	 * and the text translation afterwards.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int switchLeft = trackLeft;
		int switchTop = trackTop;
		int switchRight = trackRight;
		int switchBottom = trackBottom;
		trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		trackDrawable.draw(canvas);
		canvas.save();
		trackDrawable.getPadding(paddingRect);
		int switchInnerLeft = switchLeft + paddingRect.left;
		int switchInnerTop = switchTop + paddingRect.top;
		int switchInnerRight = switchRight - paddingRect.right;
		int switchInnerBottom = switchBottom - paddingRect.bottom;
		canvas
				.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);
		thumbDrawable.getPadding(paddingRect);
		final int thumbPos = (int) (thumbPosition + 0.5f);
		// Subtracting the thumb's left padding lines its visible content up with the track's inner
		// edge plus thumbPos.
		int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
		int thumbRight = switchInnerLeft + thumbPos + thumbWidth
				+ paddingRect.right;
		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);
		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(),
					textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();
		// The text is chosen by thumb position, not isChecked, so it flips mid-drag once the thumb
		// crosses the midpoint. The off text sits near the left, and the on text sits just right
		// of the thumb.
		Layout switchText = getTargetCheckedState() ? offLayout : onLayout;
		if (getTargetCheckedState()) {
			canvas.translate(
					switchText.getEllipsizedWidth() / 6,
					(switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight()
							/ 2);
		} else {
			canvas.translate(
					thumbWidth + switchText.getEllipsizedWidth() / 4,
					(switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight()
							/ 2);
		}
		switchText.draw(canvas);
		canvas.restore();
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(Switch.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(Switch.class.getName());
		// The state label is added after any existing text, separated by a space.
		CharSequence switchText = isChecked() ? onText : offText;
		if (!TextUtils.isEmpty(switchText)) {
			CharSequence oldText = info.getText();
			if (TextUtils.isEmpty(oldText)) {
				info.setText(switchText);
			} else {
				StringBuilder newText = new StringBuilder();
				newText.append(oldText).append(' ').append(switchText);
				info.setText(newText);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputed on each layout because the scroll range depends on switchWidth from
		// onMeasure.
		setThumbPosition(isChecked());
		// The switch is right-aligned inside the padding; unknown vertical gravity falls through
		// to TOP. Example for CENTER_VERTICAL: padding 10 and 10, height 100 and switchHeight 40
		// give top (10 + 100 - 10) / 2 - 20 = 30 and bottom 70.
		int switchRight = getWidth() - getPaddingRight();
		int switchLeft = switchRight - switchWidth;
		int switchTop = 0;
		int switchBottom = 0;
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		default:
		case Gravity.TOP:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;
		case Gravity.CENTER_VERTICAL:
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
					- switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;
		case Gravity.BOTTOM:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;
		}
		trackLeft = switchLeft;
		trackTop = switchTop;
		trackBottom = switchBottom;
		trackRight = switchRight;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// The layouts are built only once, so later text changes would not be picked up.
		if (onLayout == null) {
			onLayout = makeLayout(onText, maxTextWidth);
		}
		if (offLayout == null) {
			offLayout = makeLayout(offText, maxTextWidth);
		}
		trackDrawable.getPadding(paddingRect);
		// A StaticLayout's width is the width it was built with, here the thumb drawable's
		// intrinsic width. Example: a resource max of 60 and a thumb width of 50 give 50, and a
		// track 120 wide with no padding gives max(120, 100) = 120.
		final int maxTextWidth = Math.min(this.maxTextWidth,
				Math.max(onLayout.getWidth(), offLayout.getWidth()));
		final int switchWidth = Math.max(trackIntrinsicWidth, 2 * maxTextWidth
				+ 4 * innerPadding + paddingRect.left + paddingRect.right);
		final int switchHeight = trackDrawable.getIntrinsicHeight();
		thumbWidth = maxTextWidth + 2 * innerPadding;
		this.switchWidth = switchWidth;
		this.switchHeight = switchHeight;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredHeight = getMeasuredHeight();
		// The view is made at least as tall as the track image.
		if (measuredHeight < switchHeight) {
			setMeasuredDimension(getMeasuredWidth(), switchHeight);
		}
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		super.onPopulateAccessibilityEvent(event);
		CharSequence text = isChecked() ? onLayout.getText() : offLayout.getText();
		if (!TextUtils.isEmpty(text)) {
			event.getText().add(text);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every event goes to the tracker before the switch below looks at it.
		velocityTracker.addMovement(ev);
		final int action = ev.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			// A press off the thumb leaves the mode IDLE, so the event reaches CompoundButton and
			// a tap toggles through its click handling.
			if (isEnabled() && hitThumb(x, y)) {
				touchMode = TOUCH_MODE_DOWN;
				downX = x;
				downY = y;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			switch (touchMode) {
			case TOUCH_MODE_IDLE:
				// Didn't target the thumb, treat normally.
				break;
			case TOUCH_MODE_DOWN: {
				final float x = ev.getX();
				final float y = ev.getY();
				if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
					touchMode = TOUCH_MODE_DRAGGING;
					// Stops a scrolling parent from taking over the drag. The down point is reset
					// so the thumb does not jump by the slop distance.
					getParent().requestDisallowInterceptTouchEvent(true);
					downX = x;
					downY = y;
					return true;
				}
				break;
			}
			case TOUCH_MODE_DRAGGING: {
				final float x = ev.getX();
				final float dx = x - downX;
				// Clamped to 0..range. downX moves only when the position changes, so dragging
				// past an end does not shift the reference point.
				final float newPos = Math.max(0,
						Math.min(thumbPosition + dx, getThumbScrollRange()));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					downX = x;
					invalidate();
				}
				return true;
			}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// A drag is ended here and consumed; any other release is left to CompoundButton.
			if (touchMode == TOUCH_MODE_DRAGGING) {
				finishDrag(ev);
				return true;
			}
			touchMode = TOUCH_MODE_IDLE;
			velocityTracker.clear();
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		setThumbPosition(checked);
		if (!checked) {
			// trackDrawable can be null when this runs from the super constructor, hence the check
			// before use.
			trackDrawable = offTrackDrawable;
		} else {
			trackDrawable = onTrackDrawable;
		}
		if (trackDrawable != null) {
			trackDrawable.setState(getDrawableState());
		}
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Accepts the thumb and the current track, so their invalidations and animations redraw
		// this view.
		return super.verifyDrawable(who) || who == thumbDrawable
				|| who == trackDrawable;
	}
}
