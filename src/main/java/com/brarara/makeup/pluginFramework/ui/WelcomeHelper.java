package com.brarara.makeup.pluginFramework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Decides whether the home shows its welcome (splash) screen: once a day. needsRefresh tells that
 * the stored day is not today, refresh starts a new day, and isShown answers whether today's
 * welcome was already shown; the first answer of a day is false, and it is recorded as shown
 * because the caller shows it then.
 */
public class WelcomeHelper {

	private static final String PREFS = "pref_welcome";
	private static final String KEY_DAY = "day";
	private static final String KEY_SHOWN = "shown";

	private final SharedPreferences prefs;

	public WelcomeHelper(Activity activity) {
		prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public boolean needsRefresh() {
		return !today().equals(prefs.getString(KEY_DAY, null));
	}

	public void refresh() {
		prefs.edit().putString(KEY_DAY, today()).putBoolean(KEY_SHOWN, false).commit();
	}

	public boolean isShown() {
		if (prefs.getBoolean(KEY_SHOWN, false)) {
			return true;
		}
		prefs.edit().putBoolean(KEY_SHOWN, true).commit();
		return false;
	}
}
