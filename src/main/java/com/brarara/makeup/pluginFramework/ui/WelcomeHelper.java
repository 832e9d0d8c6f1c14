package com.brarara.makeup.pluginFramework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The welcome of a newly installed or updated version. needsRefresh tells that this version has
 * not welcomed the user yet; refresh welcomes (records the version); isShown tells that this home
 * is showing the welcome, in which case it shows no splash.
 */
public class WelcomeHelper {

	private static final String PREFS = "pref_welcome";
	private static final String KEY_VERSION = "version_code";

	private final Activity activity;
	private final SharedPreferences prefs;
	private boolean shown;

	public WelcomeHelper(Activity activity) {
		this.activity = activity;
		prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private int versionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public boolean needsRefresh() {
		return prefs.getInt(KEY_VERSION, -1) != versionCode();
	}

	public void refresh() {
		prefs.edit().putInt(KEY_VERSION, versionCode()).commit();
		shown = true;
	}

	public boolean isShown() {
		return shown;
	}
}
