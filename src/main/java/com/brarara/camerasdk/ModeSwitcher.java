/*
 * Shows the capture-mode strip with three mutually exclusive buttons for normal, test and pose,
 * and reports the chosen mode to a ModeChangeListener as 1, 2 or 3. initViews hides buttons
 * according to CameraConfig flags and preselects the button for the configured first-entry mode
 * without notifying anyone. selectMode selects a mode in code through performClick, so it takes
 * the same onClick path as a tap, which updates the selected states and then calls the listener.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;

//拍摄模式切换
public class ModeSwitcher implements View.OnClickListener {

	private Activity activity;
	private View container, normalButton, testButton,poseButton;

	private ModeChangeListener listener;

	public ModeSwitcher(Activity activity) {
		this.activity = activity;
		this.initViews();
	}

	private void initViews() {
		container = activity.findViewById(ResourceIds.IdRes.gycamera_mode_type);
		normalButton = activity
				.findViewById(ResourceIds.IdRes.gycamera_mode_type_normal);
		testButton = activity
				.findViewById(ResourceIds.IdRes.gycamera_mode_type_test);
		poseButton = activity
				.findViewById(ResourceIds.IdRes.gycamera_mode_type_pose);

		normalButton.setOnClickListener(this);
		testButton.setOnClickListener(this);
		poseButton.setOnClickListener(this);
		
		//处理拍摄模式的显示设置
		if(CameraConfig.closeCameraNormalMode.getValue()){
			normalButton.setVisibility(View.GONE);
		}else if (CameraConfig.closeCameraTestMode.getValue()) {
			testButton.setVisibility(View.GONE);//测试关闭
		} else if(CameraConfig.closeCameraPoseMode.getValue()){
			poseButton.setVisibility(View.GONE);
		}else if(!CameraConfig.spareFlagJ.getValue()){
			poseButton.setVisibility(View.GONE);
		}
		
		// An unknown or missing mode falls back to normal, and pose is chosen only when spareFlagJ
		// is set; this only sets selected states, since no listener is attached yet.
		String mode = CameraConfig.firstEntryCameraMode.getValue();
		int selected = ResourceIds.IdRes.gycamera_mode_type_normal;
		if("normal".equals(mode)){
			selected = ResourceIds.IdRes.gycamera_mode_type_normal;
		}else if("test".equals(mode)){
			selected = ResourceIds.IdRes.gycamera_mode_type_test;
		}else if("pose".equals(mode) && CameraConfig.spareFlagJ.getValue()){
			selected = ResourceIds.IdRes.gycamera_mode_type_pose;
		}
		this.updateSelection(selected);
	}
	
	/**
	 * Marks exactly one button selected; an id that matches none of the three leaves all states
	 * unchanged.
	 */
	private void updateSelection(int id){
		if (id == ResourceIds.IdRes.gycamera_mode_type_normal) {
			normalButton.setSelected(true);
			testButton.setSelected(false);
			poseButton.setSelected(false);
		} else if (id == ResourceIds.IdRes.gycamera_mode_type_test) {
			normalButton.setSelected(false);
			testButton.setSelected(true);
			poseButton.setSelected(false);
		} else if (id == ResourceIds.IdRes.gycamera_mode_type_pose) {
			normalButton.setSelected(false);
			testButton.setSelected(false);
			poseButton.setSelected(true);
		}
	}

	public void show() {
		if (container != null && !container.isShown()) {
			container.setVisibility(View.VISIBLE);
		}
	}

	public void setListener(ModeChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Unrecognized modes, and pose without spareFlagJ, fall back to normal; "none" selects nothing
	 * and hides the passed view, which must then be non-null. performClick calls the click
	 * listener even for a button hidden with GONE, and any exception is printed and swallowed.
	 */
	public void selectMode(String mode, View arROthersButton) {
		try {
			if ("normal".equals(mode)) {
				normalButton.performClick();
			} else if ("test".equals(mode)) {
				testButton.performClick();
			} else if ("pose".equals(mode) && CameraConfig.spareFlagJ.getValue()) {
				poseButton.performClick();
			} else if ("none".equals(mode)) {
				arROthersButton.setVisibility(View.GONE);
			} else {
				normalButton.performClick();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same raw-coordinate rectangle test as the settings panel, and any failure counts as
	 * outside.
	 */
	public boolean isTouchInside(MotionEvent event) {
		boolean inside = false;
		try {
			int x = (int) event.getRawX();
			int y = (int) event.getRawY();
			int[] location = new int[2];
			container.getLocationOnScreen(location);
			Rect r = new Rect(location[0], location[1],
					location[0] + container.getWidth(), location[1] + container.getHeight());
			if (r.contains(x, y)) {
				inside = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inside;
	}

	public void hide() {
		if (container != null && container.isShown()) {
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * The selection is updated before the listener runs, so the listener sees the new button
	 * state; ids other than the three buttons only pass through updateSelection.
	 */
	@Override
	public void onClick(View view) {
		try {
			updateSelection(view.getId());
		    if(view.getId()==ResourceIds.IdRes.gycamera_mode_type_normal){
			 if(listener!=null){
				 listener.onModeSelected(1);
			 }
			}else if (view.getId() == ResourceIds.IdRes.gycamera_mode_type_test) {
				 if (listener!= null) {
					 listener.onModeSelected(2);
				 }
			}else if(view.getId()==ResourceIds.IdRes.gycamera_mode_type_pose){
				if (listener!= null) {
					 listener.onModeSelected(3);
				 }
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShowing() {
		return container.isShown();
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface ModeChangeListener {
		public void onModeSelected(int mode);
	}
}
