/*
 * Hair category whose show and tap handling simply delegate to the base task's tile strip and
 * overlays.
 */
package com.brarara.sdk.decorate.task;

import android.view.View;

import com.brarara.sdk.decorate.DecorateActivity;

public class HairTask extends BaseTask {
	
	private String taskTag = "HairTask";

	public HairTask(DecorateActivity activity, String typeName) {
		super(activity, typeName);
	}

	@Override
	public void show(){
		super.show();
	}
		
	@Override
	public void onItemClick(View v){
		super.onItemClick(v);
	}

	
	
}
