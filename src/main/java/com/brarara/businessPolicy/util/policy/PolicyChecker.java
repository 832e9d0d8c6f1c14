package com.brarara.businessPolicy.util.policy;

import android.content.Context;

/**
 * 后台策略（锁屏解锁后的广告服务）是否开启：保存在 SharedPreferences 里，默认开启。
 */
public class PolicyChecker {

	public static final String PREFS = "com.brarara.businessPolicy.policy";
	public static final String KEY_ENABLED = "enabled";

	public static boolean isEnabled(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, true);
	}
}
