/*
 * Lets the user slim a face either with a preset strength or by hand-drawn strokes on the touch
 * view, and turns each hand stroke into parameters for the preview. In manual mode the touch view
 * reports each stroke's start and end to a callback. The callback appends the stroke and the
 * chosen strength to a flat integer history and writes the applied part of it into the combined
 * params as type 19 before re-rendering. Undo and redo move a prefix window over that history.
 * initViews must run first, because the shared click listener reads the undo and redo buttons' ids
 * on every click.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TipsImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThinFaceController extends BasePanel {
	private int currentDegree;
	private TextView degreeText;
	private LinearLayout thinDegreesLayout;
	private View degreeListLayout;
	private View handThinLayout;
	private View degree1Button;
	private View degree2Button;
	private View degree3Button;
	private View degree4Button;
	private View degree5Button;
	private ToggleButton thinSwitch;
	private View autoModeButton;
	private View manualModeButton;
	private View manualControlLayout;

	private View preDegreeButton;
	private View nextDegreeButton;
	// values per stroke: start x, start y, end x, end y, degree
	private int pointsPerStep = 5;
	/**
	 * Full stroke history, five integers per stroke, including strokes that have been undone but
	 * can still be redone.
	 */
	private List<Integer> allPoints;
	/**
	 * The prefix of allPoints that is currently applied; undo shortens it and redo lengthens it by
	 * one stroke.
	 */
	private List<Integer> currentPoints;

	private ManualThinCallback manualCallback;
	/**
	 * Copy of the combined params taken when manual mode is entered; saveManualParams puts it
	 * back.
	 */
	private CombineParam savedParam;

	private SharedPreferences prefs;
	private Editor prefsEditor;

	private View tipAreaLayout;
	private TipsImageView tipsImage;
	private View tipFrame;

	private long animDuration = 300;
	private View helpButton;
	private View manualCancelButton;
	private View manualConfirmButton;

	private String manualFacePath;

	private OnSeekBarChangeListener seekBarListener4 = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			saveProgress(seekBar.getProgress());
			renderPreview();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Converts progress to a whole percentage, e.g. 30 of a max of 60 gives 30*1.0/60*100
			// = 50, shown as "50%".
			String progressText = (int) (seekBar.getProgress() * 1.0 / seekBar
					.getMax() * 100) + "%";
			ThinFaceController.this.seekBar
					.setSeekBarText(progressText);
		}
	};

	public ThinFaceController(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		resourcePrefix = "Thin";
		this.category = AdManager.PAGE_BEAUTY;
		this.iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
		manualFacePath = MakeUpActivity.getMakeupPath(activity)
				+ File.separator + "ManualFace";
	}

	@Override
	protected int getParamType() {
		return 18;
	}

	/**
	 * Drops both stroke lists and disables undo and redo. A list is replaced only when it is
	 * non-empty, so a null list stays null.
	 */
	private void clearPoints() {
		if (allPoints != null && !allPoints.isEmpty()) {
			allPoints = new ArrayList<Integer>();
		}
		if (currentPoints != null && !currentPoints.isEmpty()) {
			currentPoints = new ArrayList<Integer>();
		}
		System.gc();
		if (preDegreeButton != null && nextDegreeButton != null) {
			preDegreeButton.setEnabled(false);
			nextDegreeButton.setEnabled(false);
		}
	}

	private void showManualControls() {
		degreeListLayout.setAnimation(null);
		degreeListLayout.setVisibility(View.GONE);
		handThinLayout.setAnimation(AdjustUtil.createFadeAnimation(0f, 1f,
				animDuration));
		handThinLayout.setVisibility(View.VISIBLE);
		manualControlLayout.setVisibility(View.VISIBLE);
		// The tips dialog is shown only the first time: the flag is keyed by the class's simple
		// name, defaults to true, and is set false right after the dialog is shown.
		if (prefs
				.getBoolean(ThinFaceController.this.getClass().getSimpleName(),
						true)) {
			new TipsDialog(
					activity,
					activity.getString(R.string.makeup_thin_face_tips),
					"",
					true,
					com.brarara.beautysnap.R.drawable.makeup_anim_thin_tips)
					.show();
			prefsEditor.putBoolean(
					ThinFaceController.this.getClass().getSimpleName(), false);
			prefsEditor.commit();
		}
	}

	private void hideManualControls() {
		helpButton.setVisibility(View.GONE);
		degreeListLayout.setAnimation(null);
		degreeListLayout.setVisibility(View.VISIBLE);
		handThinLayout.setAnimation(null);
		handThinLayout.setVisibility(View.GONE);
		manualControlLayout.setVisibility(View.GONE);
	}

	/**
	 * Removes the last stroke from the applied window. With 10 values the window shrinks to 5 and
	 * those are applied. With 5 it shrinks to 0, so all-zero degrees are applied, which removes
	 * the type 19 param. Fewer than 5 values only disables undo.
	 */
	private void undoPoint() {
		if (currentPoints.size() < pointsPerStep) {
			preDegreeButton.setEnabled(false);
		} else {
			// The window is rebuilt as a subList view rather than a copy, so the undone stroke
			// stays in allPoints for redo.
			currentPoints = currentPoints.subList(0, currentPoints.size()
					- pointsPerStep);

			if (currentPoints.size() / pointsPerStep == 0) {
				applyThinDegrees(new int[] { 0, 0, 0, 0, 0 });
				preDegreeButton.setEnabled(false);
			} else {
				applyThinDegrees(toIntArray(currentPoints));
			}

			nextDegreeButton.setEnabled(true);
		}
	}

	/**
	 * Grows the applied window by one stroke over allPoints. For example, 5 of 15 values grows to
	 * 10, and redo stays enabled until the window covers all 15.
	 */
	private void redoPoint() {
		if (currentPoints.size() >= allPoints.size()) {
			nextDegreeButton.setEnabled(false);
		} else {
			currentPoints = allPoints.subList(0, currentPoints.size()
					+ pointsPerStep);
			applyThinDegrees(toIntArray(currentPoints));
			if (allPoints.size() == currentPoints.size()) {
				nextDegreeButton.setEnabled(false);
			}
			preDegreeButton.setEnabled(true);
		}
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The first chain handles undo, redo, help and the mode buttons. Any other view, which
			// includes the degree buttons, clears every degree selection first.
			if (v.getId() == preDegreeButton.getId()) {
				undoPoint();
			} else if (v.getId() == nextDegreeButton.getId()) {
				redoPoint();
			} else if (v == manualCancelButton) {
				confirmManual();
			} else if (v == manualConfirmButton) {
				cancelManual();
			} else if (v == helpButton) {
				new TipsDialog(
						activity,
						activity.getString(R.string.makeup_thin_face_tips),
						"",
						true,
						com.brarara.beautysnap.R.drawable.makeup_anim_thin_tips)
						.show();
			} else if (v == autoModeButton) {
				// Clicking the already selected auto button does nothing, so the mode is not torn
				// down again.
				if (v.isSelected()) {
					return;
				}
				autoModeButton.setSelected(true);
				manualModeButton.setSelected(false);
				exitManualMode();
			} else if (v == manualModeButton) {
				// Sets the cache directory before entering manual mode.
				CacheHelper.setCacheDir(activity, "manual_thin");
				enterManualMode();
			} else {
				resetDegreeSelection();
			}
			// This chain runs after the one above for every click, so a degree button ends up as
			// the only selected child. Clicking the fourth one sets currentDegree to 75, which the
			// next stroke records.
			if (v.getId() == degree1Button.getId()) {
				degree1Button.setSelected(true);
				currentDegree = 10;
			} else if (v.getId() == degree2Button.getId()) {
				degree2Button.setSelected(true);
				currentDegree = 25;
			} else if (v.getId() == degree3Button.getId()) {
				degree3Button.setSelected(true);
				currentDegree = 50;
			} else if (v.getId() == degree4Button.getId()) {
				degree4Button.setSelected(true);
				currentDegree = 75;
			} else if (v.getId() == degree5Button.getId()) {
				degree5Button.setSelected(true);
				currentDegree = 100;
			}
		}
	};

	/**
	 * Writes the flattened stroke data into the combined params as type 19 and re-renders. An
	 * all-zero or null array removes the param instead. An existing param of that type is updated
	 * in place, otherwise a new one is created with the panel's resource prefix as its name.
	 */
	private void applyThinDegrees(int[] thinDegrees) {

		if (isAllZero(thinDegrees)) {
			JsonParamUtil.removeParams(params.getCombineParam(), 19);
		} else {
			SingleParam param = JsonParamUtil.getSingleParamsByType(19,
					params.getCombineParam());
			if (param == null) {
				param = new SingleParam();
				param.pType = 19;
				param.pName = this.resourcePrefix;
			}
			param.pArray = thinDegrees;
			param.pNum = thinDegrees.length;
			JsonParamUtil.addOrReplaceParams(params.getCombineParam(), param);
		}
		renderPreview();
	}

	private void setClickListeners(View... views) {
		for (View v : views) {
			v.setOnClickListener(clickListener);
		}
	}

	/**
	 * Treats null, empty and arrays with no positive entry as zero, so negative values count as
	 * zero too.
	 */
	private boolean isAllZero(int[] items) {
		if (items != null) {
			for (int i : items) {
				if (i > 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Looks up the manual-thinning views, installs the stroke callback on the touch view, and then
	 * runs initManualControl and initTips. Those two create currentPoints, the undo and redo
	 * buttons and the tip views that the callback and click listener depend on.
	 */
	private void initManualThin() {
		allPoints = new ArrayList<Integer>();
		handThinLayout = activity.findViewById(AppUtils.getResourceId(activity,
				"hand_thin_layout", "id"));

		degree1Button = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_thin_degree1_btn", "id"));
		degree2Button = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_thin_degree2_btn", "id"));
		degree3Button = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_thin_degree3_btn", "id"));
		degree4Button = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_thin_degree4_btn", "id"));
		degree5Button = activity.findViewById(AppUtils.getResourceId(activity,
				"adjust_thin_degree5_btn", "id"));

		thinSwitch = activity.findViewById(AppUtils
				.getResourceId(activity, "thinSwitch", "id"));
		thinDegreesLayout = activity.findViewById(AppUtils
				.getResourceId(activity, "thin_degrees_layout", "id"));

		thinSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					enterManualMode();
				} else {
					exitManualMode();
				}
			}
		});

		setClickListeners(degree1Button, degree2Button, degree3Button,
				degree4Button, degree5Button);

		manualCallback = new ManualThinCallback() {

			// After an undo, cuts allPoints back to the applied length, so a new stroke replaces
			// any strokes that redo could have restored.
			private void syncAllPoints() {
				if (currentPoints.size() != allPoints.size()) {
					allPoints = currentPoints.subList(0, currentPoints.size());
				}
			}

			// After a stroke the window covers the whole history: undo becomes possible and there
			// is nothing to redo.
			private void updateCurrentPoints() {
				currentPoints = allPoints.subList(0, allPoints.size());
				preDegreeButton.setEnabled(true);
				nextDegreeButton.setEnabled(false);
			}

			@Override
			public void onStrokeEnd(PointF from, PointF to) {
				// The magnifier tip shown during the stroke fades out when the finger lifts.
				tipAreaLayout.setAnimation(AdjustUtil.createFadeAnimation(1f,
						0f, 500));
				tipAreaLayout.setVisibility(View.GONE);

				// A stroke is recorded only when no render is in progress and both end points are
				// known. The busy flag is raised first so that overlapping strokes are ignored.
				if (!busy && from != null && to != null) {
					busy = true;
					syncAllPoints();
					// Coordinates are truncated to ints and stored with the current strength in
					// the order x1, y1, x2, y2, degree.
					allPoints.add((int) from.x);
					allPoints.add((int) from.y);
					allPoints.add((int) to.x);
					allPoints.add((int) to.y);
					allPoints.add(currentDegree);
					int[] thinParams = toIntArray(allPoints);
					applyThinDegrees(thinParams);
					updateCurrentPoints();
				}
			}

			@Override
			public void onStrokeStart(View view, Point startFrom, Point startTo) {
				tipAreaLayout.setVisibility(View.VISIBLE);
				// Shows a tip image built from the touched view around the stroke's start points.
				tipsImage.setBackgroundFromView(view, startFrom, startTo);
			}
		};
		activity.getTouchView().setManualThinCallBack(manualCallback);
		initManualControl();
		initTips();
		manualCancelButton = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_thin_cancel_btn", "id"));
		manualConfirmButton = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_thin_confirm_btn", "id"));
		manualCancelButton.setOnClickListener(clickListener);
		manualConfirmButton.setOnClickListener(clickListener);
	}

	public interface ManualThinCallback {
		void onStrokeEnd(PointF from, PointF to);

		void onStrokeStart(View view, Point startFrom, Point startTo);
	}

	/**
	 * Switches the touch view back to normal input and shows the mode buttons again. The callback
	 * is re-registered so that it stays attached to the touch view.
	 */
	private void exitManualMode() {
		hideManualControls();
		activity.getTouchView().setManualThin(false);
		activity.getTouchView().setManualThinCallBack(manualCallback);
		autoModeButton.setVisibility(View.VISIBLE);
		manualModeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the shared controls and the mode buttons, makes sure a strength is selected, and turns
	 * on manual strokes. The combined params are copied last, after any earlier manual changes, so
	 * savedParam holds the state on entry.
	 */
	private void enterManualMode() {
		params.hideControls();
		autoModeButton.setVisibility(View.GONE);
		manualModeButton.setVisibility(View.GONE);
		ensureDefaultDegree();
		showManualControls();
		activity.getTouchView().setManualThin(true);
		activity.getTouchView().setManualThinCallBack(manualCallback);
		savedParam = params.getCombineParam().copy();
	}

	/**
	 * Both history buttons start disabled because there are no strokes yet.
	 */
	private void initManualControl() {
		currentPoints = new ArrayList<Integer>();
		manualControlLayout = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_thin_control", "id"));
		preDegreeButton = manualControlLayout.findViewById(AppUtils
				.getResourceId(activity, "thin_pre", "id"));
		nextDegreeButton = manualControlLayout.findViewById(AppUtils
				.getResourceId(activity, "thin_next", "id"));
		preDegreeButton.setEnabled(false);
		nextDegreeButton.setEnabled(false);
		setClickListeners(preDegreeButton, nextDegreeButton);
	}

	/**
	 * A strength of zero or less is replaced by 50, the same value the third degree button sets,
	 * and that button is marked selected.
	 */
	private void ensureDefaultDegree() {
		if (currentDegree <= 0) {
			currentDegree = 50;
			degree3Button.setSelected(true);
		}
	}

	/**
	 * Measuring the tip frame with UNSPECIFIED specs gives its natural size before layout, and
	 * that size is passed to the tip image as its frame.
	 */
	private void initTips() {
		prefs = activity.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		tipAreaLayout = activity.findViewById(AppUtils.getResourceId(activity,
				"makeup_thin_tip_area_layout", "id"));
		tipsImage = activity.findViewById(AppUtils
				.getResourceId(activity, "makeup_manual_thin_tip", "id"));
		tipFrame = activity.findViewById(AppUtils.getResourceId(activity,
				"makeup_thin_tip_frame", "id"));
		helpButton = activity.findViewById(R.id.helpBtn);
		helpButton.setOnClickListener(clickListener);
		tipFrame.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		tipsImage.setFrame(tipFrame.getMeasuredWidth(),
				tipFrame.getMeasuredHeight(), activity.getApplicationContext());
	}

	/**
	 * Re-applies the layout for whichever mode button is selected when the panel is shown again.
	 * Auto mode also restores the seek bar's saved progress.
	 */
	private void restoreState() {
		if (activity.getTouchView().isManualMode()) {
			activity.getTouchView().setManualThinCallBack(manualCallback);
		}

		if (manualModeButton.isSelected()) {
			ensureDefaultDegree();
			showManualControls();
		} else {
			autoModeButton.setSelected(true);
			hideManualControls();
			restoreProgress();
		}
	}

	/**
	 * Only acts when at least one stroke is applied. It sets the combined params back to the copy
	 * taken in enterManualMode and re-renders.
	 */
	private void saveManualParams() {
		if (currentPoints.size() >= pointsPerStep) {
			params.setCombineParam(savedParam);
			renderPreview();
		}
	}

	private void resetDegreeSelection() {
		for (int i = 0; i < thinDegreesLayout.getChildCount(); i++) {
			thinDegreesLayout.getChildAt(i).setSelected(false);
		}
	}

	/**
	 * Hides every thinning control before the base reset runs.
	 */
	@Override
	public void reset() {
		thinSwitch.setVisibility(View.GONE);
		hideManualControls();
		degreeListLayout.setVisibility(View.GONE);
		autoModeButton.setVisibility(View.GONE);
		manualModeButton.setVisibility(View.GONE);
		super.reset();
	}

	/**
	 * Unboxes each element in list order. A null element would throw during unboxing.
	 */
	int[] toIntArray(List<Integer> list) {
		int[] ret = new int[list.size()];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = list.get(i);
		}
		return ret;
	}

	/**
	 * The seek bar, both mode buttons and the degree list must be found here before show3 or any
	 * click can run, because those methods use them without null checks.
	 */
	@Override
	public void initViews() {
		degreeListLayout = activity.findViewById(AppUtils.getResourceId(
				activity, "adjust_thin_degree_list", "id"));
		this.seekBar = activity.findViewById(AppUtils
				.getResourceId(activity, "beauty_thin_sb", "id"));
		this.degreeText = activity.findViewById(AppUtils
				.getResourceId(activity, "thin_degree", "id"));
		this.seekBar.setOnSeekBarChangeListener(seekBarListener4);

		autoModeButton = activity.findViewById(AppUtils.getResourceId(activity,
				"auto_thin_btn", "id"));
		manualModeButton = activity.findViewById(AppUtils.getResourceId(
				activity, "manual_thin_btn", "id"));
		autoModeButton.setOnClickListener(clickListener);
		manualModeButton.setOnClickListener(clickListener);

		initManualThin();
	}

	@Override
	public void show3() {
		super.show3();
		degreeListLayout.setVisibility(View.VISIBLE);
		autoModeButton.setVisibility(View.VISIBLE);
		manualModeButton.setVisibility(View.VISIBLE);
		restoreState();
	}

	@Override
	public void onHidden() {
	}

	@Override
	public void clearSelection() {
		// The null check covers a call made before initViews has run. Clearing the stroke lists
		// still happens in that case.
		if (this.degreeListLayout != null) {
			degreeListLayout.setVisibility(View.GONE);
			handThinLayout.setVisibility(View.GONE);
			thinSwitch.setVisibility(View.GONE);
		}
		clearPoints();
	}

	/**
	 * Leaves manual mode and drops the strokes without restoring savedParam.
	 */
	protected void cancelManual() {
		hideManualControls();
		exitManualMode();
		clearPoints();
		params.showControls();
	}

	/**
	 * Leaves manual mode, restores savedParam when strokes were applied, and then clears the
	 * history. The restore must come before clearPoints because it tests currentPoints.
	 */
	protected void confirmManual() {
		hideManualControls();
		exitManualMode();
		saveManualParams();
		clearPoints();
		params.showControls();
	}

	/**
	 * isShown is true only when the layout and all of its ancestors are visible.
	 */
	public boolean isManualShown() {
		return manualControlLayout.isShown();
	}
}
