/*
 * Smile capture mode (mode 3), built directly on CameraFunction. processFrame is not overridden,
 * so frames reach the empty base hook. The constructor's callback sets the shared detected flag
 * and starts the 500 ms / 3 s mode-tip cycle. The other overrides only call the base class or
 * return the smile resource ids.
 */
package com.brarara.camerasdk.function;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.camerasdk.CameraActivity;

import java.io.File;

/**
 * 笑脸自拍
 */
public class SmileFunction extends CameraFunction {
	private boolean ready = true;

	public SmileFunction(CameraActivity activity) {
		super(activity);
		callback = new SmileCallback();
		callback.triggerDetect();
	}

	@Override
	public void sendStopMessage() {
		super.sendStopMessage();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRelease() {
		super.onRelease();
	}

	@Override
	public int getMode() {
		return 3;
	}

	@Override
	protected int getDetectIconId() {
		return ResourceIds.DrawableRes.gycamera_detect_smile;
	}

	@Override
	protected int getModeTipId() {
		return ResourceIds.StringRes.gycamera_modetips_Smile;
	}

	/** 事件回调 */
	class SmileCallback extends FunctionCallback {
		@Override
		public void triggerDetect() {
			// detected is a public field of CameraFunction, so code outside this class can read
			// it.
			detected = true;
			startDetectionCycle();
		}

		@Override
		public void onCancel() {
		}
	}

	private final String faceCascadeFile = "haarcascade_frontalface_alt2.xml";
	private final String smileCascadeFile = "haarcascade_smile.xml";
	private final String cascadeDir = "jni_xml" + File.separator;
	private final int bufferSize = 2048;
}
