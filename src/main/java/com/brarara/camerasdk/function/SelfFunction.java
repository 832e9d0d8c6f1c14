/*
 * Selfie mode (mode 5) driven by a selfie helper in the activity rather than by frame detection.
 * detect always returns false, so the worker never sends a shutter message. The constructor
 * switches the camera, registers this class as the click listener for the one/two-person switch,
 * and selects one-person. onStart and stop start and stop the helper. onRelease restores the
 * camera-switch and settings controls, hides the self switch through SelfCallback.onCancel, and
 * releases the helper.
 */
package com.brarara.camerasdk.function;

import android.hardware.Camera;
import android.view.View;

import com.brarara.albumsdk.base.ResourceUtil;
import com.brarara.camerasdk.CameraActivity;

public class SelfFunction extends FrameDetectFunction implements View.OnClickListener {
    public SelfFunction(CameraActivity activity) {
        super(activity);
        callback = new SelfCallback();
        // SelfCallback.triggerDetect is empty, so no mode tip is shown at construction.
        callback.triggerDetect();
        activity.autoSwitchCamera();
        setupListeners();
    }
    
    private void setupListeners() {
    	activity.cameraManager.setSelfSwitchListener(this);
    	// This static mode is shared with SelfVoicePrompter: 1 checks one face's position, and 2
    	// waits for two faces.
    	SelfVoicePrompter.mode = 1;
    	activity.cameraManager.setSelfSwitchSelected(ResourceUtil.getViewId(activity, "gycamera_btn_self_one_switch"));
    }
    
    @Override
    public boolean detect(Camera.Size size) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.startSelfieHelper();
        // The listener is registered again on each start, so this instance handles the switch
        // whenever the mode starts.
        activity.cameraManager.setSelfSwitchListener(this);
    }

    @Override
    public void stop() {
        super.stop();
        activity.stopSelfieHelper();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        activity.cameraManager.setSwitchCameraVisible(true);
        activity.cameraManager.setSettingsEnabled(true);
        callback.onCancel();
        activity.releaseSelfieHelper();
    }

    @Override
    public int getMode() {
        return 5;
    }

    @Override
    public boolean isAvailable() {
		return true;
    }

    @Override
    protected int getDetectIconId() {
        return ResourceUtil.getResourceId(activity, "gycamera_detect_self", "drawable");
    }

    @Override
    protected int getModeTipId() {
        // With -1 for the tip id, the icon is still resolved by name.
        return -1;
    }
    
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name on each click. Any other id leaves the mode unchanged but is
		// still passed to setSelfSwitchSelected.
		if(id == ResourceUtil.getViewId(activity, "gycamera_btn_self_one_switch")) {
			SelfVoicePrompter.mode = 1;
		} else if(id == ResourceUtil.getViewId(activity, "gycamera_btn_self_two_switch")) {
			SelfVoicePrompter.mode = 2;
		}
		activity.cameraManager.setSelfSwitchSelected(id);
	}

	class SelfCallback extends FunctionCallback {
        @Override
        public void triggerDetect() {
        }

        @Override
        public void onCancel() {
        	activity.cameraManager.hideSelfSwitch();
        }
    }

}
