/*
 * Holds the camera module's global settings as static fields: device identity from Build, mutable
 * Setting holders with built-in defaults, and a few plain flags. Loading the class runs
 * SettingsLoader.loadConfig, which overwrites the registered Setting holders with values from a
 * system config file. Code that reads these fields after first touching the class therefore sees
 * file values where the file has them and the defaults otherwise.
 */
package com.brarara.albumsdk.base;

import android.os.Build;

public class CameraConfig {
	public static final String brand = Build.BRAND;
	public static final String model = Build.MODEL;
	public static final String device = Build.DEVICE;
	
	/**
	 * Each Setting object is shared by reference with SettingsLoader's key map, so the loader
	 * updates it in place; the default's type also decides how the file's text is parsed.
	 */
	public static Setting<Boolean> openFontFlash = new Setting<Boolean>(false);
	public static Setting<Boolean> firstEntryFrontCamera = new Setting<Boolean>(true);
	public static Setting<String> firstEntryCameraMode = new Setting<String>("normal");
	public static Setting<Boolean> closeCameraNormalMode = new Setting<Boolean>(false);
	public static Setting<Boolean> closeCameraTestMode = new Setting<Boolean>(false);
	public static Setting<Boolean> closeCameraPoseMode = new Setting<Boolean>(false);
	public static Setting<Boolean> spareFlagJ = new Setting<Boolean>(false);
	public static Setting<Boolean> spareFlagK = new Setting<Boolean>(false);
	public static Setting<Integer> beautySmoothMax = new Setting<Integer>(180);
	public static Setting<Integer> beautyWhiteningLevel = new Setting<Integer>(4);
	public static Setting<String> shutterKeycodes = new Setting<String>("");
	public static Setting<Boolean> fullScreenPreview = new Setting<Boolean>(true);
	public static Setting<Boolean> hideBeautyBar = new Setting<Boolean>(false);
	public static Setting<Boolean> frontCameraFlip = new Setting<Boolean>(false);
	public static Setting<Boolean> frontCameraYuvFlip = new Setting<Boolean>(false);
	public static Setting<Integer> defaultPhotoQuality = new Setting<Integer>(2);
	public static Setting<String> brightnessSetup = new Setting<String>("middle");
	public static Setting<Boolean> voiceModeEnabled = new Setting<Boolean>(true);
	/**
	 * Plain fields rather than Setting holders, so the loader never changes them.
	 */
	public static boolean showSettingsPrompt = false;
	public static boolean debugFlag = false;
    public static boolean viewAlphaEnabled = true;

	public static final boolean hasApi16 = Build.VERSION.SDK_INT >= 16 ? true: false;
	public static final boolean isXiaomi = brand.equalsIgnoreCase("Xiaomi");
	public static final boolean isSamsung = brand.equalsIgnoreCase("Samsung");
	public static final boolean isSamsungI9200Model = isSamsung && model.equals("GT-I9200");
	
	static {
		// Sits after every field initializer so the Setting objects already exist when
		// SettingsLoader registers and fills them.
		SettingsLoader.loadConfig();
	}
	
	/**
	 * Threshold value; much smaller on the Samsung GT-I9200.
	 * */
	public static double getThreshold() {
		return isSamsungI9200Model ? .0001D : .05D;
	}
}
