package com.brarara.albumsdk.anim;

/**
 * A timed animation: once started, each calculate(now) hands the elapsed fraction of the duration
 * (0 to 1) to applyFraction until the duration has passed.
 */
public abstract class AbstractAnimation {
	private static final long NOT_RUNNING = -1;
	private static final long STARTING = -2;

	private long startTime = NOT_RUNNING;
	private int duration;

	protected abstract void applyFraction(float fraction);

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void start() {
		startTime = STARTING;
	}

	public boolean isActive() {
		return startTime != NOT_RUNNING;
	}

	/**
	 * Returns true while the animation still runs after this step.
	 */
	public boolean calculate(long currentTimeMillis) {
		if (startTime == NOT_RUNNING) {
			return false;
		}
		if (startTime == STARTING) {
			startTime = currentTimeMillis;
		}
		long elapsed = currentTimeMillis - startTime;
		float fraction = duration <= 0 ? 1f : Math.min(1f, (float) elapsed / duration);
		applyFraction(fraction);
		if (fraction >= 1f) {
			startTime = NOT_RUNNING;
		}
		return isActive();
	}
}
