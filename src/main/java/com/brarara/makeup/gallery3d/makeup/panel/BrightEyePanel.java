/*
 * Handles BrightEye, parameter type 5, in the same way as BeautyEyePanel: a touch-blocking list
 * and one seek bar. Releasing the bar saves its value into params and renders a preview, and each
 * show restores the stored value. Its label shows progress as a share of the bar's maximum.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;

/** 面板类 - 亮眼 */
public class BrightEyePanel extends BasePanel {
	/**
	 * Being static, this is shared by every instance. It holds the progress at drag start and
	 * returns to -1 on release.
	 */
	private static int dragProgress = -1;
	private TextView degreeText;
	private View adjustList;
	
	/** 面板第一次加载用 */
	private boolean firstLoad = true;
	
	public BrightEyePanel(MakeUpActivity activity, BaseModule params) {
		super(activity, params);
		resourcePrefix = "BrightEye";
		category = AdManager.PAGE_BEAUTY;
		iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
	}

	@Override
	public void reset() {
		super.reset();
		
		adjustList.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		adjustList = activity.findViewById(activity.getResources().getIdentifier(
				"adjust_eye_bright_list", "id", activity.getPackageName()));
		adjustList.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		seekBar = activity.findViewById(activity.getResources().getIdentifier(
				"bright_eye_sb", "id", activity.getPackageName()));
		degreeText = activity.findViewById(activity.getResources().getIdentifier(
				"brightEye_degree", "id", activity.getPackageName()));
		
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			/**
			 * 停止拖动时记录
			 */
			public void onStopTrackingTouch(SeekBar seekBar) {
				saveProgress(seekBar.getProgress());
				renderPreview();
				dragProgress = -1;
			}

			@Override
			/**
			 * 开始拖动时记录 - 进度
			 */
			public void onStartTrackingTouch(SeekBar seekBar) {
				dragProgress = seekBar.getProgress();
			}

			@Override
			/**
			 * 进度改变时改变程度百分率
			 */
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The value is truncated, so progress 45 of max 90 gives "50%".
				String label = (int) (seekBar.getProgress() * 1.0 / seekBar.getMax() * 100) + "%";
				BrightEyePanel.this.seekBar.setSeekBarText(label);
			}
		});
	}

	@Override
	public void show3() {
		super.show3();
		if(!adjustList.isShown()){
			adjustList.setVisibility(View.VISIBLE);
		}
		
		// This runs after super.show3, because seekBar is only assigned in initViews.
		restoreProgress();
	}
	
	@Override
	public void onHidden(){}
	
	@Override
	public void clearSelection() {
		firstLoad = true;
		if(adjustList != null)
			adjustList.setVisibility(View.GONE);
	}

	@Override
	protected int getParamType() {
		return 5;
	}
}
