/*
 * Handles the BlackEye adjustment through seekBar2 rather than the base seekBar. On release,
 * instead of calling saveProgress, it passes type 2, the bar value and the current level array to
 * ImageProcessingTask.rebuildParams and renders with startRender, whose callback stores the new
 * array. On show, restoreState takes a default or a stored value from that array. firstLoad, which
 * clearSelection sets again, limits the default render to once per cycle.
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
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

/** 眼部美白面板 - 黑眼圈 */
public class BlackEyePanel extends BasePanel {
	private View adjustList;
	private TextView degreeText;
	/** SeekBar上次的进度 */
	private static int lastProgress = -1;
	/** 面板第一次加载用 */
	private boolean firstLoad = true;
	private ManaSeekBar seekBar2;
	public BlackEyePanel(MakeUpActivity activity,BaseModule params) {
		super(activity, params);
		resourcePrefix = "BlackEye";
		category = AdManager.PAGE_MAKEUP;
		iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
	}
	
	private void onSeekFinished(SeekBar seekBar, boolean useSelect) {
		// A release during a pending render is dropped. busy is set here and cleared by
		// onStyleReady. Passing useSelect as false does nothing.
		if(busy){
			return;
		}
		
		if(useSelect){
			busy = true;
			startRender(computeEffect(seekBar.getProgress()), 
					activity.getBackupBitmap() == null ? 
							activity.getWorkBitmap() : activity.getBackupBitmap());
		}
	}
	
	private int[] computeEffect(int progress) {
		return ImageProcessingTask.rebuildParams(2, new int[]{progress},
				params.getLevelValues());
	}
	
	/** 恢复到上一次的状态 */
	private void restoreState() {
		// With no level array, or on first load when bgf_index[2] is 0, the bar goes to half its
		// maximum (100 gives 50) and that value is rendered once. When the flag is 1, the bar
		// shows AdjustUtil's stored value for type 2, unless that value is -1.
		int[] bgf_index = params.getLevelValues();
		if (bgf_index == null) {
			if (firstLoad) {
				seekBar2.setProgress(seekBar2.getMax()/2);
				onSeekFinished(seekBar2, true);
				firstLoad = false;
			}
		} else {
			if (firstLoad && bgf_index[2] == 0) {
				seekBar2.setProgress(seekBar2.getMax()/2);
				onSeekFinished(seekBar2, true);
				firstLoad = false;
			} else if (bgf_index[2] == 1) {
				int p = AdjustUtil.getValueByType(activity,2, bgf_index);
				if(p != -1){
					seekBar2.setProgress(p);
				}
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		
		adjustList.setVisibility(View.GONE);
	}

	@Override
	public void initViews(){
		adjustList = activity.findViewById(activity.getResources().getIdentifier(
				"adjust_eye_black_list", "id", activity.getPackageName()));
		adjustList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		seekBar2 = activity.findViewById(activity.getResources().getIdentifier(
				"black_eye_sb", "id", activity.getPackageName()));
		degreeText = activity.findViewById(activity.getResources().getIdentifier(
				"blackEye_degree", "id", activity.getPackageName()));
		
		seekBar2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				onSeekFinished(seekBar, true);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label is a share of the maximum, truncated: progress 30 of max 60 gives
				// "50%".
				String label = (int)(seekBar.getProgress()*1.0/seekBar.getMax()*100) + "%";
				BlackEyePanel.this.seekBar2.setSeekBarText(label);
			}
		});
	}
	
	@Override
	public void show3() {
		super.show3();
		if(!adjustList.isShown()){
			adjustList.setVisibility(View.VISIBLE);
		}
		
		restoreState();
	}
	
	@Override
	public void onHidden(){}
	
	@Override
	public void clearSelection() {
		firstLoad = true; 
		if(adjustList != null)
			adjustList.setVisibility(View.GONE);
	}
}
