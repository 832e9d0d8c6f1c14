/*
 * Keeps one shared FaceDetector and activity in static fields and drives them through perform: set
 * the activity, INIT, ADD_VIEW, then setFrameData and UPDATE for each preview frame, and DISTORY
 * to tear down. It also acts as the detector's listener and forwards each callback to the
 * activity.
 */
package com.brarara.camerasdk.function.facefinder;

import com.brarara.camerasdk.CameraActivity;

public class FaceFinderManager implements Ifacefinder{
	private static CameraActivity activity = null;
	private static FaceDetector controller = null;
	private int cameraId=0;
	private byte[] frameData = null;

	public enum FaceFinderAction{
		INIT,
		ADD_VIEW,
		UPDATE,
		DISTORY,
		RE_INIT
	}
	private boolean enabled = true;
	
	public void init() {
		if(controller==null){
			controller = new FaceDetector(activity);
			// setup throws NullPointerException when it cannot reach the camera or layout; the
			// controller is dropped so a later INIT tries again.
			try {
				controller.setup();
			} catch (NullPointerException e) {
				controller=null;
			}
		}
	}
	
	public void setCameraId(int id){
		this.cameraId = id;
	}
	
	public void setActivity(CameraActivity activity){
		FaceFinderManager.activity = activity;
	}
	
	public void perform(FaceFinderAction action){
		switch (action) {
		case INIT:
			init();
			break;
		case ADD_VIEW:
			addViews();
			break;
		case UPDATE:
				update();
			break;
		case DISTORY:
			destroy();
			break;
		case RE_INIT:
			updateLayout();
			break;
		default:
			break;
		}
	}
	
	public void setFrameData(byte[] data){
		this.frameData = data;
	}
	
	public void addViews() {
		if (controller != null) {
			controller.addViews();
		}
	}

	public void updateLayout() {
		if (controller != null) {
			controller.updateLayout();
		}
	}
	
	public void update() {
		if (controller != null) {
			// The listener is registered after processing, which works because the detector's
			// first frame only initializes and fires no callbacks.
			controller.processFrame(frameData, true, true, this.cameraId, true, 0);
			controller.setFaceListener(this);
		}
	}
	
	public void destroy() {
		activity=null;
		if (controller != null) {
			controller.stop();
			controller = null;
		}
	}

	@Override
	public void notifyAge(int mAge, int mFaceCount, int mGender) {
		activity.notifyAge(mAge, mFaceCount, mGender);
	}

	@Override
	public void notifyHasSelf(int mFaceCount, int[] rect) {
		activity.notifyHasSelf(mFaceCount, rect);
	}

	@Override
	public void notifyHasSmile(int smile) {
		activity.notifyHasSmile(smile);
	}

}
