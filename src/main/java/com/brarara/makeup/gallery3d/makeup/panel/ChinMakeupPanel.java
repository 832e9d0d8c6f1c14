/*
 * Chin panel with a single intensity slider. Its label shows the slider position as a percentage
 * of the maximum. When the user lets go, the value is saved through the base panel and the preview
 * is re-rendered. show3 reveals the degree list and restores the saved value, while reset and
 * clearSelection hide the list again.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;

public class ChinMakeupPanel extends BasePanel {

	private View listLayout;
	private TextView degreeText;
	private boolean degreeHidden;


	public ChinMakeupPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		resourcePrefix = "Chin";
		category = AdManager.PAGE_BEAUTY;
		iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
	}

	@Override
	public void reset() {
		super.reset();
		listLayout.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		seekBar = activity.findViewById(AppUtils
				.getResourceId(activity, "beauty_chin_sb", "id"));
		degreeText = activity.findViewById(AppUtils
				.getResourceId(activity, "chin_degree", "id"));
		seekBar.setOnSeekBarChangeListener(seekBarListener3);
		listLayout = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_chin_degree_list", "id"));
	}

	@Override
	public void show3() {
		super.show3();
		listLayout.setVisibility(View.VISIBLE);
		restoreProgress();
	}

	@Override
	public void onHidden() {

	}

	@Override
	public void clearSelection() {
		// The null check covers calls made before initViews has looked up the list view.
		degreeHidden = true;
		if (listLayout != null) {
			listLayout.setVisibility(View.GONE);
		}
		
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener3 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Example: progress 30 of max 60 gives 50.0, shown as "50%". The int cast truncates,
			// so 29.9 shows "29%".
			double perc = (double) seekBar.getProgress()
					/ (double) seekBar.getMax() * 100;
			String percText = (int) perc + "%";
			// The percentage is computed from the bar passed to the callback, but the text is set
			// on the panel's own seekBar field.
			ChinMakeupPanel.this.seekBar.setSeekBarText(percText);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Saving and rendering happen only on release, so dragging only updates the label.
			saveProgress(seekBar.getProgress());
			renderPreview();
		}
	};

	@Override
	protected int getParamType() {
		// The param type this panel reports to the base panel.
		return 16;
	}
}
