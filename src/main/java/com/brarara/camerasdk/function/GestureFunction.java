/*
 * V-gesture capture mode (mode 2). Each frame is copied and passed to a native detector, and a hit
 * counts only when the activity also reports faces. Devices whose model name contains "PS2" use
 * LibVGestureDetect; all others use VGestureDetector. The constructor installs GestureCallback and
 * starts the tip cycle at once. The static block tries to load the native library and only prints
 * load errors.
 */
package com.brarara.camerasdk.function;

import android.hardware.Camera;
import android.os.Build;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.LogUtil;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.VGestureDetector;
import com.brarara.sdk.camera.LibVGestureDetect;

/**
 * 手势检测
 */
public class GestureFunction extends FrameDetectFunction {

	static {
		try {
			System.loadLibrary("VGestureDetect");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GestureFunction(CameraActivity activity) {
		super(activity);
		callback = new GestureCallback();
		callback.triggerDetect();
	}

	@Override
	public void sendStopMessage() {
		super.sendStopMessage();
	}

	@Override
	public boolean detect(Camera.Size size) {
		boolean hasv = false;
		if (frameData != null) {

			if (null == frameCopy) {
				frameCopy = new byte[frameData.length];
			}

			// The clone gives the detector its own buffer while frameData can be replaced by newer
			// frames. It replaces the array allocated just above.
			frameCopy = frameData.clone();
			if (null != frameCopy) {
				if (Build.MODEL.contains("PS2")) {
					hasv = LibVGestureDetect.DetectVGesture(size.width, size.height, frameCopy, activity.getCameraId(),
							270, 0);

				} else {
					hasv = VGestureDetector.detect(frameCopy, size.width, size.height, activity.getCameraId());
				}

			}

			LogUtil.log("VdetectActor", "Vdetect Proc hasv = " + hasv + ",");
			// Both conditions must hold: a gesture with no face returns false, so no shutter
			// message is sent.
			if (hasv && activity.hasFaces()) {
				return true;
			}
		}

		return false;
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
		return 2;
	}

	@Override
	protected int getDetectIconId() {
		return ResourceIds.DrawableRes.gycamera_detect_v;
	}

	@Override
	protected int getModeTipId() {
		return ResourceIds.StringRes.gycamera_modetips_Vdetect;
	}

	class GestureCallback extends FunctionCallback {
		@Override
		public void triggerDetect() {
			startDetectionCycle();
		}

		@Override
		public void onCancel() {
		}
	}

	private byte[] frameCopy = null;
}
