/*
 * Overwrites CameraConfig's Setting defaults with values from a key-value file under /system/etc.
 * The class's static init registers each config key against the same Setting object CameraConfig
 * holds. loadConfig then reads the file once, caches it, and for each registered key parses the
 * file's string by the type of the current value, range-checking a few keys. A failure at any step
 * leaves the affected settings at their existing values.
 */
package com.brarara.albumsdk.base;

import com.brarara.albumsdk.util.ConfigFileReader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SettingsLoader {

    /**
     * Cached parsed file; stays null while the read fails or returns null, so each loadConfig call
     * retries the read until one succeeds.
     */
    private static Map<String, String> fileConfig = null;

    private static Map<String, Object> settings = new HashMap<String, Object>();

    static {
        registerSettings();
    }

    public static void loadConfig() {
        try {
            if (fileConfig == null) {
                fileConfig = ConfigFileReader.readConfig("/system/etc/brarara.config");
            }

            if (fileConfig != null)
                applyAll(settings, fileConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the file string for one key according to the runtime type of the setting's current
     * value, so a null current value or an unlisted type leaves the setting unchanged. Any parse
     * error is swallowed, keeping the old value.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void applyValue(Setting value, String startKey,
            Map<String, String> map) {

        if (value == null || startKey == null || map == null) {
            return;
        }

        if (!ConfigFileReader.hasKey(map, startKey)) {
            return;
        }

        try {
            if (value.getValue() instanceof Boolean) {
                // parseBoolean gives true only for "true" in any case; any other text, such as "1"
                // or "yes", sets false.
                boolean b = Boolean.parseBoolean(map.get(startKey).trim());
                value.setValue(b);
            } else if (value.getValue() instanceof Integer) {
            	Integer i = Integer.parseInt(map.get(startKey).trim());
            	// Out-of-range values fall back to the defaults: a smooth max of 250 or 0 becomes
            	// 180, and a whitening level outside 1 to 7, such as 9, becomes 4. Other integer
            	// keys, such as the photo quality, are stored without a range check.
            	if( "key_beauty_max_smooth_value".equals(startKey) ){
            		if( i == null || i<1 || i > 200 ){
                		i = 180;
                	}
            	}else if("key_beauty_whitening_level".equals(startKey)){
            		if( i == null || i<1 || i > 7 ){
            			i = 4;
            		}
            	}
            	value.setValue(i);
            } else if (value.getValue() instanceof Float) {
                float i = Float.parseFloat(map.get(startKey).trim());
                value.setValue(i);
            } else if (value.getValue() instanceof Double) {
                double i = Double.parseDouble(map.get(startKey).trim());
                value.setValue(i);
            } else if (value.getValue() instanceof Long) {
                long i = Long.parseLong(map.get(startKey).trim());
                value.setValue(i);
            } else if (value.getValue() instanceof String) {
                String str = String.valueOf(map.get(startKey).trim());
                // The first-entry mode must be exactly normal, test or pose; anything else, for
                // example "Pose" with a capital, is replaced by "normal".
                if("key_is_open_first_entry_camera_default_mode".equals(startKey)){
                	if( str == null || 
			    		( !str.equals("normal") && 
			    		  !str.equals("test") && 
			    		  !str.equals("pose") ) ){
			    		str = "normal";
                	}
                }
                value.setValue(str);
            }
        } catch (Exception e) {
        }
    }

    private static void applyAll(Map<String, Object> destMap,
            Map<String, String> sourceMap) {

        if (destMap == null || sourceMap == null) {
            return;
        }

        try {

            Iterator<Map.Entry<String, Object>> iter = destMap.entrySet()
                    .iterator();

            // Walks the registered keys rather than the file, so file keys with no registered
            // setting are ignored; the inner try stops one bad entry from halting the rest.
            while (iter.hasNext()) {
                try {
                    Map.Entry<String, Object> entry = iter.next();
                    Setting v = null;
                    if (entry.getValue() instanceof Setting) {
                        v = (Setting) entry.getValue();
                        applyValue(v, entry.getKey(), sourceMap);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    private static void registerSettings() {
        if (settings == null) {
            settings = new HashMap<String, Object>();
        }

        if (settings != null) {
            // Entries map file keys to the CameraConfig Setting objects themselves, so applying a
            // value changes what CameraConfig exposes. Only the keys listed here are ever read
            // from the file.
            settings.put("key_is_open_font_flash",
                    CameraConfig.openFontFlash);
            settings.put(
                    "key_is_open_first_entry_is_front_camera",
                    CameraConfig.firstEntryFrontCamera);
            settings.put(
            		"key_is_open_first_entry_camera_default_mode",
            		CameraConfig.firstEntryCameraMode);
            settings.put(
            		"key_is_open_close_camera_normal_mode",
            		CameraConfig.closeCameraNormalMode);
            settings.put(
            		"key_is_open_close_camera_test_mode",
            		CameraConfig.closeCameraTestMode);
            settings.put(
            		"key_is_open_close_camera_pose_mode",
            		CameraConfig.closeCameraPoseMode);
            settings.put(
                    "key_beauty_max_smooth_value",
                    CameraConfig.beautySmoothMax);
            settings.put(
            		"key_beauty_whitening_level",
            		CameraConfig.beautyWhiteningLevel);
            settings.put("key_support_shutter_keycodes",
                    CameraConfig.shutterKeycodes);
            settings.put("key_support_full_screen_preview",
                    CameraConfig.fullScreenPreview);
            settings.put("key_support_hide_beauty_bar",
            		CameraConfig.hideBeautyBar);
            settings.put("key_support_front_camera_flip",
            		CameraConfig.frontCameraFlip);
            settings.put("key_support_front_camera_yuv_flip",
            		CameraConfig.frontCameraYuvFlip);
            settings.put("key_support_default_photo_quality",
            		CameraConfig.defaultPhotoQuality);
            settings.put("key_brightness_setup",
            		CameraConfig.brightnessSetup);
        }

    }
}
