/*
 * Counts down a self-timer in one-second steps on a Handler bound to the given Looper and reports
 * each step, the end and any cancellation to a TimerListener. trigger(true) starts it after
 * setDelay, and tick re-posts message 9 until no seconds remain. State 0 is idle, 1 is counting
 * and 2 holds while the end callback runs.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class SelfTimer {
	
	private static SelfTimer instance;
	private static Looper sharedLooper;
	private final Handler handler;
	private int state;
	private int delayMs;
	private long startTime;
	private boolean paused = false;
	private TimerListener listener;
	private Context context = null;
	private int remainingSeconds = 0;

	private SelfTimer(Looper looper) {
		sharedLooper = looper;
		this.handler = new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 9:
					tick();
					break;
				default:
					break;
				}
			}
		};
	}
	
	public static synchronized SelfTimer getInstance(Looper looper) {
		// A call with a different looper replaces the shared instance, dropping the old one's
		// listener and delay.
		if(instance==null || looper != sharedLooper)
			instance = new SelfTimer(looper);
		return instance;
	}

	private synchronized void startCountdown() {
		if (state != 0 || handler.hasMessages(9) || paused)
			return;
		startTime = System.currentTimeMillis();
		state = 1;
		// Counts whole seconds only; for example 2500 ms gives 2 ticks before the end.
		remainingSeconds = delayMs / 1000;
		tick();
	}

	private synchronized void tick() {
		if (remainingSeconds > 0) {
			remainingSeconds--;
			listener.onCountdownTick(remainingSeconds);
			handler.sendEmptyMessageDelayed(9, 1000L);		
			listener.onCountdownStep();
		}
		else{
			state = 2;
			if (listener != null) {
				listener.onCountdownEnd();
			}
			state = 0;
		}			
	}

	public synchronized void cancel() {
		if (state != 0) {
			handler.removeMessages(9);
			state = 0;
			if (listener != null)
				listener.onCountdownCancel();
		}
	}

	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	public void setDelay(String delay) {
		// The string must parse as an integer or NumberFormatException is thrown; the accepted
		// range is 0 to 10000 ms.
		int val = Integer.valueOf(delay);
		if (val < 0 || val > 10000)
			throw new RuntimeException("invalid self timer delay");
		this.delayMs = val;
	}

	public boolean trigger(boolean start) {
		if (start) {
			if (delayMs > 0 && state == 0){
				startCountdown();
				return true;
			}
			if (state == 1)
				return true;
		}
		return false;
	}
	
	public interface TimerListener {
		void onCountdownEnd();
		void onCountdownTick(int paramInt);
		void onCountdownCancel();
		void onCountdownStep();
	}
}
