/*
 * Runs the camera screen's on-screen controls. It looks up views from the hosting activity, wires
 * click and seek-bar listeners, and keeps the settings panel, mode panel, age/sex marker
 * indicators and their popup consistent with one another. The activity is reached only through a
 * soft reference that is dereferenced without null checks, so every call relies on the activity
 * still being alive. The constructor runs initViews; setCameraParams must follow to set up flash
 * and the brightness bar, and setControlListener wires the flash switcher and the mode scroll.
 * Beauty and brightness positions persist in the "gyalbum_usedrecord" preferences, and
 * onResume/onPause start and cancel a background load of the latest gallery thumbnail.
 */
package com.brarara.camerasdk;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.albumsdk.base.ResourceUtil;
import com.brarara.LogUtil;
import com.brarara.camerasdk.ui.FlashSwitcher;
import com.brarara.camerasdk.ui.HorizontalScrollContainer;
import com.brarara.camerasdk.ui.MarkAgeLayout;
import com.brarara.camerasdk.ui.MarkAgePopup;
import com.brarara.camerasdk.ui.SeekBarView;
import com.brarara.library.util.TaskRunner;

import java.lang.ref.SoftReference;

/**
 * Listens for clicks on the settings, mode-type and pose buttons, for mode picks from
 * ModeSwitcher, and for age/type changes from the marker layouts. Other buttons send their clicks
 * straight to the activity.
 */
public class CameraPreviewController implements View.OnClickListener, ModeSwitcher.ModeChangeListener, MarkAgeLayout.AgeListener {

	protected static final String TAG = CameraPreviewController.class.getSimpleName();
	/**
	 * Read once when the class loads. The default is half of it by integer division, e.g. a max of
	 * 99 gives 49.
	 */
	public static final int BEAUTY_MAX = CameraConfig.beautySmoothMax.getValue().intValue();
	public static final int BEAUTY_DEFAULT = BEAUTY_MAX / 2;
	public View cancelDelayButton;
	public View crossImage;
	public View crossTipText;
	public int beautyValue = BEAUTY_DEFAULT;
	/**
	 * Divisor in applyBeautyLevel, so it must be nonzero or that call throws ArithmeticException.
	 */
	public int beautyStep = CameraConfig.beautyWhiteningLevel.getValue().intValue();
	private Camera.Parameters cameraParams;
	private int cameraId;

	private View touchView;
	private PreviewFrameLayout previewFrame;
	private View shutterButton;
	private ImageView galleryButton;
	private View switchCameraButton;
	private FlashSwitcher flashSwitcher;
	private View settingButton;
	private View cancelButton;
	private SurfaceView surfaceView;
	private HorizontalScrollContainer modeScroll;
	private RelativeLayout modeTipsLayout;
	private ImageView modeTipsImage;
	private TextView modeTipsText;
	private MarkAgeLayout markAgeIndicator;
	private MarkAgeLayout markSexIndicator;
	private MarkAgePopup markAgePopup;

	private ImageView modeTypeButton;//模式切换
	private View modeScrollLayout;//模式列表
	private View poseLayout;//姿势类型布局
	private View poseOneButton;//姿势类型按钮 1
	private View poseTwoButton;//姿势类型按钮  2

	/**
	 * Each use calls get() directly, so callers depend on the activity staying reachable while
	 * this controller is used.
	 */
	private SoftReference<CameraActivity> activityRef;
	private AsyncTask<Void, Void, Thumbnail> loadTask;
	private View selfOneSwitch;
	private View selfTwoSwitch;
	private PoseThemePager poseController;
	public CameraSettingsView settingsPanel;
	public ModeSwitcher modePanel;
	private ControlListener listener;

	/**
	 * Seek-bar position in 0..brightnessMax. brightnessMax is the camera's exposure-compensation
	 * span, and 0 means no usable range.
	 */
	private int brightnessValue = 0;
	private int brightnessMax = 0;
	private SeekBarView brightnessSeekBar;
	private SeekBarView beautySeekBar;
	private View brightnessTitle;
	private View beautyTitle;

	public CameraPreviewController(CameraActivity activity) {
		activityRef = new SoftReference<CameraActivity>(activity);
		initViews();
	}

	/**
	 * Null views are skipped. Passing a null listener clears clicks, which is how hideSelfSwitch
	 * detaches the self switches.
	 */
	private void setClickListeners(View.OnClickListener listener, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Blocks the event when it lands inside a shown settings or mode panel, or whenever the marker
	 * popup is shown, wherever the touch is. This keeps dispatchTouch from feeding the indicators.
	 */
	private boolean canHandleTouch(MotionEvent event) {
		// No click event when panel showing.
		if ((settingsPanel != null && settingsPanel.isShowing() && settingsPanel.isTouchInside(event))
				|| (modePanel != null && modePanel.isShowing() && modePanel.isTouchInside(event))
				|| (markAgePopup != null && markAgePopup.isShown())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * commit() writes synchronously, and this runs on every brightness progress change.
	 */
	private void saveBrightnessValue(int value) {
		SharedPreferences sp = activityRef.get().getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE);
		sp.edit().putInt("brightness_seekbar_value", value).commit();
	}
	/**
	 * Does nothing unless both indicators exist. Deactivating also closes an open popup so it is
	 * not left floating over hidden markers.
	 */
	private void setMarkAgeIndicatorsActive(boolean active) { // modify age&sex
		if (markAgeIndicator != null && markSexIndicator != null) {
			if (active) {
				markAgeIndicator.show();
				markSexIndicator.show();
			} else {
				markAgeIndicator.hide();
				markSexIndicator.hide();
				if (markAgePopup != null && markAgePopup.isShown()) {
					markAgePopup.hide();
				}
			}
		}
	}
	/**
	 * Ends with showSeekBars, which restores the beauty bar only if neither panel is still open.
	 * Closing the mode panel while settings is open therefore leaves the bar hidden.
	 */
	public void hideModePanel() {
		if (modePanel != null && modePanel.isShowing()) {
			modePanel.hide();
		}
		showSeekBars();
	}

	public void hideSettingsPanel() {
		if (settingsPanel != null && settingsPanel.isShowing()) {
			settingsPanel.hide();
		}
		showSeekBars();
	}

	public void hideMarkAgePopup() {
		if (markAgePopup != null && markAgePopup.isShown()) {
			markAgePopup.hide();
		}
	}

	/**
	 * Touches only the beauty bar and title; brightness controls have their own show/hide methods.
	 * Does nothing when the config hides the beauty bar.
	 */
	public void hideSeekBars() {
		if (!CameraConfig.hideBeautyBar.getValue()) {
			if (beautySeekBar != null) {
				beautySeekBar.setVisibility(View.GONE);
			}
			if (beautyTitle != null) {
				beautyTitle.setVisibility(View.GONE);
			}
		}
	}

	public void showSeekBars() {
		if (!CameraConfig.hideBeautyBar.getValue()) {
			// Dereferences both panels without null checks and relies on initViews having created
			// them.
			if (beautySeekBar != null && !settingsPanel.isShowing() && !modePanel.isShowing()) {
				beautySeekBar.setVisibility(View.VISIBLE);
				if (beautyTitle != null) {
					beautyTitle.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void performShutterClick() {
		if (shutterButton != null) {
			shutterButton.performClick();
		}
	}

	/**
	 * Views are found two ways: by name through ResourceUtil, and by the generated ResourceIds
	 * constants. Shutter, gallery, cancel, switch-camera, touch-area and cancel-delay clicks go to
	 * the activity. Settings, mode-type and pose buttons come back to onClick here.
	 */
	public void initViews() {
		cancelDelayButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_cancel_delay"));
		cancelDelayButton.setOnClickListener(activityRef.get());

		crossImage = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_img_cross"));
		crossTipText = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_txt_crosstip"));

		previewFrame = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_frame"));
		touchView = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_touchscren"));
		touchView.setOnClickListener(activityRef.get());

		shutterButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_shutter"));
		shutterButton.setOnClickListener(activityRef.get());


		galleryButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_gallery"));
		galleryButton.setOnClickListener(activityRef.get());

		activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_txt_crosstip")).getBackground().setAlpha(0x99);

		switchCameraButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_switchcamera"));
		settingButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_setting"));
		settingButton.setOnClickListener(this);


		cancelButton = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_cancel"));
		// The system-camera drawable is applied only when the channel is not blocked and the
		// activity has no goto path. Otherwise the layout's own background stays.
		if(!CameraUtils.containsBlockedChannel(activityRef.get()) && !activityRef.get().hasGotoPath()) {
			((ImageView) cancelButton).setBackgroundResource(ResourceIds.DrawableRes.gycamera_btn_syscamera);
		}
		cancelButton.setOnClickListener(activityRef.get());

		// On single-camera devices the button is removed with GONE but still gets its listener.
		if (CameraSupport.getCameraCount() < 2) {
			switchCameraButton.setVisibility(View.GONE);
		}
		switchCameraButton.setOnClickListener(activityRef.get());

		modeScroll = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_horizontalscroll_mode);
		// The scroll needs the screen width before buildItems lays out its items.
		modeScroll.setScreenWidth(activityRef.get().displayMetrics.widthPixels);
		modeScroll.buildItems();

		modeTipsLayout = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_modeTipsLayout);
		modeTipsImage = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_modetips_img);
		modeTipsText = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_modetips_txt);

		markAgePopup = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_mark_age_popup);
		markAgePopup.setMarkAgeLayoutListener(this);
		markAgePopup.setActivity(activityRef.get());
		markAgeIndicator = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_mark_age_indicator);
		markAgeIndicator.setClickable(true);
		markAgeIndicator.setMarkAgeLayoutListener(this);
		// Type 0 marks the age indicator and type 1 the sex indicator. This matches onTypeChanged,
		// which routes type 0 to age and any other type to sex.
		markAgeIndicator.setType(0);
		markAgeIndicator.setMarkAgePopup(markAgePopup);
		markAgeIndicator.setActivity(activityRef.get());
		// Both indicators are bounded by the full display size, not by the preview frame.
		markAgeIndicator.setBoundSize(activityRef.get().displayMetrics.widthPixels, activityRef.get().displayMetrics.heightPixels);
		markSexIndicator = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_mark_sex_indicator);
		markSexIndicator.setClickable(true);
		markSexIndicator.setMarkAgeLayoutListener(this);
		markSexIndicator.setType(1);
		markSexIndicator.setMarkAgePopup(markAgePopup);
		markSexIndicator.setActivity(activityRef.get());
		markSexIndicator.setBoundSize(activityRef.get().displayMetrics.widthPixels, activityRef.get().displayMetrics.heightPixels);

		modeTypeButton = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_btn_mode_type);
		modeTypeButton.setOnClickListener(this);
		modeTypeButton.setSelected(true);

		modeScrollLayout = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_horizontalscroll_mode_layout);
		poseLayout = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_pose_type_layout);
		poseOneButton = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_btn_pose_one_mode);
		poseOneButton.setOnClickListener(this);
		poseTwoButton = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_btn_pose_two_mode);
		poseTwoButton.setOnClickListener(this);
		poseOneButton.setSelected(true);
		poseTwoButton.setSelected(false);

		poseController = new PoseThemePager(activityRef.get());

		// The null guards mean a second initViews call keeps the existing panels, while the views
		// and poseController are looked up or created again.
		if (settingsPanel == null) {
			settingsPanel = new CameraSettingsView(activityRef.get());
			settingsPanel.setListener(activityRef.get());
		}

		if (modePanel == null) {
			modePanel = new ModeSwitcher(activityRef.get());
			modePanel.setListener(this);
		}

		surfaceView = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_surfaceView"));
		flashSwitcher = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_id_btn_switchflash"));


		if (!CameraConfig.hideBeautyBar.getValue()) {
			beautyTitle = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_beauty_title);
			beautyTitle.setVisibility(View.VISIBLE);
			beautySeekBar = activityRef.get().findViewById(ResourceUtil.getViewId(activityRef.get(), "gycamera_beauty_seekbar"));
			beautySeekBar.setVisibility(View.VISIBLE);
			beautySeekBar.setMax(BEAUTY_MAX);
			// A stored value above the current maximum is reset to the default. For example, a
			// stored 120 with a max of 100 becomes 50.
			beautyValue = activityRef.get().getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE).getInt("beauty_seekbar_value", BEAUTY_DEFAULT);
			if (beautyValue > BEAUTY_MAX) {
				beautyValue = BEAUTY_DEFAULT;
			}
			beautySeekBar.setProgress(beautyValue);
			beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
					// Applies beauty on every change but does not persist it; onPause saves
					// beautyValue.
					beautyValue = progress;
					applyBeautyLevel(true);
				}
			});
		}


		if (!CameraConfig.hideBeautyBar.getValue()) {
		}
		brightnessTitle = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_brightness_title);
		brightnessSeekBar = activityRef.get().findViewById(ResourceIds.IdRes.gycamera_brightness_seekbar);
		// Select first entry mode.
		if (modePanel != null) {
			// Passes modeTypeButton so the mode panel can tie the configured first-entry mode to
			// that button.
			modePanel.selectMode(CameraConfig.firstEntryCameraMode.getValue(), modeTypeButton);
		}
	}

	@Override
	public void onModeSelected(int type) {
		if (modeTypeButton != null) {
			switch (type) {
				case 1:
					modeTypeButton.setImageResource(ResourceIds.DrawableRes.gycamera_btn_mode_type_nomal);
					// display mode scroll layout
					setModeLayoutVisible(true);
					setPoseLayoutVisible(false);
					setMarkAgeIndicatorsActive(false);
					break;
				case 2:
					modeTypeButton.setImageResource(ResourceIds.DrawableRes.gycamera_btn_mode_type_test);
					// hide mode scroll layout
					setModeLayoutVisible(false);
					setPoseLayoutVisible(false);
					setMarkAgeIndicatorsActive(true);
					break;
				case 3:
					modeTypeButton.setImageResource(ResourceIds.DrawableRes.gycamera_btn_mode_type_pose);
					// hide mode scroll layout
					setModeLayoutVisible(false);
					setPoseLayoutVisible(true);
					setMarkAgeIndicatorsActive(false);
					break;
				default:
					break;
			}
			// hide mode panel
			hideModePanel();
			// After every selection the scroll is moved back to item 1.
			modeScroll.selectMode(1);
		}
	}

	public void showModeTips(int resIcon, int resTxt) {
		modeTipsImage.setImageResource(resIcon);
		modeTipsText.setText(resTxt);
		modeTipsLayout.setVisibility(View.VISIBLE);
	}

	public void updateMarkIndicators(int ageValue, int ageType, int sexType) {
		if (markAgeIndicator != null && markSexIndicator != null) {
			markAgeIndicator.setAgeValue(ageValue, ageType);
			markSexIndicator.selectType(sexType, ageType);
		}
	}

	@Override
	public void onTypeChanged(int age, int gender, int type, boolean emptyText) {
		if (type == 0) {
			markAgeIndicator.updateDisplay(age, gender, emptyText);
		} else {
			markSexIndicator.updateDisplay(age, gender, emptyText);
		}
	}

	/**
	 * The fields must be stored before applyCameraParams reads them. setupBrightnessBar then
	 * derives the range from the same params.
	 */
	public void setCameraParams(int cameraId, Camera.Parameters params) {
		this.cameraId = cameraId;
		this.cameraParams = params;
		applyCameraParams();
		setupBrightnessBar(params);
	}

	/**
	 * Exactly the view whose id matches is selected and all others are cleared. A null view in the
	 * list throws.
	 */
	public void setSelectedView(int resId, View... views) {
		for (View view : views) {
			if (view.getId() == resId) {
				view.setSelected(true);
			} else {
				view.setSelected(false);
			}
		}
	}

	public void onResume(Context context) {
		loadLatestImage();
	}

	public void setupBrightnessBar(Camera.Parameters params) {
		if (params != null) {
			// Span between the camera's limits, e.g. min -12 and max 12 give 24. When the camera
			// reports no range the bar is hidden, and the early return skips the visibility check
			// at the end.
			brightnessMax = params.getMaxExposureCompensation() - params.getMinExposureCompensation();
			if (brightnessMax <= 0) {
				brightnessSeekBar.setVisibility(View.GONE);
				return;
			}
			SharedPreferences sp = activityRef.get().getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE);
			// With no saved value the thumb starts in the middle, which maps to zero exposure
			// compensation.
			brightnessValue = sp.getInt("brightness_seekbar_value", brightnessMax / 2);
			if (brightnessValue > brightnessMax) {
				brightnessValue = brightnessMax / 2;
			}
			brightnessSeekBar.setMax(brightnessMax);
			brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {
				}

				@Override
				public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
					brightnessValue = progress;
					saveBrightnessValue(progress);
					// Shifts the position so the middle is zero compensation. With a max of 24,
					// progress 18 gives 18 - 12 = +6. With an odd max of 5, 5/2 is 2, so the range
					// runs from -2 to +3.
					activityRef.get().setExposure(brightnessValue - brightnessMax / 2);
					LogUtil.debug(TAG, "progress=" + progress);
				}
			});
			brightnessSeekBar.setProgressAndThumb(brightnessValue);
		}
		// Also runs when params is null, reusing the last brightnessMax. The bar is visible only
		// when the settings panel's brightness option is on and a range exists.
		if (settingsPanel.isBrightnessOn() && brightnessMax > 0) {
			brightnessSeekBar.setVisibility(View.VISIBLE);
		} else {
			brightnessSeekBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The two switches are looked up once and reused on later calls. Showing them hides the
	 * camera-switch button and turns the flash off.
	 */
	public void setSelfSwitchListener(View.OnClickListener listener) {
		if (selfOneSwitch == null) {
			selfOneSwitch = activityRef.get().findViewById(ResourceUtil.getResourceId(activityRef.get(),
					"gycamera_btn_self_one_switch", "id"));
			selfTwoSwitch = activityRef.get().findViewById(ResourceUtil.getResourceId(activityRef.get(),
					"gycamera_btn_self_two_switch", "id"));
			selfTwoSwitch.setBackgroundResource(ResourceUtil.getResourceId(activityRef.get(),
					"gycamera_self_two_switch", "drawable"));
			selfOneSwitch.setBackgroundResource(ResourceUtil.getResourceId(activityRef.get(),
					"gycamera_self_one_switch", "drawable"));
		}
		View[] views = new View[]{selfOneSwitch, selfTwoSwitch};
		setViewsVisibility(View.VISIBLE, views);
		setClickListeners(listener, views);
		setSwitchCameraVisible(false);
		setFlashEnabled(false);
	}

	/**
	 * One listener is shared by the flash switcher and the mode scroll. Both must already exist,
	 * which the constructor's initViews ensures.
	 */
	public void setControlListener(ControlListener listener) {
		this.listener = listener;
		flashSwitcher.setListener(this.listener);
		modeScroll.setListener(this.listener);
	}

	public void setModeLayoutVisible(boolean visible) {
		if (modeScrollLayout != null) {
			if (visible) {
				modeScrollLayout.setVisibility(View.VISIBLE);
			} else {
				modeScrollLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Consulted only while an indicator is shown and canHandleTouch allows it. The sex indicator
	 * gets the event first, and the age indicator sees it only if the sex indicator did not
	 * consume it.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		if (((markAgeIndicator != null && markAgeIndicator.isShown()) || (markSexIndicator != null && markSexIndicator.isShown()))
				&& canHandleTouch(event)) {
			if (!markSexIndicator.onTouchEvent(event)) {
				return markAgeIndicator.onTouchEvent(event);
			} else {
				return true;
			}
		}
		return false;
	}

	public void applyCameraParams() {
		flashSwitcher.applyParameters(cameraParams, cameraId);
	}

	public void setSelfSwitchSelected(int resId) {
		setSelectedView(resId, selfOneSwitch, selfTwoSwitch);
	}

	@Override
	public void onAgeChanged(int age, int gender) {
		// Toggles the popup with the given values and always closes both panels.
		if (markAgePopup.isShown()) {
			markAgePopup.hide();
		} else {
			markAgePopup.show(age, gender);
		}
		hideSettingsPanel();
		hideModePanel();
	}

	/**
	 * Null views are skipped, and any exception while setting visibility is printed rather than
	 * thrown.
	 */
	public void setViewsVisibility(int visibility, View... views) {
		try {
			for (View view : views) {
				if (view != null) {
					view.setVisibility(visibility);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Beauty is saved here, once per pause, unlike brightness, which is saved on each change.
	 * Cancelling the thumbnail task stops it from updating the gallery button after pause.
	 */
	public void onPause(Context context) {
		SharedPreferences sp = activityRef.get().getSharedPreferences("gyalbum_usedrecord", Context.MODE_PRIVATE);
		sp.edit().putInt("beauty_seekbar_value", beautyValue).commit();

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	public void setPoseLayoutVisible(boolean visible) {
		if (poseLayout != null) {
			if (visible) {
				poseLayout.setVisibility(View.VISIBLE);
				poseController.setVisible(true);
			} else {
				poseLayout.setVisibility(View.GONE);
				poseController.setVisible(false);
			}
		}
	}

	/**
	 * Returns the flash switcher's tag as a String, or null when there is no switcher or no tag.
	 */
	public String getFlashTag() {
		if (flashSwitcher != null) {
			Object tag = flashSwitcher.getTag();
			if (tag != null)
				return (String) tag;
		}
		return null;
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	public void setFlashEnabled(boolean enable) {
		// Only camera id 0 has its flash switched; for other ids this does nothing.
		if (activityRef.get().getCameraId() == 0) {
			if (enable) {
				flashSwitcher.enableSwitch();
			} else {
				flashSwitcher.turnOff();
			}
		}
	}

	public void enableControls() {
		switchCameraButton.setEnabled(true);
		shutterButton.setEnabled(true);
		galleryButton.setEnabled(true);
		settingButton.setEnabled(true);
		// The flash stays disabled while isFunctionEnabled reports true. Re-enabling controls also
		// re-applies the current beauty level.
		if (activityRef.get().isFunctionEnabled()) {
			flashSwitcher.setEnabled(false);
		} else {
			flashSwitcher.setEnabled(true);
		}
		applyBeautyLevel(true);
	}

	/**
	 * Hiding uses INVISIBLE, which keeps the button's layout space, unlike the GONE set in
	 * initViews. A request to show it on a single-camera device still leaves it invisible and
	 * disabled.
	 */
	public void setSwitchCameraVisible(boolean visible) {
		if (visible) {
			if (CameraSupport.getCameraCount() >= 2) {
				switchCameraButton.setVisibility(View.VISIBLE);
				switchCameraButton.setEnabled(true);
			} else {
				switchCameraButton.setVisibility(View.INVISIBLE);
				switchCameraButton.setEnabled(false);
			}
		} else {
			switchCameraButton.setVisibility(View.INVISIBLE);
			switchCameraButton.setEnabled(false);
		}
	}

	public void setSettingsEnabled(boolean enabled) {
		settingButton.setEnabled(enabled);
	}

	public void disableControls() {
		switchCameraButton.setEnabled(false);
		flashSwitcher.setEnabled(false);
		shutterButton.setEnabled(false);
		galleryButton.setEnabled(false);
		settingButton.setEnabled(false);
	}

	public void onStopPreview() {
	}

	public void applyBeautyLevel(boolean forceUpdate) {
		// The level is beautyValue divided by beautyStep with integer division, e.g. 55 / 10 gives
		// 5. The raw value is passed alongside it.
		activityRef.get().applyBeautyParams(true, beautyValue, beautyValue / beautyStep);
	}

	public void onCameraStopped() {
	}

	public void showCancelDelay() {
		cancelDelayButton.setVisibility(View.VISIBLE);
	}

	public void hideCancelDelay() {
		cancelDelayButton.setVisibility(View.GONE);
	}

	public void onShutterReady() {
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	/**
	 * The seek bar appears only when the brightness setting is on and the camera has a range, but
	 * the title is shown regardless.
	 */
	public void showBrightnessControls() {
		if (settingsPanel != null
				&& brightnessSeekBar != null
				&& settingsPanel.isBrightnessOn()
				&& brightnessMax > 0) {
			brightnessSeekBar.setVisibility(View.VISIBLE);
		}
		if (brightnessTitle != null) {
			brightnessTitle.setVisibility(View.VISIBLE);
		}
	}

	public void hideBrightnessControls() {
		if (brightnessSeekBar != null) {
			brightnessSeekBar.setVisibility(View.GONE);
		}
		if (brightnessTitle != null) {
			brightnessTitle.setVisibility(View.GONE);
		}
	}

	public PreviewFrameLayout getPreviewFrame() {
		return previewFrame;
	}

	public void hideModeTips() {
		modeTipsLayout.setVisibility(View.GONE);
	}

	public void clearMarkAge() {
		markAgeIndicator.setAgeValue(0, 0);
	}

	@Override
	public void onClick(View v) {
		// The settings button is matched by a runtime name lookup and the others by ResourceIds
		// constants. Each branch closes the other panel and the popup, and opening a panel hides
		// the beauty bar.
		int viewId = v.getId();

		if (v.getId() == CameraUtils.getViewId(activityRef.get(), "gycamera_id_btn_setting")) {

			if (settingsPanel.isShowing()) {
				hideSettingsPanel();
			} else {
				settingsPanel.show();
				hideSeekBars();
			}

			// Runs after settingsPanel.show(). The showSeekBars call inside hideModePanel sees
			// settings showing, so the beauty bar stays hidden.
			hideModePanel();
			hideMarkAgePopup();

		} else if (v.getId() == ResourceIds.IdRes.gycamera_btn_mode_type) {
			if (modePanel.isShowing()) {
				hideModePanel();
			} else {
				modePanel.show();
				hideSeekBars();
			}

			hideSettingsPanel();
			hideMarkAgePopup();

		} else if (viewId == ResourceIds.IdRes.gycamera_btn_pose_one_mode) {
			poseOneButton.setSelected(true);
			poseTwoButton.setSelected(false);
			poseController.switchThemeSet(true);

			// hide mode panel and setting panel
			hideSettingsPanel();
			hideModePanel();
		} else if (viewId == ResourceIds.IdRes.gycamera_btn_pose_two_mode) {
			poseOneButton.setSelected(false);
			poseTwoButton.setSelected(true);
			poseController.switchThemeSet(false);
			// hide mode panel and setting panel
			hideSettingsPanel();
			hideModePanel();
		}
	}

	public boolean isMarkAgePopupShowing() {
		return markAgePopup != null && markAgePopup.isShown();
	}

	public MarkAgeLayout getMarkAgeIndicator() {
		return markAgeIndicator;
	}

	public MarkAgeLayout getMarkSexIndicator() {
		return markSexIndicator;
	}

	public boolean isMarkAgeSelected() {
		// True only when the age indicator has text, is editable and is on screen.
		return markAgeIndicator != null && markAgeIndicator.hasAgeText()
				&& markAgeIndicator.editable && markAgeIndicator.isShown();
	}

	public boolean isMarkSexSelected() {
		if (markSexIndicator != null) {
			return markSexIndicator.isIconVisible();
		}
		return false;
	}

	public void resetPanels() {
		closeAllPanels();
	}

	/**
	 * Undoes setSelfSwitchListener. If the switches were never looked up, the null entries are
	 * skipped, but the camera switch and flash are still restored.
	 */
	public void hideSelfSwitch() {

		View[] views = new View[]{selfOneSwitch, selfTwoSwitch};
		setViewsVisibility(View.GONE, views);
		setClickListeners(null, views);
		setSwitchCameraVisible(true);
		setFlashEnabled(true);
	}

	/**
	 * Each call replaces loadTask, so onPause cancels only the most recently started task.
	 */
	public void loadLatestImage() {
		loadTask = new LatestImageTask();
		TaskRunner.execute(loadTask, new Void[0]);
	}

	public Uri getGalleryUri() {
		Object tag = null;
		// showLatestImage stores the thumbnail's Uri in this tag; a missing or non-Uri tag yields
		// null.
		if (galleryButton != null && (tag = galleryButton.getTag()) != null && tag instanceof Uri) {
			return (Uri) tag;
		}
		return null;
	}

	public void closeAllPanels() {
		hideSettingsPanel();
		hideModePanel();
		// Unlike hideMarkAgePopup, this hides the popup without checking whether it is shown.
		markAgePopup.hide();
	}

	/**
	 * Implemented by the receiver passed to setControlListener and handed to both the flash
	 * switcher and the mode scroll.
	 */
	public interface ControlListener {
		public void onLabelChanged(String label);

		public void onValueChanged(int value);
	}

	/**
	 * Loads the newest gallery thumbnail off the UI thread and shows it on the gallery button when
	 * it finishes.
	 */
	private class LatestImageTask extends AsyncTask<Void, Void, Thumbnail> {

		@Override
		protected Thumbnail doInBackground(Void... params) {
			Thumbnail t = null;
			ContentResolver mContentResolver = activityRef.get().getContentResolver();

			if (isCancelled()) {
				return t;
			}

			if (t == null) {
				Thumbnail[] ret = new Thumbnail[1];
				int st = 0;
				try {
					// fetchLatest fills ret[0] and returns a status. Any Throwable leaves the
					// status at 0, so no thumbnail is used.
					st = Thumbnail.fetchLatest(mContentResolver, ret);
				} catch (Throwable ex) {
				}

				// Status 1 means a thumbnail was found. Status 2 cancels the task, so AsyncTask
				// skips onPostExecute and the button keeps its current image. Status 0 or any
				// other value yields null, which makes the button fall back to the default
				// drawable.
				switch (st) {
					case 0:
						t = null;
						break;
					case 2:
						cancel(true);
						t = null;
						break;
					case 1:
						t = ret[0];
						break;
				}
			}
			return t;
		}

		@Override
		protected void onPostExecute(Thumbnail result) {
			showLatestImage(result);
		}

		protected void showLatestImage(Thumbnail t) {
			// Checked again because cancellation can arrive after doInBackground has returned.
			if (isCancelled()) {
				return;
			}
			// With no thumbnail or bitmap the default gallery drawable is shown and the tag
			// cleared, so getGalleryUri returns null.
			if (t == null || t.getBitmap() == null) {
				galleryButton.setImageDrawable(activityRef.get().getResources()
						.getDrawable(CameraUtils.getDrawableId(activityRef.get(), "gycamera_drawable_gallery")));
				galleryButton.setTag(null);
				return;
			}
			galleryButton.setImageBitmap(t.getBitmap());
			galleryButton.setTag(t.getUri());
		}

	}
}
