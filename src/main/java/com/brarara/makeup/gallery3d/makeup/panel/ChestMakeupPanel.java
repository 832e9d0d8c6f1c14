/*
 * Lets the user paint chest adjustments by tapping the photo. Each tap reported by the touch view
 * becomes a point triple (x, y, strength in pixels) appended to the type-20 SingleParam inside
 * params' combine param, and the preview is then re-rendered. A history list records every tap as
 * {seek-bar progress, x, y}, and stepCount marks how many of those entries are currently applied.
 * Together they drive undo (cancel button), redo (back button) and session rollback (manual
 * cancel). Both manual buttons clear the history and the counter before resetting the panel.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.starmodule.BeautyModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TouchView;
import com.brarara.makeup.gallery3d.storage.ActionThrottle;

import java.util.ArrayList;
import java.util.List;

public class ChestMakeupPanel extends BasePanel implements
		View.OnClickListener, TouchView.AdjustCallback {


	private View manualControlButton, cancelButton, backButton, helpButton;
	private View chestLayout, seekBarLayout;
	private View manualCancelButton, manualConfirmButton;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Taps in the order they were made, each stored as {progress, x, y}. Entries below index
	 * stepCount are applied to the param; entries from stepCount up can be redone with the back
	 * button.
	 */
	private List<int[]> history = new ArrayList<int[]>();
	private ManaSeekBar seekBar3;
	/**
	 * Number of history entries whose points are currently in the param. A tap or a redo raises it
	 * and an undo lowers it; the cancel and back buttons are enabled from how it compares with
	 * history.size().
	 */
	private int stepCount = 0;


	public ChestMakeupPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		resourcePrefix = "Chest";
		category = AdManager.PAGE_BEAUTY;
		iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
	}

	/**
	 * Appends one point to the param, or creates the param holding just this point if none exists
	 * yet. The strength is converted from dp to pixels before it is stored, and pNum is kept equal
	 * to the array length. Example: a 6-int array (two points) grows to 9. The method also
	 * advances stepCount and enables undo.
	 */
	private SingleParam addPoint(int strength, int px, int py) {
		SingleParam singleParam = JsonParamUtil.getSingleParamsByType(
				getParamType(), params.getCombineParam());
		if (singleParam == null) {
			singleParam = new SingleParam();
			singleParam.pType = getParamType();
			singleParam.pName = resourcePrefix;
			singleParam.pArray = new int[] { px, py,
					AppUtils.dpToPx(activity.getApplicationContext(), strength) };
			singleParam.pNum = singleParam.pArray.length;
			JsonParamUtil.addOrReplaceParams(params.getCombineParam(),
					singleParam);
		} else {
			int length = singleParam.pArray.length;
			int[] temp = new int[length + 3];
			for (int i = 0; i < length; i++) {
				temp[i] = singleParam.pArray[i];
			}
			temp[length] = px;
			temp[length + 1] = py;
			temp[length + 2] = AppUtils.dpToPx(activity.getApplicationContext(), strength);
			singleParam.pArray = temp;
			singleParam.pNum = singleParam.pArray.length;
		}

		stepCount++;
		cancelButton.setEnabled(true);
		// Redo is only possible while history still holds entries past stepCount, so reaching the
		// end disables it.
		if (history.size() == stepCount) {
			backButton.setEnabled(false);
		}
		return singleParam;
	}

	/**
	 * Undoes one tap by cutting the last triple off the param array, e.g. 9 ints become 6. The
	 * param stays in the combine param even when it is emptied. Back is enabled because the
	 * removed tap is still in history at index stepCount.
	 */
	private void removeLastPoint() {
		SingleParam param = JsonParamUtil.getSingleParamsByType(getParamType(),
				params.getCombineParam());
		if (param != null) {
			int length = param.pArray.length;
			int[] temp = new int[length - 3];
			for (int i = 0; i < length - 3; i++) {
				temp[i] = param.pArray[i];
			}
			param.pArray = temp;
			param.pNum = param.pArray.length;

			stepCount--;
			if (stepCount == 0) {
				cancelButton.setEnabled(false);
			}
			backButton.setEnabled(true);
		}
	}
	
	// Drops the points applied in this session, or the whole param if nothing else remains
	private void trimParams() {
		SingleParam param = JsonParamUtil.getSingleParamsByType(getParamType(),
				params.getCombineParam());
		if (param != null) {
			int appliedCount = stepCount;
			int length = param.pArray.length / 3; 
			if (appliedCount >= length) {
				params.getCombineParam().stylePara.remove(param);
			} else {
				// Example: 12 ints (4 points) with stepCount 2 keeps the first 6 ints. stepCount
				// itself is not changed here; the manual cancel handler zeroes it afterwards.
				int[] temp = new int[param.pArray.length - appliedCount * 3];
				for (int i = 0; i < temp.length; i++) {
					temp[i] = param.pArray[i]; 
				}
				param.pArray = temp;
				param.pNum = param.pArray.length;
			}
			if (stepCount == 0) {
				cancelButton.setEnabled(false);
			}
			backButton.setEnabled(true);
		}
	}

	private int getSeekBarProgress() {
		return seekBar3.getProgress();
	}


	/**
	 * Rolls back every point applied in this session. It does nothing while busy is set or while
	 * nothing is applied, and is used only by the manual cancel button before the history is
	 * cleared.
	 */
	private void undoStep() {
		if (history.size() < 1 || busy || stepCount == 0) {
			return;
		}

		trimParams();
		renderPreview();
	}

	@Override
	public void reset() {
		chestLayout.setVisibility(View.GONE);
		super.reset();
		params.showControls();
		((BeautyModule) params).deselectAdjustItems();
	}

	@Override
	public void onCircleReleased() {

	}

	@Override
	public void onClearSpot(int px, int py) {
		// The tap is ignored when ActionThrottle reports that the 500 ms interval has not yet
		// passed.
		if (ActionThrottle.isWithinInterval(500L)) {
			return;
		}

		int seekBarProgress = getSeekBarProgress();
		// A zero strength would add nothing, and a set busy flag refuses new taps until something
		// else clears it.
		if (seekBarProgress == 0 || busy) {
			return;
		}

		// Set before editing so that undo, redo and further taps are refused; this method does not
		// clear it.
		busy = true;
		// Discard redo entries beyond the current step before recording a new one
		int size = history.size();
		for (int i = 0; i < size; i++) {
			if (i >= stepCount) {
				// Each removal shifts the list left, so subtracting the number already removed
				// makes position always equal stepCount. Example: size 5 and stepCount 2 removes
				// index 2 three times, leaving 2 entries.
				int position = i - (size - history.size());
				history.remove(position);
			}
		}
		// The history keeps the raw progress value; addPoint converts it to pixels for the param.
		int[] params = new int[3];
		params[0] = seekBarProgress;
		params[1] = px;
		params[2] = py;
		history.add(params);

		addPoint(seekBarProgress, px, py);
		renderPreview();
	}

	@Override
	public void onPointAdjust(int px, int py) {

	}

	/**
	 * Only updates the label, which shows twice the progress, e.g. progress 25 shows "50%". The
	 * strength is read from the bar at the moment of each tap.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener2 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			seekBar3.setSeekBarText((int) (2 * progress) + "%");
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	};

	protected void setClickListeners(View... vs) {
		for (View v : vs) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void initViews() {
		// Activity preferences opened with mode 0, used only for the flag that shows the tips
		// once.
		prefs = activity.getPreferences(0);
		prefsEditor = prefs.edit();
		chestLayout = activity.findViewById(R.id.makeup_chest_layout);
		seekBarLayout = activity.findViewById(activity.getResources()
				.getIdentifier("makeup_chest_seekbar_layout", "id",
						activity.getPackageName()));
		// Returning true consumes every touch on the seek-bar area, so those touches are not
		// passed on to the views behind it.
		seekBarLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		manualControlButton = activity.findViewById(AppUtils.getResourceId(
				activity, "chest_manual_control", "id"));
		cancelButton = activity.findViewById(AppUtils.getResourceId(activity,
				"chest_cancel", "id"));
		backButton = activity.findViewById(AppUtils.getResourceId(activity,
				"chest_back", "id"));
		// There is nothing to undo or redo until the first tap.
		cancelButton.setEnabled(false);
		backButton.setEnabled(false);
		helpButton = activity.findViewById(R.id.chest_help_btn);
		manualCancelButton = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_chest_cancel_btn", "id"));
		manualConfirmButton = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_chest_confirm_btn", "id"));
		seekBar3 = activity.findViewById(R.id.makeup_chest_seekbar);
		seekBar3.setOnSeekBarChangeListener(seekBarListener2);
		setClickListeners(cancelButton, backButton, helpButton,
				manualCancelButton, manualConfirmButton);
	}

	@Override
	public void show3() {
		super.show3();
		chestLayout.setVisibility(View.VISIBLE);
		seekBarLayout.setVisibility(View.VISIBLE);
		manualControlButton.setVisibility(View.VISIBLE);
		helpButton.setVisibility(View.VISIBLE);
		params.hideControls();
		// Routes taps on the photo to this panel's callbacks while it is shown.
		activity.getTouchView().setAdjustCallBack(this);
		// The tips dialog appears only on the first show. The flag is keyed by the class name and
		// committed synchronously.
		if (prefs.getBoolean(getClass().getSimpleName(), true)) {
			new TipsDialog(activity,
					"",
					activity.getString(R.string.makeup_cheast), true,
					R.drawable.makeup_anim_chest_tips)
					.show();
			prefsEditor.putBoolean(getClass().getSimpleName(), false);
			prefsEditor.commit();
		}
	}

	@Override
	public void onHidden() {

	}

	@Override
	public void clearSelection() {

	}


	@Override
	protected int getParamType() {
		// Selects which SingleParam in the combine param this panel reads and writes; addPoint
		// also stamps this value as pType.
		return 20;
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			if (history.size() < 1 || busy || stepCount == 0) {
				return;
			}
			removeLastPoint();
			renderPreview();
		} else if (v == backButton) {
			// Redo reapplies the entry at index stepCount. It is not added to history again, and
			// addPoint advances stepCount past it.
			if (stepCount >= history.size() || busy) {
				return;
			}
			int[] params = history.get(stepCount);
			addPoint(params[0], params[1], params[2]);
			renderPreview();
		} else if (v == helpButton) {
			new TipsDialog(activity,
					"",
					activity.getString(R.string.makeup_cheast), true,
					R.drawable.makeup_anim_chest_tips)
					.show();
		} else if (v == manualConfirmButton) {
			// Confirm keeps the painted points in the param and forgets only the undo history.
			history.clear();
			stepCount = 0;
			cancelButton.setEnabled(false);
			backButton.setEnabled(false);
			reset();
		} else if (v == manualCancelButton) {
			// Cancel first removes this session's points from the param, then clears the history
			// the same way confirm does.
			undoStep();
			history.clear();
			stepCount = 0;
			cancelButton.setEnabled(false);
			backButton.setEnabled(false);
			reset();
		}
	}
}
