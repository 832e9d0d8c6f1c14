package com.brarara.businessPolicy.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarara.businessPolicy.util.policy.PolicyChecker;

/**
 * Policy switches of the application: debug flags, what has already been done once (Prefs) and
 * whether the policy is blocked on this device (Checks).
 */
public class PolicyConfig {

	public static boolean DEBUG = false;
	public static boolean ENABLE_DEBUG_TOOLS = false;

	public static class Prefs {

		private static final String PREFS = "com.brarara.businessPolicy.config";

		private static SharedPreferences prefs(Context context) {
			return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		}

		/** True until "appicon" has been recorded. */
		public static boolean shouldCreateShortcut(Context context) {
			return !prefs(context).getBoolean("appicon", false);
		}

		/** Records that the step named key has been done. */
		public static void record(Context context, String key) {
			prefs(context).edit().putBoolean(key, true).commit();
		}
	}

	public static class Checks {

		/** Blocked while the background policy is switched off. */
		public static boolean isBlocked(Context context) {
			return !PolicyChecker.isEnabled(context);
		}
	}
}
