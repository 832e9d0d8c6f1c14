/*
 * Shows a crop view over the edited photo and applies the chosen crop to the activity. show loads
 * the activity's current bitmap into CropImageView, sized to the screen height minus the measured
 * crop bar. It does this only when cropPending is set, which init, confirm and revert all do;
 * otherwise the previous crop state stays. Four mode buttons set an aspect mode on the crop view
 * and mark the panel changed. confirm takes the cropped bitmap and revert restores the normal
 * image view.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.brarara.sdk.imageedit.editphoto.ui.CropImageView;

import java.util.HashMap;
import java.util.Map;

public class CropPanel extends EditPanel {
	private View cropBar;
	private CropImageView cropImageView;
	private int screenWidth;
	private int screenHeight;
	/**
	 * measureScreen replaces this with a position scaled from the screen height.
	 */
	private int cropBarTop = 341;
	private boolean cropPending = false;
	private View cropCancelButton;
	private View cropConfirmButton;
	private View freeButton;
	private View oneToOneButton;
	private View fourToThreeButton;
	private View nineToSixteenButton;
	private View[] cropButtons = new View[6];
	private float[][] transformValues = new float[6][2];
	private CropImageView.CropImageListener cropListener;
	private HashMap<Integer, View> modeButtons;
	private boolean initialized2;
	private boolean cropAdjusted;
	private boolean pendingFlag = false;
	private float density;
	private int cropBarHeight;
	private boolean unusedFlag = false;

	public CropPanel(EditPhotoActivity activity) {
		super(activity);
		cropListener = new CropImageView.CropImageListener() {
			@Override
			public void onCropStart() {
				onCropChanged();
			}

			@Override
			public void onCropEnd() {
			}
		};
	}

	/**
	 * Reads the display size only while a dimension is still unset. density scales against a
	 * height of 1028 pixels: a 2056-pixel screen gives a density of 2 and cropBarTop = 2056 - 682
	 * = 1374.
	 */
	private void measureScreen() {
		if (screenWidth <= 0 || screenHeight <= 0) {
			DisplayMetrics metrics = activityRef.get().getResources()
					.getDisplayMetrics();
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			density = screenHeight / 1028.0f;
			cropBarTop = (int) ((screenHeight - 341.0f * density));
		}
	}

	private void onCropChanged() {
	}

	@Override
	public void revert() {
		activityRef.get().mainImageView.setImageBitmap(originalBitmap);
		cropImageView.clearOriginalDrawable();
		cropBar.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		activityRef.get().mainImageView.setVisibility(View.VISIBLE);
		activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
		cropPending = true;
		changed = false;
		recycleCurrent();
	}

	@Override
	public void confirm() {
		if (changed) {
			Bitmap updated = cropImageView.getCropImage();
			if (null != updated) {
				activityRef.get().setEditedBitmap(updated);
				activityRef.get().mainImageView.setImageBitmap(updated);
			}
			recycleCurrent();
		}
		cropPending = true;
		changed = false;
	}

	@Override
	public void finish() {
		recycleCurrent();
	}

	@Override
	public void hide() {
		super.hide();
		visible = false;
		cropBar.setVisibility(View.GONE);
		cropImageView.setVisibility(View.GONE);
		activityRef.get().setImageVisible(true);
		activityRef.get().setBottomBarVisible(true);
		activityRef.get().setTopBarVisible(true);
		activityRef.get().setCompareEnabled(true);
	}

	@Override
	public void onClick(View v) {
		try {
			int id = v.getId();
			if (id == R2.IdRes.edit_free_btn) {
				cropImageView.setCropModel(1);
				selectCropMode(1);
			} else if (id == R2.IdRes.edit_one_one_btn) {
				cropImageView.setCropModel(2);
				selectCropMode(2);
			} else if (id == R2.IdRes.edit_four_three_btnen) {
				cropImageView.setCropModel(3);
				selectCropMode(3);
			} else if (id == R2.IdRes.edit_nine_sixteen_btn) {
				cropImageView.setCropModel(4);
				selectCropMode(4);
			} else if (id == R2.IdRes.editphoto_crop_cancel_btn) {
				revert();
				hide();
			} else if (id == R2.IdRes.editphoto_crop_ok_btn) {
				confirm();
				hide();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The selected button is disabled so it cannot be picked again. Any mode that matches a key
	 * marks the panel changed, including the free mode set by show, so confirm takes the crop even
	 * without a drag. A mode with no key enables every button.
	 */
	public void selectCropMode(int mode) {
		for (Map.Entry<Integer, View> entry : modeButtons.entrySet()) {
			final int k = entry.getKey();
			if (k == mode) {
				changed = true;
				entry.getValue().setEnabled(false);
				entry.getValue().setSelected(true);
				continue;
			} else {
				entry.getValue().setEnabled(true);
				entry.getValue().setSelected(false);
			}
		}
	}

	@Override
	protected void init() {
		freeButton = activityRef.get().findViewById(R2.IdRes.edit_free_btn);
		oneToOneButton = activityRef.get().findViewById(R2.IdRes.edit_one_one_btn);
		fourToThreeButton = activityRef.get().findViewById(
				R2.IdRes.edit_four_three_btnen);
		cropBar = activityRef.get().findViewById(R2.IdRes.crop_bar);
		nineToSixteenButton = activityRef.get().findViewById(
				R2.IdRes.edit_nine_sixteen_btn);
		cropCancelButton = activityRef.get().findViewById(
				R2.IdRes.editphoto_crop_cancel_btn);
		cropConfirmButton = activityRef.get().findViewById(
				R2.IdRes.editphoto_crop_ok_btn);
		cropCancelButton.setOnClickListener(this);
		cropConfirmButton.setOnClickListener(this);
		cropImageView = activityRef.get().findViewById(
				R2.IdRes.editphoto_cropImageView);
		measureScreen();
		modeButtons = new HashMap<Integer, View>();
		modeButtons.put(1, freeButton);
		modeButtons.put(2, oneToOneButton);
		modeButtons.put(3, fourToThreeButton);
		modeButtons.put(4, nineToSixteenButton);
		freeButton.setOnClickListener(this);
		oneToOneButton.setOnClickListener(this);
		fourToThreeButton.setOnClickListener(this);
		nineToSixteenButton.setOnClickListener(this);
		initialized2 = true;
		cropPending = true;
	}

	@Override
	public void show() {
		try {
			super.show();
			if (activityRef.get().getCurrentBitmap() == null)
				return;
			visible = true;
			cropBar.setVisibility(View.VISIBLE);
			originalBitmap = activityRef.get().getCurrentBitmap();
			activityRef.get().mainImageView.setVisibility(View.GONE);
			cropImageView.setVisibility(View.VISIBLE);
			activityRef.get().setBottomBarVisible(false);
			activityRef.get().setTopBarVisible(false);
			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			cropBar.measure(width, height);
			cropBarHeight = cropBar.getMeasuredHeight();
			if (cropPending) {
				cropImageView.setBitmap(originalBitmap, screenWidth,
						screenHeight - cropBarHeight);
				cropImageView.setCropModel(1);
				cropPending = false;
				cropAdjusted = false;
				selectCropMode(1);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			if (visible)
				hide();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (visible)
				hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
