/*
 * Scale category; show and item taps pass straight to the base task, which loads tiles and places
 * result overlays.
 */
package com.brarara.sdk.decorate.task;

import android.view.View;

import com.brarara.sdk.decorate.DecorateActivity;

public class ScaleTask extends BaseTask {
	
	private float scaleFactor = 1.2f;
	private float maxScale = 2.f;
	
	public ScaleTask(DecorateActivity activity, String typeName){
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
