/*
 * Handles the BeautyEye adjustment, parameter type 15. It has a degree list and a single seek bar
 * and no item row. On each show it restores the stored strength, and on release it writes the
 * value into params and renders a preview through BasePanel.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;

/** 美瞳面板类  */
public class BeautyEyePanel extends BasePanel {
	private View adjustList;
	private int[] defaultParams = new int[]{1,-1};
	
	public BeautyEyePanel(MakeUpActivity activity,BaseModule params) {
		super(activity, params);
		resourcePrefix = "BeautyEye";
		category = AdManager.PAGE_BEAUTY;
		iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
	}

	@Override
	public void reset() {
		adjustList.setVisibility(View.GONE);

		super.reset();
	}

	@Override
	public void initViews(){
		adjustList = activity.findViewById(activity.getResources().getIdentifier(
				"adjust_eye_degree_list", "id", activity.getPackageName()));
		// Returning true consumes every touch on the list, so touches do not reach the views
		// beneath it.
		adjustList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		seekBar = activity.findViewById(activity.getResources().getIdentifier(
				"beauty_eye_sb", "id", activity.getPackageName()));
		// This listener takes the place of seekBarListener because there is no selected item to
		// tag. The label shows the raw progress.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveProgress(seekBar.getProgress());
				renderPreview();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				BeautyEyePanel.this.seekBar.setSeekBarText(seekBar.getProgress() + "%");
			}
		});
	}
	
	@Override
	public void show3() {
		super.show3();
		if(!adjustList.isShown()){
			adjustList.setVisibility(View.VISIBLE);
		}
		
		// This must come after super.show3, because seekBar is only assigned by initViews, which
		// that call runs.
		restoreProgress();
	}
	
	@Override
	public void onHidden(){}

	@Override
	protected int getParamType() {
		return 15;
	}
}
