package com.brarara.businessPolicy.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

/**
 * 桌面快捷方式：通过 launcher 的 INSTALL_SHORTCUT 广播添加；是否已添加先问 launcher 的 favorites，
 * 问不到时看本应用记下的名字。
 */
public class ShortcutHelper {

	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	public static final String MAIN_ACTIVITY = "com.brarara.makeup.beautymakeup.BeautySnapMainActivity";
	private static final String PREFS = "com.brarara.businessPolicy.shortcut";
	private static final String[] LAUNCHER_AUTHORITIES = {"com.android.launcher.settings",
			"com.android.launcher2.settings", "com.android.launcher3.settings"};

	public static boolean hasShortcut(Context context, int nameRes) {
		return hasShortcut(context, context.getString(nameRes));
	}

	public static boolean hasShortcut(Context context, String name) {
		for (String authority : LAUNCHER_AUTHORITIES) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(
						Uri.parse("content://" + authority + "/favorites?notify=true"),
						new String[]{"title"}, "title=?", new String[]{name}, null);
				if (cursor != null) {
					return cursor.getCount() > 0;
				}
			} catch (Exception e) {
				// 这个 launcher 不让查，试下一个
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, false);
	}

	/** 添加打开主界面的快捷方式 */
	public static void addShortcut(Context context, int iconRes, String name) {
		addShortcut(context, iconRes, name, new ComponentName(context.getPackageName(), MAIN_ACTIVITY));
	}

	public static void addShortcut(Context context, int iconRes, String name, ComponentName target) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		launch.setComponent(target);
		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconRes));
		context.sendBroadcast(shortcut);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, true).apply();
	}
}
