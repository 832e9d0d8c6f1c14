/*
 * Overlay category that uses the base task's tile loading and bitmap-job application as they are.
 */
package com.brarara.sdk.decorate.task;

import android.view.View;

import com.brarara.sdk.decorate.DecorateActivity;

public class OverlayTask extends BaseTask {

	public OverlayTask(DecorateActivity activity, String typeName) {
		super(activity, typeName);
	}
	
	@Override
	public void onItemClick(View v){
		super.onItemClick(v);
	}

	
}
