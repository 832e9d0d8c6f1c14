/*
 * Handles two persisted settings: photo quality as an int (0, 1 and 2 map to the normal, standard
 * and hight options, default 2) and a storage flag (default true). The panel has two levels.
 * showPanel slides from the main layout to the setting page, the quality row slides on to the
 * quality list, and handleBack reverses one step at a time. The host activity sends back-key
 * presses to handleBack and calls refreshStorageAvailability on resume, as AboutMakeupActivity
 * does.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.library.util.Utils;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.gallery3d.makeup.ui.Switch;

import java.lang.ref.SoftReference;

/**
 * Drives the photo-setting panel inside the hosting activity's layout. Views are found in that
 * activity, so its content view must be set before construction. The activity is held through a
 * SoftReference. All settings share the "com.brarara.gycamera" preferences with one mode.
 */
public class PhotoSettingController implements View.OnClickListener {

	private View settingLayout;
	private View storageLayout;
	private Switch storageSwitch;
	private View mainLayout;
	private View qualityLayout;
	private View qualityRow;
	private View normalOption;
	private View standardOption;
	private View highOption;
	private TextView qualitySelectText;
	private View backButton;
	private TextView titleText;
	private View parentLayout;
	private SoftReference<Activity> activityRef;

	public PhotoSettingController(Activity activity) {
		activityRef = new SoftReference<Activity>(activity);
		initViews();
	}

	/**
	 * Only updates the summary label. State 2 also marks highOption as selected, and no state
	 * clears that flag. Values other than 0 to 2 leave the label unchanged.
	 */
	private void showQualityText(int qualityState) {
		if (qualityState == 0) {
			qualitySelectText
					.setText(R.string.makeup_about_photo_setting_quality_normal);
		} else if (qualityState == 1) {
			qualitySelectText
					.setText(R.string.makeup_about_photo_setting_quality_standard);
		} else if (qualityState == 2) {
			qualitySelectText
					.setText(R.string.makeup_about_photo_setting_quality_hight);
			highOption.setSelected(true);
		}
	}

	/**
	 * Updates the label, saves the state under key_photoquality_state and shows only the chosen
	 * option's indicator; INVISIBLE keeps the space of the other two. For example,
	 * selectQuality(1) saves 1 and shows only item_state_standard. Values outside 0 to 2 change
	 * and save nothing.
	 */
	private void selectQuality(int qualityState) {
		if (qualityState == 0) {
			showQualityText(0);
			saveInt("key_photoquality_state", 0);
			normalOption.findViewById(R.id.item_state_normal).setVisibility(
					View.VISIBLE);
			standardOption.findViewById(R.id.item_state_standard)
					.setVisibility(View.INVISIBLE);
			highOption.findViewById(R.id.item_state_height).setVisibility(
					View.INVISIBLE);
		} else if (qualityState == 1) {
			showQualityText(1);
			saveInt("key_photoquality_state", 1);
			normalOption.findViewById(R.id.item_state_normal).setVisibility(
					View.INVISIBLE);
			standardOption.findViewById(R.id.item_state_standard)
					.setVisibility(View.VISIBLE);
			highOption.findViewById(R.id.item_state_height).setVisibility(
					View.INVISIBLE);
		} else if (qualityState == 2) {
			showQualityText(2);
			saveInt("key_photoquality_state", 2);
			normalOption.findViewById(R.id.item_state_normal).setVisibility(
					View.INVISIBLE);
			standardOption.findViewById(R.id.item_state_standard)
					.setVisibility(View.INVISIBLE);
			highOption.findViewById(R.id.item_state_height).setVisibility(
					View.VISIBLE);
		}
	}

	private void initViews() {
		// All views are found once here and kept as fields; later calls use these fields, not
		// fresh lookups.
		mainLayout = activityRef.get().findViewById(
				R.id.about_makeup_acticity_content_main_layout);
		parentLayout = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_parent_layout);
		backButton = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_parent_layout_backBtn);
		titleText = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_parent_layout_title);
		settingLayout = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_layout);
		qualityRow = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_layout_quality);
		qualitySelectText = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_layout_quality_select);
		storageLayout = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_layout_storage);
		storageSwitch = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_layout_storage_switch);
		storageSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Any checked change the switch reports is persisted at once.
						saveBoolean("key_setting_storage", isChecked);
					}
				});
		backButton.setOnClickListener(this);
		qualityRow.setOnClickListener(this);
		storageLayout.setOnClickListener(this);

		// The switch's own id matches no branch in onClick, so its value is saved only through the
		// checked-change listener above.
		storageSwitch.setOnClickListener(this);

		qualityLayout = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_quality_layout);
		normalOption = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_quality_normal);
		standardOption = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_quality_standard);
		highOption = activityRef.get().findViewById(
				R.id.makeup_about_photo_setting_quality_hight);
		normalOption.setOnClickListener(this);
		standardOption.setOnClickListener(this);
		highOption.setOnClickListener(this);
		// Runs last so the restored values go into views that are already found and wired.
		restoreSettings();
	}

	private void restoreSettings() {
		// These are the defaults when nothing is stored: storage on, quality 2.
		boolean singleVolumeEnable = loadBoolean("key_setting_storage", true);
		storageSwitch.setChecked(singleVolumeEnable);
		int qualityState = getQualityState();
		selectQuality(qualityState);
	}

	public void refreshStorageAvailability() {
		try {
			// The storage row and switch are enabled only when CameraStorage.hasMultipleVolumes
			// returns true. Any exception is printed and leaves them as they were.
			boolean volumeAvailable = CameraStorage.hasMultipleVolumes(this.activityRef.get());
			if (volumeAvailable) {
				Utils.setViewsEnabled(true, new View[] { this.storageLayout, storageSwitch });
			} else {
				Utils.setViewsEnabled(false, new View[] { this.storageLayout, storageSwitch });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All reads and writes use the same preference file name and mode; commit writes synchronously
	 * on the calling thread.
	 */
	public void saveInt(String key, int value) {
		SharedPreferences preferences = activityRef.get().getSharedPreferences(
				"com.brarara.gycamera",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public boolean loadBoolean(String key, boolean value) {
		return activityRef.get().getSharedPreferences("com.brarara.gycamera",
				Context.MODE_APPEND).getBoolean(key, value);
	}

	public void showPanel() {
		// Does nothing if the panel view is missing or already shown; otherwise it slides the main
		// layout out and the panel in over 400 ms.
		if (parentLayout == null) {
			return;
		}
		if (!parentLayout.isShown()) {
			Utils.crossSlide(mainLayout, parentLayout, 400L);
		}
	}

	public void saveBoolean(String key, boolean value) {
		SharedPreferences preferences = activityRef.get().getSharedPreferences(
				"com.brarara.gycamera",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getQualityState() {
		return activityRef.get().getSharedPreferences("com.brarara.gycamera",
				Context.MODE_APPEND).getInt("key_photoquality_state", 2);
	}

	public boolean handleBack() {
		boolean flag = false;
		// The two cases are checked in this order. From the setting page it returns to the main
		// layout, also hiding the quality list and resetting the title. From the quality list it
		// slides back to the setting page. It returns false when neither is shown, which lets
		// AboutMakeupActivity finish on back.
		if (settingLayout != null && settingLayout.isShown()) {
			Utils.crossSlideBack(mainLayout, parentLayout, 400L);
			qualityLayout.setVisibility(View.GONE);
			titleText.setText(R.string.makeup_about_photo_setting);
			flag = true;
		} else if (qualityLayout != null && qualityLayout.isShown()) {
			titleText.setText(R.string.makeup_about_photo_setting);
			Utils.crossSlideBack(settingLayout, qualityLayout, 400L);
			flag = true;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.makeup_about_photo_setting_parent_layout_backBtn) {
			// The panel's back button ignores the result, so it does nothing when no level is
			// open.
			handleBack();
		} else if (i == R.id.makeup_about_photo_setting_layout_quality) {
			titleText.setText(R.string.makeup_about_photo_setting_quality);
			Utils.crossSlide(settingLayout, qualityLayout, 400L);
		} else if (v.getId() == R.id.makeup_about_photo_setting_layout_storage) {
			// Tapping the row inverts the stored value (stored true becomes false), saves it and
			// then syncs the switch.
			boolean val = loadBoolean("key_setting_storage", true);
			val = !val;
			saveBoolean("key_setting_storage", val);
			storageSwitch.setChecked(val);
		} else if (i == R.id.makeup_about_photo_setting_quality_normal) {
			selectQuality(0);
		} else if (i == R.id.makeup_about_photo_setting_quality_standard) {
			selectQuality(1);
		} else if (i == R.id.makeup_about_photo_setting_quality_hight) {
			selectQuality(2);
		}
	}
}
