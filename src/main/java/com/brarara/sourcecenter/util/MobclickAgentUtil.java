package com.brarara.sourcecenter.util;

import android.content.Context;

import java.util.HashMap;

/**
 * Static event and lifecycle hooks that take a Context plus event names or maps; every body is
 * empty, so each call returns at once with no effect.
 */
public class MobclickAgentUtil {

	public static  void onEvent(Context context, String eventID) {
	}

	public static void onEventForBuySth(Context context, String goodName, String keyName) {
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> eventMap) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
