/*
 * Voice capture mode (mode 7). Speech recognition starts 1.5 s after onStart on a background
 * thread, and any partial result releases the recognizer and queues the shutter message. A second
 * handler schedules the recognizer: 1000 starts recognition, 1001 releases it, and 1002 releases
 * it and restarts it a second later. startRecognition arms 1002 for 30 s, so each session is
 * recycled every 30 s until a result arrives. stop clears both handlers and pauses the recognizer
 * on another thread.
 */
package com.brarara.camerasdk.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.camerasdk.CameraActivity;

import edu.cmu.pocketsphinx.RecognitionListener;
import edu.cmu.pocketsphinx.VoiceRecognizer;

/**
 * 声音捕捉
 */
public class VoiceFunction extends CameraFunction implements RecognitionListener {
	private static final String TAG = VoiceFunction.class.getSimpleName();
	/**
	 * A Handler built with no looper binds to the looper of the thread that constructs this
	 * object.
	 */
	private Handler voiceHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				startRecognition();
				break;

			case 1001:
				VoiceRecognizer.release();
				break;

			case 1002:
				VoiceRecognizer.release();
				voiceHandler.sendEmptyMessageDelayed(1000, 1000);
				break;

			default:
				break;
			}
		}
	};

	public VoiceFunction(CameraActivity activity) {
		super(activity);
		callback = new VoiceCallback();
		callback.triggerDetect();
	}

	@Override
	public void sendStopMessage() {
		// The recognizer is released before the shutter message is queued, so listening ends once
		// a result arrives.
		VoiceRecognizer.release();
		super.sendStopMessage();
	}

	@Override
	public void onStart() {
		// Removing first leaves a single pending start when onStart runs more than once.
		voiceHandler.removeMessages(1000);
		voiceHandler.sendEmptyMessageDelayed(1000, 1500);
		super.onStart();
	}

	@Override
	public void stop() {
		super.stop();
		voiceHandler.removeCallbacksAndMessages(null);
		stopRecognition();
	}


	@Override
	public void onRelease() {
		super.onRelease();
	}

	@Override
	public int getMode() {
		return 7;
	}

	@Override
	protected int getDetectIconId() {
		return ResourceIds.DrawableRes.gycamera_detect_voice;
	}

	@Override
	protected int getModeTipId() {
		return ResourceIds.StringRes.gycamera_modetips_Voice;
	}

	public void startRecognition() {
		// start and setRecognitionListener run on a new thread, and the listener is set after
		// start.
		new Thread(new Runnable() {
			@Override
			public void run() {
				VoiceRecognizer.getInstance(activity).start();
				VoiceRecognizer.getInstance(activity).setRecognitionListener(VoiceFunction.this);
			}
		}).start();
		// Earlier messages are cleared, including a queued 1001 or 1002, before the 30 s restart
		// is armed.
		voiceHandler.removeCallbacksAndMessages(null);
		voiceHandler.sendEmptyMessageDelayed(1002, 30000);
	}

	public void stopRecognition() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				VoiceRecognizer.getInstance(activity).pause();
				VoiceRecognizer.getInstance(activity).setRecognitionListener(null);
			}
		}).start();
	}

	@Override
	public void onError(int errorCode) {
	}

	@Override
	public void onPartialResults(Bundle b) {
		// Any partial hypothesis is enough to fire the shutter; onResults and onError do nothing.
		sendStopMessage();
	}

	@Override
	public void onResults(Bundle b) {
	}
	
	/** 事件回调 */
	class VoiceCallback extends FunctionCallback {
		@Override
		public void triggerDetect() {
			startDetectionCycle();
		}

		@Override
		public void onCancel() {
		}
	}

	static {
		try {
			System.loadLibrary("pocketsphinx_jni");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
