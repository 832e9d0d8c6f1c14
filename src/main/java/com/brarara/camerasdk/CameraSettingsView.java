/*
 * Drives the camera's settings panel: it binds the panel's toggles to views in the hosting
 * CameraActivity, mirrors each setting in a field, saves it to the preferences file
 * "com.brarara.gycamera" and tells a SettingChangeListener which key changed. The constructor
 * finds the views, then loadSettings restores brightness, shutter sound, touch-to-shoot, delay and
 * photo quality from preferences into fields and icon states. Each click in onClick flips or
 * cycles one setting, updates its icon and writes it back with commit before notifying the
 * listener. show and hide toggle the container, and isTouchInside lets the caller test whether a
 * touch hit the panel.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.albumsdk.base.ResourceUtil;

//设置界面
public class CameraSettingsView implements View.OnClickListener {

    /**
     * Fallback for getPhotoQuality when no quality is stored; it is 0 when
     * CameraSupport.getCameraId() returns a value above -1, otherwise the configured default photo
     * quality, and it is evaluated once when the class loads.
     */
    public static final int defaultQuality = CameraSupport.getCameraId() > -1 ? 0
            : CameraConfig.defaultPhotoQuality.getValue().intValue();

    private CameraActivity activity;
    private View settingsContainer, brightnessButton;
    private View soundContainer, soundIcon;
    private boolean shutterSoundOn = false;
    private View touchscreenContainer, touchscreenIcon;
    private boolean touchscreenPhotoOn = false;
    private View delayContainer;
    private TextView delayText;
    /**
     * Current delay label; only "3s", "6s" and "9s", matched case-insensitively, get their own
     * icon, and every other value shows the close icon.
     */
    private String delaySetting;
    private boolean brightnessOn = false;
    private View photoQualityContainer;
    private TextView photoQualityText;
    /**
     * Quality code 0, 1 or 2 loaded at startup; onClick does not update this field but re-reads
     * preferences through getPhotoQuality.
     */
    private int photoQuality;

    private SettingChangeListener listener;

    /**
     * Maps quality codes to the text's background: 0 is normal, 2 is hd and 1 is sd, while any
     * other value leaves the current background unchanged; the null check covers a layout without
     * the quality text.
     */
    private void updatePhotoQualityIcon(int quality) {
        if (photoQualityText == null)
            return;
        if (quality == 0) {
            photoQualityText
                    .setBackgroundResource(ResourceIds.DrawableRes.gycamera_icon_setting_photo_quality_normal);
        } else if (quality == 2) {
            photoQualityText
                    .setBackgroundResource(ResourceIds.DrawableRes.gycamera_icon_setting_photo_quality_hd);
        } else if (quality == 1) {
            photoQualityText
                    .setBackgroundResource(ResourceIds.DrawableRes.gycamera_icon_setting_photo_quality_sd);
        }

    }

    /**
     * Advances the quality one step in the order 0 to 2 to 1 to 0, updating the icon and saving
     * the new code; for example a stored 2 becomes 1, and a value outside 0 to 2 changes nothing.
     */
    private void cyclePhotoQuality(int quality) {
        if (quality == 0) {
            updatePhotoQualityIcon(2);
            saveInt("key_photoquality_state", 2);
        } else if (quality == 1) {
            updatePhotoQualityIcon(0);
            saveInt("key_photoquality_state", 0);

        } else if (quality == 2) {
            updatePhotoQualityIcon(1);
            saveInt("key_photoquality_state", 1);
        }
    }

    /**
     * The label must be non-null since equalsIgnoreCase is called on it; anything other than 3s,
     * 6s or 9s, including the off label, gets the close icon.
     */
    private void updateDelayIcon(String delay) {
        if (delay.equalsIgnoreCase("3s") || delay.equalsIgnoreCase("6s")
                || delay.equalsIgnoreCase("9s")) {
            if (delay.equalsIgnoreCase("3s")) {
                delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                        activity, "gycamera_drawable_setting_ic_time_3s"));
            } else if (delay.equalsIgnoreCase("6s")) {
                delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                        activity, "gycamera_drawable_setting_ic_time_6s"));
            } else if (delay.equalsIgnoreCase("9s")) {
                delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                        activity, "gycamera_drawable_setting_ic_time_9s"));

            }
        } else {
            delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                    activity, "gycamera_drawable_setting_ic_close"));
        }
    }

    /**
     * The activity must be a CameraActivity or the cast throws ClassCastException, and views are
     * looked up at once, so the settings layout must already be set on the activity.
     */
    public CameraSettingsView(Activity activity) {
        this.activity = (CameraActivity) activity;
        this.initViews();
    }

    private void initViews() {

        // Some ids are looked up by name through ResourceUtil and others come from ResourceIds
        // constants; all must resolve in the activity's content view, since listeners are set on
        // them below without null checks.
        settingsContainer = activity.findViewById(ResourceUtil.getViewId(
                activity, "gycamera_setting"));
        brightnessButton = activity.findViewById(
                ResourceIds.IdRes.gycamera_setting_brightness);

        soundContainer = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_sound"));
        soundIcon = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_sound_img"));

        touchscreenContainer = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_Touchscreen"));
        touchscreenIcon = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_Touchscreen_img"));

        delayContainer = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_Delay"));
        delayText = activity.findViewById(ResourceUtil.getViewId(activity, "gycamera_setting_Delay_text"));

        photoQualityContainer = activity.findViewById(ResourceIds.IdRes.gycamera_setting_photo_quality);
        photoQualityText = activity.findViewById(ResourceIds.IdRes.gycamera_setting_photo_quality_text);

        // When CameraSupport reports a camera id above -1 the quality row is hidden, which matches
        // getPhotoQuality returning a fixed 0 in that case.
        if (CameraSupport.getCameraId() > -1) {
            photoQualityContainer.setVisibility(View.GONE);
        }

        brightnessButton.setOnClickListener(this);
        soundContainer.setOnClickListener(this);
        touchscreenContainer.setOnClickListener(this);
        delayContainer.setOnClickListener(this);
        photoQualityContainer.setOnClickListener(this);

        // Loading only calls setSelected and background setters, which do not fire onClick, so
        // running it after the listeners are attached triggers no saves.
        loadSettings();
        // Brightness is hidden outside a Chinese locale, but its stored state is still loaded and
        // reported by isBrightnessOn.
        if (!ResourceUtil.isChineseLocale()) {
            brightnessButton.setVisibility(View.GONE);
        }

    }

    private void loadSettings() {

        brightnessOn = loadBoolean("key_brightness_state");
        brightnessButton.setSelected(brightnessOn);

        // Shutter sound defaults to on when never saved, unlike the other toggles, which default
        // to off.
        shutterSoundOn = loadBoolean("key_shutterSound_state", true);
        soundIcon.setSelected(shutterSoundOn);

        touchscreenPhotoOn = loadBoolean("key_touchscreenPhoto_state");
        touchscreenIcon.setSelected(touchscreenPhotoOn);

        // Falls back to the localized off string when no delay is stored.
        delaySetting = getDelaySetting();
        if (delaySetting.equalsIgnoreCase("3s")
                || delaySetting.equalsIgnoreCase("6s")
                || delaySetting.equalsIgnoreCase("9s")) {
            updateDelayIcon(delaySetting);
        } else {
            delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                    activity, "gycamera_drawable_setting_ic_close"));
        }

        photoQuality = getPhotoQuality();
        updatePhotoQualityIcon(photoQuality);
    }

    /**
     * Re-reads the delay from preferences each time the panel opens, so the icon follows the
     * stored value rather than the field; the other toggles keep their field values.
     */
    public void show() {
        if (settingsContainer != null && !settingsContainer.isShown()) {
            settingsContainer.setVisibility(View.VISIBLE);
        }
        delaySetting = getDelaySetting();
        if (delaySetting.equalsIgnoreCase("3s")
                || delaySetting.equalsIgnoreCase("6s")
                || delaySetting.equalsIgnoreCase("9s")) {
            updateDelayIcon(delaySetting);
        } else {
            delayText.setBackgroundResource(ResourceUtil.getDrawableId(
                    activity, "gycamera_drawable_setting_ic_close"));
        }
    }

    public void setListener(SettingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Every save and load helper opens the same preferences file; commit writes synchronously on
     * the calling thread and its result is ignored.
     */
    public void saveInt(String key, int value) {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Builds the panel's screen rectangle from getLocationOnScreen plus its size and tests the
     * event's raw screen coordinates; for example a panel at (0,100) sized 720x300 contains
     * (10,350) but not (10,400), because Rect.contains excludes the bottom edge. Any exception,
     * such as a null container, is printed and reported as outside.
     */
    public boolean isTouchInside(MotionEvent event) {
        boolean inside = false;
        try {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int[] location = new int[2];
            settingsContainer.getLocationOnScreen(location);
            Rect r = new Rect(location[0], location[1],
                    location[0] + settingsContainer.getWidth(),
                    location[1] + settingsContainer.getHeight());
            if (r.contains(x, y)) {
                inside = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inside;
    }

    public boolean loadBoolean(String key) {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        return myPrefs.getBoolean(key, false);
    }

    public void hide() {
        if (settingsContainer != null && settingsContainer.isShown()) {
            settingsContainer.setVisibility(View.GONE);
        }
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * isShown is true only if this view and all its ancestors are visible and it is attached, so a
     * visible panel under a hidden parent reports false.
     */
    public boolean isShowing() {
        if (settingsContainer != null) {
            return settingsContainer.isShown();
        }
        return false;
    }

    /**
     * Returns the stored delay label, or the localized off string when none is saved.
     */
    public String getDelaySetting() {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        return myPrefs.getString("", activity.getString(ResourceUtil
                .getStringId(activity, "gycamera_setting_btn_off")));
    }

    /**
     * Returns 0 whenever CameraSupport reports an id above -1, ignoring any stored value;
     * otherwise it returns the stored code or defaultQuality.
     */
    public int getPhotoQuality() {
        if (CameraSupport.getCameraId() > -1) {
            return 0;
        }
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        return myPrefs.getInt("key_photoquality_state",
                defaultQuality);
    }

    public boolean loadBoolean(String key, boolean defaultValue) {
        SharedPreferences myPrefs = activity.getSharedPreferences(
                "com.brarara.gycamera", Context.MODE_APPEND);
        return myPrefs.getBoolean(key, defaultValue);
    }

    /**
     * Sound, touchscreen and delay ids are resolved by name through CameraUtils on each click,
     * while brightness and quality use constants; each branch saves before notifying, so a
     * listener reading preferences sees the new value.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.IdRes.gycamera_setting_brightness) {
            brightnessOn = !brightnessOn;
            brightnessButton.setSelected(brightnessOn);
            saveBoolean("key_brightness_state", brightnessOn);
            if (listener != null) {
                listener.onSettingChanged("key_brightness_state");
            }
        } else if (view.getId() == CameraUtils.getViewId(activity,
                "gycamera_setting_sound")) {
            shutterSoundOn = !shutterSoundOn;
            soundIcon.setSelected(shutterSoundOn);
            saveBoolean("key_shutterSound_state", shutterSoundOn);
            if (listener != null) {
                listener.onSettingChanged("key_shutterSound_state");
            }
        } else if (view.getId() == CameraUtils.getViewId(activity,
                "gycamera_setting_Touchscreen")) {
            touchscreenPhotoOn = !touchscreenPhotoOn;
            touchscreenIcon.setSelected(touchscreenPhotoOn);
            saveBoolean("key_touchscreenPhoto_state", touchscreenPhotoOn);
            if (listener != null) {
                listener.onSettingChanged("key_touchscreenPhoto_state");
            }
        } else if (view.getId() == CameraUtils.getViewId(activity,
                "gycamera_setting_Delay")) {
            // Cycles off to 3s to 6s to 9s to off based on the stored value, not the field; for
            // example a stored "6s" yields the gycamera_delay_time9 string. If the stored value
            // matches none of the four branches, delaySetting keeps its previous field value.
            if ("3s".equalsIgnoreCase(getDelaySetting())) {
                delaySetting = activity.getString(ResourceUtil.getStringId(
                        activity, "gycamera_delay_time6"));
            } else if ("6s".equalsIgnoreCase(getDelaySetting())) {
                delaySetting = activity.getString(ResourceUtil.getStringId(
                        activity, "gycamera_delay_time9"));
            } else if ("9s".equalsIgnoreCase(getDelaySetting())) {
                delaySetting = activity.getString(ResourceUtil.getStringId(
                        activity, "gycamera_setting_btn_off"));
            } else if (activity.getString(ResourceUtil.getStringId(activity,
                    "gycamera_setting_btn_off")).equalsIgnoreCase(
                    getDelaySetting())) {
                delaySetting = activity.getString(ResourceUtil.getStringId(
                        activity, "gycamera_delay_time3"));
            }
            updateDelayIcon(delaySetting);
            // Only a label equal to 3s, 6s or 9s is saved as is; any other label is saved as the
            // off string.
            if (delaySetting.equalsIgnoreCase("3s")
                    || delaySetting.equalsIgnoreCase("6s")
                    || delaySetting.equalsIgnoreCase("9s")) {
                saveString("", delaySetting);

            } else {
                saveString("", activity.getString(ResourceUtil.getStringId(
                        activity, "gycamera_setting_btn_off")));
            }
            if (listener != null) {
                listener.onSettingChanged("");
            }
        } else if (view.getId() == ResourceIds.IdRes.gycamera_setting_photo_quality) {
            // Cycles from the value read back from preferences rather than from the photoQuality
            // field.
            cyclePhotoQuality(getPhotoQuality());
            if (listener != null) {
                listener.onSettingChanged("key_photoquality_state");
            }
        }
    }

    /**
     * Receives the preference key of the setting that has just been saved.
     */
    public interface SettingChangeListener {
        public void onSettingChanged(String key);
    }

    /**
     * Returns the in-memory toggle, which matches the saved value after loadSettings and after
     * each click.
     */
    public boolean isBrightnessOn() {
        return brightnessOn;
    }
}
