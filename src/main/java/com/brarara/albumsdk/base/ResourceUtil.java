/*
 * Static helpers for the camera UI: converting dp to pixels, looking up resource IDs by name in
 * the app's own package, toggling a view's enabled state with a matching alpha, checking the
 * locale language, and scanning installed packages. Every typed id getter funnels into
 * getResourceId with a fixed resource type, and isPackageInstalled builds on
 * getInstalledPackageNames.
 */
package com.brarara.albumsdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ResourceUtil {
	
	public static int getDensityDpi(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics = context.getResources().getDisplayMetrics();
		return metrics.densityDpi;
	}
	
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: with density 1.5, dp 3 gives 4.5 + 0.5 = 5, and dp -3 gives
		// -4.5 - 0.5 = -5, both exact once the int cast truncates.
		return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
	}

	public static int getLayoutId(Context context, String layoutName) {
		return getResourceId(context, layoutName, "layout");
	}

	public static int getViewId(Context context, String viewName) {
		return getResourceId(context, viewName, "id");
	}

	public static int getStringId(Context context, String stringName) {
		return getResourceId(context, stringName, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	public static int getIntegerId(Context context, String name) {
		return getResourceId(context, name, "integer");
	}

	public static int getBoolId(Context context, String name) {
		return getResourceId(context, name, "bool");
	}

	public static int getDimenId(Context context, String name) {
		return getResourceId(context, name, "dimen");
	}

	public static int getPluralsId(Context context, String name) {
		return getResourceId(context, name, "plurals");
	}

	public static int getColorId(Context context, String name) {
		return getResourceId(context, name, "color");
	}

	public static int getMenuId(Context context, String name) {
		return getResourceId(context, name, "menu");
	}

	public static int getResourceId(Context context, String name,
			String resourceType) {
		// Resolves against the calling app's own package; getIdentifier returns 0 when no resource
		// of that name and type exists, so a 0 result means not found.
		return context.getResources().getIdentifier(name, resourceType,
				context.getPackageName());
	}
	
	public static void setEnabledSafely(View view, boolean enabled) {
		// Alpha is applied before the enabled state, and any exception is printed and swallowed so
		// a failing view never reaches the caller.
		try {
			if (view != null) {
				setAlphaByState(view, enabled);
				view.setEnabled(enabled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setAlphaByState(View view, boolean enabled) {
		// Disabled views drop to 30% opacity and enabled ones return to full; when
		// CameraConfig.viewAlphaEnabled is false the alpha is left untouched.
		if (view != null && CameraConfig.viewAlphaEnabled) {
			view.setAlpha(enabled ? 1 : (float)0.3);
		}
	}

    public static boolean isChineseLocale() {
        // Locale.CHINESE converts to the language code "zh", so any default locale whose language
        // contains it counts as Chinese.
        return Locale.getDefault().getLanguage().contains(Locale.CHINESE + "");
    }
    
    public static boolean isPackageInstalled(Context context,String packageName) {
		// Linear scan over every installed package; a null context or any exception, including one
		// from a null packageName, yields false.
		try {
			if (context == null) {
				return false;
			}
			final ArrayList<String> v = getInstalledPackageNames(context);
			final Iterator<String> iterator = v.iterator();
			while (iterator.hasNext()) {
				if (packageName.equals(iterator.next())) {
					return true;
				}
			}
			return false;
		} catch (final Exception e) {
			return false;
		}
	}

	public static ArrayList<String> getInstalledPackageNames(Context context) {
		if (context == null) {
			return null;
		}
		final PackageManager pm = context.getPackageManager();
		// Flag 0 asks for basic package info only; the list keeps each package's application
		// package name in the order the PackageManager returns them.
		List<PackageInfo> pkgInfos = pm.getInstalledPackages(0);
		ArrayList<String> list = new ArrayList<String>();
		Iterator<PackageInfo> it = pkgInfos.iterator();
		while (it.hasNext()) {
			PackageInfo pkg = it.next();
			list.add(pkg.applicationInfo.packageName);
		}

		return list;
	}

}
