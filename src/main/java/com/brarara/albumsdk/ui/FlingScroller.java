package com.brarara.albumsdk.ui;

import android.content.Context;
import android.widget.OverScroller;

/**
 * A one-dimensional scroll position that can be dragged, set, or flung and then advanced in time.
 */
public class FlingScroller {
	private final OverScroller scroller;
	private int position;

	public FlingScroller(Context context) {
		scroller = new OverScroller(context);
	}

	/**
	 * Moves a fling on; returns true while it still runs.
	 */
	public boolean advanceAnimation(long currentTimeMillis) {
		if (scroller.computeScrollOffset()) {
			position = scroller.getCurrY();
			return !scroller.isFinished();
		}
		return false;
	}

	public int getPosition() {
		return position;
	}

	public float getCurrVelocity() {
		return scroller.getCurrVelocity();
	}

	public boolean isFinished() {
		return scroller.isFinished();
	}

	public void forceFinished() {
		scroller.forceFinished(true);
	}

	public void fling(int velocity, int min, int max) {
		scroller.fling(0, position, 0, velocity, 0, 0, min, max);
	}

	/**
	 * Moves the position by distance within min and max; returns the part of the distance that
	 * went past the edge.
	 */
	public int startScroll(int distance, int min, int max) {
		int target = position + distance;
		int clamped = Math.max(min, Math.min(max, target));
		scroller.forceFinished(true);
		position = clamped;
		return target - clamped;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
